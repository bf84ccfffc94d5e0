/*
 * Declares Realm's accessor pairs for an operation milestone record: a long operation id, event
 * fields, a sync status and a dispatch web id. Each is read or written through the proxy on a
 * managed object.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface {
    public long realmGet$operationId();
    public void realmSet$operationId(long value);
    public String realmGet$eventTime();
    public void realmSet$eventTime(String value);
    public int realmGet$eventType();
    public void realmSet$eventType(int value);
    public int realmGet$omsSyncStatus();
    public void realmSet$omsSyncStatus(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public int realmGet$dispatchWebId();
    public void realmSet$dispatchWebId(int value);
}
