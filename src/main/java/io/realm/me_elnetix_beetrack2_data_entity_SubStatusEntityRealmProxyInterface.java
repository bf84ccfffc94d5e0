/*
 * Declares Realm's accessor pairs for each stored field of a sub-status. The group ids are a list
 * of boxed longs held inside the object. The filter group ids are a single link to another stored
 * object.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxyInterface {
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public int realmGet$statusId();
    public void realmSet$statusId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    /**
     * The string mode and modeInteger below are stored as separate fields, each with its own
     * accessor pair.
     */
    public String realmGet$mode();
    public void realmSet$mode(String value);
    public int realmGet$parentCode();
    public void realmSet$parentCode(int value);
    public int realmGet$sequence();
    public void realmSet$sequence(int value);
    public boolean realmGet$locks();
    public void realmSet$locks(boolean value);
    /**
     * A list of Long values kept inside the object, not links to other objects.
     */
    public RealmList<Long> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<Long> value);
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * A single link to one stored object; it reads as null when nothing is linked.
     */
    public me.elnetix.beetrack2.models.SubStatusGroupId realmGet$filterGroupIds();
    public void realmSet$filterGroupIds(me.elnetix.beetrack2.models.SubStatusGroupId value);
    public int realmGet$modeInteger();
    public void realmSet$modeInteger(int value);
}
