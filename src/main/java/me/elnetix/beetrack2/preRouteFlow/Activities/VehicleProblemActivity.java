/*
 * Hosts the change-vehicle and report-problem fragments in one container.
 * launchVehicleProblemActivity starts it with the route as a parcelable extra. onCreate injects
 * RouteService through the app component, sets up the toolbar with up navigation, and on first
 * creation adds a ChangeVehicleFragment built from that route. The two menu items swap fragments
 * with replace and add each swap to the back stack. Back and up both finish the activity rather
 * than popping that stack.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ChangeVehicleFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ReportVehicleProblemFragment;

/**
 * Activity flow in order to change vehicle
 * or report vehicle problem
 */
public class VehicleProblemActivity extends AppCompatActivity {
    private static final int CURRENT_STEP = 1;
    /**
     * The launcher stores the route under this key, and every ChangeVehicleFragment is built by
     * reading it back.
     */
    private static final String ROUTE_ENTITY = "route_entity";
    private static final String OPTION = "option";

    private static final String TRUCK_IDENTIFIER = "truck_identifier";

    private FragmentManager mFm;

    @Inject
    RouteService mRouteService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_problem);

        BeetrackApplication beetrackApplication = (BeetrackApplication) getApplication();
        // Injection must run before anything reads mRouteService.
        BeetrackApplication.getAppComponent().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mFm = getSupportFragmentManager();

        getSupportActionBar().setTitle(getString(R.string.change_vehicle));
        // On recreation the fragment manager restores the fragment already in the container, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // The intent must carry extras. launchVehicleProblemActivity always puts the route
            // under ROUTE_ENTITY.
            ChangeVehicleFragment changeVehicleFragment = ChangeVehicleFragment.newInstance((RouteEntity) getIntent().getExtras().getParcelable(ROUTE_ENTITY));
            mFm.beginTransaction().add(R.id.fragment,changeVehicleFragment).addToBackStack(null).commit();
        }

    }

    private void optionSelected(){
        // An OPTION value of 0 shows the report-problem fragment, and any other value shows change
        // vehicle.
        if(getIntent().getExtras().getInt(OPTION)== 0){
            getSupportActionBar().setTitle(getString(R.string.report_problem));
            ReportVehicleProblemFragment reportVehicleProblemFragment = (ReportVehicleProblemFragment) mFm.findFragmentById(R.id.fragment);
            if(reportVehicleProblemFragment == null){
                reportVehicleProblemFragment = new ReportVehicleProblemFragment();

                mFm.beginTransaction().add(R.id.fragment,reportVehicleProblemFragment).addToBackStack(null).commit();
            }
        }else{
            getSupportActionBar().setTitle(getString(R.string.change_vehicle));
            ChangeVehicleFragment changeVehicleFragment = ChangeVehicleFragment.newInstance((RouteEntity) getIntent().getExtras().getParcelable(ROUTE_ENTITY));
            mFm.beginTransaction().add(R.id.fragment, changeVehicleFragment).addToBackStack(null).commit();
        }
    }

    public static void launchVehicleProblemActivity(Context context, RouteEntity routeEntity){
        Intent intent = new Intent(context, VehicleProblemActivity.class);
        // Needed so the activity can be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ROUTE_ENTITY, routeEntity);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.report_problem){
            //show report problem fragment
            ReportVehicleProblemFragment reportVehicleProblemFragment = new ReportVehicleProblemFragment();
            // replace removes the fragment currently in the container, unlike the add used in
            // onCreate.
            mFm.beginTransaction().replace(R.id.fragment,reportVehicleProblemFragment).addToBackStack(null).commit();
            return true;
        }else if(item.getItemId() == R.id.change_vehicle){
            //show change vehicle fragment
            ChangeVehicleFragment changeVehicleFragment = ChangeVehicleFragment.newInstance((RouteEntity) getIntent().getExtras().getParcelable(ROUTE_ENTITY));

            mFm.beginTransaction().replace(R.id.fragment,changeVehicleFragment).addToBackStack(null).commit();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes before the default up handling runs, so up always leaves the
        // activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so back never pops a fragment and always closes
        // the activity.
        finish();
    }
}
