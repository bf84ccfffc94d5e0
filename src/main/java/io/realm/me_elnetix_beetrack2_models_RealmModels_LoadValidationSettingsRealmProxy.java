/*
 * Backs the LoadValidationSettings model with a Realm database row. An instance reads and writes
 * each of its 13 fields through column keys held in a LoadValidationSettingsColumnInfo, against
 * the realm and row kept in its ProxyState. Instances are built only after the shared object
 * context has been filled with a realm, row, column info, default-value flag and exclude list, and
 * the context is cleared right after construction. Static helpers describe the expected schema,
 * import JSON objects and streams, copy or insert unmanaged objects keyed by the long id primary
 * key, and build detached copies.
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

import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a managed instance can stand wherever the model is expected, while every
 * field access goes to the backing row instead of Java fields.
 */
@SuppressWarnings("all")
public class me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy extends LoadValidationSettings
        implements RealmObjectProxy, me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface {

    /**
     * Holds the column key for every persisted field, looked up from the schema so accessors
     * address columns by key rather than by name. The count of 13 passed to the superclass matches
     * the 13 fields resolved in the constructor.
     */
    static final class LoadValidationSettingsColumnInfo extends ColumnInfo {
        /**
         * Each key is filled by addColumnDetails from the property of the same name; the Java name
         * and the stored name are identical for every field here.
         */
        long idColKey;
        long codeColKey;
        long nameColKey;
        long castColKey;
        long positionColKey;
        long contactlessColKey;
        long showInSignatureColKey;
        long requiredColKey;
        long notRequiredSignColKey;
        long guideOrderAscColKey;
        long groupIdsColKey;
        long accountIdColKey;
        long loadValidationScannerColKey;

        LoadValidationSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            // The class is looked up under its stored name, "LoadValidationSettings", the same
            // name returned by getSimpleClassName and held in ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LoadValidationSettings");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.codeColKey = this.addColumnDetails("code", "code", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.castColKey = this.addColumnDetails("cast", "cast", objectSchemaInfo);
            this.positionColKey = this.addColumnDetails("position", "position", objectSchemaInfo);
            this.contactlessColKey = this.addColumnDetails("contactless", "contactless", objectSchemaInfo);
            this.showInSignatureColKey = this.addColumnDetails("showInSignature", "showInSignature", objectSchemaInfo);
            this.requiredColKey = this.addColumnDetails("required", "required", objectSchemaInfo);
            this.notRequiredSignColKey = this.addColumnDetails("notRequiredSign", "notRequiredSign", objectSchemaInfo);
            this.guideOrderAscColKey = this.addColumnDetails("guideOrderAsc", "guideOrderAsc", objectSchemaInfo);
            this.groupIdsColKey = this.addColumnDetails("groupIds", "groupIds", objectSchemaInfo);
            this.accountIdColKey = this.addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.loadValidationScannerColKey = this.addColumnDetails("loadValidationScanner", "loadValidationScanner", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the superclass takes the mutable flag, then copy(src, this)
         * transfers all 13 keys so the new instance addresses the same columns as src.
         */
        LoadValidationSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LoadValidationSettingsColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be LoadValidationSettingsColumnInfo or the casts throw
         * ClassCastException. A field added to this class must also be copied here, or copies made
         * through the constructor above would keep the default key 0 for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LoadValidationSettingsColumnInfo src = (LoadValidationSettingsColumnInfo) rawSrc;
            final LoadValidationSettingsColumnInfo dst = (LoadValidationSettingsColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.codeColKey = src.codeColKey;
            dst.nameColKey = src.nameColKey;
            dst.castColKey = src.castColKey;
            dst.positionColKey = src.positionColKey;
            dst.contactlessColKey = src.contactlessColKey;
            dst.showInSignatureColKey = src.showInSignatureColKey;
            dst.requiredColKey = src.requiredColKey;
            dst.notRequiredSignColKey = src.notRequiredSignColKey;
            dst.guideOrderAscColKey = src.guideOrderAscColKey;
            dst.groupIdsColKey = src.groupIdsColKey;
            dst.accountIdColKey = src.accountIdColKey;
            dst.loadValidationScannerColKey = src.loadValidationScannerColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned in realm$injectObjectContext and read by every accessor; it must match the schema
     * of the realm held in proxyState.
     */
    private LoadValidationSettingsColumnInfo columnInfo;
    /**
     * Holds the owning realm, the backing row, the default-value flag and the excluded field
     * names; it stays null until realm$injectObjectContext fills it.
     */
    private ProxyState<LoadValidationSettings> proxyState;
    /**
     * Lazily created wrapper around the groupIds list column, reused by every later call to
     * realmGet$groupIds on this instance.
     */
    private RealmList<String> groupIdsRealmList;

    /**
     * proxyState must already be non-null when this body runs, so every construction in this class
     * is preceded by objectContext.set(...). Marking construction finished ends the window in
     * which setters apply or drop field initializers instead of writing normally.
     */
    me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when proxyState is already set, so repeated calls keep the first realm and
     * row. Otherwise it copies realm, row, default-value flag and exclude list from the shared
     * object context, which must have been filled by objectContext.set(...) and not yet cleared
     * for this proxy to get the intended row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this class's column info; every set call in
        // this class passes the info for LoadValidationSettings.
        this.columnInfo = (LoadValidationSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LoadValidationSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$id() {
        // checkIfValid fails fast when the Realm is closed or used from a thread other than its
        // own, before the row is touched; every accessor starts with this check.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * Under construction the call is ignored, so a field initializer for id never overwrites the
     * key the row was created with; that key comes from createObjectInternal or the object
     * builder.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the primary key is fixed. The validity check still runs first, so a
        // closed Realm reports that error instead of this one.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * Writes in two modes. During construction the call is dropped when default values are not
     * accepted; when they are, the value goes to the row through its table and object key. After
     * construction the realm is validated and the row accessor writes it, with null stored as a
     * null cell because code is a nullable string column.
     */
    @Override
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Same two-mode write as realmSet$code; name is also nullable in the schema, so null is
     * accepted in both modes and clears the cell.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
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
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    public String realmGet$cast() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.castColKey);
    }

    /**
     * cast follows the same pattern; its schema entry is nullable, so passing null clears the cell
     * rather than throwing.
     */
    @Override
    public void realmSet$cast(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.castColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.castColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.castColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.castColKey, value);
        }
    }

    @Override
    public int realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored as a 64-bit integer and narrowed to int on read; a stored value outside the int
        // range keeps only its low 32 bits, for example 4294967297 reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColKey);
    }

    /**
     * The int argument widens to long for storage, so every int written here reads back unchanged
     * through realmGet$position.
     */
    @Override
    public void realmSet$position(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction with defaults accepted, the initializer's value is written
            // through the table using the row's object key, and no validity check runs.
            row.getTable().setLong(columnInfo.positionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.positionColKey, value);
    }

    @Override
    public boolean realmGet$contactless() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.contactlessColKey);
    }

    /**
     * Booleans cannot be null, so unlike the string setters there is no null branch; the column is
     * declared required.
     */
    @Override
    public void realmSet$contactless(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.contactlessColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.contactlessColKey, value);
    }

    @Override
    public boolean realmGet$showInSignature() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.showInSignatureColKey);
    }

    /**
     * With defaults rejected during construction a field initializer is ignored and the row keeps
     * whatever the creating path wrote.
     */
    @Override
    public void realmSet$showInSignature(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showInSignatureColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showInSignatureColKey, value);
    }

    @Override
    public boolean realmGet$required() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.requiredColKey);
    }

    /**
     * After construction the write goes through the row accessor only after the Realm passes its
     * validity check.
     */
    @Override
    public void realmSet$required(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.requiredColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.requiredColKey, value);
    }

    @Override
    public boolean realmGet$notRequiredSign() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.notRequiredSignColKey);
    }

    @Override
    public void realmSet$notRequiredSign(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.notRequiredSignColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.notRequiredSignColKey, value);
    }

    @Override
    public boolean realmGet$guideOrderAsc() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.guideOrderAscColKey);
    }

    @Override
    public void realmSet$guideOrderAsc(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.guideOrderAscColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.guideOrderAscColKey, value);
    }

    @Override
    public RealmList<String> realmGet$groupIds() {
        // Validates before even returning the cached list, so a closed Realm fails here on every
        // call, not only the first.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groupIdsRealmList != null) {
            // The cached RealmList is a managed view of the stored list, not a snapshot, so
            // handing back the same instance still shows later changes.
            return groupIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
            groupIdsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return groupIdsRealmList;
        }
    }

    /**
     * Replaces the whole stored list: it is cleared first and then refilled in the given order, so
     * ["a", null, "b"] leaves exactly three entries including the null, and passing null leaves
     * the list empty.
     */
    @Override
    public void realmSet$groupIds(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            // createOrUpdateUsingJsonObject puts "groupIds" in the exclude list when its JSON
            // carries that key, so a field initializer is skipped here and the list is filled from
            // the JSON afterwards.
            if (proxyState.getExcludeFields$realm().contains("groupIds")) {
                return;
            }
        }

        // Reached both after construction and during construction with defaults accepted, so
        // unlike the scalar setters the list is always written through the row accessor.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public long realmGet$accountId() {
        // accountId is read as a full long, so no narrowing happens as it does for position.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.accountIdColKey);
    }

    @Override
    public void realmSet$accountId(long value) {
        // Stores the 64-bit value directly; the whole long range round-trips unchanged.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.accountIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.accountIdColKey, value);
    }

    @Override
    public boolean realmGet$loadValidationScanner() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.loadValidationScannerColKey);
    }

    @Override
    public void realmSet$loadValidationScanner(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value of the field is used
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.loadValidationScannerColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.loadValidationScannerColKey, value);
    }

    /**
     * Describes the table this class expects: 13 persisted properties and no computed ones. The
     * three flags after each type read primary key, indexed, required: id is the required primary
     * key, the three strings are nullable, every number and boolean is required, and groupIds is a
     * list whose elements may be null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LoadValidationSettings", false, 13, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cast", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "contactless", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "showInSignature", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "required", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "notRequiredSign", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "guideOrderAsc", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty("", "groupIds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "accountId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "loadValidationScanner", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; every caller shares it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new key table from the given schema on each call; nothing is cached here.
     */
    public static LoadValidationSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LoadValidationSettingsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "LoadValidationSettings";
    }

    /**
     * Imports one JSON object as a managed object and needs an open write transaction on realm.
     * With update true it first looks for a row whose id equals the JSON "id" and reuses it;
     * otherwise, or when none matches, it creates a row with that id. Only keys present in the
     * JSON are written, so with update true, {"id":5,"name":null} gives an existing row 5 a null
     * name and keeps every other column.
     */
    public static LoadValidationSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // At most one name, "groupIds", is ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(1);
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(LoadValidationSettings.class);
            long pkColumnKey = ((LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class)).idColKey;
            long colKey = Table.NO_MATCH;
            // A JSON null id leaves colKey at NO_MATCH, so the lookup is skipped and the creation
            // step handles the null key.
            if (!json.isNull("id")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (colKey != Table.NO_MATCH) {
                // Defaults are off and nothing is excluded while wrapping an existing row, so
                // construction cannot overwrite stored values; the finally block clears the
                // context even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(LoadValidationSettings.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (obj == null) {
            // Excluding groupIds stops a field initializer from filling the list when the JSON
            // supplies it later in this method.
            if (json.has("groupIds")) {
                excludeFields.add("groupIds");
            }
            // A missing id is rejected with IllegalArgumentException before any field is read; a
            // present but null id goes to createObjectInternal as a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy) realm.createObjectInternal(LoadValidationSettings.class, null, true, excludeFields);
                } else {
                    obj = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy) realm.createObjectInternal(LoadValidationSettings.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) obj;
        // String fields map JSON null to a null cell, and an absent key leaves the stored value
        // alone.
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("cast")) {
            if (json.isNull("cast")) {
                objProxy.realmSet$cast(null);
            } else {
                objProxy.realmSet$cast((String) json.getString("cast"));
            }
        }
        // Non-nullable fields reject an explicit JSON null with IllegalArgumentException; fields
        // earlier in this sequence have already been written when it is thrown.
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("contactless")) {
            if (json.isNull("contactless")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'contactless' to null.");
            } else {
                objProxy.realmSet$contactless((boolean) json.getBoolean("contactless"));
            }
        }
        if (json.has("showInSignature")) {
            if (json.isNull("showInSignature")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showInSignature' to null.");
            } else {
                objProxy.realmSet$showInSignature((boolean) json.getBoolean("showInSignature"));
            }
        }
        if (json.has("required")) {
            if (json.isNull("required")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'required' to null.");
            } else {
                objProxy.realmSet$required((boolean) json.getBoolean("required"));
            }
        }
        if (json.has("notRequiredSign")) {
            if (json.isNull("notRequiredSign")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notRequiredSign' to null.");
            } else {
                objProxy.realmSet$notRequiredSign((boolean) json.getBoolean("notRequiredSign"));
            }
        }
        if (json.has("guideOrderAsc")) {
            if (json.isNull("guideOrderAsc")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'guideOrderAsc' to null.");
            } else {
                objProxy.realmSet$guideOrderAsc((boolean) json.getBoolean("guideOrderAsc"));
            }
        }
        // Delegates the groupIds key to ProxyUtils, passing the managed list from
        // realmGet$groupIds together with the update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$groupIds(), json, "groupIds", update);
        if (json.has("accountId")) {
            if (json.isNull("accountId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
            } else {
                objProxy.realmSet$accountId((long) json.getLong("accountId"));
            }
        }
        if (json.has("loadValidationScanner")) {
            if (json.isNull("loadValidationScanner")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loadValidationScanner' to null.");
            } else {
                objProxy.realmSet$loadValidationScanner((boolean) json.getBoolean("loadValidationScanner"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged LoadValidationSettings, then
     * hands it to copyToRealmOrUpdate, so nothing reaches the database until the whole object has
     * been parsed. Keys may come in any order and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static LoadValidationSettings createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        LoadValidationSettings obj = new LoadValidationSettings();
        final me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is consumed with skipValue and then rejected, unlike the object-based
                // import, which passes a null key on to creation.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // Set only after a non-null id was read; the check after endObject relies on it.
                foundPrimaryKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                } else {
                    objProxy.realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("cast")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cast(null);
                } else {
                    objProxy.realmSet$cast((String) reader.nextString());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("contactless")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'contactless' to null.");
                } else {
                    objProxy.realmSet$contactless((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showInSignature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showInSignature' to null.");
                } else {
                    objProxy.realmSet$showInSignature((boolean) reader.nextBoolean());
                }
            } else if (name.equals("required")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'required' to null.");
                } else {
                    objProxy.realmSet$required((boolean) reader.nextBoolean());
                }
            } else if (name.equals("notRequiredSign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notRequiredSign' to null.");
                } else {
                    objProxy.realmSet$notRequiredSign((boolean) reader.nextBoolean());
                }
            } else if (name.equals("guideOrderAsc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'guideOrderAsc' to null.");
                } else {
                    objProxy.realmSet$guideOrderAsc((boolean) reader.nextBoolean());
                }
            } else if (name.equals("groupIds")) {
                // The whole list is read from the stream by ProxyUtils and set in one call on the
                // unmanaged object.
                objProxy.realmSet$groupIds(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("accountId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
                } else {
                    objProxy.realmSet$accountId((long) reader.nextLong());
                }
            } else if (name.equals("loadValidationScanner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loadValidationScanner' to null.");
                } else {
                    objProxy.realmSet$loadValidationScanner((boolean) reader.nextBoolean());
                }
            } else {
                // Skipping the value keeps the reader aligned on the next name when the JSON
                // carries keys this class does not store.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id check waits until the whole object is consumed, because the key may appear
        // anywhere among the names.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate inserts the object, or overwrites the row that already has the same
        // id, and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with default values off and no excluded fields, so any
     * setter call made while the proxy is under construction is dropped and the row keeps what is
     * stored. The context is cleared right afterwards so later constructions cannot pick up this
     * row.
     */
    static me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(LoadValidationSettings.class), false, Collections.<String> emptyList());
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy obj = new me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed LoadValidationSettings for object within realm's write transaction. A live
     * proxy from the same Realm file comes back unchanged and one from another thread is rejected;
     * frozen objects and objects from other files fall through and are copied. With update true an
     * existing row with the same id is updated in place, otherwise copy creates a new row.
     */
    public static LoadValidationSettings copyOrUpdate(Realm realm, LoadValidationSettingsColumnInfo columnInfo, LoadValidationSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = ((RealmObjectProxy) cachedRealmObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so an object from another thread
                // is rejected even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // an object met twice in one call yields the same managed instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LoadValidationSettings) cachedRealmObject;
        }

        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LoadValidationSettings.class);
            long pkColumnKey = columnInfo.idColKey;
            // Example: object with id 12 and update true; if row 12 exists its key is found and
            // that row is wrapped and updated, and if not, canUpdate becomes false and copy
            // inserts a new row 12.
            long colKey = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy();
                    // Cached before update runs, so a second reference to the same source object
                    // resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all 13 values at once through OsObjectBuilder, then wraps it with
     * newProxyInstance. The cache check at the top returns an earlier copy of the same source
     * object instead of inserting it twice.
     */
    public static LoadValidationSettings copy(Realm realm, LoadValidationSettingsColumnInfo columnInfo, LoadValidationSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoadValidationSettings) cachedRealmObject;
        }

        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) newObject;

        Table table = realm.getTable(LoadValidationSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.castColKey, realmObjectSource.realmGet$cast());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addBoolean(columnInfo.contactlessColKey, realmObjectSource.realmGet$contactless());
        builder.addBoolean(columnInfo.showInSignatureColKey, realmObjectSource.realmGet$showInSignature());
        builder.addBoolean(columnInfo.requiredColKey, realmObjectSource.realmGet$required());
        builder.addBoolean(columnInfo.notRequiredSignColKey, realmObjectSource.realmGet$notRequiredSign());
        builder.addBoolean(columnInfo.guideOrderAscColKey, realmObjectSource.realmGet$guideOrderAsc());
        // The list values are copied into the new row, so later changes to the source list do not
        // reach the stored one.
        builder.addStringList(columnInfo.groupIdsColKey, realmObjectSource.realmGet$groupIds());
        builder.addInteger(columnInfo.accountIdColKey, realmObjectSource.realmGet$accountId());
        builder.addBoolean(columnInfo.loadValidationScannerColKey, realmObjectSource.realmGet$loadValidationScanner());

        // createNewObject inserts the collected values as one new row, and the returned proxy
        // reads from that row from then on.
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row and returns its object key without building a proxy. If
     * object is already managed by a Realm with the same path, its existing key is returned and
     * nothing is written. A second row with the same id is refused: for id 3 when row 3 exists,
     * throwDuplicatePrimaryKeyException throws instead of writing.
     */
    public static long insert(Realm realm, LoadValidationSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LoadValidationSettings.class);
        long tableNativePtr = table.getNativePtr();
        LoadValidationSettingsColumnInfo columnInfo = (LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class);
        long pkColumnKey = columnInfo.idColKey;
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object;
        Object primaryKeyValue = realmObjectTarget.realmGet$id();
        long objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectTarget.realmGet$id());
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectTarget.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache maps each written source object to its object key for the caller.
        cache.put(object, objKey);
        // Null strings are skipped, leaving the new row's cell as it was created; insertOrUpdate
        // writes null explicitly because its row may already hold a value.
        String realmGet$code = realmObjectTarget.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        }
        String realmGet$name = realmObjectTarget.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        }
        String realmGet$cast = realmObjectTarget.realmGet$cast();
        if (realmGet$cast != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.castColKey, objKey, realmGet$cast, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, objKey, realmObjectTarget.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.contactlessColKey, objKey, realmObjectTarget.realmGet$contactless(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showInSignatureColKey, objKey, realmObjectTarget.realmGet$showInSignature(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredColKey, objKey, realmObjectTarget.realmGet$required(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notRequiredSignColKey, objKey, realmObjectTarget.realmGet$notRequiredSign(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.guideOrderAscColKey, objKey, realmObjectTarget.realmGet$guideOrderAsc(), false);

        // The new row's list starts empty, so items are only appended; null items are kept as null
        // entries.
        RealmList<String> realmGet$groupIds = realmObjectTarget.realmGet$groupIds();
        if (realmGet$groupIds != null) {
            OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.groupIdsColKey);

            for (String groupIdsItem : realmGet$groupIds) {
                if (groupIdsItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(groupIdsItem);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, objKey, realmObjectTarget.realmGet$accountId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.loadValidationScannerColKey, objKey, realmObjectTarget.realmGet$loadValidationScanner(), false);
        return objKey;
    }

    /**
     * Batch form of insert sharing one table and column-info lookup across all objects. Objects
     * already in cache are skipped, managed objects from the same Realm file only record their
     * existing key, and any id that already has a row aborts with the duplicate-key exception;
     * rows written before that point are not undone by this method.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LoadValidationSettings.class);
        long tableNativePtr = table.getNativePtr();
        LoadValidationSettingsColumnInfo columnInfo = (LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class);
        long pkColumnKey = columnInfo.idColKey;
        LoadValidationSettings object = null;
        while (objects.hasNext()) {
            object = (LoadValidationSettings) objects.next();
            // An object seen earlier in this or a previous call with the same cache is not written
            // again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, objKey);
            String realmGet$code = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
            }
            String realmGet$name = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            }
            String realmGet$cast = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$cast();
            if (realmGet$cast != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.castColKey, objKey, realmGet$cast, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.contactlessColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$contactless(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showInSignatureColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$showInSignature(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$required(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notRequiredSignColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$notRequiredSign(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.guideOrderAscColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$guideOrderAsc(), false);

            RealmList<String> realmGet$groupIds = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$groupIds();
            if (realmGet$groupIds != null) {
                OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.groupIdsColKey);

                for (String groupIdsItem : realmGet$groupIds) {
                    if (groupIdsItem == null) {
                        osList.addNull();
                    } else {
                        osList.addString(groupIdsItem);
                    }
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$accountId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.loadValidationScannerColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$loadValidationScanner(), false);
        }
    }

    /**
     * Like insert, but a row with the same id is overwritten instead of rejected: for id 7 where
     * row 7 holds code "A", an object with a null code leaves code null afterwards. Returns the
     * row's object key.
     */
    public static long insertOrUpdate(Realm realm, LoadValidationSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LoadValidationSettings.class);
        long tableNativePtr = table.getNativePtr();
        LoadValidationSettingsColumnInfo columnInfo = (LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class);
        long pkColumnKey = columnInfo.idColKey;
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object;
        long objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectTarget.realmGet$id());
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectTarget.realmGet$id());
        }
        cache.put(object, objKey);
        String realmGet$code = realmObjectTarget.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        } else {
            // Null is written explicitly because an existing row may still hold an old string.
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
        }
        String realmGet$name = realmObjectTarget.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
        }
        String realmGet$cast = realmObjectTarget.realmGet$cast();
        if (realmGet$cast != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.castColKey, objKey, realmGet$cast, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.castColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, objKey, realmObjectTarget.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.contactlessColKey, objKey, realmObjectTarget.realmGet$contactless(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showInSignatureColKey, objKey, realmObjectTarget.realmGet$showInSignature(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredColKey, objKey, realmObjectTarget.realmGet$required(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notRequiredSignColKey, objKey, realmObjectTarget.realmGet$notRequiredSign(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.guideOrderAscColKey, objKey, realmObjectTarget.realmGet$guideOrderAsc(), false);
        // Cleared before refilling so entries from the row's previous list do not survive; a null
        // source list ends up as an empty list.
        OsList groupIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.groupIdsColKey);
        groupIdsOsList.removeAll();
        RealmList<String> realmGet$groupIds = realmObjectTarget.realmGet$groupIds();
        if (realmGet$groupIds != null) {
            for (String groupIdsItem : realmGet$groupIds) {
                if (groupIdsItem == null) {
                    groupIdsOsList.addNull();
                } else {
                    groupIdsOsList.addString(groupIdsItem);
                }
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, objKey, realmObjectTarget.realmGet$accountId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.loadValidationScannerColKey, objKey, realmObjectTarget.realmGet$loadValidationScanner(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: skips objects already in cache, records only the key of
     * managed objects from the same Realm file, and creates or overwrites a row for every other
     * object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LoadValidationSettings.class);
        long tableNativePtr = table.getNativePtr();
        LoadValidationSettingsColumnInfo columnInfo = (LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class);
        long pkColumnKey = columnInfo.idColKey;
        LoadValidationSettings object = null;
        while (objects.hasNext()) {
            object = (LoadValidationSettings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, objKey);
            String realmGet$code = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
            }
            String realmGet$name = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
            }
            String realmGet$cast = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$cast();
            if (realmGet$cast != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.castColKey, objKey, realmGet$cast, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.castColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.contactlessColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$contactless(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showInSignatureColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$showInSignature(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$required(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notRequiredSignColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$notRequiredSign(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.guideOrderAscColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$guideOrderAsc(), false);
            OsList groupIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.groupIdsColKey);
            groupIdsOsList.removeAll();
            RealmList<String> realmGet$groupIds = ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$groupIds();
            if (realmGet$groupIds != null) {
                for (String groupIdsItem : realmGet$groupIds) {
                    if (groupIdsItem == null) {
                        groupIdsOsList.addNull();
                    } else {
                        groupIdsOsList.addString(groupIdsItem);
                    }
                }
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$accountId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.loadValidationScannerColKey, objKey, ((me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) object).realmGet$loadValidationScanner(), false);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object for use outside the Realm. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0 the object at depth 0
     * is copied but depth 1 gives null. The cache records each copy with the smallest depth it was
     * reached at.
     */
    public static LoadValidationSettings createDetachedCopy(LoadValidationSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LoadValidationSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LoadValidationSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LoadValidationSettings)cachedObject.object;
            }
            unmanagedObject = (LoadValidationSettings)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmSource = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject was created with new LoadValidationSettings(), not as a proxy, so these
        // calls go to the model's own setters rather than the row-backed ones in this class.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$cast(realmSource.realmGet$cast());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$contactless(realmSource.realmGet$contactless());
        unmanagedCopy.realmSet$showInSignature(realmSource.realmGet$showInSignature());
        unmanagedCopy.realmSet$required(realmSource.realmGet$required());
        unmanagedCopy.realmSet$notRequiredSign(realmSource.realmGet$notRequiredSign());
        unmanagedCopy.realmSet$guideOrderAsc(realmSource.realmGet$guideOrderAsc());

        // Deep copy of groupIds
        unmanagedCopy.realmSet$groupIds(new RealmList<String>());
        // A fresh list receives the values, so the copy shares no storage with the managed list
        // and keeps its entries after the Realm closes.
        unmanagedCopy.realmGet$groupIds().addAll(realmSource.realmGet$groupIds());

        unmanagedCopy.realmSet$accountId(realmSource.realmGet$accountId());
        unmanagedCopy.realmSet$loadValidationScanner(realmSource.realmGet$loadValidationScanner());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject, including id and the
     * whole groupIds list, and returns realmObject itself. copyOrUpdate calls this only after
     * finding a row for that id.
     */
    static LoadValidationSettings update(Realm realm, LoadValidationSettingsColumnInfo columnInfo, LoadValidationSettings realmObject, LoadValidationSettings newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxyInterface) newObject;
        Table table = realm.getTable(LoadValidationSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.castColKey, realmObjectSource.realmGet$cast());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addBoolean(columnInfo.contactlessColKey, realmObjectSource.realmGet$contactless());
        builder.addBoolean(columnInfo.showInSignatureColKey, realmObjectSource.realmGet$showInSignature());
        builder.addBoolean(columnInfo.requiredColKey, realmObjectSource.realmGet$required());
        builder.addBoolean(columnInfo.notRequiredSignColKey, realmObjectSource.realmGet$notRequiredSign());
        builder.addBoolean(columnInfo.guideOrderAscColKey, realmObjectSource.realmGet$guideOrderAsc());
        builder.addStringList(columnInfo.groupIdsColKey, realmObjectSource.realmGet$groupIds());
        builder.addInteger(columnInfo.accountIdColKey, realmObjectSource.realmGet$accountId());
        builder.addBoolean(columnInfo.loadValidationScannerColKey, realmObjectSource.realmGet$loadValidationScanner());
        // Writes the collected values onto the row that already holds this id rather than
        // inserting a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // A proxy whose row was deleted or whose Realm was closed prints "Invalid object" without
        // reading any column.
        if (!RealmObject.isValid(this)) return "Invalid object";
        // Output looks like LoadValidationSettings =
        // proxy[{id:5},{code:null},...,{loadValidationScanner:true}], with null strings printed as
        // the word null.
        StringBuilder stringBuilder = new StringBuilder("LoadValidationSettings = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cast:");
        stringBuilder.append(realmGet$cast() != null ? realmGet$cast() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactless:");
        stringBuilder.append(realmGet$contactless());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showInSignature:");
        stringBuilder.append(realmGet$showInSignature());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{required:");
        stringBuilder.append(realmGet$required());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notRequiredSign:");
        stringBuilder.append(realmGet$notRequiredSign());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{guideOrderAsc:");
        stringBuilder.append(realmGet$guideOrderAsc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupIds:");
        // Only the element count is printed, so a list of two entries shows as
        // RealmList<String>[2].
        stringBuilder.append("RealmList<String>[").append(realmGet$groupIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountId:");
        stringBuilder.append(realmGet$accountId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loadValidationScanner:");
        stringBuilder.append(realmGet$loadValidationScanner());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes only the Realm file path, the table name and the object key, so changing field values
     * never changes the hash. Proxies equal under equals always hash alike, because these three
     * are among what equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Example: with path hash p, table hash t and folded key k, the result is
        // 31*(31*(31*17+p)+t)+k; the 64-bit key is folded by xor with its upper half, so key 5
        // gives k = 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of this exact class and point at the same object
     * key in the same table of the same Realm file, with the same frozen state and version. A
     * frozen copy never equals its live source, and field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so a plain unmanaged LoadValidationSettings never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy aLoadValidationSettings = (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy)o;

        BaseRealm otherRealm = aLoadValidationSettings.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe: two null paths count as equal, one null and one non-null as different.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies over one row compare unequal while their realms sit at different versions.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLoadValidationSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after realm and table agree, since a key identifies a row
        // only within its table.
        if (proxyState.getRow$realm().getObjectKey() != aLoadValidationSettings.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Holds the stored class name as a constant; it matches the name used by the schema builder
     * and by getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "LoadValidationSettings";
    }

}
