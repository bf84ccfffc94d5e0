/*
 * Shows a route summary before the route starts, then starts it. The route id comes from the
 * KEY_ROUTE_ID extra and keys a RouteViewModel, which supplies the date, truck and dispatches
 * shown next to the user name and account. Between onStart and onStop, a Realm change listener
 * redraws the screen on any route change, and LocationTrackingService is bound. Pressing the
 * primary button marks the route started. If the service is bound, it then asks for a location
 * behind a cancelable dialog. Every outcome opens RouteMainActivity and finishes this activity.
 */
package me.elnetix.beetrack2.startRoute;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.NewRouteActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.ActionBarHelper;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.network.OnNetworkRequestCallback;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.startRoute.views.ButtonGroupCustomView;
import me.elnetix.beetrack2.startRoute.views.ItemStartRouteCustomView;

import timber.log.Timber;

public class StartRouteActivity extends BeetrackActivity {

    /**
     * Injected through the application component in onCreate.
     */
    @Inject
    RouteService mRouteService;

    /**
     * This is the primary button inside the button group, not a view at the root of the layout.
     */
    private Button mStartRouteButton;
    private ButtonGroupCustomView mButtonGroup;
    private TextView mUserName;
    private TextView mAccountCompany;
    private OnNetworkRequestCallback mOnNetworkRequestCallback;
    private ApiManager2.ApiResponse mApiResponse;
    private static final String TAG = StartRouteActivity.class.getSimpleName();
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private RouteViewModel mRouteViewModel;
    /**
     * Stays 0 when the intent carries no KEY_ROUTE_ID.
     */
    private long routeId = 0;
    /**
     * Held as a field so the cancel button can cancel it and onDestroy can dismiss it.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_route);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BeetrackApplication app = (BeetrackApplication) getApplication();
        BeetrackApplication.getAppComponent().inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.route_summary);

        // getExtras() must be non-null. startActivityWithRouteId always supplies the route id
        // extra.
        routeId = getIntent().getExtras().getLong(KEY_ROUTE_ID, 0);
        // KEY_HIDE_BACK defaults to true, so the home icon is set up unless a caller passes false
        // explicitly.
        if (getIntent().getExtras().getBoolean("KEY_HIDE_BACK",true)) {
            ActionBarHelper.setupHomeIcon(this, true);
        }

        // The factory passes routeId so the ViewModel is built for this route. ViewModelProviders
        // keeps it across configuration changes.
        mRouteViewModel = ViewModelProviders.of(this, new RouteViewModel.Factory(routeId)).get(RouteViewModel.class);
        drawUI();
    }

    private void bindUI() {
        mUserName = findViewById(R.id.userNameLabel);
        mAccountCompany = findViewById(R.id.companyLabel);

        mButtonGroup = findViewById(R.id.buttonsGroup);
        mStartRouteButton = mButtonGroup.findViewById(R.id.primaryButton);
    }

    /**
     * Also the body of routeChangeListener, so every call re-finds the views, rewrites all labels
     * and re-attaches the click listener.
     */
    private void drawUI() {
        bindUI();
        setItemDate();
        setItemTruck(mRouteViewModel.getRoute());
        setItemShipments(mRouteViewModel.getRoute());
        setUserName();
        setAccountCompany();
        mStartRouteButton.setOnClickListener(view -> attemptStartRoute());
    }

    private void setAccountCompany() {
        String s;
        // A null account name shows as an empty label.
        if (mCurrentUserSession.getLoggedUser().getAccountName() != null) {
            s = mCurrentUserSession.getLoggedUser().getAccountName();
        } else {
            s = "";
        }
        mAccountCompany.setText(s);
    }

    private void setUserName() {
        String s;
        // With no logged-in user the name label is blank.
        if (mCurrentUserSession.getLoggedUser() != null) {
            s = mCurrentUserSession.getLoggedUser().getName();
        } else {
            s = "";
        }
        mUserName.setText(s);
    }

