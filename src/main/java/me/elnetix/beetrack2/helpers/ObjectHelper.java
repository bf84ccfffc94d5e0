package me.elnetix.beetrack2.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.Collection;

import me.elnetix.beetrack2.data.dao.TruckDao;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.models.GroupCategory;
import me.elnetix.beetrack2.models.RealmModels.NotificationRepositoryImp;
import me.elnetix.beetrack2.models.RealmModels.UserModel;

import timber.log.Timber;

/**
 * Null-safe JSON lookups and the handling of the static JSON the server sends (other statics,
 * notification and alert settings, trucks).
 */
public class ObjectHelper {

    private static final String TAG = "ObjectHelper";

    private ObjectHelper() {
    }

    public static boolean hasJsonObjectKey(JsonObject object, String key) {
        // has() is true for a key holding JSON null, so the type check is what rejects it.
        return object != null && object.has(key) && object.get(key).isJsonObject();
    }

    public static boolean hasJsonArrayKey(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonArray();
    }

    /**
     * True for a string, number or boolean value; a JSON null or a nested value gives false.
     */
    public static boolean hasPrimitiveKey(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonPrimitive();
    }

    /**
     * Returns null when the key is missing or is not an array.
     */
    public static JsonArray getJsonArray(JsonObject object, String key) {
        return hasJsonArrayKey(object, key) ? object.getAsJsonArray(key) : null;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * Ids start at 1, so null, 0 and negative values are not valid.
     */
    public static boolean isValidLong(Long value) {
        return value != null && value > 0;
    }

    /**
     * Builds a truck from its JSON (the keys of TruckEntity). An assigned truck is stored, replacing
     * the stored truck with the same id.
     */
    public static TruckEntity buildTruckFromJson(JsonObject truckJson, boolean assigned) {
        if (truckJson == null) {
            return null;
        }
        // Gson fills the TruckEntity fields from the matching keys; unknown keys are ignored.
        TruckEntity truck = new Gson().fromJson(truckJson, TruckEntity.class);
        // An unassigned truck is only returned, never stored.
        if (assigned && truck != null) {
            Realm realm = null;
            // The Realm is closed in finally, even when the update throws, so no instance stays
            // open.
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                new TruckDao(realm).updateTruckEntity(truck);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return truck;
    }

    /**
     * Stores the account's group categories from the "group_categories" array of the other statics
     * response, each with "id" and "name". A category already stored under its id is renamed.
     */
    public static void processOtherStatics(long accountId, JsonObject response) {
        JsonArray categories = getJsonArray(response, "group_categories");
        if (categories == null) {
            Timber.tag(TAG).d("processOtherStatics: no group categories");
            return;
        }
        for (JsonElement element : categories) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject json = element.getAsJsonObject();
            // Entries without a primitive id are skipped; a non-numeric id string makes getAsLong
            // throw and ends the whole call.
            if (!hasPrimitiveKey(json, "id")) {
                continue;
            }
            // A missing name is stored as "", overwriting a stored name.
            String name = hasPrimitiveKey(json, "name") ? json.get("name").getAsString() : "";
            GroupCategory category = GroupCategory.findByWebIdOrCreate(json.get("id").getAsLong(), name);
            // Set for an existing category too, so its name follows the server.
            category.name = name;
            // Every category in the response is tied to the given account, replacing any earlier
            // account.
            category.accountId = accountId;
            category.save();
        }
    }

    /**
     * Reads "distance", "time" and "out_for_delivery_range" from the "response" object of
     * v2/notifications (or from the root when there is none); a missing value is stored as 0, which
     * the repository reads back as its default.
     */
    public static void updateNotificationConstants(UserModel userModel, JsonObject result) {
        JsonObject values = hasJsonObjectKey(result, "response") ? result.getAsJsonObject("response") : result;
        // A null result also ends here: the lookup above is false for it, leaving values null.
        if (userModel == null || values == null) {
            return;
        }
        new NotificationRepositoryImp().updateNotificationConstants(userModel,
                getInt(values, "distance"), getInt(values, "time"), getInt(values, "out_for_delivery_range"));
    }

    /**
     * Reads "distance" and "time" from the "response" object of v2/events (or from the root).
     */
    public static void updateAlertsConstants(UserModel userModel, JsonObject result) {
        JsonObject values = hasJsonObjectKey(result, "response") ? result.getAsJsonObject("response") : result;
        if (userModel == null || values == null) {
            return;
        }
        new NotificationRepositoryImp().updateAlertsConstants(userModel,
                getInt(values, "distance"), getInt(values, "time"));
    }

    private static int getInt(JsonObject object, String key) {
        try {
            // A boolean or non-numeric string makes getAsInt throw NumberFormatException and gives
            // 0, as a missing key does.
            return hasPrimitiveKey(object, key) ? object.get(key).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
