/*
 * Names the fields of a guide record and, in nested classes, the dotted paths into its address,
 * contact, custom fields and items. ADDRESS and CONTACT write their sub-field names as literals
 * after the prefix. CUSTOM_FIELDS and ITEMS build theirs from CustomFieldEntityFields and
 * ItemEntityFields, so those change when the source classes change.
 */
package me.elnetix.beetrack2.data.entity;

public final class GuideEntityFields {

    /**
     * ADDRESS.NAME is "address.name" and CONTACT.NAME is "contact.name"; the two share the same
     * leaf and differ only in the prefix.
     */
    public static final class ADDRESS {

        public static final String $ = "address";

        public static final String ADDRESS_ID = $ + ".addressId";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
        public static final String NAME = $ + ".name";

    }

    public static final class CONTACT {

        public static final String $ = "contact";

        public static final String CONTACT_ID = $ + ".contactId";
        public static final String EMAIL = $ + ".email";
        public static final String IDENTIFIER = $ + ".identifier";
        public static final String NAME = $ + ".name";
        public static final String PHONE = $ + ".phone";

    }

    /**
     * Built from the shared custom-field names, for example COLOR = "customFields.color".
     * ItemEntityFields.EXTRAS_ARRAY draws on the same source.
     */
    public static final class CUSTOM_FIELDS {

        public static final String $ = "customFields";

        public static final String COLOR = $ + '.' + CustomFieldEntityFields.COLOR;
        public static final String CUSTOM_FIELD_ID = $ + '.' + CustomFieldEntityFields.CUSTOM_FIELD_ID;
        public static final String NAME = $ + '.' + CustomFieldEntityFields.NAME;
        public static final String VALUE = $ + '.' + CustomFieldEntityFields.VALUE;

    }

    public static final class ITEMS {

        public static final String $ = "items";

        public static final String DISPATCHED_QUANTITY = $ + '.' + ItemEntityFields.DISPATCHED_QUANTITY;
        /**
         * Gives only "items.extrasArray"; a field inside the extras needs
         * ItemEntityFields.EXTRAS_ARRAY's paths appended after it.
         */
        public static final String EXTRAS_ARRAY = $ + '.' + ItemEntityFields.EXTRAS_ARRAY.$;
        public static final String ITEM_CODE = $ + '.' + ItemEntityFields.ITEM_CODE;
        public static final String ITEM_ID = $ + '.' + ItemEntityFields.ITEM_ID;
        public static final String NAME = $ + '.' + ItemEntityFields.NAME;
        public static final String QUANTITY = $ + '.' + ItemEntityFields.QUANTITY;
        public static final String UNIT_PRICE = $ + '.' + ItemEntityFields.UNIT_PRICE;

    }

    public static final String CODE = "code";
    public static final String LOCKED = "locked";
    public static final String MAX_DELIVERY_TIME = "maxDeliveryTime";
    public static final String MIN_DELIVERY_TIME = "minDeliveryTime";
    public static final String MODE = "mode";

}
