/*
 * Accessor contract for a group of dispatches: a long id, a string group key, a route link, and
 * int slot, status code and sync values. It also holds the Realm list of grouped dispatches.
 */
package io.realm;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;

public interface me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxyInterface {
    /**
     * Each DispatchEntity also points back through its own dispatchGroup field, which is stored
     * separately from this list.
     */
    RealmList<DispatchEntity> realmGet$dispatches();

    String realmGet$groupKey();

    long realmGet$id();

    RouteEntity realmGet$route();

    int realmGet$slot();

    int realmGet$statusCode();

    int realmGet$synced();

    void realmSet$dispatches(RealmList<DispatchEntity> dispatches);

    void realmSet$groupKey(String groupKey);

    void realmSet$id(long id);

    void realmSet$route(RouteEntity route);

    void realmSet$slot(int slot);

    void realmSet$statusCode(int statusCode);

    void realmSet$synced(int synced);
}
