/*
 * Pairs the two sides of the home screen: View lists what the screen can be told to show or do,
 * such as dialogs, truck and route pickers, GPS warnings and the user's status, while
 * UserActionsListener lists the actions the screen can ask for, from GPS checks and cleanup to
 * linking a truck with a route and reading or setting availability.
 */
package me.elnetix.beetrack2.home;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;

import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.Truck;

public interface HomeContract {

    interface View{

        void showDialog(DialogFragment pDialogFragment, String pTag);
        void notifyGPSoff();

        void goToRouteActivity(Class<? extends BeetrackActivity> pActivityClazz, Truck
                pTruck, Route pRoute);

        void showRouteSelector(JsonArray pRoutes);

        void dismissDialog();

        void displayTrucks(JsonArray pTrucks);

        /**
         * Goes on with the driver's only, already assigned truck, as a pick in the truck picker does.
         */
        void startRouteCreation(TruckEntity pTruck);

        void attemptLogout();

        /**
         * Receives the logged user's availability flag.
         */
        void showUserStatus(boolean pUserStatus);
    }

    interface UserActionsListener{

        void checkForGPS(Activity pActivity);

        void getAndDeleteFinishedRoutes();

        String getCurrentDate();

        void associateTruckAndRoute(Truck pTruck, Route pRoute);

        void setUserAsAvailable(boolean pIsAvailable);

        void setUserCurrentStatus();

        boolean getUserCurrentStatus();
    }
}
