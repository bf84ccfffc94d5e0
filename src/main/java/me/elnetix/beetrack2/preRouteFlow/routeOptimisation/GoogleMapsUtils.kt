/*
 * Renders marker pins for grouped order addresses into bitmaps and places them on a Google Map,
 * plus camera, polyline, marker animation and click helpers. Each getXxxBitmap fills a
 * MarkerDataModel and passes it to createCustomMarker, which inflates custom_marker_layout and
 * draws it into a bitmap. The getXxxBitmapDescriptor wrappers turn those bitmaps into icons for
 * the addXxxMarker functions. The batch functions store each new marker on its
 * ChooseOrdersDataModel, and every marker carries its GroupByAddress as a JSON tag that
 * getGroupByAddressFromTag and getTag parse back.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.databinding.CustomMarkerLayoutBinding
import me.elnetix.beetrack2.models.GroupByAddress

/**
 * Zoom level for map camera moves; the applied-pin camera move below uses the same value written
 * as a literal.
 */
const val MAP_ZOOM = 8f

/**
 * Renders one marker view offscreen and returns it as a bitmap sized to the view's measured size,
 * which is never the full screen unless the content fills it.
 */
fun Activity.createCustomMarker(markerDataModel: MarkerDataModel): Bitmap {
    val customMarkerView: CustomMarkerLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.custom_marker_layout, null, false)
    // The pin drawable is applied before measuring, so the measured size reflects the chosen
    // drawable.
    GoogleMapsBindingAdapters.setMarkerPinDrawable(customMarkerView, markerDataModel)
    val displayMetrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    customMarkerView.root.layoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    // Raw pixel counts have zero mode bits, so the view system reads them as UNSPECIFIED measure
    // specs and the view measures to its own content size.
    customMarkerView.root.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
    customMarkerView.root.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    customMarkerView.root.buildDrawingCache()
    // The bitmap uses the measured size, not the screen-sized layout bounds, so drawing is clipped
    // to the content.
    val bitmap = Bitmap.createBitmap(
        customMarkerView.root.measuredWidth, customMarkerView.root.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    customMarkerView.root.draw(canvas)
    return bitmap
}

fun Activity.addDefaultMarkers(
    googleMap: GoogleMap,
    lisOfChooseOrdersDataModel: List<ChooseOrdersDataModel>,
    markerAddedCallBack: ((index: Int, chooseOrdersDataModel: ChooseOrdersDataModel) -> Unit)? = null
) {
    // orderType picks the pin style: 0 default, 1 first order, 2 last order. Any other value adds
    // no marker and leaves the item's marker as it was, but the callback still runs for that item.
    lisOfChooseOrdersDataModel.forEachIndexed { index, chooseOrdersDataModel ->
        when (chooseOrdersDataModel.groupByAddress.orderType) {
            // default order
            0 -> {
                val defaultMarker = addSingleDefaultMarker(
                    googleMap,
                    chooseOrdersDataModel.groupByAddress
                )
                chooseOrdersDataModel.marker = defaultMarker
            }

            // first order
            1 -> {
                val firstOrderMarker = addSingleFirstOrderMarker(
                    googleMap,
                    chooseOrdersDataModel.groupByAddress
                )
                chooseOrdersDataModel.marker = firstOrderMarker
            }

            // last order
            2 -> {
                val lastOrderMarker = addSingleLastOrderMarker(
                    googleMap,
                    chooseOrdersDataModel.groupByAddress
                )
                chooseOrdersDataModel.marker = lastOrderMarker
            }

            else -> {}
        }
        // Called after the marker is stored, so the callback can read
        // chooseOrdersDataModel.marker, which stays null if the map returned no marker.
        markerAddedCallBack?.invoke(index, chooseOrdersDataModel)
    }
}

