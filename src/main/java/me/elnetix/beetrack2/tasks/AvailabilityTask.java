/*
 * Sends the user's availability flag, with an optional place id and location, to the server
 * through GeneralDataService and reports the result on the EventBus. A caller builds an instance
 * with Builder, runs doInBackground on a worker thread, and passes its return value to
 * onPostExecute. onPostExecute posts that value as a sticky ChangeAvailabilityRequest. A
 * StartAvailabilityRequest is posted at the very start, so subscribers learn of the attempt before
 * the request runs.
 */
package me.elnetix.beetrack2.tasks;

import android.content.Context;
import android.location.Location;

import com.google.gson.JsonObject;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.events.ChangeAvailabilityRequest;
import me.elnetix.beetrack2.events.StartAvailabilityRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public class AvailabilityTask {

    private static final String TAG = AvailabilityTask.class.getSimpleName();
    private final Context mApplicationContext;
    private final String mUserSessionToken;
    private final boolean mIsAvailable;
    /**
     * Zero means no place; doInBackground then leaves place_id out of the payload.
     */
    private final long mPlaceId;

    @Inject
    GeneralDataService generalDataService;

    private Location mUserCurrentLocation;

    private AvailabilityTask(@Nonnull Builder builder ) {
        this.mApplicationContext = builder.mApplicationContext;
        this.mUserSessionToken = builder.mUserSessionToken;
        this.mUserCurrentLocation = builder.mUserCurrentLocation;
        this.mPlaceId = builder.mPlaceId;
        this.mIsAvailable = builder.mIsAvailable;

        // The service is filled from the application component here, so the instance works without
        // running AvailabilityTask_MembersInjector.
        generalDataService = BeetrackApplication.getAppComponent().getGeneralDataService();
    }

    public Boolean doInBackground(Void... voids) {
        // Posted before the null checks, so subscribers see a start event even when the task
        // returns false right after.
        EventBus.getDefault().post(new StartAvailabilityRequest());
        Boolean response = null;
        // Only context and token are checked; a Builder that never set the token yields false
        // without any network call.
        if (mApplicationContext == null || mUserSessionToken == null) {
            Timber.tag(TAG).d("cannot perform task with a null context or token ");
            return false;
        }

        JsonObject params = new JsonObject();
        params.addProperty("available", mIsAvailable);
        if  (mPlaceId != 0)
            params.addProperty("place_id", mPlaceId);

        // Latitude and longitude are sent only as a pair, and only when a location was set.
        if (mUserCurrentLocation != null ) {
            params.addProperty("latitude", mUserCurrentLocation.getLatitude());
            params.addProperty("longitude", mUserCurrentLocation.getLongitude());
        }
        Timber.tag(TAG).d("json request %s",params.toString());
        Call<JsonObject> jsonBodyCall = generalDataService.postUserAvailability(mUserSessionToken, params);
        try {
            // Retrofit's execute runs the HTTP call on the current thread, so this method must not
            // run on the Android main thread.
            Response<JsonObject> jsonBodyResponse = jsonBodyCall.execute();
            if (jsonBodyResponse.isSuccessful()) {
                // A successful response returns the requested flag, so false can mean either "now
                // unavailable" or the early exit; a non-2xx status or an IOException leaves the
                // result null.
                response = mIsAvailable;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Forwards the result, null included, as a sticky event, so a subscriber that registers later
     * still receives the last outcome.
     */
    public void onPostExecute(Boolean response) {
        ChangeAvailabilityRequest changeAvailabilityRequest = new ChangeAvailabilityRequest(response);
        EventBus.getDefault().postSticky(changeAvailabilityRequest);
    }


    /**
     * Only the context is required at construction; place id defaults to 0 and availability to
     * false when their setters are not called.
     */
    public static final class Builder {

        private final Context mApplicationContext;
        private String mUserSessionToken;
        private Location mUserCurrentLocation;
        private long mPlaceId;
        private boolean mIsAvailable;

        public Builder(@Nonnull Context context) {
            this.mApplicationContext = context;
        }

        @Nonnull
        public Builder mUserSessionToken(@Nonnull String userSessionToken) {
            this.mUserSessionToken = userSessionToken;
            return this;
        }

        @Nonnull
        public Builder mUserCurrentLocation(@Nonnull Location userCurrentLocation) {
            this.mUserCurrentLocation = userCurrentLocation;
            return this;
        }

        @Nonnull
        public Builder mPlaceId(long placeId) {
            this.mPlaceId = placeId;
            return this;
        }

        @Nonnull
        public Builder mIsAvailable(boolean isAvailable) {
            this.mIsAvailable = isAvailable;
            return this;
        }

        @Nonnull
        public AvailabilityTask build() {
            return new AvailabilityTask(this);
        }

    }

}
