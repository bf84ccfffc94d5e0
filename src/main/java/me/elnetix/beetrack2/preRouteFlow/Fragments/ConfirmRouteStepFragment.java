/*
 * Runs the final confirmation step of a pre-route flow. It shows the route's date, vehicle,
 * dispatch counts, start time and availability, plus a starting amount when COD is enabled, and
 * then starts the route when the button is pressed. Route data lives in a RouteFlowViewModel
 * scoped to the host RouteFlowActivity, which this fragment casts to freely; the activity also
 * owns the LocationTrackingService connection that onStart binds and onStop unbinds. A tap runs
 * attemptStartRoute, then an optional share dialog, then startRoute's network and availability
 * checks, then getLocationAndStartRoute. That last step saves the form, syncs dispatches, persists
 * COD transactions and opens RouteMainActivity.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.evaluationModels.EvaluationObject;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.CODFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;

import timber.log.Timber;

/**
 * The host must be a RouteFlowActivity that is also an AppCompatActivity, because both casts are
 * made without checks throughout the lifecycle methods.
 */
public class ConfirmRouteStepFragment extends Fragment implements OnBackPressHandle {

    private static final String TAG = "ConfirmRouteStepFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the route parcelable and onActivityCreated
     * reads it back after recreation.
     */
    private static final String ROUTE_ENTITY = "route_entity";

    private static final String DISPATCH_DATE = "dispatch_date";
    private static final String TRUCK_IDENTIFIER = "truck_identifier";
    private static final String GUIDES_NUMBER = "guides_number";
    private static final String START_TIME = "start_time";

    /**
     * SharedPreferences keys in the route-flow preferences file, written once the location step
     * finishes: the lines-shown flag is reset to false and the force-sync flag is set to true.
     */
    private static final String MAPS_DISPATCHES_LINES_ARE_SHOWN = "MAPS_DISPATCHES_LINES_ARE_SHOWN";
    private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";

    private static final String ROUTE_ID = "route_id";
    /**
     * Step index handed back to RouteFlowActivity.setCurrentStep when this fragment is restored
     * from saved state, so the activity's step tracking matches this screen again.
     */
    private static final int CURRENT_STEP = 5;

    private static final String KEY_HIDE_BACK = "key_hide_back";
    private TextView mRouteDate;
    private TextView mRouteVehicle;
    private TextView mRouteDispatchesNumber;
    private TextView mRouteDispatchesNumberNoGeoreferenced;
    private TextView mRouteStartTime;
    private TextView mUserAvailableStatus;
    private Button startRoute;
    /**
     * Captured once when the fragment is constructed and used by setUserAvailableStatus, whereas
     * startRoute and attemptStartRoute call UserSession.getUserInstance() again each time.
     */
    private UserModelImp mCurrentUserSession = UserSession.getUserInstance();
    private View mView;
    private RouteFlowViewModel mRouteFlowViewModel;
    private CODFlowViewModel mCODFlowViewModel;
    @Inject
    RouteService mRouteService;
    /**
     * Share-route dialog; both of its button listeners do nothing unless this field has been set
     * by showDialogShareRoute.
     */
    private android.app.AlertDialog sAlertDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Set to true only by the share dialog's positive button.
     */
    private Boolean hideDialog = false;
    /**
     * Stays null when the attached context does not implement MapDispatchesListener, and in that
     * case the map menu item does nothing.
     */
    private MapDispatchesListener mapDispatchesListener;
    private TextView tvStartingAmountValue;
    private RelativeLayout rlSixRow;
    /**
     * "Getting location" dialog, built anew by each getLocationAndStartRoute call and released in
     * onDestroyView.
     */
    private AlertDialog mAlertDialog;

    // Ensures the location result is handled only once
    private boolean locationCallbackAlreadyProcessed;

    /**
     * Implemented by the host context so it can open the dispatch map; it is reached through the
     * toolbar menu item.
     */
    public interface MapDispatchesListener {
        void onMapDispatchesClick();
    }

