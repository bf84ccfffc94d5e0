// Stand-in for Play services' com.google.android.gms.location.LocationListener: receives fixes requested through FusedLocationApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
