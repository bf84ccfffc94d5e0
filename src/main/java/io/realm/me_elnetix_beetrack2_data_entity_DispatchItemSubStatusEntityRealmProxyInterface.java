/*
 * Accessor contract for an item sub-status row: int id and dispatch id, plus long item id,
 * sub-status id and quantity.
 */
package io.realm;

public interface me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxyInterface {
    int realmGet$dispatchId();

    int realmGet$id();

    long realmGet$item_id();

    long realmGet$item_sub_status_id();

    long realmGet$quantity();

    void realmSet$dispatchId(int dispatchId);

    void realmSet$id(int id);

    /**
     * Setter parameters are camelCase, while the accessor names keep the snake_case field names.
     */
    void realmSet$item_id(long itemId);

    void realmSet$item_sub_status_id(long itemSubStatusId);

    void realmSet$quantity(long quantity);
}
