/*
 * Accessor contract for a contact record: an int id plus email, identifier, name and phone, all
 * held as plain strings.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_ContactEntityRealmProxyInterface {
    int realmGet$contactId();

    String realmGet$email();

    String realmGet$identifier();

    String realmGet$name();

    String realmGet$phone();

    void realmSet$contactId(int contactId);

    void realmSet$email(String email);

    void realmSet$identifier(String identifier);

    void realmSet$name(String name);

    void realmSet$phone(String phone);
}
