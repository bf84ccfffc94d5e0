/*
 * Binds ItemEntity objects to rows of a Realm ItemEntity table, so reads and writes on a managed
 * object go to its row. Column keys are resolved once per schema into ItemEntityColumnInfo, and
 * each proxy reaches its row through ProxyState. Static methods load data from JSON objects, JSON
 * streams and unmanaged objects. They recurse into the CustomFieldEntity proxy for extrasArray and
 * share an identity cache, so a source object reached twice is written once. createDetachedCopy
 * goes the other way, making unmanaged copies up to a depth limit. A proxy can be built only after
 * BaseRealm.objectContext holds the realm, row and column info.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row-backed ItemEntity: it implements the accessor interface so that each realmGet$ and realmSet$
 * reads or writes a column of the bound row instead of holding the value itself. Instances here
 * are created after the object context has been filled, as newProxyInstance does.
 */
public class me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy extends ItemEntity
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the twelve persisted ItemEntity properties, so accessors
     * index the row by key instead of looking names up on every call; every accessor and writer in
     * this class reads its key from here.
     */
    static final class ItemEntityColumnInfo extends ColumnInfo {
        long itemIdColKey;
        long itemCodeColKey;
        long nameColKey;
        long unitPriceColKey;
        long quantityColKey;
        long extrasArrayColKey;
        long dispatchedQuantityColKey;
        long isLockedColKey;
        long quantityRefColKey;
        long dispatchedQuantityRefColKey;
        long itemCommentsColKey;
        long itemImageListColKey;

        /**
         * Looks each property up in the ItemEntity object schema and keeps the returned key; the
         * 12 passed to super matches the twelve addColumnDetails calls and the twelve properties
         * declared in createExpectedObjectSchemaInfo.
         */
        ItemEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemEntity");
            this.itemIdColKey = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.itemCodeColKey = addColumnDetails("itemCode", "itemCode", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.unitPriceColKey = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
            this.quantityColKey = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.extrasArrayColKey = addColumnDetails("extrasArray", "extrasArray", objectSchemaInfo);
            this.dispatchedQuantityColKey = addColumnDetails("dispatchedQuantity", "dispatchedQuantity", objectSchemaInfo);
            this.isLockedColKey = addColumnDetails("isLocked", "isLocked", objectSchemaInfo);
            this.quantityRefColKey = addColumnDetails("quantityRef", "quantityRef", objectSchemaInfo);
            this.dispatchedQuantityRefColKey = addColumnDetails("dispatchedQuantityRef", "dispatchedQuantityRef", objectSchemaInfo);
            this.itemCommentsColKey = addColumnDetails("itemComments", "itemComments", objectSchemaInfo);
            this.itemImageListColKey = addColumnDetails("itemImageList", "itemImageList", objectSchemaInfo);
        }

        /**
         * The superclass copies its own state first, then copy(src, this) fills the twelve key
         * fields, which the superclass does not know about.
         */
        ItemEntityColumnInfo(ColumnInfo src, boolean mutate) {
            super(src, mutate);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutate) {
            return new ItemEntityColumnInfo(this, mutate);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemEntityColumnInfo src = (ItemEntityColumnInfo) rawSrc;
            final ItemEntityColumnInfo dst = (ItemEntityColumnInfo) rawDst;
            dst.itemIdColKey = src.itemIdColKey;
            dst.itemCodeColKey = src.itemCodeColKey;
            dst.nameColKey = src.nameColKey;
            dst.unitPriceColKey = src.unitPriceColKey;
            dst.quantityColKey = src.quantityColKey;
            dst.extrasArrayColKey = src.extrasArrayColKey;
            dst.dispatchedQuantityColKey = src.dispatchedQuantityColKey;
            dst.isLockedColKey = src.isLockedColKey;
            dst.quantityRefColKey = src.quantityRefColKey;
            dst.dispatchedQuantityRefColKey = src.dispatchedQuantityRefColKey;
            dst.itemCommentsColKey = src.itemCommentsColKey;
            dst.itemImageListColKey = src.itemImageListColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes the table this proxy expects: property names, types, primary key and nullability.
     * The required flags line up with the rest of the class: itemId, quantity, dispatchedQuantity
     * and isLocked are required, so a JSON null for them throws, while the String and Double
     * properties accept null and their getters may return it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 12 matches the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ItemEntity", false, 12, 0);
        // itemId is the primary key and is required; copyOrUpdate, insert, insertOrUpdate and both
        // JSON readers find or create rows by it.
        builder.addPersistedProperty("", "itemId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "itemCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "unitPrice", RealmFieldType.STRING, false, false, false);
        // Required int column, so realmSet$quantity has no null branch and a JSON null is
        // rejected.
        builder.addPersistedProperty("", "quantity", RealmFieldType.INTEGER, false, false, true);
        // A list of links to CustomFieldEntity rows; its elements are created and written by the
        // CustomFieldEntity proxy, never by this class directly.
        builder.addPersistedLinkProperty("", "extrasArray", RealmFieldType.LIST, "CustomFieldEntity");
        builder.addPersistedProperty("", "dispatchedQuantity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isLocked", RealmFieldType.BOOLEAN, false, false, true);
        // Not required, so realmGet$quantityRef returns a boxed Double that is null for an empty
        // cell.
        builder.addPersistedProperty("", "quantityRef", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "dispatchedQuantityRef", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "itemComments", RealmFieldType.STRING, false, false, false);
        // A list of strings whose elements may be null; the writers below store such entries with
        // addNull.
        builder.addPersistedValueListProperty("", "itemImageList", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ItemEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemEntityColumnInfo(schemaInfo);
    }

    /**
     * Must match the table name used in the schema lookups above and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "ItemEntity";
    }

    /**
     * Column keys for the bound row's schema, taken from the object context in
     * realm$injectObjectContext.
     */
    private ItemEntityColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so calling one
     * before injection throws NullPointerException.
     */
    private ProxyState<ItemEntity> proxyState;
    /**
     * Cached list views, created on the first get so that later calls return the same RealmList
     * instance.
     */
    private RealmList<CustomFieldEntity> extrasArrayRealmList;
    private RealmList<String> itemImageListRealmList;

    /**
     * The body dereferences proxyState, which is assigned only in realm$injectObjectContext, so
     * that method must have run with a filled object context before this body executes. Marking
     * construction finished moves the setters from their under-construction branch to normal row
     * writes.
     */
    me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ItemEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags decide whether setters called during construction write to the row at
        // all; see realmSet$itemCode and realmSet$extrasArray.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$itemId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemIdColKey);
    }

    /**
     * The primary key is fixed when the row is created elsewhere: during construction this call is
     * ignored, and afterwards it throws once checkIfValid has passed.
     */
    public void realmSet$itemId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field can't be used for the initialization
            // because it's invisible for users and can't be changed.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'itemId' cannot be changed after object was created.");
    }

    /**
     * Returns null when the cell is null, since itemCode is a nullable column.
     */
    public String realmGet$itemCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemCodeColKey);
    }

    /**
     * Shows the pattern the other setters share. During construction the value is written only if
     * acceptDefaultValue is on, going through the table with a final flag of true. After
     * construction the realm is checked for validity and the row is written directly. A null value
     * maps to setNull because the column is nullable.
     */
    public void realmSet$itemCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // Contexts set up by newProxyInstance, copyOrUpdate and the JSON lookup of an existing
            // row pass false here, so a construction-time write cannot overwrite data already
            // stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction, checkIfValid runs first so a write on a closed or invalid realm
        // fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemCodeColKey, value);
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Same construction and null handling as realmSet$itemCode, applied to the name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    public String realmGet$unitPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.unitPriceColKey);
    }

    /**
     * Same pattern as realmSet$itemCode; the price is stored as a String column, not as a number.
     */
    public void realmSet$unitPrice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unitPriceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitPriceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unitPriceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.unitPriceColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.quantityColKey);
    }

    /**
     * Same pattern as realmSet$itemCode without a null branch, because quantity is a primitive int
     * in a required column.
     */
    public void realmSet$quantity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.quantityColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.quantityColKey, value);
    }

    /**
     * On the first call the row's link list is wrapped in a RealmList bound to CustomFieldEntity
     * and this realm, and that wrapper is kept in extrasArrayRealmList for later calls.
     */
    public RealmList<CustomFieldEntity> realmGet$extrasArray() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (extrasArrayRealmList != null) {
            return extrasArrayRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.extrasArrayColKey);
            extrasArrayRealmList = new RealmList<CustomFieldEntity>(CustomFieldEntity.class, osList, proxyState.getRealm$realm());
            return extrasArrayRealmList;
        }
    }

    /**
     * Replaces the row's extrasArray links with the elements of value. During construction it
     * honours acceptDefaultValue and excludeFields and first turns an unmanaged list into one of
     * managed elements. After construction each element must already be a managed proxy, since it
     * is cast to RealmObjectProxy to read its object key.
     */
    public void realmSet$extrasArray(RealmList<CustomFieldEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are set by the caller afterwards, as createOrUpdateUsingJsonObject
            // does for list keys found in its JSON, so no default value is written for them here.
            if (proxyState.getExcludeFields$realm().contains("extrasArray")) {
                return;
            }
            // A managed list is used as given; an unmanaged one is rebuilt into a new RealmList so
            // the code below can read each element's object key.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomFieldEntity> original = value;
                value = new RealmList<CustomFieldEntity>();
                for (CustomFieldEntity item : original) {
                    // Null and already managed elements are kept as they are; others are stored
                    // with copyToRealmOrUpdate and the returned managed object takes their place,
                    // so the original order is kept.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Construction calls and normal calls both reach this point; for construction the branch
        // above only prepared value.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.extrasArrayColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Example: the receiver holds [A, B] and value is [B, A]; the sizes match, so
            // setRow(0, B) and then setRow(1, A) give [B, A] without ever emptying the list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity linkedObject = value.get(i);
                // Checks the element against this proxy's realm before its row key is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Different sizes or a null value: the list is emptied first, so a null value leaves
            // extrasArray empty rather than null.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$dispatchedQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchedQuantityColKey);
    }

    public void realmSet$dispatchedQuantity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchedQuantityColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dispatchedQuantityColKey, value);
    }

    /**
     * isLocked is a required boolean column, so no null check is needed before reading it.
     */
    public boolean realmGet$isLocked() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isLockedColKey);
    }

    public void realmSet$isLocked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isLockedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isLockedColKey, value);
    }

    /**
     * Checks isNull before reading because the column is nullable; a null cell returns null
     * instead of a number.
     */
    public Double realmGet$quantityRef() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.quantityRefColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityRefColKey);
    }

    /**
     * Same pattern as realmSet$itemCode with setDouble; the boxed Double is unboxed only in the
     * non-null branches, so a null value never throws here.
     */
    public void realmSet$quantityRef(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quantityRefColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.quantityRefColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quantityRefColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.quantityRefColKey, value);
    }

    public Double realmGet$dispatchedQuantityRef() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dispatchedQuantityRefColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.dispatchedQuantityRefColKey);
    }

    /**
     * Same construction and null handling as realmSet$quantityRef, applied to
     * dispatchedQuantityRef.
     */
    public void realmSet$dispatchedQuantityRef(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dispatchedQuantityRefColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.dispatchedQuantityRefColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dispatchedQuantityRefColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.dispatchedQuantityRefColKey, value);
    }

    public String realmGet$itemComments() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemCommentsColKey);
    }

    /**
     * Same construction and null handling as realmSet$itemCode, applied to itemComments.
     */
    public void realmSet$itemComments(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemCommentsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemCommentsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemCommentsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemCommentsColKey, value);
    }

    /**
     * Same caching as realmGet$extrasArray, but over a value list of strings opened with
     * getValueList.
     */
    public RealmList<String> realmGet$itemImageList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (itemImageListRealmList != null) {
            return itemImageListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemImageListColKey, RealmFieldType.STRING_LIST);
            itemImageListRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return itemImageListRealmList;
        }
    }

    /**
     * Replaces the whole stored list on every call: it is cleared and refilled from value in
     * iteration order, and null entries stay null. During construction it honours
     * acceptDefaultValue and excludeFields like realmSet$extrasArray, but it needs no managed-copy
     * step because the elements are plain strings.
     */
    public void realmSet$itemImageList(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("itemImageList")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemImageListColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        // A null value leaves the stored list empty.
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Fills an ItemEntity from a JSONObject and returns the managed object. With update true, an
     * existing row with the same itemId is reused; otherwise a new object is created with that
     * key. Scalar and extrasArray fields are written only when their key is present, so missing
     * keys leave the field as it was. A JSON null for a required field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static ItemEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // List keys that the JSON will fill are passed as excluded fields when the object is
        // created, so no default list is written for them before the JSON values below.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("extrasArray")) {
            excludeFields.add("extrasArray");
        }
        if (json.has("itemImageList")) {
            excludeFields.add("itemImageList");
        }
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ItemEntity.class);
            ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
            long pkColumnKey = columnInfo.itemIdColKey;
            long colKey = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so a missing or null itemId leaves
            // colKey at NO_MATCH and the create branch below runs.
            if (!json.isNull("itemId")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("itemId"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false and nothing is excluded, so building the proxy
                    // leaves the stored row untouched; the finally clears the context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(ItemEntity.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("itemId")) {
                if (json.isNull("itemId")) {
                    // A JSON null primary key is passed on to createObjectInternal as null rather
                    // than rejected here.
                    obj = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy) realm.createObjectInternal(ItemEntity.class, null, true, excludeFields);
                } else {
                    obj = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy) realm.createObjectInternal(ItemEntity.class, json.getInt("itemId"), true, excludeFields);
                }
            } else {
                // Example: {"name":"x"} has no itemId, so it reaches this throw in both update and
                // create mode.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'itemId'.");
            }
        }

        final me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) obj;
        // Each block below runs only when its key is present; "itemCode": null stores null, since
        // the column is nullable.
        if (json.has("itemCode")) {
            if (json.isNull("itemCode")) {
                objProxy.realmSet$itemCode(null);
            } else {
                objProxy.realmSet$itemCode((String) json.getString("itemCode"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("unitPrice")) {
            if (json.isNull("unitPrice")) {
                objProxy.realmSet$unitPrice(null);
            } else {
                objProxy.realmSet$unitPrice((String) json.getString("unitPrice"));
            }
        }
        if (json.has("quantity")) {
            // quantity is required, so a JSON null throws instead of being stored;
            // dispatchedQuantity and isLocked below follow the same rule.
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            } else {
                objProxy.realmSet$quantity((int) json.getInt("quantity"));
            }
        }
        if (json.has("extrasArray")) {
            if (json.isNull("extrasArray")) {
                objProxy.realmSet$extrasArray(null);
            } else {
                // The current list is cleared before the elements are added, so the result holds
                // only the JSON elements, in JSON order. Example: stored [A, B, C] and a JSON
                // array of two objects ends as those two.
                objProxy.realmGet$extrasArray().clear();
                JSONArray array = json.getJSONArray("extrasArray");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated by the CustomFieldEntity proxy with the
                    // same update flag; getJSONObject throws JSONException if an entry is not an
                    // object.
                    CustomFieldEntity item = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$extrasArray().add(item);
                }
            }
        }
        if (json.has("dispatchedQuantity")) {
            if (json.isNull("dispatchedQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchedQuantity' to null.");
            } else {
                objProxy.realmSet$dispatchedQuantity((int) json.getInt("dispatchedQuantity"));
            }
        }
        if (json.has("isLocked")) {
            if (json.isNull("isLocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
            } else {
                objProxy.realmSet$isLocked((boolean) json.getBoolean("isLocked"));
            }
        }
        if (json.has("quantityRef")) {
            if (json.isNull("quantityRef")) {
                objProxy.realmSet$quantityRef(null);
            } else {
                objProxy.realmSet$quantityRef((double) json.getDouble("quantityRef"));
            }
        }
        if (json.has("dispatchedQuantityRef")) {
            if (json.isNull("dispatchedQuantityRef")) {
                objProxy.realmSet$dispatchedQuantityRef(null);
            } else {
                objProxy.realmSet$dispatchedQuantityRef((double) json.getDouble("dispatchedQuantityRef"));
            }
        }
        if (json.has("itemComments")) {
            if (json.isNull("itemComments")) {
                objProxy.realmSet$itemComments(null);
            } else {
                objProxy.realmSet$itemComments((String) json.getString("itemComments"));
            }
        }
        // itemImageList is passed to ProxyUtils with the field name and the update flag instead of
        // being handled inline.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$itemImageList(), json, "itemImageList", update);
        return obj;
    }

    @SuppressWarnings("cast")
    public static ItemEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain ItemEntity rather than a proxy, so the setters below store values on the object
        // itself, not into a row.
        final ItemEntity obj = new ItemEntity();
        final me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("itemId")) {
                // The null token is consumed before throwing, since itemId is required and cannot
                // be null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'itemId' to null.");
                } else {
                    objProxy.realmSet$itemId((int) reader.nextInt());
                }
                // Set only after a non-null key has been read, because the null case has already
                // thrown.
                hasPrimaryKey = true;
            } else if (name.equals("itemCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$itemCode(null);
                } else {
                    objProxy.realmSet$itemCode((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("unitPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$unitPrice(null);
                } else {
                    objProxy.realmSet$unitPrice((String) reader.nextString());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                } else {
                    objProxy.realmSet$quantity((int) reader.nextInt());
                }
            } else if (name.equals("extrasArray")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extrasArray(null);
                } else {
                    // A fresh unmanaged list is installed first so that the getter below returns
                    // it for appending.
                    objProxy.realmSet$extrasArray(new RealmList<CustomFieldEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call reads one element from the same reader, and the elements are
                        // added in stream order.
                        CustomFieldEntity item = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$extrasArray().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dispatchedQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchedQuantity' to null.");
                } else {
                    objProxy.realmSet$dispatchedQuantity((int) reader.nextInt());
                }
            } else if (name.equals("isLocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
                } else {
                    objProxy.realmSet$isLocked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("quantityRef")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$quantityRef(null);
                } else {
                    objProxy.realmSet$quantityRef((double) reader.nextDouble());
                }
            } else if (name.equals("dispatchedQuantityRef")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatchedQuantityRef(null);
                } else {
                    objProxy.realmSet$dispatchedQuantityRef((double) reader.nextDouble());
                }
            } else if (name.equals("itemComments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$itemComments(null);
                } else {
                    objProxy.realmSet$itemComments((String) reader.nextString());
                }
            } else if (name.equals("itemImageList")) {
                // ProxyUtils reads the itemImageList value from the reader and returns the list to
                // store.
                objProxy.realmSet$itemImageList(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON
                // properties do not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"name":"x","quantity":2} is read in full, then fails here because itemId never
        // appeared.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'itemId'.");
        }
        // With the key present, copyToRealmOrUpdate updates the row that already has this itemId
        // or creates a new one.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy bound to row, as copy does for a freshly created row. The context passes
     * acceptDefaultValue false so that construction-time setter calls do not write over the row,
     * and it is cleared right after so the next construction does not reuse it.
     */
    static me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ItemEntity.class), false, Collections.<String> emptyList());
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy obj = new me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ItemEntity for object: the object itself when it already belongs to this
     * realm, the cached result when it was handled earlier in the same operation, an in-place
     * update when update is set and a row with its itemId exists, and otherwise a new copy.
     */
    public static ItemEntity copyOrUpdate(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go on to the cache check and then to copy or
        // update.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Objects of a realm on another thread are rejected rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file: the object is already managed here, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced in this operation, so a
        // source reached twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemEntity) cachedRealmObject;
        }

        ItemEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ItemEntity.class);
            long pkColumnKey = columnInfo.itemIdColKey;
            long colKey = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            // No row with this key: fall back to a copy, which still passes the caller's update
            // flag on to linked elements.
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy();
                    // Cached before update runs, so references back to the same source inside
                    // update resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values, caches its proxy, then resolves extrasArray
     * elements through the cache or copyOrUpdate. The cache check at the start returns an object
     * already copied in the same operation.
     */
    public static ItemEntity copy(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemEntity) cachedRealmObject;
        }

        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(ItemEntity.class);
        // Scalar values and the string list are collected in the builder and written by one
        // createNewObject call; flags go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.itemIdColKey, realmObjectSource.realmGet$itemId());
        builder.addString(columnInfo.itemCodeColKey, realmObjectSource.realmGet$itemCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.unitPriceColKey, realmObjectSource.realmGet$unitPrice());
        builder.addInteger(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());
        builder.addInteger(columnInfo.dispatchedQuantityColKey, realmObjectSource.realmGet$dispatchedQuantity());
        builder.addBoolean(columnInfo.isLockedColKey, realmObjectSource.realmGet$isLocked());
        builder.addDouble(columnInfo.quantityRefColKey, realmObjectSource.realmGet$quantityRef());
        builder.addDouble(columnInfo.dispatchedQuantityRefColKey, realmObjectSource.realmGet$dispatchedQuantityRef());
        builder.addString(columnInfo.itemCommentsColKey, realmObjectSource.realmGet$itemComments());
        builder.addStringList(columnInfo.itemImageListColKey, realmObjectSource.realmGet$itemImageList());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<CustomFieldEntity> extrasArrayList = realmObjectSource.realmGet$extrasArray();
        // A null source list leaves the new list as created; otherwise the list is cleared and
        // refilled in source order.
        if (extrasArrayList != null) {
            RealmList<CustomFieldEntity> extrasArrayRealmList = realmObjectCopy.realmGet$extrasArray();
            extrasArrayRealmList.clear();
            for (int i = 0; i < extrasArrayList.size(); i++) {
                CustomFieldEntity extrasArrayItem = extrasArrayList.get(i);
                // An element already handled in this operation reuses its managed copy, so a
                // CustomFieldEntity listed twice is stored once and linked twice.
                CustomFieldEntity cacheextrasArray = (CustomFieldEntity) cache.get(extrasArrayItem);
                if (cacheextrasArray != null) {
                    extrasArrayRealmList.add(cacheextrasArray);
                } else {
                    // Elements not yet seen go through CustomFieldEntity's copyOrUpdate with the
                    // same update flag, cache and flags.
                    extrasArrayRealmList.add(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.CustomFieldEntityColumnInfo) realm.getSchema().getColumnInfo(CustomFieldEntity.class), extrasArrayItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object to a new row and returns its object key without creating proxies. An object
     * already managed by this realm returns its key untouched, and an existing row with the same
     * itemId raises a duplicate primary key exception.
     */
    public static long insert(Realm realm, ItemEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
        } else {
            // Example: with itemId 7 already stored, inserting another object with itemId 7 throws
            // here before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are followed, so later lookups in the same operation find this
        // key instead of inserting the object again.
        cache.put(object, rowIndex);
        String realmGet$itemCode = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
        // The row is new, so null values are simply not written and the column stays unset.
        if (realmGet$itemCode != null) {
            // The final false marks these as ordinary writes rather than default values.
            Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
        }
        String realmGet$name = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$unitPrice = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
        if (realmGet$unitPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantity(), false);

        // A null list is skipped; otherwise each element's key comes from the cache or from
        // inserting it through the CustomFieldEntity proxy, and links are appended in list order.
        RealmList<CustomFieldEntity> extrasArrayList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
        if (extrasArrayList != null) {
            OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
            for (CustomFieldEntity extrasArrayItem : extrasArrayList) {
                Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                if (cacheItemIndexextrasArray == null) {
                    cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insert(realm, extrasArrayItem, cache);
                }
                extrasArrayOsList.addRow(cacheItemIndexextrasArray);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantity(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$isLocked(), false);
        Double realmGet$quantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantityRef();
        if (realmGet$quantityRef != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, realmGet$quantityRef, false);
        }
        Double realmGet$dispatchedQuantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantityRef();
        if (realmGet$dispatchedQuantityRef != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, realmGet$dispatchedQuantityRef, false);
        }
        String realmGet$itemComments = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemComments();
        if (realmGet$itemComments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, realmGet$itemComments, false);
        }

        RealmList<String> itemImageListList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemImageList();
        // Null entries are stored as null elements, keeping each string at its position.
        if (itemImageListList != null) {
            OsList itemImageListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemImageListColKey);
            for (String itemImageListItem : itemImageListList) {
                if (itemImageListItem == null) {
                    itemImageListOsList.addNull();
                } else {
                    itemImageListOsList.addString(itemImageListItem);
                }
            }
        }
        // The returned value is the row's object key, the same value stored in the cache for this
        // object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and column info are fetched once, then
     * each object is written as in the single-object insert. Objects already in the cache are
     * skipped, so one that appears twice, or was already inserted as a child, is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        ItemEntity object = null;
        while (objects.hasNext()) {
            object = (ItemEntity) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm only has its key recorded for later link
                    // lookups; nothing is written for it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            } else {
                // Same duplicate rule as the single insert: an existing itemId aborts the whole
                // call with an exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$itemCode = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
            if (realmGet$itemCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
            }
            String realmGet$name = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$unitPrice = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
            if (realmGet$unitPrice != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantity(), false);

            RealmList<CustomFieldEntity> extrasArrayList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
            if (extrasArrayList != null) {
                OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
                for (CustomFieldEntity extrasArrayItem : extrasArrayList) {
                    Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                    if (cacheItemIndexextrasArray == null) {
                        cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insert(realm, extrasArrayItem, cache);
                    }
                    extrasArrayOsList.addRow(cacheItemIndexextrasArray);
                }
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantity(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$isLocked(), false);
            Double realmGet$quantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantityRef();
            if (realmGet$quantityRef != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, realmGet$quantityRef, false);
            }
            Double realmGet$dispatchedQuantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantityRef();
            if (realmGet$dispatchedQuantityRef != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, realmGet$dispatchedQuantityRef, false);
            }
            String realmGet$itemComments = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemComments();
            if (realmGet$itemComments != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, realmGet$itemComments, false);
            }

            RealmList<String> itemImageListList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemImageList();
            if (itemImageListList != null) {
                OsList itemImageListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemImageListColKey);
                for (String itemImageListItem : itemImageListList) {
                    if (itemImageListItem == null) {
                        itemImageListOsList.addNull();
                    } else {
                        itemImageListOsList.addString(itemImageListItem);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same itemId is overwritten instead of raising an
     * error. Every other column is written, with nulls written explicitly, so the row ends up
     * matching object even where it held values before.
     */
    public static long insertOrUpdate(Realm realm, ItemEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        long rowIndex = Table.NO_MATCH;
        if (Integer.valueOf(((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
        }
        // Only a missing key creates a row; a found row is reused, which is where this differs
        // from insert.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
        }
        cache.put(object, rowIndex);
        String realmGet$itemCode = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
        if (realmGet$itemCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
        } else {
            // The explicit null clears an old value. Example: stored itemCode "A" and an object
            // with itemCode null leave the column null; insert can skip this step because its row
            // is new.
            Table.nativeSetNull(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, false);
        }
        String realmGet$name = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$unitPrice = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
        if (realmGet$unitPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantity(), false);

        // The list is opened on the row whether or not object has one, so a null source still
        // clears it in the else branch.
        OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
        RealmList<CustomFieldEntity> extrasArrayList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
        if (extrasArrayList != null && extrasArrayList.size() == extrasArrayOsList.size()) {
            // Same size: overwrite each element in place
            int objects = extrasArrayList.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity extrasArrayItem = extrasArrayList.get(i);
                Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                if (cacheItemIndexextrasArray == null) {
                    // Elements missing from the cache go through CustomFieldEntity's
                    // insertOrUpdate, so existing child rows are updated rather than rejected.
                    cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, extrasArrayItem, cache);
                }
                extrasArrayOsList.setRow(i, cacheItemIndexextrasArray);
            }
        } else {
            // count of objects has changed or is empty, just copy and replace!
            extrasArrayOsList.removeAll();
            if (extrasArrayList != null) {
                for (CustomFieldEntity extrasArrayItem : extrasArrayList) {
                    Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                    if (cacheItemIndexextrasArray == null) {
                        cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, extrasArrayItem, cache);
                    }
                    extrasArrayOsList.addRow(cacheItemIndexextrasArray);
                }
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantity(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$isLocked(), false);
        Double realmGet$quantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantityRef();
        if (realmGet$quantityRef != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, realmGet$quantityRef, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, false);
        }
        Double realmGet$dispatchedQuantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantityRef();
        if (realmGet$dispatchedQuantityRef != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, realmGet$dispatchedQuantityRef, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, false);
        }
        String realmGet$itemComments = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemComments();
        if (realmGet$itemComments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, realmGet$itemComments, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, false);
        }

        OsList itemImageListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemImageListColKey);
        // The string list is cleared unconditionally and then refilled; a null source list leaves
        // it empty.
        itemImageListOsList.removeAll();
        RealmList<String> itemImageListList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemImageList();
        if (itemImageListList != null) {
            for (String itemImageListItem : itemImageListList) {
                if (itemImageListItem == null) {
                    itemImageListOsList.addNull();
                } else {
                    itemImageListOsList.addString(itemImageListItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same steps per object; table and column info are
     * fetched once, and objects already cached or already managed by this realm are not written
     * again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        ItemEntity object = null;
        while (objects.hasNext()) {
            object = (ItemEntity) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (Integer.valueOf(((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            }
            cache.put(object, rowIndex);
            String realmGet$itemCode = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
            if (realmGet$itemCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, false);
            }
            String realmGet$name = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$unitPrice = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
            if (realmGet$unitPrice != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantity(), false);

            OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
            RealmList<CustomFieldEntity> extrasArrayList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
            if (extrasArrayList != null && extrasArrayList.size() == extrasArrayOsList.size()) {
                // Same size: overwrite each element in place
                int objects2 = extrasArrayList.size();
                for (int i = 0; i < objects2; i++) {
                    CustomFieldEntity extrasArrayItem = extrasArrayList.get(i);
                    Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                    if (cacheItemIndexextrasArray == null) {
                        cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, extrasArrayItem, cache);
                    }
                    extrasArrayOsList.setRow(i, cacheItemIndexextrasArray);
                }
            } else {
                // count of objects has changed or is empty, just copy and replace!
                extrasArrayOsList.removeAll();
                if (extrasArrayList != null) {
                    for (CustomFieldEntity extrasArrayItem : extrasArrayList) {
                        Long cacheItemIndexextrasArray = cache.get(extrasArrayItem);
                        if (cacheItemIndexextrasArray == null) {
                            cacheItemIndexextrasArray = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, extrasArrayItem, cache);
                        }
                        extrasArrayOsList.addRow(cacheItemIndexextrasArray);
                    }
                }
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantity(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$isLocked(), false);
            Double realmGet$quantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$quantityRef();
            if (realmGet$quantityRef != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, realmGet$quantityRef, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.quantityRefColKey, rowIndex, false);
            }
            Double realmGet$dispatchedQuantityRef = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$dispatchedQuantityRef();
            if (realmGet$dispatchedQuantityRef != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, realmGet$dispatchedQuantityRef, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dispatchedQuantityRefColKey, rowIndex, false);
            }
            String realmGet$itemComments = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemComments();
            if (realmGet$itemComments != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, realmGet$itemComments, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemCommentsColKey, rowIndex, false);
            }

            OsList itemImageListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemImageListColKey);
            itemImageListOsList.removeAll();
            RealmList<String> itemImageListList = ((me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemImageList();
            if (itemImageListList != null) {
                for (String itemImageListItem : itemImageListList) {
                    if (itemImageListItem == null) {
                        itemImageListOsList.addNull();
                    } else {
                        itemImageListOsList.addString(itemImageListItem);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed ItemEntity, descending into extrasArray up to
     * maxDepth. The cache maps each managed object to its copy and the smallest depth at which it
     * was reached, so shared objects are copied once and cycles stop.
     */
    public static ItemEntity createDetachedCopy(ItemEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth or on a null object, null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemEntity();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 2 or 3 returns
                // that copy; met at depth 1 it is filled again at depth 1, so more of its links
                // fit under maxDepth.
                return (ItemEntity) cachedObject.object;
            }
            unmanagedObject = (ItemEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$itemId(realmSource.realmGet$itemId());
        unmanagedCopy.realmSet$itemCode(realmSource.realmGet$itemCode());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$unitPrice(realmSource.realmGet$unitPrice());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());

        // Deep copy of extrasArray
        if (currentDepth == maxDepth) {
            // At the depth limit the copy gets a null list and its links are not followed.
            // Example: maxDepth 0 gives the scalars and itemImageList with extrasArray null.
            unmanagedCopy.realmSet$extrasArray(null);
        } else {
            RealmList<CustomFieldEntity> managedextrasArrayList = realmSource.realmGet$extrasArray();
            RealmList<CustomFieldEntity> unmanagedextrasArrayList = new RealmList<CustomFieldEntity>();
            unmanagedCopy.realmSet$extrasArray(unmanagedextrasArrayList);
            // Children are copied one level deeper; with currentDepth 0 and maxDepth 1 they are
            // copied at depth 1 with their own links cut.
            int nextDepth = currentDepth + 1;
            int size = managedextrasArrayList.size();
            for (int i = 0; i < size; i++) {
                CustomFieldEntity item = me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createDetachedCopy(managedextrasArrayList.get(i), nextDepth, maxDepth, cache);
                unmanagedextrasArrayList.add(item);
            }
        }
        unmanagedCopy.realmSet$dispatchedQuantity(realmSource.realmGet$dispatchedQuantity());
        unmanagedCopy.realmSet$isLocked(realmSource.realmGet$isLocked());
        unmanagedCopy.realmSet$quantityRef(realmSource.realmGet$quantityRef());
        unmanagedCopy.realmSet$dispatchedQuantityRef(realmSource.realmGet$dispatchedQuantityRef());
        unmanagedCopy.realmSet$itemComments(realmSource.realmGet$itemComments());
        // The string list is copied at any depth, into a fresh unmanaged list.
        unmanagedCopy.realmSet$itemImageList(new RealmList<String>());
        unmanagedCopy.realmGet$itemImageList().addAll(realmSource.realmGet$itemImageList());

        return unmanagedObject;
    }

    /**
     * Overwrites the managed realmObject's row with newObject's values through one OsObjectBuilder
     * call and returns realmObject. extrasArray elements are first mapped to managed objects,
     * reusing cached copies or running CustomFieldEntity's copyOrUpdate with update on.
     */
    static ItemEntity update(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity realmObject, ItemEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(ItemEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.itemIdColKey, realmObjectSource.realmGet$itemId());
        builder.addString(columnInfo.itemCodeColKey, realmObjectSource.realmGet$itemCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.unitPriceColKey, realmObjectSource.realmGet$unitPrice());
        builder.addInteger(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());

        // Add all "object reference" fields
        RealmList<CustomFieldEntity> extrasArrayList = realmObjectSource.realmGet$extrasArray();
        if (extrasArrayList != null) {
            RealmList<CustomFieldEntity> extrasArrayManagedCopy = new RealmList<CustomFieldEntity>();
            for (int i = 0; i < extrasArrayList.size(); i++) {
                CustomFieldEntity extrasArrayItem = extrasArrayList.get(i);
                CustomFieldEntity cacheextrasArray = (CustomFieldEntity) cache.get(extrasArrayItem);
                if (cacheextrasArray != null) {
                    extrasArrayManagedCopy.add(cacheextrasArray);
                } else {
                    extrasArrayManagedCopy.add(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.CustomFieldEntityColumnInfo) realm.getSchema().getColumnInfo(CustomFieldEntity.class), extrasArrayItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.extrasArrayColKey, extrasArrayManagedCopy);
        } else {
            // A null source list writes an empty list, so the stored links are cleared.
            builder.addObjectList(columnInfo.extrasArrayColKey, new RealmList<CustomFieldEntity>());
        }
        builder.addInteger(columnInfo.dispatchedQuantityColKey, realmObjectSource.realmGet$dispatchedQuantity());
        builder.addBoolean(columnInfo.isLockedColKey, realmObjectSource.realmGet$isLocked());
        builder.addDouble(columnInfo.quantityRefColKey, realmObjectSource.realmGet$quantityRef());
        builder.addDouble(columnInfo.dispatchedQuantityRefColKey, realmObjectSource.realmGet$dispatchedQuantityRef());
        builder.addString(columnInfo.itemCommentsColKey, realmObjectSource.realmGet$itemComments());
        builder.addStringList(columnInfo.itemImageListColKey, realmObjectSource.realmGet$itemImageList());

        // Writes all collected values onto the existing object in one step; nothing in the row
        // changes before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded into an int by XORing its two halves. Example: key 4294967297
        // (high half 1, low half 1) gives 1 ^ 1 = 0 in the low 32 bits, so it adds 0.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy otherItemEntity = (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = otherItemEntity.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy for the same object are never equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from realms at different versions differ even for the same object key.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherItemEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Last check: the same object key within the same table.
        if (proxyState.getRow$realm().getObjectKey() != otherItemEntity.proxyState.getRow$realm().getObjectKey())
            return false;

        return true;
    }

    /**
     * Holds the table name as a constant that matches getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ItemEntity";
    }
}
