/*
 * Names the four fields of a custom field record; GuideEntityFields.CUSTOM_FIELDS and
 * ItemEntityFields.EXTRAS_ARRAY reuse them as path suffixes.
 */
package me.elnetix.beetrack2.data.entity;

public final class CustomFieldEntityFields {

    public static final String COLOR = "color";
    public static final String CUSTOM_FIELD_ID = "customFieldId";
    public static final String NAME = "name";
    public static final String VALUE = "value";

}
