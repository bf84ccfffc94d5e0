/*
 * Declares what a dispatch data source must provide, in the sections its own comments mark: the
 * dispatch with its status, sub-status, place and evaluation; the route and its group ids; items;
 * validation checks; coordinates; and the delivery window. It fixes only signatures, so any state
 * shared between a setter and a getter, such as the sub-status written by setSubStatus and read by
 * getSubStatus, lives in the implementing class. persistData is the one member whose signature
 * depends on DispatchManagementFragment, through its OnManagedDispatch callback type.
 */
package me.elnetix.beetrack2.models;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.evaluationModels.Evaluation;

public interface DispatchRepository {

    //Dispatch
    //-----------------------------------------------------------------------------------

    Long destinationId();

    int getDispatchesSize();

    AddressEntity getAddressWaypoint();

    void setListItemQuantitiesEmpty(List<ItemEntity> items);

    void setDispatchListFromRestore(ArrayList<DispatchEntity> dispatchEntitiesList);

    void setDispatchFromRestore(DispatchEntity dispatchEntity);

    DispatchEntity getDispatch();

    ArrayList<DispatchEntity> getDispatches();

    boolean checkSubStatusOK(boolean permitFailure);

    /**
     * Receives an origin string, the device Location, the fragment's OnManagedDispatch listener
     * and a PlaceEntity. It reports its outcome only as a boolean, so the return value tells a
     * caller nothing more about why a call failed.
     */
    boolean persistData(String operationOrigin,
                        Location location,
                        DispatchManagementFragment.OnManagedDispatch mListener,
                        PlaceEntity placeEntity);

    SubStatusEntity getSubStatus();

    String inMemoryToString();

    /**
     * Takes a boxed Integer while getStatusId returns a primitive int, so a null status can be
     * passed in here but can never be read back as null.
     */
    void updateStatus(Integer statusId);

    void updateSubStatus(SubStatusEntity subStatus);

    void keywordValidatedSuccessfully(String keyword);

    void pincodeValidatedSuccessfully();

    void updateNotification(int resId);

    void saveItem(ItemEntity item);

    boolean hasToValidateKeyword(Integer subStatusId);

    boolean hasToValidateCOD();

    boolean hasToValidatePinCode();

    boolean getItemsWereManaged();

    void updateItemsWereManaged();

    /**
     * Reads as a nullable Long, but setPlaceId accepts only a primitive long, so an absent place
     * can be reported here yet cannot be written back through setPlaceId.
     */
    Long getPlaceId();

    void setPlaceId(long placeId);

    void updatePlace(PlaceEntity selectedPlace);

    void updateScanMandatory(DispatchEntity dispatch, boolean value);

    void updateEvaluationAnswer(String answer);

    void setSubStatus(SubStatusEntity subStatusEntity);

    String getEvaluationAnswerName();

    void setEvaluationAnswerName(String answerName);

    void updateLocalDispatches();

    int getStatusId();

    String getContactName();

    String getContactAddress();

    String getContactIdentifier();

    String getContactPhone();

    //-----------------------------------------------------------------------------------

    //Route
    //-----------------------------------------------------------------------------------

    long getRouteId();

    List<Long> getGroupIds();

    void setRoute(RouteEntity route);

    //-----------------------------------------------------------------------------------

    //Items
    //-----------------------------------------------------------------------------------

    List<ItemEntity> getItemsUnmanaged();

    List<ItemEntity> getItems();

    void setItems(List<ItemEntity> listItems);

    int getItemCount();

    void saveItemsInDAO(List<ItemEntity> managedItems);

    boolean dispatchHasItems();

    boolean massiveDispatchesHasItems();

    /**
     * Returns sub-statuses, not items, despite its section, selected by a group category id, a
     * parent id and a status id.
     */
    List<SubStatusEntity> findByParentCode(long groupCategoryId, long parentId, int statusId);

    //-----------------------------------------------------------------------------------

    //Check variables
    //-----------------------------------------------------------------------------------

    boolean shouldSpecifyItems();

    boolean checkFormRequiredAndAnswered(Evaluation evaluation);

    boolean getAllRequiredPodsWereFilled(Evaluation eval);

    /**
     * The long array matches Extra.findByIds, which returns null for a null array and drops ids
     * that have no stored row.
     */
    long[] getExtrasIds();

    double lastTransactionAmount();

    boolean isTrunk();

    boolean isPickUp();

    boolean isLate();

    //-----------------------------------------------------------------------------------

    //Latitude - Longitude
    //-----------------------------------------------------------------------------------

    float latitudeFloat();

    float longitudeFloat();

    //-----------------------------------------------------------------------------------

    //Notification
    //-----------------------------------------------------------------------------------

    Date getMinDeliveryDate();
    Date getMaxDeliveryTime();

    //-----------------------------------------------------------------------------------

    int getStatusCode();
}
