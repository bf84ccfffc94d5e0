/*
 * Declares Realm's get and set pair for each stored field of a place; latitude and longitude are
 * held as strings, not numbers.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
}
