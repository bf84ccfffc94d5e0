/*
 * Builds an availability screen over the current user: a switch for the flag, and a spinner whose
 * first entry is the driver's own location followed by the account's places. Saving enqueues a
 * unique AvailabilityWorker job carrying the flag plus either the chosen place's id and
 * coordinates or the device's newest location fix. The screen observes that job. On success it
 * writes the new availability onto the user, then either returns RESULT_OK or opens the home
 * screen, and closes.
 */
package me.elnetix.beetrack2.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.workers.AvailabilityWorker;

import timber.log.Timber;

/**
 * The driver's availability: available or not, and the place the driver starts from. The change is
 * sent by AvailabilityWorker; once the server took it, the session user carries it. Opened after
 * login it goes on to the home screen; opened before starting a route it returns to that screen.
 */
public class DriverLocation extends BeetrackActivity {

    private static final String TAG = DriverLocation.class.getSimpleName();
    /**
     * Intent extra set only by launchDriverLocationActivtyStartRoute. onAvailabilitySaved reads
     * it, defaulting to false, to choose between returning a result and opening the home screen.
     */
    private static final String KEY_START_ROUTE = "KEY_START_ROUTE";

    private SwitchCompat mAvailableSwitch;
    private Spinner mPlaceSpinner;
    private TextView mPlaceLabel;
    private TextView mStatus;
    private ProgressBar mProgressBar;
    private Button mSaveButton;
    /** The account's places, in the spinner after its first entry (the driver's own location). */
    private List<PlaceEntity> mPlaces = new ArrayList<>();

    /**
     * After login: the home screen follows once the availability is saved.
     */
    public static void launchDriverLocationActivty(Activity activity) {
        activity.startActivity(new Intent(activity, DriverLocation.class));
    }

