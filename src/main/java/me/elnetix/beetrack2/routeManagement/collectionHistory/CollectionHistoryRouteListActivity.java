/*
 * Shows the routes that have COD history on one day and lets the user open one of them. Each
 * resume takes the date from the KEY_ROUTE_DATE extra, or today's date when the extra is empty. It
 * writes that date into the date field and requests the day's history from RouteService with the
 * logged-in user's unique hash. A successful non-empty response builds a fresh adapter, and an
 * empty, failed or offline result shows the no-data panel. Picking a date in the dialog runs the
 * same request path, and tapping a route starts CollectionHistoryActivity with the date read back
 * from the date field.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.entity.RouteCODHistoryResponse;
import me.elnetix.beetrack2.data.entity.RouteCODHistoryResponseObject;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.models.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionHistoryRouteListActivity extends AppCompatActivity {

    private static final String TAG = "CollectionHistoryRouteListActivity";
    /**
     * Extra keys for CollectionHistoryActivity. KEY_ROUTE_DATE is also read from this activity's
     * own intent, so the same key carries a date in and out.
     */
    public static final String KEY_MOVEMENT_TYPE = "KEY_MOVEMENT_TYPE";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    public static final String KEY_ROUTE_DATE = "KEY_ROUTE_DATE";
    public static final String KEY_FROM_PRE_ROUTE = "KEY_FROM_PRE_ROUTE";

    /**
     * Set by the app component in onCreate, and it must be injected before onResume sends the
     * first request.
     */
    @Inject
    RouteService mRouteService;

    private ConstraintLayout clCollectionHistoryDateLayout;
    private TextView tvCollectionHistorySelectedDateValue;
    private RecyclerView rvCollectionHistoryRouteList;
    private RelativeLayout rlCollectionHistoryNoData;
    private TextView tvCollectionHistorySelectedDateTitle;
    private View boarder;
    private ProgressBar codRouteHistoryProgressBar;
    private CollectionHistoryRouteListAdapter mCollectionHistoryRouteListAdapter;
    private String mRouteDate;

    /**
     * Replaced by the list from each successful response and handed to the adapter as the same
     * reference.
     */
    private ArrayList<RouteCODHistoryResponseObject> mRouteCODHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_history_route_list);

        // Injection comes right after setContentView and before any view lookup or request that
        // needs mRouteService.
        BeetrackApplication.getAppComponent().inject(this);

        getSupportActionBar().setTitle(getString(R.string.text_route_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clCollectionHistoryDateLayout = findViewById(R.id.clCollectionHistoryDateLayout);
        tvCollectionHistorySelectedDateValue = findViewById(R.id.tvCollectionHistorySelectedDateValue);
        rvCollectionHistoryRouteList = findViewById(R.id.rvCollectionHistoryRouteList);
        rlCollectionHistoryNoData = findViewById(R.id.rlCollectionHistoryNoData);
        tvCollectionHistorySelectedDateTitle = findViewById(R.id.tvCollectionHistorySelectedDateTitle);
        boarder = findViewById(R.id.boarder);
        codRouteHistoryProgressBar = findViewById(R.id.codRouteHistoryProgressBar);

        clCollectionHistoryDateLayout.setOnClickListener(view -> {
            showDatePickerDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, while a date picked in the dialog never goes into the
        // intent. Coming back to this screen therefore reloads the extra's date, or today's date,
        // not the picked one.
        mRouteDate = getIntent().getStringExtra(KEY_ROUTE_DATE);

        if (!TextUtils.isEmpty(mRouteDate)) {
            showDate(mRouteDate);
        } else {
            showTodayRouteHistory();
        }

    }

    private void showDatePickerDialog() {
        // The picker opens on today's date, not on the date currently shown.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Calendar months start at zero, hence the plus one. The string is day-month-year
                // with no zero padding, so day 5 with month index 2 gives "5-3-" followed by the
                // year.
                String date = selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear;
                showDate(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void showDate(String date) {
        // Show hidden views
        hideSelectDateView();

        tvCollectionHistorySelectedDateValue.setText(date);
        // The request sends the same unpadded string that is displayed.
        callRouteCODHistoryAPI(date);
    }

    private void callRouteCODHistoryAPI(String date) {
        // Without a network connection a snackbar is shown, and the list of the day shown before
        // gives way to the no-data panel under the new date, as when the request fails.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, clCollectionHistoryDateLayout);
            hideDataView();
            return;
        }

        // Both callbacks hide the progress bar first, so it does not stay up after an answer or a
        // failure.
        showProgress();

        String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();
        // enqueue runs the call in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        mRouteService.getRouteCODHistory(uniqueHash, date).enqueue(new Callback<RouteCODHistoryResponse>() {
            @Override
            public void onResponse(Call<RouteCODHistoryResponse> call, Response<RouteCODHistoryResponse> response) {
                hideProgress();

                RouteCODHistoryResponse routeCODHistoryResponse = response.body();
                // A non-success status or an empty body falls back to the no-data panel and logs
                // the error.
                if (response.isSuccessful() && routeCODHistoryResponse != null) {
                    mRouteCODHistory = routeCODHistoryResponse.getRouteCODHistoryResponseObject();
                    populateCollectionHistory(mRouteCODHistory);
                } else {
                    hideDataView();
                    Log.e(TAG, "Error: while fetching transactions");
                }
            }

            @Override
            public void onFailure(Call<RouteCODHistoryResponse> call, Throwable t) {
                hideProgress();
                hideDataView();

                Log.e(TAG, "Error: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter instead of updating an existing one, and
     * an empty list goes to the no-data panel.
     */
    private void populateCollectionHistory(ArrayList<RouteCODHistoryResponseObject> responseObjects) {

        if (responseObjects.size() > 0) {
            showDataView();

            rvCollectionHistoryRouteList.setLayoutManager(new LinearLayoutManager(this));

            mCollectionHistoryRouteListAdapter = new CollectionHistoryRouteListAdapter(this, responseObjects, new CollectionHistoryRouteListAdapter.RouteListener() {
                @Override
                public void onRouteClick(long routeId) {
                    Intent intent = new Intent(CollectionHistoryRouteListActivity.this, CollectionHistoryActivity.class);
                    // The long route id is cast to int, so the receiving screen gets an int extra,
                    // and ids beyond the int range do not survive the cast.
                    intent.putExtra(KEY_ROUTE_ID, (int) routeId);
                    // Every route opened from this list is shown with the OUTCOME_OUT_ROUTE
                    // movement type and with the pre-route flag set.
                    intent.putExtra(KEY_MOVEMENT_TYPE, AppConstants.OUTCOME_OUT_ROUTE);
                    // Read from the text view, so it is whatever showDate or showTodayRouteHistory
                    // last wrote there.
                    intent.putExtra(KEY_ROUTE_DATE, getSelectedDate());
                    intent.putExtra(KEY_FROM_PRE_ROUTE, true);
                    startActivity(intent);
                }
            });
            rvCollectionHistoryRouteList.setAdapter(mCollectionHistoryRouteListAdapter);
        } else {
            hideDataView();
        }
    }

    private void showSelectDateView() {

        clCollectionHistoryDateLayout.setVisibility(View.VISIBLE);
        boarder.setVisibility(View.VISIBLE);
        rvCollectionHistoryRouteList.setVisibility(View.GONE);
        rlCollectionHistoryNoData.setVisibility(View.VISIBLE);

        tvCollectionHistorySelectedDateTitle.setVisibility(View.GONE);
        tvCollectionHistorySelectedDateValue.setText(getString(R.string.text_select_date));
        clCollectionHistoryDateLayout.setBackgroundColor(getColor(R.color.transparent));
    }

    private void hideSelectDateView() {

        // Switches the date field from the placeholder look to the selected look: border hidden,
        // title shown, outlined background.
        boarder.setVisibility(View.GONE);
        tvCollectionHistorySelectedDateTitle.setVisibility(View.VISIBLE);
        clCollectionHistoryDateLayout.setBackground(getDrawable(R.drawable.bg_round_corner_outline_aaa_4));
    }

    private void showDataView() {
        clCollectionHistoryDateLayout.setVisibility(View.VISIBLE);
        rvCollectionHistoryRouteList.setVisibility(View.VISIBLE);
        rlCollectionHistoryNoData.setVisibility(View.GONE);
    }


    /**
     * Keeps the date field visible, so another date can be picked even when nothing was found.
     */
    private void hideDataView() {
        clCollectionHistoryDateLayout.setVisibility(View.VISIBLE);
        rvCollectionHistoryRouteList.setVisibility(View.GONE);
        rlCollectionHistoryNoData.setVisibility(View.VISIBLE);
    }

    private String getSelectedDate() {
        return tvCollectionHistorySelectedDateValue.getText().toString();
    }

    private void showTodayRouteHistory() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Built the same way as a picked date, so both paths send one format.
        String date = day + "-" + (month + 1) + "-" + year;
        tvCollectionHistorySelectedDateValue.setText(date);

        // Reads the date back from the field just written, which holds the date string built
        // above.
        callRouteCODHistoryAPI(getSelectedDate());
    }

    private void showProgress() {
        codRouteHistoryProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        codRouteHistoryProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backPressed();
        }
        // Falls through to super for every item, including home, after backPressed has run.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts HomeActivity as a new activity without calling super or finish, so this screen stays
     * in the back stack.
     */
    private void backPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }
}
