/*
 * Accessor contract for the extra attributes that DispatchEntity links to: a long internal id and
 * a verified key string.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface {
    long realmGet$internalId();

    String realmGet$verifiedKey();

    void realmSet$internalId(long internalId);

    void realmSet$verifiedKey(String verifiedKey);
}
