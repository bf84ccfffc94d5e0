// Stand-in for Play services' com.google.android.gms.location.LocationServices: entry points to fused location, geofencing and settings.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The fused location provider and the settings check, both handing on to Android's LocationManager,
 * and the geofencing client.
 */
public final class LocationServices {

    private static final Api.ClientKey<LocationApiClient> CLIENT_KEY = new Api.ClientKey<>();

    /**
     * For the real GoogleApiClient: its client connects at once, without Google Play services.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationApiClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationApiClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                     Api.ApiOptions.NoOptions options,
                                                     GoogleApiClient.ConnectionCallbacks callbacks,
                                                     GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // No Play services connection is made: the client built here ignores the
                    // settings, the options and the failure listener, and reports its own success
                    // when connected.
                    return new LocationApiClient(context, looper, callbacks);
                }
            }, CLIENT_KEY);

    /**
     * Updates last until the client disconnects. Throws when the client is not connected, or
     * without a location permission.
     */
    public static final FusedLocationProviderApi FusedLocationApi = (client, request, listener) -> {
        LocationApiClient apiClient = client.getClient(CLIENT_KEY);
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        apiClient.registrations.add(LocationUpdates.request(client.getContext(), request,
                listener::onLocationChanged, client.getLooper()));
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /**
     * The connection the GoogleApiClient holds for this API. It needs no service: connect()
     * reports success on the client's looper and calls onConnected.
     */
    private static final class LocationApiClient implements Api.Client {

        private final Context context;
        private final android.os.Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        final List<LocationUpdates.Registration> registrations = new ArrayList<>();
        private boolean connected;
        private boolean connecting;

        LocationApiClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.context = context;
            this.handler = new android.os.Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            connecting = true;
            // Success comes on the client's looper after connect() returns, and only if
            // disconnect() has not cleared connecting before the posted task runs; unlike a Play
            // services client, this one never reports a connection failure.
            handler.post(() -> {
                if (!connecting) return;
                connecting = false;
                connected = true;
                progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                callbacks.onConnected(null);
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
            // Updates end only here or after the request's numUpdates fixes, since this stub's
            // FusedLocationProviderApi has no removeLocationUpdates as Play services' has.
            for (LocationUpdates.Registration registration : registrations) {
                registration.cancel();
            }
            registrations.clear();
        }

        @Override
        public void disconnect(String reason) {
            disconnect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        /**
         * Version 0 and, below, a null service broker binder and no-op getRemoteService: nothing
         * in this client binds to Play services.
         */
        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public android.content.Intent getSignInIntent() {
            return null;
        }

        @Override
        public android.os.IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}
