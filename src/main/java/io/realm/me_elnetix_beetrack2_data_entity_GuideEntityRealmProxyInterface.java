/*
 * Accessor contract for a guide record, which DispatchEntity links as dispatchGuide. It links one
 * contact and two addresses, one for delivery and one for pickup. It also holds Realm lists of
 * custom fields, items and plain Long group ids, an int mode, flags for locking and item handling,
 * and delivery time bounds kept as strings.
 */
package io.realm;

import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;

public interface me_elnetix_beetrack2_data_entity_GuideEntityRealmProxyInterface {
    /**
     * Both address and pickupAddress are links of the same AddressEntity type, held as two
     * independent fields.
     */
    AddressEntity realmGet$address();

    String realmGet$code();

    ContactEntity realmGet$contact();

    RealmList<CustomFieldEntity> realmGet$customFields();

    /**
     * A list of boxed Long values rather than links, so group ids are stored as bare numbers with
     * no object behind them.
     */
    RealmList<Long> realmGet$groupIds();

    RealmList<ItemEntity> realmGet$items();

    boolean realmGet$itemsWereManaged();

    boolean realmGet$locked();

    String realmGet$maxDeliveryTime();

    String realmGet$minDeliveryTime();

    int realmGet$mode();

    AddressEntity realmGet$pickupAddress();

    /**
     * Boxed Long, so a guide may have no place id and callers must handle null.
     */
    Long realmGet$placeId();

    void realmSet$address(AddressEntity address);

    void realmSet$code(String code);

    void realmSet$contact(ContactEntity contact);

    void realmSet$customFields(RealmList<CustomFieldEntity> customFields);

    void realmSet$groupIds(RealmList<Long> groupIds);

    void realmSet$items(RealmList<ItemEntity> items);

    /**
     * The paired setters change the stored record and, on a managed guide, must run inside a Realm
     * write transaction.
     */
    void realmSet$itemsWereManaged(boolean itemsWereManaged);

    void realmSet$locked(boolean locked);

    void realmSet$maxDeliveryTime(String maxDeliveryTime);

    void realmSet$minDeliveryTime(String minDeliveryTime);

    void realmSet$mode(int mode);

    void realmSet$pickupAddress(AddressEntity pickupAddress);

    void realmSet$placeId(Long placeId);
}
