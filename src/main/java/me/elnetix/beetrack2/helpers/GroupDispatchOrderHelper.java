/*
 * Stores, reads and removes one string per user in a private SharedPreferences file. The key is a
 * constant plus "_" and the user id, so each user has a separate value. The getter wraps the
 * stored string in a CustomField and returns it as a Chipeable, or null when nothing is stored.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import me.elnetix.beetrack2.interfaces.Chipeable;
import me.elnetix.beetrack2.models.CustomField;
import me.elnetix.beetrack2.models.UserSession;

public class GroupDispatchOrderHelper {


    private static final String ROUTE_MAIN_ACTIVITY_SHARED_PREF = "GROUP_DISPATCH_ORDER_SHARED_PREF";
    private static final String DISPATCH_ORDER_SHARED_PREF_KEY = "DISPATCH_ORDER_SHARED_PREF_KEY";

    private String userId;

    /**
     * The user id is read once, here, so a logged-in user must exist when the helper is built, and
     * the helper keeps that user's key after any later user switch.
     */
    public GroupDispatchOrderHelper() {
        this.userId = Long.toString(UserSession.getUserInstance().getLoggedUser().getId());
    }

    public Chipeable getIfIsThereAnyGroupDispatchOrder(Context context) {
        String passedDispatchOrder;
        String suffix = "_" + userId;
        // For user 42 the key is "DISPATCH_ORDER_SHARED_PREF_KEY_42".
        passedDispatchOrder = getSharedPreferences(context).getString((DISPATCH_ORDER_SHARED_PREF_KEY).concat(suffix), null);
        if(passedDispatchOrder != null){
            return new CustomField(passedDispatchOrder);
        }
        return null;
    }

    public void saveGroupDispatchOrder(Context context, String customValue) {
            String suffix = "_" + userId;
            // commit() writes synchronously, so the value is on disk before this method returns.
            getSharedPreferences(context).edit().putString(DISPATCH_ORDER_SHARED_PREF_KEY.concat(suffix), customValue).commit();
    }

    public void removeGroupDispatchOrder(Context context) {
        String suffix = "_" + userId;
        getSharedPreferences(context).edit().remove(DISPATCH_ORDER_SHARED_PREF_KEY.concat(suffix)).commit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(ROUTE_MAIN_ACTIVITY_SHARED_PREF, Context.MODE_PRIVATE);
    }
}
