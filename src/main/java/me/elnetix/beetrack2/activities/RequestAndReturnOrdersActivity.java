/*
 * Lets the co-pilot pick orders of a route and send them in one call, either to ask for orders or
 * to hand them back, as the type in the intent says. onCreate gets the route through a
 * RouteViewModel built for the route id and fills the RequestAndReturnOrdersAdapter. As the
 * selection changes, the adapter calls updateToolbar, which sets the title and enables the send
 * button. The send button opens a confirmation dialog listing the chosen guide codes, and only its
 * accept button calls sendRequest. sendRequest posts the ids and the type to RouteService.
 */
package me.elnetix.beetrack2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.RequestAndReturnDispatchBody;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.RequestAndReturnOrdersEvent;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.RequestAndReturnOrdersAdapter;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Co-pilot screen to ask the pilot for orders (REQUEST_TYPE_REQUEST: the pending orders the
 * co-pilot can't manage yet) or to hand orders back (REQUEST_TYPE_RETURN: the pending orders the
 * co-pilot manages). The selected orders are sent in one request; on success a
 * RequestAndReturnOrdersEvent(true) is posted and the screen closes.
 */
public class RequestAndReturnOrdersActivity extends BeetrackActivity implements RequestAndReturnOrdersAdapter.RequestAndReturnOrdersAdapterListener {

    private static final String TAG = "RequestAndReturnOrders";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    public static final String KEY_REQUEST_TYPE = "KEY_REQUEST_TYPE";
    // The request_type values the server takes.
    public static final int REQUEST_TYPE_REQUEST = 0;
    public static final int REQUEST_TYPE_RETURN = 1;
    /**
     * Id of the select-all item built in onCreateOptionsMenu; any other item goes to the base
     * handler.
     */
    private static final int MENU_SELECT_ALL_ID = 1;

    /**
     * Filled by the application component at the start of onCreate, before any view exists, so it
     * is set before the user can send.
     */
    @Inject
    RouteService mRouteService;

    private RouteViewModel mRouteViewModel;
    private RequestAndReturnOrdersAdapter mAdapter;
    /**
     * The screen's texts and list compare this only with REQUEST_TYPE_RETURN, so any other value
     * shows as a request. The raw value is still what goes into the request body.
     */
    private int mRequestType;
    private Button mSendButton;
    private TextView mEmptyTV;
    /**
     * Kept in a field because the dialog's own buttons, wired before the dialog is created, must
     * be able to dismiss it.
     */
    private AlertDialog mConfirmDialog;

