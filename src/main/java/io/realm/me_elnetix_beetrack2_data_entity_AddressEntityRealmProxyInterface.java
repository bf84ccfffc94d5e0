/*
 * Accessor contract that Realm routes an address record's fields through: an int id, a name, and
 * latitude and longitude stored as text.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_AddressEntityRealmProxyInterface {
    int realmGet$addressId();

    String realmGet$latitude();

    String realmGet$longitude();

    String realmGet$name();

    void realmSet$addressId(int addressId);

    void realmSet$latitude(String latitude);

    void realmSet$longitude(String longitude);

    void realmSet$name(String name);
}
