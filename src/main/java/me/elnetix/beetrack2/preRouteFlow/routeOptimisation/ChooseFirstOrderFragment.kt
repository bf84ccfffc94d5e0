/*
 * Shows a map of grouped order addresses and lets the user pick which ones go first (orderType 1,
 * counted up from slot 1) or last (orderType 2, counted down from the list size). When the map is
 * ready, the callback draws default markers and places the start and end pins through
 * addFirstAndLastOrderMarkers. It then redraws the task markers and installs a click listener that
 * routes each click to updateFirstOrderSlotPositions or updateLastOrderSlotPositions, based on the
 * host activity's currentSelectedButton. All shared state (the models, the start and end pins and
 * the undo history) lives in ChooseOrdersSingleton. Every change to a GroupByAddress is written
 * back to its marker tag as Gson JSON, so the model and the tag must always be updated together.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.application.BeetrackApplication
import me.elnetix.beetrack2.databinding.FragmentChooseFirstOrderBinding
import me.elnetix.beetrack2.helpers.SnackbarHelper
import me.elnetix.beetrack2.models.GroupByAddress

/**
 * Fragment hosted by RouteOptimisationMapsActivity; most methods cast requireActivity() to that
 * type, so any other host throws ClassCastException.
 */
class
ChooseFirstOrderFragment : Fragment() {

    // Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls after
    // the view is gone leave the UI untouched.
    private var binding: FragmentChooseFirstOrderBinding? = null


    // Assigned in addCallBacks once the map is ready; until then it is null, and a ?.invoke() from
    // the host does nothing. Tab 0 repaints markers for first-order mode, tab 1 for last-order
    // mode.
    var buttonTabChanged: ((Int) -> Unit)? = null
    // Invoked by the tvApply click only while the network is reachable; the Boolean it returns is
    // ignored here.
    var applyButtonListener: (() -> Boolean)? = null

    // Captured in the map-ready callback and nulled in onDestroyView; the route-optimisation
    // listener installed in addCallBacks reads it at call time, so it may pass null.
    private var mMap: GoogleMap? = null
    // Non-null means getMapAsync was already requested for the current view; onDestroyView resets
    // it so a recreated view asks again.
    private var mapFragment: SupportMapFragment? = null
    // Order matters here: default markers are drawn first, the start and end pins are placed
    // second, the collected task markers are rebuilt third, and the click listener and activity
    // callbacks are wired last.
    private val callback = OnMapReadyCallback { googleMap ->
        mMap = googleMap
        // Gathers every model reported by addDefaultMarkers so their markers can be rebuilt after
        // the pins may have changed their GroupByAddress.
        val listAdded = mutableListOf<ChooseOrdersDataModel>()

        requireActivity().addDefaultMarkers(googleMap, ChooseOrdersSingleton.mutableGroupByAddressList) { _, dataModel ->
            listAdded.add(dataModel)
        }

        // addFirstAndLastOrderMarkers invokes this lambda on both of its exits, so the rebuild
        // runs even when a start or end position is missing.
        addFirstAndLastOrderMarkers(googleMap) {
            listAdded.forEach {
                // Copies latLng, markerType, orderType and slotIndex from the tag into a new
                // GroupByAddress, so the fresh marker's JSON tag carries all four fields.
                googleMap.getTag(it.groupByAddress)?.let { tag ->
                    val address = GroupByAddress(
                        tag.latLng,
                        tag.markerType
                    ).apply { orderType = tag.orderType; slotIndex = tag.slotIndex }
                    // The old marker is removed first; otherwise two markers would stack at the
                    // same position and only the new one would be tracked.
                    it.marker?.remove()
                    val marker = googleMap.addMarker(
                        MarkerOptions()
                            .position(address.latLng)
                            .icon(requireActivity().getDefaultBitmapDescriptor(address))
                    )

                    // This JSON is what getGroupByAddressFromTag parses on the next click, so it
                    // must mirror the model's current fields.
                    marker?.tag = Gson().toJson(address)
                    it.marker = marker
                }
            }
        }

        // Returning true at the end consumes the click, so the map skips its default camera move
        // and info window.
        googleMap.setOnMarkerClickListener { marker ->
            val groupByAddress = marker.getGroupByAddressFromTag()
            // Only markers whose markerType is 0 react to selection; start and end pins carry
            // other markerType values and are ignored, as is a tag that fails to parse (null
            // compares unequal to 0).
            val isDefault: Boolean = groupByAddress?.markerType == 0
            val chooseOrdersDataModel =
                ChooseOrdersSingleton.getChooseOrdersDataModelByGroupByAddress(groupByAddress)

            chooseOrdersDataModel?.let { item ->
                item.marker = marker
                if (isDefault) {
                    // Send the previously clicked marker back to the base z-index
                    val previousMarker = ChooseOrdersSingleton.getPreviousMarker()
                    val previousChooseOrdersDataModel = ChooseOrdersSingleton.mutableGroupByAddressList
                        .find { it.groupByAddress.latLng == previousMarker?.latLng }
                    // Lowers the previously picked marker from the zIndex 10 that
                    // addFirstOrderSlotPositions gave it, so only the latest pick is drawn on top.
                    previousChooseOrdersDataModel?.marker?.zIndex = 0.0F
                    // The Boolean returned when recording this click becomes the undo button's
                    // enabled state.
                    enableDisableUndoButton(
                        ChooseOrdersSingleton.setPreviousMarkerClicked(
                            item.groupByAddress
                        )
                    )

                    // Two separate single-branch whens: value 0 runs only the first-order update
                    // and value 1 only the last-order update; any other value runs neither.
                    when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                        0 -> updateFirstOrderSlotPositions(item)
                    }

                    when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                        1 -> updateLastOrderSlotPositions(item)
                    }

                }
            }

            true
        }

        addCallBacks()

    }


    // Used when the start and end positions are identical. If the stored start pin is an existing
    // task (markerType 7), it first shifts slots and restores that task's icon. Then it either
    // marks the order at the start position with markerType 7, orderType 1 and slot 1, or adds a
    // separate marker there. Returns without changes when startPosition is null.
    private fun addBothStartAndFinalAreEqual(googleMap: GoogleMap?) {
        val addingPoint: LatLng =
            (requireActivity() as RouteOptimisationMapsActivity).startPosition ?: return
        if (ChooseOrdersSingleton.startMarkerPinDataModel != null &&
            ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress != null &&
            ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress?.markerType == 7) {

            val previousStartMarker: GroupByAddress? =
                ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress
            // Looks up the order by coordinates, because the pin's own model may hold a
            // GroupByAddress that is different from the one in the list.
            val previousStartOrder: ChooseOrdersDataModel? =
                ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                    dataModel.groupByAddress.latLng == previousStartMarker?.latLng
                }
            updateStartOrderSlotPositions(addingPoint, previousStartOrder)

            // Only a previous start that sat in the first-order sequence gets slot 1 and the
            // combined start-and-final icon back.
            if (previousStartOrder != null && previousStartMarker?.orderType == 1) {
                previousStartOrder.groupByAddress.slotIndex =
                    1
                previousStartOrder.marker?.tag = Gson().toJson(previousStartOrder.groupByAddress)
                val bitmap = requireActivity().getStartEndBitmap(
                    getString(R.string.text_start_and_final)
                )
                previousStartOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                // Records this order as the single pin that serves as both start and end.
                ChooseOrdersSingleton.setBothStartAndEndMarkerDataModel(previousStartOrder)
            }

        }


        // if start marker bitmap is already a task marker, update the bitmap
        val newStartMarker =
            ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel -> dataModel.groupByAddress.latLng == addingPoint }

        // Matches by exact LatLng equality, so a start position that differs by any fraction of a
        // degree from an order creates a separate marker instead.
        if (newStartMarker != null) {
            // Slot shifting runs before the fields below are overwritten, because
            // updateStartOrderSlotPositions reads this model's current slotIndex and orderType.
            updateStartOrderSlotPositions(addingPoint, newStartMarker)
            newStartMarker.groupByAddress.markerType = 7
            newStartMarker.groupByAddress.orderType =
                1
            newStartMarker.groupByAddress.slotIndex =
                1
            newStartMarker.marker?.tag = Gson().toJson(newStartMarker.groupByAddress)
            val bitmap = requireActivity().getStartEndBitmap(
                getString(R.string.text_start_and_final)
            )
            newStartMarker.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            ChooseOrdersSingleton.setBothStartAndEndMarkerDataModel(newStartMarker)

        } else {
            // otherwise add a new marker at the start position
            val markerOptions = MarkerOptions()
                .position(addingPoint)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        requireActivity().getStartEndBitmap(
                            getString(R.string.text_start_and_final)
                        )
                    )
                )
            // A null map yields a null marker, but the model is still stored as the pin, so later
            // icon and tag calls on it do nothing.
            val marker = googleMap?.addMarker(markerOptions)
            // The second constructor argument is markerType (the callback builds GroupByAddress
            // the same way), so this pin's markerType is 4 and clicks ignore it.
            val groupByAddress = GroupByAddress(addingPoint, 4)
            marker?.tag = Gson().toJson(groupByAddress)
            val ordersDataModel = ChooseOrdersDataModel(groupByAddress, marker)
            ChooseOrdersSingleton.setBothStartAndEndMarkerDataModel(ordersDataModel)
        }
    }

    // Same flow as addBothStartAndFinalAreEqual, but for a start position that differs from the
    // end. An order at the start position becomes markerType 5, orderType 1 and slot 1; otherwise
    // a separate start marker with markerType 1 is added. Returns early when startPosition is
    // null.
    private fun addStartMarkerDataModel(googleMap: GoogleMap?) {
        val addingPoint: LatLng =
            (requireActivity() as RouteOptimisationMapsActivity).startPosition ?: return

        // The latLng check skips the restore when the start position has not moved, so a repeated
        // call does not shift slots twice.
        if (ChooseOrdersSingleton.startMarkerPinDataModel != null &&
            ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress != null &&
            ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress?.latLng != addingPoint &&
            ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress?.markerType == 5) {

            val previousStartMarker: GroupByAddress? =
                ChooseOrdersSingleton.startMarkerPinDataModel?.groupByAddress
            val previousStartOrder: ChooseOrdersDataModel? =
                ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                    dataModel.groupByAddress.latLng == previousStartMarker?.latLng
                }
            // Runs even when previousStartOrder is null; it then uses previousMarkerSlotIndex 0.
            updateStartOrderSlotPositions(addingPoint, previousStartOrder)

            // Only a previous start that is still a first order gets slot 1 and the start icon
            // again; otherwise the pin model is left as it was.
            if (previousStartOrder != null && previousStartMarker?.orderType == 1) {
                previousStartOrder.groupByAddress.slotIndex =
                    1
                previousStartOrder.marker?.tag = Gson().toJson(previousStartOrder.groupByAddress)
                val bitmap = requireActivity().getStartBitmap(
                    getString(R.string.text_start)
                )
                previousStartOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                ChooseOrdersSingleton.startMarkerPinDataModel = previousStartOrder
            }

        }


        // if start marker bitmap is already a task marker, update the bitmap
        val newStartMarker =
            ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel -> dataModel.groupByAddress.latLng == addingPoint }

        if (newStartMarker != null) {
            updateStartOrderSlotPositions(addingPoint, newStartMarker)
            // These overwrites come after the slot shift above, which still needed the model's old
            // slotIndex and orderType.
            newStartMarker.groupByAddress.markerType = 5
            newStartMarker.groupByAddress.orderType =
                1
            newStartMarker.groupByAddress.slotIndex =
                1
            newStartMarker.marker?.tag = Gson().toJson(newStartMarker.groupByAddress)
            val bitmap = requireActivity().getStartBitmap(
                getString(R.string.text_start)
            )
            newStartMarker.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            ChooseOrdersSingleton.startMarkerPinDataModel = newStartMarker

        } else {
            // otherwise add a new marker at the start position
            val markerOptions = MarkerOptions()
                .position(addingPoint)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        requireActivity().getStartBitmap(
                            getString(R.string.text_start)
                        )
                    )
                )
            val marker = googleMap?.addMarker(markerOptions)
            // markerType 1 marks a separate start marker, which the click listener ignores because
            // it requires markerType 0.
            val groupByAddress = GroupByAddress(addingPoint, 1)
            marker?.tag = Gson().toJson(groupByAddress)
            val ordersDataModel = ChooseOrdersDataModel(groupByAddress, marker)
            ChooseOrdersSingleton.startMarkerPinDataModel = ordersDataModel
        }
    }

    /**
     * Update the start order slot positions
     * If the previous start order is a first order, increase by 1 the first order slot indexes not above its slot index,
     * otherwise increase by 1 the last order slot indexes below it.
     * For display set bitmap for them
     *
     * @param addingPoint : Current Start marker LatLng
     *
     * */
    private fun updateStartOrderSlotPositions(
        addingPoint: LatLng?,
        previousStartOrder: ChooseOrdersDataModel? = null
    ) {
        // With no previous start order, the comparisons below use 0 as the reference slot.
        val previousMarkerSlotIndex: Int = previousStartOrder?.groupByAddress?.slotIndex ?: 0

        val newStartMarker: ChooseOrdersDataModel? =
            if (previousStartOrder != null &&
                previousStartOrder.groupByAddress?.orderType == 1
            ) {
                // For a previous first order, the anchor is the first-order model sitting in slot
                // 1.
                ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                    dataModel.groupByAddress.orderType == 1 &&
                        dataModel.groupByAddress.slotIndex == 1
                }
            } else {
                ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                    dataModel.groupByAddress.latLng == dataModel.groupByAddress.latLng
                }
            }

        // Nothing shifts when there is no anchor or when it has no coordinates.
        if (newStartMarker != null && newStartMarker.groupByAddress.latLng != null) {
            if (previousStartOrder != null && previousStartOrder.groupByAddress?.orderType == 1) {
                // In the first-order case, stops when the slot-1 order already stands at the new
                // start point, since the sequence is already aligned.
                if (newStartMarker.groupByAddress.latLng == null ||
                    newStartMarker.groupByAddress.latLng == addingPoint) {
                    return
                }
            } else {
                // In the other case, shifting happens only when the anchor's coordinates equal the
                // new start point.
                if (newStartMarker.groupByAddress.latLng == null ||
                    newStartMarker.groupByAddress.latLng != addingPoint) {
                    return
                }
            }

            // First orders are shifted when the previous start was a first order; otherwise last
            // orders (orderType 2) are shifted.
            val filteredData =
                if (previousStartOrder != null && previousStartOrder.groupByAddress?.orderType == 1) {
                    ChooseOrdersSingleton.mutableGroupByAddressList.filter { dataModel -> dataModel.groupByAddress.orderType == 1 }
                } else {
                    ChooseOrdersSingleton.mutableGroupByAddressList.filter { dataModel -> dataModel.groupByAddress.orderType == 2 }
                }

            // Example for first orders with previousMarkerSlotIndex 3: models in slots 1, 2 and 3
            // move to 2, 3 and 4, while slots 4 and 5 stay put. For last orders the test is
            // strict, so only slots below 3 are moved.
            filteredData.forEachIndexed { index, dataModel ->
                if (previousStartOrder != null && previousStartOrder.groupByAddress?.orderType == 1) {
                    if (dataModel.groupByAddress.slotIndex > previousMarkerSlotIndex) {
                        return@forEachIndexed
                    }
                } else {
                    if (dataModel.groupByAddress.slotIndex >= previousMarkerSlotIndex) {
                        return@forEachIndexed
                    }
                }


                // increase the slot index by 1
                dataModel.groupByAddress.slotIndex = dataModel.groupByAddress.slotIndex + 1
                dataModel.marker?.tag = Gson().toJson(dataModel.groupByAddress)

                // Tab 0 draws orderType 1 with the first-order bitmap and others with the
                // last-order bitmap; tab 1 swaps the two.
                when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                    0 -> {
                        val bitmap: Bitmap =
                            if (dataModel.groupByAddress.orderType == 1) {
                                requireActivity().getFirstOrderBitmap(dataModel.groupByAddress)
                            } else {
                                requireActivity().getLastOrderBitmap(dataModel.groupByAddress)
                            }
                        dataModel.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
                when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                    1 -> {
                        val bitmap: Bitmap =
                            if (dataModel.groupByAddress.orderType == 1) {
                                requireActivity().getLastOrderBitmap(dataModel.groupByAddress)
                            } else {
                                requireActivity().getFirstOrderBitmap(dataModel.groupByAddress)
                            }
                        dataModel.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            }
        }
    }

    // Closes the gap left when an order stops being the end pin. It finds the last order in the
    // final slot (slotIndex equal to the list size) and returns if there is none or if it already
    // sits at addingPoint. Otherwise every last order whose slotIndex is not below the previous
    // end's slot drops by 1. Example: with list size 6 and previous slot 4, last orders in slots
    // 4, 5 and 6 become 3, 4 and 5.
    private fun updateEndOrderSlotPositions(
        addingPoint: LatLng?,
        previousEndOrder: ChooseOrdersDataModel? = null
    ) {
        val previousMarkerSlotIndex: Int = previousEndOrder?.groupByAddress?.slotIndex ?: 0

        val lastEndOrder =
            ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                dataModel.groupByAddress.orderType == 2 &&
                    dataModel.groupByAddress.slotIndex == ChooseOrdersSingleton.mutableGroupByAddressList.size
            }

        if (lastEndOrder != null && lastEndOrder.groupByAddress.latLng != null) {
            if (lastEndOrder.groupByAddress.latLng == addingPoint) {
                return
            }


            val filteredData =
                ChooseOrdersSingleton.mutableGroupByAddressList.filter { dataModel -> dataModel.groupByAddress.orderType == 2 }

            filteredData.forEachIndexed { index, dataModel ->

                if (dataModel.groupByAddress.slotIndex < previousMarkerSlotIndex) {
                    return@forEachIndexed
                }


                // reduce the slot index by 1
                dataModel.groupByAddress.slotIndex = dataModel.groupByAddress.slotIndex - 1
                dataModel.marker?.tag = Gson().toJson(dataModel.groupByAddress)

                // Tab 0 shows last orders with the last-order bitmap; tab 1 shows them with the
                // first-order bitmap, matching how the tab-1 repaint treats orderType 2.
                when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                    0 -> {
                        val bitmap: Bitmap =
                            requireActivity().getLastOrderBitmap(dataModel.groupByAddress)
                        dataModel.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
                when ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton) {
                    1 -> {
                        val bitmap: Bitmap =
                            requireActivity().getFirstOrderBitmap(dataModel.groupByAddress)
                        dataModel.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }


            }
        }
    }

    // Places the end pin for an end position that differs from the start. It restores a previous
    // end that sat on an order (markerType 6), then either turns the order at the end position
    // into markerType 6, orderType 2 in the final slot, or adds a separate end marker with
    // markerType 2. Returns early when endPosition is null.
    private fun addEndMarkerDataModel(googleMap: GoogleMap?) {
        val addingPoint: LatLng =
            (requireActivity() as RouteOptimisationMapsActivity).endPosition ?: return

        // The latLng check skips the restore when the end position has not moved, so slots are not
        // shifted twice.
        if (ChooseOrdersSingleton.endMarkerPinDataModel != null &&
            ChooseOrdersSingleton.endMarkerPinDataModel?.groupByAddress != null &&
            ChooseOrdersSingleton.endMarkerPinDataModel?.groupByAddress?.latLng != addingPoint &&
            ChooseOrdersSingleton.endMarkerPinDataModel?.groupByAddress?.markerType == 6) {

            val previousEndMarker: GroupByAddress? =
                ChooseOrdersSingleton.endMarkerPinDataModel?.groupByAddress
            val previousEndOrder: ChooseOrdersDataModel? =
                ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel ->
                    dataModel.groupByAddress.latLng == previousEndMarker?.latLng
                }


            // Unlike the start case, shifting and restoring happen only when the previous end is
            // still found in the list.
            if (previousEndOrder != null) {
                updateEndOrderSlotPositions(addingPoint, previousEndOrder)

                if (previousEndMarker?.orderType == 2) {
                    // The final slot of the last-order sequence equals the list size, so the
                    // restored previous end takes that slot back.
                    previousEndOrder.groupByAddress.slotIndex =
                        ChooseOrdersSingleton.mutableGroupByAddressList.size
                    previousEndOrder.marker?.tag = Gson().toJson(previousEndOrder.groupByAddress)
                    val bitmap = requireActivity().getEndBitmap(
                        getString(R.string.text_final)
                    )
                    previousEndOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    ChooseOrdersSingleton.endMarkerPinDataModel = previousEndOrder
                }
            }

        }

        // if end marker bitmap is already a task marker, update the bitmap
        val newEndMarker =
            ChooseOrdersSingleton.mutableGroupByAddressList.find { dataModel -> dataModel.groupByAddress.latLng == addingPoint }

        if (newEndMarker != null) {
            // The shift runs before the fields below are overwritten, since it reads this model's
            // slotIndex.
            updateEndOrderSlotPositions(addingPoint, newEndMarker)
            // A first order that is not already in the final slot is removed from the first-order
            // sequence so later first orders close the gap. The call also resets it to default,
            // and that reset is overwritten just below.
            if (newEndMarker.groupByAddress?.orderType == 1 &&
                newEndMarker.groupByAddress?.slotIndex != ChooseOrdersSingleton.mutableGroupByAddressList.size) {
                removeFirstOrderSlotPosition(newEndMarker.groupByAddress, newEndMarker.marker)
            }
            newEndMarker.groupByAddress.markerType = 6
            newEndMarker.groupByAddress.orderType =
                2
            // The end order always takes the last slot, equal to the number of models in the list.
            newEndMarker.groupByAddress.slotIndex = ChooseOrdersSingleton.mutableGroupByAddressList.size
            newEndMarker.marker?.tag = Gson().toJson(newEndMarker.groupByAddress)
            val bitmap = requireActivity().getEndBitmap(
                getString(R.string.text_final)
            )
            newEndMarker.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            ChooseOrdersSingleton.endMarkerPinDataModel = newEndMarker
        } else {
            val markerOptions = MarkerOptions()
                .position(addingPoint)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        requireActivity().getEndBitmap(
                            getString(R.string.text_final)
                        )
                    )
                )
            val marker = googleMap?.addMarker(markerOptions)
            // markerType 2 marks a separate end marker; clicks ignore it because they require
            // markerType 0.
            val groupByAddress = GroupByAddress(addingPoint, 2)
            marker?.tag = Gson().toJson(groupByAddress)
            val ordersDataModel = ChooseOrdersDataModel(groupByAddress, marker)
            ChooseOrdersSingleton.endMarkerPinDataModel = ordersDataModel
        }
    }


    // Removes or demotes the current start and end pins, then lays new ones from the activity's
    // positions: a single combined pin when both are equal, otherwise separate start and end pins.
    // onComplete runs at the end and also on the early exit.
    private fun addFirstAndLastOrderMarkers(googleMap: GoogleMap?, onComplete: (() -> Unit)? = null) {
        val startAddress =
            (requireActivity() as RouteOptimisationMapsActivity).startPosition
        val endAddress = (requireActivity() as RouteOptimisationMapsActivity).endPosition

        // Without both positions no pin is touched, but onComplete still runs so the caller's
        // marker rebuild happens.
        if (startAddress == null || endAddress == null) {
            onComplete?.invoke()
            return
        }


        val startMarkerDataModel = ChooseOrdersSingleton.startMarkerPinDataModel
        val endMarkerDataModel = ChooseOrdersSingleton.endMarkerPinDataModel
        // Two null coordinates also compare equal; that case adds nothing new here, since each
        // branch below also needs a non-null model.
        val isStartMarkerEqualToEndMarker =
            startMarkerDataModel?.groupByAddress?.latLng == endMarkerDataModel?.groupByAddress?.latLng

        // A combined pin laid over an order (markerType 7) gives that order back its default
        // state; a separate combined marker is simply removed from the map.
        if (startMarkerDataModel != null && endMarkerDataModel != null && isStartMarkerEqualToEndMarker) {
            if (startMarkerDataModel.groupByAddress.markerType == 7) {
                val bothStartAndEndMarkerDataModel =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find {
                        it.groupByAddress.latLng == startMarkerDataModel.groupByAddress.latLng
                    }
                val slotIndex = bothStartAndEndMarkerDataModel?.groupByAddress?.slotIndex

                // Finds the order that holds the same slotIndex as the pin, and restores it to
                // markerType 0 with the slot of the order at the pin's coordinates.
                val lastOrder =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find { it.groupByAddress.slotIndex == startMarkerDataModel.groupByAddress.slotIndex }

                if (lastOrder != null && startMarkerDataModel.groupByAddress.orderType == 1) {
                    lastOrder.groupByAddress.markerType = 0
                    lastOrder.groupByAddress.slotIndex = slotIndex ?: 0
                    lastOrder.marker?.tag = Gson().toJson(lastOrder.groupByAddress)
                    // The icon follows the current tab: the first-order bitmap on tab 0, the
                    // last-order bitmap on tab 1.
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 0) {
                        val bitmap =
                            requireActivity().getFirstOrderBitmap(lastOrder.groupByAddress)
                        lastOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 1) {
                        val bitmap =
                            requireActivity().getLastOrderBitmap(lastOrder.groupByAddress)
                        lastOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } else {
                startMarkerDataModel.marker?.remove()
                endMarkerDataModel.marker?.remove()
            }
        }

        // A start pin laid over an order (markerType 5) is turned back into a default-type order;
        // a separate start marker is removed from the map.
        if (startMarkerDataModel != null && isStartMarkerEqualToEndMarker.not()) {
            if (startMarkerDataModel.groupByAddress.markerType == 5) {
                val startOrder =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find {
                        it.groupByAddress.latLng == startMarkerDataModel.groupByAddress.latLng
                    }
                val slotIndex = startOrder?.groupByAddress?.slotIndex

                val lastOrder =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find { it.groupByAddress.slotIndex == startMarkerDataModel.groupByAddress.slotIndex }

                if (lastOrder != null && startMarkerDataModel.groupByAddress.orderType == 1) {

                    lastOrder.groupByAddress.markerType = 0
                    lastOrder.groupByAddress.slotIndex = slotIndex ?: 0
                    lastOrder.marker?.tag = Gson().toJson(lastOrder.groupByAddress)
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 0) {
                        val bitmap =
                            requireActivity().getFirstOrderBitmap(lastOrder.groupByAddress)
                        lastOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 1) {
                        val bitmap =
                            requireActivity().getLastOrderBitmap(lastOrder.groupByAddress)
                        lastOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } else {
                startMarkerDataModel.marker?.remove()
            }
        }


        // Mirrors the start case: an end pin laid over an order (markerType 6) is restored when
        // its orderType is 2, and a separate end marker is removed.
        if (endMarkerDataModel != null && isStartMarkerEqualToEndMarker.not()) {
            if (endMarkerDataModel.groupByAddress.markerType == 6) {
                val endOrder =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find {
                        it.groupByAddress.latLng == endMarkerDataModel.groupByAddress.latLng
                    }
                val slotIndex = endOrder?.groupByAddress?.slotIndex

                val firstOrder =
                    ChooseOrdersSingleton.mutableGroupByAddressList.find { it.groupByAddress.slotIndex == endMarkerDataModel.groupByAddress.slotIndex }
                if (firstOrder != null && endMarkerDataModel.groupByAddress.orderType == 2) {
                    firstOrder.groupByAddress.slotIndex = slotIndex ?: 0
                    firstOrder.groupByAddress.markerType = 0
                    firstOrder.marker?.tag = Gson().toJson(firstOrder.groupByAddress)

                    // Last orders use the last-order bitmap on tab 0 and the first-order bitmap on
                    // tab 1.
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 0) {
                        val bitmap =
                            requireActivity().getLastOrderBitmap(firstOrder.groupByAddress)
                        firstOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                    if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 1) {
                        val bitmap =
                            requireActivity().getFirstOrderBitmap(firstOrder.groupByAddress)
                        firstOrder.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } else {
                endMarkerDataModel.marker?.remove()
            }
        }


        // An exact coordinate comparison picks between one combined pin and two separate pins.
        if (startAddress.latitude == endAddress.latitude && startAddress.longitude == endAddress.longitude) {
            addBothStartAndFinalAreEqual(googleMap)
        } else {
            addStartMarkerDataModel(googleMap)
            addEndMarkerDataModel(googleMap)
        }

        onComplete?.invoke()
    }

    // Lets the activity re-run pin placement on demand with whatever map is stored at that moment,
    // routes tab changes to the matching repaint, and then has the activity wire its apply
    // listener.
    private fun addCallBacks() {
        (requireActivity() as RouteOptimisationMapsActivity).onRouteOptimisationListener = {
            addFirstAndLastOrderMarkers(mMap)
        }
        buttonTabChanged = { currentTab ->
            when (currentTab) {
                0 -> changeTheFirstOrderMarkerDrawables()
                1 -> changeTheLastOrderMarkerDrawables()
            }
        }

        (requireActivity() as RouteOptimisationMapsActivity).addApplyButtonListener()
    }

    // Tab-0 repaint: only orders with markerType 0 change, so pins keep their icons. orderType 1
    // gets the first-order descriptor, orderType 2 the last-order one, and orderType 0 is
    // untouched.
    private fun changeTheFirstOrderMarkerDrawables() {
        val tasks = ChooseOrdersSingleton.mutableGroupByAddressList.filter {
            it.groupByAddress.orderType == 1 && it.groupByAddress.markerType == 0
        }
        val dataModels = ChooseOrdersSingleton.mutableGroupByAddressList.filter {
            it.groupByAddress.orderType == 2 && it.groupByAddress.markerType == 0
        }

        tasks.forEach { dataModel ->
            val groupByAddress = dataModel.groupByAddress
            val marker = dataModel.marker
            marker?.setIcon(requireActivity().getFirstOrderBitmapDescriptor(groupByAddress))
        }

        dataModels.forEach { dataModel ->
            val groupByAddress = dataModel.groupByAddress
            val marker = dataModel.marker
            marker?.setIcon(requireActivity().getLastOrderBitmapDescriptor(groupByAddress))
        }

    }

    // Tab-1 repaint, the reverse of the tab-0 one: orderType 2 gets the first-order descriptor and
    // orderType 1 the last-order one, so the sequence being edited always looks the same.
    private fun changeTheLastOrderMarkerDrawables() {
        val tasks = ChooseOrdersSingleton.mutableGroupByAddressList.filter {
            it.groupByAddress.orderType == 2 && it.groupByAddress.markerType == 0
        }
        val dataModels = ChooseOrdersSingleton.mutableGroupByAddressList.filter {
            it.groupByAddress.orderType == 1 && it.groupByAddress.markerType == 0
        }

        tasks.forEach { dataModel ->
            val groupByAddress = dataModel.groupByAddress
            val marker = dataModel.marker
            marker?.setIcon(requireActivity().getFirstOrderBitmapDescriptor(groupByAddress))
        }

        dataModels.forEach { dataModel ->
            val groupByAddress = dataModel.groupByAddress
            val marker = dataModel.marker
            marker?.setIcon(requireActivity().getLastOrderBitmapDescriptor(groupByAddress))
        }
    }

    // Toggles an order in the last-order sequence. A first order is first removed from its
    // sequence without a default reset and then appended to last orders. Otherwise a non-zero slot
    // means it is already a last order and is removed, while slot 0 appends it.
    fun updateLastOrderSlotPositions(chooseOrdersDataModel: ChooseOrdersDataModel) {
        var isFirstOrder: Boolean =
            chooseOrdersDataModel.groupByAddress.slotIndex != 0
        if (chooseOrdersDataModel.groupByAddress.orderType == 1) {
            removeFirstOrderSlotPosition(
                chooseOrdersDataModel.groupByAddress,
                chooseOrdersDataModel.marker,
                false
            )
            isFirstOrder = false
        }
        if (isFirstOrder.not()) {
            addLastOrderSlotPositions(chooseOrdersDataModel.groupByAddress, chooseOrdersDataModel.marker)
        } else {
            removeLastOrderSlotPosition(chooseOrdersDataModel.groupByAddress, chooseOrdersDataModel.marker)
        }
    }

    // Last orders count down from the end: the first one picked gets the list size and each later
    // pick gets the current minimum minus 1. Example: with 8 orders, picks get slots 8, 7 and 6.
    fun addLastOrderSlotPositions(groupByAddress: GroupByAddress, marker: Marker?) {
        // filter by last order and get the min slot index
        val data = ChooseOrdersSingleton.mutableGroupByAddressList.filter { it.groupByAddress.orderType == 2 }
        if (data.isEmpty()) {
            groupByAddress.slotIndex = ChooseOrdersSingleton.mutableGroupByAddressList.size
        } else {
            groupByAddress.slotIndex = data.minBy { it.groupByAddress.slotIndex }.groupByAddress.slotIndex.minus(1)
        }
        groupByAddress.orderType = 2
        marker?.tag = Gson().toJson(groupByAddress)

        // The first-order bitmap is used regardless of tab, matching the tab-1 repaint where the
        // sequence being edited is drawn that way.
        val bitmap: Bitmap =
            requireActivity().getFirstOrderBitmap(groupByAddress)
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    // Removes an order from the count-down sequence. Every related model with a lower slot moves
    // up by 1 to close the gap. Example: slots 8, 7 and 6 with 7 removed leave 8 and 7. With
    // addDefault the order itself returns to orderType 0, slot 0 and the default icon.
    fun removeLastOrderSlotPosition(groupByAddress: GroupByAddress, marker: Marker?, addDefault: Boolean = true) {
        val tasks: List<ChooseOrdersDataModel> = ChooseOrdersSingleton.getListChooseOrdersDataModelByGroupByAddress(groupByAddress)
        tasks.forEach { chooseOrdersDataModel ->
            if (chooseOrdersDataModel.groupByAddress.slotIndex < groupByAddress.slotIndex) {
                chooseOrdersDataModel.groupByAddress.slotIndex += 1

                chooseOrdersDataModel.marker?.tag = Gson().toJson(chooseOrdersDataModel.groupByAddress)
                if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 0) {
                    chooseOrdersDataModel.marker?.setIcon(requireActivity().getLastOrderBitmapDescriptor(chooseOrdersDataModel.groupByAddress))
                } else {
                    chooseOrdersDataModel.marker?.setIcon(requireActivity().getFirstOrderBitmapDescriptor(chooseOrdersDataModel.groupByAddress))
                }
            }
        }

        // Callers that move the order straight into the other sequence pass false, so its
        // slotIndex survives until it is overwritten there.
        if (addDefault) {
            groupByAddress.orderType = 0
            groupByAddress.slotIndex = 0
            marker?.tag = Gson().toJson(groupByAddress)
            marker?.setIcon(requireActivity().getDefaultBitmapDescriptor(groupByAddress))
        }
    }

    // Mirror of updateLastOrderSlotPositions for the first-order sequence: a last order is first
    // removed from its sequence without a reset and then appended. Otherwise a non-zero slot
    // removes the order and slot 0 appends it.
    fun updateFirstOrderSlotPositions(chooseOrdersDataModel: ChooseOrdersDataModel) {
        var isFirstOrder: Boolean =
            chooseOrdersDataModel.groupByAddress.slotIndex != 0
        if (chooseOrdersDataModel.groupByAddress?.orderType == 2) {
            removeLastOrderSlotPosition(
                chooseOrdersDataModel.groupByAddress,
                chooseOrdersDataModel.marker,
                false
            )
            isFirstOrder = false
        }
        if (isFirstOrder.not()) {
            addFirstOrderSlotPositions(chooseOrdersDataModel.groupByAddress, chooseOrdersDataModel.marker)
        } else {
            removeFirstOrderSlotPosition(chooseOrdersDataModel.groupByAddress, chooseOrdersDataModel.marker)
        }
    }

    // First orders count up: the first pick gets slot 1 and each later pick gets the current
    // maximum plus 1. Example: slots 1, 2 and 3 taken, so the next pick gets 4.
    fun addFirstOrderSlotPositions(groupByAddress: GroupByAddress, marker: Marker?) {
        // filter by first order and get the max slot index
        val data = ChooseOrdersSingleton.mutableGroupByAddressList.filter { it.groupByAddress.orderType == 1 }
        if (data.isEmpty()) {
            groupByAddress.slotIndex = 1
        } else {
            groupByAddress.slotIndex = data.maxBy { it.groupByAddress.slotIndex }.groupByAddress.slotIndex + 1
        }
        groupByAddress.orderType = 1
        marker?.tag = Gson().toJson(groupByAddress)

        val bitmap: Bitmap =
            requireActivity().getFirstOrderBitmap(groupByAddress)
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        // Raised to zIndex 10 so the latest pick is drawn above its neighbours; the click handler
        // lowers the previous pick back to 0.
        marker?.zIndex = 10.0f
        marker?.let { it.animateMarkerWithPulse(bitmap) }
    }

    // Removes an order from the count-up sequence. Every related model with a higher slot drops by
    // 1. Example: slots 1 to 4 with 2 removed turn 3 and 4 into 2 and 3. With addDefault the order
    // returns to orderType 0, slot 0 and the default icon.
    fun removeFirstOrderSlotPosition(groupByAddress: GroupByAddress, marker: Marker?, addDefault: Boolean = true) {
        val tasks: List<ChooseOrdersDataModel> = ChooseOrdersSingleton.getListChooseOrdersDataModelByGroupByAddress(groupByAddress)
        tasks.forEach { chooseOrdersDataModel ->
            if (chooseOrdersDataModel.groupByAddress.slotIndex > groupByAddress.slotIndex) {
                chooseOrdersDataModel.groupByAddress.slotIndex -= 1

                chooseOrdersDataModel.marker?.tag = Gson().toJson(chooseOrdersDataModel.groupByAddress)
                // Icons follow the current tab so shifted markers match the rest of the map: the
                // first-order descriptor on tab 0, the last-order one on tab 1.
                if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 0) {
                    chooseOrdersDataModel.marker?.setIcon(
                        requireActivity().getFirstOrderBitmapDescriptor(
                            chooseOrdersDataModel.groupByAddress
                        )
                    )
                }
                if ((requireActivity() as RouteOptimisationMapsActivity).currentSelectedButton == 1) {
                    chooseOrdersDataModel.marker?.setIcon(
                        requireActivity().getLastOrderBitmapDescriptor(
                            chooseOrdersDataModel.groupByAddress
                        )
                    )
                }
            }
        }

        if (addDefault) {
            groupByAddress.orderType = 0
            groupByAddress.slotIndex = 0
            marker?.tag = Gson().toJson(groupByAddress)
            marker?.setIcon(requireActivity().getDefaultBitmapDescriptor(groupByAddress))
        }
    }

    // Inflates with attachToRoot false and keeps the binding; the root is null only if inflation
    // gave no binding.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<FragmentChooseFirstOrderBinding>(inflater, R.layout.fragment_choose_first_order, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the map only once per view, so a repeated onViewCreated on the same view does
        // not register the callback again.
        if (mapFragment == null) {
            mapFragment = childFragmentManager.findFragmentById(R.id.firstOrderMapFragment) as SupportMapFragment?
            mapFragment?.getMapAsync(callback)
        }

        binding?.tvUndo?.let {
            it.setOnClickListenerWithAnimation {
                undoOrders()
            }
        }

        binding?.tvApply?.let {
            it.setOnClickListenerWithAnimation {
                // The apply listener is skipped while offline; a no-connection snackbar is
                // anchored to the root view instead.
                if (BeetrackApplication.isNetworkAvailable(requireContext()).not()) {
                    SnackbarHelper.showNoConnectionSnackBar(requireActivity(), binding?.root)
                } else {
                    applyButtonListener?.invoke()
                }
            }
        }

        // Undo starts disabled until a click records an entry in the history.
        enableDisableUndoButton(false)

        // Shows the optimizing progress dialog each time the view is created.
        GoogleMapsBindingAdapters.showProgressDialog(requireContext(), getContext()?.getString(R.string.text_optimizing_the_best_order))

    }

    // Reverts the most recent click using the last GroupByAddress in the history. For a first
    // order, related models at or above its slot move up by 1 to reopen the slot; for a last
    // order, those at or below move down by 1. The order then gets that GroupByAddress back with a
    // matching tag, and the entry is popped. Example: restoring first-order slot 2 moves current
    // slots 2 and 3 to 3 and 4.
    private fun undoOrders() {
        // Revert the last clicked marker to its previous state
        val previousMarkerClicked = ChooseOrdersSingleton.previousMarkerPinClickedList
        if (previousMarkerClicked.isNotEmpty()) {
            val previousMarker = previousMarkerClicked.last()
            val chooseOrdersDataModel: ChooseOrdersDataModel? =
                ChooseOrdersSingleton.getChooseOrdersDataModelByGroupByAddress(previousMarker)

            chooseOrdersDataModel?.let {
                if (previousMarker != null && previousMarker.orderType == 0) {
                    chooseOrdersDataModel.marker?.setIcon(requireActivity().getDefaultBitmapDescriptor(previousMarker))
                }
                if (previousMarker != null && previousMarker.orderType == 1) {
                    val listChooseOrdersDataModel =
                        ChooseOrdersSingleton.getListChooseOrdersDataModelByGroupByAddress(
                            previousMarker
                        )

                    listChooseOrdersDataModel.forEach {
                        if (it.groupByAddress.slotIndex >= previousMarker.slotIndex) {
                            it.groupByAddress.slotIndex = it.groupByAddress.slotIndex + 1
                            it.marker?.tag = Gson().toJson(it.groupByAddress)
                            it.marker?.setIcon(requireActivity().getFirstOrderBitmapDescriptor(it.groupByAddress))
                        }
                    }
                    chooseOrdersDataModel.marker?.setIcon(requireActivity().getFirstOrderBitmapDescriptor(previousMarker))
                }
                if (previousMarker != null && previousMarker.orderType == 2) {
                    val listChooseOrdersDataModel =
                        ChooseOrdersSingleton.getListChooseOrdersDataModelByGroupByAddress(
                            previousMarker
                        )

                    listChooseOrdersDataModel.forEach {
                        if (it.groupByAddress.slotIndex <= previousMarker.slotIndex) {
                            it.groupByAddress.slotIndex = it.groupByAddress.slotIndex - 1
                            it.marker?.tag = Gson().toJson(it.groupByAddress)
                            it.marker?.setIcon(requireActivity().getLastOrderBitmapDescriptor(it.groupByAddress))
                        }
                    }
                    chooseOrdersDataModel.marker?.setIcon(requireActivity().getLastOrderBitmapDescriptor(previousMarker))
                }

                // The model takes the history entry as its GroupByAddress, and the tag is
                // rewritten so the next click reads the restored state.
                chooseOrdersDataModel.groupByAddress = previousMarker ?: chooseOrdersDataModel.groupByAddress
                chooseOrdersDataModel.marker?.tag = Gson().toJson(chooseOrdersDataModel.groupByAddress)
            }
            previousMarkerClicked.removeAt(previousMarkerClicked.lastIndex)
        }
        // Undo remains enabled only while older entries are left in the history.
        enableDisableUndoButton(previousMarkerClicked.isNotEmpty())
    }

    // Toggles clickability and swaps the background and text colour together; it calls
    // requireContext, so it must run only while the fragment is attached.
    fun enableDisableUndoButton(isEnable: Boolean) {
        val tvUndo = binding?.tvUndo
        tvUndo?.isClickable = isEnable
        if (isEnable) {
            tvUndo?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_undo_border_8dp)
            tvUndo?.setTextColor(ContextCompat.getColor(requireContext(), R.color._546884))
        } else {
            tvUndo?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_grey_border_8dp)
            tvUndo?.setTextColor(ContextCompat.getColor(requireContext(), R.color._707070))
        }
    }

    // Forwards hide and show to onPause and onResume, so this fragment runs its pause and resume
    // logic when shown or hidden through fragment transactions.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    // Drops the view-bound references. Clearing mapFragment makes the next onViewCreated request
    // the map again, while the state in ChooseOrdersSingleton is left as it is.
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mapFragment = null
        mMap = null
    }

}
