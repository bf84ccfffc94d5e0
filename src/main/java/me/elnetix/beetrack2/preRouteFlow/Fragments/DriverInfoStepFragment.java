/*
 * Shows the first pre-route step: the logged-in driver's name and photo, and the truck assigned to
 * the route. The truck comes from the route itself, from the shared view model after a restore, or
 * from a list dialog filled by a `getTrucks` request, with the chosen vehicle arriving as a sticky
 * `ChangeVehicleEvent`. State is shared through the activity-scoped `RouteFlowViewModel`, and
 * `RouteFlowActivity` is told the truck identifier and whether Next is enabled. `onCreateView`
 * must inject and bind views before `onActivityCreated` reads them, and events are received only
 * between `onResume` and `onPause`.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.GetTrucksResponse;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.TruckResponse;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dialogs.NewListDialogFragment;
import me.elnetix.beetrack2.events.ChangeVehicleEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.ObjectDimensionSetter;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DriverInfoStepFragment extends Fragment {
    /**
     * Tag for every Timber log line in this fragment.
     */
    private static final String TAG = DriverInfoStepFragment.class.getSimpleName();
    /**
     * Bundle key under which the route is saved and restored.
     */
    private static final String TRUCK_ROUTE = "truck_route";
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private static final String ROUTE_ID = "route_id";
    private static final Integer REPORT_PROBLEM = 0;
    private static final Integer CHANGE_VEHICLE = 1;
    public  static String stepTitle;

    private View mView;
    private ProgressBar mProgressBar;
    private TextView mTruckAssigned;
    private Button mChoiceTruck;
    /**
     * Obtained in `onActivityCreated`, so it is still null if state is saved before then.
     */
    private RouteFlowViewModel mRouteFlowViewModel;
    /**
     * Step index reported to `RouteFlowActivity` when the fragment is restored.
     */
    private static final int CURRENT_STEP = 1;
    /**
     * Set by the application component in `onCreateView`, before the button that calls `getTrucks`
     * can be clicked.
     */
    @Inject
    RouteService mRouteService;

    public static DriverInfoStepFragment newInstance() {
        return new DriverInfoStepFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String stepTitle = getString(R.string.first_step_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(stepTitle);
        // Scoping to the activity gives every step fragment the same view model instance, and it
        // outlives this fragment's recreation.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        // On recreation the route comes back from the bundle written in onSaveInstanceState. The
        // views are filled from the view model's truck, or from verifyRouteTruck when it has none.
        if (savedInstanceState != null) {
            Timber.tag(TAG).d("OnActivityCreated SavedInstanceState");
            RouteEntity route = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(route);
            mProgressBar.setVisibility(View.VISIBLE);
            // A restored view model may have no truck yet; the route's truck is checked instead.
            if (mRouteFlowViewModel.getTruck() != null) {
                mTruckAssigned.setText(mRouteFlowViewModel.getTruck().getIdentifier());
                ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getTruck().getIdentifier());
                ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            } else {
                verifyRouteTruck();
            }
            ((RouteFlowActivity) getActivity()).setCurrentStep(CURRENT_STEP);
            mProgressBar.setVisibility(View.GONE);
        } else {
            verifyRouteTruck();
        }
        Timber.tag(TAG).d("OnActivityCreated");
        // Reads the route's web id, so a route must already be in the view model on both branches.
        Timber.tag(TAG).d("OnActivityCreated Route Id %d", mRouteFlowViewModel.getRoute().getWebId());
    }

    /**
     * If the route already carries a truck, the choose button is hidden, the label and the
     * activity get its identifier, and Next is enabled. Otherwise only the label is hidden,
     * leaving the choose button as the way forward with Next untouched.
     */
    private void verifyRouteTruck() {
        if (mRouteFlowViewModel.getRoute().getTruck() != null) {
            mChoiceTruck.setVisibility(View.GONE);
            mTruckAssigned.setVisibility(View.VISIBLE);
            mTruckAssigned.setText(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
        } else {
            mTruckAssigned.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in `onResume`, so events reach this fragment only while it
        // is resumed. A sticky event posted while paused is delivered on the next resume.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        Timber.tag(TAG).d("On Pause");
        Timber.tag(TAG).d("Route in View Model %s", mRouteFlowViewModel.getRoute().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
        Timber.tag(TAG).d("On Resume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRouteFlowViewModel != null) {
            // Saved only when the view model has been fetched. The same key is read back in
            // `onActivityCreated`.
            outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        BeetrackApplication application = (BeetrackApplication) getActivity().getApplication();
        // Injection runs here, so `mRouteService` is set before any click listener exists.
        BeetrackApplication.getAppComponent().inject(this);
        mView = inflater.inflate(R.layout.driver_info_second_step_fragment, container, false);
        ImageView beetrackImage = (ImageView) mView.findViewById(R.id.beetrackImage);
        ObjectDimensionSetter.setImageSize(beetrackImage);
        // Glide loads a circular crop only when a picture exists. Otherwise the layout's own image
        // stays.
        if (UserSession.getUserInstance().getLoggedUser().getProfilePicture() != null) {
            Glide.with(getActivity())
                    .load(UserSession.getUserInstance().getLoggedUser().getProfilePicture())
                    .circleCrop()
                    .into(beetrackImage);
        }
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        TextView driverName = (TextView) mView.findViewById(R.id.userNameLabel);
        driverName.setText(UserSession.getUserInstance().getLoggedUser().getName());
        mTruckAssigned = (TextView) mView.findViewById(R.id.truck_assigned);
        mChoiceTruck = (Button) mView.findViewById(R.id.choice_truck);
        // Each click starts a new truck request and shows the progress bar until it answers.
        mChoiceTruck.setOnClickListener(view -> {
            getTrucks();
        });
        // The progress bar starts hidden and is shown only while work is running.
        mProgressBar.setVisibility(View.GONE);

        return mView;
    }

    /**
     * Sticky delivery means an event posted before registration still arrives on the next
     * `onResume`. MAIN mode lets the handler touch views. With a null value no view changes, but
     * the sticky copy is still removed below.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setChangeVehicle(ChangeVehicleEvent changeVehicleEvent) {
        if (changeVehicleEvent.getValue() != null) {
            // Storing the truck in the view model is what lets a restored fragment show it without
            // asking the route again.
            mRouteFlowViewModel.setTruck(changeVehicleEvent.getValue());
            Timber.tag(TAG).d("New Truck %s", mRouteFlowViewModel.getTruck().toString());
            mChoiceTruck.setVisibility(View.GONE);
            mTruckAssigned.setVisibility(View.VISIBLE);
            mTruckAssigned.setText(mRouteFlowViewModel.getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            String successTitle = getResources().getString(R.string.truck_successfully_changed);
            SnackbarHelper.showSuccessfullySnackbar(getContext(), mView, successTitle);
        }
        // Consume the sticky event so it is not delivered again on the next registration
        ChangeVehicleEvent stickyEvent = EventBus.getDefault().getStickyEvent(ChangeVehicleEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    private void getTrucks() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The request is keyed by the logged-in user's unique hash and runs asynchronously. On
        // Android, Retrofit delivers the callbacks on the main thread.
        Call<GetTrucksResponse> apiResponseDetailsCall = mRouteService.getTrucks(UserSession.getUserInstance().getLoggedUser().getUniqueHash());
        apiResponseDetailsCall.enqueue(new Callback<GetTrucksResponse>() {
            @Override
            public void onResponse(Call<GetTrucksResponse> call, Response<GetTrucksResponse> response) {
                // `onDestroyView` nulls the view fields, so a reply arriving after the view is
                // gone returns here without touching views.
                if (mProgressBar == null) {
                    return;
                }
                // An unsuccessful status only hides the progress bar, and no dialog or message is
                // shown.
                if (response.isSuccessful()) {
                    GetTrucksResponse apiResponseDetails = response.body();
                    TruckResponse truckResponse = apiResponseDetails.getResponse();
                    // The response list is copied into an `ArrayList` because that is the type the
                    // dialog factory takes.
                    ArrayList<TruckEntity> trucks = new ArrayList<>(truckResponse.getTrucks());
                    setTrucksForNewRoute(trucks);
                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetTrucksResponse> call, Throwable t) {
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


    private void setTrucksForNewRoute(ArrayList<TruckEntity> trucksList) {
        // Shown on the activity's fragment manager with the tag "driverInfoStep".
        NewListDialogFragment.newInstance(trucksList, true)
                .show(getActivity().getSupportFragmentManager(), "driverInfoStep");
    }

    @Override
    public void onDestroyView() {
        // Dropping view references keeps no destroyed views alive. The null `mProgressBar` is also
        // the signal the network callbacks check.
        mView = null;
        mChoiceTruck = null;
        mProgressBar = null;
        mTruckAssigned = null;
        super.onDestroyView();
    }
}
