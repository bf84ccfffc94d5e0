// Stand-in for Play services' com.google.android.gms.location.LocationSettingsResponse: the answer when the settings are fine.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
