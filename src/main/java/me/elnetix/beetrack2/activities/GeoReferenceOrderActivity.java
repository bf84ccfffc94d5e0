/*
 * Lets the user pick a location on a map, either as the address of a dispatch guide or, when no
 * dispatch can be loaded, as the logged-in user's end location. onCreate loads the dispatch (from
 * the local database by web id, or from a Gson JSON intent extra), pre-fills the address field and
 * attaches a map fragment. The current choice lives in placeSelected. It is set by tapping a
 * forward-geocoding suggestion, by reverse geocoding when the map camera comes to rest, or from a
 * stored end location. Confirming either posts the place to the dispatch service and hands it back
 * through setResult, or saves it locally as the end location, and then finishes.
 */
package me.elnetix.beetrack2.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.GeoCodingAddressSuggestionAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.UserEndLocationDao;
import me.elnetix.beetrack2.data.entity.AddGeoreferenceOrderBody;
import me.elnetix.beetrack2.data.entity.AddGeoreferenceOrderResponse;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GeoCodingPlaceResult;
import me.elnetix.beetrack2.data.entity.GeoCodingResponse;
import me.elnetix.beetrack2.data.entity.UserEndLocationEntity;
import me.elnetix.beetrack2.data.services.GeoCodingService;
import me.elnetix.beetrack2.helpers.MapLocationHelper;
import me.elnetix.beetrack2.helpers.MapUtils;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GeoReferenceOrderActivity extends AppCompatActivity {

    @Inject
    DispatchService dispatchService;

    @Inject
    GeoCodingService geoCodingService;

    public static final int GEO_REFERENCE_DISPATCH_GUIDE_REQUEST_CODE = 1234;
    private static final String TAG = "GeoReferenceOrderActivity";

    /**
     * Intent extra holding the dispatch as Gson JSON. When not launched from the route, the result
     * intent also uses this key for the updated dispatch.
     */
    public static final String DISPATCH_BUNDLE_KEY = "DISPATCH_BUNDLE_KEY";
    public static final String TITLE = "TITLE";
    /**
     * Boolean extra. When it is true and DISPATCH_WEB_ID is positive, the dispatch is read from
     * the local database instead of the JSON extra, and the result carries only the web id and the
     * new address.
     */
    public static final String FROM_ON_ROUTE = "FROM_ON_ROUTE";
    /**
     * Result extra for the address returned by the server, serialized as JSON, set only in the
     * from-route case.
     */
    public static final String DISPATCH_ADDRESS = "DISPATCH_ADDRESS";
    public static final String DISPATCH_WEB_ID = "DISPATCH_WEB_ID";

    private TextInputEditText addressInput;
    private TextInputLayout tilAddress;
    private RecyclerView addressesSuggestionsRecycler;
    private GeoCodingAddressSuggestionAdapter adapter;
    private Button confirmButton;
    private ProgressDialog progressDialog;
    private GoogleMap mMap;
    private FloatingActionButton currentLocationButton;
    private MapLocationHelper mapLocationHelper;

    private ImageView searchGeocodingButton;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Geocoder geocoder;

    /**
     * When false, the next camera-idle event is skipped and the flag is set back to true. This
     * keeps the camera move to a chosen suggestion from overwriting its name with a
     * reverse-geocoded one.
     */
    private boolean onCameraIdleListenerActivated = true;

    private DispatchEntity dispatchEntity;
    /**
     * Read from the intent and 0 when the extra is absent, which sends getDispatch down the JSON
     * path.
     */
    private int mDispatchWebId;

    /**
     * Null until the user picks a suggestion, the camera settles on a reverse-geocoded address, or
     * a stored end location is loaded. Confirming while it is null only shows a toast.
     */
    private Place placeSelected;
    private UserEndLocationDao userEndLocationDao;

    private UserModelImp mCurrentUserModel;
    private Realm mRealm;
    private boolean fromOnRoute = false;
    private SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeetrackApplication beetrackApplication = (BeetrackApplication) getApplication();
        // Fills dispatchService and geoCodingService; it must run before any request method reads
        // them.
        BeetrackApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_geo_reference_order);
        mCurrentUserModel = UserSession.getUserInstance();
        mRealm = Realm.getDefaultInstance();
        userEndLocationDao = new UserEndLocationDao(mRealm);
        geocoder = new Geocoder(this);
        currentLocationButton = findViewById(R.id.current_location_button_id);
        confirmButton = findViewById(R.id.confirm_geo_reference_order_button);
        searchGeocodingButton = findViewById(R.id.marker_blue_icon_id);
        addressesSuggestionsRecycler = findViewById(R.id.addresses_recycler_id);
        addressInput = findViewById(R.id.address_search_edit_text_id);
        tilAddress = findViewById(R.id.tilAddress);
        searchGeocodingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarHelper.hideKeyboard(GeoReferenceOrderActivity.this, searchGeocodingButton);
                performGeoCodingRequest();
            }
        });

        getDispatch();

        // Runs after getDispatch(), so the address is filled from the loaded dispatch.
        if (dispatchEntity != null) {
            // Only the text is filled in the dispatch case; placeSelected stays null, so the user
            // still has to pick a suggestion or let the map settle before confirming.
            if (dispatchEntity.getDispatchGuide() != null) {
                if (dispatchEntity.getDispatchGuide().getAddress() != null) {
                    if (!TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getAddress().getName())) {
                        addressInput.setText(dispatchEntity.getDispatchGuide().getAddress().getName());
                    }
                }
            }
        } else {
            // With no dispatch, the stored end location (if any) becomes the initial selection,
            // and onMapReadys later animates the camera to it.
            placeSelected = getUserEndLocation();
            if (placeSelected != null) {
                addressInput.setText(placeSelected.getName());
            }
        }
        addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SnackbarHelper.hideKeyboard(GeoReferenceOrderActivity.this, searchGeocodingButton);
                    performGeoCodingRequest();
                    return true;
                }
                return false;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickToGeoreferenceGuide();
            }
        });
        setToolbar();

        // Created before any request can call showLoadingDialog; the show and dismiss helpers also
        // tolerate a null dialog.
        createProgressDialog();

        adapter = new GeoCodingAddressSuggestionAdapter(place -> onGeoCodingAddressSelection(place));
        addressesSuggestionsRecycler.setAdapter(adapter);
        // The map fragment is added in code into the R.id.map container. mMap and the camera
        // listener exist only after onMapReadys runs.
        mapFragment = SupportMapFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                onMapReadys(googleMap);
            }
        });

    }

    private void setToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(TITLE);
        getSupportActionBar().setTitle(title);
        // A null title, or one that differs from geo_reference_order_title_bar, falls to the
        // geo_reference_order hint.
        if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.geo_reference_order_title_bar))) {
            addressInput.setHint(getString(R.string.input_order_address));
            tilAddress.setHint(getString(R.string.input_order_address));
        } else {
            addressInput.setHint(getString(R.string.geo_reference_order));
            tilAddress.setHint(getString(R.string.geo_reference_order));
        }
    }

    /**
     * Takes a forward-geocoding suggestion: it hides the list, copies the formatted address into
     * the field and into placeSelected, and moves the camera there.
     */
    private void onGeoCodingAddressSelection(GeoCodingPlaceResult place) {
        addressesSuggestionsRecycler.setVisibility(View.GONE);
        addressInput.setText(place.getAddress());

        final double latitude = place.getGeometry().getLocation().getLat();
        final double longitude = place.getGeometry().getLocation().getLng();
        LatLng latLng = new LatLng(latitude, longitude);
        placeSelected = new Place(place.getAddress(), latitude, longitude);
        // Cleared before the animation so that the idle event the animation causes is skipped
        // once.
        onCameraIdleListenerActivated = false;
        MapUtils.animateCameraToPosition(mMap, latLng);
    }


    /**
     * Forward-geocodes the typed text through the Google Geocoding web service. It returns early
     * with a snackbar when offline or a toast when the field is empty. Otherwise the blocking
     * dialog stays up for the call, and both callback paths dismiss it.
     */
    private void performGeoCodingRequest() {
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, addressInput);
            return;
        }
        String address = addressInput.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.input_order_address_is_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // Percent-escapes spaces and reserved characters so the text can sit in the query string;
        // for example "Av Italia 123" becomes "Av%20Italia%20123".
        address = Uri.encode(address);
        String urlGeo = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "address=" + address + "&key=" + new String(android.util.Base64.decode("QUl6YVN5RG5GVWV0cGNSOEhjSVc4OHljOEZIaG1sY2pRaDIzc2Z3", android.util.Base64.DEFAULT));
        showLoadingDialog();
        geoCodingService.getPlaceGoogleGeocoding(urlGeo).enqueue(new Callback<GeoCodingResponse>() {
            @Override
            public void onResponse(Call<GeoCodingResponse> call, Response<GeoCodingResponse> response) {
                dismissLoadingDialog();
                GeoCodingResponse geoCodingResponse = response.body();
                // A successful HTTP code with a null body or no results is treated like a
                // transport failure and shows the same "no results" toast.
                if (response.isSuccessful() && geoCodingResponse != null && geoCodingResponse.hasResults()) {
                    geoCodingRequestSuccess(geoCodingResponse);
                } else {
                    geoCodingRequestFailure();
                }
            }

            @Override
            public void onFailure(Call<GeoCodingResponse> call, Throwable t) {
                dismissLoadingDialog();
                geoCodingRequestFailure();
            }
        });
    }

    private void geoCodingRequestSuccess(GeoCodingResponse response) {
        addressesSuggestionsRecycler.setVisibility(View.VISIBLE);
        // Each item's click reaches onGeoCodingAddressSelection through the lambda given to the
        // adapter.
        adapter.setPlaces(response.getResults());
    }

    private void geoCodingRequestFailure() {
        Toast.makeText(this, R.string.geocoding_no_results, Toast.LENGTH_LONG).show();
    }

    /**
     * Picks the dispatch source: the local database when launched from the route with a positive
     * web id, otherwise the JSON extra. Gson returns null for a null string, so a missing extra
     * leaves dispatchEntity null and puts the screen in end-location mode.
     */
    private void getDispatch() {
        Gson gson = new Gson();
        fromOnRoute = getIntent().getBooleanExtra(FROM_ON_ROUTE, false);
        mDispatchWebId = getIntent().getIntExtra(DISPATCH_WEB_ID, 0);
        if (fromOnRoute && mDispatchWebId > 0) {
            dispatchEntity = DispatchDao.getDispatchByWebId(mDispatchWebId);
        } else {
            Intent intent = getIntent();
            String json = intent.getStringExtra(DISPATCH_BUNDLE_KEY);
            dispatchEntity = gson.fromJson(json, DispatchEntity.class);
        }
    }

    /**
     * Indeterminate and not cancellable, so it cannot be dismissed while a request is running.
     * Both the geocoding search and the georeference save use it with the same title.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.georeferencing_order);
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing checks make show and dismiss idempotent, so repeated calls neither stack
     * dialogs nor dismiss one that is not shown.
     */
    private void showLoadingDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Requires a selection, then asks for confirmation with the place name formatted into an HTML
     * message. On confirm, a loaded dispatch sends the place to the server; otherwise the place is
     * saved locally as the end location.
     */
    private void confirmClickToGeoreferenceGuide() {
        if (placeSelected == null) {
            Toast.makeText(this, R.string.you_must_select_a_place_to_confirm, Toast.LENGTH_LONG).show();
            return;
        }
        String displayMessage = String.format(getString(R.string.confirm_georeference_message_dialog), placeSelected.getName());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.confirm_georeference_title_dialog)
                .setMessage(HtmlCompat.fromHtml(displayMessage, HtmlCompat.FROM_HTML_MODE_COMPACT))
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(R.string.confirm, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (dispatchEntity != null)
                        perfromAddGeoreferenceGuideRequest();
                    else saveEndAddress(placeSelected);
                })
                .create();
        dialog.show();
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED by default.
     */
    private void saveEndAddress(Place place) {
        saveUserEndLocation(place);
        finish();
    }

    /**
     * Sends the selected place for the dispatch's guide code, authenticated with the logged user's
     * unique hash. The order-exists flag is forced true from the route and otherwise mirrors
     * isOrderExistInSystem. Coordinates go as String.valueOf text; for example -33.45 is sent as
     * "-33.45".
     */
    private void perfromAddGeoreferenceGuideRequest() {
        boolean existAtServer = false;
        if (dispatchEntity != null) {
            existAtServer = dispatchEntity.isOrderExistInSystem();
        }
        boolean finalOrderExists;
        if (fromOnRoute) {
            finalOrderExists = true;
        } else {
            finalOrderExists = existAtServer;
        }
        AddGeoreferenceOrderBody body = new AddGeoreferenceOrderBody(placeSelected.getName(),
                String.valueOf(placeSelected.getLatitude()),
                String.valueOf(placeSelected.getLongitude()),
                dispatchEntity.getDispatchGuide().getCode(),
                finalOrderExists);

        showLoadingDialog();
        dispatchService.addGeoreferenceOrder(
                UserSession.getUserInstance().getLoggedUser().getUniqueHash(), body)
                .enqueue(new Callback<AddGeoreferenceOrderResponse>() {
                    @Override
                    public void onResponse(Call<AddGeoreferenceOrderResponse> call, Response<AddGeoreferenceOrderResponse> response) {
                        dismissLoadingDialog();
                        // Any non-2xx code takes the same failure toast as a network error; the
                        // body is read only on success.
                        if (response.isSuccessful())
                            addGeoreferenceGuideRequestSuccessful(response.body());
                        else
                            addGeoreferenceGuideRequestFailure();
                    }

                    @Override
                    public void onFailure(Call<AddGeoreferenceOrderResponse> call, Throwable t) {
                        dismissLoadingDialog();
                        addGeoreferenceGuideRequestFailure();
                    }
                });
    }

    /**
     * Builds the result for the caller. From the route it returns only the web id and the server's
     * address as JSON. Otherwise it replaces the guide's address inside the dispatch and returns
     * the whole dispatch as JSON under DISPATCH_BUNDLE_KEY.
     */
    private void addGeoreferenceGuideRequestSuccessful(AddGeoreferenceOrderResponse response) {
        Gson gson = new Gson();
        Intent intent = new Intent();
        if (fromOnRoute) {
            intent.putExtra(DISPATCH_WEB_ID, mDispatchWebId);
            intent.putExtra(DISPATCH_ADDRESS, gson.toJson(response.getAddress()));
        } else {
            dispatchEntity.getDispatchGuide().setAddress(response.getAddress());
            intent.putExtra(DISPATCH_BUNDLE_KEY, gson.toJson(dispatchEntity));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void addGeoreferenceGuideRequestFailure() {
        Toast.makeText(this, R.string.add_georeference_failure_message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs once the map is ready. It turns off the built-in location button and zoom controls,
     * enables the map toolbar and points the custom button at the helper. It then wires
     * camera-idle reverse geocoding and centres on a preselected place, if there is one.
     */
    public void onMapReadys(GoogleMap googleMap) {
        mMap = googleMap;
        mapLocationHelper = new MapLocationHelper(this, mMap);
        MapUtils.setLocationUIButtonEnabled(mMap, false);
        MapUtils.setToolbarsButtonEnabled(mMap, true);
        MapUtils.setZoomControlsEnabled(mMap, false);
        currentLocationButton.setOnClickListener(view -> mapLocationHelper.moveCameraToUserCurrentLocation());

        // Each time the camera stops, its centre is reverse-geocoded and becomes the selection,
        // unless a suggestion pick cleared the flag; in that case only this one event is skipped.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (onCameraIdleListenerActivated) {
                    double latitude = mMap.getCameraPosition().target.latitude;
                    double longitude = mMap.getCameraPosition().target.longitude;
                    getPlaceFromLocation(latitude, longitude);
                } else {
                    onCameraIdleListenerActivated = true;
                }
            }
        });
        // Only the end-location case can have placeSelected set before the map is ready.
        if (placeSelected != null) {
            MapUtils.animateCameraToPosition(mMap, new LatLng(placeSelected.getLatitude(), placeSelected.getLongitude()));
        }
    }

    /**
     * Reverse-geocodes one coordinate pair with the platform Geocoder on the io scheduler and
     * delivers the result on the main thread. A lookup taking longer than 6 seconds ends in
     * onError, which only logs. The disposable goes into compositeDisposable so onDestroy can drop
     * pending results.
     */
    private void getPlaceFromLocation(final double latitude, final double longitude) {
        Single.fromCallable(() -> geocoder.getFromLocation(latitude, longitude, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(6, TimeUnit.SECONDS)
                .subscribe(new SingleObserver<List<Address>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<Address> addresses) {
                        // An empty or null result leaves both the field and placeSelected
                        // unchanged.
                        if (addresses == null || addresses.isEmpty()) {
                            Timber.tag(TAG).d("Error al obtener geocodificacion inversa de latitud: " + latitude
                                    + " longitud: " + longitude);
                            return;
                        }
                        // Only the first line of the first address is used as the name, paired
                        // with the camera's coordinates rather than the address's own.
                        String name = addresses.get(0).getAddressLine(0);
                        addressInput.setText(name);
                        placeSelected = new Place(name, latitude, longitude);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.tag(TAG).d(e);
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mapLocationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is null until the map is ready and again after onDestroy.
        if (mapLocationHelper != null) {
            mapLocationHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending reverse-geocoding subscriptions, so their callbacks no longer
        // write to the views after destruction.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mapLocationHelper != null) {
            mapLocationHelper.clear();
            mapLocationHelper = null;
        }
    }

    /**
     * Looks up the stored end location by the logged user's id and parses its string coordinates
     * with Double.valueOf; for example "-33.45" becomes -33.45. Returns null when nothing is
     * stored.
     */
    private Place getUserEndLocation() {
        UserModel userModel = mCurrentUserModel.getLoggedUser();
        UserEndLocationEntity userEndLocationEntity = userEndLocationDao.findByWebId(userModel.getId());
        Place place = null;
        if (userEndLocationEntity != null) {
            place = new Place(userEndLocationEntity.getName(),
                    Double.valueOf(userEndLocationEntity.getLatitude()),
                    Double.valueOf(userEndLocationEntity.getLongitude()));
        }
        return place;
    }

    /**
     * Stores the coordinates as strings, the format that getUserEndLocation parses back, under the
     * logged user's id.
     */
    private void saveUserEndLocation(Place place) {
        UserModel userModel = mCurrentUserModel.getLoggedUser();
        UserEndLocationEntity userEndLocationEntity = new UserEndLocationEntity();
        userEndLocationEntity.setUserId(userModel.getId());
        userEndLocationEntity.setName(place.getName());
        userEndLocationEntity.setLatitude(String.valueOf(place.getLatitude()));
        userEndLocationEntity.setLongitude(String.valueOf(place.getLongitude()));
        userEndLocationDao.createUserEndLocation(userEndLocationEntity);
    }

    /**
     * Name and coordinates of the current choice. As a non-static inner class, each instance holds
     * a reference to the activity.
     */
    public class Place {

        private String name;
        private double latitude;
        private double longitude;

        public Place(String name, double latitude, double longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

}