    /**
     * Before starting a route: the screen closes once the availability is saved, back to the caller.
     */
    public static void launchDriverLocationActivtyStartRoute(Context context) {
        Intent intent = new Intent(context, DriverLocation.class);
        intent.putExtra(KEY_START_ROUTE, true);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK. From an activity, the screen opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_location);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.driver_location_title);
        }

        mStatus = findViewById(R.id.driver_location_status);
        mAvailableSwitch = findViewById(R.id.driver_location_available_switch);
        mPlaceLabel = findViewById(R.id.driver_location_place_label);
        mPlaceSpinner = findViewById(R.id.driver_location_place_spinner);
        mProgressBar = findViewById(R.id.driver_location_progress);
        mSaveButton = findViewById(R.id.driver_location_save_button);

        UserModel user = getCurrentUser();
        boolean isAvailable = user != null && user.isAvailable();
        showStatus(isAvailable);
        setupPlaces(user);
        // The switch is checked before its listener is attached, so this initial value fires no
        // callback. That is why showPlaces is called once by hand just after.
        mAvailableSwitch.setChecked(isAvailable);
        showPlaces(isAvailable);
        // The starting place only matters to an available driver.
        mAvailableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> showPlaces(isChecked));
        mSaveButton.setOnClickListener(this::saveAvailability);
    }

    private void setupPlaces(UserModel user) {
        if (user != null) {
            // Without a user, mPlaces stays the empty list, so the spinner offers only the
            // carrier-location entry.
            mPlaces = PlaceDao.getPlacesForTheAccount(user.getAccountId());
        }
        List<String> names = new ArrayList<>();
        // Position 0 is the driver's own location, so place i sits at spinner position i + 1.
        // getSelectedPlace undoes that offset.
        names.add(getString(R.string.carrier_location));
        for (PlaceEntity place : mPlaces) {
            names.add(place.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPlaceSpinner.setAdapter(adapter);
    }

    private void showPlaces(boolean visible) {
        mPlaceLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPlaceSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showStatus(boolean isAvailable) {
        mStatus.setText(Html.fromHtml(getString(isAvailable ? R.string.isAvailable : R.string.isAvailableNot)));
    }

    private void saveAvailability(View view) {
        if (getCurrentUser() == null) {
            return;
        }
        // Without a network nothing is enqueued. The driver only sees the no-connection snackbar
        // and can press save again.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, view);
            return;
        }
        // Captured by the observer below, so the value written on success is the one sent,
        // whatever the switch shows later.
        final boolean isAvailable = mAvailableSwitch.isChecked();

        Data.Builder data = new Data.Builder().putBoolean(AvailabilityWorker.KEY_IS_AVAILABLE, isAvailable);
        // The chosen place is where the driver is expected; without one, the device's location.
        PlaceEntity place = getSelectedPlace(isAvailable);
        // The device location is read only when no place was chosen. With neither a place nor a
        // fix, the job carries the availability flag alone.
        Location location = place != null ? null : getLastLocation();
        if (place != null) {
            data.putLong(AvailabilityWorker.KEY_PLACE_ID, place.getId());
            // A place's coordinates are strings. If they cannot be parsed, only the place id goes
            // with the request.
            putCoordinates(data, place.getLatitude(), place.getLongitude());
        } else if (location != null) {
            data.putDouble(AvailabilityWorker.KEY_USER_LOCATION_LAT, location.getLatitude());
            data.putDouble(AvailabilityWorker.KEY_USER_LOCATION_LONG, location.getLongitude());
        }

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AvailabilityWorker.class)
                .setInputData(data.build())
                .build();
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        // REPLACE means a pending job with the same unique name is replaced by this one, so only
        // the latest choice is sent.
        workManager.enqueueUniqueWork(AvailabilityWorker.JOB_AVAILABILITY, ExistingWorkPolicy.REPLACE, request);
        showProgress(true);
        // The observer follows this activity's lifecycle. Enqueued, blocked and running states are
        // ignored; a finished state is succeeded, failed or cancelled, and only succeeded counts
        // as saved.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, workInfo -> {
            if (workInfo == null || !workInfo.getState().isFinished()) {
                return;
            }
            showProgress(false);
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                onAvailabilitySaved(isAvailable);
            } else {
                Timber.tag(TAG).d("Availability not saved: %s", workInfo.getState());
                SnackbarHelper.showErrorSnackbar(this, mSaveButton, R.string.driver_location_failed);
            }
        });
    }

    private PlaceEntity getSelectedPlace(boolean isAvailable) {
        int position = mPlaceSpinner.getSelectedItemPosition();
        // Example with three places: positions 1 to 3 map to mPlaces entries 0 to 2. Position 0,
        // or -1 when nothing is selected, gives null. A driver switched to unavailable never sends
        // a place, whatever the spinner shows.
        if (!isAvailable || position <= 0 || position > mPlaces.size()) {
            return null;
        }
        return mPlaces.get(position - 1);
    }

    private void putCoordinates(Data.Builder data, String latitude, String longitude) {
        try {
            data.putDouble(AvailabilityWorker.KEY_USER_LOCATION_LAT, Double.parseDouble(latitude));
            data.putDouble(AvailabilityWorker.KEY_USER_LOCATION_LONG, Double.parseDouble(longitude));
        } catch (NullPointerException | NumberFormatException e) {
            Timber.tag(TAG).d("Place without coordinates");
        }
    }

    /**
     * The newest fix of the GPS or the network provider; null without the location permission or
     * without a fix.
     */
    private Location getLastLocation() {
        // Only both permissions missing ends here; either one is enough to query the providers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // The fix with the later time wins. For example, a GPS fix at 10:00 and a network
                // fix at 10:05 give the network fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // A provider that does not exist, or a revoked permission, only skips that
                // provider; the other is still tried.
                Timber.tag(TAG).d("No location from %s", provider);
            }
        }
        return best;
    }

    private void onAvailabilitySaved(boolean isAvailable) {
        UserModel user = getCurrentUser();
        if (user != null) {
            // Sets the flag and the current date on the user from getCurrentUser.
            // updateUserFromApi then replaces the stored copy of that user with it.
            user.setAvailable(isAvailable);
            user.setLastAvailableDate(new Date());
            new UserModelImp(user).updateUserFromApi();
        }
        showStatus(isAvailable);
        // Only a launch through launchDriverLocationActivtyStartRoute carries this extra as true.
        if (getIntent().getBooleanExtra(KEY_START_ROUTE, false)) {
            setResult(RESULT_OK);
        } else {
            HomeActivity.launchHomeActivity(this);
        }
        finish();
    }

    private void showProgress(boolean inProgress) {
        mProgressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // Save and the switch stay disabled while the job runs, so the choice cannot change and no
        // second job is enqueued from this screen.
        mSaveButton.setEnabled(!inProgress);
        mAvailableSwitch.setEnabled(!inProgress);
    }
}
