/*
 * Names an item record's fields and, in EXTRAS_ARRAY, the paths into its extras, which reuse the
 * custom-field names, for example "extrasArray.value".
 */
package me.elnetix.beetrack2.data.entity;

public final class ItemEntityFields {

    public static final class EXTRAS_ARRAY {

        public static final String $ = "extrasArray";

        public static final String COLOR = $ + '.' + CustomFieldEntityFields.COLOR;
        public static final String CUSTOM_FIELD_ID = $ + '.' + CustomFieldEntityFields.CUSTOM_FIELD_ID;
        public static final String NAME = $ + '.' + CustomFieldEntityFields.NAME;
        public static final String VALUE = $ + '.' + CustomFieldEntityFields.VALUE;

    }

    /**
     * Plain names for the item's own fields; GuideEntityFields.ITEMS puts "items." before each
     * one.
     */
    public static final String DISPATCHED_QUANTITY = "dispatchedQuantity";
    public static final String ITEM_CODE = "itemCode";
    public static final String ITEM_ID = "itemId";
    public static final String NAME = "name";
    public static final String QUANTITY = "quantity";
    public static final String UNIT_PRICE = "unitPrice";

}
