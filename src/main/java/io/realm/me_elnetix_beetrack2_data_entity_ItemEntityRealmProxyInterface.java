/*
 * Declares the get and set pair that Realm's proxy for the item entity implements for each stored
 * field. Reads and writes on a managed item go through these methods to its database row rather
 * than to plain Java fields. Each setter on a managed item must run inside a write transaction.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface {
    public String realmGet$itemComments();
    public void realmSet$itemComments(String value);
    /**
     * Holds plain string values inside the item, not links to other stored objects.
     */
    public RealmList<String> realmGet$itemImageList();
    public void realmSet$itemImageList(RealmList<String> value);
    /**
     * Links to other stored custom-field objects, unlike the string list above, which holds values
     * only.
     */
    public RealmList<me.elnetix.beetrack2.data.entity.CustomFieldEntity> realmGet$extrasArray();
    public void realmSet$extrasArray(RealmList<me.elnetix.beetrack2.data.entity.CustomFieldEntity> value);
    public String realmGet$itemCode();
    public void realmSet$itemCode(String value);
    public int realmGet$itemId();
    public void realmSet$itemId(int value);
    public String realmGet$unitPrice();
    public void realmSet$unitPrice(String value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public boolean realmGet$isLocked();
    public void realmSet$isLocked(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$dispatchedQuantity();
    public void realmSet$dispatchedQuantity(int value);
    /**
     * Boxed Double, so this value and the dispatched reference below can be null, unlike the int
     * quantity fields.
     */
    public Double realmGet$quantityRef();
    public void realmSet$quantityRef(Double value);
    public Double realmGet$dispatchedQuantityRef();
    public void realmSet$dispatchedQuantityRef(Double value);
}
