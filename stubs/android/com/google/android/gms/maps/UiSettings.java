// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: which map controls are on.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /**
     * No effect here.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
