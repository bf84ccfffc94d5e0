package me.elnetix.beetrack2.onroute;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;


import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** On-route tests whose jobs run through WorkManager: each test gets WorkManager over its own app. */
public abstract class OnRouteWorkTestBase extends OnRouteJobsBase {

    @Before
    public void workManagerOverThisApp() {
        startWorkManager();
    }

    /** The device's network is validated, as WorkManager's CONNECTED constraint asks of it. */
    protected void validatedNetwork() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
