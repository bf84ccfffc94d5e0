package me.elnetix.beetrack2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.events.SyncAccountStatusEvent;
import me.elnetix.beetrack2.helpers.ActionBarHelper;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.interfaces.SyncProgressHandler;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.sync.SyncProgressHelper;
import me.elnetix.beetrack2.sync.SyncProgressReceiver;
import me.elnetix.beetrack2.workers.GeneralDataWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * A preference activity that presents a set of application settings.
 */

public class SettingsActivity extends CompatPreferenceActivity
        implements SyncProgressHandler {
    public static final String ACTION_UPDATE = "action_update";
    private static final String STATUS_SYNC_ACCOUNT = "STATUS_SYNC_ACCOUNT";
    private static final String TAG = "Settings";
    public static final String ASSETS_SYNCED = "assets_synced";
    private boolean isPilotLoggedIn = false;

    private ApiManager2 mApiManager2;
    private ApiManager2.ApiResponse mApiResponse;

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */

    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // Returns -1 when the value is not among the entry values, which clears the summary
            // instead of indexing out of range.
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference
                    .setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        return true;
    };
    private PreferencesManager preferencesManager;
    private UserModelImp currentUserSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so onPostCreate can use the logged user; a null session would make
        // onPostCreate throw.
        currentUserSession = UserSession.getUserInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarHelper.setupHomeIcon(this, true);
        preferencesManager = new PreferencesManager(this, currentUserSession.getLoggedUser());
        // Must run after the preferences manager exists because fillValues pings the server and
        // writes the UTC offset through it.
        setupSimplePreferencesScreen();
        // Runs last so the update preference is already bound when an ACTION_UPDATE intent
        // triggers an update.
        checkUpdateAction();
    }

    /* Runs the update when the activity was started with ACTION_UPDATE */
    protected void checkUpdateAction() {
        if (getIntent() != null) {
            String action = getIntent().getAction();

            if (action != null && action.contentEquals(ACTION_UPDATE)) {
                performUpdate();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the single-pane settings screen from the preference resources.
     */
    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {
        // In the simplified UI, fragments are not used at all and we instead
        // use the older PreferenceActivity APIs.

        addPreferencesFromResource(R.xml.pref_general);

        addSection(R.string.pref_header_app_update);
        addPreferencesFromResource(R.xml.pref_app_update);

        addSection(R.string.pref_header_notifications);
        addPreferencesFromResource(R.xml.pref_notification);

        addSection(R.string.pref_header_about);
        addPreferencesFromResource(R.xml.pref_about);

        // Needs every resource loaded first, since it looks the preferences up by key.
        fillValues();
    }

    /**
     * Adds a new preference category and associates it with this preference
     * activity.
     *
     * @param title The resource ID of the text to display as the preference category
     *              title.
     */
    private void addSection(int title) {
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(title);
        getPreferenceScreen().addPreference(category);
    }

    /**
     * Fills the preference summaries with user, app and device information
     */
    @SuppressWarnings("deprecation")
    private void fillValues() {

        // Any missing preference or failed lookup aborts the rest of the filling and is only
        // logged, so later summaries and the refresh click handler may be left unset.
        try {
            Preference currentName = this.findPreference("currentName");
            String title = currentUserSession.getLoggedUser().getName();
            String truck = getTruckName();
            // Currently always empty, so the title is the user name alone.
            if (!truck.isEmpty()) {
                title += " / " + truck;
            }

            currentName.setDefaultValue(title);

            currentName.setSummary(title);

            Preference version = this.findPreference("pref_about_version");
            // Checks always with the PackageManager the current application version
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            version.setSummary(pInfo.versionName + " / " + pInfo.versionCode
                    + " ");

            Preference OSVersion = this.findPreference("pref_about_sdk_version");
            OSVersion.setSummary(Integer.toString(android.os.Build.VERSION.SDK_INT) + " / "
                    + android.os.Build.VERSION.RELEASE);

            Preference serverConnection = this
                    .findPreference("pref_about_server_connection");
            // Shows the waiting text until the ping callback replaces it.
            this.updateServerStatus(this.getServerState());
            serverConnection.setTitle(serverConnection.getTitle());
            // Sends the ping immediately; the summary changes again when the server answers.
            setupPingHandler();

            Preference localTime = this.findPreference("pref_about_local_time");
            localTime.setSummary(this.getLocalTime());

            Preference sessionKey = this
                    .findPreference("pref_about_session_key");
            sessionKey.setSummary(currentUserSession.getLoggedUser().getUniqueHash());

            Preference environmentKey = this
                    .findPreference("pref_about_environment_key");
            // Always hidden from the screen, although it is declared in the resource.
            this.getPreferenceScreen().removePreference(environmentKey);

            setUpdatePref();

            Preference staticUpdate = this.findPreference("pref_app_static_refresh");
            staticUpdate.setOnPreferenceClickListener(preference -> {
                requestStaticsSync();
                return true;
            });

            // Never true in the shown code, so these preferences stay enabled.
            if (isPilotLoggedIn) {
                Preference allowFreeText = this.findPreference("new_guide_text_list");
                Preference allowLettersGuide = this.findPreference("allow_alphanumeric_guides");

                allowFreeText.setEnabled(false);
                allowLettersGuide.setEnabled(false);
            }

        } catch (Exception ex) {
            Timber.tag(TAG).d("Couldn't fill values");
        }
    }

    private String getTruckName() {
        return "";
    }


    @Deprecated
    protected void setUpdatePref() {
        Preference update = this.findPreference("pref_app_update");
        //Binds the Update preference
        if (update == null) return;
        // The click result is performUpdate's return value, which is false, so the click is not
        // treated as handled.
        update.setOnPreferenceClickListener(preference -> SettingsActivity.this.performUpdate());
    }
    @Deprecated
    protected boolean performUpdate() { return false; }

    /* Pings the server and shows the connection status and response time */
    private void setupPingHandler() {
        mApiManager2 = new ApiManager2(getApplicationContext(), currentUserSession.getLoggedUser().getUniqueHash());
        // Captured before the request so onSuccess can report round-trip time, for example a start
        // at 1000 ms and a reply at 1250 ms showing "(250 ms)".
        final long startTime = System.currentTimeMillis();

        mApiResponse = new ApiManager2.ApiResponse() {
            @Override
            public void onSuccess(JsonObject serverResponse) {
                long endTime = System.currentTimeMillis() - startTime;
                String rendered_at;
                // Without rendered_at the status is left as the waiting text even though the call
                // succeeded.
                if (serverResponse.has("rendered_at")) {
                    JsonElement element = serverResponse.get("rendered_at");
                    rendered_at = element.getAsString();
                    // Must run before reading sUtcOffset, which this call updates as a static
                    // value.
                    DateManager.calculateUTCoffset(rendered_at);
                    preferencesManager.setUTCoffset(DateManager.sUtcOffset);
                    updateServerStatus(String.format("OK %s%s", rendered_at, String.format(" (%d ms)", endTime)));
                }

                try {
                    Log.d("Settings", "" + serverResponse);
                    // A response without authenticated throws here; it is caught and only logged.
                    boolean auth = serverResponse.get("authenticated").getAsBoolean();
                    Timber.tag(TAG).d("Auth: %s", auth);
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex);
                }
            }

            @Override
            public void onFailure(Exception e) {
                updateServerStatus("Failed");
            }

            @Override
            public void onFailure(Exception e, JsonObject serverResponse) {
                updateServerStatus("Failed");
            }
        };
        mApiManager2.ping(mApiResponse);
    }

    /**
     * Destroys the Settings Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration runs even when requestStaticsSync never registered this activity.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        // Detaches the ping callback so a late reply does not touch a destroyed activity.
        if (mApiManager2 != null) mApiManager2.destroyCallback();
    }

    /**
     * Returns the text shown while the server state is not known yet
     *
     * @return String with the current server state
     */

    private String getServerState() {
        return getString(R.string.waiting);
    }

    /**
     * Updates the summary of the pref_about_server_connection with the given
     * String
     *
     * @param text
     */
    private void updateServerStatus(String text) {
        Preference serverConnection = this
                .findPreference("pref_about_server_connection");
        // Throws if the preference is absent; callers from fillValues rely on its try block.
        serverConnection.setSummary(text);
    }

    /**
     * Returns a String with local current time
     */
    String getLocalTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault()).format(date);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onIsMultiPane() {
        return isXLargeTablet(this);
    }

    private static boolean isXLargeTablet(Context context) {
        // Compares against XLARGE, so only extra-large screen layouts get the two-pane UI.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference
                .setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(
                        preference.getContext()).getString(preference.getKey(),
                        ""));
    }

    /**
     * This fragment shows general preferences only. It is used when the
     * activity is showing a two-pane settings UI.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);

            // Bind the summaries of EditText/List/Dialog/Ringtone preferences
            // to their values. When their values change, their summaries are
            // updated to reflect the new value, per the Android Design
            // guidelines.
            bindPreferenceSummaryToValue(findPreference("currentName"));
            bindPreferenceSummaryToValue(findPreference("context_list"));
        }
    }


    /**
     * Receives sync status posted on the event bus once requestStaticsSync has registered this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentStatusSyncAccount(final SyncAccountStatusEvent mSyncAccountStatusEvent) {
        Preference refresh = this
                .findPreference("pref_app_static_refresh");
        refresh.setSummary(mSyncAccountStatusEvent.getValue());
    }


    /*
     * Handles the message from SyncProgressReceiver
     */
    @Override
    @SuppressWarnings("deprecation")
    public void updateSync(int status) {
        Preference syncProgress = this.findPreference("pref_app_static_refresh");
        if (syncProgress == null) return;

        // Status 0 means all assets were synced
        if (status == 0) {
            Intent data = new Intent().putExtra(ASSETS_SYNCED, true);
            setResult(RESULT_OK, data);
        }

        syncProgress.setSummary(SyncProgressReceiver.getStatusString(status));
    }

    public void requestStaticsSync() {
        Timber.tag(TAG).d("Syncing static files");
        // Registration must precede the sync so status events are not missed.
        EventBusRegisterHelper.registerOnEventBus(this);
        PreferencesManager preferencesManager = new PreferencesManager(this.getApplicationContext(), UserSession.getUserInstance().getLoggedUser());
        // Flag is written through a new manager for the current session before the worker is
        // queued, so the worker can read it.
        preferencesManager.setShouldDownloadDispatches(true);
        syncAccountData(this);
    }

    /**
     * Queues GeneralDataWorker's download of the account data; a driver's sign-in queues it too.
     */
    public static void syncAccountData(Context context) {
        Timber.tag(TAG).d("Sync account data");
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The 300 ms delay and CONNECTED constraint mean the work waits for a network before
        // running.
        OneTimeWorkRequest oneTimeWork = new OneTimeWorkRequest.Builder(GeneralDataWorker.class).setInitialDelay(300, TimeUnit.MILLISECONDS)
                .addTag("JOB_ACCOUNT_DATA")
                .setConstraints(constraints)
                .build();

        // REPLACE cancels any pending JOB_ACCOUNT_DATA work, so repeated taps run a single sync.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork("JOB_ACCOUNT_DATA", ExistingWorkPolicy.REPLACE, oneTimeWork);
    }

    private SyncProgressHelper syncProgress;

    private void registerSyncReceiver() {
        if (syncProgress == null) syncProgress = new SyncProgressHelper(this);
        // Reused across calls; reset clears the previous progress instead of creating another
        // helper.
        syncProgress.reset();
    }

    private void unregisterReceivers() {
        unregisterSyncReceiver();
    }

    private void unregisterSyncReceiver() {
        // Safe to call before any registration because of this null check.
        if (syncProgress == null) return;
        syncProgress.unregisterSyncReceiver();
    }

}
