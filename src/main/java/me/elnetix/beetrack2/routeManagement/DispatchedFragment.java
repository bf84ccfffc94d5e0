/*
 * Shows a route's dispatched orders in a list and opens an order when it is tapped. In
 * onActivityCreated it takes the dispatched results from the activity-scoped RouteViewModel, feeds
 * them to a DispatchedAdapter and listens for data changes, refreshing the list unless the search
 * bar is open. A tap on an order the user can manage first checks for post-type milestone events.
 * If any exist and the order has not handled them, a full-screen milestone dialog is shown, and
 * the order opens only from that dialog's callback. On resume, or when unhidden, the adapter is
 * handed to the host as the target for search text.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.events.SetSearchTextHintEvent;
import me.elnetix.beetrack2.interfaces.SearchBarTextStatus;
import me.elnetix.beetrack2.routeManagement.milestone.MileStoneEventFullScreenDialog;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.routeManagement.views.OnRouteList;
import me.elnetix.beetrack2.sync.SyncUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DispatchedFragment extends Fragment {
    public static final int FRAGMENT_POSITION = 2;
    private static final String TAG = "DispatchedFragment";
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    /**
     * Always passed as the group id by startDispatchActivity.
     */
    private static final long NULL_GUIDE_GROUP_ID = -1;
    private RouteViewModel mRouteViewModel;
    private RealmResults<DispatchEntity> mDispatchesDispatched;
    private DispatchedAdapter mDispatchedAdapter;
    private SearchGuideChangesListener searchGuideChangesListener;
    private Menu mMenu;
    /**
     * Set by forRoute and read again from the arguments in onCreate; it stays 0 for instances made
     * by newInstance.
     */
    private int mRouteId;

    /**
     * Opens the order at once only when the check returns true; otherwise the milestone dialog's
     * callback opens it later.
     */
    private final ItemClickListener<DispatchEntity> routeClickListener = (dispatchEntity, index) -> {
        if(checkRouteMilestoneEventsHaveCompleted(dispatchEntity))
            startDispatchActivity(dispatchEntity);
    };

    /**
     * Returns true, so the order opens now, when the user cannot manage it, when no post events
     * exist, when no stored dispatch has its web id, or when its post milestone is already
     * managed. Otherwise it shows the dialog and returns false.
     */
    private boolean checkRouteMilestoneEventsHaveCompleted(DispatchEntity dispatch){
        if(dispatch.isCanManageDispatch()){
            // The dialog takes an array of dispatch web ids; here it holds only this order's.
            int[] dispatchId = new int[1];
            dispatchId[0] = dispatch.getWebId();
            DispatchEntity checkDispatch = DispatchDao.getDispatchByWebId(dispatch.getWebId());
            // Milestone event type 1
            if (MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_POST_EVENT) == null || MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_POST_EVENT).isEmpty() || checkDispatch == null || checkDispatch.isPostMileStoneManaged())
                return true;

            MileStoneEventFullScreenDialog.ManageOrderEvents listener = new MileStoneEventFullScreenDialog.ManageOrderEvents() {
                @Override
                public void onManageOrder() {
                    SyncUtils.TriggerRefresh(false, false, false);
                    // Looks the order up again by web id rather than reusing the tapped entity,
                    // and opens nothing if none is found.
                    DispatchEntity d = DispatchDao.getDispatchByWebId(dispatch.getWebId());
                    if(d != null)
                        startDispatchActivity(d);
                }
            };

            // Requires the host activity to be a RouteMainActivity, or the cast throws.
            MileStoneEventFullScreenDialog.newInstance(MileStoneEventCommonEntity.TYPE_POST_EVENT, mRouteId, dispatchId, false, listener)
                    .show(((RouteMainActivity) getActivity()).getSupportFragmentManager(), MileStoneEventFullScreenDialog.TAG);
            return false;
        }else{
            return true;
        }
    }

    private void startDispatchActivity(DispatchEntity dispatch){
        // Passes the local id, not the web id, as the single guide code.
        long[] guideCodes = new long[1];
        guideCodes[0] = dispatch.getId();
        ((RouteMainActivity) getActivity()).startDispatchActivity(guideCodes, false, NULL_GUIDE_GROUP_ID, false);
    }

    /**
     * Ignores the results it receives and reads getDispatched() again. While the search bar is
     * open no refresh happens, so a filtered list stays on screen.
     */
    private RealmChangeListener<RealmResults<DispatchEntity>> mRealmChangeListener = dispatchEntities -> {
        Timber.tag(TAG).d("Change listener called %s", dispatchEntities.size());
        if (mDispatchedAdapter != null && !searchBarIsOpened()) {
            mDispatchedAdapter.setDispatchesList(mRouteViewModel.getDispatched());
        }
    };

    /**
     * False when the fragment is not attached or the host does not implement SearchBarTextStatus.
     */
    private boolean searchBarIsOpened() {
        if (getActivity() != null && getActivity() instanceof SearchBarTextStatus) {
            return ((SearchBarTextStatus) getActivity()).searchBarIsVisible();
        } else {
            return false;
        }
    }

    public static DispatchedFragment newInstance() {
        DispatchedFragment fragment = new DispatchedFragment();
        // An empty bundle keeps getArguments() non-null in onCreate and onActivityCreated.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface simply gets no search target in onResume.
        if (context instanceof SearchGuideChangesListener) {
            searchGuideChangesListener = (SearchGuideChangesListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the field's current value when no id was stored, which is 0 for
        // newInstance.
        mRouteId = (int) getArguments().getLong(KEY_ROUTE_ID, mRouteId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dispatched, container, false);
        OnRouteList ignitedListView = rootView.findViewById(R.id.delivered_list);
        EmptyStateCustomView emptyStateView = rootView.findViewById(R.id.dispatch_empty_view);
        // Starts in the completed empty state; the adapter switches it to the search-fail state
        // when a search finds nothing.
        emptyStateView.setCompletedEmptyState();
        ignitedListView.setEmptyStateCustomView(emptyStateView);
        // The adapter is created here and filled in onActivityCreated, which runs after
        // onCreateView.
        mDispatchedAdapter = new DispatchedAdapter(routeClickListener, emptyStateView);

        ignitedListView.setAdapter(mDispatchedAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        long selectedRouteId = getArguments().getLong(KEY_ROUTE_ID, 0);
        Timber.tag(TAG).d("Selected Route Id %s", selectedRouteId);
        // Scoped to the activity, so the fragment shares the view model and its dispatched results
        // with the host activity.
        mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
        // Held so the change listener can be removed from these same results in onDestroy.
        mDispatchesDispatched = mRouteViewModel.getDispatched();
        mDispatchedAdapter.setDispatchesList(mRouteViewModel.getDispatched());
        // Must be set before the first search, because an empty search text reloads through the
        // view model.
        mDispatchedAdapter.setRouteViewModel(mRouteViewModel);
        // Registered after the first fill; later changes reach the adapter through
        // mRealmChangeListener.
        mDispatchesDispatched.addChangeListener(mRealmChangeListener);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged calls onResume too, so only a visible fragment claims the search target.
        if(!isHidden()){
            Timber.tag(TAG).d("On Resume");
            if (searchGuideChangesListener != null) {
                searchGuideChangesListener.setSearchGuide(mDispatchedAdapter);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        removeRealmChangeListener();
        super.onDestroy();
    }

    public void removeRealmChangeListener() {
        if (mDispatchesDispatched != null) {
            // Removes every listener on these results, not only this fragment's, and drops the
            // reference so a second call does nothing.
            mDispatchesDispatched.removeAllChangeListeners();
            mDispatchesDispatched = null;
        }
    }
    /************
     * Options Menu
     *************/
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        mMenu = menu;

        Timber.tag(TAG).d("Item Count %d", mDispatchedAdapter.getItemCount());
        // Search is hidden when the list is empty as the menu is created; nothing here shows it
        // again when data arrives later.
        if(mDispatchedAdapter.getItemCount() == 0){
            mMenu.findItem(R.id.action_search).setVisible(false);
        }

        // These route actions are always hidden while this fragment builds the menu.
        mMenu.findItem(R.id.share_route).setVisible(false);
        mMenu.findItem(R.id.reorder_route_optimized_option_id).setVisible(false);
        mMenu.findItem(R.id.action_bulk).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.action_search){
            // The event is posted but the click is not consumed here; the default handling still
            // decides the result.
            EventBus.getDefault().post(new SetSearchTextHintEvent(0));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws if id is null. The route id is also kept in a field, which is restored from the
     * arguments if the system recreates the fragment.
     */
    public static DispatchedFragment forRoute(Long id) {
        Timber.tag(TAG).d("Starting on route fragment with routeId : %s", id);
        DispatchedFragment fragment = new DispatchedFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ROUTE_ID, id);
        fragment.setArguments(args);
        // Narrowed to int in the same way as the value read back in onCreate.
        fragment.mRouteId = id.intValue();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.tag(TAG).d("onHiddenChanged : %s", hidden);
        // A fragment switched by show or hide gets no real resume or pause, so these are called by
        // hand to update the search target.
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }
}
