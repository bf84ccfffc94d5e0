/*
 * Shows a QR code of the route id and, once the ready button is pressed, starts the route: it
 * checks the network and the driver's availability, marks the route started, stores the cash
 * transactions, then tries to get the current location before opening RouteMainActivity. It shares
 * the activity-scoped RouteFlowViewModel and CODFlowViewModel and casts its host to
 * RouteFlowActivity, whose mServiceConnection, mBound and mLocationTrackingService fields it uses
 * directly. The LocationTrackingService is bound in onStart and unbound in onStop. The route
 * entity and route id go into the saved state and are read back in onActivityCreated and onCreate.
 */
package me.elnetix.beetrack2.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.WriterException;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.evaluationModels.EvaluationObject;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.CODFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;

import timber.log.Timber;

public class ShareRouteFragment extends Fragment implements OnBackPressHandle {

    private static final String TAG = ShareRouteFragment.class.getSimpleName();
    /**
     * Step number sent to RouteFlowActivity.setCurrentStep when the fragment is restored from
     * saved state.
     */
    private static final int CURRENT_STEP = 5;
    private static final String ROUTE_ENTITY = "route_entity";
    private static final String ROUTE_ID = "route_id";
    /**
     * Set by the one-arg constructor or restored in onCreate; a fragment made through newInstance
     * keeps 0 and so encodes "0" in its QR code.
     */
    private long mRouteId;
    private View mView;
    private AlertDialog mAlertDialog;
    private Button shareRouteReadyBT;
    private ImageView shareRouteQRIV;
    /**
     * Makes only the first of the success and failure location callbacks do any work; nothing in
     * this class resets it to false.
     */
    private boolean locationCallbackAlreadyProcessed;
    private RouteFlowViewModel mRouteFlowViewModel;


    public ShareRouteFragment(){

    }

    /**
     * mRouteId is kept in the saved state, so a fragment recreated by the system through the
     * no-arg constructor shows the same id in its QR code.
     */
    public ShareRouteFragment(long routeId){
        mRouteId = routeId;
    }

    /**
     * Uses the no-arg constructor, so mRouteId starts at 0 unless a saved state supplies it.
     */
    public static ShareRouteFragment newInstance() {
        return new ShareRouteFragment();
    }


