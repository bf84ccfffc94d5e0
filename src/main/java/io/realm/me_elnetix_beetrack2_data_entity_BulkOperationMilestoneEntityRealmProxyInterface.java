/*
 * Accessor contract for a bulk operation record: a long id, an int sync status, and two Realm
 * lists, one of dispatch web ids and one of linked milestone entities.
 */
package io.realm;

import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;

public interface me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface {
    long realmGet$bulkOperationId();

    int realmGet$bulkSyncStatus();

    /**
     * Elements are boxed Integer values rather than links, so each entry is a bare number.
     */
    RealmList<Integer> realmGet$dispatchWebIds();

    RealmList<OperationMileStoneEntity> realmGet$operationMileStoneEntities();

    void realmSet$bulkOperationId(long bulkOperationId);

    void realmSet$bulkSyncStatus(int bulkSyncStatus);

    void realmSet$dispatchWebIds(RealmList<Integer> dispatchWebIds);

    void realmSet$operationMileStoneEntities(RealmList<OperationMileStoneEntity> operationMileStoneEntities);
}
