/*
 * Draws a route's dispatches on a Google map and in a horizontal card list, grouped by the
 * coordinates each dispatch resolves to. onViewCreated sets up the card list and finds or adds the
 * child SupportMapFragment; its onMapReady callback stores the map, wires marker taps and calls
 * showDispatches, while onResume redraws once a map exists and onDestroyView drops it.
 * showDispatches is the one rebuild path: it removes the map's markers and clears mAddressGroups,
 * then refills both and the adapter together, so marker tags, card positions and list indices
 * agree. Subclasses supply the dispatches, marker icons, title and click actions;
 * checkDispatchStatus and moveCameraToTop are helpers for them.
 */
package me.elnetix.beetrack2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.FloatingDispatchAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import timber.log.Timber;

/**
 * Map of a route's dispatches: one marker per address, whose icon the subclass picks from the
 * statuses there, and a strip of cards, one per address. Tapping a marker brings its card and
 * centres the map on it, then goes to onDispatchClick; tapping a card goes to onClick. Subclasses
 * give the dispatches (pre-route or on route) and what a click does.
 */
public abstract class MapDispatchesBaseFragment extends Fragment implements OnMapReadyCallback, FloatingDispatchAdapter.DispatchClickListener {

    private static final String TAG = "MapDispatchesBaseFragment";
    /**
     * onViewCreated looks this tag up first, so a recreated view reuses the map fragment the child
     * manager restored instead of adding a second one.
     */
    private static final String MAP_FRAGMENT_TAG = "MapDispatchesMap";
    /**
     * Used when the camera frames a lone address and as the lowest zoom moveCameraToTop will use.
     */
    private static final float ADDRESS_ZOOM = 16f;
    /**
     * Only used when the map cannot fit the markers' bounds yet.
     */
    private static final float OVERVIEW_ZOOM = 12f;
    /**
     * Converted with the screen density; at density 2.0 this gives 96 px.
     */
    private static final int BOUNDS_PADDING_DP = 48;
    /**
     * Fallback marker size when the drawable has no intrinsic size; at density 3.0 it is 120 px.
     */
    private static final int DEFAULT_MARKER_SIZE_DP = 40;

    /**
     * Filled by the app component in onCreate.
     */
    @Inject
    RouteService mRouteService;

    /**
     * Null until onMapReady and again after onDestroyView; the methods that draw check it before
     * use.
     */
    protected GoogleMap mGoogleMap;
    /**
     * Kept in the order each coordinate was first seen; an index here is also the card's position
     * in the adapter, which selectAddressGroup relies on.
     */
    private final List<GroupByAddress> mAddressGroups = new ArrayList<>();
    private FloatingDispatchAdapter mFloatingDispatchAdapter;
    private RecyclerView mFloatingDispatchesRV;
    private TextView mWithoutLocationTV;

    protected abstract void initViewModel();

    /**
     * Drawable of the marker for an address with dispatchCount dispatches.
     */
    protected abstract int getMarkerIcon(GroupByAddress group, int dispatchCount);

    /**
     * May return null; showDispatches then treats the route as having no dispatches.
     */
    protected abstract List<DispatchEntity> getAllRouteDispatchesFromViewModel();

    protected abstract void onDispatchClick(GroupByAddress group);

    protected abstract long getRouteId();

    /**
     * Tag of the map fragment in its host.
     */
    protected abstract String currentMapFragment();

    protected abstract String getTitle();

    /**
     * The on-route view model, or null before the route starts.
     */
    protected abstract RouteViewModel getOnRouteViewModel();

