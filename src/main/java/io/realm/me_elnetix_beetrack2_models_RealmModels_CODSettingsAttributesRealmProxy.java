/*
 * Binds the CODSettingsAttributes model to one row of a Realm table. Each realmGet$/realmSet$
 * accessor reads or writes one column of the row held in proxyState, using column keys cached in
 * CODSettingsAttributesColumnInfo. Constructing a proxy follows a fixed order: the caller fills
 * the thread-local BaseRealm.objectContext with realm, row and column info, constructs the proxy,
 * whose realm$injectObjectContext copies that context in, and then clears the context. The static
 * methods move data into the table by several routes, each keyed on the integer primary key id:
 * JSON objects and streams, copy or copyOrUpdate through OsObjectBuilder, and insert or
 * insertOrUpdate, which write columns straight through the native table pointer.
 * createDetachedCopy goes the other way and reads a managed row back into a plain model instance.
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

import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of CODSettingsAttributes. An instance stands for one stored row and sends every
 * field access to it, while the static members are this type's entry points for import, copy,
 * insert and detached copies.
 */
@SuppressWarnings("all")
public class me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy extends CODSettingsAttributes
        implements RealmObjectProxy, me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface {

    /**
     * Holds the native column key of every persisted property, resolved by name against the schema
     * of the opened file, so accessors address columns directly instead of looking names up on
     * each call.
     */
    static final class CODSettingsAttributesColumnInfo extends ColumnInfo {
        long idColKey;
        long currencyTypeColKey;
        long transactionTypesColKey;
        long currencyNumericColKey;
        long currencyFormatColKey;
        long currencyDecimalCountColKey;
        long checkboxMandatoryColKey;
        long doubleUnitMeasureColKey;
        long activatePODSignatureColKey;
        long activatePODPhotoColKey;
        long cashModeColKey;
        long denominationsColKey;

        /**
         * Looks up each column key by property name in the schema entry for CODSettingsAttributes.
         * The 12 passed to the superclass matches the twelve addColumnDetails calls below, so
         * adding a property means changing both.
         */
        CODSettingsAttributesColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CODSettingsAttributes");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.currencyTypeColKey = this.addColumnDetails("currencyType", "currencyType", objectSchemaInfo);
            this.transactionTypesColKey = this.addColumnDetails("transactionTypes", "transactionTypes", objectSchemaInfo);
            this.currencyNumericColKey = this.addColumnDetails("currencyNumeric", "currencyNumeric", objectSchemaInfo);
            this.currencyFormatColKey = this.addColumnDetails("currencyFormat", "currencyFormat", objectSchemaInfo);
            this.currencyDecimalCountColKey = this.addColumnDetails("currencyDecimalCount", "currencyDecimalCount", objectSchemaInfo);
            this.checkboxMandatoryColKey = this.addColumnDetails("checkboxMandatory", "checkboxMandatory", objectSchemaInfo);
            this.doubleUnitMeasureColKey = this.addColumnDetails("doubleUnitMeasure", "doubleUnitMeasure", objectSchemaInfo);
            this.activatePODSignatureColKey = this.addColumnDetails("activatePODSignature", "activatePODSignature", objectSchemaInfo);
            this.activatePODPhotoColKey = this.addColumnDetails("activatePODPhoto", "activatePODPhoto", objectSchemaInfo);
            this.cashModeColKey = this.addColumnDetails("cashMode", "cashMode", objectSchemaInfo);
            this.denominationsColKey = this.addColumnDetails("denominations", "denominations", objectSchemaInfo);
        }

        /**
         * Copy constructor. The superclass takes the mutability flag, and copy(src, this) then
         * fills the twelve key fields the superclass has no knowledge of.
         */
        CODSettingsAttributesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Returns a copy of the same concrete type, so casts to CODSettingsAttributesColumnInfo,
         * like those in createOrUpdateUsingJsonObject and insert, still succeed on a copy.
         */
        protected final ColumnInfo copy(boolean mutable) {
            return new CODSettingsAttributesColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be CODSettingsAttributesColumnInfo, or the casts throw
         * ClassCastException. Every key field has to be listed here; a field left out would keep
         * the Java default of 0 in copies made by the copy constructor.
         */
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            CODSettingsAttributesColumnInfo src = (CODSettingsAttributesColumnInfo)rawSrc;
            CODSettingsAttributesColumnInfo dst = (CODSettingsAttributesColumnInfo)rawDst;
            dst.idColKey = src.idColKey;
            dst.currencyTypeColKey = src.currencyTypeColKey;
            dst.transactionTypesColKey = src.transactionTypesColKey;
            dst.currencyNumericColKey = src.currencyNumericColKey;
            dst.currencyFormatColKey = src.currencyFormatColKey;
            dst.currencyDecimalCountColKey = src.currencyDecimalCountColKey;
            dst.checkboxMandatoryColKey = src.checkboxMandatoryColKey;
            dst.doubleUnitMeasureColKey = src.doubleUnitMeasureColKey;
            dst.activatePODSignatureColKey = src.activatePODSignatureColKey;
            dst.activatePODPhotoColKey = src.activatePODPhotoColKey;
            dst.cashModeColKey = src.cashModeColKey;
            dst.denominationsColKey = src.denominationsColKey;
        }
    }

    /**
     * Built once when the class is initialised, and handed to every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext. On a proxy that was never injected it stays null and
     * every accessor fails.
     */
    private CODSettingsAttributesColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row; every accessor goes through it. Its construction flag
     * decides whether setters write as defaults or as ordinary checked edits.
     */
    private ProxyState<CODSettingsAttributes> proxyState;
    /**
     * Wrapper over the row's transactionTypes list, built on the first realmGet$transactionTypes
     * call and returned unchanged on later calls.
     */
    private RealmList<String> transactionTypesRealmList;
    /**
     * Same lazy wrapper as transactionTypesRealmList, for the denominations column.
     */
    private RealmList<String> denominationsRealmList;
    private static final String NO_ALIAS = "";

    /**
     * proxyState must already have been set by realm$injectObjectContext when this runs, or the
     * call throws NullPointerException. After it, isUnderConstruction is false, so later setter
     * calls take the checked branch instead of the default-value branch.
     */
    me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value flag and the excluded field names from the
     * thread-local context into this proxy. The early return makes a second call a no-op, so a
     * proxy already bound to a row is never rebound. Callers set the context before constructing
     * and clear it afterwards, as newProxyInstance does.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so it holds the values that the caller's objectContext.set
        // placed on this same thread just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CODSettingsAttributesColumnInfo)context.getColumnInfo();
        this.proxyState = new ProxyState<CODSettingsAttributes>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // Copied now, while the proxy is being built, because the setters consult this flag only
        // as long as isUnderConstruction is true.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names are checked by the list setters, so list fields supplied elsewhere
        // are not given a default value first.
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$id() {
        // checkIfValid runs before the read in every accessor, so a closed realm or a wrong-thread
        // use is reported before the row is touched.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created. During construction the call is ignored
     * without a write; afterwards any call throws, even one passing the current value.
     */
    @Override
    public void realmSet$id(long value) {
        if (this.proxyState.isUnderConstruction()) {
            return;
        } else {
            // Validity is checked first, so a closed realm reports that problem rather than the
            // primary-key message.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$currencyType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.currencyTypeColKey);
    }

    /**
     * During construction a value is written only when defaults are accepted, and it goes straight
     * to the table marked as a default by the trailing true. Afterwards the realm is checked and
     * the row is written as an ordinary edit. Null clears this nullable column in both branches
     * instead of storing a string.
     */
    @Override
    public void realmSet$currencyType(String value) {
        if (this.proxyState.isUnderConstruction()) {
            // When defaults are off, for example while binding an existing row, the model's own
            // field initialisers reach this setter and must not overwrite the stored value.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.currencyTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.currencyTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.currencyTypeColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.currencyTypeColKey, value);
            }

        }
    }

    /**
     * Once built, the same RealmList is returned on each call, so edits made through it go
     * straight to the row's STRING_LIST column.
     */
    @Override
    public RealmList<String> realmGet$transactionTypes() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.transactionTypesRealmList != null) {
            return this.transactionTypesRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.transactionTypesColKey, RealmFieldType.STRING_LIST);
            this.transactionTypesRealmList = new RealmList(String.class, osList, this.proxyState.getRealm$realm());
            return this.transactionTypesRealmList;
        }
    }

    /**
     * Replaces the whole list. Existing entries are removed, then each item is appended in order,
     * and null items are kept as null entries: passing ["A", null, "B"] leaves exactly those three
     * entries. During construction nothing happens when defaults are off or when the name is in
     * the excluded fields.
     */
    @Override
    public void realmSet$transactionTypes(RealmList<String> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("transactionTypes")) {
                return;
            }
        }

        // A constructing proxy that passes both checks falls through to the same replace-all code
        // as an ordinary edit.
        this.proxyState.getRealm$realm().checkIfValid();
        OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.transactionTypesColKey, RealmFieldType.STRING_LIST);
        // The list is cleared before the null check, so passing null still empties the stored
        // list.
        osList.removeAll();
        if (value == null) {
            return;
        }

        // Iterates the argument before anything is stored, so value must not be the same RealmList
        // as the one being cleared, or it would already be empty here.
        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            String item = (String)iterator.next();
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }

    }

    @Override
    public long realmGet$currencyNumeric() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.currencyNumericColKey);
    }

    /**
     * Integer columns are required, so there is no null branch. The long is stored as given, over
     * its full range.
     */
    @Override
    public void realmSet$currencyNumeric(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // The row is reached through its table with the row key, so the value can carry the
            // default marker that Row.setLong cannot.
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.currencyNumericColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.currencyNumericColKey, value);
        }
    }

    @Override
    public long realmGet$currencyFormat() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.currencyFormatColKey);
    }

    /**
     * Same two-branch write path as realmSet$currencyNumeric, aimed at the currencyFormat column.
     */
    @Override
    public void realmSet$currencyFormat(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.currencyFormatColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.currencyFormatColKey, value);
        }
    }

    @Override
    public long realmGet$currencyDecimalCount() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.currencyDecimalCountColKey);
    }

    /**
     * Same path again for currencyDecimalCount. No range check is made here, so negative counts
     * are stored as given.
     */
    @Override
    public void realmSet$currencyDecimalCount(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.currencyDecimalCountColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.currencyDecimalCountColKey, value);
        }
    }

    /**
     * Reads a required boolean column, so there is no null state to report.
     */
    @Override
    public boolean realmGet$checkboxMandatory() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.checkboxMandatoryColKey);
    }

    /**
     * Same pattern as the integer setters: a default-marked table write during construction, a
     * checked row write afterwards.
     */
    @Override
    public void realmSet$checkboxMandatory(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.checkboxMandatoryColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.checkboxMandatoryColKey, value);
        }
    }

    @Override
    public boolean realmGet$doubleUnitMeasure() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.doubleUnitMeasureColKey);
    }

    /**
     * Same write path for doubleUnitMeasure; a proxy whose defaults are off ignores this during
     * construction.
     */
    @Override
    public void realmSet$doubleUnitMeasure(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.doubleUnitMeasureColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.doubleUnitMeasureColKey, value);
        }
    }

    @Override
    public boolean realmGet$activatePODSignature() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.activatePODSignatureColKey);
    }

    /**
     * Same write path for activatePODSignature.
     */
    @Override
    public void realmSet$activatePODSignature(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.activatePODSignatureColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.activatePODSignatureColKey, value);
        }
    }

    @Override
    public boolean realmGet$activatePODPhoto() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.activatePODPhotoColKey);
    }

    /**
     * Same write path for activatePODPhoto.
     */
    @Override
    public void realmSet$activatePODPhoto(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.activatePODPhotoColKey, row.getObjectKey(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.activatePODPhotoColKey, value);
        }
    }

    @Override
    public String realmGet$cashMode() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.cashModeColKey);
    }

    /**
     * Like realmSet$currencyType: null clears the nullable cashMode column, both during
     * construction and afterwards.
     */
    @Override
    public void realmSet$cashMode(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cashModeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.cashModeColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cashModeColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cashModeColKey, value);
            }

        }
    }

    /**
     * Lazily built wrapper like realmGet$transactionTypes. The first call after injection reads
     * the row's STRING_LIST column; later calls return the cached instance.
     */
    @Override
    public RealmList<String> realmGet$denominations() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.denominationsRealmList != null) {
            return this.denominationsRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.denominationsColKey, RealmFieldType.STRING_LIST);
            this.denominationsRealmList = new RealmList(String.class, osList, this.proxyState.getRealm$realm());
            return this.denominationsRealmList;
        }
    }

    /**
     * Same as realmSet$transactionTypes, for the denominations column, including the
     * excluded-field check that lets JSON import supply this list itself.
     */
    @Override
    public void realmSet$denominations(RealmList<String> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("denominations")) {
                return;
            }
        }

        this.proxyState.getRealm$realm().checkIfValid();
        OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.denominationsColKey, RealmFieldType.STRING_LIST);
        // Clearing comes before the null check, so null empties the list; for example a stored
        // ["10", "20"] becomes empty.
        osList.removeAll();
        if (value == null) {
            return;
        }

        Iterator iterator = value.iterator();

        while(iterator.hasNext()) {
            String item = (String)iterator.next();
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }

    }

    /**
     * Describes the table this type expects: id is the integer primary key, currencyType and
     * cashMode are nullable strings, the integers and booleans are required, and the two list
     * columns hold strings. The 12 given to the builder matches the twelve properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CODSettingsAttributes", false, 12, 0);
        // The three flags are primary key, indexed and required, in that order; only id sets the
        // first.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        // Not required, so null is a legal stored value, which the null branches of its setter
        // rely on.
        builder.addPersistedProperty("", "currencyType", RealmFieldType.STRING, false, false, false);
        // Value list of strings. The false leaves list elements nullable, which the setters need
        // when they call addNull.
        builder.addPersistedValueListProperty("", "transactionTypes", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "currencyNumeric", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "currencyFormat", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "currencyDecimalCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "checkboxMandatory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "doubleUnitMeasure", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "activatePODSignature", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "activatePODPhoto", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "cashMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedValueListProperty("", "denominations", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, so every caller shares one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh keys against the given schema, since each opened file has its own schema;
     * nothing is cached here.
     */
    public static CODSettingsAttributesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CODSettingsAttributesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CODSettingsAttributes";
    }

    /**
     * Imports one JSONObject. With update set and a non-null id that matches a row, a proxy for
     * that row is reused; otherwise a new object is created with the id as primary key, and a
     * missing id key throws. After that only keys present in the JSON are written, so absent keys
     * keep their stored or default values. For example {"id":7,"cashMode":null} against an
     * existing row 7 clears cashMode and leaves every other column as it was.
     */
    public static CODSettingsAttributes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Collects list fields that the JSON will supply, so that creating the object does not
        // first write defaults into them.
        List<String> excludeFields = new ArrayList(2);
        CODSettingsAttributes obj = null;
        if (update) {
            Table table = realm.getTable(CODSettingsAttributes.class);
            long pkColumnKey = ((CODSettingsAttributesColumnInfo)realm.getSchema().getColumnInfo(CODSettingsAttributes.class)).idColKey;

            long rowIndex;
            // A null id never matches a row, so update mode then falls through to creating a new
            // object with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            } else {
                rowIndex = -1L;
            }

            if (rowIndex != -1L) {
                // The proxy takes this row from the thread-local context. The finally block clears
                // the context even if construction throws, so a later proxy on this thread cannot
                // pick up this row.
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();

                try {
                    // Defaults are not accepted here, so the model's field initialisers cannot
                    // overwrite the stored row while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CODSettingsAttributes.class), false, Collections.emptyList());
                    obj = new me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is off or no row matched. The object is created with its primary key
        // at once, because id cannot be set afterwards.
        if (obj == null) {
            if (json.has("transactionTypes")) {
                excludeFields.add("transactionTypes");
            }

            if (json.has("denominations")) {
                excludeFields.add("denominations");
            }

            // The id key must be present, though its value may be null; createObjectInternal then
            // receives a null primary key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy)realm.createObjectInternal(CODSettingsAttributes.class, (Object)null, true, excludeFields);
                } else {
                    obj = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy)realm.createObjectInternal(CODSettingsAttributes.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here the object is fully constructed, so each setter below takes its checked,
        // non-default branch.
        me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)obj;
        if (json.has("currencyType")) {
            if (json.isNull("currencyType")) {
                objProxy.realmSet$currencyType((String)null);
            } else {
                objProxy.realmSet$currencyType(json.getString("currencyType"));
            }
        }

        // Called whether or not the key is present; how an absent or null list is handled is left
        // to ProxyUtils.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$transactionTypes(), json, "transactionTypes", update);
        // Required fields reject an explicit JSON null with IllegalArgumentException. Fields
        // already set earlier in this method, such as currencyType, stay written when that
        // happens.
        if (json.has("currencyNumeric")) {
            if (json.isNull("currencyNumeric")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyNumeric' to null.");
            }

            objProxy.realmSet$currencyNumeric(json.getLong("currencyNumeric"));
        }

        if (json.has("currencyFormat")) {
            if (json.isNull("currencyFormat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyFormat' to null.");
            }

            objProxy.realmSet$currencyFormat(json.getLong("currencyFormat"));
        }

        if (json.has("currencyDecimalCount")) {
            if (json.isNull("currencyDecimalCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyDecimalCount' to null.");
            }

            objProxy.realmSet$currencyDecimalCount(json.getLong("currencyDecimalCount"));
        }

        // Booleans follow the same rule: an absent key leaves the stored value, and a JSON null
        // throws.
        if (json.has("checkboxMandatory")) {
            if (json.isNull("checkboxMandatory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checkboxMandatory' to null.");
            }

            objProxy.realmSet$checkboxMandatory(json.getBoolean("checkboxMandatory"));
        }

        if (json.has("doubleUnitMeasure")) {
            if (json.isNull("doubleUnitMeasure")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'doubleUnitMeasure' to null.");
            }

            objProxy.realmSet$doubleUnitMeasure(json.getBoolean("doubleUnitMeasure"));
        }

        if (json.has("activatePODSignature")) {
            if (json.isNull("activatePODSignature")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activatePODSignature' to null.");
            }

            objProxy.realmSet$activatePODSignature(json.getBoolean("activatePODSignature"));
        }

        if (json.has("activatePODPhoto")) {
            if (json.isNull("activatePODPhoto")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activatePODPhoto' to null.");
            }

            objProxy.realmSet$activatePODPhoto(json.getBoolean("activatePODPhoto"));
        }

        // Nullable string: an explicit JSON null clears the stored value, unlike the required
        // fields above.
        if (json.has("cashMode")) {
            if (json.isNull("cashMode")) {
                objProxy.realmSet$cashMode((String)null);
            } else {
                objProxy.realmSet$cashMode(json.getString("cashMode"));
            }
        }

        // Handled last, like transactionTypes, through the shared list helper and the same update
        // flag.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$denominations(), json, "denominations", update);
        return obj;
    }

    /**
     * Reads a streamed JSON object into a new unmanaged model and only touches the realm at the
     * end through copyToRealmOrUpdate, so a failure partway through writes nothing to the realm.
     * Unknown names are skipped. A null on a required field, or a missing id, throws.
     */
    public static CODSettingsAttributes createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        CODSettingsAttributes obj = new CODSettingsAttributes();
        me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)obj;
        reader.beginObject();

        // The labeled break is the only way out of the nested loops, taken once the object has no
        // more names.
        readFields:
        while(true) {
            while(true) {
                if (!reader.hasNext()) {
                    break readFields;
                }

                String name = reader.nextName();
                if (name.equals("id")) {
                    // The null token is consumed before the exception is thrown, leaving the
                    // reader past that value.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                    }

                    objProxy.realmSet$id(reader.nextLong());
                    // Records that an id was seen. A second id key in the same object overwrites
                    // the first value.
                    jsonHasPrimaryKey = true;
                } else if (name.equals("currencyType")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        // The null token was skipped above, so the field is set without reading
                        // another value.
                        objProxy.realmSet$currencyType((String)null);
                    } else {
                        objProxy.realmSet$currencyType(reader.nextString());
                    }
                } else if (name.equals("transactionTypes")) {
                    // The list helper consumes the whole JSON array from the reader.
                    objProxy.realmSet$transactionTypes(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
                } else if (name.equals("currencyNumeric")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'currencyNumeric' to null.");
                    }

                    objProxy.realmSet$currencyNumeric(reader.nextLong());
                } else if (name.equals("currencyFormat")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'currencyFormat' to null.");
                    }

                    objProxy.realmSet$currencyFormat(reader.nextLong());
                } else if (name.equals("currencyDecimalCount")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'currencyDecimalCount' to null.");
                    }

                    objProxy.realmSet$currencyDecimalCount(reader.nextLong());
                } else if (name.equals("checkboxMandatory")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'checkboxMandatory' to null.");
                    }

                    objProxy.realmSet$checkboxMandatory(reader.nextBoolean());
                } else if (name.equals("doubleUnitMeasure")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'doubleUnitMeasure' to null.");
                    }

                    objProxy.realmSet$doubleUnitMeasure(reader.nextBoolean());
                } else if (name.equals("activatePODSignature")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'activatePODSignature' to null.");
                    }

                    objProxy.realmSet$activatePODSignature(reader.nextBoolean());
                } else if (name.equals("activatePODPhoto")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'activatePODPhoto' to null.");
                    }

                    objProxy.realmSet$activatePODPhoto(reader.nextBoolean());
                } else if (name.equals("cashMode")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objProxy.realmSet$cashMode((String)null);
                    } else {
                        objProxy.realmSet$cashMode(reader.nextString());
                    }
                } else if (name.equals("denominations")) {
                    objProxy.realmSet$denominations(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
                } else {
                    // An unknown name has its whole value skipped, including nested objects or
                    // arrays, so the next nextName call stays in step.
                    reader.skipValue();
                }
            }
        }

        reader.endObject();
        // the primary key must have been present in the JSON
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Upsert on id: an existing row with the same id is overwritten, otherwise a new row is
        // created.
        return (CODSettingsAttributes)realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row by setting the context, constructing, then clearing.
     * The column info is taken from the realm's schema rather than from the caller.
     */
    static me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Defaults off and no excluded fields, so construction only binds the row and changes none
        // of its columns.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CODSettingsAttributes.class), false, Collections.emptyList());
        me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy obj = new me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is a live, non-frozen proxy of a realm at the same path; a
     * proxy from another thread's realm throws. Otherwise cache is consulted, and in update mode
     * the id is looked up to either update the matching row or fall back to copy. Frozen proxies
     * are treated like plain objects and copied.
     */
    public static CODSettingsAttributes copyOrUpdate(Realm realm, CODSettingsAttributesColumnInfo columnInfo, CODSettingsAttributes object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // Same path means the same file, so the object is already stored there and no copy
                // is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for one whole operation, so an
        // object reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CODSettingsAttributes)cachedRealmObject;
        } else {
            CODSettingsAttributes realmObject = null;
            // canUpdate drops to false when no row has this id, turning the update into a plain
            // copy.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.getTable(CODSettingsAttributes.class);
                long pkColumnKey = columnInfo.idColKey;
                // Looks the source's id up in the primary-key column; -1 means no row holds it.
                long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        realmObject = new me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy();
                        // Cached before update runs, so the source maps to this row for the rest
                        // of the operation.
                        cache.put(object, (RealmObjectProxy)realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // When update was requested but no row matched, copy still receives update as true.
            return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from every field of newObject in one builder call, then wraps the row in a
     * proxy and caches it. A cache hit returns the earlier result without writing anything.
     */
    public static CODSettingsAttributes copy(Realm realm, CODSettingsAttributesColumnInfo columnInfo, CODSettingsAttributes newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CODSettingsAttributes)cachedRealmObject;
        } else {
            me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface unmanagedSource = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)newObject;
            Table table = realm.getTable(CODSettingsAttributes.class);
            // Values are gathered first and written together by createNewObject; flags are passed
            // to the builder and govern how it applies them.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
            builder.addString(columnInfo.currencyTypeColKey, unmanagedSource.realmGet$currencyType());
            builder.addStringList(columnInfo.transactionTypesColKey, unmanagedSource.realmGet$transactionTypes());
            builder.addInteger(columnInfo.currencyNumericColKey, unmanagedSource.realmGet$currencyNumeric());
            builder.addInteger(columnInfo.currencyFormatColKey, unmanagedSource.realmGet$currencyFormat());
            builder.addInteger(columnInfo.currencyDecimalCountColKey, unmanagedSource.realmGet$currencyDecimalCount());
            builder.addBoolean(columnInfo.checkboxMandatoryColKey, unmanagedSource.realmGet$checkboxMandatory());
            builder.addBoolean(columnInfo.doubleUnitMeasureColKey, unmanagedSource.realmGet$doubleUnitMeasure());
            builder.addBoolean(columnInfo.activatePODSignatureColKey, unmanagedSource.realmGet$activatePODSignature());
            builder.addBoolean(columnInfo.activatePODPhotoColKey, unmanagedSource.realmGet$activatePODPhoto());
            builder.addString(columnInfo.cashModeColKey, unmanagedSource.realmGet$cashMode());
            builder.addStringList(columnInfo.denominationsColKey, unmanagedSource.realmGet$denominations());
            // The row exists only from this call onward, so the proxy can be built only after it.
            Row row = builder.createNewObject();
            me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy managedCopy = newProxyInstance(realm, row);
            // Caching the new proxy lets later references to newObject in the same operation reuse
            // this row.
            cache.put(newObject, managedCopy);
            return managedCopy;
        }
    }

    /**
     * Writes one object straight into the table through native setters, without creating a proxy,
     * and returns the row key it used. An object already managed by a realm at the same path is
     * not written again and its existing key is returned. An existing row with the same id makes
     * this throw through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, CODSettingsAttributes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        // Table, native pointer and column info are looked up per call here; the batch form below
        // looks them up once.
        Table table = realm.getTable(CODSettingsAttributes.class);
        long tableNativePtr = table.getNativePtr();
        CODSettingsAttributesColumnInfo columnInfo = (CODSettingsAttributesColumnInfo)realm.getSchema().getColumnInfo(CODSettingsAttributes.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
        }

        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its primary key already set, so only the remaining columns
            // are written below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
        } else {
            // Reached when the id is already taken; this call throws, so the columns below are
            // never written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }

        // Cached as soon as the row exists, before the remaining columns are set.
        cache.put(object, rowIndex);
        String realmGet$currencyType = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyType();
        // Null strings are skipped rather than written, so the new row keeps the value it was
        // created with.
        if (realmGet$currencyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, realmGet$currencyType, false);
        }

        RealmList<String> transactionTypesList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$transactionTypes();
        // A null list leaves the new row's list as created; otherwise items are appended in order,
        // nulls included.
        if (transactionTypesList != null) {
            OsList transactionTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionTypesColKey);
            Iterator transactionTypesIterator = transactionTypesList.iterator();

            while(transactionTypesIterator.hasNext()) {
                String transactionTypesItem = (String)transactionTypesIterator.next();
                if (transactionTypesItem == null) {
                    transactionTypesOsList.addNull();
                } else {
                    transactionTypesOsList.addString(transactionTypesItem);
                }
            }
        }

        // The trailing false on each native setter writes the value as an ordinary value rather
        // than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyNumericColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyNumeric(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyFormatColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyFormat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyDecimalCountColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyDecimalCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkboxMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$checkboxMandatory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doubleUnitMeasureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$doubleUnitMeasure(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODSignatureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODSignature(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODPhotoColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODPhoto(), false);
        String realmGet$cashMode = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$cashMode();
        if (realmGet$cashMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashModeColKey, rowIndex, realmGet$cashMode, false);
        }

        RealmList<String> denominationsList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$denominations();
        if (denominationsList != null) {
            OsList denominationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.denominationsColKey);
            Iterator denominationsIterator = denominationsList.iterator();

            while(denominationsIterator.hasNext()) {
                String denominationsItem = (String)denominationsIterator.next();
                if (denominationsItem == null) {
                    denominationsOsList.addNull();
                } else {
                    denominationsOsList.addString(denominationsItem);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in cache are skipped, live proxies of a realm at the
     * same path only have their key recorded, and every other object gets a new row written column
     * by column. Table, pointer and column info are fetched once for the whole batch. A duplicate
     * id throws and stops the batch, and rows already written earlier in the batch stay written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CODSettingsAttributes.class);
        long tableNativePtr = table.getNativePtr();
        CODSettingsAttributesColumnInfo columnInfo = (CODSettingsAttributesColumnInfo)realm.getSchema().getColumnInfo(CODSettingsAttributes.class);
        long pkColumnKey = columnInfo.idColKey;

        while(true) {
            while(true) {
                CODSettingsAttributes object;
                // The inner loop skips objects the cache already holds, so an object repeated in
                // the iterator is written once.
                do {
                    if (!objects.hasNext()) {
                        // Returning here, when the iterator is exhausted, is the only normal way
                        // out of the outer loops.
                        return;
                    }

                    object = (CODSettingsAttributes)objects.next();
                } while(cache.containsKey(object));

                // Same test as the single insert: anything that is not a live proxy of a realm at
                // this path is written as a new row.
                if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = Table.NO_MATCH;
                    Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
                    }

                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }

                    // Cached before the other columns, as in the single insert, so the mapping
                    // exists even if a later write throws.
                    cache.put(object, rowIndex);
                    String realmGet$currencyType = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyType();
                    if (realmGet$currencyType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, realmGet$currencyType, false);
                    }

                    RealmList<String> transactionTypesList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$transactionTypes();
                    if (transactionTypesList != null) {
                        OsList transactionTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionTypesColKey);
                        Iterator transactionTypesIterator = transactionTypesList.iterator();

                        while(transactionTypesIterator.hasNext()) {
                            String transactionTypesItem = (String)transactionTypesIterator.next();
                            if (transactionTypesItem == null) {
                                transactionTypesOsList.addNull();
                            } else {
                                transactionTypesOsList.addString(transactionTypesItem);
                            }
                        }
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyNumericColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyNumeric(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyFormatColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyFormat(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyDecimalCountColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyDecimalCount(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.checkboxMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$checkboxMandatory(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doubleUnitMeasureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$doubleUnitMeasure(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODSignatureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODSignature(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODPhotoColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODPhoto(), false);
                    String realmGet$cashMode = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$cashMode();
                    if (realmGet$cashMode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.cashModeColKey, rowIndex, realmGet$cashMode, false);
                    }

                    RealmList<String> denominationsList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$denominations();
                    if (denominationsList != null) {
                        OsList denominationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.denominationsColKey);
                        Iterator denominationsIterator = denominationsList.iterator();

                        while(denominationsIterator.hasNext()) {
                            String denominationsItem = (String)denominationsIterator.next();
                            if (denominationsItem == null) {
                                denominationsOsList.addNull();
                            } else {
                                denominationsOsList.addString(denominationsItem);
                            }
                        }
                    }
                } else {
                    // A live proxy already in this realm contributes only its existing key;
                    // nothing is written for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of throwing. Every
     * column is written, including nulls and emptied lists, so the row ends up matching the object
     * rather than keeping old values next to the new ones.
     */
    public static long insertOrUpdate(Realm realm, CODSettingsAttributes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(CODSettingsAttributes.class);
        long tableNativePtr = table.getNativePtr();
        CODSettingsAttributesColumnInfo columnInfo = (CODSettingsAttributesColumnInfo)realm.getSchema().getColumnInfo(CODSettingsAttributes.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
        }

        // No match creates a row; a match is reused as is, without any duplicate check.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
        }

        cache.put(object, rowIndex);
        String realmGet$currencyType = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyType();
        if (realmGet$currencyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, realmGet$currencyType, false);
        } else {
            // An explicit null write, unlike insert, because a reused row may still hold an old
            // string that has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, false);
        }

        // The list handle is taken whether or not the object's list is null, so the stored list is
        // always cleared.
        OsList transactionTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionTypesColKey);
        // Clearing first stops old entries of a reused row from surviving: a stored ["x", "y"] and
        // an object list ["z"] end as just ["z"], and a null list ends empty.
        transactionTypesOsList.removeAll();
        RealmList<String> transactionTypesList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$transactionTypes();
        if (transactionTypesList != null) {
            Iterator transactionTypesIterator = transactionTypesList.iterator();

            while(transactionTypesIterator.hasNext()) {
                String transactionTypesItem = (String)transactionTypesIterator.next();
                if (transactionTypesItem == null) {
                    transactionTypesOsList.addNull();
                } else {
                    transactionTypesOsList.addString(transactionTypesItem);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.currencyNumericColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyNumeric(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyFormatColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyFormat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyDecimalCountColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyDecimalCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkboxMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$checkboxMandatory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doubleUnitMeasureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$doubleUnitMeasure(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODSignatureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODSignature(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODPhotoColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODPhoto(), false);
        String realmGet$cashMode = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$cashMode();
        if (realmGet$cashMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashModeColKey, rowIndex, realmGet$cashMode, false);
        } else {
            // Same reasoning as currencyType: a reused row must not keep an old cashMode.
            Table.nativeSetNull(tableNativePtr, columnInfo.cashModeColKey, rowIndex, false);
        }

        OsList denominationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.denominationsColKey);
        // Emptied before appending, so repeated calls with the same object do not pile up
        // duplicate denominations.
        denominationsOsList.removeAll();
        RealmList<String> denominationsList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$denominations();
        if (denominationsList != null) {
            Iterator denominationsIterator = denominationsList.iterator();

            while(denominationsIterator.hasNext()) {
                String denominationsItem = (String)denominationsIterator.next();
                if (denominationsItem == null) {
                    denominationsOsList.addNull();
                } else {
                    denominationsOsList.addString(denominationsItem);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-realm shortcut as the
     * batch insert. Every other object creates or fully overwrites the row holding its id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CODSettingsAttributes.class);
        long tableNativePtr = table.getNativePtr();
        CODSettingsAttributesColumnInfo columnInfo = (CODSettingsAttributesColumnInfo)realm.getSchema().getColumnInfo(CODSettingsAttributes.class);
        long pkColumnKey = columnInfo.idColKey;

        while(true) {
            while(true) {
                CODSettingsAttributes object;
                do {
                    if (!objects.hasNext()) {
                        return;
                    }

                    // Objects already cached are skipped, so an object that appears twice in the
                    // iterator is written only the first time.
                    object = (CODSettingsAttributes)objects.next();
                } while(cache.containsKey(object));

                if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
                    }

                    // A matched row is reused without error, which is what separates this from the
                    // batch insert.
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$id());
                    }

                    // The key is recorded for every written object, whether its row was just
                    // created or reused.
                    cache.put(object, rowIndex);
                    String realmGet$currencyType = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyType();
                    if (realmGet$currencyType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, realmGet$currencyType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.currencyTypeColKey, rowIndex, false);
                    }

                    OsList transactionTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionTypesColKey);
                    // Removing old entries before appending keeps an overwritten row from
                    // collecting items across calls.
                    transactionTypesOsList.removeAll();
                    RealmList<String> transactionTypesList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$transactionTypes();
                    if (transactionTypesList != null) {
                        Iterator transactionTypesIterator = transactionTypesList.iterator();

                        while(transactionTypesIterator.hasNext()) {
                            String transactionTypesItem = (String)transactionTypesIterator.next();
                            if (transactionTypesItem == null) {
                                transactionTypesOsList.addNull();
                            } else {
                                transactionTypesOsList.addString(transactionTypesItem);
                            }
                        }
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyNumericColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyNumeric(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyFormatColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyFormat(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.currencyDecimalCountColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$currencyDecimalCount(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.checkboxMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$checkboxMandatory(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doubleUnitMeasureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$doubleUnitMeasure(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODSignatureColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODSignature(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activatePODPhotoColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$activatePODPhoto(), false);
                    String realmGet$cashMode = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$cashMode();
                    if (realmGet$cashMode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.cashModeColKey, rowIndex, realmGet$cashMode, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.cashModeColKey, rowIndex, false);
                    }

                    OsList denominationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.denominationsColKey);
                    denominationsOsList.removeAll();
                    RealmList<String> denominationsList = ((me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)object).realmGet$denominations();
                    if (denominationsList != null) {
                        Iterator denominationsIterator = denominationsList.iterator();

                        while(denominationsIterator.hasNext()) {
                            String denominationsItem = (String)denominationsIterator.next();
                            if (denominationsItem == null) {
                                denominationsOsList.addNull();
                            } else {
                                denominationsOsList.addString(denominationsItem);
                            }
                        }
                    }
                } else {
                    // Same shortcut as the batch insert: the managed object's own key is recorded
                    // and no column is touched.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    /**
     * Reads a managed object into a new unmanaged CODSettingsAttributes, returning null for null
     * input or when currentDepth exceeds maxDepth. The cache records the shallowest depth each
     * source was copied at. For example, a source cached at minDepth 2 and reached again at depth
     * 1 has the same unmanaged instance refilled and minDepth set to 1; with maxDepth 0, a call at
     * depth 1 returns null.
     */
    public static CODSettingsAttributes createDetachedCopy(CODSettingsAttributes realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = (CacheData)cache.get(realmObject);
            CODSettingsAttributes unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new CODSettingsAttributes();
                // Registered before its fields are filled, so a path that leads back to this
                // source finds the entry instead of copying again.
                cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
            } else {
                // Already copied at this depth or a shallower one, so the existing copy is
                // returned as it is.
                if (currentDepth >= cachedObject.minDepth) {
                    return (CODSettingsAttributes)cachedObject.object;
                }

                unmanagedObject = (CODSettingsAttributes)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)unmanagedObject;
            me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface realmSource = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)realmObject;
            Realm realm = (Realm)((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
            unmanagedCopy.realmSet$id(realmSource.realmGet$id());
            unmanagedCopy.realmSet$currencyType(realmSource.realmGet$currencyType());
            // Lists are copied into fresh unmanaged RealmLists, so the detached copy no longer
            // follows later changes to the row.
            unmanagedCopy.realmSet$transactionTypes(new RealmList());
            unmanagedCopy.realmGet$transactionTypes().addAll(realmSource.realmGet$transactionTypes());
            unmanagedCopy.realmSet$currencyNumeric(realmSource.realmGet$currencyNumeric());
            unmanagedCopy.realmSet$currencyFormat(realmSource.realmGet$currencyFormat());
            unmanagedCopy.realmSet$currencyDecimalCount(realmSource.realmGet$currencyDecimalCount());
            unmanagedCopy.realmSet$checkboxMandatory(realmSource.realmGet$checkboxMandatory());
            unmanagedCopy.realmSet$doubleUnitMeasure(realmSource.realmGet$doubleUnitMeasure());
            unmanagedCopy.realmSet$activatePODSignature(realmSource.realmGet$activatePODSignature());
            unmanagedCopy.realmSet$activatePODPhoto(realmSource.realmGet$activatePODPhoto());
            unmanagedCopy.realmSet$cashMode(realmSource.realmGet$cashMode());
            unmanagedCopy.realmSet$denominations(new RealmList());
            unmanagedCopy.realmGet$denominations().addAll(realmSource.realmGet$denominations());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject through
     * updateExistingTopLevelObject, then returns realmObject, which now reads the new values. The
     * id written is the one copyOrUpdate already matched, so it equals the row's current key. Null
     * strings and lists are handed to the builder like any other value.
     */
    static CODSettingsAttributes update(Realm realm, CODSettingsAttributesColumnInfo columnInfo, CODSettingsAttributes realmObject, CODSettingsAttributes newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)realmObject;
        me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxyInterface)newObject;
        Table table = realm.getTable(CODSettingsAttributes.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.currencyTypeColKey, realmObjectSource.realmGet$currencyType());
        builder.addStringList(columnInfo.transactionTypesColKey, realmObjectSource.realmGet$transactionTypes());
        builder.addInteger(columnInfo.currencyNumericColKey, realmObjectSource.realmGet$currencyNumeric());
        builder.addInteger(columnInfo.currencyFormatColKey, realmObjectSource.realmGet$currencyFormat());
        builder.addInteger(columnInfo.currencyDecimalCountColKey, realmObjectSource.realmGet$currencyDecimalCount());
        builder.addBoolean(columnInfo.checkboxMandatoryColKey, realmObjectSource.realmGet$checkboxMandatory());
        builder.addBoolean(columnInfo.doubleUnitMeasureColKey, realmObjectSource.realmGet$doubleUnitMeasure());
        builder.addBoolean(columnInfo.activatePODSignatureColKey, realmObjectSource.realmGet$activatePODSignature());
        builder.addBoolean(columnInfo.activatePODPhotoColKey, realmObjectSource.realmGet$activatePODPhoto());
        builder.addString(columnInfo.cashModeColKey, realmObjectSource.realmGet$cashMode());
        builder.addStringList(columnInfo.denominationsColKey, realmObjectSource.realmGet$denominations());
        // Writes all collected values onto the existing row that has this id instead of creating a
        // new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted or closed object instead of reading it. Lists appear
     * only by size, so a list of three strings prints as RealmList<String>[3], and null strings
     * print as null.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("CODSettingsAttributes = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(this.realmGet$id());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{currencyType:");
            stringBuilder.append(this.realmGet$currencyType() != null ? this.realmGet$currencyType() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{transactionTypes:");
            stringBuilder.append("RealmList<String>[").append(this.realmGet$transactionTypes().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{currencyNumeric:");
            stringBuilder.append(this.realmGet$currencyNumeric());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{currencyFormat:");
            stringBuilder.append(this.realmGet$currencyFormat());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{currencyDecimalCount:");
            stringBuilder.append(this.realmGet$currencyDecimalCount());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{checkboxMandatory:");
            stringBuilder.append(this.realmGet$checkboxMandatory());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{doubleUnitMeasure:");
            stringBuilder.append(this.realmGet$doubleUnitMeasure());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{activatePODSignature:");
            stringBuilder.append(this.realmGet$activatePODSignature());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{activatePODPhoto:");
            stringBuilder.append(this.realmGet$activatePODPhoto());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{cashMode:");
            stringBuilder.append(this.realmGet$cashMode() != null ? this.realmGet$cashMode() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{denominations:");
            stringBuilder.append("RealmList<String>[").append(this.realmGet$denominations().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Returns the shared state; it is null before realm$injectObjectContext has run.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Mixes realm path, table name and row key, the identity that equals compares, so equal
     * proxies hash alike. The key's high and low 32 bits are folded by XOR: key 5 gives 5, and key
     * 4294967297 (2^32 + 1) gives 0.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        int result = 17;
        // 17 and 31 are the usual seed and multiplier, so each part changes the result in turn; a
        // null path or name adds 0.
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Two proxies are equal only when realm path, frozen state, version, table name and row key
     * all match. A plain CODSettingsAttributes is never equal to a proxy, because getClass must be
     * the same.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy aCODSettingsAttributes = (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy)o;
            BaseRealm otherRealm = this.proxyState.getRealm$realm();
            BaseRealm thisRealm = aCODSettingsAttributes.proxyState.getRealm$realm();
            String path1 = otherRealm.getPath();
            String path2 = thisRealm.getPath();
            if (path1 == null ? path2 != null : !path1.equals(path2)) {
                return false;
            } else if (otherRealm.isFrozen() != thisRealm.isFrozen()) {
                return false;
            } else if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String tableName1 = this.proxyState.getRow$realm().getTable().getName();
                String tableName2 = aCODSettingsAttributes.proxyState.getRow$realm().getTable().getName();
                if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) {
                    return false;
                } else {
                    // The last test: same realm state and table, so identity comes down to the row
                    // key.
                    return this.proxyState.getRow$realm().getObjectKey() == aCODSettingsAttributes.proxyState.getRow$realm().getObjectKey();
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Exposes the type's name in the schema as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CODSettingsAttributes";
    }
}
