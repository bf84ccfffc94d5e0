package me.elnetix.beetrack2.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.models.Dispatch;

/**
 * Search and JSON helpers for the legacy Dispatch model.
 */
public class DispatchHelper {

    private DispatchHelper() {
    }

    /**
     * Dispatches whose guide number contains the query, ignoring case and surrounding spaces. A null
     * list gives an empty list; a blank query matches every dispatch.
     */
    public static List<Dispatch> match(List<Dispatch> dispatches, String query) {
        if (dispatches == null) {
            return Collections.emptyList();
        }
        if (query == null || query.trim().isEmpty()) {
            // A copy, so the caller can change the result without changing the input list.
            return new ArrayList<>(dispatches);
        }
        // The query and each guide number are lowered with the same default locale; a query of "
        // Ab1 " looks for "ab1".
        String needle = query.trim().toLowerCase(Locale.getDefault());
        List<Dispatch> matches = new ArrayList<>();
        for (Dispatch dispatch : dispatches) {
            // Null entries and dispatches without a guide number never match.
            if (dispatch != null && dispatch.guideNumber != null
                    && dispatch.guideNumber.toLowerCase(Locale.getDefault()).contains(needle)) {
                matches.add(dispatch);
            }
        }
        return matches;
    }

    /**
     * Builds the dispatches of a group download from its "dispatches" array. Each entry carries its
     * guide as "dispatch_guide" (code, locked, contact name, address name) beside status_code,
     * is_pickup and is_trunk, the same keys DispatchEntity reads. Entries that are not objects are
     * skipped.
     */
    public static List<Dispatch> processGroupResult(JsonObject response) {
        List<Dispatch> dispatches = new ArrayList<>();
        JsonArray array = ObjectHelper.getJsonArray(response, "dispatches");
        if (array == null) {
            return dispatches;
        }
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject json = element.getAsJsonObject();
            Dispatch dispatch = new Dispatch();
            // A missing status_code gives 0; a non-numeric string makes getAsInt throw and ends
            // the whole parse.
            dispatch.statusCode = ObjectHelper.hasPrimitiveKey(json, "status_code") ? json.get("status_code").getAsInt() : 0;
            dispatch.isPickup = ObjectHelper.hasPrimitiveKey(json, "is_pickup") && json.get("is_pickup").getAsBoolean();
            dispatch.isTrunk = ObjectHelper.hasPrimitiveKey(json, "is_trunk") && json.get("is_trunk").getAsBoolean();

            // Without a "dispatch_guide" object the guide keys are read from the entry itself.
            JsonObject guide = ObjectHelper.hasJsonObjectKey(json, "dispatch_guide") ? json.getAsJsonObject("dispatch_guide") : json;
            dispatch.guideNumber = ObjectHelper.hasPrimitiveKey(guide, "code") ? guide.get("code").getAsString() : null;
            dispatch.locked = ObjectHelper.hasPrimitiveKey(guide, "locked") && guide.get("locked").getAsBoolean();
            // Contact and address names keep the Dispatch defaults unless both the nested object
            // and its "name" are present.
            if (ObjectHelper.hasJsonObjectKey(guide, "contact") && ObjectHelper.hasPrimitiveKey(guide.getAsJsonObject("contact"), "name")) {
                dispatch.contactName = guide.getAsJsonObject("contact").get("name").getAsString();
            }
            if (ObjectHelper.hasJsonObjectKey(guide, "address") && ObjectHelper.hasPrimitiveKey(guide.getAsJsonObject("address"), "name")) {
                dispatch.contactAddress = guide.getAsJsonObject("address").get("name").getAsString();
            }
            dispatches.add(dispatch);
        }
        return dispatches;
    }
}
