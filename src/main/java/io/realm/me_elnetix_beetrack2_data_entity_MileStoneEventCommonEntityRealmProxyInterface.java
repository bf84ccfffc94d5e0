/*
 * Declares the get and set pairs Realm's proxy uses for each stored field of the common milestone
 * event entity. On a managed event each getter reads its row and each setter writes it inside a
 * write transaction.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface {
    public boolean realmGet$eventChecked();
    public void realmSet$eventChecked(boolean value);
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
    public long realmGet$mileStoneEventId();
    public void realmSet$mileStoneEventId(long value);
    /**
     * A list of plain strings kept inside the event rather than links to other objects.
     */
    public RealmList<String> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<String> value);
    /**
     * A single link to one stored object; it reads as null when no object is linked.
     */
    public me.elnetix.beetrack2.models.SubStatusGroupId realmGet$filterGroupIds();
    public void realmSet$filterGroupIds(me.elnetix.beetrack2.models.SubStatusGroupId value);
}
