/*
 * Backs the dispatch detail screen by reading the current dispatch, its contact and its schedule
 * from a DispatchRepository and pushing formatted values, or empty and hidden states, to the view.
 * Customer and delay notifications go out through DispatchService as asynchronous Retrofit calls
 * whose callbacks report back to the same view. Delay notifications share one flag that a server
 * response turns off for one minute. Navigation opens Google Maps or Waze according to a stored
 * preference, always preferring waypoint coordinates over the text address.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.models.DelayedNotificationResponse;
import me.elnetix.beetrack2.models.DispatchRepository;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DispatchInfoPresenter implements DispatchInfoContract.UserActionsListener {

    public static final String TAG = "DispatchInfoPresenter";
    /**
     * Compared case-insensitively with the message of a successful delay response; any other
     * message is shown as the client having already been notified.
     */
    private static final String SUCCESSFULLY_SENT = "Successfully Sent";
    private DispatchRepository mDispatchRepository;
    private DispatchInfoContract.View mInfoView;
    private DispatchService mDispatchService;
    /**
     * Starts true and is checked first in notifyDelay; any HTTP response, success or error code,
     * sets it false and a Handler sets it back after 60000 ms, while a network failure leaves it
     * unchanged so a retry is possible at once.
     */
    private boolean canTriggerDelayNotification = true;


    DispatchInfoPresenter(DispatchInfoContract.View infoView, DispatchRepository dispatchRepository, DispatchService dispatchService) {
        mInfoView = infoView;
        mDispatchRepository = dispatchRepository;
        mDispatchService = dispatchService;
    }


    @Override
    public boolean bulkManagement() {
        // True only with two or more dispatches; one or none gives false.
        return mDispatchRepository.getDispatches().size() > 1;
    }

    @Override
    public void setContactName() {
        // A null or empty name both lead to the empty state.
        if (!TextUtils.isEmpty(mDispatchRepository.getContactName())) {
            mInfoView.setContactName(mDispatchRepository.getContactName());
        } else {
            mInfoView.setContactNameEmpty();
        }
    }


    @Override
    public void notifyDelay(UserModel user_info, Context context) {
        if (!canTriggerDelayNotification) {
            return;
        }

        // Only an explicitly disabled permission stops here; a null session or null permission
        // passes on to the next check.
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null && !UserSession.getUserInstance().getPermission().isEnableDelayedNotification()) {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }

        // Needs a logged user, the passed user's delayed-notification permission and a nonzero web
        // id; if any is missing, notification_error is shown and nothing is sent.
        if (UserSession.getUserInstance().getLoggedUser() != null && user_info != null && user_info.getPermissions().isEnableDelayedNotification() && mDispatchRepository.getDispatch().getWebId() != 0) {
            Toast.makeText(context, R.string.notification_in_progress, Toast.LENGTH_SHORT).show();
            JsonObject dispatchBody = new JsonObject();
            dispatchBody.addProperty("dispatch_id", mDispatchRepository.getDispatch().getWebId());

            // Sends the logged user's unique hash with a JSON body holding only "dispatch_id" set
            // to the dispatch web id.
            mDispatchService.delayedNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), dispatchBody).enqueue(new Callback<DelayedNotificationResponse>() {
                @Override
                public void onResponse(Call<DelayedNotificationResponse> call, Response<DelayedNotificationResponse> response) {
                    // Set before the status is checked, so a rejected request also starts the
                    // one-minute wait.
                    canTriggerDelayNotification = false;
                    if (response.isSuccessful()) {
                        if (response.body().getMessage().equalsIgnoreCase(SUCCESSFULLY_SENT)) {
                            mInfoView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                        } else {
                            mInfoView.showNotifyFailedMessage(R.string.text_client_already_notified);
                        }

                    } else {
                        mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                    }
                    // allow a new delay notification after one minute
                    Handler handler = new Handler();
                    // A Handler made with no arguments uses the looper of the thread running this
                    // callback, so the reset runs on that same thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canTriggerDelayNotification = true;
                        }
                    }, 60000);

                }

                @Override
                public void onFailure(Call<DelayedNotificationResponse> call, Throwable t) {
                    // The flag is left as it was, so the user may try again straight away after a
                    // network error.
                    mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                }
            });


        } else {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
        }
    }

    @Override

    public void contactCall() {
        String phone_number = mDispatchRepository.getContactPhone();
        // A null or zero-length number shows the no-phone error instead of calling.
        if (phone_number != null && phone_number.length() > 0) {
            mInfoView.performCall(phone_number);
        } else {
            mInfoView.showNoPhoneError();
        }
    }

    @Override
    public void getContactIdentifier() {
        String dni = mDispatchRepository.getContactIdentifier();
        // Only null counts as missing here; an empty string is still passed to setContactId,
        // unlike the name check above.
        if (dni != null) {
            mInfoView.setContactId(dni);
        } else {
            mInfoView.setContactIdEmpty();
        }
    }

    @Override
    public void getDispatchMode() {
        //set dispatch mode
        int mode = mDispatchRepository.getDispatch().getDispatchGuide().getMode();
        // Modes 0, 1 and 2 each map to a message; any other value leaves the view as it was.
        switch (mode) {
            case 0:
                mInfoView.setDispatchModeMessage(R.string.mode_default);
            break;
            case 1:
                mInfoView.setDispatchModeMessage(R.string.mode_pickup_only);
            break;
            case 2:
                mInfoView.setDispatchModeMessage(R.string.mode_pickup_and_delivery);
            break;
        }
    }

    @Override
    public boolean isLate() {
        return mDispatchRepository.isLate();
    }

    @Override
    public void getDispatchScheduledTime() {
        // Either bound may be null; each one fills its own hour and day strings, so an absent
        // bound leaves both of them empty.
        Date deliveryTimeMin = mDispatchRepository.getMinDeliveryDate();
        Date deliveryTimeMax = mDispatchRepository.getMaxDeliveryTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // "EE dd" gives the short weekday name and the day of the month in the device locale, so
        // day equality below ignores month and year.
        SimpleDateFormat simpleDateFormatDays = new SimpleDateFormat("EE dd", Locale.getDefault());

        String hourMin = "", hourMax = "", minDay = "", maxDay = "";

        if (deliveryTimeMin != null) {
            hourMin = simpleDateFormat.format(deliveryTimeMin);
        }

        if (deliveryTimeMax != null) {
            hourMax = simpleDateFormat.format(deliveryTimeMax);
        }

        if (deliveryTimeMin != null) {
            minDay = simpleDateFormatDays.format(deliveryTimeMin);
        }

        if (deliveryTimeMax != null) {
            maxDay = simpleDateFormatDays.format(deliveryTimeMax);
        }


        // Because each hour and day pair comes from the same date, this holds exactly when both
        // bounds are null.
        if (TextUtils.isEmpty(minDay) && TextUtils.isEmpty(maxDay) && TextUtils.isEmpty(hourMin) && TextUtils.isEmpty(hourMax)) {
            mInfoView.hideTimeCard();
        } else {
            if (!TextUtils.isEmpty(minDay) || !TextUtils.isEmpty(maxDay)) {
                // Example: min Mon 05 09:00 and max Tue 06 12:00 give different days, so both days
                // and both hours are shown; a missing bound also lands here, with its fields set
                // to empty strings.
                if (!minDay.equals(maxDay)) {
                    mInfoView.setMinScheduledDay(minDay);
                    mInfoView.setMaxScheduledDay(maxDay);
                    mInfoView.setMinScheduledHour(hourMin);
                    mInfoView.setMaxScheduledHour(hourMax);
                } else {
                    // Example: min and max both Mon 05 09:00 show a single day and hour with the
                    // arrow and max fields hidden; equality is only checked to the minute.
                    if (hourMin.equals(hourMax)) {
                        mInfoView.setMinScheduledDay(minDay);
                        mInfoView.setMinScheduledHour(hourMin);
                        mInfoView.hideArrowScheduledImage();
                        mInfoView.hideMaxDayTextView();
                        mInfoView.hideMaxHourTextView();
                    } else {
                        mInfoView.setMinScheduledDay(minDay);
                        mInfoView.setMaxScheduledDay(maxDay);
                        mInfoView.setMinScheduledHour(hourMin);
                        mInfoView.setMaxScheduledHour(hourMax);
                    }
                }
            }

            Date currentTime = Calendar.getInstance().getTime();

            // Lateness is judged only against the max bound; with no max the late text is never
            // shown.
            if (deliveryTimeMax != null && deliveryTimeMax.before(currentTime)) {
                Timber.tag(TAG).d("getDispatchScheduledTime: despacho atrasado");
                mInfoView.showLateTextView();
            }
        }
    }

    @Override
    public String getContactAddress() {
        // Empty and null both come back as null, so callers test for one missing value.
        String address = mDispatchRepository.getContactAddress();
        if (address != null && address.length() > 0) {
            return address;
        } else {
            Timber.tag(TAG).d("Despacho sin dirección");
            return null;
        }
    }

    @Override
    public List<CustomFieldEntity> getExtras() {
        return mDispatchRepository.getDispatch().getDispatchGuide().getCustomFields();
    }

    @Override
    public List<DispatchEntity> getDispatches() {
        return mDispatchRepository.getDispatches();
    }

    @Override
    public void showDispatchInMap(Context context) {
        String destinationToGo = null;

        AddressEntity addressEntity = mDispatchRepository.getAddressWaypoint();
        // Coordinates win over the text address; they are joined as "lat,lng" exactly as stored.
        if (isAddressWaypointValid(addressEntity)) {
            destinationToGo = addressEntity.getLatitude() + "," + addressEntity.getLongitude();
        } else if (!TextUtils.isEmpty(mDispatchRepository.getContactAddress())) {
            destinationToGo = mDispatchRepository.getContactAddress();
        }

        // With neither coordinates nor an address, no map app is opened.
        if (destinationToGo == null) {
            return;
        }

        PreferencesManager preferencesManager = new PreferencesManager(context, null);
        Timber.tag(TAG).d("showDispatchInMap: %s", preferencesManager.preferWaze());
        if (!preferencesManager.preferWaze()) {
            showRouteInGoogleMaps(context, destinationToGo);
        } else {
            showRouteInWaze(destinationToGo);
        }
    }

    /**
     * Checks only that both coordinate strings are non-null and non-empty, not that they parse as
     * numbers.
     */
    private boolean isAddressWaypointValid(AddressEntity addressEntity) {
        return addressEntity != null && !TextUtils.isEmpty(addressEntity.getLatitude()) && !TextUtils.isEmpty(addressEntity.getLongitude());
    }

    @Override
    public void notifyCustomer(UserModel user_info, Context context) {

        // Same gating as notifyDelay but on the notifications permission, and with no cooldown
        // flag.
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null && !UserSession.getUserInstance().getPermission().isEnableNotifications()) {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }

        if (UserSession.getUserInstance().getLoggedUser() != null && user_info != null && user_info.getPermissions().isEnableNotifications() && mDispatchRepository.getDispatch().getWebId() != 0) {
            Toast.makeText(context, R.string.notification_in_progress, Toast.LENGTH_SHORT).show();
            JsonObject dispatchBody = new JsonObject();
            dispatchBody.addProperty("dispatch_id", mDispatchRepository.getDispatch().getWebId());
            // Only the HTTP status of the response is used; the returned DispatchEntity is not
            // read.
            mDispatchService.sendNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), dispatchBody).enqueue(new Callback<DispatchEntity>() {
                @Override
                public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                    if (response.isSuccessful()) {
                        mInfoView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                    } else {
                        mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                    }
                }

                @Override
                public void onFailure(Call<DispatchEntity> call, Throwable t) {
                    mInfoView.showNotifyFailedMessage(R.string.notifying_client_error);
                }
            });
        } else {
            mInfoView.showNotifyFailedMessage(R.string.notification_error);
        }
    }

    private void showRouteInGoogleMaps(Context context, String destinationToGo) {
        Timber.d("showRouteInGoogleMaps: start google maps");
        // Float.valueOf throws NumberFormatException for text that is not a number; Locale.ENGLISH
        // keeps a dot as the decimal separator, so "1.5" becomes "1.500000".
        if (isAddressWaypointValid(mDispatchRepository.getAddressWaypoint())) {
            String URI_CALC_ROUTES_COORD =
                    "http://maps.google.com/maps?daddr=%.6f,%.6f";
            String geoUri = String.format(Locale.ENGLISH, URI_CALC_ROUTES_COORD,
                    Float.valueOf(mDispatchRepository.getAddressWaypoint().getLatitude()), Float.valueOf(mDispatchRepository.getAddressWaypoint().getLongitude()));
            goToGoogleMap(context, geoUri);
            Timber.d("showRouteInGoogleMaps: geo Uri %s", geoUri);

        } else {
            // Without coordinates a route is built from the last known device location; the
            // listener runs only when that lookup succeeds, and nothing opens otherwise.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                String baseUrl = "https://maps.google.com/maps?";
                String destination = "daddr=" + Uri.encode(destinationToGo);
                // without a known location the destination is used as origin too
                String origin = "saddr=" + Uri.encode(destinationToGo);
                if (location != null) {
                    // Device coordinates are written with six decimals and a dot separator,
                    // replacing the fallback origin.
                    origin = "saddr=" + String.format(Locale.ENGLISH, "%.6f", location.getLatitude()) + "," + String.format(Locale.ENGLISH, "%.6f", location.getLongitude());
                }
                String urlToLoad = baseUrl + origin + "&" + destination;
                // The text address is already encoded; remaining spaces are escaped here.
                urlToLoad = urlToLoad.replace(" ", "%20");
                goToGoogleMap(context, urlToLoad);
            });
        }
    }

    private void goToGoogleMap(Context context, String geoUri) {
        Uri mapUri = Uri.parse(geoUri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        // Limits the intent to the Google Maps app; if no activity resolves, nothing opens and no
        // fallback is tried.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            mInfoView.startMapActivity(mapIntent);
        }
    }

    private void showRouteInWaze(String destinationToGo) {
        Timber.tag(TAG).d("showRouteInWaze: trying to start waze");
        AddressEntity addressEntity = mDispatchRepository.getAddressWaypoint();
        String geoUri;

        // Valid coordinates use the "ll" navigate form; otherwise Waze is asked to search for the
        // encoded address text.
        if (isAddressWaypointValid(addressEntity)) {
            String URI_CALC_ROUTES_COORD =
                    "waze://?ll=%.6f,%.6f&navigate=yes";
            geoUri = String.format(Locale.ENGLISH, URI_CALC_ROUTES_COORD,
                    Float.valueOf(addressEntity.getLatitude()), Float.valueOf(addressEntity.getLongitude()));
        } else {
            // The text address is appended encoded.
            geoUri = "waze://?q=" + Uri.encode(destinationToGo);
        }

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));

            // Whether Waze is installed is decided by the view; if it is not, the Play Store page
            // for Waze opens instead.
            if (mInfoView.isAppInstalled("com.waze")) {
                mInfoView.startWazeMapActivity(i);
            } else {
                goToPlayStoretoDownloadWazeApp();
            }
        } catch (ActivityNotFoundException e) {
            // Also covers the case where the view's start of the Waze activity throws because
            // nothing can handle the URI.
            goToPlayStoretoDownloadWazeApp();
        }
    }

    private void goToPlayStoretoDownloadWazeApp() {
        // The market URI is started through the same view method used for map intents.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
        mInfoView.startMapActivity(intent);
    }

}
