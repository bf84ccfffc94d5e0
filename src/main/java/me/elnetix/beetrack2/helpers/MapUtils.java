/*
 * Static helpers for map drawing: they render text onto marker bitmaps, draw two-point polylines,
 * animate the camera to a point and toggle built-in map controls. Marker rendering copies a
 * drawable into a mutable bitmap and paints either a single centred label or, when secondaryAmount
 * is above one, a black main label plus a white count. Sizes are converted from dp to pixels with
 * the display density.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapUtils {

    private MapUtils() {
    }

    /**
     * Produces the marker image with no text: an empty label drawn in the single-label layout.
     */
    public static Bitmap createBitmapForMarker(Context context, int resource) {
        return createBitmapForMarker(context, resource, null, 0);
    }

    /**
     * resource must decode to a bitmap; copy makes it mutable, which Canvas requires. Text starts
     * at 11dp, bold and centre-aligned on x.
     */
    public static Bitmap createBitmapForMarker(Context context, int resource, String mText, int secondaryAmount) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resource)
                .copy(Bitmap.Config.ARGB_8888, true);
        Typeface tf = Typeface.create((String) null, Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(convertToPixels(context, 11));

        Rect textRect = new Rect();
        if (mText == null) {
            mText = "";
        }
        // Bounds are measured at 11dp. If the label is at least as wide as the canvas minus 4 px,
        // the whole label drops to 7dp.
        paint.getTextBounds(mText, 0, mText.length(), textRect);

        Canvas canvas = new Canvas(bm);

        //If the text is bigger than the canvas , reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))
            paint.setTextSize(convertToPixels(context, 7));

        // Two-label layout: positions come from the bitmap's height minus width. For example,
        // 100x130 gives dif 30, so the main text goes at (48, 90) and the count at (84, 45).
        if (secondaryAmount > 1) {
            int xSecondaryAmount = getNewXPosition(canvas.getWidth(), canvas.getHeight());
            int ySecondaryAmount = getNewYPosition(canvas.getWidth(), canvas.getHeight());
            int xSecondaryAmount1 = getNewX1Position(canvas.getWidth(), canvas.getHeight());
            int ySecondaryAmount1 = getNewY1Position(canvas.getWidth(), canvas.getHeight());
            // In this branch mText must parse as an integer, or parseInt throws. Values above 99
            // shrink the main text to 7dp.
            if (Integer.parseInt(mText) > 99)
                paint.setTextSize(convertToPixels(context, 7));
            canvas.drawText(mText, xSecondaryAmount, ySecondaryAmount, paint);
            paint.setColor(Color.WHITE);
            // The count gets its own size, 7dp above 99 and 11dp otherwise, independent of the
            // earlier shrink.
            if (secondaryAmount > 99)
                paint.setTextSize(convertToPixels(context, 7));
            else
                paint.setTextSize(convertToPixels(context, 11));
            canvas.drawText(String.valueOf(secondaryAmount), xSecondaryAmount1, ySecondaryAmount1, paint);
        } else {
            // Single label: x is the centre because alignment is CENTER. y centres the glyphs
            // vertically and lifts them 10 px.
            canvas.drawText(mText, getXPosition(canvas.getWidth()),
                    getYPosition(canvas.getHeight(), paint.descent(), paint.ascent()), paint);
        }

        return bm;
    }

    private static int getXPosition(int width) {
        return width / 2;
    }

    private static int getYPosition(int height, float paintDescent ,float paintAscent) {
        // ascent is negative, so subtracting half of descent+ascent lowers the baseline to centre
        // the text. For example, height 130, ascent -25 and descent 7 give 65 + 9 - 10 = 64.
        return (int)((height / 2) - ((paintDescent + paintAscent) / 2) - 10);
    }

    private static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 11dp at density 2.625 gives 28.875 + 0.5, truncated to 29.
        return (int) ((nDP * conversionScale) + 0.5f);
    }

    public static Polyline drawLineBetweenTwoCoordinates(GoogleMap googleMap, int colorResource,
                                                         LatLng initialPosition, LatLng finalPosition) {
        // The line is 15 px wide; colorResource goes directly to color(), so it must already be an
        // ARGB value.
        return googleMap.addPolyline(new PolylineOptions()
                .add(initialPosition, finalPosition).width(15).color(colorResource));
    }

    public static void animateCameraToPosition(GoogleMap googleMap, LatLng latLng) {

        // The camera position is built after this check, and animation happens only with both a
        // map and a target.
        if ((googleMap != null) && (latLng != null)) {
            // The zoom level is fixed at 16 whatever the current zoom.
            CameraPosition liberty = new CameraPosition.Builder()
                    .target(latLng).zoom(16).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(liberty));
        }
    }

    /**
     * These toggles dereference googleMap without a check, so callers must pass a ready map.
     */
    public static void setLocationUIButtonEnabled(GoogleMap googleMap, boolean enabled) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    public static void setToolbarsButtonEnabled(GoogleMap googleMap, boolean enabled) {
        googleMap.getUiSettings().setMapToolbarEnabled(enabled);
    }

    public static void setZoomControlsEnabled(GoogleMap googleMap, boolean enabled) {
        googleMap.getUiSettings().setZoomControlsEnabled(enabled);
    }

    /**
     * The four position helpers scale height - width. A square or wide bitmap gives zero or
     * negative coordinates.
     */
    private static int getNewX1Position(int width, int height) {
        int dif = height - width;
        return (int) (dif + dif * 1.8);
    }

    private static int getNewXPosition(int width, int height) {
        int dif = height - width;
        return (int) (dif * 2 - dif / 2.5);
    }

    private static int getNewY1Position(int width, int height) {
        int dif = height - width;
        return (int) (dif * 1.5);
    }

    private static int getNewYPosition(int width, int height) {
        int dif = height - width;
        return dif * 2 + dif;
    }
}