fun Activity.addAppliedMarkerPins(
    googleMap: GoogleMap,
    appliedChooseOrdersList: List<ChooseOrdersDataModel>,
    markerAddedCallBack: ((index: Int, chooseOrdersDataModel: ChooseOrdersDataModel) -> Unit)? = null
) {
    // Every item gets an applied pin, whatever its orderType.
    appliedChooseOrdersList.forEachIndexed { index, chooseOrdersDataModel ->
        chooseOrdersDataModel.marker = (
            addAppliedMarker(
                googleMap,
                chooseOrdersDataModel.groupByAddress
            )
        )
        // Only the first item centres the camera, so with an empty list the camera does not move.
        if (index == 0) {
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    chooseOrdersDataModel.groupByAddress.latLng,
                    8f
                )
            )
        }
        markerAddedCallBack?.invoke(index, chooseOrdersDataModel)
    }
}



/**
 * Unlike the other marker adders, this leaves zIndex at the map's default.
 */
fun Activity.addAppliedMarker(googleMap: GoogleMap, groupByAddress: GroupByAddress): Marker? {
    val marker = googleMap.addMarker(
        MarkerOptions().position(groupByAddress.latLng)
            .icon(getAppliedBitmapDescriptor(groupByAddress)).anchor(0.5f, 1f)
    )
    // The JSON tag is what getGroupByAddressFromTag parses, so the tag must stay a JSON String of
    // GroupByAddress.
    marker?.tag = Gson().toJson(groupByAddress) // Store groupByAddress in the tag
    return marker
}

/**
 * Anchor (0.5, 1) puts the pin's bottom centre on the coordinate; the same anchor is used by every
 * marker adder here.
 */
fun Activity.addSingleDefaultMarker(googleMap: GoogleMap, groupByAddress: GroupByAddress): Marker? {
    val marker = googleMap.addMarker(
        MarkerOptions().position(groupByAddress.latLng)
            .icon(getDefaultBitmapDescriptor(groupByAddress)).anchor(0.5f, 1f)
    )
    marker?.tag = Gson().toJson(groupByAddress) // Store groupByAddress in the tag
    marker?.zIndex = 0f
    return marker
}

/**
 * Same as addSingleDefaultMarker but with the last-order pin and a grey count badge.
 */
fun Activity.addSingleLastOrderMarker(
    googleMap: GoogleMap,
    groupByAddress: GroupByAddress
): Marker? {
    val marker =
        googleMap.addMarker(
            MarkerOptions().position(groupByAddress.latLng)
                .icon(getLastOrderBitmapDescriptor(groupByAddress)).anchor(0.5f, 1f)
        )
    marker?.tag = Gson().toJson(groupByAddress) // Store groupByAddress in the tag
    marker?.zIndex = 0f
    return marker
}

/**
 * Same as addSingleDefaultMarker but with the first-order pin and a blue count badge.
 */
fun Activity.addSingleFirstOrderMarker(
    googleMap: GoogleMap,
    groupByAddress: GroupByAddress
): Marker? {
    val marker =
        googleMap.addMarker(
            MarkerOptions().position(groupByAddress.latLng)
                .icon(getFirstOrderBitmapDescriptor(groupByAddress)).anchor(0.5f, 1f)
        )
    marker?.tag = Gson().toJson(groupByAddress) // Store groupByAddress in the tag
    marker?.zIndex = 0f
    return marker
}

/**
 * Returns an empty list when the extra is absent; the JSON is parsed as a list of DispatchEntity.
 */
fun Intent.getDispatchesListFromIntent(key: String): List<DispatchEntity> {
    val json = this.getStringExtra(key)
    return if (json != null) {
        // TypeToken keeps the generic element type that erasure would drop, so Gson builds
        // DispatchEntity objects rather than maps.
        val type = object : TypeToken<List<DispatchEntity>>() {}.type
        Gson().fromJson(json, type)
    } else {
        emptyList()
    }
}

/**
 * Plays a 200 ms grow-and-shrink pulse by swapping between six pre-scaled icons, ending on the
 * original-size icon.
 */
