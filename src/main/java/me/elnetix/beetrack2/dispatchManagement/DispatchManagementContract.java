/*
 * Declares the contract as two package-private nested interfaces with no code, so only classes in
 * this package can implement or call them. Every View method returns void and takes only display
 * values such as ints, strings, colours, an Intent or a callback. UserActionsListener holds the
 * managed dispatches with their status, sub-status, place, items and evaluation. It also holds the
 * actions that take a Context or the logged user to load, update, validate and notify.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.MercadoLibreKeyword;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

/**
 * Pairs the dispatch management screen (status, sub-status, destination, items, forms, cash) with
 * the presenter that keeps the managed dispatches and validates them before saving.
 */
public class DispatchManagementContract {

    interface View {
        void setDispatchStatus(String state);
        void setNoSubStatusText();
        void enableSubstatusButton();
        void disableSubstatusButton();
        void disableFormButton();
        void enableFormButton();
        /**
         * Takes boxed Integers, so callers may pass null; how null is handled is up to the
         * implementation.
         */
        void setButtonColors(Integer color, Integer colorDark);
        void showLockedMessage();
        void starFormActivity(Intent intent);
        void setPlaceStatus(String place);
        void setPlaceIconOK();
        void setPlaceIconArrow();
        void setPlaceDeleteIcon();
        void setDispatchSubStatus(String subStatus);
        void showRequiredDialog(int message, int title);
        void setItemButton();
        void disableItemButton();
        void showRequiredText();
        void hideRequiredText();
        /**
         * Takes an IlocationCallback, so the answer to the dialog comes back through that
         * interface rather than a return value.
         */
        void showLocationDialog(IlocationCallback locationCallback);
        void showNotifySuccessfulMessage(int message);
        void showNotifyFailedMessage(int message);
        void showPinCodeValidationDialog(String message);
        /**
         * Takes the whole MercadoLibreKeyword object, while keywordValidatedSuccessfully on the
         * listener takes a plain String.
         */
        void showKeywordValidationDialog(MercadoLibreKeyword mlKeywordObject);
        void showOrHideCODSection(boolean enableForm);
        void setEvaluationButtonText(int msg);
    }

    interface UserActionsListener {
        DispatchEntity getFirstDispatch();
        void setFirstDispatch(DispatchEntity dispatch);
        /**
         * Dispatches go in and out as ArrayList, and the first dispatch has its own getter and
         * setter apart from the list.
         */
        void setDispatches(ArrayList<DispatchEntity> dispatches);
        ArrayList<DispatchEntity> getDispatches();
        Evaluation getEvaluation();
        void setEvaluation(UserModel loggedUser);
        String[] getDispatchStatus(Context context);
        void setPlaceText(String placeText);
        void setStatusText(String statusText);
        void setSubStatusText(String subStatusText);
        String getDispatchStatusId(Context context, int position);
        void updateItemsAmount();
        void loadDispatchCurrentStatus(Context context, UserModelImp userModelImp);
        void setDispatchColors();
        boolean isTrunkOnly();
        void setPlaceToClient();
        boolean hasItems();
        int getItemCount();
        List<ItemEntity> getItems();
        void clearSubStatus(Context context);
        void updateDispatchStatus(Integer statusId);
        /**
         * The sub-status arrives as a position; SubStatusAdapter reports taps as positions in its
         * full, unfiltered label list.
         */
        void updateDispatchSubStatus(UserModel loggedUser, Integer subStatusPosition);
        void updateDispatchPlace(UserModelImp userModelImp, Integer placeId);
        void setFormButton();
        void enableSubStatusButton(int position, UserModel loggedUser);
        void setSubStatusData(ArrayList<String> labels);
        /**
         * Derives a StatusHelper.DispatchStatus from a list of items together with the current
         * status string and the logged user.
         */
        StatusHelper.DispatchStatus getStatusFromItems(List<ItemEntity> items, Context context, UserModel loggedUser, String currentStatus);
        void setRouteViewModel(RouteViewModel routeViewModel);
        void setGuideGroup(DispatchGroupEntity guideGroup);
        void setFormButtonTextOk();
        void setFormButtonTextCancel();
        void setItems(List<ItemEntity> items);
        void saveItem(ItemEntity item);
        void saveItemsInDAO(List<ItemEntity> items);
        /**
         * Returns String[], the shape SubStatusAdapter is built from.
         */
        String[] getSubStatusData();
        String[] getPlaceData(UserModelImp userModelImp);
        /**
         * Receives everything a save needs in one call: a COD completion flag, the route web id,
         * the selected place, the hosting activity and a callback typed OnManagedDispatch.
         */
        void validateDispatch(Context context, UserModelImp userModelImp, DispatchManagementFragment.OnManagedDispatch callback,
                              DispatchManagementActivity divaActivity, boolean isCodCompleted, long routeWebId, PlaceEntity selectedPlace);
        /**
         * Takes an array of dispatch web ids, so one call can cover several dispatches.
         */
        void answerForm(Context context, UserModel loggedUser, long[] dispatchWebIds, long routeId);
        boolean canSubStatusBeEmpty();
        int getStatusPosition(String[] statuses, String status);
        void setRoute(RouteEntity route);
        void notifyCustomer(UserModel loggedUser, Context context);
        void pincodeValidatedSuccessfully();
        boolean shouldCompleteItems();
        void updateItemsWereManaged();
        boolean getItemsWereManaged();
        void keywordValidatedSuccessfully(String keyword);
        /**
         * Takes the status id as an Integer, which may be null.
         */
        boolean hasToValidateKeyword(Integer statusId);
        void updateScanMandatory(DispatchEntity dispatch, boolean isScanMandatory);
        void setListItemQuantitiesEmpty(List<ItemEntity> items);
        boolean getAllRequiredPodsWereFilled();
    }
}
