/*
 * Supplies the on-route details to a base map fragment. Dispatches, the route id and the view
 * model all come from a RouteViewModel scoped to the host activity. Marker icons are chosen from
 * each address group's combined status and size. Marker clicks are forwarded to the host activity
 * when it implements OnDispatchManagementListener. Methods that read mRouteViewModel depend on
 * initViewModel having run first.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.views.MapDispatchesBaseFragment;

public class MapDispatchesInRouteFragment extends MapDispatchesBaseFragment {

    public final static String TAG = "MapDispatchesInRouteFragment";

    private OnDispatchManagementListener onDispatchManagementListener;

    private RouteViewModel mRouteViewModel;

    @Override
    protected int getMarkerIcon(GroupByAddress address, int dispatchesSize) {
        // The group's dispatches are reduced to one status code. Groups with more than one
        // dispatch get the counted marker variant. Any status other than delivered, partial or
        // failed gets the empty marker, whatever the size.
        int status = checkDispatchStatus(address.getDispatchEntityList());
        switch (StatusHelper.getDispatchStatusFromCode(status)) {
            case DELIVERED:
                return dispatchesSize > 1 ? R.drawable.ic_marker_count_delivered : R.drawable.delivered_delivery_marker;
            case PARTIAL:
                return dispatchesSize > 1 ? R.drawable.ic_marker_count_partial_deliver : R.drawable.partial_delivery_marker;
            case FAILED:
                return dispatchesSize > 1 ? R.drawable.ic_marker_count_not_delivered : R.drawable.failed_delivery_marker;
            default:
                return R.drawable.empty_marker_new;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface. Otherwise it stays
        // null and onDispatchClick drops clicks.
        if (context instanceof OnDispatchManagementListener)
            onDispatchManagementListener = (OnDispatchManagementListener) context;
    }

    @Override
    protected List<DispatchEntity> getAllRouteDispatchesFromViewModel() {
        return mRouteViewModel.getDispatchesForRouteBySlot();
    }

    @Override
    protected void onDispatchClick(GroupByAddress dispatches) {
        if (onDispatchManagementListener != null)
            onDispatchManagementListener.manageDispatch(dispatches);
    }

    @Override
    protected void initViewModel() {
        // The model is scoped to the activity, so fragments of the same activity share one
        // RouteViewModel instance.
        mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
    }

    @Override
    public void onClick(GroupByAddress dispatches) {
        // The click is forwarded first, and then the camera moves to the clicked group.
        onDispatchClick(dispatches);
        moveCameraToTop(dispatches);
    }

    @Override
    protected long getRouteId() {
        return mRouteViewModel.getRouteWebId();
    }

    @Override
    protected RouteViewModel getOnRouteViewModel() {
        return mRouteViewModel;
    }

    @Override
    protected String currentMapFragment() {
        return TAG;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.text_on_route);
    }

    public interface OnDispatchManagementListener {
        void manageDispatch(GroupByAddress dispatches);
    }
}
