/*
 * Lists the co-pilot requests for one route, whose web id comes from the launching intent under
 * KEY_ROUTE_WEB_ID. The list is fetched from RouteService with the logged user's unique hash on
 * every resume and from the empty-state button. Each result either fills the RecyclerView or shows
 * the empty-state view. Between resume and pause the screen listens on the event bus and opens a
 * login dialog on an unauthorized-response event.
 */
package me.elnetix.beetrack2.routeManagement;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.CoPilotRequestsResponse;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.MultipleSessionHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoPilotRequestsActivity extends BeetrackActivity {

    private final static String TAG = CoPilotRequestsActivity.class.getSimpleName();
    /**
     * Public so a launching screen can put the route web id under the same key; a missing key
     * falls back to 0.
     */
    public final static String KEY_ROUTE_WEB_ID = "KEY_ROUTE_WEB_ID";

    @Inject
    RouteService mRouteService;

    private CoPilotRequestsAdapter mCoPilotRequestsAdapter;
    private EmptyStateCustomView mEmptyStateCustomView;
    private RecyclerView mCoPilotRequestRV;
    private long mRouteWebId;

    private MultipleSessionHelper multipleSessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_pilot_requests);
        multipleSessionHelper = new MultipleSessionHelper();

        getSupportActionBar().setTitle(getString(R.string.text_list_of_requests));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EventBusRegisterHelper.registerOnEventBus(this);
        // Injection fills mRouteService, which callCoPilotRequestAPI needs, so it must run before
        // the first onResume.
        BeetrackApplication.getAppComponent().inject(this);

        mCoPilotRequestRV = findViewById(R.id.rvCoPilotRequests);
        mEmptyStateCustomView = findViewById(R.id.dispatch_empty_view);

        mRouteWebId = getIntent().getExtras().getLong(KEY_ROUTE_WEB_ID, 0);

        // Retry button that repeats the same fetch without leaving the screen.
        mEmptyStateCustomView.getEmptyButton().setOnClickListener(view -> callCoPilotRequestAPI());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters, so this restores event delivery each time the screen returns to the
        // foreground.
        EventBusRegisterHelper.registerOnEventBus(this);
        callCoPilotRequestAPI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(CoPilotRequestsActivity.this);
    }

    /**
     * An unsuccessful reply, a null body, an empty list and a transport failure all end in the
     * empty state; only a list with at least one request is shown. Offline, only a snackbar
     * appears and the screen is left as it was.
     */
    private void callCoPilotRequestAPI() {

        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mCoPilotRequestRV);
            return;
        }

        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        mRouteService.getCoPilotRequests(uniqueHash, mRouteWebId).enqueue(new Callback<List<CoPilotRequestsResponse>>() {
            @Override
            public void onResponse(Call<List<CoPilotRequestsResponse>> call, Response<List<CoPilotRequestsResponse>> response) {

                List<CoPilotRequestsResponse> coPilotRequestList = response.body();

                if (!response.isSuccessful() || coPilotRequestList == null) {

                    showEmptyState();
                    Log.e(TAG, "Error while fetching CoPilotRequest");

                } else {
                    if (coPilotRequestList.size() > 0) {
                        hideEmptyState();
                        populateAdapter(coPilotRequestList);
                    } else {
                        showEmptyState();
                        Log.e(TAG, "Error while fetching CoPilotRequest");
                    }
                }

            }

            @Override
            public void onFailure(Call<List<CoPilotRequestsResponse>> call, Throwable t) {
                showEmptyState();
                Log.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    private void populateAdapter(List<CoPilotRequestsResponse> coPilotRequestList) {
        mCoPilotRequestRV.setLayoutManager(new LinearLayoutManager(CoPilotRequestsActivity.this));
        // The reply is copied into a new ArrayList for a new adapter, so each fetch replaces the
        // previous rows and the adapter does not share the response's list.
        mCoPilotRequestsAdapter = new CoPilotRequestsAdapter(this, new ArrayList<>(coPilotRequestList));
        mCoPilotRequestRV.setAdapter(mCoPilotRequestsAdapter);
    }

    /**
     * The two state helpers are exact opposites: after either runs, exactly one of the list and
     * the empty-state view is visible.
     */
    private void hideEmptyState() {
        mCoPilotRequestRV.setVisibility(View.VISIBLE);
        mEmptyStateCustomView.setVisibility(View.GONE);
        mEmptyStateCustomView.setCoPilotRequestsEmptyState();
    }

    private void showEmptyState() {
        mCoPilotRequestRV.setVisibility(View.GONE);
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
        mEmptyStateCustomView.setCoPilotRequestsEmptyState();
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
