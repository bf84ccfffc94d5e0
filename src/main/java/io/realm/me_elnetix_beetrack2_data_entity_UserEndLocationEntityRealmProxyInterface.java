/*
 * Declares Realm's get and set pairs for a user's end location, with coordinates kept as strings
 * and the user id as a long.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxyInterface {
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
}
