/*
 * Shows the routes assigned to the logged-in user for one chosen day and lets the user pick one to
 * carry into the next step of the flow. onCreateView builds the list, sets the date label to today
 * and starts a first fetch; the day arrows and the refresh menu item go through a guarded refetch
 * instead. Both fetches call RouteService for the date held in selectedDate, fill
 * SelectRouteAdapter and store the result in the activity-scoped RouteFlowViewModel. The chosen
 * route lives in that view model and in the saved-instance bundle, so a recreated fragment can
 * check the same route again after reloading.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GetRouteResponse;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.RollbarLogDataModel;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.LogUtils;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Adapters.SelectRouteAdapter;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.DisableButtonClickListener;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * @class {@link SelectRouteStepFragment}
 *
 * Esta es la clase principal del primer paso, es quien se encarga de mostrar la
 * lista de routes asi como tambien de obtener los datos y guardarlos en caso de
 * que sea necesario.
 */
public class SelectRouteStepFragment extends Fragment {

    /**
     * Bundle key for the whole chosen RouteEntity, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    @Inject
    RouteService mRouteService;
    /**
     * Obtained from the host activity in onActivityCreated, so it is shared with the activity and
     * outlives this fragment's views; it holds the chosen route and the last fetched route list.
     */
    private RouteFlowViewModel mRouteFlowViewModel;
    private TextView currentDateTextView;
    private SelectRouteAdapter mAdapter;
    private static final String ROUTE_ID = "route_id";
    private static final String TAG = "SelectRouteStepFragment";
    /**
     * Sentinel for "no route to re-check"; it is the default for the Bundle lookup in onCreateView
     * and is compared with the long route id in setAdapterRoutes.
     */
    private static final Integer ROUTE_ID_NOT_SAVED = -1;
    private RecyclerView recyclerView;
    private ImageView routesImageBackground;
    private EmptyStateCustomView emptyStateCustomView;
    private ProgressBar mProgressBar;
    private View mView;
    private View previousDate;
    private View forwardDate;
    /**
     * Holds the day being shown; it starts at the current time in onCreateView and the arrows move
     * it one day at a time.
     */
    private Calendar calendar;
    private static final int PREVIOUS_DAY = -1;
    private static final int FORWARD_DAY = 1;

    /**
     * The yyyy-MM-dd date sent with every route request; it must be set by
     * updateCurrentDateTextView before the first fetch, or the request would go out with an empty
     * date.
     */
    private String selectedDate = "";

    /**
     * Called by the adapter on every check change: the activity's radio state always follows
     * isChecked, but the view model route is only replaced when the item's web id differs from the
     * last route web id, so checking the same route again leaves the stored route alone.
     */
    private DisableButtonClickListener<RouteEntity> mDisableButtonClickListener = (isChecked, item) -> {
        if (((RouteFlowActivity) getActivity()) != null)
            ((RouteFlowActivity) getActivity()).setRadioButtonChecked(isChecked);
        if (item != null && mRouteFlowViewModel.getLastRouteWebId() != item.getWebId()) {
            mRouteFlowViewModel.setRoute(item);
            Timber.tag(TAG).d("selected %s", isChecked);
        }
    };

