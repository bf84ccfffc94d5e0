/*
 * Accessor contract for the central delivery record, with one realmGet$ and one realmSet$ per
 * persisted field. Besides scalar fields it links single related objects (group, guide, route,
 * waypoint and extra attributes) and holds three Realm lists of item sub-status, milestone event
 * and operation milestone entities. Times such as arrivedAt and estimatedAt are kept as strings,
 * so callers do any parsing. DispatchGroupEntity lists dispatches in its own field, which is
 * separate from the group link here.
 */
package io.realm;

import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ExtraAttributes;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;

public interface me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxyInterface {
    String realmGet$arrivedAt();

    boolean realmGet$brightCellVerified();

    String realmGet$bulkDispatchQRCode();

    boolean realmGet$canManageDispatch();

    long realmGet$destinationId();

    /**
     * Single link to the owning group; the group's dispatches list is a different field and is not
     * set through this accessor.
     */
    DispatchGroupEntity realmGet$dispatchGroup();

    GuideEntity realmGet$dispatchGuide();

    long realmGet$dispatchId();

    /**
     * Boxed Long, so unlike the primitive long ids this value may be null.
     */
    Long realmGet$dispatchSubStatusId();

    /**
     * Stored as a plain int code. Callers hold its meaning, and statusCode and eventModifiedStatus
     * below follow the same pattern.
     */
    int realmGet$endType();

    String realmGet$estimatedAt();

    String realmGet$evaluationAnswer();

    int realmGet$eventModifiedStatus();

    ExtraAttributes realmGet$extraAttributes();

    String realmGet$groupOrderBy();

    boolean realmGet$isMandatoryScanShown();

    boolean realmGet$isMileStoneEventsManaged();

    boolean realmGet$isOrderExistInSystem();

    boolean realmGet$isPickup();

    boolean realmGet$isPostMileStoneManaged();

    boolean realmGet$isPreMileStoneManaged();

    boolean realmGet$isTrunk();

    /**
     * Getter returns the list held on the record; changing single entries means editing that
     * RealmList, while the matching setter replaces the list as a whole.
     */
    RealmList<DispatchItemSubStatusEntity> realmGet$itemSubStatusEntities();

    String realmGet$keywordValid();

    RealmList<MileStoneEventEntity> realmGet$mileStoneEventEntities();

    RealmList<OperationMileStoneEntity> realmGet$operationMileStones();

    boolean realmGet$pendingRequest();

    boolean realmGet$pendingReturn();

    String realmGet$pincode();

    boolean realmGet$pincodeValidated();

    /**
     * Also a boxed Long and therefore nullable; GuideEntity carries its own placeId of the same
     * type.
     */
    Long realmGet$placeId();

    RouteEntity realmGet$route();

    int realmGet$slot();

    int realmGet$statusCode();

    /**
     * Sync state is an int, not a boolean, so callers compare it with numeric values; syncedImages
     * below uses the same form.
     */
    int realmGet$synced();

    int realmGet$syncedImages();

    long realmGet$version();

    boolean realmGet$wasNotified();

    WaypointEntity realmGet$waypointEntity();

    int realmGet$webId();

    /**
     * On a Realm-managed object these setters must run inside a write transaction, or Realm throws
     * IllegalStateException; on an unmanaged instance they only write the field.
     */
    void realmSet$arrivedAt(String arrivedAt);

    void realmSet$brightCellVerified(boolean brightCellVerified);

    void realmSet$bulkDispatchQRCode(String bulkDispatchQRCode);

    void realmSet$canManageDispatch(boolean canManageDispatch);

    void realmSet$destinationId(long destinationId);

    void realmSet$dispatchGroup(DispatchGroupEntity dispatchGroup);

    void realmSet$dispatchGuide(GuideEntity dispatchGuide);

    void realmSet$dispatchId(long dispatchId);

    /**
     * Accepts null because the parameter is a boxed Long, matching the nullable getter.
     */
    void realmSet$dispatchSubStatusId(Long dispatchSubStatusId);

    void realmSet$endType(int endType);

    void realmSet$estimatedAt(String estimatedAt);

    void realmSet$evaluationAnswer(String evaluationAnswer);

    void realmSet$eventModifiedStatus(int eventModifiedStatus);

    void realmSet$extraAttributes(ExtraAttributes extraAttributes);

    void realmSet$groupOrderBy(String groupOrderBy);

    void realmSet$isMandatoryScanShown(boolean isMandatoryScanShown);

    void realmSet$isMileStoneEventsManaged(boolean isMileStoneEventsManaged);

    void realmSet$isOrderExistInSystem(boolean isOrderExistInSystem);

    void realmSet$isPickup(boolean isPickup);

    void realmSet$isPostMileStoneManaged(boolean isPostMileStoneManaged);

    void realmSet$isPreMileStoneManaged(boolean isPreMileStoneManaged);

    void realmSet$isTrunk(boolean isTrunk);

    void realmSet$itemSubStatusEntities(RealmList<DispatchItemSubStatusEntity> itemSubStatusEntities);

    void realmSet$keywordValid(String keywordValid);

    void realmSet$mileStoneEventEntities(RealmList<MileStoneEventEntity> mileStoneEventEntities);

    void realmSet$operationMileStones(RealmList<OperationMileStoneEntity> operationMileStones);

    void realmSet$pendingRequest(boolean pendingRequest);

    void realmSet$pendingReturn(boolean pendingReturn);

    void realmSet$pincode(String pincode);

    void realmSet$pincodeValidated(boolean pincodeValidated);

    /**
     * Nullable like its getter; passing null clears the place id.
     */
    void realmSet$placeId(Long placeId);

    void realmSet$route(RouteEntity route);

    void realmSet$slot(int slot);

    void realmSet$statusCode(int statusCode);

    void realmSet$synced(int synced);

    void realmSet$syncedImages(int syncedImages);

    void realmSet$version(long version);

    void realmSet$wasNotified(boolean wasNotified);

    void realmSet$waypointEntity(WaypointEntity waypointEntity);

    void realmSet$webId(int webId);
}
