/*
 * Declares Realm's accessor pair for the route form definition string and the account id stored
 * with it.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxyInterface {
    public String realmGet$routeFormDefinition();
    public void realmSet$routeFormDefinition(String value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
}
