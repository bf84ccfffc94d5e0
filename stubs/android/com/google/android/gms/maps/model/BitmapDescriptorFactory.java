// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory: wraps the app's bitmaps as marker icons.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
