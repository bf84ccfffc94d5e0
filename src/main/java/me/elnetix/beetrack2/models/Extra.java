/*
 * Stores name and value pairs, with optional color text, attached to an owner row through
 * ModelType and ModelId, where the type is "Item" for an Item and "Dispatch" for anything else.
 * JSON arrays of objects with name, value and color enter through the build overloads. These
 * either make detached extras or upsert one row per owner and name via findOrCreateByModelAndName.
 * Owner lookups, existence checks and deletes key on the type and id pair, and getExtrasColors
 * also gathers the colors on a dispatch's items.
 */
package me.elnetix.beetrack2.models;

import android.graphics.Color;
import android.text.TextUtils;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Delete;
import com.beetrack.activelibrary.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.helpers.ObjectHelper;

@Table(name = "Extras")
public class Extra extends BeetrackModel {
    @Column(name = "Name")
    public String name;

    @Column(name = "Value")
    public String value;

    /**
     * ModelId and ModelType share the "model" index group, which covers the owner pair that the
     * owner lookups, existence checks and delete below filter on.
     */
    @Column(name = "ModelId", indexGroups = "model")
    public Long modelId;

    @Column(name = "ModelType", indexGroups = "model")
    public String modelType;


    /**
     * Raw color text, possibly null; getAndroidColor turns it into an Android color int and falls
     * back to white.
     */
    @Column(name = "Color")
    public String colorString;

    public Extra() {
        super();
    }

    /**
     * Trims only when both arguments are non-null; if either is null, both fields stay null and
     * the Extra fails isValid.
     */
    public Extra(String value, String name) {
        if(value != null && name != null) {
            this.value = value.trim();
            this.name = name.trim();
        }
    }