fun Marker.animateMarkerWithPulse(originalBitmap: Bitmap) {
    val animator = ValueAnimator.ofFloat(0.5f, 1f).apply {
        duration = 100L // Duration for a single pulse
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1 // Pulse once
    }

    val iconSizes = ArrayList<Bitmap>()

    // Create 6 icons, with a scaling factor from 1 to 1.5 times the original size
    for (i in 0..5) {
        // Scale factors run 1.0, 1.1, 1.2, 1.3, 1.4, 1.5 for i = 0..5.
        val scaleFactor = 1f + (0.5f * i / 5) // Increase scale from 1 to 1.5
        val scaledBitmap = Bitmap.createScaledBitmap(
            originalBitmap,
            (originalBitmap.width * scaleFactor).toInt(),
            (originalBitmap.height * scaleFactor).toInt(),
            true
        )
        iconSizes.add(scaledBitmap)
    }
    this.setAnchor(0.5f, 1f)

    animator.addUpdateListener { valueAnimator ->
        val index = (valueAnimator.animatedFraction * 5).toInt()
        this.setIcon(BitmapDescriptorFactory.fromBitmap(iconSizes[index]))
        this.setAnchor(0.5f, 1f) // keep the anchor at the bottom center
    }

    animator.start()
}

/**
 * Returns null for a marker whose tag was never set or is not a String.
 */
fun Marker.getGroupByAddressFromTag(): GroupByAddress? {
    val tag = this.tag
    return if (tag is String) {
        // Gson builds a new GroupByAddress from the JSON, so changes to the result do not reach
        // the marker's tag or the singleton's data.
        Gson().fromJson(tag, GroupByAddress::class.java)
    } else {
        null
    }
}

/**
 * Reads back the address stored in the tag of the marker placed for this address, or null when no
 * tagged marker is held for it.
 */
fun GoogleMap.getTag(groupByAddress: GroupByAddress): GroupByAddress? {
    return ChooseOrdersSingleton.getChooseOrdersDataModelByGroupByAddress(groupByAddress)
        ?.marker?.getGroupByAddressFromTag()
}

/**
 * Jumps to the point at zoom 12 with moveCamera, so there is no animated transition.
 */
fun GoogleMap.animateCameraMove(latLng: LatLng) {
    this.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
}

/**
 * Shrinks the icon from 1.5 times to the original size over 250 ms, building a new unfiltered
 * bitmap on every frame. The last frame is the original size.
 */
fun Marker.animateUndoMarkerAnimation(originalBitmap: Bitmap) {
    val animator = ValueAnimator.ofFloat(1.5f, 1f).apply {
        duration = 250L // Duration for a single pulse
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 0 // Pulse once
    }

    animator.addUpdateListener { valueAnimator ->
        val scaleFactor = valueAnimator.animatedValue as Float
        val scaledBitmap = Bitmap.createScaledBitmap(
            originalBitmap,
            (originalBitmap.width * scaleFactor).toInt(),
            (originalBitmap.height * scaleFactor).toInt(),
            false
        )
        this.setIcon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
    }

    animator.start()
}

/**
 * Start pin with the given text in the badge; position index is fixed at 0 for all three start and
 * end builders.
 */
fun Activity.getStartBitmap(startEnd: String): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = 0
            noOfItems = startEnd
            noOfItemsDrawable = R.drawable.bg_marker_start_end
            markerPinDrawable = R.drawable.ic_mannual_start_pin
        }
    )
}

/**
 * Uses the end flag pin with the start-and-end badge background.
 */
fun Activity.getStartEndBitmap(startEnd: String): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = 0
            noOfItems = startEnd
            noOfItemsDrawable = R.drawable.bg_marker_start_end
            markerPinDrawable = R.drawable.ic_mannual_end_flag
        }
    )
}

/**
 * Uses the end flag pin with the start-and-end badge background.
 */
fun Activity.getEndBitmap(startEnd: String): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = 0
            noOfItems = startEnd
            noOfItemsDrawable = R.drawable.bg_marker_start_end
            markerPinDrawable = R.drawable.ic_mannual_end_flag
        }
    )
}

/**
 * The four descriptor wrappers each render a new bitmap per call, so every marker gets its own
 * bitmap.
 */
fun Activity.getLastOrderBitmapDescriptor(groupByAddress: GroupByAddress): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(
        getLastOrderBitmap(groupByAddress)
    )
}

fun Activity.getFirstOrderBitmapDescriptor(groupByAddress: GroupByAddress): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(
        getFirstOrderBitmap(groupByAddress)
    )
}