    private void setItemTruck(RouteEntity route) {
        ItemStartRouteCustomView truck = findViewById(R.id.truckLabel);
        // Expects the route to have a truck.
        truck.getLabel().setText(route.getTruck().getIdentifier());
        truck.getTitle().setText(R.string.vehicle);
        truck.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vehicle));
    }

    private void setItemDate() {
        ItemStartRouteCustomView startDate = findViewById(R.id.dateLabel);
        startDate.getTitle().setText(R.string.date);
        startDate.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_date));
        startDate.getLabel().setText(mRouteViewModel.getDispatchDate());
    }

    private void setItemShipments(RouteEntity route) {
        // Only an empty, non-null list starts a download, and the count label is left unset on
        // that pass. Otherwise the size is shown. For example, 12 dispatches becomes "12 "
        // followed by the dispatches_count string.
        if (route.getDispatches() != null && route.getDispatches().size() == 0) {
            Timber.d("No dispatches for this route, downloading from server %s", route.getWebId());
            mRouteViewModel.downloadDispatches();
        } else {
            displayRouteDispatchesCount(route.getDispatches().size());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing this with the removal in onStop limits redraws to while the activity is started.
        RealmObject.addChangeListener(mRouteViewModel.getRoute(), routeChangeListener);
        // BIND_AUTO_CREATE creates LocationTrackingService if it is not already running.
        bindService(new Intent(this, LocationTrackingService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every change listener on the route object, not only routeChangeListener.
        RealmObject.removeAllChangeListeners(mRouteViewModel.getRoute());
        // The mBound check makes unbinding happen once. The same block in onDestroy does nothing
        // after onStop has cleared mBound.
        if (mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");

            // The service's callback is released before unbinding.
            mLocationTrackingService.destroyCallback();

            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOnNetworkRequestCallback != null) {
            mOnNetworkRequestCallback = null;
        }

        if(mAlertDialog != null) {
            // Dismissing the dialog here keeps a showing dialog from outliving its window.
            mAlertDialog.dismiss();
        }

        if (mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");

            mLocationTrackingService.destroyCallback();

            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    /**
     * Any change to the route's Realm object triggers a full redraw.
     */
    private RealmObjectChangeListener<RouteEntity> routeChangeListener = (object, changeSet) -> drawUI();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation returns to NewRouteActivity with an empty bundle. CLEAR_TOP and
                // the front flags reuse an existing instance, and this activity finishes.
                Intent intent = new Intent(getBaseContext(), NewRouteActivity.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
        }
        // Returns true for every item, so no menu selection is passed on.
        return true;
    }
    public void displayRouteDispatchesCount(int size) {
        ItemStartRouteCustomView startRoute = findViewById(R.id.dispatchesCountLabel);
        startRoute.getTitle().setText(R.string.start_route_download_dispatches_title);
        startRoute.getIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_guide));
        startRoute.getLabel().setText(String.format("%s %s", size, getString(R.string.dispatches_count)));
    }

    private void attemptStartRoute() {
        Timber.tag(TAG).d("Starting Route");

        // Location tracking is started before the route is marked, so it is running when
        // RouteMainActivity opens.
        LocationTrackingService.initLocationTrackingService(this);

        // The route is marked started before any location attempt, so success, failure and cancel
        // all leave it started.
        mRouteViewModel.setRouteAsStarted(this.routeId);

        // mBound is read when the button is pressed, so the outcome depends on whether the bind
        // has completed by then.
        getLocationAndStartRoute(mBound);
    }

    private void getLocationAndStartRoute(boolean isServiceBound) {
        IlocationCallback callBack = new IlocationCallback() {
            @Override
            public void onLocationSuccess(Location location) {
                // Both callbacks do the same thing. The location is only logged, then the route
                // screen opens and this activity finishes.
                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s" , location);
                RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
                finish();
            }

            @Override
            public void onLocationFailure(Location location) {
                RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
                finish();
            }
        };
        // The positive button carries the cancel label. It reports a failure with a null location,
        // which navigates away, then cancels the dialog.
        mAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.getting_location).setPositiveButton(android.R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {
            callBack.onLocationFailure(null);
            mAlertDialog.cancel();
        }).create();

        // When bound, the dialog stays up until a location callback navigates. When unbound,
        // navigation happens at once with no dialog.
        if (isServiceBound) {
            mLocationTrackingService.getCurrentLocation(callBack);
            mAlertDialog.show();
        } else {
            RouteMainActivity.launchRouteActivity(StartRouteActivity.this, mRouteViewModel.getRouteId());
            finish();
        }
    }

    /**
     * Static entry point that guarantees the KEY_ROUTE_ID extra onCreate reads. REORDER_TO_FRONT
     * with CLEAR_TOP reuses an existing instance instead of stacking a new one.
     */
    public static void startActivityWithRouteId(Context context, long routeId) {
        Intent intent = new Intent(context, StartRouteActivity.class);
        intent.putExtra(KEY_ROUTE_ID, routeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