    public static Extra findById(final long id) {
        return new Select().from(Extra.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Runs one findById query per id and drops ids with no stored row, so the list can be shorter
     * than the array; a null array gives null, not an empty list.
     */
    public static List<Extra> findByIds(long[] extrasIds) {
        if(extrasIds == null) return null;
        List<Extra> extras = new ArrayList<>(extrasIds.length);

        for (int i = 0; i < extrasIds.length; i++) {
            Extra extra = findById(extrasIds[i]);
            if(extra != null) {
                extras.add(extra);
            }
        }

        return extras;
    }

    /**
     * The lookup runs only when the owner is saved and the name is non-null; otherwise a new row
     * with that possibly null owner id is created. The value is overwritten and saved on every
     * call, so two calls for the same saved Item with name "size" leave one row holding the second
     * value. The owner itself must not be null, since its id is read directly.
     */
    public static Extra findOrCreateByModelAndName(BeetrackModel beetrackModel, String extraName, String extraValue) {
        String modelType = getModelType(beetrackModel);

        Extra extra = null;
        if(beetrackModel.getId() != null && extraName != null) {
            extra = new Select().from(Extra.class).where("ModelType = ? AND ModelId = ? AND Name = ?",
                    modelType,
                    beetrackModel.getId(),
                    extraName).executeSingle();
        }

        if(extra == null) {
            extra = new Extra();
            extra.name = extraName;
            extra.modelId = beetrackModel.getId();
            extra.modelType = modelType;
        }
        extra.value = extraValue;
        extra.save();

        return extra;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof Extra) {
            Extra extra = (Extra)obj;

            // Extras with an empty name or value are never equal to anything, not even themselves.
            if(!isValid() || !extra.isValid()) {
                return false;
            }

            // The type is only compared when both sides have one; a null modelType on either side
            // matches any type.
            if(this.modelType != null && extra.modelType != null &&
                    !this.modelType.contentEquals(extra.modelType)) {
                return false;
            }

            // Owner id plays no part here: names and values are trimmed and lowercased in the
            // default locale, so " Size " with "M" equals "size" with "m" whatever their owner
            // ids.
            return this.name.trim().toLowerCase(Locale.getDefault()).contentEquals(extra.name.trim().toLowerCase(Locale.getDefault())) &&
                    value.trim().toLowerCase(Locale.getDefault()).contentEquals(extra.value.trim().toLowerCase(Locale.getDefault()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Invalid extras all share 17; valid ones hash the trimmed, lowercased name followed by
        // the value, together with modelId, through BeetrackModel.modelHashCode.
        if(!this.isValid()) {
            return 17;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(this.name.trim().toLowerCase(Locale.getDefault()));
        builder.append(this.value.trim().toLowerCase(Locale.getDefault()));

        return BeetrackModel.modelHashCode(null,
                this.modelId,
                builder.toString());
    }

    public boolean isValid() {
        // TextUtils.isEmpty rejects only null and zero-length text, so a whitespace-only name or
        // value still counts as valid.
        if (TextUtils.isEmpty(this.name)) {
            return false;
        }

        if (TextUtils.isEmpty(this.value)) {
            return false;
        }

        return true;
    }

    @SuppressWarnings("unused")
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("name", this.name);
        object.addProperty("value", this.value);
        return object;
    }

    @Override
    public String toString() {
        return this.name + ": " + this.value;
    }

    public static List<Extra> findByModel(BeetrackModel beetrackModel) {
        // An unsaved owner has no id, so an empty list is returned without querying.
        if (beetrackModel.getId() == null) {
            return new ArrayList<>(0);
        }

        return new Select().from(Extra.class).where("ModelType = ? AND ModelId = ?",
                getModelType(beetrackModel),
                beetrackModel.getId()).execute();
    }

    /**
     * The instance only selects "Item" or "Dispatch"; the rows come from the explicit id, which
     * may differ from the instance's own.
     */
    public static List<Extra> findByModel(BeetrackModel beetrackModel, long beetrackModelId) {
        return new Select().from(Extra.class).where("ModelType = ? AND ModelId = ?",
                getModelType(beetrackModel),
                beetrackModelId).execute();
    }

    public static void deleteByModel(BeetrackModel beetrackModel, long beetrackModelId) {
        if (beetrackModel == null) return;
        new Delete().from(Extra.class).where("ModelType = ? AND ModelId = ?",
                getModelType(beetrackModel),
                beetrackModelId).execute();
    }

    public static String getModelType(BeetrackModel beetrackModel) {
        return beetrackModel instanceof Item ? "Item" : "Dispatch";
    }

    public static boolean containsValue(BeetrackModel beetrackModel, String header) {
        // Matches the text against the Value column, not Name, ignoring ASCII case through
        // SQLite's NOCASE collation, so "ABC" finds a stored "abc".
        return new Select().from(Extra.class).where("ModelType = ? AND ModelId = ? AND Value = ? COLLATE NOCASE",
                getModelType(beetrackModel),
                beetrackModel.getId(),
                header)
                .exists();
    }

    public static boolean containsValue(BeetrackModel beetrackModel, String header, long beetrackModelId) {
        return new Select().from(Extra.class).where("ModelType = ? AND ModelId = ? AND Value = ? COLLATE NOCASE",
                getModelType(beetrackModel),
                beetrackModelId,
                header)
                .exists();
    }

    public static List<Extra> build(BeetrackModel beetrackModel, String jsonString) {
        // Null or empty text gives an empty list, and so does valid JSON whose top level is not an
        // array, such as a single object.
        if (jsonString == null || jsonString.isEmpty()) {
            return new ArrayList<>(0);
        }

        final JsonParser parser = new JsonParser();
        final JsonElement jsonElement = parser.parse(jsonString);

        if(jsonElement != null && jsonElement.isJsonArray()) {
            return build(beetrackModel, jsonElement.getAsJsonArray());
        }

        return new ArrayList<>(0);
    }

    public static List<Extra> build(BeetrackModel beetrackModel, JsonArray jsonArray) {
        if(jsonArray == null) {
            return new ArrayList<>(0);
        }

        List<Extra> extras = new ArrayList<>(jsonArray.size());

        // Null and non-object elements are skipped, as are objects the single-object build
        // rejects, so the result can be shorter than the array.
        for(int index = 0; index < jsonArray.size(); index++) {
            final JsonElement arrayElement = jsonArray.get(index);

            if(arrayElement == null || !arrayElement.isJsonObject()) {
                continue;
            }

            Extra extra = build(beetrackModel, arrayElement.getAsJsonObject());
            if(extra != null) {
                extras.add(extra);
            }
        }

        return extras;
    }

    public static Extra build(BeetrackModel beetrackModel, JsonObject extraJson) {
        // Both name and value must be JSON primitives; since they are read with getAsString, a
        // numeric value such as 3 is stored as the text "3".
        if(!ObjectHelper.hasPrimitiveKey(extraJson, "name")) {
            return null;
        }

        if(!ObjectHelper.hasPrimitiveKey(extraJson, "value")) {
            return null;
        }

        String name = extraJson.get("name").getAsString();
        String value = extraJson.get("value").getAsString();
        String color = null;

        if(ObjectHelper.hasPrimitiveKey(extraJson, "color")) {
            color = extraJson.get("color").getAsString();
        }

        Extra extra;

        // Without an owner the Extra is detached and unsaved, and the constructor trims name and
        // value. With an owner, the row is upserted untrimmed and then saved a second time so the
        // color is stored too.
        if(beetrackModel == null) {
            extra = new Extra(value, name);
            extra.colorString = color;
        } else {
            extra = Extra.findOrCreateByModelAndName(beetrackModel, name, value);
            extra.colorString = color;
            extra.save();
        }
        return extra;
    }

    public int getAndroidColor() {
        // Empty or unparsable color text falls back to white instead of throwing, so "#FF0000"
        // yields red but a value like "red!" yields white.
        if(TextUtils.isEmpty(this.colorString)) {
            return Color.WHITE;
        }

        try {
            return Color.parseColor(this.colorString);
        } catch (IllegalArgumentException ignored){
            return Color.WHITE;
        }
    }

    public static List<Extra> getExtrasColors(BeetrackModel beetrackModel) {
        if(beetrackModel == null || beetrackModel.getId() == null) {
            return new ArrayList<>(0);
        }

        String modelType = getModelType(beetrackModel);

        // Only the Id and Color columns are selected, so the returned objects carry no name or
        // value; grouping by color keeps one row per distinct color.
        List<Extra> extraList = new Select("Extras.Id, Extras.Color").from(Extra.class).where("ModelId = ? AND ModelType = ? AND Color IS NOT NULL",
                beetrackModel.getId(),
                modelType)
                .groupBy("Extras.Color")
                .execute();

        // For a dispatch, colors from extras on its items, joined through Items.Dispatch, are
        // appended after its own, so a color used on both the dispatch and an item appears twice.
        if(modelType.contentEquals("Dispatch")) {
            List<Extra> rowsExtraItems = new Select("Extras.Id, Extras.Color")
                    .from(Extra.class)
                    .join(Item.class).on("Extras.ModelId = Items.Id AND Extras.ModelType = 'Item'")
                    .where("Items.Dispatch = ? AND Extras.Color IS NOT NULL", beetrackModel.getId())
                    .groupBy("Extras.Color")
                    .execute();

            if(extraList == null) {
                extraList = rowsExtraItems;
            } else if(rowsExtraItems != null) {
                extraList.addAll(rowsExtraItems);
            }
        }

        return extraList;
    }
}
