/*
 * Shows a vertical list of routes that arrive as one JSON string in the fragment arguments.
 * newInstance stores the string under "KEY_ROUTES", onCreate parses it into mRouteArray, and
 * onCreateView hands that array to a RouteAdapter. Parsing must happen in onCreate because
 * onCreateView reads the parsed array.
 */
package me.elnetix.beetrack2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.RouteAdapter;
import me.elnetix.beetrack2.helpers.BottomDecoratorHelper;

import timber.log.Timber;

public class RouteSelectionFragment extends Fragment {

    private static final String TAG = RouteSelectionFragment.class.getSimpleName();
    private JsonArray mRouteArray;
    private String mJsonRoute;

    public RouteSelectionFragment() {

    }

    /**
     * The string is stored as given and only parsed later in onCreate, so malformed JSON fails at
     * creation rather than here.
     */
    public static RouteSelectionFragment newInstance(String routeArray){
        Timber.tag(TAG).d("newInstanceg: Creating fragment");
        RouteSelectionFragment routeFragment = new RouteSelectionFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ROUTES",routeArray);
        routeFragment.setArguments(args);
        return routeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mJsonRoute = getArguments().getString("KEY_ROUTES");
            if(mJsonRoute != null) {
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws if the JSON is valid but not an array, for example an
                // object such as {"a":1}.
                mRouteArray = parser.parse(mJsonRoute).getAsJsonArray();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_selector,container,false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.routes_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new BottomDecoratorHelper(100));
        RouteAdapter routeAdapter;
        // With no routes argument no adapter is set, so the list stays empty instead of failing.
        if(mRouteArray != null) {
            routeAdapter = new RouteAdapter(mRouteArray, getActivity());
            recyclerView.setAdapter(routeAdapter);
        }

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        return view;
    }
}