    /**
     * routeId is the local id of the route on screen.
     */
    public static void launchRequestAndReturnOrdersActivity(Context context, long routeId, int requestType) {
        Intent intent = new Intent(context, RequestAndReturnOrdersActivity.class);
        intent.putExtra(KEY_ROUTE_ID, routeId);
        intent.putExtra(KEY_REQUEST_TYPE, requestType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeetrackApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_request_and_return_orders);

        long routeId = getIntent().getLongExtra(KEY_ROUTE_ID, 0L);
        // Without the extra, the screen asks for orders.
        mRequestType = getIntent().getIntExtra(KEY_REQUEST_TYPE, REQUEST_TYPE_REQUEST);
        // The factory binds the view model to this route id. The provider returns the same
        // instance across configuration changes of this activity.
        mRouteViewModel = ViewModelProviders.of(this, new RouteViewModel.Factory(routeId)).get(RouteViewModel.class);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setDefaultTitle();

        mEmptyTV = findViewById(R.id.request_return_empty_text);
        mSendButton = findViewById(R.id.request_return_send_button);
        mSendButton.setText(mRequestType == REQUEST_TYPE_RETURN ? R.string.text_return_orders : R.string.text_request_orders);
        mSendButton.setOnClickListener(v -> showConfirmDialog());

        RecyclerView recyclerView = findViewById(R.id.request_return_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RequestAndReturnOrdersAdapter(this);
        mAdapter.setRouteViewModel(mRouteViewModel);
        recyclerView.setAdapter(mAdapter);
        // Runs only after the adapter is attached, because it fills the adapter and resets the
        // toolbar to zero selected.
        loadDispatches();
    }

    private void loadDispatches() {
        List<DispatchEntity> dispatches = new ArrayList<>();
        // With no route the list stays empty, and the empty text is shown instead.
        if (mRouteViewModel.getRoute() != null) {
            dispatches.addAll(mRequestType == REQUEST_TYPE_RETURN
                    ? mRouteViewModel.getCanManageDispatches()
                    : mRouteViewModel.getUnManagedDispatches());
        }
        mAdapter.setDispatchesList(dispatches);
        mEmptyTV.setVisibility(dispatches.isEmpty() ? View.VISIBLE : View.GONE);
        // Starting from zero keeps the send button disabled until something is selected.
        updateToolbar(0);
    }

    private void setDefaultTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mRequestType == REQUEST_TYPE_RETURN ? R.string.text_return_orders : R.string.text_request_orders);
        }
    }

    @Override
    public void updateToolbar(int listIdsSize) {
        if (listIdsSize > 0 && getSupportActionBar() != null) {
            // The count and a plural suffix are passed as strings. For example, 1 selected gives
            // "1" and "", and 3 selected gives "3" and "s".
            getSupportActionBar().setTitle(getString(R.string.dispatches_selected, String.valueOf(listIdsSize), listIdsSize > 1 ? "s" : ""));
        } else {
            setDefaultTitle();
        }
        // The button follows the selection count, so it is enabled only while at least one order
        // is selected.
        mSendButton.setEnabled(listIdsSize > 0);
    }

    @Override
    public void showPopupMenu(DispatchEntity dispatchEntity, ImageButton buttonView) {
        PopupMenu popup = new PopupMenu(this, buttonView);
        popup.inflate(R.menu.guide_options);
        // Only the guide detail applies here.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            popup.getMenu().getItem(i).setVisible(popup.getMenu().getItem(i).getItemId() == R.id.view_guide);
        }
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.view_guide) {
                DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getWebId(),
                        dispatchEntity.getDispatchGuide().getCode(), false, this);
                return true;
            }
            return false;
        });
        popup.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code, not from a menu resource, which is why its id is the local
        // constant.
        menu.add(Menu.NONE, MENU_SELECT_ALL_ID, Menu.NONE, R.string.text_select_all)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SELECT_ALL_ID) {
            mAdapter.selectAllDispatches();
            // After selecting all, the title and the send button are refreshed from the adapter's
            // own count of selected ids.
            updateToolbar(mAdapter.getSelectedDispatchIds().size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back and closes without setting a result.
        onBackPressed();
        return true;
    }

    /**
     * Lists the guide codes about to be sent and asks for confirmation.
     */
    private void showConfirmDialog() {
        // The ids are copied when the dialog opens, so accept sends exactly the orders listed in
        // it.
        ArrayList<Integer> selectedIds = new ArrayList<>(mAdapter.getSelectedDispatchIds());
        if (selectedIds.isEmpty()) {
            Toast.makeText(this, R.string.text_please_select_dispatches, Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_request_and_return_dispatches_dialog, null);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView contentTextView = view.findViewById(R.id.contentTextView);
        LinearLayout dispatchesLayout = view.findViewById(R.id.llDispatchesDynamicLayout);
        Button positiveButton = view.findViewById(R.id.positiveButton);
        Button negativeButton = view.findViewById(R.id.negativeButton);

        if (mRequestType == REQUEST_TYPE_RETURN) {
            titleTextView.setText(R.string.text_return_orders);
            contentTextView.setText(R.string.text_you_want_to_return_the_orders);
        } else {
            titleTextView.setText(R.string.text_request_orders);
            contentTextView.setText(R.string.text_you_want_to_request_the_orders);
        }
        // Each selected guide code becomes one line. For example, codes 120 and 121 give "#120"
        // and "#121".
        for (String guideCode : mAdapter.getSelectedDispatchGuideList()) {
            TextView guideTextView = new TextView(this);
            guideTextView.setText("#" + guideCode);
            dispatchesLayout.addView(guideTextView);
        }

        // It can't be cancelled, so it closes only through its two buttons. Their listeners are
        // set on the inflated view, not through the builder.
        mConfirmDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        positiveButton.setOnClickListener(v -> {
            // Dismissed before sending, so the dialog is gone whatever the request's outcome.
            mConfirmDialog.dismiss();
            sendRequest(selectedIds);
        });
        negativeButton.setOnClickListener(v -> mConfirmDialog.dismiss());
        mConfirmDialog.show();
    }

    private void sendRequest(ArrayList<Integer> selectedIds) {
        // Checked at send time. With no network nothing is sent, the button stays enabled, and the
        // same selection can be sent again.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mSendButton);
            return;
        }
        // Disabled while the call runs so the same orders can't be sent twice. Every failure path
        // below enables it again.
        mSendButton.setEnabled(false);
        RequestAndReturnDispatchBody body = new RequestAndReturnDispatchBody(selectedIds, mRequestType);
        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();
        // The server call addresses the route by its web id from the view model, not by the local
        // id from the intent.
        mRouteService.requestAndReturnDispatches(uniqueHash, mRouteViewModel.getRouteWebId(), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The answer can arrive after the user has left. In that case no view is
                        // touched and nothing is posted.
                        if (isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            // Sticky: the route screen is paused underneath and takes it when it resumes.
                            EventBus.getDefault().postSticky(new RequestAndReturnOrdersEvent(true));
                            // RESULT_OK only reaches a caller that started this screen for a
                            // result. launchRequestAndReturnOrdersActivity uses startActivity, so
                            // on that path the sticky event is the signal.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            mSendButton.setEnabled(true);
                            // A non-2xx answer keeps the screen open with the selection intact and
                            // shows the server's reason.
                            Toast.makeText(RequestAndReturnOrdersActivity.this, errorMessage(response), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The error is logged before the finishing check, so it is recorded even
                        // when the user has already left.
                        Timber.tag(TAG).e(t);
                        if (isFinishing()) {
                            return;
                        }
                        mSendButton.setEnabled(true);
                        // The snackbar gets the request of the failed call.
                        SnackbarHelper.showFailureSnackbarForRequest(RequestAndReturnOrdersActivity.this, mSendButton, call.request());
                    }
                });
    }

    /**
     * The server's "message", or the HTTP status when the body has none.
     */
    private String errorMessage(Response<?> response) {
        // Any failure while reading or parsing the error body falls through to the status text.
        // This covers a body that is not JSON or has no "message". For example, a 500 with an HTML
        // body shows the request-failed text with 500.
        try {
            if (response.errorBody() != null) {
                return new JSONObject(response.errorBody().string()).getString("message");
            }
        } catch (Exception e) {
            Timber.tag(TAG).d(e);
        }
        return getString(R.string.text_request_failed, response.code());
    }
}
