package me.elnetix.beetrack2.dispatchManagement;

import android.content.Context;
import android.location.Location;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;

/**
 * Warns when an order is managed far from its destination: farther than the account's
 * out-for-delivery distance from every dispatch being managed.
 */
public class LocationCheckOutOfRange {

    private LocationCheckOutOfRange() {
    }

    /**
     * False when the driver's location, the distance or every destination's coordinates are
     * unknown, since then nothing says the driver is away.
     */
    public static boolean isCurrentLocationOutOfRange(List<DispatchEntity> dispatches, Location currentLocation,
                                                      int notificationDistance) {
        // A zero or negative distance turns the check off rather than flagging every location.
        if (dispatches == null || currentLocation == null || notificationDistance <= 0) {
            return false;
        }
        boolean anyDestination = false;
        for (DispatchEntity dispatch : dispatches) {
            Location destination = destinationOf(dispatch);
            if (destination == null) {
                continue;
            }
            anyDestination = true;
            // distanceTo is in metres, so notificationDistance is compared as metres. Being within
            // range of any one dispatch is enough to pass.
            if (currentLocation.distanceTo(destination) <= notificationDistance) {
                return false;
            }
        }
        // An empty list, or one where no destination has usable coordinates, gives false.
        return anyDestination;
    }

    /**
     * Asks whether to save anyway; Continue runs the listener, Cancel leaves the order as it is.
     * Nothing is shown while the given dialog is already showing.
     */
    public static void showAlertDialog(AlertDialog alertDialog, Context context, DialogContinueListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // setCancelable(false) stops back presses and outside taps from dismissing, so the user
        // has to choose a button.
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_are_you_sure_you_want_to_continue)
                .setMessage(R.string.text_out_of_delivery_range_message)
                .setCancelable(false)
                .setPositiveButton(R.string.text_continue, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onContinue();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Returns null for a missing dispatch, guide, address or coordinate, or for a coordinate that
     * doesn't parse as a number.
     */
    private static Location destinationOf(DispatchEntity dispatch) {
        if (dispatch == null || dispatch.getDispatchGuide() == null) {
            return null;
        }
        AddressEntity address = dispatch.getDispatchGuide().getAddress();
        if (address == null || address.getLatitude() == null || address.getLongitude() == null) {
            return null;
        }
        try {
            // The provider name is only a label for this built location.
            Location location = new Location("destination");
            // For example, "-33.45" parses to -33.45, while "abc" throws and gives null.
            location.setLatitude(Double.parseDouble(address.getLatitude()));
            location.setLongitude(Double.parseDouble(address.getLongitude()));
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
