/*
 * Screen for assigning a different truck to a route passed in through the fragment arguments. When
 * its view is created it fetches the available trucks and fills a spinner whose entry 0 is a
 * placeholder prompt, so spinner positions run one ahead of mTrucks. The send button is enabled
 * only while a real truck is chosen. Sending puts that truck on the route, syncs the route to the
 * server and, on success, posts a sticky ChangeVehicleEvent and finishes the activity.
 * mSelectedItem links the spinner listener, the dropdown highlighting and the send handler.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.GetTrucksResponse;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.ChangeVehicleEvent;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ChangeVehicleFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read in onCreateView.
     */
    private static final String ROUTE_ENTITY = "route_entity";
    /**
     * Set by ChangeVehicleFragment_MembersInjector during onCreate.
     */
    @Inject
    RouteService mRouteService;


    private Spinner mSpinner;
    private List<TruckEntity> mTrucks;
    private ArrayAdapter<String> mAdapter;
    private Button mSendButton;
    private RouteEntity mRoute;


    /**
     * Spinner position of the current choice; 0 is the placeholder, not a truck.
     */
    private int mSelectedItem = 0;

    public ChangeVehicleFragment() {
    }

    /**
     * The route is stored as a Parcelable in the arguments, so onCreateView reads it back through
     * the same key.
     */
    public static ChangeVehicleFragment newInstance(RouteEntity routeEntity) {
        ChangeVehicleFragment fragment = new ChangeVehicleFragment();
        Bundle b = new Bundle();
        b.putParcelable(ROUTE_ENTITY, routeEntity);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeetrackApplication app = (BeetrackApplication) getActivity().getApplication();
        // Must come before onCreateView, which calls mRouteService; the fragment lifecycle runs
        // onCreate first.
        BeetrackApplication.getAppComponent().inject(this);
        // Without this flag onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vehicle_problems_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_vehicle, container, false);
        // Read again each time the view is created, so the click handler always uses the current
        // route object.
        mRoute = getArguments().getParcelable(ROUTE_ENTITY);

        TextView mNameUserLabel = view.findViewById(R.id.userNameLabel);

        // Needs a logged-in user; the same session also supplies the hash for both requests.
        mNameUserLabel.setText(UserSession.getUserInstance().getLoggedUser().getName());

        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        mSendButton = view.findViewById(R.id.send_button);
        mSendButton.setOnClickListener(v -> {
            // The button is enabled only for positions above 0, so this is a truck identifier.
            // Example: entries ["Selecciona un Vehículo", "T1", "T2"] with position 2 give "T2",
            // which is then matched in mTrucks.
            TruckEntity selectedTruck = getTruckEntityByIdentifier(mAdapter.getItem(mSelectedItem));
            int driverId = (int) UserSession.getUserInstance().getLoggedUser().getId();
            // The route object is changed before the request, so it holds the new truck even if
            // the sync later fails.
            mRoute.setTruck(selectedTruck);
            Timber.tag("ChangeVehicleFragment").d("route : %s", mRoute.toString());
            // syncAsJson is built once for this log line and again for the request body.
            Timber.tag("ChangeVehicleFragment").d("route json : %s", mRoute.syncAsJson(driverId).toString());
            // Sends the updated route under its web id, with the user's hash and the JSON body
            // built for this driver.
            mRouteService.routeSync(
                    UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                    mRoute.getWebId(),
                    mRoute.syncAsJson(driverId)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only a successful response finishes the screen; other responses and
                    // onFailure leave it open.
                    if (response.isSuccessful()) {
                        Timber.tag("ChangeVehicleFragment").d("respose : %s", response.body());
                        // Posted as sticky so a subscriber that registers after this screen closes
                        // still receives the new truck.
                        EventBus.getDefault().postSticky(new ChangeVehicleEvent(mRoute.getTruck()));
                        // The fragment can be detached by the time the callback arrives.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        });

        getTrucksAvailables(view, progressBar);

        return view;
    }

    private void getTrucksAvailables(final View v, final ProgressBar progressBar) {

        mRouteService.getTrucks(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).enqueue(
                new Callback<GetTrucksResponse>() {
                    @Override
                    public void onResponse(
                            Call<GetTrucksResponse> call, Response<GetTrucksResponse> response) {
                        if (response.isSuccessful()) {
                            // Kept so getTruckEntityByIdentifier can map the chosen text back to a
                            // truck.
                            mTrucks = response.body().getResponse().getTrucks();
                            List<String> trucks = new ArrayList<>();
                            // Placeholder at index 0, which shifts every truck one position down
                            // in the spinner.
                            trucks.add("Selecciona un Vehículo");
                            for (TruckEntity entity : mTrucks) {
                                trucks.add(entity.getIdentifier());
                            }
                            setTrucksAdapter(trucks);
                            setAdapterSpinner(v);
                        }
                        // Hidden for any response, successful or not.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<GetTrucksResponse> call, Throwable t) {
                        Timber.tag("ChangeVehicleFragment").e(t, "getTrucks failed");
                        progressBar.setVisibility(View.GONE);
                        // The toast is shown only while the fragment is still attached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.failure_get_request_message_default, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void setTrucksAdapter(List<String> trucksIdentifier) {
        mAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.vehicle_list_spinner, trucksIdentifier) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes each dropdown row a fresh view.
                View mView = super.getDropDownView(position, null, parent);

                // Highlights the current choice unless it is the placeholder.
                if (position == mSelectedItem && position != 0) {
                    mView.setBackgroundColor(getResources().getColor(R.color.selected_vehicle));
                } else {
                    mView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

                return mView;
            }
        };
    }


    private void setAdapterSpinner(View v) {
        mSpinner = v.findViewById(R.id.spinner);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the button update so the dropdown and the send handler read the
                // same position.
                mSelectedItem = position;
                // Positions above 0 are trucks and enable sending; the placeholder disables it.
                if (position > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.rounded_enable_yellow);
                    mSendButton.setBackground(drawable);
                    mSendButton.setEnabled(true);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.rounded_disabled);
                    mSendButton.setBackground(drawable);
                    mSendButton.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Linear search by identifier, where the last match wins. With no match it returns a new empty
     * TruckEntity instead of null.
     */
    private TruckEntity getTruckEntityByIdentifier(String identifier) {
        TruckEntity result = new TruckEntity();
        for (TruckEntity mTruck : mTrucks) {
            if (mTruck.getIdentifier().contentEquals(identifier)) {
                result = mTruck;
            }
        }
        return result;
    }
}