    /**
     * Every call stamps the route's start date with DateManager.getLocalDateWithoutHour(). On
     * restore the saved route replaces the view model's route and dispatches before it is stamped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getString(R.string.text_share_route);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title);
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        if(savedInstanceState != null) {
            // The route was saved in onSaveInstanceState, so it is only as complete as the view
            // model's route was at that moment.
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_ENTITY);
            routeEntity.setStartedAt(DateManager.getLocalDateWithoutHour());
            mRouteFlowViewModel.setRoute(routeEntity);
            mRouteFlowViewModel.setDispatches(routeEntity.getDispatches());

            // update current step tab
            ((RouteFlowActivity)getActivity()).setCurrentStep(CURRENT_STEP);
        } else{
            mRouteFlowViewModel.getRoute().setStartedAt(DateManager.getLocalDateWithoutHour());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written on every save so that onCreate and onActivityCreated can rebuild
        // the fragment after the process is recreated.
        outState.putParcelable(ROUTE_ENTITY, mRouteFlowViewModel.getRoute());
        outState.putLong(ROUTE_ID, mRouteId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it isn't running; the activity's own connection
     * object receives the binding.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Bound here and unbound in onStop
        Intent intent = new Intent(getContext(), LocationTrackingService.class);
        getActivity().bindService(intent, ((RouteFlowActivity)getActivity()).mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only unbinds when the activity reports a binding. It clears the service callback first,
        // then resets mBound so a later onStop does not unbind twice.
        if(((RouteFlowActivity)getActivity()).mBound){
            Timber.tag(TAG).d("onStop: unbinding service");
            ((RouteFlowActivity)getActivity()).mLocationTrackingService.destroyCallback();
            getActivity().unbindService(((RouteFlowActivity)getActivity()).mServiceConnection);
            ((RouteFlowActivity)getActivity()).mBound = false;
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the restored id is already in place when the QR code is
        // drawn.
        if (savedInstanceState != null) mRouteId = savedInstanceState.getLong(ROUTE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_route, container, false);
        shareRouteQRIV = (ImageView) mView.findViewById(R.id.shareRouteQRImageView);
        shareRouteReadyBT = (Button) mView.findViewById(R.id.shareRouteReadyButton);
        // The QR content is the id in decimal, e.g. route 42 encodes the text "42".
        createQRImage(String.valueOf(mRouteId));
        shareRouteReadyBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRoute();
            }
        });

        return mView;
    }

    /**
     * Checks run in order: network first, then availability, which passes when the availability
     * feature is off or the logged user is available. On any failed check the button is made
     * clickable again and a snackbar is shown.
     */
    private void startRoute(){
        if(BeetrackApplication.isNetworkAvailable(getActivity())) {

            // Availability validation
            if(!UserPermission.getInstance().availabilityEnabled() ||
                    UserSession.getUserInstance().getLoggedUser().isAvailable()) {

                Timber.tag(TAG).d("Starting Route");
                // The tracking service is started, the route marked as started and the cash
                // transactions stored before the location is requested, so these steps happen
                // whether or not a location arrives.
                LocationTrackingService.initLocationTrackingService(getContext());
                mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
                // The cash carried before the route is stored as the confirm step's start stores it.
                CODFlowViewModel cod = ViewModelProviders.of(requireActivity()).get(CODFlowViewModel.class);
                cod.persistCODTransactions(cod.getCODTransactionsList());
                // Passes the binding state at this moment; an unbound service skips the location
                // request entirely.
                getLocationAndStartRoute(((RouteFlowActivity)getActivity()).mBound);
            } else {
                // if start route button was clicked, then it was enabled
                // set it as clickable again but launch the snackbar
                shareRouteReadyBT.setClickable(true);
                Snackbar.make(shareRouteQRIV, R.string.must_be_available_to_init_route, Snackbar.LENGTH_LONG)
                        .setAction(R.string.availability_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DriverLocation.launchDriverLocationActivtyStartRoute(getActivity());
                            }
                        }).show();
            }
        } else {
            SnackbarHelper.showNoConnectionSnackBar(getActivity(),shareRouteQRIV);
            shareRouteReadyBT.setClickable(true);
        }
    }

    /**
     * When bound, it shows a "getting location" dialog and asks the service for the current
     * location; whichever callback runs first saves the form, syncs dispatches and opens
     * RouteMainActivity. When not bound, it saves the form and opens the route at once, without
     * requesting a location or calling syncDispatchesOnRoute. In this class only the cancel button
     * and onDestroyView close the dialog.
     */
    private void getLocationAndStartRoute(boolean isBound){
        IlocationCallback mIlocationCallback = new IlocationCallback() {
            @Override
            public void onLocationSuccess(Location location) {
                // A second callback, for example a late failure after a success, returns here
                // without launching the route again.
                if(locationCallbackAlreadyProcessed) {
                    // dont process location as it was already done
                    return;
                }
                locationCallbackAlreadyProcessed = true;

                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s",location);
                // Only this path stores a start location on the route.
                mRouteFlowViewModel.setRouteStartLocation(location);
                if (EvaluationObject.getEvaluationInstanceModel() != null){
                    // The evaluation filename is attached only when an evaluation model exists;
                    // otherwise the form answer is left as it was.
                    mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
                }
                ((RouteFlowActivity)requireActivity()).saveRouteFormToRealm();
                mRouteFlowViewModel.syncDispatchesOnRoute();
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());

            }

            @Override
            public void onLocationFailure(Location location) {
                if(locationCallbackAlreadyProcessed){
                    // dont process location error as it was already done
                    return;
                }
                if (EvaluationObject.getEvaluationInstanceModel() != null){
                    mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
                }
                ((RouteFlowActivity)requireActivity()).saveRouteFormToRealm();
                mRouteFlowViewModel.syncDispatchesOnRoute();
                // The route opens even though no location was obtained, and a toast reports the
                // failure afterwards.
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
                Toast.makeText(getContext(), R.string.error_syncing_location, Toast.LENGTH_SHORT).show();
                // The flag is set after the launch here, while the success path sets it before
                // doing its work.
                locationCallbackAlreadyProcessed = true;
            }
        };

        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.getting_location)
                .setNegativeButton(android.R.string.cancel, (arg0, which) -> {
                    // Cancelling counts as a location failure; the null argument is not read by
                    // the failure handler.
                    mIlocationCallback.onLocationFailure(null);
                    cancelAlertDialog();
                })
                .create();

        if(isBound){
            showAlertDialog();
            ((RouteFlowActivity)getActivity()).mLocationTrackingService.getCurrentLocation(mIlocationCallback);
        } else {
            if (EvaluationObject.getEvaluationInstanceModel() != null){
                mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(EvaluationObject.getEvaluationInstanceModel().getFilename());
            }
            ((RouteFlowActivity)requireActivity()).saveRouteFormToRealm();
            RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    @Override
    public boolean onBackPressed() {
         // Back press is not handled by this fragment
        return false;
    }

    /**
     * If encoding fails, a toast is shown and the image view keeps whatever it showed before.
     */
    private void createQRImage(String qrCodeMessage) {
        Bitmap bitmap;
        try {
            bitmap = BarcodeHelper.generateQRBitmap(qrCodeMessage);
            shareRouteQRIV.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Toast.makeText(getActivity(), R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void showAlertDialog() {
        // The null check matters after onDestroyView has cleared the dialog; the isShowing check
        // avoids showing it twice.
        if(mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    private void cancelAlertDialog() {
        if(mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
    }

    /**
     * The dialog is closed and dropped with the view, so it does not outlive the layout it was
     * built for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAlertDialog();
        mAlertDialog = null;
    }
}
