/*
 * Declares Realm's accessor pairs for a truck: an int id, a string identifier, a list of Long
 * group ids held inside the object and a flag for its own GPS.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_TruckEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public RealmList<Long> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<Long> value);
    public boolean realmGet$hasOwnGps();
    public void realmSet$hasOwnGps(boolean value);
}
