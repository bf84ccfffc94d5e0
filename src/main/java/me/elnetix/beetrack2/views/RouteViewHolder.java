/*
 * Binds one route's JSON to a row of the route selector and turns a tap on that row into the
 * selector's result. updateUI keeps the JSON and fills the id, date, dispatch count and truck
 * lines. Keys that ObjectHelper does not report show as empty text or zero. The click listener set
 * in the constructor calls selectRoute, which sends the kept JSON back as a string extra with
 * RESULT_OK and finishes the activity. A tap before updateUI has run, or with no activity, does
 * nothing.
 */
package me.elnetix.beetrack2.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.RouteSelectionActivity;
import me.elnetix.beetrack2.helpers.ObjectHelper;

/**
 * One route of the route selector, read from the route JSON. Tapping it returns that route to the
 * screen that opened the selector and closes the selector.
 */
public class RouteViewHolder extends RecyclerView.ViewHolder {

    private final Activity mActivity;
    private final TextView mRouteIdTV;
    private final TextView mRouteDateTV;
    private final TextView mDispatchCountTV;
    private final TextView mTruckTV;
    private JsonElement mRouteJson;

    public RouteViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
        mRouteIdTV = itemView.findViewById(R.id.route_selection_id_text);
        mRouteDateTV = itemView.findViewById(R.id.route_selection_date_text);
        mDispatchCountTV = itemView.findViewById(R.id.route_selection_dispatches_text);
        mTruckTV = itemView.findViewById(R.id.route_selection_truck_text);
        itemView.setOnClickListener(v -> selectRoute());
    }

    public void updateUI(JsonElement routeJson) {
        mRouteJson = routeJson;
        // A null or non-object element is bound as an empty object, so every line below falls back
        // to its empty value instead of throwing.
        JsonObject route = routeJson != null && routeJson.isJsonObject() ? routeJson.getAsJsonObject() : new JsonObject();

        mRouteIdTV.setText(itemView.getContext().getString(R.string.text_route_selection_id, stringOf(route, "id")));

        String date = stringOf(route, "dispatch_date");
        String startTime = stringOf(route, "start_time");
        if (!startTime.isEmpty()) {
            // A dispatch date D and start time T show as "D T". With no date only T shows, and
            // with no start time only D shows.
            date = date.isEmpty() ? startTime : date + " " + startTime;
        }
        mRouteDateTV.setText(itemView.getContext().getString(R.string.text_route_selection_date, date));

        int dispatchCount = ObjectHelper.hasPrimitiveKey(route, "dispatch_count") ? route.get("dispatch_count").getAsInt() : 0;
        mDispatchCountTV.setText(itemView.getContext().getString(R.string.text_route_selection_dispatches, dispatchCount));

        // A route without a truck hides the vehicle line.
        String truck = ObjectHelper.hasJsonObjectKey(route, "truck") ? stringOf(route.getAsJsonObject("truck"), "identifier") : "";
        if (truck.isEmpty()) {
            mTruckTV.setVisibility(View.GONE);
        } else {
            mTruckTV.setVisibility(View.VISIBLE);
            mTruckTV.setText(itemView.getContext().getString(R.string.text_route_selection_truck, truck));
        }
    }

    private static String stringOf(JsonObject json, String key) {
        return ObjectHelper.hasPrimitiveKey(json, key) ? json.get(key).getAsString() : "";
    }

    private void selectRoute() {
        if (mActivity == null || mRouteJson == null) {
            return;
        }
        Intent result = new Intent();
        // The whole route goes back as its JSON text under RouteSelectionActivity's key, so the
        // receiving screen has to parse it again.
        result.putExtra(RouteSelectionActivity.KEY_SELECTED_ROUTE, mRouteJson.toString());
        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }
}
