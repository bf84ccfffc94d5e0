/*
 * Stores one line item of a dispatch through the ORM's Select and Update builders, and moves it
 * between server JSON, the local table and Android Parcels. buildFromJson is the intake path: it
 * parses a server object, finds the row for that dispatch and web id or builds a new one, saves
 * it, and only then creates its Extra rows, so they can use the saved id. Both update methods keep
 * the dispatched quantity between zero and the guide quantity, and toJson sends back only the web
 * id and that quantity. getIdFromObject supplies the id for the Extra lookups, the Update and
 * reload queries and the Parcel, and falls back to activeId when the ORM id is absent.
 */
package me.elnetix.beetrack2.models;

import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;
import com.beetrack.activelibrary.query.Update;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.helpers.ObjectHelper;

import timber.log.Timber;

/**
 * This class is deprecated.
 */
@Deprecated
@Table(name = "Items")
public class Item extends BeetrackModel implements Parcelable {
    public static final String TAG = "Item";
    @Column(name = "WebId", index = true)
    public Long webId;
    @Column(name = "Name")
    public String name;

    @Column(name = "Code")
    public String code;

    @Column(name = "GuideQuantity")
    public Long guide_quantity = 1L;

    @Column(name = "DispatchedQuantity")
    public Long dispatched_quantity = 0L;

    @Column(name = "Dispatch", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    public Long dispatch;

    public Long activeId;

    public Item() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes; the first long is whatever getIdFromObject
     * returned on the sending side.
     */
    protected Item(Parcel in) {
        this.activeId = in.readLong();
        this.webId = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.guide_quantity = in.readLong();
        this.dispatched_quantity = in.readLong();
        this.dispatch = in.readLong();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public static Item findOrBuildByDispatchAndWebId(Dispatch dispatch, Long webId) {
        // Matches on the dispatch's resolved id, so a dispatch known only by its parcelled
        // activeId still finds its items. A built item is returned unsaved.
        Item item = new Select().from(Item.class).where("Dispatch = ? AND WebId = ?", dispatch.getIdFromObject(), webId).executeSingle();
        if (item == null) {
            item = new Item();
            item.webId = webId;
            item.dispatch = dispatch.getIdFromObject();
        }
        return item;
    }

    public static Item findById(Long id) {
        return new Select().from(Item.class).where("Id = ?", id).executeSingle();
    }

    public Long getIdFromObject() {
        return this.getId() != null ? this.getId() : this.activeId;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * A null query matches every item. The query is trimmed and lower-cased with the default
     * locale, so " AB " matches code "xab1". Name and code are tested before the Extra lookup.
     */
    public boolean matches(String query) {
        if (query == null) return true;
        String lowerCaseQuery = query.trim().toLowerCase(Locale.getDefault());
        return (code != null && code.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery))
                || (name != null && name.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery))
                || Extra.containsValue(this, lowerCaseQuery, getIdFromObject());
    }

    public List<Extra> getExtras() {
        return Extra.findByModel(this, getIdFromObject());
    }

    /**
     * Extras are deleted before the row so they are removed while the id still resolves; a
     * SQLiteException is logged and not rethrown.
     */
    public void destroy() {
        try {
            Extra.deleteByModel(this, getIdFromObject());
            this.delete();
        } catch (SQLiteException exception) {
            Timber.tag(TAG).e(exception, "destroy: Destroying error");
        }
    }

    /**
     * Clamps, then persists only for saved rows. With guide_quantity 5, an amount of 7 becomes 5
     * and -2 becomes 0.
     */
    public void updateDispatchedQuantity(Long amount) {
        if (amount < 0L) {
            amount = 0L;
        } else if (amount > this.guide_quantity) {
            amount = this.guide_quantity;
        }
        this.dispatched_quantity = amount;
        if (!this.isNewRecord()) {
            new Update(Item.class).set("DispatchedQuantity = ?", amount).where("Id = ?", this.getIdFromObject()).execute();
        }
    }

    /**
     * Same clamping as updateDispatchedQuantity, but only the field changes; the caller has to
     * save to persist it.
     */
    public void updateDispatchedAmount(Long amount) {
        if (amount < 0L) {
            amount = 0L;
        } else if (amount > this.guide_quantity) {
            amount = this.guide_quantity;
        }

        this.dispatched_quantity = amount;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("item_id", this.webId);
        json.addProperty("dispatched_quantity", this.dispatched_quantity);
        return json;
    }

    /**
     * "id" is required. A missing name or code becomes "", and a missing or non-positive quantity
     * becomes 1, so 0 is stored as 1.
     */
    public static Item buildFromJson(Dispatch dispatch, JsonObject json) {
        Long webId = json.get("id").getAsLong();
        String name = ObjectHelper.hasPrimitiveKey(json, "name") ? json.get("name").getAsString() : "";
        String code = ObjectHelper.hasPrimitiveKey(json, "code") ? json.get("code").getAsString() : "";
        String extrasString = null;
        JsonArray extrasArray = null;
        if (json.has("extras")) {
            if (json.get("extras").isJsonPrimitive()) {
                extrasString = json.get("extras").getAsString();
            } else if (json.get("extras").isJsonArray()) {
                extrasArray = json.get("extras").getAsJsonArray();
            }
        }
        // "extras_array" is read only when "extras" did not yield an array; an array always wins
        // over the string form.
        if (extrasArray == null && ObjectHelper.hasJsonArrayKey(json, "extras_array")) {
            extrasArray = json.get("extras_array").getAsJsonArray();
        }

        Long quantity = ObjectHelper.hasPrimitiveKey(json, "quantity") ? json.get("quantity").getAsLong() : 0L;
        if (quantity <= 0L) quantity = 1L;

        Item item = Item.findOrBuildByDispatchAndWebId(dispatch, webId);
        item.name = name;
        item.code = code;
        item.guide_quantity = quantity;
        // An existing row keeps its dispatched_quantity across a server refresh; only new rows
        // start at zero.
        if (item.isNewRecord()) item.dispatched_quantity = 0L;
        // Saving first gives the item an id before Extra.build links extras to it.
        item.save();
        if (extrasArray != null) {
            Extra.build(item, extrasArray);
        } else if (extrasString != null && !extrasString.isEmpty()) {
            Extra.build(item, extrasString);
        }
        return item;
    }

    public void reloadQuantity() {
        // Loads only Id and DispatchedQuantity; when no row matches, the in-memory value is left
        // as it was.
        Item item = new Select("Id, DispatchedQuantity").from(Item.class).where("Id = ?", this.getIdFromObject()).executeSingle();
        if (item == null) return;
        this.dispatched_quantity = item.dispatched_quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The resolved id goes into the activeId slot, so the rebuilt copy can still reach its row
        // and extras.
        dest.writeLong(this.getIdFromObject());
        dest.writeLong(this.webId);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeLong(this.guide_quantity);
        dest.writeLong(this.dispatched_quantity);
        dest.writeLong(this.dispatch);
    }
}
