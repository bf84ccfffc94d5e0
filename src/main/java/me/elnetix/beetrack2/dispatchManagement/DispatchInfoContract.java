/*
 * Groups two package-private interfaces. View holds display operations such as setting scheduled
 * times, contact data and notification messages. UserActionsListener holds actions such as calling
 * the contact, opening a map and notifying the customer.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;

public class DispatchInfoContract {

    interface View {
        void setMinScheduledHour(String hour);
        void setMaxScheduledHour(String hour);
        void setMinScheduledDay(String day);
        void setMaxScheduledDay(String day);
        void hideTimeCard();
        void hideMaxDayTextView();
        void hideMaxHourTextView();
        void hideArrowScheduledImage();
        void showLateTextView();
        void setDispatchModeMessage(int resourceId);
        void setContactName(String name);
        void setContactNameEmpty();
        void setContactId(String id);
        void setContactIdEmpty();
        void showNoPhoneError();
        /**
         * These two return a result to the caller, unlike the other View methods, which return
         * nothing.
         */
        boolean isAppInstalled(String packageName);
        void performCall(String phoneNumber);
        void showNotifyFailedMessage(int messageId);
        void showNotifySuccessfulMessage(int messageId);
        void showNotifyResponseMessage(int messageId);
        boolean startMapActivity(Intent mapIntent);
        void startWazeMapActivity(Intent intent);
    }

    /**
     * Only getExtras, isLate, getContactAddress, bulkManagement and getDispatches return values;
     * the rest return void.
     */
    interface UserActionsListener {

        List<CustomFieldEntity> getExtras();
        void getDispatchScheduledTime();
        void getDispatchMode();
        boolean isLate();
        void setContactName();
        void getContactIdentifier();
        void contactCall();
        String getContactAddress();
        void showDispatchInMap(final Context context);
        /**
         * Both notifications take the current user and a Context from the caller.
         */
        void notifyCustomer(UserModel userInstance, Context context);
        void notifyDelay(UserModel userInstance, Context context);
        boolean bulkManagement();
        List<DispatchEntity> getDispatches();
    }

}