    /**
     * Called by the card adapter when a card is tapped.
     */
    @Override
    public abstract void onClick(GroupByAddress group);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so mRouteService is set before the view
        // callbacks.
        BeetrackApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_dispatches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWithoutLocationTV = view.findViewById(R.id.map_dispatches_without_location_text);
        mFloatingDispatchesRV = view.findViewById(R.id.map_dispatches_cards_list);
        mFloatingDispatchesRV.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The adapter starts empty; showDispatches replaces its list on every draw.
        mFloatingDispatchAdapter = new FloatingDispatchAdapter(requireContext(), new ArrayList<>(), this);
        mFloatingDispatchesRV.setAdapter(mFloatingDispatchAdapter);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(MAP_FRAGMENT_TAG);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // commitNow adds the map fragment at once, so it is in place before getMapAsync
            // registers the callback.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.map_dispatches_map_container, mapFragment, MAP_FRAGMENT_TAG)
                    .commitNow();
        }
        // The callback can arrive after the view is gone; onMapReady checks for that.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
        // The title is set only when the host is an AppCompatActivity that has an action bar.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitle());
        }
        Timber.tag(TAG).d("Showing %s", currentMapFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statuses change while the dispatch screens are open, so markers are drawn again.
        if (mGoogleMap != null) {
            // Passing false redraws markers and cards but leaves the camera where the user put it.
            showDispatches(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the map means a resume before the next onMapReady skips drawing instead of
        // using the old view's map.
        mGoogleMap = null;
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Ignores a map that arrives after the fragment was detached or its view destroyed.
        if (!isAdded() || getView() == null) {
            return;
        }
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        // Returning true consumes the tap so the map's default marker handling does not run;
        // markers without a group tag return false and keep it.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            Object tag = marker.getTag();
            if (tag instanceof GroupByAddress) {
                selectAddressGroup((GroupByAddress) tag);
                onDispatchClick((GroupByAddress) tag);
                return true;
            }
            return false;
        });
        // The first draw after the map is ready frames all markers.
        showDispatches(true);
    }

    /**
     * Groups the dispatches by address, draws a marker per address and fills the cards. With
     * moveCamera the camera shows every marker.
     */
    private void showDispatches(boolean moveCamera) {
        // Nothing can be drawn without a map, or without a context for the resources and bitmaps.
        if (mGoogleMap == null || getContext() == null) {
            return;
        }
        List<DispatchEntity> dispatches = getAllRouteDispatchesFromViewModel();
        int withoutLocation = 0;
        // LatLng equality compares exact coordinates, so two dispatches at (-33.45, -70.66) share
        // one marker while one at (-33.4501, -70.66) gets its own; the linked map keeps first-seen
        // order.
        Map<LatLng, List<DispatchEntity>> byPosition = new LinkedHashMap<>();
        if (dispatches != null) {
            for (DispatchEntity dispatch : dispatches) {
                LatLng position = positionOf(dispatch);
                if (position == null) {
                    // Counts dispatches with no address, no coordinates or unparsable coordinates;
                    // they get no marker or card.
                    withoutLocation++;
                    continue;
                }
                List<DispatchEntity> atPosition = byPosition.get(position);
                if (atPosition == null) {
                    atPosition = new ArrayList<>();
                    byPosition.put(position, atPosition);
                }
                atPosition.add(dispatch);
            }
        }

        // Walking a copy means removing markers cannot disturb the loop.
        for (Marker marker : new ArrayList<>(mGoogleMap.getMarkers())) {
            marker.remove();
        }
        mAddressGroups.clear();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Numbers groups 0, 1, 2... in the order their coordinates were first seen.
        int slotIndex = 0;
        for (Map.Entry<LatLng, List<DispatchEntity>> entry : byPosition.entrySet()) {
            List<DispatchEntity> atPosition = entry.getValue();
            // The first dispatch at the position stands for the group and gives it its address
            // name.
            GroupByAddress group = new GroupByAddress(atPosition.get(0), atPosition, accountNamesOf(atPosition),
                    addressNameOf(atPosition.get(0)), slotIndex++, entry.getKey());
            group.sortDispatchEntitiesBySlotPosition();
            mAddressGroups.add(group);

            // The subclass picks the drawable; markerBitmap adds the dispatch count when there are
            // several.
            Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(entry.getKey())
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap(getMarkerIcon(group, atPosition.size()), atPosition.size()))));
            // The tag is how the marker listener finds the group that was tapped.
            marker.setTag(group);
            boundsBuilder.include(entry.getKey());
        }
        // The adapter gets its own copy, so the clear at the start of the next draw does not empty
        // it.
        mFloatingDispatchAdapter.setDispatchEntities(new ArrayList<>(mAddressGroups));
        // Hidden when no dispatch has usable coordinates.
        mFloatingDispatchesRV.setVisibility(mAddressGroups.isEmpty() ? View.GONE : View.VISIBLE);

        if (withoutLocation > 0) {
            // The quantity string picks the plural form by count and also inserts the number.
            mWithoutLocationTV.setText(getResources().getQuantityString(R.plurals.dispatches_without_location, withoutLocation, withoutLocation));
            mWithoutLocationTV.setVisibility(View.VISIBLE);
        } else {
            mWithoutLocationTV.setVisibility(View.GONE);
        }

        if (moveCamera && !mAddressGroups.isEmpty()) {
            // A single address gets a fixed zoom instead of bounds that have no extent.
            if (mAddressGroups.size() == 1) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mAddressGroups.get(0).getLatLng(), ADDRESS_ZOOM));
            } else {
                LatLngBounds bounds = boundsBuilder.build();
                try {
                    // Padding keeps edge markers away from the screen border, e.g. 48 dp at
                    // density 2.0 gives 96 px.
                    int padding = (int) (BOUNDS_PADDING_DP * getResources().getDisplayMetrics().density);
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                } catch (IllegalStateException e) {
                    // The map has no size before its first layout.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), OVERVIEW_ZOOM));
                }
            }
        }
    }

    /**
     * Where the driver goes for this dispatch: the pickup address for a pickup that has one, else
     * the delivery address; null without coordinates.
     */
    private static LatLng positionOf(DispatchEntity dispatch) {
        AddressEntity address = addressOf(dispatch);
        if (address == null || !address.hasCoordinates()) {
            return null;
        }
        try {
            // Coordinates are stored as text; text that does not parse leaves the dispatch without
            // a position.
            return new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static AddressEntity addressOf(DispatchEntity dispatch) {
        if (dispatch == null || dispatch.getDispatchGuide() == null) {
            return null;
        }
        // The pickup address is used only for a pickup whose pickup address has coordinates; any
        // other case falls back to the delivery address.
        if (dispatch.isPickup() && dispatch.getDispatchGuide().getPickupAddress() != null
                && dispatch.getDispatchGuide().getPickupAddress().hasCoordinates()) {
            return dispatch.getDispatchGuide().getPickupAddress();
        }
        return dispatch.getDispatchGuide().getAddress();
    }

    private static String addressNameOf(DispatchEntity dispatch) {
        AddressEntity address = addressOf(dispatch);
        // Empty text rather than null when there is no address or no name.
        return address != null && address.getName() != null ? address.getName() : "";
    }

    /**
     * Distinct, non-empty contact names in first-seen order, joined by ", "; contacts A, A and B
     * give "A, B".
     */
    private static String accountNamesOf(List<DispatchEntity> dispatches) {
        List<String> names = new ArrayList<>();
        for (DispatchEntity dispatch : dispatches) {
            if (dispatch.getDispatchGuide() != null && dispatch.getDispatchGuide().getContact() != null) {
                String name = dispatch.getDispatchGuide().getContact().getName();
                if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * The marker drawable, with the number of dispatches written on it when there are several.
     */
    private Bitmap markerBitmap(int drawableRes, int dispatchCount) {
        // Only reached from showDispatches after its context check, so requireContext does not
        // throw here.
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        int defaultSize = (int) (DEFAULT_MARKER_SIZE_DP * density);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Falls back to the default size when the drawable is missing or reports no size.
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        if (dispatchCount > 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            // A third of the shorter side; a 120 by 150 px marker gets 40 px text.
            paint.setTextSize(Math.min(width, height) / 3f);
            // The text is centred horizontally, with its baseline on the vertical midpoint.
            canvas.drawText(String.valueOf(dispatchCount), width / 2f, height / 2f, paint);
        }
        return bitmap;
    }

    private void selectAddressGroup(GroupByAddress group) {
        // Groups are found by equality; a group not in the current list causes no scroll, but the
        // camera still moves.
        int position = mAddressGroups.indexOf(group);
        if (position >= 0) {
            mFloatingDispatchesRV.smoothScrollToPosition(position);
        }
        moveCameraToTop(group);
    }

    /**
     * Combined status of the dispatches at one address, as a local status code: in route while any
     * is in route, delivered or not delivered when all are, partially delivered for any other mix.
     */
    protected int checkDispatchStatus(List<DispatchEntity> dispatches) {
        // No dispatches counts as in route.
        if (dispatches == null || dispatches.isEmpty()) {
            return StatusHelper.DispatchStatus.IN_ROUTE.getValue();
        }
        boolean allDelivered = true;
        boolean allFailed = true;
        for (DispatchEntity dispatch : dispatches) {
            StatusHelper.DispatchStatus status = StatusHelper.getDispatchStatusFromCode(dispatch.getStatusCode());
            // One dispatch in route decides the whole address, so the loop stops there.
            if (status == StatusHelper.DispatchStatus.IN_ROUTE) {
                return StatusHelper.DispatchStatus.IN_ROUTE.getValue();
            }
            // [DELIVERED, DELIVERED] gives DELIVERED; [DELIVERED, FAILED], or any status other
            // than these three, leaves both flags false and gives PARTIAL.
            allDelivered &= status == StatusHelper.DispatchStatus.DELIVERED;
            allFailed &= status == StatusHelper.DispatchStatus.FAILED;
        }
        if (allDelivered) {
            return StatusHelper.DispatchStatus.DELIVERED.getValue();
        }
        if (allFailed) {
            return StatusHelper.DispatchStatus.FAILED.getValue();
        }
        return StatusHelper.DispatchStatus.PARTIAL.getValue();
    }

    /**
     * Centres the map closely on the group's address.
     */
    protected void moveCameraToTop(GroupByAddress group) {
        if (mGoogleMap == null || group == null || group.getLatLng() == null) {
            return;
        }
        // Never zooms out: a current zoom of 18 stays 18, while 12 becomes 16.
        float zoom = Math.max(mGoogleMap.getCameraPosition().zoom, ADDRESS_ZOOM);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(group.getLatLng(), zoom));
    }
}
