/*
 * Binds the MileStoneEventCommonEntity model to a Realm table. A proxy subclass reads and writes
 * each field straight from a native Row, while the static methods move whole objects into and out
 * of that table. Column keys are resolved once per schema into
 * MileStoneEventCommonEntityColumnInfo and shared by the getters, setters and writers. Objects
 * enter the table through copyOrUpdate, copy and update (via OsObjectBuilder), insert and
 * insertOrUpdate (via native table calls) or the two JSON readers, and they leave it through
 * createDetachedCopy. For the filterGroupIds link, each path calls into the SubStatusGroupId
 * proxy's matching method when the linked object is not already cached. A new proxy needs the
 * thread's BaseRealm object context set before it is constructed and cleared afterward.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one MileStoneEventCommonEntity row. Every realmGet$ and realmSet$ accessor
 * checks that the owning Realm is valid and then goes through proxyState's Row, using keys from
 * columnInfo. The only field value held in Java is the cached groupIds list wrapper.
 */
public class me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy
    extends MileStoneEventCommonEntity
    implements RealmObjectProxy,
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface {

    /**
     * Holds the native column key of each of the twelve persisted properties, looked up once by
     * name so accessors never resolve names per call. If a property is added, its field, the
     * lookup in the schema constructor, the field-by-field copy and the count passed to super must
     * all change together, or a key stays unset.
     */
    static final class MileStoneEventCommonEntityColumnInfo extends ColumnInfo {
        long mileStoneEventIdColKey;
        long eventIdColKey;
        long eventNameColKey;
        long sequenceColKey;
        long eventTimeColKey;
        long eventCheckedColKey;
        long eventEnabledColKey;
        long eventMandatoryColKey;
        long eventStatusColKey;
        long eventTypeColKey;
        long groupIdsColKey;
        long filterGroupIdsColKey;

        /**
         * Resolves every key from the object schema named MileStoneEventCommonEntity. Each
         * addColumnDetails call gets the Java field name and the stored column name, which are
         * identical for all twelve properties here.
         */
        MileStoneEventCommonEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of twelve matches the number of addColumnDetails calls below.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MileStoneEventCommonEntity");
            this.mileStoneEventIdColKey = addColumnDetails("mileStoneEventId", "mileStoneEventId", objectSchemaInfo);
            this.eventIdColKey = addColumnDetails("eventId", "eventId", objectSchemaInfo);
            this.eventNameColKey = addColumnDetails("eventName", "eventName", objectSchemaInfo);
            this.sequenceColKey = addColumnDetails("sequence", "sequence", objectSchemaInfo);
            this.eventTimeColKey = addColumnDetails("eventTime", "eventTime", objectSchemaInfo);
            this.eventCheckedColKey = addColumnDetails("eventChecked", "eventChecked", objectSchemaInfo);
            this.eventEnabledColKey = addColumnDetails("eventEnabled", "eventEnabled", objectSchemaInfo);
            this.eventMandatoryColKey = addColumnDetails("eventMandatory", "eventMandatory", objectSchemaInfo);
            this.eventStatusColKey = addColumnDetails("eventStatus", "eventStatus", objectSchemaInfo);
            this.eventTypeColKey = addColumnDetails("eventType", "eventType", objectSchemaInfo);
            this.groupIdsColKey = addColumnDetails("groupIds", "groupIds", objectSchemaInfo);
            this.filterGroupIdsColKey = addColumnDetails("filterGroupIds", "filterGroupIds", objectSchemaInfo);
        }

        /**
         * Clones another column info with the mutable flag the caller chooses. super sets up the
         * shared state first, then copy fills in the twelve keys specific to this class.
         */
        MileStoneEventCommonEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used when ColumnInfo needs a separate mutable or immutable snapshot; it delegates to the
         * cloning constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MileStoneEventCommonEntityColumnInfo(this, mutable);
        }

        /**
         * Copies every key field from src to dst. Both arguments must be this subclass, or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MileStoneEventCommonEntityColumnInfo src = (MileStoneEventCommonEntityColumnInfo) rawSrc;
            final MileStoneEventCommonEntityColumnInfo dst = (MileStoneEventCommonEntityColumnInfo) rawDst;
            dst.mileStoneEventIdColKey = src.mileStoneEventIdColKey;
            dst.eventIdColKey = src.eventIdColKey;
            dst.eventNameColKey = src.eventNameColKey;
            dst.sequenceColKey = src.sequenceColKey;
            dst.eventTimeColKey = src.eventTimeColKey;
            dst.eventCheckedColKey = src.eventCheckedColKey;
            dst.eventEnabledColKey = src.eventEnabledColKey;
            dst.eventMandatoryColKey = src.eventMandatoryColKey;
            dst.eventStatusColKey = src.eventStatusColKey;
            dst.eventTypeColKey = src.eventTypeColKey;
            dst.groupIdsColKey = src.groupIdsColKey;
            dst.filterGroupIdsColKey = src.filterGroupIdsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller gets the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only by realm$injectObjectContext. It supplies the column keys that every accessor
     * passes to the Row.
     */
    private MileStoneEventCommonEntityColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and Row and records whether construction is still running,
     * which decides whether setters take the default-value path or write directly.
     */
    private ProxyState<MileStoneEventCommonEntity> proxyState;
    /**
     * Created lazily by realmGet$groupIds around the row's native string list, then reused by
     * later calls on the same proxy.
     */
    private RealmList<String> groupIdsRealmList;

    /**
     * Relies on proxyState having already been filled from the thread's object context when this
     * body runs, because it is dereferenced here. Each caller shown sets that context immediately
     * before constructing. Marking construction finished switches every setter from the
     * default-value path to direct writes.
     */
    me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, Row, column info, default-value flag and excluded field names from the
     * thread-local object context into a new ProxyState. The early return stops a second call from
     * replacing state that is already set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // BaseRealm.objectContext is per thread, so the context must have been set on the same
        // thread that constructs the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (MileStoneEventCommonEntityColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<MileStoneEventCommonEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column straight from the row. checkIfValid runs first, so a closed
     * Realm or a call from the wrong thread fails before any native access.
     */
    public long realmGet$mileStoneEventId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mileStoneEventIdColKey);
    }

    /**
     * Once construction has ended, any call throws RealmException, even when value equals the
     * stored key, because the method makes no comparison.
     */
    public void realmSet$mileStoneEventId(long value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is only taken while the object is being built
            return;
        }
        // Validity is checked before throwing, so a closed Realm reports that problem instead of
        // the primary key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'mileStoneEventId' cannot be changed after object was created.");
    }

    public int realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns are stored as long and narrowed back to int here, so a stored value
        // outside the int range would wrap. Values written through realmSet$eventId start as int
        // and always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventIdColKey);
    }

    /**
     * While the object is being built, the value is written only if the context accepts defaults.
     * In that case it goes through the table with the trailing true flag, which marks it as a
     * default value. If defaults are refused, the call does nothing. After construction, the value
     * goes straight to the row after a validity check.
     */
    public void realmSet$eventId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventIdColKey, (long) value);
    }

    /**
     * eventName is nullable in the expected schema, so a stored null comes back as null.
     */
    public String realmGet$eventName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventNameColKey);
    }

    /**
     * Null is routed to setNull on both the construction path and the normal path, so a null
     * string never reaches setString.
     */
    public void realmSet$eventName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventNameColKey, value);
    }

    public int realmGet$sequence() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int, as with eventId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sequenceColKey);
    }

    /**
     * Follows the same construction-time rule as realmSet$eventId: skipped when defaults are
     * refused, otherwise written as a flagged default.
     */
    public void realmSet$sequence(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sequenceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sequenceColKey, (long) value);
    }

    /**
     * Nullable string column, so a stored null comes back as null.
     */
    public String realmGet$eventTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTimeColKey);
    }

    /**
     * Same null handling as realmSet$eventName: on either path a null clears the column through
     * setNull.
     */
    public void realmSet$eventTime(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventTimeColKey, value);
    }

    /**
     * eventChecked is declared required in the expected schema, so the column holds a plain
     * boolean and needs no null check.
     */
    public boolean realmGet$eventChecked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventCheckedColKey);
    }

    /**
     * Construction rule as for realmSet$eventId, using the table's setBoolean with the default
     * flag.
     */
    public void realmSet$eventChecked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventCheckedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventCheckedColKey, value);
    }

    /**
     * Required boolean column, read directly from the row.
     */
    public boolean realmGet$eventEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventEnabledColKey);
    }

    /**
     * Same construction-time rule as the other scalar setters.
     */
    public void realmSet$eventEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventEnabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventEnabledColKey, value);
    }

    /**
     * Required boolean column, read directly from the row.
     */
    public boolean realmGet$eventMandatory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventMandatoryColKey);
    }

    /**
     * Same construction-time rule as the other scalar setters.
     */
    public void realmSet$eventMandatory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventMandatoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventMandatoryColKey, value);
    }

    public int realmGet$eventStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int, as with the other integer columns.
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventStatusColKey);
    }

    /**
     * Same construction-time rule as realmSet$eventId.
     */
    public void realmSet$eventStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventStatusColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventStatusColKey, (long) value);
    }

    public int realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int, as with the other integer columns.
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventTypeColKey);
    }

    /**
     * Same construction-time rule as realmSet$eventId.
     */
    public void realmSet$eventType(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventTypeColKey, (long) value);
    }

    /**
     * On the first call, builds a RealmList over the row's STRING_LIST column and keeps it in
     * groupIdsRealmList. Later calls return that same instance, so edits made through it act on
     * the stored list.
     */
    public RealmList<String> realmGet$groupIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groupIdsRealmList != null) {
            return groupIdsRealmList;
        } else {
            // The RealmFieldType argument must match the list type declared in the expected
            // schema, STRING_LIST.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
            groupIdsRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return groupIdsRealmList;
        }
    }

    /**
     * Replaces the stored list contents with value. During construction, the write is skipped when
     * defaults are refused or when groupIds is among the excluded fields. Otherwise it falls
     * through to the same full replacement used after construction, including the validity check.
     */
    public void realmSet$groupIds(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds groupIds here when its JSON carries that key, so
            // no default list is written before the JSON values are applied.
            if (proxyState.getExcludeFields$realm().contains("groupIds")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
        // Clearing before the loop makes this a full replacement, not an append. For example, a
        // stored list [a, b] with value [c] ends as [c]. If value is null, the list is left empty.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Elements are appended in iteration order, and null elements are kept as nulls through
        // addNull.
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Returns null when the link column is empty. Otherwise Realm.get wraps the linked
     * SubStatusGroupId row by its object key, with defaults off and no excluded fields.
     */
    public me.elnetix.beetrack2.models.SubStatusGroupId realmGet$filterGroupIds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.filterGroupIdsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(me.elnetix.beetrack2.models.SubStatusGroupId.class, proxyState.getRow$realm().getLink(columnInfo.filterGroupIdsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Stores a link to value's row, or clears the link when value is null. During construction, an
     * unmanaged value is first copied in with copyToRealmOrUpdate so there is a row to point at,
     * and the link is written with the default flag. After construction, no copy is made: value
     * goes straight to checkValidObject and its own row key is linked.
     */
    public void realmSet$filterGroupIds(me.elnetix.beetrack2.models.SubStatusGroupId value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        me.elnetix.beetrack2.models.SubStatusGroupId linkedObject = value;
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("filterGroupIds")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                linkedObject = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (linkedObject == null) {
                row.nullifyLink(columnInfo.filterGroupIdsColKey);
            } else {
                // The check runs after any copy, so the object tested is the managed one whose key
                // gets linked.
                proxyState.checkValidObject(linkedObject);
                row.getTable().setLink(columnInfo.filterGroupIdsColKey, row.getObjectKey(), ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // Validity of this proxy's Realm is checked before the link column is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (linkedObject == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.filterGroupIdsColKey);
            return;
        }
        proxyState.checkValidObject(linkedObject);
        proxyState.getRow$realm().setLink(columnInfo.filterGroupIdsColKey, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the twelve persisted properties with their type and the flags primary key, indexed
     * and required, in that order. mileStoneEventId is the required primary key, eventName and
     * eventTime are the only nullable scalar columns, groupIds is a string list, and
     * filterGroupIds links to SubStatusGroupId.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sizes the builder for twelve persisted properties and no computed ones. The count must
        // match the property calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MileStoneEventCommonEntity", false, 12, 0);
        builder.addPersistedProperty("", "mileStoneEventId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "eventId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sequence", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "eventChecked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "eventEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "eventMandatory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "eventStatus", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventType", RealmFieldType.INTEGER, false, false, true);
        // The final false allows null elements in the list, which matches the addNull calls in
        // every list writer here.
        builder.addPersistedValueListProperty("", "groupIds", RealmFieldType.STRING_LIST, false);
        // The link target is named by its schema class name. An object link column can be empty,
        // which the null branches of realmSet$filterGroupIds depend on.
        builder.addPersistedLinkProperty("", "filterGroupIds", RealmFieldType.OBJECT, "SubStatusGroupId");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an open Realm to resolve the column keys for that file.
     */
    public static MileStoneEventCommonEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MileStoneEventCommonEntityColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the class name used in the schema builder and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "MileStoneEventCommonEntity";
    }

    /**
     * Creates or updates a managed object from a JSONObject. With update true and a row already
     * holding the JSON's primary key, that row is wrapped and only keys present in the JSON are
     * written. Otherwise a new object is created with the JSON key. Example: with update true and
     * a row with key 7, the JSON {"mileStoneEventId":7,"eventName":null} clears eventName and
     * leaves every other column as it was.
     */
    @SuppressWarnings("cast")
    public static MileStoneEventCommonEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Collects the fields the JSON will set itself, so creation does not write defaults for
        // them. The capacity of two covers the only two fields that can be added.
        final List<String> excludeFields = new ArrayList<String>(2);
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MileStoneEventCommonEntity.class);
            long pkColumnKey = ((MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class)).mileStoneEventIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup and leaves rowIndex at NO_MATCH, so a new object is
            // created below.
            if (!json.isNull("mileStoneEventId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("mileStoneEventId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set just for the constructor, with defaults refused because
                    // the row already holds data. The finally block clears it even if construction
                    // throws, so it cannot carry over to the next proxy made on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            if (json.has("groupIds")) {
                excludeFields.add("groupIds");
            }
            if (json.has("filterGroupIds")) {
                excludeFields.add("filterGroupIds");
            }
            // A key that is present but null passes null as the primary key to
            // createObjectInternal. A missing key throws before anything is created.
            if (json.has("mileStoneEventId")) {
                if (json.isNull("mileStoneEventId")) {
                    obj = (io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy) realm.createObjectInternal(MileStoneEventCommonEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy) realm.createObjectInternal(MileStoneEventCommonEntity.class, json.getLong("mileStoneEventId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mileStoneEventId'.");
            }
        }
        // Fields are written through the proxy interface, so each setter's null and construction
        // rules apply to the JSON values.
        final me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) obj;
        // Each scalar key is applied only if present, so absent keys leave the column untouched. A
        // JSON null on a required int or boolean throws, after any earlier fields in this sequence
        // have already been written.
        if (json.has("eventId")) {
            if (json.isNull("eventId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
            } else {
                objProxy.realmSet$eventId((int) json.getInt("eventId"));
            }
        }
        // Nullable string: a JSON null clears the column instead of throwing.
        if (json.has("eventName")) {
            if (json.isNull("eventName")) {
                objProxy.realmSet$eventName(null);
            } else {
                objProxy.realmSet$eventName((java.lang.String) json.getString("eventName"));
            }
        }
        if (json.has("sequence")) {
            if (json.isNull("sequence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
            } else {
                objProxy.realmSet$sequence((int) json.getInt("sequence"));
            }
        }
        if (json.has("eventTime")) {
            if (json.isNull("eventTime")) {
                objProxy.realmSet$eventTime(null);
            } else {
                objProxy.realmSet$eventTime((java.lang.String) json.getString("eventTime"));
            }
        }
        if (json.has("eventChecked")) {
            if (json.isNull("eventChecked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventChecked' to null.");
            } else {
                objProxy.realmSet$eventChecked((boolean) json.getBoolean("eventChecked"));
            }
        }
        if (json.has("eventEnabled")) {
            if (json.isNull("eventEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventEnabled' to null.");
            } else {
                objProxy.realmSet$eventEnabled((boolean) json.getBoolean("eventEnabled"));
            }
        }
        if (json.has("eventMandatory")) {
            if (json.isNull("eventMandatory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventMandatory' to null.");
            } else {
                objProxy.realmSet$eventMandatory((boolean) json.getBoolean("eventMandatory"));
            }
        }
        if (json.has("eventStatus")) {
            if (json.isNull("eventStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventStatus' to null.");
            } else {
                objProxy.realmSet$eventStatus((int) json.getInt("eventStatus"));
            }
        }
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
            } else {
                objProxy.realmSet$eventType((int) json.getInt("eventType"));
            }
        }
        // The list, the whole JSON and the field name are handed to ProxyUtils, which decides how
        // a missing or null groupIds key is treated.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$groupIds(), json, "groupIds", update);
        if (json.has("filterGroupIds")) {
            if (json.isNull("filterGroupIds")) {
                objProxy.realmSet$filterGroupIds(null);
            } else {
                // The nested JSON object goes through the SubStatusGroupId proxy's own JSON reader
                // with the same update flag, and the result is then linked.
                me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("filterGroupIds"), update);
                objProxy.realmSet$filterGroupIds(filterGroupIdsObj);
            }
        }
        // Returns either the proxy wrapping the matched row or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an entity that is not yet in any Realm, then
     * copies it in with copyToRealmOrUpdate, so an existing row with the same primary key is
     * overwritten. Keys may appear in any order. Unknown keys are skipped, and a missing primary
     * key is detected only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static MileStoneEventCommonEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values are gathered on this detached entity and reach the table only through the final
        // copy.
        final MileStoneEventCommonEntity obj = new MileStoneEventCommonEntity();
        final me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether the key appeared at all. A present key with a JSON null value throws
        // immediately instead.
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mileStoneEventId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is already past
                    // the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mileStoneEventId' to null.");
                } else {
                    objProxy.realmSet$mileStoneEventId((long) reader.nextLong());
                }
                foundPrimaryKey = true;
            } else if (name.equals("eventId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
                } else {
                    objProxy.realmSet$eventId((int) reader.nextInt());
                }
            } else if (name.equals("eventName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventName(null);
                } else {
                    objProxy.realmSet$eventName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("sequence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
                } else {
                    objProxy.realmSet$sequence((int) reader.nextInt());
                }
            } else if (name.equals("eventTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventTime(null);
                } else {
                    objProxy.realmSet$eventTime((java.lang.String) reader.nextString());
                }
            } else if (name.equals("eventChecked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventChecked' to null.");
                } else {
                    objProxy.realmSet$eventChecked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("eventEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventEnabled' to null.");
                } else {
                    objProxy.realmSet$eventEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("eventMandatory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventMandatory' to null.");
                } else {
                    objProxy.realmSet$eventMandatory((boolean) reader.nextBoolean());
                }
            } else if (name.equals("eventStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventStatus' to null.");
                } else {
                    objProxy.realmSet$eventStatus((int) reader.nextInt());
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
                } else {
                    objProxy.realmSet$eventType((int) reader.nextInt());
                }
            } else if (name.equals("groupIds")) {
                // The helper consumes the groupIds value from the reader and returns the list,
                // which then replaces the entity's groupIds.
                objProxy.realmSet$groupIds(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("filterGroupIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$filterGroupIds(null);
                } else {
                    // The SubStatusGroupId proxy consumes the nested object from the same reader,
                    // so parsing resumes at the next key of this object.
                    me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$filterGroupIds(filterGroupIdsObj);
                }
            } else {
                // An unknown key's value is skipped whole, so extra JSON fields do not fail the
                // import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has consumed the full object even when this
        // throws.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mileStoneEventId'.");
        }
        // copyToRealmOrUpdate looks up the primary key and then either updates the matching row or
        // creates a new one.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Used by copy after OsObjectBuilder has created the row; the proxy returned has finished
     * construction.
     */
    static me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Wraps an existing row in a proxy without applying default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class), false, Collections.<String>emptyList());
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy obj = new me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for object. A non-frozen proxy already in this Realm's file is
     * returned unchanged, and one owned by another thread throws. Otherwise the cache is
     * consulted. With update true, a row holding the same primary key is wrapped and overwritten
     * by update. With no match, or with update false, copy creates a new row.
     */
    public static MileStoneEventCommonEntity copyOrUpdate(Realm realm, MileStoneEventCommonEntityColumnInfo columnInfo, MileStoneEventCommonEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path comparison, so a same-file object from
                // another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already managed here, so no copy
                // is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for one operation, so an object
        // reached twice produces a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MileStoneEventCommonEntity) cachedRealmObject;
        }
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(MileStoneEventCommonEntity.class);
            long pkColumnKey = columnInfo.mileStoneEventIdColKey;
            // The lookup uses the source's primary key value in the integer key column.
            long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy();
                    // Cached before update runs, so links that lead back to this object find the
                    // managed proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row holds this key, so the copy path creates one. The flag passed on is now
                // false, so linked objects are also copied without update.
                update = false;
            }
        }

        if (update) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's values. The scalars and the string list go into one
     * OsObjectBuilder, the row is wrapped in a proxy and cached, and only then is the
     * filterGroupIds link resolved. A cache hit returns the earlier result without creating
     * anything.
     */
    public static MileStoneEventCommonEntity copy(Realm realm, MileStoneEventCommonEntityColumnInfo columnInfo, MileStoneEventCommonEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MileStoneEventCommonEntity) cachedRealmObject;
        }
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        // The caller's import flags go to this builder and to any nested copy below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.mileStoneEventIdColKey, realmSource.realmGet$mileStoneEventId());
        builder.addInteger(columnInfo.eventIdColKey, realmSource.realmGet$eventId());
        builder.addString(columnInfo.eventNameColKey, realmSource.realmGet$eventName());
        builder.addInteger(columnInfo.sequenceColKey, realmSource.realmGet$sequence());
        builder.addString(columnInfo.eventTimeColKey, realmSource.realmGet$eventTime());
        builder.addBoolean(columnInfo.eventCheckedColKey, realmSource.realmGet$eventChecked());
        builder.addBoolean(columnInfo.eventEnabledColKey, realmSource.realmGet$eventEnabled());
        builder.addBoolean(columnInfo.eventMandatoryColKey, realmSource.realmGet$eventMandatory());
        builder.addInteger(columnInfo.eventStatusColKey, realmSource.realmGet$eventStatus());
        builder.addInteger(columnInfo.eventTypeColKey, realmSource.realmGet$eventType());
        builder.addStringList(columnInfo.groupIdsColKey, realmSource.realmGet$groupIds());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // The link is set through the managed proxy's setter, which after construction needs a
        // managed target. Both non-null branches supply one: a cached managed proxy or the result
        // of copyOrUpdate.
        me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = realmSource.realmGet$filterGroupIds();
        if (filterGroupIdsObj == null) {
            realmObjectCopy.realmSet$filterGroupIds(null);
        } else {
            me.elnetix.beetrack2.models.SubStatusGroupId cachefilterGroupIds = (me.elnetix.beetrack2.models.SubStatusGroupId) cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds != null) {
                realmObjectCopy.realmSet$filterGroupIds(cachefilterGroupIds);
            } else {
                // The caller's update flag, cache and flags are all passed on to the
                // SubStatusGroupId proxy.
                realmObjectCopy.realmSet$filterGroupIds(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.models.SubStatusGroupId.class), filterGroupIdsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into a new row with native table calls, without constructing a proxy, and
     * returns the row key. A non-frozen proxy already in this file is not written again, and its
     * own key is returned. A row that already holds the primary key causes
     * throwDuplicatePrimaryKeyException, which is where this method differs from insertOrUpdate.
     */
    public static long insert(Realm realm, MileStoneEventCommonEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventCommonEntityColumnInfo columnInfo = (MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class);
        long pkColumnKey = columnInfo.mileStoneEventIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId();
        if (primaryKeyValue != null) {
            // The key is looked up before creating the row, so a duplicate is detected before
            // anything is written.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the link is written, so a chain of links that returns to this object
        // reuses this row key instead of inserting again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventId(), false);
        String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventName();
        // For null, nothing is written, so the new row keeps whatever value the column starts
        // with.
        if (realmGet$eventName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$sequence(), false);
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventMandatory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventType(), false);

        RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$groupIds();
        // A null list writes nothing. Otherwise elements are appended in order, with nulls kept as
        // nulls.
        if (groupIdsList != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
            for (java.lang.String element : groupIdsList) {
                if (element == null) {
                    osList.addNull();
                } else {
                    osList.addString(element);
                }
            }
        }

        me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$filterGroupIds();
        if (filterGroupIdsObj != null) {
            // The shared cache means a SubStatusGroupId reached from several entities is passed to
            // that proxy's insert only while it is still uncached.
            Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds == null) {
                cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, filterGroupIdsObj, cache);
            }
            // The final false writes the link as an ordinary value rather than a flagged default.
            Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
        }
        return rowIndex;
    }

    /**
     * Performs the same per-object steps as the single insert, but fetches the table, native
     * pointer and column info once for the whole iterator. Objects already in the cache are
     * skipped entirely, and managed objects from this file only record their existing key. As a
     * result, one instance listed twice is written once.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventCommonEntityColumnInfo columnInfo = (MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class);
        long pkColumnKey = columnInfo.mileStoneEventIdColKey;
        while (objects.hasNext()) {
            MileStoneEventCommonEntity object = (MileStoneEventCommonEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
                } else {
                    // A second, distinct object whose key is already in the table throws here,
                    // including when that key was inserted earlier in this same loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventId(), false);
                String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventName();
                if (realmGet$eventName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$sequence(), false);
                String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventTime();
                if (realmGet$eventTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventChecked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventMandatory(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventType(), false);

                RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$groupIds();
                if (groupIdsList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
                    for (java.lang.String element : groupIdsList) {
                        if (element == null) {
                            osList.addNull();
                        } else {
                            osList.addString(element);
                        }
                    }
                }

                me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$filterGroupIds();
                if (filterGroupIdsObj != null) {
                    Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
                    if (cachefilterGroupIds == null) {
                        cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, filterGroupIdsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same primary key is reused and every
     * column is overwritten. Nulls are written explicitly, the list is cleared before refilling,
     * and a null link is nullified, so no value from the row's previous state remains.
     */
    public static long insertOrUpdate(Realm realm, MileStoneEventCommonEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventCommonEntityColumnInfo columnInfo = (MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class);
        long pkColumnKey = columnInfo.mileStoneEventIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
        }
        // There is no else branch: a matching row is kept and overwritten instead of raising a
        // duplicate-key error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventId(), false);
        String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventName();
        if (realmGet$eventName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
        } else {
            // The row may be an existing one with an old string, so null has to be written to
            // clear it. insert can skip this step because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.eventNameColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$sequence(), false);
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventMandatory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventType(), false);

        // The list is cleared first so the result equals the source list exactly, even when the
        // row already had elements. A null source list leaves it empty.
        OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
        groupIdsOsList.removeAll();
        RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$groupIds();
        if (groupIdsList != null) {
            for (java.lang.String element : groupIdsList) {
                if (element == null) {
                    groupIdsOsList.addNull();
                } else {
                    groupIdsOsList.addString(element);
                }
            }
        }

        me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$filterGroupIds();
        if (filterGroupIdsObj != null) {
            Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds == null) {
                // The nested call is SubStatusGroupId's insertOrUpdate, which matches this
                // method's overwrite behaviour.
                cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, filterGroupIdsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
        } else {
            // Clears any link left from the row's earlier state when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Column info and the table pointer are resolved once. Cached
     * objects are skipped, and managed objects from this file only record their key. Every other
     * object creates or overwrites its row as in the single form. Two distinct objects with the
     * same key both write to one row, and the later one's values remain.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventCommonEntityColumnInfo columnInfo = (MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class);
        long pkColumnKey = columnInfo.mileStoneEventIdColKey;
        while (objects.hasNext()) {
            MileStoneEventCommonEntity object = (MileStoneEventCommonEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$mileStoneEventId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventId(), false);
                String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventName();
                if (realmGet$eventName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventNameColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$sequence(), false);
                String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventTime();
                if (realmGet$eventTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventChecked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventMandatory(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$eventType(), false);

                OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
                groupIdsOsList.removeAll();
                RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$groupIds();
                if (groupIdsList != null) {
                    for (java.lang.String item : groupIdsList) {
                        if (item == null) {
                            groupIdsOsList.addNull();
                        } else {
                            groupIdsOsList.addString(item);
                        }
                    }
                }

                me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) object).realmGet$filterGroupIds();
                if (filterGroupIdsObj != null) {
                    Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
                    if (cachefilterGroupIds == null) {
                        cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, filterGroupIdsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. It copies the scalars and the string list and
     * recurses into filterGroupIds one level deeper. It returns null for a null input or once
     * currentDepth exceeds maxDepth. Example: with maxDepth 2, a call at depth 3 returns null at
     * once, while a call at depth 2 still copies this object and requests its link at depth 3.
     */
    public static MileStoneEventCommonEntity createDetachedCopy(MileStoneEventCommonEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed on the managed source, so each source yields one unmanaged object per
        // call tree, and shared or circular references stay shared in the copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MileStoneEventCommonEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MileStoneEventCommonEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same depth or deeper than before, so the earlier copy already
                // holds as much of the graph as this visit could reach.
                return (MileStoneEventCommonEntity)cachedObject.object;
            }
            // Reached closer to the root than before: the same unmanaged instance is refilled and
            // the lower depth is recorded, so its links can now be followed further. Any reference
            // handed out earlier sees the deeper copy.
            unmanagedObject = (MileStoneEventCommonEntity)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of mileStoneEventId
        unmanagedCopy.realmSet$mileStoneEventId(realmSource.realmGet$mileStoneEventId());
        // Deep copy of eventId
        unmanagedCopy.realmSet$eventId(realmSource.realmGet$eventId());
        // Deep copy of eventName
        unmanagedCopy.realmSet$eventName(realmSource.realmGet$eventName());
        // Deep copy of sequence
        unmanagedCopy.realmSet$sequence(realmSource.realmGet$sequence());
        // Deep copy of eventTime
        unmanagedCopy.realmSet$eventTime(realmSource.realmGet$eventTime());
        // Deep copy of eventChecked
        unmanagedCopy.realmSet$eventChecked(realmSource.realmGet$eventChecked());
        // Deep copy of eventEnabled
        unmanagedCopy.realmSet$eventEnabled(realmSource.realmGet$eventEnabled());
        // Deep copy of eventMandatory
        unmanagedCopy.realmSet$eventMandatory(realmSource.realmGet$eventMandatory());
        // Deep copy of eventStatus
        unmanagedCopy.realmSet$eventStatus(realmSource.realmGet$eventStatus());
        // Deep copy of eventType
        unmanagedCopy.realmSet$eventType(realmSource.realmGet$eventType());
        // Deep copy of groupIds
        unmanagedCopy.realmSet$groupIds(new io.realm.RealmList<java.lang.String>());
        // The fresh list receives every source element, so the unmanaged copy owns its own list
        // rather than the managed one.
        unmanagedCopy.realmGet$groupIds().addAll(realmSource.realmGet$groupIds());

        // Deep copy of filterGroupIds
        unmanagedCopy.realmSet$filterGroupIds(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createDetachedCopy(realmSource.realmGet$filterGroupIds(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, including the
     * primary key and an empty link when the source has none, in one builder pass. realmObject
     * itself is returned. A linked object not yet in the cache goes through copyOrUpdate with
     * update forced to true.
     */
    static MileStoneEventCommonEntity update(Realm realm, MileStoneEventCommonEntityColumnInfo columnInfo, MileStoneEventCommonEntity realmObject, MileStoneEventCommonEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(MileStoneEventCommonEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is written with the same value that copyOrUpdate used to find this row.
        builder.addInteger(columnInfo.mileStoneEventIdColKey, realmObjectSource.realmGet$mileStoneEventId());
        builder.addInteger(columnInfo.eventIdColKey, realmObjectSource.realmGet$eventId());
        builder.addString(columnInfo.eventNameColKey, realmObjectSource.realmGet$eventName());
        builder.addInteger(columnInfo.sequenceColKey, realmObjectSource.realmGet$sequence());
        builder.addString(columnInfo.eventTimeColKey, realmObjectSource.realmGet$eventTime());
        builder.addBoolean(columnInfo.eventCheckedColKey, realmObjectSource.realmGet$eventChecked());
        builder.addBoolean(columnInfo.eventEnabledColKey, realmObjectSource.realmGet$eventEnabled());
        builder.addBoolean(columnInfo.eventMandatoryColKey, realmObjectSource.realmGet$eventMandatory());
        builder.addInteger(columnInfo.eventStatusColKey, realmObjectSource.realmGet$eventStatus());
        builder.addInteger(columnInfo.eventTypeColKey, realmObjectSource.realmGet$eventType());
        builder.addStringList(columnInfo.groupIdsColKey, realmObjectSource.realmGet$groupIds());

        // A null source link is written as null through the builder, so any link the row held
        // before is cleared.
        me.elnetix.beetrack2.models.SubStatusGroupId filterGroupIdsObj = realmObjectSource.realmGet$filterGroupIds();
        if (filterGroupIdsObj == null) {
            builder.addNull(columnInfo.filterGroupIdsColKey);
        } else {
            me.elnetix.beetrack2.models.SubStatusGroupId cachefilterGroupIds = (me.elnetix.beetrack2.models.SubStatusGroupId) cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds != null) {
                builder.addObject(columnInfo.filterGroupIdsColKey, cachefilterGroupIds);
            } else {
                builder.addObject(columnInfo.filterGroupIdsColKey, me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.models.SubStatusGroupId.class), filterGroupIdsObj, true, cache, flags));
            }
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Exposes proxyState to Realm internals and to the static methods here, which read the Realm
     * and Row from it to recognise objects that are already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the object key, all of which equals also
     * requires to match, so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the upper 32 bits of the key into the lower ones. For example, key 5 contributes
        // 5, and key 4294967296 (two to the 32nd) contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class, belong to the same Realm file,
     * agree on frozen state and on the shared Realm version, and point at the same table and
     * object key. Field values are never compared. A frozen snapshot of a row therefore differs
     * from the live object for that row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy aMileStoneEventCommonEntity = (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aMileStoneEventCommonEntity.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The versions must match too, so the same row read at two different versions counts as
        // two different objects.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMileStoneEventCommonEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The last test is the object key. Everything before it establishes that both keys come
        // from the same file, version and table.
        if (proxyState.getRow$realm().getObjectKey() != aMileStoneEventCommonEntity.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Exposes the schema class name as a compile-time constant. It must stay equal to the value
     * returned by getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MileStoneEventCommonEntity";
    }
}
