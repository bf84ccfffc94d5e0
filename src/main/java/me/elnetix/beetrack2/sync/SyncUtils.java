package me.elnetix.beetrack2.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import me.elnetix.beetrack2.services.AccountService;

/**
 * Helpers that create the sync account and request syncs for CONTENT_AUTHORITY. Every request uses
 * the same account and authority.
 */
public class SyncUtils {

    // Content authority used for all sync requests
    private static final String CONTENT_AUTHORITY = "me.beetrack.sync.data";

    // The desired interval for periodic synchronization, in seconds.
    // (Note: The actual frequency of syncs depends on a variety of factors,
    // including which sync sources are enabled, and whether the device happens
    // to be online.)
    private static final long SYNC_FREQUENCY = 15 * 60L;

    // Value below is a flag stored in the default preferences
    // and can be used to determine if the sync service has been run before.
    private static final String PREF_SETUP_COMPLETE = "setup_complete";

    /**
     * These keys are bundle extras read by the sync side. Renaming one silently turns its flag off
     * there.
     */
    public static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";
    public static final String ROUTE_FORCE_SYNC_FOR_BLUE = "ROUTE_FORCE_SYNC_FOR_BLUE";

    public static final String SYNC_ROUTE = "SYNC_ROUTE";
    public static final String SYNC_WAYPOINTS = "SYNC_WAYPOINTS";
    public static final String SYNC_MANUAL = "SYNC_MANUAL";
    public static final String SYNC_DISPATCHES = "SYNC_DISPATCHES";

    /**
     * Creates the sync account if it is missing and schedules an initial sync when needed.
     */
    public static void CreateSyncAccount(Context context) {
        // Create account, if it's missing. (Either first run, or user has deleted account.)

        boolean newAccount = false;

        // The setup flag lets the initial sync still run when the account already existed but
        // setup never finished.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean setupComplete = preferences.getBoolean(PREF_SETUP_COMPLETE, false);

        // Get an instance of the Android account manager
        Account account = AccountService.GetAccount();
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists. Syncable, auto-sync
        // and the 900 s (15 * 60) periodic schedule are therefore applied only when the account is
        // first created.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    account, CONTENT_AUTHORITY,
                    new Bundle(), SyncUtils.SYNC_FREQUENCY);
            newAccount = true;
        }

        // Schedule an initial sync if the account is new or the setup was never completed.

        if (newAccount || !setupComplete) {
            // Requests a full sync of route, dispatches and waypoints before the flag is written.
            // commit writes synchronously, so the flag is stored before this method returns.
            TriggerRefresh(true, true, true);
            preferences.edit().putBoolean(PREF_SETUP_COMPLETE, true).commit();
        }
    }

    /**
     * <p>Requests an immediate route synchronization with the given flags.
     *
     */
    public static void TriggerRefresh(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints) {
        // MANUAL together with EXPEDITED asks the framework to run now, skipping backoff and the
        // user's auto-sync setting. Extras not put here (manual, force) are absent, so the reader
        // sees its own default.
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches);
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        ContentResolver.requestSync(
                AccountService.GetAccount(),    // Sync account
                CONTENT_AUTHORITY,              // Content authority
                b);                             // Extras
    }

    /**
     * <p>Requests an immediate route synchronization with the given flags,
     * including the manual sync flag.
     *
     */
    public static void TriggerRefresh(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints, boolean syncManual) {
        // Same request as the three-flag version, plus SYNC_MANUAL, which is separate from the
        // framework's SYNC_EXTRAS_MANUAL.
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches);
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        b.putBoolean(SYNC_MANUAL, syncManual);
        ContentResolver.requestSync(
                AccountService.GetAccount(),    // Sync account
                CONTENT_AUTHORITY,              // Content authority
                b);                             // Extras
    }

    /**
     * Requests an immediate synchronization with the route force sync flag.
     *
     */
    public static void TriggerRefreshForce(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints, boolean forceSync) {
        // Same request as the three-flag version, plus ROUTE_FORCE_SYNC. SYNC_MANUAL is not set
        // here.
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches);
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        b.putBoolean(ROUTE_FORCE_SYNC, forceSync);
        ContentResolver.requestSync(
                AccountService.GetAccount(),    // Sync account
                CONTENT_AUTHORITY,              // Content authority
                b);                             // Extras
    }

    /**
     * Requests an immediate synchronization with the route force sync flags,
     * including the one for blue.
     *
     */
    public static void TriggerRefreshForceForBlue(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints, boolean forceSync, boolean forceSyncForBlue) {
        // Same request as TriggerRefreshForce, plus ROUTE_FORCE_SYNC_FOR_BLUE. Both force flags
        // are sent independently.
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches);
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        b.putBoolean(ROUTE_FORCE_SYNC, forceSync);
        b.putBoolean(ROUTE_FORCE_SYNC_FOR_BLUE, forceSyncForBlue);
        ContentResolver.requestSync(
                AccountService.GetAccount(),    // Sync account
                CONTENT_AUTHORITY,              // Content authority
                b);                             // Extras
    }
}
