/*
 * Reports a location lookup, passing a Location on both success and failure.
 */
package me.elnetix.beetrack2.interfaces;

import android.location.Location;

public interface IlocationCallback {

    void onLocationSuccess(Location mLocation);

    void onLocationFailure(Location mLocation);


}