    public static SelectRouteStepFragment newInstance() {
        return new SelectRouteStepFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any fetch, because getRoutes and refreshRoute call
        // mRouteService.
        BeetrackApplication.getAppComponent().inject(this);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String firstStep = getString(R.string.second_step_title);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(firstStep);

        // ViewModelProviders.of(getActivity()) returns the same instance to every caller in this
        // activity, so routes and the selection survive fragment recreation.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        // After recreation, the route written by onSaveInstanceState is put back into the view
        // model.
        if (savedInstanceState != null) {
            RouteEntity savedRouteViewModel = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(savedRouteViewModel);
        }
        Timber.tag(TAG).d("RouteViewModel %s", mRouteFlowViewModel.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("On Pause");
    }

    @Override
    public void onResume() {
        // The adapter is only refilled from the view model when a route was chosen earlier; the
        // route list is set first so that setLastRouteChecked has rows to mark.
        super.onResume();
        // when the last routeView was added to the RouteViewModel
        if (mRouteFlowViewModel.getRoute() != null) {
            // when we obtained routes from view model
            if (!mRouteFlowViewModel.availableRoutes.isEmpty()) {
                // setting the routes of the route view model
                mAdapter.setRoutes(mRouteFlowViewModel.availableRoutes);
            }
            // set the last route checked
            mAdapter.setLastRouteChecked(mRouteFlowViewModel.getRoute());
            // get the last draw route in case of survive
            Timber.tag(TAG).d(Long.toString(mAdapter.getLastRouteChecked().getWebId()));
            // getLastRouteChecked is read right after setLastRouteChecked, so this logs the route
            // the adapter now marks.
            Timber.tag(TAG).d("RouteViewModel %s", mRouteFlowViewModel.getRoute().toString());
        }

        Timber.tag(TAG).d("On Resume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // saving the route object to the view model
        if (mRouteFlowViewModel != null && mRouteFlowViewModel.getRoute() != null) {
            // Both the full route and its id are kept: the route restores the view model in
            // onActivityCreated, and the id is passed to getRoutes so the reloaded list checks the
            // same row.
            outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
            outState.putLong(ROUTE_ID, mRouteFlowViewModel.getRoute().getRouteId());
            Timber.tag(TAG).d("SaveInstanceState %d", mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter gets the fragment-level listener, so check events reach the view model and
        // the activity.
        mView = inflater.inflate(R.layout.select_route_first_step, container, false);
        mAdapter = new SelectRouteAdapter(mDisableButtonClickListener, getContext());
        recyclerView = mView.findViewById(R.id.recycler_view);
        routesImageBackground = mView.findViewById(R.id.routes_image);
        emptyStateCustomView = mView.findViewById(R.id.empty_state_view_id);
        currentDateTextView = mView.findViewById(R.id.selectedDateTV);
        previousDate = mView.findViewById(R.id.previousDate);
        forwardDate = mView.findViewById(R.id.forwardDate);
        // A fresh Calendar on every view creation means the list always opens on today, even after
        // recreation.
        calendar = Calendar.getInstance();
        // Must come before getRoutes below, because it fills selectedDate.
        updateCurrentDateTextView();
        emptyStateCustomView.setAnyRouteInPreRouteEmptyState();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mProgressBar = mView.findViewById(R.id.progress_bar);
        // getLong falls back to -1 when no id was saved, and -1 makes setAdapterRoutes skip
        // restoring a selection.
        if (savedInstanceState != null) {
            Long savedRouteId = savedInstanceState.getLong(ROUTE_ID, ROUTE_ID_NOT_SAVED);
            getRoutes(inflater, savedRouteId);

        } else {
            getRoutes(inflater, ROUTE_ID_NOT_SAVED);
        }
        setClickListeners();
        return mView;
    }

    private void setClickListeners() {
        // Each arrow moves the calendar by one day and reloads; for example, previous on the first
        // of a month goes to the last day of the month before, since Calendar.add carries over
        // months and years.
        previousDate.setOnClickListener(view -> updateCurrentDayCalendar(PREVIOUS_DAY));
        forwardDate.setOnClickListener(view -> updateCurrentDayCalendar(FORWARD_DAY));
    }

    private void updateCurrentDayCalendar(int daySelection) {
        // The calendar and the label change before the network check, so when offline or while a
        // call is running the label shows the new day while the list still shows the old one.
        calendar.add(Calendar.DATE, daySelection);
        updateCurrentDateTextView();
        updateCurrentRoutesBasedOnDateSelection();
    }

    private void updateCurrentDateTextView() {
        // The same pattern as getCurrentDate, so the two strings compare equal exactly when the
        // selected day is today; then the label gets the today prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        selectedDate = simpleDateFormat.format(calendar.getTime());
        String dateText = selectedDate;
        if(getCurrentDate().equals(selectedDate)){
            dateText = getString(R.string.today_s_orders) + selectedDate;
        }
        currentDateTextView.setText(dateText);
    }

    /**
     * Uses its own Calendar, so the result is always the device's current day, not the selected
     * one.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflating only into an empty menu keeps a second refresh item from being added when the
        // menu already has entries.
        if (menu.size() == 0) {
            inflater.inflate(R.menu.refresh_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh_route:
                updateCurrentRoutesBasedOnDateSelection();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateCurrentRoutesBasedOnDateSelection(){
        // The shared call-in-process flag lets only one route request run at a time; a tap while a
        // call runs does nothing, and the arrows stay disabled until the callback re-enables them.
        if (BeetrackApplication.isNetworkAvailable(getContext())) {
            if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                makeViewsEnableDisable(false);
                RetrofitCallsHelper.setCallInProcess();
                mProgressBar.setVisibility(View.VISIBLE);
                refreshRoute();
            }
        } else {
            // When offline the arrows are re-enabled and only a snackbar is shown; no request is
            // made.
            makeViewsEnableDisable(true);
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
        }
    }

    private void makeViewsEnableDisable(boolean shouldEnable){
        previousDate.setEnabled(shouldEnable);
        forwardDate.setEnabled(shouldEnable);
    }

    /**
     * Refetches routes for selectedDate and, on success, replaces the list even when it is empty;
     * unlike getRoutes it does not re-check a saved route.
     */
    void refreshRoute() {
        final RollbarLogDataModel rollbarLogDataModel = RollbarLogDataModel.getInstance("SelectRouteStepFragment", "refreshRoute()");
        mRouteService.getRoutes(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), selectedDate).enqueue(new Callback<GetRouteResponse>() {
            @Override
            public void onResponse(Call<GetRouteResponse> call, Response<GetRouteResponse> response) {
                try {
                    LogUtils.onLogRollBar(rollbarLogDataModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (response.isSuccessful()) {
                    GetRouteResponse getRouteResponse = response.body();
                    Timber.tag(TAG).d(mRouteFlowViewModel.toString());
                    // A null body or null payload gives an empty list, so the adapter and view
                    // model are cleared rather than left holding the previous day's routes.
                    List<RouteEntity> routes = getRouteResponse != null && getRouteResponse.getResponse() != null
                            ? getRouteResponse.getResponse().getRoutes() : new ArrayList<>();
                    if (getRouteResponse != null && getRouteResponse.getResponse() != null && routes.size() != 0) {
                        // mView is null after onDestroyView, so the refresh icon and the toast are
                        // skipped if the view is already gone.
                        if (mView != null) {
                            ImageView actionRefresh = mView.findViewById(R.id.action_refresh);
                            actionRefresh.setVisibility(View.GONE);
                            Toast.makeText(getContext(), R.string.refresh_route, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showEmptyRoutesSnackDialog();
                    }
                    // Runs for empty lists too, so the empty state below reflects the new day.
                    mAdapter.setRefreshRoutes(routes);
                    //Saving the new refresh routes to our current Route View Model
                    mRouteFlowViewModel.availableRoutes = routes;
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                refreshEmptyStateVisibility();
                // The flag must be released in both callbacks; if it were not, every later refresh
                // would be blocked by the check in updateCurrentRoutesBasedOnDateSelection.
                RetrofitCallsHelper.releaseCallInProcess();
                makeViewsEnableDisable(true);
                showBottomView();
            }

            @Override
            public void onFailure(Call<GetRouteResponse> call, Throwable t) {
                // A failed request leaves the adapter and view model as they were; only the
                // loading state is cleared and the arrows are re-enabled.
                try {
                    LogUtils.onLogRollBar(rollbarLogDataModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                refreshEmptyStateVisibility();
                RetrofitCallsHelper.releaseCallInProcess();
                makeViewsEnableDisable(true);
            }
        });
    }

    /**
     * Decided only by the adapter's item count: with rows the list and background image show; with
     * none, the empty-state view shows instead. Null checks cover calls that arrive after
     * onDestroyView.
     */
    private void refreshEmptyStateVisibility() {
        if (mAdapter.getItemCount() > 0) {
            if (emptyStateCustomView != null) {
                emptyStateCustomView.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (routesImageBackground != null) {
                routesImageBackground.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyStateCustomView != null) {
                emptyStateCustomView.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (routesImageBackground != null) {
                routesImageBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the list from mockBigRoute without checking any route.
     */
    void mockRoute() {
        setAdapterRoutes(mockBigRoute(), ROUTE_ID_NOT_SAVED);
        refreshEmptyStateVisibility();
    }

    /**
     * First load when the view is created: it sets the in-process flag without checking it and
     * without the network check that the refresh path uses, and it passes routeId so that a saved
     * route can be checked again.
     */
    void getRoutes(final LayoutInflater inflater, final long routeId) {
        RetrofitCallsHelper.setCallInProcess();
        final RollbarLogDataModel rollbarLogDataModel = RollbarLogDataModel.getInstance("SelectRouteStepFragment", "getRoutes()");
        mRouteService.getRoutes(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), selectedDate).enqueue(new Callback<GetRouteResponse>() {
            @Override
            public void onResponse(Call<GetRouteResponse> call, Response<GetRouteResponse> response) {
                try {
                    LogUtils.onLogRollBar(rollbarLogDataModel);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (response.isSuccessful()) {
                    GetRouteResponse getRouteResponse = response.body();
                    // On an empty or missing result the adapter and view model are left untouched
                    // and only the snackbar is shown.
                    if (getRouteResponse == null || getRouteResponse.getResponse() == null ||
                            getRouteResponse.getResponse().getRoutes().size() == 0) {
                        showEmptyRoutesSnackDialog();
                    }
                    else {
                        List<RouteEntity> routes = getRouteResponse.getResponse().getRoutes();
                        // routeId travels from the saved bundle through this callback to
                        // setAdapterRoutes.
                        setAdapterRoutes(routes, routeId);
                        //Saving the new refresh routes to our current Route View Model
                        mRouteFlowViewModel.availableRoutes = routes;
                    }
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                refreshEmptyStateVisibility();
                RetrofitCallsHelper.releaseCallInProcess();
                showBottomView();
            }

            @Override
            public void onFailure(Call<GetRouteResponse> call, Throwable t) {
                try {
                    LogUtils.onLogRollBar(rollbarLogDataModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // On failure the empty state is decided by whatever the adapter already holds, and
                // the flag is released.
                refreshEmptyStateVisibility();
                RetrofitCallsHelper.releaseCallInProcess();
            }
        });
    }

    /**
     * Builds one route with web id 123 and route id 321, holding 1000 dispatches whose ids, web
     * ids and guide codes run from 0 to 999, each guide carrying 10 items named item: 0 to item:
     * 9, so 10000 items in all.
     */
    private List<RouteEntity> mockBigRoute() {
        RealmList<DispatchEntity> dispatches = new RealmList<>();
        for (int i = 0; i < 1000; i++) {
            DispatchEntity dispatch = new DispatchEntity();
            dispatch.setId(i);
            dispatch.setWebId(i);
            GuideEntity guide = new GuideEntity();
            guide.setCode(String.valueOf(i));
            RealmList<ItemEntity> items = new RealmList<>();
            for (int j = 0; j < 10; j++) {
                ItemEntity item = new ItemEntity();
                item.setId(j);
                item.setName(String.valueOf("item: " + j));
                items.add(item);
            }
            guide.setItems(items);
            dispatch.setDispatchGuide(guide);
            dispatches.add(dispatch);
        }
        RouteEntity routeEntity = new RouteEntity();
        routeEntity.setWebId(123);
        routeEntity.setRouteId(321L);
        routeEntity.setDispatches(dispatches);
        List<RouteEntity> routeEntities = new ArrayList<>();
        routeEntities.add(routeEntity);
        return routeEntities;
    }

    private void showEmptyRoutesSnackDialog() {
        // Responses can arrive after the fragment is detached; isAdded keeps the snackbar from
        // being shown without an activity.
        if (isAdded()) {
            SnackbarHelper.showErrorSnackbar(getActivity(), routesImageBackground, R.string.empty_routes);
        }
    }

    /*
        Cuando obtenemos los routes del servidor este metodo es llamado y seteamos los routes
        al adapter; si ya fue seleccionado un route anteriormente se guarda en el ViewModel.
     */
    private void setAdapterRoutes(List<RouteEntity> routes, long routeId) {
        // set routes
        mAdapter.setRoutes(routes);
        // saving selected route id to adapter
        if (routeId != ROUTE_ID_NOT_SAVED) {
            // The adapter looks up the row by route id, and the route it then reports as checked
            // becomes the view model's route.
            mAdapter.setLastRouteById(routeId);
            mRouteFlowViewModel.setRoute(mAdapter.getLastRouteChecked());
            // if route saved, set to navigation controller the state
            if (getActivity() != null) {
                ((RouteFlowActivity) getActivity()).setRadioButtonChecked(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Callbacks that arrive later check these fields for null; the recycler's adapter is
        // detached before the recycler reference is dropped.
        mView = null;
        emptyStateCustomView = null;
        mProgressBar = null;
        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroyView();
    }

    private void showBottomView() {
        // The bottom bar is only shown under the simplified pre-route permission and with at least
        // one route; this method never hides it.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute()) {
            if (mAdapter != null && mAdapter.getItemCount() > 0 && getActivity() != null) {
                ((RouteFlowActivity) getActivity()).setVisibilityOfBottomBar(View.VISIBLE);
            }
        }
    }
}
