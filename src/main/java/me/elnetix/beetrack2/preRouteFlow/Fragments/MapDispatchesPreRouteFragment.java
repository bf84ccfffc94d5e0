/*
 * Supplies the pre-route map screen's hooks to the base map fragment, drawing its dispatch data
 * from the host activity's shared RouteFlowViewModel. Marker icons follow the combined status of
 * the dispatches grouped at one address. Tapping a marker opens the detail of a lone dispatch or
 * lists several in a bottom sheet.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment;
import me.elnetix.beetrack2.views.MapDispatchesBaseFragment;

public class MapDispatchesPreRouteFragment extends MapDispatchesBaseFragment {

    public static final String TAG = "MapDispatchesPreRouteFragment";

    private RouteFlowViewModel mRouteFlowViewModel;

    @Override
    protected void initViewModel() {
        // Scoped to the activity, so the fragment shares the view model instance with the
        // activity's other screens.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
    }

    /**
     * The status code comes from the base checkDispatchStatus over the group's dispatches, and a
     * count above 1 picks the counter variant. For example, 3 delivered dispatches give the
     * counted delivered marker. Any other status uses the empty marker whatever the count.
     */
    @Override
    protected int getMarkerIcon(GroupByAddress dispatchGroup, int dispatchCount) {
        StatusHelper.DispatchStatus dispatchStatus =  StatusHelper.getDispatchStatusFromCode(checkDispatchStatus(dispatchGroup.getDispatchEntityList()));

        switch (dispatchStatus) {
            case DELIVERED:
                return dispatchCount > 1 ? R.drawable.ic_marker_count_delivered : R.drawable.delivered_delivery_marker;
            case PARTIAL:
                return dispatchCount > 1 ? R.drawable.ic_marker_count_partial_deliver : R.drawable.partial_delivery_marker;
            case FAILED:
                return dispatchCount > 1 ? R.drawable.ic_marker_count_not_delivered : R.drawable.failed_delivery_marker;
            default:
                return R.drawable.empty_marker_new;
        }

    }

    @Override
    protected List<DispatchEntity> getAllRouteDispatchesFromViewModel() {
        return mRouteFlowViewModel.getDispatches().getValue();
    }

    @Override
    protected void onDispatchClick(GroupByAddress groupByAddress) {
        showDispatchesBottomSheetDialog(groupByAddress);
    }

    /**
     * Exactly one dispatch opens its detail directly. A null group or several dispatches go to the
     * bottom sheet, whose listener callbacks do nothing here.
     */
    private void showDispatchesBottomSheetDialog(GroupByAddress groupByAddress) {
        if(groupByAddress != null && groupByAddress.getDispatchEntityList().size() == 1) {
            DispatchEntity dispatchEntity = groupByAddress.getDispatchEntityList().get(0);
            DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getWebId(), dispatchEntity.getDispatchGuide().getCode(), true, requireActivity());
        } else {
            DispatchesBottomDialogFragment.BottomSheetRemoveListener bottomSheetRemoveListener = new DispatchesBottomDialogFragment.BottomSheetRemoveListener() {
                @Override
                public void onRemove(DispatchEntity dispatch, GroupByAddress dispatchGroup) {}

                @Override
                public void onManagedDispatches(List<DispatchEntity> dispatch, GroupByAddress dispatchGroup) {}
            };
            DispatchesBottomDialogFragment.newInstance(true, mRouteFlowViewModel.getRoute(), groupByAddress, bottomSheetRemoveListener)
                    .show(requireActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    protected long getRouteId() {
        return mRouteFlowViewModel.getLastRouteWebId();
    }

    @Override
    protected String currentMapFragment() {
        return TAG;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.text_pre_route);
    }

    @Override
    protected RouteViewModel getOnRouteViewModel() {
        // No RouteViewModel is supplied for the pre-route map.
        return null;
    }

    @Override
    public void onClick(GroupByAddress dispatchGroup) {
        onDispatchClick(dispatchGroup);
    }
}
