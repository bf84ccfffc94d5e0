/*
 * Accessor contract for a stored chat message: body, sender, source, a read flag, a user id and a
 * send time kept as a String rather than a date type.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxyInterface {
    /**
     * internalId is a long while webId below is an int, so the two ids have different ranges.
     */
    long realmGet$internalId();

    String realmGet$messageBody();

    boolean realmGet$read();

    String realmGet$sentAt();

    String realmGet$sentBy();

    String realmGet$source();

    long realmGet$userId();

    int realmGet$webId();

    void realmSet$internalId(long internalId);

    void realmSet$messageBody(String messageBody);

    void realmSet$read(boolean read);

    void realmSet$sentAt(String sentAt);

    void realmSet$sentBy(String sentBy);

    void realmSet$source(String source);

    void realmSet$userId(long userId);

    void realmSet$webId(int webId);
}
