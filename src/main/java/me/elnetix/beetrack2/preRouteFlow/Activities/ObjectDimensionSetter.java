/*
 * Resizes views to fixed fractions of the screen size, which is read from the system display
 * metrics rather than from the view's own context. Images are made square from the screen width,
 * and the map fragment's height also follows the width. The text field and layout heights follow
 * the screen height. Each method writes the size straight onto the view, so the view must already
 * have layout params, and the map fragment must already have created its view.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A <code>ObjectDimensionSetter</code> is just a class that takes images, text fields,
 * map fragments and layouts and changes their size relative to the Screen
 */


public class ObjectDimensionSetter {

	public static void setImageSize(ImageView image) {
		int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

		ViewGroup.LayoutParams params = image.getLayoutParams();
		// Both sides use the width, so the image stays square: on a 1080 px wide screen it becomes
		// 432 x 432.
		params.height = (int) Math.round(0.4 * screenWidth);
		params.width = (int) Math.round(0.4 * screenWidth);
		image.setLayoutParams(params);
	}

	public static void setImageSurfaceViewSize(ImageView image) {
		int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.height = (int) Math.round(0.8 * screenWidth);
		params.width = (int) Math.round(0.8 * screenWidth);
		image.setLayoutParams(params);
	}


	public static void setMapFragmentSize(SupportMapFragment mapFragment) {
		int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

		// getView() is non-null only after the fragment has created its view, so call this after
		// that point.
		ViewGroup.LayoutParams params = mapFragment.getView().getLayoutParams();

		// Only the height is changed and the width is left as laid out: 1080 px wide gives a 324
		// px tall map.
		params.height = (int) Math.round(0.3 * screenWidth);
		mapFragment.getView().setLayoutParams(params);
	}

	public static void setEditTextSize(EditText text) {
		int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

		double low_height = 0.2 * screenHeight;
		int height = (int) Math.round(low_height);
		text.setHeight(height);
	}

	public static void setRoutesRelativeLayouttSize(RelativeLayout layout) {
		int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

		double low_height = 0.1 * screenHeight;
		int height = (int) Math.round(low_height);
		// This sets a minimum and not a fixed height: on a 1920 px tall screen the layout is at
		// least 192 px tall.
		layout.setMinimumHeight(height);
	}
}
