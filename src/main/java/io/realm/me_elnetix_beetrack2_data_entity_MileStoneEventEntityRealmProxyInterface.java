/*
 * Declares the accessor pairs Realm's proxy implements for a milestone event. Its fields match the
 * common milestone event entity except that it keeps a long mileStoneId and an int dispatchWebId
 * in place of mileStoneEventId. Calls on a managed object go to its database row.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface {
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$eventName();
    public void realmSet$eventName(String value);
    public boolean realmGet$eventEnabled();
    public void realmSet$eventEnabled(boolean value);
    public int realmGet$eventStatus();
    public void realmSet$eventStatus(int value);
    public String realmGet$eventTime();
    public void realmSet$eventTime(String value);
    public boolean realmGet$eventMandatory();
    public void realmSet$eventMandatory(boolean value);
    public int realmGet$eventType();
    public void realmSet$eventType(int value);
    public int realmGet$sequence();
    public void realmSet$sequence(int value);
    public long realmGet$mileStoneId();
    public void realmSet$mileStoneId(long value);
    public boolean realmGet$eventChecked();
    public void realmSet$eventChecked(boolean value);
    /**
     * A list of plain strings kept inside the event, not links to other objects.
     */
    public RealmList<String> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<String> value);
    public int realmGet$dispatchWebId();
    public void realmSet$dispatchWebId(int value);
    /**
     * A single link to one stored object; it reads as null when nothing is linked.
     */
    public me.elnetix.beetrack2.models.SubStatusGroupId realmGet$filterGroupIds();
    public void realmSet$filterGroupIds(me.elnetix.beetrack2.models.SubStatusGroupId value);
}