fun Activity.getDefaultBitmapDescriptor(groupByAddress: GroupByAddress): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(
        getDefaultBitmap(groupByAddress)
    )
}

fun Activity.getAppliedBitmapDescriptor(groupByAddress: GroupByAddress): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(
        getAppliedBitmap(groupByAddress)
    )
}

/**
 * The badge text is the count of dispatches at this address, for example "3" for three dispatches;
 * slotIndex sets the position index.
 */
fun Activity.getLastOrderBitmap(groupByAddress: GroupByAddress): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = groupByAddress.slotIndex
            noOfItems = groupByAddress.dispatchEntityList.size.toString()
            noOfItemsDrawable = R.drawable.bg_marker_count_grey
            markerPinDrawable = R.drawable.ic_mannual_last_order_pin
        }
    )
}

fun Activity.getFirstOrderBitmap(groupByAddress: GroupByAddress): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = groupByAddress.slotIndex
            noOfItems = groupByAddress.dispatchEntityList.size.toString()
            noOfItemsDrawable = R.drawable.bg_marker_count_blue
            markerPinDrawable = R.drawable.ic_mannual_first_order
        }
    )
}

/**
 * Default and applied pins share the yellow count badge and differ only in the pin drawable.
 */
fun Activity.getDefaultBitmap(groupByAddress: GroupByAddress): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = groupByAddress.slotIndex
            noOfItems = groupByAddress.dispatchEntityList.size.toString()
            noOfItemsDrawable = R.drawable.bg_marker_count_yellow
            markerPinDrawable = R.drawable.ic_mannual_unselected_pin
        }
    )
}

fun Activity.getAppliedBitmap(groupByAddress: GroupByAddress): Bitmap {
    return this.createCustomMarker(
        MarkerDataModel().apply {
            markerPositionIndex = groupByAddress.slotIndex
            noOfItems = groupByAddress.dispatchEntityList.size.toString()
            noOfItemsDrawable = R.drawable.bg_marker_count_yellow
            markerPinDrawable = R.drawable.ic_mannual_applied_pin
        }
    )
}

/**
 * Joins the points in list order with a 5 px line in beetrackYellow; reorder the list to change
 * the path.
 */
fun Activity.drawPolylineBetweenMarkers(googleMap: GoogleMap, markerPositions: List<LatLng>) {
    val polylineOptions = PolylineOptions().apply {
        addAll(markerPositions)
        width(5f)
        color(ContextCompat.getColor(this@drawPolylineBetweenMarkers, R.color.beetrackYellow))
    }
    googleMap.addPolyline(polylineOptions)
}

/**
 * Fits the camera so all points are visible, with padding given in dp.
 */
fun Activity.zoomToPointsWithPadding(map: GoogleMap, points: List<LatLng>, paddingDp: Int = 80) {
    // LatLngBounds.Builder.build throws when no point was included, so an empty list must return
    // early.
    if (points.isEmpty()) return

    val builder = LatLngBounds.Builder()
    points.forEach { builder.include(it) }

    val bounds = builder.build()
    // For example, 80 dp at density 2.75 gives 220 px.
    val paddingPixels =
        (paddingDp * resources.displayMetrics.density).toInt() // Convert DP to pixels

    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, paddingPixels)
    map.animateCamera(cameraUpdate, 1000, null) // 1000ms for smooth transition
}

fun View.setOnClickListenerWithAnimation(
    onClick: () -> Unit,
) {
    // Both animations are loaded once, when the listener is set, and reused on every click.
    val animationIn: Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin)
    val animationOut: Animation = AnimationUtils.loadAnimation(context, R.anim.zoomout)
    this.setOnClickListener {
        // Clicks are ignored until the coroutine re-enables the view, so rapid taps fire onClick
        // once per 500 ms window.
        this.isClickable = false
        // A new main-thread scope is made per click; onClick runs on the main thread after the
        // delay, not right away.
        CoroutineScope(Dispatchers.Main).launch {
            this@setOnClickListenerWithAnimation.startAnimation(animationIn)
            this@setOnClickListenerWithAnimation.startAnimation(animationOut)
            delay(500)
            this@setOnClickListenerWithAnimation.isClickable = true
            onClick()
        }
    }
}
