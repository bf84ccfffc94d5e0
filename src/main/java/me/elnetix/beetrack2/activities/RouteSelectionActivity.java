package me.elnetix.beetrack2.activities;

import android.os.Bundle;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.fragments.RouteSelectionFragment;

/**
 * Lets the driver pick one of the routes passed as a JSON array under KEY_ROUTES. The chosen
 * route comes back as a JSON string under KEY_SELECTED_ROUTE with RESULT_OK; backing out gives
 * RESULT_CANCELED.
 */
public class RouteSelectionActivity extends BeetrackActivity {

    public static final String KEY_ROUTES = "KEY_ROUTES";
    public static final String KEY_SELECTED_ROUTE = "KEY_SELECTED_ROUTE";
    private static final String FRAGMENT_TAG = "RouteSelectionFragment";

    @Inject
    GeneralDataService mGeneralDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before the layout and fragment are created.
        BeetrackApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_route_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_route_selection);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.route_selection_container,
                            RouteSelectionFragment.newInstance(getIntent().getStringExtra(KEY_ROUTES)), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, which leaves the result as RESULT_CANCELED.
        onBackPressed();
        return true;
    }
}
