/*
 * Binds each element of a Gson JsonArray of routes to a RouteViewHolder inflated from
 * card_select_route. The holder interprets the JSON in updateUI and also receives the Activity
 * given at construction.
 */
package me.elnetix.beetrack2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.views.RouteViewHolder;

public class RouteAdapter extends RecyclerView.Adapter<RouteViewHolder> {
    private static final String TAG = "RouteAdapter";
    /**
     * Must be non-null: the row count is its size, and positions index it directly.
     */
    private JsonArray routeDatas;
    private Activity mActivity;

    public RouteAdapter(JsonArray routes, Activity activity) {
        routeDatas = routes;
        mActivity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RouteViewHolder holder, int position) {
        JsonElement jsonElement = routeDatas.get(position);
        holder.updateUI(jsonElement);
    }


    @Override
    public int getItemCount() {
        return routeDatas.size();
    }

    @NonNull
    @Override
    public RouteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout parameters but does not attach, so RecyclerView can
        // add the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view =  layoutInflater.inflate(R.layout.card_select_route, viewGroup,false);
        return new RouteViewHolder(view, mActivity);
    }
}
