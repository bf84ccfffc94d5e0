/*
 * Shows a map preview of the orders applied to an optimised route and lets the user either go back
 * to editing or confirm. When the child map is ready, the callback asks the host activity to run
 * route optimisation. It then pins the applied orders, adds start and end markers from
 * ChooseOrdersSingleton, zooms to the route, and requests a polyline to draw. The host must be a
 * RouteOptimisationMapsActivity, because every step is cast to it and delegated there. The view,
 * child map fragment and map references exist only from view creation until onDestroyView.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.JsonParser

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.databinding.FragmentChooseFirstOrderBinding
import me.elnetix.beetrack2.models.GroupByAddress
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters.dismissProgressDialog

class AppliedOrdersFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every access below uses a safe call,
     * so late clicks or callbacks after teardown do nothing here.
     */
    private var binding: FragmentChooseFirstOrderBinding? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * Set when the map becomes ready and cleared in onDestroyView; most handlers below re-read it
     * rather than the captured googleMap, so a result that arrives after the view is gone stops
     * early.
     */
    private var mMap: GoogleMap? = null
    /**
     * Handed to getMapAsync. Optimisation runs first, and only its success handler builds markers,
     * zooms and asks for the polyline, so each step starts after the previous one succeeds; an
     * optimisation failure only dismisses the progress dialog.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        mMap = googleMap
        (requireActivity() as RouteOptimisationMapsActivity).callRouteOptimisationApi({
            // Collects the position of each applied pin as addAppliedMarkerPins reports it; the
            // zoom below uses whatever this list holds when the start/end step calls back.
            val routeList = arrayListOf<LatLng>()
            (requireActivity() as RouteOptimisationMapsActivity).addAppliedMarkerPins(
                mMap ?: return@callRouteOptimisationApi,
                appliedChooseOrdersList = ChooseOrdersSingleton.getMutableGroupByAddressApplied()
            ) { _, chooseOrdersDataModel ->
                routeList.add(chooseOrdersDataModel.groupByAddress.latLng)
            }
            // The callback passed here runs in every case, including when neither start nor end is
            // set, so the zoom and polyline request are never skipped for routes without
            // endpoints.
            addFirstAndLastOrderMarkers(
                mMap
            ) { _, _ ->
                requireActivity().zoomToPointsWithPadding(
                    googleMap,
                    routeList
                )
                (requireActivity() as RouteOptimisationMapsActivity).requestPolyLinesForOptimisedDispatches(
                    successListener = {
                        it?.let {
                            // The response is read as a JSON object whose "polylines" member is an
                            // array of two-number arrays; a missing member gives null and nothing
                            // is drawn.
                            val jasonString = JsonParser.parseString(it.toString())
                                .asJsonObject.getAsJsonArray("polylines")
                            if (jasonString != null && jasonString.size() > 0) {
                                val latLngList = arrayListOf<LatLng>()
                                // Each element is read as [latitude, longitude], e.g. [-33.4,
                                // -70.6] becomes LatLng(-33.4, -70.6); the response order becomes
                                // the drawing order.
                                jasonString.forEach { jsonElement ->
                                    val lat = jsonElement.asJsonArray[0].asDouble
                                    val lng = jsonElement.asJsonArray[1].asDouble
                                    latLngList.add(LatLng(lat, lng))
                                }
                                if (latLngList.isNotEmpty()) {
                                    (requireActivity() as RouteOptimisationMapsActivity).drawPolylineBetweenMarkers(
                                        mMap ?: return@requestPolyLinesForOptimisedDispatches,
                                        latLngList
                                    )
                                }
                            }
                        }
                        dismissProgressDialog()
                    }, failureListener = {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.failure_get_request_message_default),
                            Toast.LENGTH_SHORT
                        ).show()
                        dismissProgressDialog()
                    })
            }
        }, failureListener = {
            dismissProgressDialog()
        })
    }

    /**
     * Used when start and end share one position. It looks for an applied order at exactly that
     * LatLng; if found, that order's data gets markerType 7, orderType 1 and slotIndex 1, and its
     * existing marker takes the combined start-and-final icon. Otherwise a new marker tagged with
     * GroupByAddress(latLng, 4) is added. Does nothing when no start is set.
     */
    private fun addBothStartAndFinalAreEqual(googleMap: GoogleMap?) {
        val start = ChooseOrdersSingleton.startMarkerPinDataModel
        val final = ChooseOrdersSingleton.endMarkerPinDataModel
        val latLng = start?.groupByAddress?.latLng ?: return
        var existentClusterItem = ChooseOrdersSingleton.getMutableGroupByAddressApplied().find {
            it.groupByAddress.latLng == latLng
        }
        if (existentClusterItem != null) {
            existentClusterItem.groupByAddress.markerType = 7
            existentClusterItem.groupByAddress.orderType = 1
            existentClusterItem.groupByAddress.slotIndex = 1
            // toJson stores a string snapshot, so the tag must be rewritten after the fields
            // change or it would keep the old values.
            existentClusterItem.marker?.tag = Gson().toJson(existentClusterItem.groupByAddress)
            val bitmapStart =
                requireActivity().getStartEndBitmap(
                    getString(R.string.text_start_and_final)
                )
            existentClusterItem.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapStart))
        } else {
            val bitmapStart =
                requireActivity().getStartEndBitmap(
                    getString(R.string.text_start_and_final)
                )
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapStart))
            // With a null map no marker is added; this code keeps the new GroupByAddress only as
            // the marker's tag, not in ChooseOrdersSingleton.
            val marker = googleMap?.addMarker(markerOptions)
            val groupByAddress = GroupByAddress(latLng, 4)
            marker?.tag = Gson().toJson(groupByAddress)
        }
    }

    /**
     * Same lookup for the start alone: an applied order at the start position is relabelled
     * markerType 5, orderType 1, slotIndex 1 with the start icon; otherwise a new start marker
     * tagged GroupByAddress(latLng, 1) is added. Returns early when no start is set.
     */
    private fun addStartMarkerDataModel(googleMap: GoogleMap?) {
        val start = ChooseOrdersSingleton.startMarkerPinDataModel
        val final = ChooseOrdersSingleton.endMarkerPinDataModel
        val latLng = start?.groupByAddress?.latLng ?: return
        var existentClusterItem = ChooseOrdersSingleton.getMutableGroupByAddressApplied().find {
            it.groupByAddress.latLng == latLng
        }
        if (existentClusterItem != null) {
            existentClusterItem.groupByAddress.markerType = 5
            existentClusterItem.groupByAddress.orderType = 1
            existentClusterItem.groupByAddress.slotIndex = 1
            existentClusterItem.marker?.tag = Gson().toJson(existentClusterItem.groupByAddress)
            val bitmapStart =
                requireActivity().getStartBitmap(
                    getString(R.string.text_start)
                )
            existentClusterItem.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapStart))
        } else {
            val bitmapStart = requireActivity().getStartBitmap(
                getString(R.string.text_start)
            )
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapStart))
            val marker = googleMap?.addMarker(markerOptions)
            val groupByAddress = GroupByAddress(latLng, 1)
            marker?.tag = Gson().toJson(groupByAddress)
        }
    }

    /**
     * Mirror of the start case, keyed on the end position: a matching applied order gets
     * markerType 6 and orderType 2, while a new marker gets GroupByAddress(latLng, 2).
     */
    private fun addEndMarkerDataModel(googleMap: GoogleMap?) {
        val start = ChooseOrdersSingleton.startMarkerPinDataModel
        val final = ChooseOrdersSingleton.endMarkerPinDataModel
        val latLng = final?.groupByAddress?.latLng ?: return
        var existentClusterItem = ChooseOrdersSingleton.getMutableGroupByAddressApplied().find {
            it.groupByAddress.latLng == latLng
        }
        if (existentClusterItem != null) {
            existentClusterItem.groupByAddress.markerType = 6
            existentClusterItem.groupByAddress.orderType = 2
            // The slot is the size of the full mutableGroupByAddressList, not of the applied list;
            // with 8 entries there, the end order gets slot 8.
            existentClusterItem.groupByAddress.slotIndex =
                ChooseOrdersSingleton.mutableGroupByAddressList.size

            existentClusterItem.marker?.tag = Gson().toJson(existentClusterItem.groupByAddress)
            val bitmapEnd = requireActivity().getEndBitmap(
                getString(R.string.text_final)
            )
            existentClusterItem.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapEnd))
        } else {
            val bitmapEnd = requireActivity().getEndBitmap(
                getString(R.string.text_final)
            )
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapEnd))
            val marker = googleMap?.addMarker(markerOptions)
            val groupByAddress = GroupByAddress(latLng, 2)
            marker?.tag = Gson().toJson(groupByAddress)
        }
    }

    /**
     * Chooses how to draw endpoints. With neither set, nothing is drawn. With both set at the same
     * position, one combined marker is drawn. Otherwise start and end are drawn separately, and
     * each helper quietly skips a missing side; e.g. start set with end null gives AreEqual false,
     * so only a start marker appears. The callback then receives both positions, either possibly
     * null.
     */
    fun addFirstAndLastOrderMarkers(
        googleMap: GoogleMap?,
        function: ((LatLng?, LatLng?) -> Unit)? = null,

        ) {
        //First order
        val start = ChooseOrdersSingleton.startMarkerPinDataModel
        // Last marker
        val final = ChooseOrdersSingleton.endMarkerPinDataModel
        val startLatLng = start?.groupByAddress?.latLng
        val finalLatLng = final?.groupByAddress?.latLng
        // Two nulls also compare equal, which is why the both-null case returns before this flag
        // is used.
        val AreEqual = startLatLng == finalLatLng
        if (start == null && final == null) {
            function?.invoke(null, null)
            return
        }
        if (start != null && AreEqual) {
            addBothStartAndFinalAreEqual(googleMap)
        } else {
            addStartMarkerDataModel(googleMap)
            addEndMarkerDataModel(googleMap)
        }
        function?.invoke(
            start?.groupByAddress?.latLng,
            final?.groupByAddress?.latLng
        )
    }

    private fun addCallBacks() {
        (requireActivity() as RouteOptimisationMapsActivity).addApplyButtonListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_choose_first_order,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps getMapAsync from being registered twice while the view lives; onDestroyView resets
        // mapFragment, so a recreated view looks up its new child map again.
        if (mapFragment == null) {
            mapFragment =
                childFragmentManager.findFragmentById(R.id.firstOrderMapFragment) as SupportMapFragment?
            mapFragment?.getMapAsync(callback)
        }

        binding?.tvUndo?.text = getText(R.string.text_continue_editing)
        binding?.tvApply?.text = getText(R.string.text_confirm)
        getString(R.string.text_route_preview)

        // Both buttons only forward to the host activity, calling removeAppliedFragment and
        // confirmRouteOptimisation respectively.
        binding?.tvUndo?.let {
            it.setOnClickListenerWithAnimation {
                (requireActivity() as RouteOptimisationMapsActivity).removeAppliedFragment()
            }
        }
        binding?.tvApply?.let {
            it.setOnClickListenerWithAnimation {
                (requireActivity() as RouteOptimisationMapsActivity).confirmRouteOptimisation()
            }
        }
    }

    /**
     * Hiding or showing does not move the fragment's lifecycle state, so these direct calls run
     * the onPause/onResume overrides on each visibility change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {


            this.onPause()

        } else {
            this.onResume()

        }
    }

    /**
     * Drops all view and map references; pending API callbacks that re-read mMap then return early
     * instead of touching a destroyed map.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mapFragment = null
        mMap = null
    }

}
