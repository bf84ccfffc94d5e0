package me.elnetix.beetrack2.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.CustomFieldAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.AuthHelper;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.preRouteFlow.Activities.ObjectDimensionSetter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Displays the detail of a dispatch guide.
 */
public class DetailGuideActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String DISPATCH_GUIDE_CODE = "dispatch_guide_code";
    private static final String DISPATCH_WEB_ID = "dispatch_web_id";
    private static final String IS_FROM_PRE_ROUTE = "is_from_pre_route";

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private TextView mTextGuideCode;
    private TextView mTextClientName;
    private TextView mTextClientIdentifier;
    private TextView mTextDeliveryAddress;
    private TextView mTextCommitmentTime;
    private RecyclerView customFieldRecycler;
    private CustomFieldAdapter customFieldAdapter;
    private String mGuideCode;
    private int mDispatchId;
    private GuideEntity mGuideEntity;
    private ProgressBar progressBar;
    private static final String TAG = "DetailGuideActivity";

    @Inject
    RouteService mRouteService;

    @Inject
    DispatchService mDispatchService;

    private Float mLatitude;
    private Float mLongitude;
    private boolean isFromPreRoute;

    /**
     * Sets the necessary fields for the screen to run.
     *
     * @param savedInstanceState State of the activity before the new update
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeetrackApplication beetrackApplication = (BeetrackApplication) getApplication();
        BeetrackApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_detail_guide);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        ObjectDimensionSetter.setMapFragmentSize(mapFragment);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_detail_guide_activity));
        // This runs after setMapFragmentSize, so the height set here overrides whatever height
        // that call gave.
        ViewGroup.LayoutParams layoutParams = mapFragment.getView().getLayoutParams();
        // The map takes 35% of the physical screen height. For example, a 2000 px tall screen
        // gives a map 700 px tall.
        layoutParams.height = (int) Math.round(getScreenHeight() * 0.35);
        mapFragment.getView().setLayoutParams(layoutParams);
        mTextGuideCode = findViewById(R.id.guide_code);
        mTextClientName = findViewById(R.id.client_name);
        mTextClientIdentifier = findViewById(R.id.client_identifier);
        mTextDeliveryAddress = findViewById(R.id.delivery_address);
        mTextCommitmentTime = findViewById(R.id.commitment_time);
        customFieldRecycler = findViewById(R.id.custom_fields_recycler_view_id);
        progressBar = findViewById(R.id.progressbar);
        customFieldRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Both the guide code and the dispatch web id are read unconditionally, because the
        // launcher always puts both extras; only one of them is used, depending on the pre-route
        // flag.
        mGuideCode = Objects.requireNonNull(getIntent().getExtras()).getString(DISPATCH_GUIDE_CODE);
        mDispatchId = getIntent().getExtras().getInt(DISPATCH_WEB_ID);
        // A missing flag defaults to false, which means the guide is looked up in the local
        // dispatch table by web id.
        isFromPreRoute = getIntent().getBooleanExtra(IS_FROM_PRE_ROUTE, false);
    }

    /**
     * Sets the map for the app.
     *
     * @param googleMap specific map, provided by GoogleMaps API.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // The guide is loaded only once the map is ready, so showMap can position the camera right
        // away; if the map never becomes ready, the text fields stay empty.
        if (isFromPreRoute) {
            // Guide is fetched from the web
            if (!TextUtils.isEmpty(mGuideCode)) {
                callDispatchGuideDetailsAPI(mGuideCode);
            }
        } else {
            // A web id of zero or less is treated as absent. Nothing is loaded in that case, and
            // the progress bar keeps spinning.
            if (mDispatchId > 0) {
                // Guide is read from the locally stored dispatch
                DispatchEntity dispatchEntity = DispatchDao.getDispatchByWebId(mDispatchId);
                if (dispatchEntity != null) {
                    mGuideEntity = dispatchEntity.getDispatchGuide();
                    setTexts(mGuideEntity);
                    if (mMap != null) showMap();
                }
            }
        }
    }

    /**
     * Displays the map in the screen at its correct location, either by coordinates or by
     * geocoding the address name. If the address can't be located, the map is hidden and a
     * Snackbar displays an error message.
     */
    private void showMap() {
        // A null map hides the fragment here, but the final statement of this method makes it
        // visible again. Callers therefore check mMap before calling.
        if (mMap == null) {
            mapFragment.getView().setVisibility(View.GONE);
        }

        // Stored coordinates win over the address name. Only the coordinate path drops a marker;
        // the geocoded path only moves the camera.
        if (mMap != null && mLatitude != null && mLongitude != null) {
            LatLng deliveryLatLng = new LatLng(mLatitude, mLongitude);
            mMap.addMarker(new MarkerOptions().position(deliveryLatLng));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(deliveryLatLng)
                    .zoom(16)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else if (mMap != null && mGuideEntity.getAddress() != null && mGuideEntity.getAddress().getName() != null) {
            // Without coordinates, fall back to geocoding the address name. The geocoder blocks, so
            // it runs on a background thread and only the map update is posted back to the UI thread.
            String addressName = mGuideEntity.getAddress().getName();
            new Thread(() -> {
                LatLng addressLatLng = getLocationFromAddress(getBaseContext(), addressName);
                runOnUiThread(() -> {
                    if (null != addressLatLng) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(addressLatLng)
                                .zoom(16)
                                .build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        // This runs after the final statement below, so the map ends up hidden.
                        if (mapFragment.getView() != null) mapFragment.getView().setVisibility(View.GONE);
                        SnackbarHelper.showSimpleSnackBar(this, mTextGuideCode,
                                R.string.error_getting_location_from_address);
                    }
                });
            }).start();
        }

        // This is reached with coordinates, while the address name is geocoded, and also when
        // neither exists; in that last case the map is shown without moving the camera.
        if (mapFragment.getView() != null) mapFragment.getView().setVisibility(View.VISIBLE);
    }

    // Returns to the last activity through the action bar
    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes the activity before the superclass handles up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This is a helper static method in order to start the DetailGuideActivity and send with it all the necessary arguments
     *
     * @param dispatchWebId webId of the DispatchEntity
     * @param guideCode     guideCode of DispatchEntity to display on DetailGuideActivity
     */
    public static void launchDetailGuideActivity(int dispatchWebId, String guideCode, boolean isFromPreRoute, Context context) {
        Intent launchDetailGuide = new Intent(context, DetailGuideActivity.class);
        // NEW_TASK is set so that a non-Activity context can start this screen.
        launchDetailGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchDetailGuide.putExtra(DISPATCH_WEB_ID, dispatchWebId);
        launchDetailGuide.putExtra(DISPATCH_GUIDE_CODE, guideCode);
        launchDetailGuide.putExtra(IS_FROM_PRE_ROUTE, isFromPreRoute);
        context.startActivity(launchDetailGuide);
    }

    /**
     * Set all the texts of the stop, including Guide Code, Client Name, Client Id, Address and Time
     *
     * @param mGuideEntity object that matches the data on the stop
     */
    public void setTexts(GuideEntity mGuideEntity) {
        setTextGuideCode(StringUtil.getGuideIdsByHidingExtraChars(mGuideEntity.getCode()));
        setTextClientName(mGuideEntity.getContact());
        setTextClientIdentifier(mGuideEntity.getContact());
        setTextDeliveryAddress(mGuideEntity.getAddress());
        setTextRangeOfCommitmentTime(mGuideEntity);

        if (mGuideEntity.getAddress() != null && mGuideEntity.getAddress().getLatitude() != null &&
                mGuideEntity.getAddress().getLongitude() != null) {
            // The coordinates are stored as strings. A non-numeric value throws
            // NumberFormatException here, and nothing catches it.
            mLatitude = Float.parseFloat(mGuideEntity.getAddress().getLatitude());
            mLongitude = Float.parseFloat(mGuideEntity.getAddress().getLongitude());
            // setTexts calls showMap itself when coordinates exist, and its callers then call
            // showMap again. The result is a second marker at the same point.
            showMap();
        } else if (mGuideEntity.getAddress() == null || TextUtils.isEmpty(mGuideEntity.getAddress().getName())) {
            mapFragment.getView().setVisibility(View.GONE);
        }

        setCustomFieldsURLs(mGuideEntity.getCustomFields());
        // The progress bar is hidden only after the texts are filled, so it covers both the local
        // path and the web path.
        progressBar.setVisibility(View.GONE);
    }

    private void setCustomFieldsURLs(final List<CustomFieldEntity> customFields) {
        // With no custom fields, no adapter is set and the list stays empty.
        if (null != customFields && !customFields.isEmpty()) {
            customFieldAdapter = new CustomFieldAdapter(customFields, new CustomFieldAdapter.CustomFieldActionListener() {
                @Override
                public void onCustomFieldVisitURLClick(CustomFieldEntity customFieldEntity) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The field value is used as the URI as-is. If no app can handle the URI,
                    // startActivity throws, and the tap only logs it.
                    intent.setData(Uri.parse(customFieldEntity.getValue()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.tag(TAG).e(e);
                    }
                }

                @Override
                public void onShareCustomFieldClick(CustomFieldEntity customFieldEntity) {
                    Intent i = new Intent(DetailGuideActivity.this, QRSwipeableActivity.class);
                    // The extra key is spelled exactly as written here and must match the key that
                    // QRSwipeableActivity reads.
                    i.putExtra("QR_URL_BUDNLE", customFieldEntity.getValue());
                    startActivity(i);
                }
            });
            customFieldRecycler.setAdapter(customFieldAdapter);
        }
    }

    /**
     * Converts the string address in a LatLng object that allows showing the location in Google's
     * map.
     *
     * @param context context in which the activity is executed
     * @param strAddress address of the stop, represented in a single String
     * @return the LatLng object that represents the address
     */
    private LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            // At most 5 results are requested, but only the first one is used.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) return null;
            // An empty result list throws IndexOutOfBoundsException here. The catch below turns
            // that, like any geocoder IO error, into a null return.
            Address loc = address.get(0);
            loc.getLatitude();
            loc.getLongitude();

            latLng = new LatLng((loc.getLatitude()), (loc.getLongitude()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLng;
    }

    /**
     * Sets the guide code of the stop, the text that identifies it, on the corresponding field.
     * @param guideCode the code of the guide to be set
     */
    public void setTextGuideCode(String guideCode) {
        if (guideCode != null) {
            this.mTextGuideCode.setText(guideCode);
        }
    }

    /**
     * Sets the client's name who bought the products on the corresponding field.
     * @param client the information of the stop's client
     */
    public void setTextClientName(ContactEntity client) {
        if (client != null && client.getName() != null) {
            this.mTextClientName.setText(client.getName());
        }
    }

    /**
     * Sets the client's identifier on the corresponding field.
     * @param client the information of the stop's client
     */
    public void setTextClientIdentifier(ContactEntity client) {
        if (client != null && client.getIdentifier() != null) {
            this.mTextClientIdentifier.setText(client.getIdentifier());
        } else {
            // The identifier is cleared when it is missing, while the other fields keep their
            // previous text.
            this.mTextClientIdentifier.setText("");
        }
    }

    /**
     * Sets the text that represents the address in one single string on the corresponding field.
     * @param address the stop's address
     */
    public void setTextDeliveryAddress(AddressEntity address) {
        if (address != null && address.getName() != null) {
            this.mTextDeliveryAddress.setText(address.getName());
        }
    }

    /**
     * Sets the text that represents the commitment time of the stop on the corresponding field.
     * The commitment times are the minimum and maximum times the stop has been promised to be
     * delivered.
     * @param mGuideEntity object that matches the data on the stop
     */
    public void setTextRangeOfCommitmentTime(GuideEntity mGuideEntity) {

        String commitmentTimeText;
        commitmentTimeText = getString(R.string.commitment_time);
        Date minTime, maxTime;

        minTime = DateManager.getLocalDateFromString(mGuideEntity.getMinDeliveryTime());
        maxTime = DateManager.getLocalDateFromString(mGuideEntity.getMaxDeliveryTime());
        String finalMinTime, finalMinDate, finalMaxTime, finalMaxDate, finalTime, finalDateWeekDay;

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE dd", Locale.getDefault());

        // An unparseable or missing time becomes an empty string, so the line shows just the
        // separators instead of failing.
        finalMinTime = minTime != null ? timeFormat.format(minTime) : "";
        finalMaxTime = maxTime != null ? timeFormat.format(maxTime) : "";

        finalMinDate = minTime != null ? dateFormat.format(minTime) : "";
        finalMaxDate = maxTime != null ? dateFormat.format(maxTime) : "";

        // "\n" necessary so the interval starts on its own line
        finalTime = "\n" + finalMinTime.concat(" " + finalMinDate);

        finalDateWeekDay = (finalMaxTime.concat(" " + finalMaxDate));
        // The result looks like "\n08:00 Mon 05 - 12:00 Mon 05" and fills the single placeholder
        // in the commitment_time string.
        finalTime = finalTime.concat(" - " + finalDateWeekDay);

        mTextCommitmentTime.setText(String.format(commitmentTimeText, finalTime));
    }

    /**
     * Returns the height of the screen the app is running on (mobile device's screen), in pixels.
     * @return the height of the screen the app is running on (mobile device's screen), in pixels.
     */
    public int getScreenHeight() {
        // This uses the system display metrics, so the value is the full device height regardless
        // of this window's size.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void callDispatchGuideDetailsAPI(String dispatchGuide) {
        // When offline, the request is skipped and the snackbar is anchored to the progress bar.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            SnackbarHelper.showNoConnectionSnackBar(this, progressBar);
            return;
        }

        // The request is authenticated with the logged user's unique hash, so a user must be
        // logged in or this dereference fails.
        Call<GuideEntity> dispatchGuideCall = mDispatchService.getDispatchGuideInfo(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), dispatchGuide);
        dispatchGuideCall.enqueue(new Callback<GuideEntity>() {
            @Override
            public void onResponse(Call<GuideEntity> call, Response<GuideEntity> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.tag(TAG).d("Dispatch Guide was found it on web");
                    mGuideEntity = response.body();
                    setTexts(mGuideEntity);
                    if (mMap != null) showMap();
                } else {
                    // A 401 response is not logged here. No error is shown for any unsuccessful
                    // response.
                    if (response.code() != AuthHelper.UNAUTHORIZED_CODE) {
                        Timber.tag(TAG).d("Dispatch wasn't find on web");
                    }
                }

                // The progress bar is hidden even when the guide wasn't found, so the screen is
                // left with empty fields.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GuideEntity> call, Throwable t) {
                Timber.tag(TAG).d("OnFailure");
                progressBar.setVisibility(View.GONE);
                SnackbarHelper.showFailureSnackbarForRequest(DetailGuideActivity.this, progressBar, call.request());
            }
        });
    }
}
