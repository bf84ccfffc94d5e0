/*
 * Closes the progress dialog, then passes the map and points to zoomToPointsWithPadding on the
 * fragment's activity. requireActivity throws if the fragment is detached.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class ZoomToPointsAction(
    private val fragment: ChooseFirstOrderFragment,
    private val map: GoogleMap, private val list: List<LatLng>
) : () -> Unit {
    override fun invoke() {
        GoogleMapsBindingAdapters.dismissProgressDialog()
        this.fragment.requireActivity().zoomToPointsWithPadding(this.map, this.list)
    }
}