    public static ConfirmRouteStepFragment newInstance() {
        return new ConfirmRouteStepFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapDispatchesListener) {
            mapDispatchesListener = (MapDispatchesListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Uses activity-scoped view models so this step sees the route, dispatches and COD data that
     * earlier steps filled in. Without saved state, the view model must already hold a route,
     * because getRoute() is dereferenced directly.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final String title = getString(R.string.fourth_step_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        mCODFlowViewModel = ViewModelProviders.of(getActivity()).get(CODFlowViewModel.class);

        if (savedInstanceState != null) {
            // Esto se esta haciendo porque si la actividad se pierde, se sigue teniendo
            // registro de los datos hasta ahora, sin embargo hay que tomar en cuenta que si
            // hubo rotación de la pantalla se pierde la FECHA ACTUAL, entonces hay que actualizarla
            RouteEntity route = savedInstanceState.getParcelable(ROUTE_ENTITY);
            route.setStartedAt(DateManager.getLocalDateWithoutHour());
            // The restored route replaces the view model's route, and its own dispatch list is
            // pushed as the dispatches value so that setTextsView can count it.
            mRouteFlowViewModel.setRoute(route);
            mRouteFlowViewModel.setDispatches(route.getDispatches());
            ((RouteFlowActivity) getActivity()).setCurrentStep(CURRENT_STEP);
        } else {
            // The start date is refreshed every time the activity is created, so a route prepared
            // on an earlier day shows today's date.
            mRouteFlowViewModel.getRoute().setStartedAt(DateManager.getLocalDateWithoutHour());
        }

        setTextsView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore branch in onActivityCreated; without it, that branch would read a
        // null route and fail on setStartedAt.
        outState.putParcelable(ROUTE_ENTITY, mRouteFlowViewModel.getRoute());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the user may come back from the availability screen
        // opened by startRoute or showDriverLocationDialog.
        setUserAvailableStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getContext(), LocationTrackingService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection object and the
        // mBound flag belong to the activity, and onStop and startRoute read that flag.
        getActivity().bindService(intent, ((RouteFlowActivity) getActivity()).mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbind from the service
        if (((RouteFlowActivity) getActivity()).mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");
            ((RouteFlowActivity) getActivity()).mLocationTrackingService.destroyCallback();
            getActivity().unbindService(((RouteFlowActivity) getActivity()).mServiceConnection);
            ((RouteFlowActivity) getActivity()).mBound = false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        BeetrackApplication app = ((BeetrackApplication) getActivity().getApplication());
        // Fills mRouteService through the app component, which runs
        // ConfirmRouteStepFragment_MembersInjector.
        BeetrackApplication.getAppComponent().inject(this);

        mView = inflater.inflate(R.layout.confirm_route_step_fragment, container, false);
        setHasOptionsMenu(true);
        mRouteDate = mView.findViewById(R.id.value_route_date);
        mUserAvailableStatus = mView.findViewById(R.id.user_available_status);
        mRouteVehicle = mView.findViewById(R.id.value_route_vehicle);
        mRouteDispatchesNumber = mView.findViewById(R.id.value_route_dispatches_number);
        mRouteDispatchesNumberNoGeoreferenced = mView.findViewById(R.id.value_route_no_georeferences_dispatches_number);
        mRouteStartTime = mView.findViewById(R.id.value_route_start_time);
        startRoute = mView.findViewById(R.id.start_route_button);
        rlSixRow = mView.findViewById(R.id.six_row);
        tvStartingAmountValue = mView.findViewById(R.id.value_starting_amount);
        startRoute.setOnClickListener(view -> {
            // The button is disabled before any work so repeated taps cannot start the route
            // twice. startRoute re-enables it only on the no-network and not-available branches.
            startRoute.setClickable(false);
            attemptStartRoute();
        });
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.confirm_route_step_fragment_toolbar_options, menu);
        // The map item's listener returns true to mark the click as handled.
        menu.findItem(R.id.see_dispatches_map_option_id).setOnMenuItemClickListener(menuItem -> {
            goToDispatchesOnMapScreen();
            return true;
        });
    }

    private void goToDispatchesOnMapScreen() {
        if (mapDispatchesListener != null) {
            mapDispatchesListener.onMapDispatchesClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is ignored. Any OK result retries the whole start sequence, including
        // the share dialog, and CANCELED explains that availability must change first.
        if (resultCode == Activity.RESULT_OK) {
            attemptStartRoute();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Informar al usuario: deberá cambiar su estado de disponibilidad antes
            showDriverLocationDialog();

        }
    }

    private void setTextsView() {
        // Seteamos la fecha de la ruta
        String date = mRouteFlowViewModel.getRoute().getDispatchDate() != null ? mRouteFlowViewModel.getRoute().getDispatchDate() : mRouteFlowViewModel.getRoute().getStartedAt();
        mRouteDate.setText(date);
        mRouteVehicle.setText(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
        // The dispatches LiveData must already hold a non-null list, since its size is taken
        // directly.
        String dispatchesNumber = Integer.toString(mRouteFlowViewModel.getDispatches().getValue().size());
        mRouteDispatchesNumber.setText(dispatchesNumber);
        String dispatchesNumberWithoutGeoreferenced = Integer.toString(mRouteFlowViewModel.getDispatchesWithoutGeoreferenceCount());
        mRouteDispatchesNumberNoGeoreferenced.setText(dispatchesNumberWithoutGeoreferenced);
        // Shows the current local time at the moment the view is filled, not a stored start time.
        mRouteStartTime.setText(DateManager.getLocalTime());

        if (UserSession.getUserInstance().getPermission().isEnableCOD()) {
            // MUESTRA LA 6TA LINEA QUE ALBERGA EL MONTO INICIAL DE SENCILLO
            rlSixRow.setVisibility(View.VISIBLE);
            // Displays the route's reference amount followed by a space and the configured
            // currency type.
            tvStartingAmountValue.setText(mRouteFlowViewModel.getRoute().getRouteRefAmount() + " " + CODSettingsUtils.getCurrencyType());
        } else {
            rlSixRow.setVisibility(View.GONE);
        }
    }

    private void setUserAvailableStatus() {
        // When availability is not enabled for the user, the label is left as the layout defines
        // it.
        if (mCurrentUserSession.getPermission().isAvailabilityEnabled()) {
            if (mCurrentUserSession.getLoggedUser().isAvailable()) {
                mUserAvailableStatus.setText(Html.fromHtml(getResources().getString(R.string.isAvailable)));
            } else {
                mUserAvailableStatus.setText(Html.fromHtml(getResources().getString(R.string.isAvailableNot)));
            }
        }
    }

    private void attemptStartRoute() {
        // When sharing with a co-pilot is allowed, the decision is left to showDialogShareRoute;
        // otherwise the route starts directly.
        if (UserSession.getUserInstance().getPermission().isShareRouteToCoPilot()) {
            showDialogShareRoute();
        } else {
            startRoute();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Positive dismisses it and returns
     * control to the activity's normal next-button behavior without starting the route. Negative
     * dismisses it and continues to startRoute.
     */
    public void showDialogShareRoute() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_share_route_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        Button positiveButton = view.findViewById(R.id.positiveButton);
        Button negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener((views) -> {
            if (sAlertDialog != null) {
                sAlertDialog.dismiss();
                hideDialog = true;
                ((RouteFlowActivity) getActivity()).setNormalNextButtonBehavior();
            }
        });

        negativeButton.setOnClickListener((views) -> {
            if (sAlertDialog != null) {
                sAlertDialog.dismiss();
                startRoute();
            }
        });

        sAlertDialog = builder.create();
        sAlertDialog.show();
    }

    private void startRoute() {
        // The checks run in order: network first, then availability; only when both pass does the
        // route actually start. The first two branches re-enable the start button so the user can
        // retry.
        if (!BeetrackApplication.isNetworkAvailable(getActivity())) {
            SnackbarHelper.showNoConnectionSnackBar(getActivity(), mRouteDate);
            startRoute.setClickable(true);
        } else if (UserPermission.getInstance().availabilityEnabled() && !UserSession.getUserInstance().getLoggedUser().isAvailable()) {
            startRoute.setClickable(true);
            // The snackbar's action opens the availability screen in start-route mode; after it
            // returns, onActivityResult decides whether to retry.
            Snackbar.make(mRouteDate, R.string.must_be_available_to_init_route, Snackbar.LENGTH_LONG)
                    .setAction(R.string.availability_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Navigate to Availability
                            DriverLocation.launchDriverLocationActivtyStartRoute(getActivity());
                        }
                    }).show();

        } else {
            Timber.tag(TAG).d("Starting Route");
            // The tracking service is started, and the route is marked as started in the view
            // model, before any location is requested, so these happen whether or not a location
            // is obtained.
            LocationTrackingService.initLocationTrackingService(getContext());
            mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());

            // The activity's current bound flag decides whether a start location is requested or
            // skipped entirely.
            getLocationAndStartRoute(((RouteFlowActivity) getActivity()).mBound);
        }
    }

    /**
     * One callback object serves both the service's result and the dialog's cancel button. The
     * shared locationCallbackAlreadyProcessed flag makes whichever path arrives first the only one
     * that takes effect.
     */
    private void getLocationAndStartRoute(boolean isServiceBounded) {
        IlocationCallback locationCallback = new IlocationCallback() {
            @Override
            public void onLocationSuccess(Location location) {
                if (locationCallbackAlreadyProcessed) return;
                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s", location);
                // Marcamos Route Start para las lineas de ruta
                sharedPreferences = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
                // Two separate editors are each committed synchronously, so both flags are on disk
                // before the route screen is launched.
                sharedPreferences.edit().putBoolean(MAPS_DISPATCHES_LINES_ARE_SHOWN, false).commit();
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();

                // On success the flag is set before the remaining work. The failure path sets it
                // only at its very end.
                locationCallbackAlreadyProcessed = true;

                mRouteFlowViewModel.setRouteStartLocation(location);

                // Almacena el formulario si es que existe y fue completado
                if (EvaluationObject.getEvaluationInstanceModel() != null) {
                    // The evaluation's filename is recorded as the route's pre-route form answer
                    // before the activity saves the form to Realm, so the saved route carries the
                    // reference.
                    mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
                }
                ((RouteFlowActivity) requireActivity()).saveRouteFormToRealm();

                // Sync and COD persistence are issued before RouteMainActivity is launched with
                // the route id.
                mRouteFlowViewModel.syncDispatchesOnRoute();

                mCODFlowViewModel.persistCODTransactions(mCODFlowViewModel.getCODTransactionsList());
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
            }

            @Override
            public void onLocationFailure(Location location) {
                if (locationCallbackAlreadyProcessed) return;

                // Marcamos Route Start para las lineas de ruta
                sharedPreferences = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(MAPS_DISPATCHES_LINES_ARE_SHOWN, false).commit();
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();

                // Almacena el formulario si es que existe y fue completado
                if (EvaluationObject.getEvaluationInstanceModel() != null) {
                    mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
                }
                ((RouteFlowActivity) requireActivity()).saveRouteFormToRealm();

                mRouteFlowViewModel.syncDispatchesOnRoute();

                mCODFlowViewModel.persistCODTransactions(mCODFlowViewModel.getCODTransactionsList());
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
                Toast.makeText(getContext(), R.string.error_syncing_location, Toast.LENGTH_SHORT).show();
                locationCallbackAlreadyProcessed = true;
            }
        };

        // The dialog offers only a cancel button. Cancelling runs the failure path first, so the
        // route still starts without a location, and then closes the dialog.
        mAlertDialog = new AlertDialog.Builder(
                Objects.requireNonNull(getContext()))
                .setTitle(R.string.getting_location)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // call onFailure method so we can ignore if locationCallback has been processed
                    // in this situation is not possible to use location
                    locationCallback.onLocationFailure(null);
                    cancelAlertDialog();
                })
                .create();

        // When the service is bound, the dialog is shown and the service is asked for the current
        // location. When it is not bound, no location is requested, no dialog is shown and the two
        // preference flags are not written, but the form, sync, COD and launch steps still run.
        if (isServiceBounded) {
            showAlertDialog();
            ((RouteFlowActivity) getActivity()).mLocationTrackingService.getCurrentLocation(locationCallback);
        } else {
            // Almacena el formulario si es que existe y fue completado
            if (EvaluationObject.getEvaluationInstanceModel() != null) {
                mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
            }
            ((RouteFlowActivity) requireActivity()).saveRouteFormToRealm();

            mRouteFlowViewModel.syncDispatchesOnRoute();

            mCODFlowViewModel.persistCODTransactions(mCODFlowViewModel.getCODTransactionsList());
            RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    /**
     * The isShowing check avoids calling show on a dialog that is already visible.
     */
    private void showAlertDialog() {
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Cancels only a dialog that is currently showing, so calling this more than once is harmless.
     */
    private void cancelAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is cancelled and dropped together with the view, so it does not outlive the
        // fragment's window.
        cancelAlertDialog();
        mAlertDialog = null;
    }

    /**
     * Shown after the availability screen returns CANCELED. Its positive button reopens that
     * screen, and its negative button just closes the dialog.
     */
    private void showDriverLocationDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.needs_available_to_start_route));
        builder.setPositiveButton(getResources().getString(R.string.availability_change), (dialog, which) -> {
            //Navigate to Availability
            DriverLocation.launchDriverLocationActivtyStartRoute(getContext());
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            dialog.cancel();
        });
        builder.setTitle(getResources().getString(R.string.attention));
        builder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        builder.show();
    }

    /**
     * Always returns false; the fragment has no back-press handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
