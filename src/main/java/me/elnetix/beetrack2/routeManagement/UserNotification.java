/*
 * Contract for notifying a user, given the user model and a Context, and for reporting success or
 * failure by user id.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;

import me.elnetix.beetrack2.models.RealmModels.UserModel;

public interface UserNotification {

    void notifyCustomer(final UserModel userInfoModel, final Context context);

    void showNotifySuccessfulMessage(final int userIdP);

    void showNotifyFailedMessage(final int userIdP);

}
