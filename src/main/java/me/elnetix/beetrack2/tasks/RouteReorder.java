/*
 * Asks a server to reorder a route's pending stops and writes the returned order back as Dispatch
 * slots. Before running, the task reports STATUS_STARTING. In the background it collects each
 * StatusCode-0 dispatch's waypoint coordinates, plus the current location as the origin, and sends
 * them through ApiManager2. Fewer than two waypoints ends as STATUS_INVALID, which is reported
 * from onPostExecute. Otherwise the response handler maps the result to success or failure and
 * reports it. Statuses reach the optional callback as Message.arg1, and a null callback makes the
 * task silent.
 */
package me.elnetix.beetrack2.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.beetrack.activelibrary.query.Select;
import com.beetrack.activelibrary.query.Update;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.TrackingManager;
import me.elnetix.beetrack2.models.Dispatch;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.Waypoint;
import me.elnetix.beetrack2.network.ApiManager2;

public class RouteReorder extends AsyncTask<Void, Void, Void> {
    /**
     * STATUS_FETCHING is private and is never sent to the callback; it only marks a pending
     * request so onPostExecute stays quiet.
     */
    private static final int STATUS_FETCHING = 1;
    static final int STATUS_STARTING = 0;
    static final int STATUS_FAILED = 2;
    static final int STATUS_INVALID = 4;
    static final int STATUS_SUCCESS = 3;

    Handler.Callback callback;

    int status;
    Route route;
    Context ctx;

    public RouteReorder(Route route, Context ctx, Handler.Callback callback) {
        this.route = route;
        this.ctx = ctx;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        sendMessage(STATUS_STARTING);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ApiManager2 apiManager = new ApiManager2(ctx.getApplicationContext(), route.getUser().getUniqueHash());
        JsonArray waypoints = getWaypointsJson(route);
        JsonObject origin = getOriginJson();

        // Reordering needs at least two stops, so zero or one pending dispatch skips the request
        // entirely.
        if(waypoints.size() <=1) {
            status = STATUS_INVALID;
            return null;
        }

        // The answer comes on the main thread after this returns; its handler stores and reports
        // the status.
        status = STATUS_FETCHING;
        apiManager.reorder(waypoints, origin, new ApiManager2.ResponseHandler(){
            @Override
            public void onSuccess(JsonObject response) {
                status = handleSuccess(route, response);
                sendMessage(status);
            }

            @Override
            public void onFailure(Exception error) {
                status = handleFailure(error);
                sendMessage(status);
            }
        });

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The request answers later on the main thread, and its handler reports then.
        if (status == STATUS_INVALID) sendMessage(status);
    }

    /**
     * The status is delivered by calling the callback directly with a bare Message, without going
     * through a Handler queue.
     */
    private void sendMessage(int status) {
        if(callback == null) {
            return;
        }

        Message message = new Message();
        message.arg1 = status;

        callback.handleMessage(message);
    }


    private int handleSuccess(Route route, JsonObject resp) {
        JsonArray waypoints = ObjectHelper.getJsonArray(resp, "waypoints");

        if(waypoints == null || waypoints.size() == 0) {
            return handleFailure(null);
        }

        // Slots for reordered stops start right after the already-dispatched ones: with 3
        // dispatched, the server's first waypoint gets slot 4, the second slot 5, and so on.
        int firstSlot = route.dispatchedCount() + 1;

        for (int i = 0; i < waypoints.size(); i++) {
            JsonObject waypoint = waypoints.get(i).getAsJsonObject();
            // Entries without a primitive reference_id are skipped, but i still advances, so their
            // slot number is left unused.
            if(!ObjectHelper.hasPrimitiveKey(waypoint, "reference_id")) {
                continue;
            }

            long referenceId = waypoint.get("reference_id").getAsLong();
            new Update(Dispatch.class).set("Slot = ?", firstSlot + i).where("Id = ?", referenceId).execute();
        }


        return STATUS_SUCCESS;
    }

    private static JsonArray getWaypointsJson(Route route) {
        JsonArray waypoints = new JsonArray();

        // reference_id carries the dispatch Id (aliased RouteId), not the waypoint Id, so the
        // server's answer can be written straight back to Dispatch rows.
        String fields = "Waypoints.Id, Dispatches.Id AS RouteId, Latitude, Longitude";

        List<Waypoint> result = new Select(fields)
                .from(Waypoint.class)
                .join(Dispatch.class).on("Dispatches.AddressWaypoint = Waypoints.Id")
                .where("Dispatches.Route = ?", route.getId())
                .where("Dispatches.StatusCode = ?", 0)
                .execute();


        if(result == null) {
            return waypoints;
        }


        for(Waypoint w : result) {
            JsonObject jsonWaypoint = new JsonObject();
            jsonWaypoint.addProperty("latitude", w.latitude);
            jsonWaypoint.addProperty("longitude", w.longitude);
            jsonWaypoint.addProperty("reference_id", w.routeId);

            waypoints.add(jsonWaypoint);
        }

        return waypoints;
    }

    private static JsonObject getOriginJson() {
        Location loc = TrackingManager.actualLocation();

        // With no known location, origin stays null and is handed to reorder as such.
        if(loc == null) {
            return null;
        }

        JsonObject origin = new JsonObject();
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so 12.5
        // becomes "12.500000".
        origin.addProperty("latitude", String.format(Locale.ENGLISH, "%f", loc.getLatitude()));
        origin.addProperty("longitude", String.format(Locale.ENGLISH, "%f", loc.getLongitude()));

        return origin;
    }

    private int handleFailure(Exception error) {
        return STATUS_FAILED;
    }
}
