/*
 * Represents a named, in-memory group of dispatches with an optional GroupCategory whose web id
 * decides whether the group can be fetched. downloadDispatches checks hasValidCategory, then asks
 * ApiManager2 for the group's dispatches. When the reply has status "ok" and a response object, it
 * hands DispatchHelper.processGroupResult's output to the handler. Groups compare and hash by
 * case-insensitive name.
 */
package me.elnetix.beetrack2.models;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Locale;

import me.elnetix.beetrack2.helpers.DispatchHelper;
import me.elnetix.beetrack2.helpers.GroupResponseHandler;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.network.ApiManager2;

public class Group {
    public static final int FINISHED = 0;
    public static final int DOWNLOADING = 1;
    public static final int ERROR = 2;
    protected static final String TAG = "Group";
    public String name;
    /**
     * Starts at FINISHED, one of the three state codes declared above.
     */
    public int downloadState = FINISHED;
    public boolean isDeletable = true;
    public Collection<Dispatch> dispatches;
    public GroupCategory category;

    @Override
    public String toString() {
        return name;
    }

    public String categoryName() {
        // Falls back to the group's own name when there is no category.
        if (category != null) {
            return category.name;
        }

        return toString();
    }

    public int getDispatchesCount() {
        if (dispatches != null) {
            return dispatches.size();
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Group) {
            Group group = (Group) obj;

            // A null name on either side makes groups unequal, so an unnamed group is not even
            // equal to itself.
            return this.name != null && group.name != null &&
                    this.name.toLowerCase(Locale.getDefault()).contentEquals(group.name.toLowerCase(Locale.getDefault()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hash is built from the lowercased name, matching equals which ignores case.
        return BeetrackModel.modelHashCode(null, null,
                this.name == null ? null : this.name.toLowerCase(Locale.getDefault()));
    }

    public void downloadDispatches(ApiManager2 apiManager, final GroupResponseHandler handler) {
        // Without a category web id no request is made and the handler gets onSuccess(null) at
        // once, so handlers must accept a null result.
        if(!this.hasValidCategory()) {
            //Asi de mientras mando un null
            if(handler != null) {
                handler.onSuccess(null);
            }
            return;
        }

        apiManager.downloadDispatchesForGroup(this, new ApiManager2.ApiResponse() {

            @Override
            public void onSuccess(JsonObject json) {
                //TODO: enviar toast

                Log.d(TAG, "Success");

                // A reply without status "ok" or without a response object is routed to the
                // two-argument onFailure, so both failure paths end in a bare handler.onFailure()
                // with no detail.
                if (!ObjectHelper.hasPrimitiveKey(json, "status") ||
                        !json.get("status").getAsString().contentEquals("ok") ||
                        !ObjectHelper.hasJsonObjectKey(json, "response")) {
                    this.onFailure(new Exception(), json);
                    return;
                }

                if (handler != null) {
                    handler.onSuccess(DispatchHelper.processGroupResult(json.get("response").getAsJsonObject()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                //TODO: enviar toast
                Log.d(TAG, "Failed");

                if (handler != null) {
                    handler.onFailure();
                }

            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                Log.d(TAG, "Failed");
                if (handler != null) {
                    handler.onFailure();
                }
            }
        }, false);
    }

    public boolean hasValidCategory() {
        // A category whose webId is null or 0 counts as invalid, as does no category at all.
        return this.category != null && this.category.webId != null && this.category.webId != 0;
    }

    /**
     * Returns the server-side webId, not the local row Id, and null when there is no category.
     */
    public Long categoryId() {
        if (this.category == null) {
            return null;
        }
        return this.category.webId;
    }
}
