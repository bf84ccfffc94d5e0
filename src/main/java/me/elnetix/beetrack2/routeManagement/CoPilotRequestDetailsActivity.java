/*
 * Shows the dispatches of one co-pilot request for a route and lets the user approve or decline
 * it. The route web id and request id come from the launching intent and are passed to every
 * RouteService call, together with the logged user's unique hash, after a connectivity check. The
 * details fetch runs on every resume and from the empty-state button, and switches between the
 * details panel and the empty-state view. A successful approve shows a waiting panel and closes
 * after two seconds, while a successful decline closes at once. Both set a refresh flag in this
 * screen's shared preferences, and unauthorized-response events received while resumed open a
 * login dialog.
 */
package me.elnetix.beetrack2.routeManagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ShareRouteActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.CoPilotRequestDetailsResponse;
import me.elnetix.beetrack2.data.entity.CoPilotRequestDispatchResponse;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.MultipleSessionHelper;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoPilotRequestDetailsActivity extends AppCompatActivity {

    private final static String TAG = CoPilotRequestDetailsActivity.class.getSimpleName();
    /**
     * Extra keys: KEY_ROUTE_WEB_ID and KEY_REQUEST_ID are read in onCreate, and KEY_REFRESH_ROUTE
     * names the boolean this screen writes into the ON_ROUTE_FRAGMENT_SHARED_PREF preferences
     * file.
     */
    private static final String KEY_REQUEST_ID = "KEY_REQUEST_ID";
    private static final String KEY_REFRESH_ROUTE = "KEY_REFRESH_ROUTE";
    private static final String KEY_ROUTE_WEB_ID = "KEY_ROUTE_WEB_ID";
    private static final String ON_ROUTE_FRAGMENT_SHARED_PREF = "ON_ROUTE_FRAGMENT_SHARED_PREF";

    /**
     * Filled by the application component's inject call in onCreate; it is null until then, so no
     * request method may run before that call.
     */
    @Inject
    RouteService mRouteService;

    private CoPilotRequestDetailsAdapter mCoPilotRequestDetailsAdapter;

    private RelativeLayout mApprovalWaitingRL, mRequestDetailsRL;
    private TextView mRequestCancelTV;
    private RecyclerView mCoPilotRequestsRV;
    private EmptyStateCustomView mEmptyStateCustomView;
    private Button mGenerateCodeBT, mDeclineBT, mApproveBT;

    /**
     * Both ids fall back to 0 when the extra is absent, and are passed unchanged to every details,
     * approve and reject call.
     */
    private long mRouteWebId;
    private long mRequestId;
    private SharedPreferences mSharedPreferences;

    /**
     * Holds the cancel dialog so that its button listeners, created before the dialog exists, can
     * dismiss it at click time.
     */
    private AlertDialog sAlertDialog;
    private Boolean hideDialog = false;

    private MultipleSessionHelper multipleSessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_pilot_request_details);
        multipleSessionHelper = new MultipleSessionHelper();

        EventBusRegisterHelper.registerOnEventBus(this);
        BeetrackApplication.getAppComponent().inject(this);

        getSupportActionBar().setTitle(getString(R.string.text_co_pilot_request));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPreferences = getSharedPreferences(ON_ROUTE_FRAGMENT_SHARED_PREF, MODE_PRIVATE);

        mCoPilotRequestsRV = findViewById(R.id.rvCoPilotRequests);
        mDeclineBT = findViewById(R.id.btDecline);
        mApproveBT = findViewById(R.id.btApprove);
        mRequestDetailsRL = findViewById(R.id.rlRequestDetails);
        mApprovalWaitingRL = findViewById(R.id.rlApprovalWaiting);
        mEmptyStateCustomView = findViewById(R.id.dispatch_empty_view);
        mGenerateCodeBT = findViewById(R.id.btGenerateCode);
        mRequestCancelTV = findViewById(R.id.tvRequestCancel);

        // The launching intent must carry an extras bundle; missing keys fall back to 0, e.g.
        // extras holding only KEY_ROUTE_WEB_ID = 42 give mRouteWebId 42 and mRequestId 0, which
        // skips the notification cancel below.
        mRouteWebId = getIntent().getExtras().getLong(KEY_ROUTE_WEB_ID, 0);
        mRequestId = getIntent().getExtras().getLong(KEY_REQUEST_ID, 0);

        if (mRequestId > 0) {
            // a specific request was given, so the review notification is closed
            NotificationHelper.cancelReviewNotification(this,1);
        }

        clickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters, so registering here restores event delivery each time the screen
        // returns; the same call in onCreate covers the span before the first resume.
        EventBusRegisterHelper.registerOnEventBus(this);
        // Refetches on every resume, so coming back from ShareRouteActivity reloads the dispatch
        // list.
        callCoPilotRequestDetailsAPI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    /**
     * Runs on the main thread for each UnauthorizedResponseEvent posted while this screen is
     * registered, and opens the login dialog over it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(CoPilotRequestDetailsActivity.this);
    }

    private void clickListeners() {

        // Lets the user retry the details fetch after an error or empty result without leaving and
        // resuming the screen.
        mEmptyStateCustomView.getEmptyButton().setOnClickListener(view -> callCoPilotRequestDetailsAPI());

        mApproveBT.setOnClickListener(view -> {
            callCoPilotRequestApproveAPI();
        });

        mDeclineBT.setOnClickListener(view -> {
            callCoPilotRequestRejectAPI();
        });

        mGenerateCodeBT.setOnClickListener(view -> {
            Intent intent = new Intent(this, ShareRouteActivity.class);
            // A boxed Long goes through the Serializable putExtra overload, so ShareRouteActivity
            // gets a Serializable extra under "routeId", not a primitive long.
            intent.putExtra("routeId", Long.valueOf(mRouteWebId));
            intent.putExtra("title", getString(R.string.text_approved_orders));
            startActivity(intent);
        });

        mRequestCancelTV.setOnClickListener(view -> showRequestCancelDialog());

    }

    /**
     * Fetches the request's dispatches and picks a view: an unsuccessful reply, a null body or a
     * transport failure shows the empty state, and so does a successful body with zero dispatches.
     * Only one or more dispatches show the details panel and fill the list.
     */
    private void callCoPilotRequestDetailsAPI() {

        // Offline, only a snackbar appears and the current panels stay as they are.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mCoPilotRequestsRV);
            return;
        }

        // Each call authenticates with the logged user's unique hash, so a logged user must exist
        // here.
        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        mRouteService.getCoPilotRequestDetails(uniqueHash, mRouteWebId, mRequestId).enqueue(new Callback<CoPilotRequestDetailsResponse>() {
            @Override
            public void onResponse(Call<CoPilotRequestDetailsResponse> call, Response<CoPilotRequestDetailsResponse> response) {

                CoPilotRequestDetailsResponse coPilotRequestDetailsResponse = response.body();

                if (!response.isSuccessful() || coPilotRequestDetailsResponse == null) {

                    showEmptyState();
                    Log.e(TAG, "Error while fetching CoPilotRequestDetails");

                } else {
                    if (coPilotRequestDetailsResponse.getDispatches().size() > 0) {
                        hideEmptyState();
                        populateAdapter(coPilotRequestDetailsResponse.getDispatches());
                    } else {
                        showEmptyState();
                        Log.e(TAG, "Error while fetching CoPilotRequestDetails");
                    }
                }

            }

            @Override
            public void onFailure(Call<CoPilotRequestDetailsResponse> call, Throwable t) {
                showEmptyState();
                Log.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    private void populateAdapter(ArrayList<CoPilotRequestDispatchResponse> coPilotRequestDispatchList) {
        // A new layout manager and adapter are built on each successful fetch, so a refresh
        // replaces the whole list rather than updating rows.
        mCoPilotRequestsRV.setLayoutManager(new LinearLayoutManager(CoPilotRequestDetailsActivity.this));
        mCoPilotRequestDetailsAdapter = new CoPilotRequestDetailsAdapter(this, coPilotRequestDispatchList);
        mCoPilotRequestsRV.setAdapter(mCoPilotRequestDetailsAdapter);
    }

    /**
     * Both state helpers also hide the approval-waiting panel and restore the request title,
     * undoing what showApprovalWaitingUI changed.
     */
    private void hideEmptyState() {
        getSupportActionBar().setTitle(R.string.text_co_pilot_request);
        mApprovalWaitingRL.setVisibility(View.GONE);
        mRequestDetailsRL.setVisibility(View.VISIBLE);
        mEmptyStateCustomView.setVisibility(View.GONE);
        mEmptyStateCustomView.setCoPilotRequestsEmptyState();
    }

    private void showEmptyState() {
        getSupportActionBar().setTitle(R.string.text_co_pilot_request);
        mApprovalWaitingRL.setVisibility(View.GONE);
        mRequestDetailsRL.setVisibility(View.GONE);
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
        mEmptyStateCustomView.setCoPilotRequestsEmptyState();
    }

    /**
     * Approves the request. A non-2xx reply shows a short error toast and leaves the details
     * visible, a 2xx reply switches to the waiting panel, and a transport failure is only logged.
     */
    private void callCoPilotRequestApproveAPI() {

        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mCoPilotRequestsRV);
            return;
        }

        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        mRouteService.approveCoPilotRequests(uniqueHash, mRouteWebId, mRequestId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful()) {
                    try {
                        Toast.makeText(
                                CoPilotRequestDetailsActivity.this,
                                getString(R.string.text_co_pilot_request_error_message),
                                Toast.LENGTH_SHORT
                        ).show();
                    } catch (Exception e) {
                        Toast.makeText(CoPilotRequestDetailsActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        showApprovalWaitingUI();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Declines the request; only a 2xx reply has a visible effect, setting the refresh flag and
     * then closing this screen, while error replies and transport failures are only logged.
     */
    private void callCoPilotRequestRejectAPI() {

        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mCoPilotRequestsRV);
            return;
        }

        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        mRouteService.rejectCoPilotRequests(uniqueHash, mRouteWebId, mRequestId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful()) {
                    Log.e(TAG, "Error while rejecting CoPilotRequest");
                } else {
                    try {
                        sendBroadcastToRouteMain();
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows the waiting panel under the approved-orders title and schedules finish() 2000 ms
     * later. It sets the refresh flag right away, so the flag is written before the screen closes.
     */
    private void showApprovalWaitingUI() {

        getSupportActionBar().setTitle(R.string.text_approved_orders);
        mApprovalWaitingRL.setVisibility(View.VISIBLE);
        mRequestDetailsRL.setVisibility(View.GONE);
        mEmptyStateCustomView.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);

        sendBroadcastToRouteMain();

    }

    /**
     * Builds a non-cancelable confirmation dialog from a custom layout, so only its two buttons
     * close it. The positive one dismisses it and finishes the screen without calling any API, and
     * the negative one only dismisses it.
     */
    private void showRequestCancelDialog() {
        AlertDialog.Builder mMultiSessionDialog = new AlertDialog.Builder(this);


        final View view = LayoutInflater.from(this).inflate(R.layout.view_request_cancel_dialog, null);
        mMultiSessionDialog.setView(view);
        mMultiSessionDialog.setCancelable(false);

        Button mPositiveButton = view.findViewById(R.id.positiveButton);
        Button mNegativeButton = view.findViewById(R.id.negativeButton);

        mPositiveButton.setOnClickListener(v -> {
            if (sAlertDialog != null) {
                sAlertDialog.dismiss();
                hideDialog = true;
                finish();
            }
        });
        mNegativeButton.setOnClickListener(v -> {
            if (sAlertDialog != null) sAlertDialog.dismiss();
        });

        // Stored before show() so that the listeners above find a non-null dialog when a button is
        // tapped.
        sAlertDialog = mMultiSessionDialog.create();
        sAlertDialog.show();
    }

    /**
     * Sends no broadcast: it writes true under KEY_REFRESH_ROUTE with apply(), which commits in
     * the background, and nothing in this screen clears it again.
     */
    private void sendBroadcastToRouteMain() {
        mSharedPreferences.edit().putBoolean(KEY_REFRESH_ROUTE, true).apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
