/*
 * Accessor contract for a custom field entry: a long id and name, value and color, each stored as
 * text.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxyInterface {
    String realmGet$color();

    long realmGet$customFieldId();

    String realmGet$name();

    String realmGet$value();

    void realmSet$color(String color);

    void realmSet$customFieldId(long customFieldId);

    void realmSet$name(String name);

    void realmSet$value(String value);
}
