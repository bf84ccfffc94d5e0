/*
 * Binds the MileStoneEventEntity model to Realm storage. The proxy subclass overrides every
 * realmGet$/realmSet$ accessor so that reads and writes go to a native row instead of Java fields.
 * Static helpers describe the expected table schema, create or update rows from JSON objects and
 * streams, copy or insert unmanaged objects into a Realm, and make detached unmanaged copies.
 * Every accessor goes through the ProxyState, which holds the Realm, the row, the default-value
 * flag and the excluded fields, and through MileStoneEventEntityColumnInfo, which maps each field
 * to a column key. mileStoneId is the primary key: insert rejects a duplicate, while
 * insertOrUpdate, update and the JSON update path overwrite the matching row. The filterGroupIds
 * link is handed to the SubStatusGroupId proxy helpers together with the same cache map, so a
 * shared or cyclic reference is processed once.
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

import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.models.SubStatusGroupId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy used for managed MileStoneEventEntity objects. It also implements the proxy interface, so
 * the static helpers can call realmGet$/realmSet$ through one type on both managed proxies and
 * plain entities, as the casts of unmanaged entities below show.
 */
@SuppressWarnings("all")
public class me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy extends MileStoneEventEntity
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface {

    /**
     * Holds the column key of each of the 13 persisted fields, resolved from a schema, so that
     * accessors never look a column up by name at call time.
     */
    static final class MileStoneEventEntityColumnInfo extends ColumnInfo {
        /**
         * These keys are filled in by the constructor and passed to every Row and Table call in
         * this class. The set of fields must stay in step with the properties declared in
         * createExpectedObjectSchemaInfo.
         */
        long mileStoneIdColKey;
        long dispatchWebIdColKey;
        long eventIdColKey;
        long eventNameColKey;
        long eventTimeColKey;
        long eventCheckedColKey;
        long eventEnabledColKey;
        long eventMandatoryColKey;
        long sequenceColKey;
        long eventStatusColKey;
        long eventTypeColKey;
        long groupIdsColKey;
        long filterGroupIdsColKey;

        /**
         * Resolves each key from the MileStoneEventEntity object schema. Every field is registered
         * with the same string for both name arguments.
         */
        MileStoneEventEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 13 matches the number of addColumnDetails calls below, so adding a
            // field means changing both.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MileStoneEventEntity");
            this.mileStoneIdColKey = this.addColumnDetails("mileStoneId", "mileStoneId", objectSchemaInfo);
            this.dispatchWebIdColKey = this.addColumnDetails("dispatchWebId", "dispatchWebId", objectSchemaInfo);
            this.eventIdColKey = this.addColumnDetails("eventId", "eventId", objectSchemaInfo);
            this.eventNameColKey = this.addColumnDetails("eventName", "eventName", objectSchemaInfo);
            this.eventTimeColKey = this.addColumnDetails("eventTime", "eventTime", objectSchemaInfo);
            this.eventCheckedColKey = this.addColumnDetails("eventChecked", "eventChecked", objectSchemaInfo);
            this.eventEnabledColKey = this.addColumnDetails("eventEnabled", "eventEnabled", objectSchemaInfo);
            this.eventMandatoryColKey = this.addColumnDetails("eventMandatory", "eventMandatory", objectSchemaInfo);
            this.sequenceColKey = this.addColumnDetails("sequence", "sequence", objectSchemaInfo);
            this.eventStatusColKey = this.addColumnDetails("eventStatus", "eventStatus", objectSchemaInfo);
            this.eventTypeColKey = this.addColumnDetails("eventType", "eventType", objectSchemaInfo);
            this.groupIdsColKey = this.addColumnDetails("groupIds", "groupIds", objectSchemaInfo);
            this.filterGroupIdsColKey = this.addColumnDetails("filterGroupIds", "filterGroupIds", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutability flag, and
         * copy(src, this) then copies the subclass keys.
         */
        MileStoneEventEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance holding the same keys, mutable or not as requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MileStoneEventEntityColumnInfo(this, mutable);
        }

        /**
         * Copies every subclass key from src to dst. Both arguments must be
         * MileStoneEventEntityColumnInfo, or the casts throw ClassCastException. A new key field
         * has to be added here as well; otherwise copies would keep it at zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MileStoneEventEntityColumnInfo src = (MileStoneEventEntityColumnInfo) rawSrc;
            final MileStoneEventEntityColumnInfo dst = (MileStoneEventEntityColumnInfo) rawDst;
            dst.mileStoneIdColKey = src.mileStoneIdColKey;
            dst.dispatchWebIdColKey = src.dispatchWebIdColKey;
            dst.eventIdColKey = src.eventIdColKey;
            dst.eventNameColKey = src.eventNameColKey;
            dst.eventTimeColKey = src.eventTimeColKey;
            dst.eventCheckedColKey = src.eventCheckedColKey;
            dst.eventEnabledColKey = src.eventEnabledColKey;
            dst.eventMandatoryColKey = src.eventMandatoryColKey;
            dst.sequenceColKey = src.sequenceColKey;
            dst.eventStatusColKey = src.eventStatusColKey;
            dst.eventTypeColKey = src.eventTypeColKey;
            dst.groupIdsColKey = src.groupIdsColKey;
            dst.filterGroupIdsColKey = src.filterGroupIdsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set together with proxyState in realm$injectObjectContext. Every accessor reads its column
     * keys from this field.
     */
    private MileStoneEventEntityColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It carries the Realm, the row, the default-value
     * flag and the excluded fields that every accessor consults.
     */
    private ProxyState<MileStoneEventEntity> proxyState;
    /**
     * Lazily created wrapper around the native groupIds list. It is cached so that repeated
     * realmGet$groupIds calls return the same RealmList.
     */
    private RealmList<String> groupIdsRealmList;

    /**
     * Package-private, so instances are created only by this class's helpers, each of which fills
     * the thread-local object context first. proxyState must already be set when this constructor
     * body runs. Marking construction finished switches the setters from their construction
     * branch, which writes defaults, to the normal branch, which validates the Realm.
     */
    me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The early return means only the
     * first call reads the context; later calls change nothing.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller fills this context just before constructing the proxy and clears it
        // afterwards, so it must be read during construction and not later.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MileStoneEventEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MileStoneEventEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first checks that the Realm is still valid and then reads the column directly
     * from the row. No value is kept in a Java field.
     */
    @SuppressWarnings("cast")
    public long realmGet$mileStoneId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mileStoneIdColKey);
    }

    /**
     * During construction the call is ignored, because the key was already supplied when the row
     * was created. After construction any call throws, which makes the primary key fixed for the
     * life of the object.
     */
    public void realmSet$mileStoneId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // This is a primary key field and can only be set once per object.
        throw new RealmException("Primary key field 'mileStoneId' cannot be changed after object was created.");
    }

    /**
     * Stored as a 64-bit integer column and narrowed to int on read. The setters here take an int,
     * so values they write round-trip exactly.
     */
    @SuppressWarnings("cast")
    public int realmGet$dispatchWebId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchWebIdColKey);
    }

    /**
     * Every scalar setter follows this pattern. While the object is under construction, the value
     * is written only if default values are accepted, through the table-level call with its
     * default flag set to true. After construction the Realm is validated and the row is written
     * directly.
     */
    public void realmSet$dispatchWebId(int value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are refused, the value passed during construction is dropped and the
            // row keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchWebIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The widening cast is needed because the row stores every integer column as a long.
        proxyState.getRow$realm().setLong(columnInfo.dispatchWebIdColKey, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventIdColKey);
    }

    public void realmSet$eventId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventIdColKey, (long) value);
    }

    /**
     * Returns null when the column holds null, because eventName is declared as not required.
     */
    public String realmGet$eventName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.eventNameColKey);
    }

    /**
     * Nullable string column: null is stored as an explicit null rather than rejected, both during
     * and after construction.
     */
    public void realmSet$eventName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null check comes first because null and non-null strings use different table
            // calls.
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

    public String realmGet$eventTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.eventTimeColKey);
    }

    /**
     * Same nullable-string handling as realmSet$eventName, applied to the eventTime column.
     */
    public void realmSet$eventTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * The boolean columns use the same get and set pattern as the integer ones, with getBoolean
     * and setBoolean.
     */
    public boolean realmGet$eventChecked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventCheckedColKey);
    }

    /**
     * Under construction the write carries the default flag, as in the integer setters.
     */
    public void realmSet$eventChecked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventCheckedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventCheckedColKey, value);
    }

    public boolean realmGet$eventEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventEnabledColKey);
    }

    public void realmSet$eventEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventEnabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventEnabledColKey, value);
    }

    public boolean realmGet$eventMandatory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventMandatoryColKey);
    }

    public void realmSet$eventMandatory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventMandatoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventMandatoryColKey, value);
    }

    /**
     * sequence, eventStatus and eventType use the same int-over-long storage as dispatchWebId.
     */
    @SuppressWarnings("cast")
    public int realmGet$sequence() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sequenceColKey);
    }

    public void realmSet$sequence(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sequenceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sequenceColKey, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$eventStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventStatusColKey);
    }

    public void realmSet$eventStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventStatusColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventStatusColKey, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventTypeColKey);
    }

    public void realmSet$eventType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventTypeColKey, (long) value);
    }

    /**
     * Returns a live RealmList backed by the row's string list, so changes to it are written to
     * the Realm. realmSet$groupIds refills the native list of the same column and does not replace
     * this cached wrapper.
     */
    public RealmList<String> realmGet$groupIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groupIdsRealmList != null) {
            return groupIdsRealmList;
        } else {
            // The list is fetched from the row only on the first call and is then kept in
            // groupIdsRealmList.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
            groupIdsRealmList = new RealmList<>(String.class, osList, proxyState.getRealm$realm());
            return groupIdsRealmList;
        }
    }

    /**
     * Replaces the contents of the list, not the list itself: the native list is cleared and then
     * refilled from value, keeping null elements as nulls. During construction the call is skipped
     * when defaults are refused, or when groupIds is among the excluded fields, which the JSON
     * path arranges when its input has that key. Otherwise construction falls through to the same
     * clear-and-fill.
     */
    public void realmSet$groupIds(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("groupIds")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.groupIdsColKey, RealmFieldType.STRING_LIST);
        // The list is cleared before the null check, so a null argument leaves an empty list.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String listItem: value) {
            if (listItem == null) {
                osList.addNull();
            } else {
                osList.addString(listItem);
            }
        }
    }

    /**
     * Returns null when the link is unset. Otherwise it builds a SubStatusGroupId object for the
     * linked row, without accepting defaults and with no excluded fields.
     */
    public SubStatusGroupId realmGet$filterGroupIds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.filterGroupIdsColKey)) {
            return null;
        }
        // getLink returns the object key of the target row in the SubStatusGroupId table, and the
        // Realm turns that key into an object.
        return proxyState.getRealm$realm().get(SubStatusGroupId.class, proxyState.getRow$realm().getLink(columnInfo.filterGroupIdsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the link to a SubStatusGroupId. Before a non-null link is written, the target
     * is passed to proxyState.checkValidObject.
     */
    public void realmSet$filterGroupIds(SubStatusGroupId value) {
        // The cast is done up front because copyToRealmOrUpdate below is a Realm method.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // filterGroupIds is excluded when the JSON input carries it, so that its default is
            // not written before the JSON value arrives.
            if (proxyState.getExcludeFields$realm().contains("filterGroupIds")) {
                return;
            }
            // During construction an unmanaged target is first copied into the Realm, updating any
            // object with the same primary key, so that the link can point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.filterGroupIdsColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The link stores the target's object key, and the default flag is set because this
            // happens under construction.
            row.getTable().setLink(columnInfo.filterGroupIdsColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        // After construction no copy is made. A non-null value goes straight to checkValidObject
        // and is then linked by its object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.filterGroupIdsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.filterGroupIdsColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the table layout this class expects. The capacity 13 matches the properties added
     * below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MileStoneEventEntity", false, 13, 0);
        // mileStoneId is the primary key. The two string columns are marked not required, which
        // allows null; every other scalar is required.
        builder.addPersistedProperty("", "mileStoneId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "dispatchWebId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "eventTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "eventChecked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "eventEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "eventMandatory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "sequence", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventStatus", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "eventType", RealmFieldType.INTEGER, false, false, true);
        // A list of strings whose elements may be null, which matches the addNull calls in the
        // setters and insert helpers.
        builder.addPersistedValueListProperty("", "groupIds", RealmFieldType.STRING_LIST, false);
        // A single link that points into the SubStatusGroupId table.
        builder.addPersistedLinkProperty("", "filterGroupIds", RealmFieldType.OBJECT, "SubStatusGroupId");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the key table from the schema passed in. Keys always come from that schema and are
     * never fixed in this class.
     */
    public static MileStoneEventEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MileStoneEventEntityColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MileStoneEventEntity";
    }

    /**
     * Name of the table this class maps to; it is the same literal used in the schema and
     * ColumnInfo lookups above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MileStoneEventEntity";
    }

    /**
     * Creates or updates a managed object from a JSONObject. With update true, an existing row
     * with the same mileStoneId is wrapped and its fields are overwritten; otherwise a new row is
     * created with that key. A field missing from the JSON is left unchanged on an existing row.
     * An explicit null for a non-nullable field throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static MileStoneEventEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of fields whose defaults must not be written when a new object is created, because
        // the JSON will supply them. The capacity 2 covers the list field and the link field.
        final List<String> excludeFields = new ArrayList<String>(2);
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MileStoneEventEntity.class);
            long pkColumnKey = ((MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class)).mileStoneIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key. In either case
            // no lookup happens and the creation branch below runs, which throws when the key is
            // missing.
            if (!json.isNull("mileStoneId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("mileStoneId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row is wrapped with defaults refused, so constructing the proxy
                    // does not overwrite stored values. The clear in finally keeps this context
                    // from reaching the next construction on the same thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MileStoneEventEntity.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null either when update is false or when no row matched, and both cases
        // create a new row.
        if (obj == null) {
            // Excluding these fields stops their defaults from being written on creation; the JSON
            // values set further down take their place.
            if (json.has("groupIds")) {
                excludeFields.add("groupIds");
            }
            if (json.has("filterGroupIds")) {
                excludeFields.add("filterGroupIds");
            }
            // A key present with a JSON null creates an object with a null primary key, and a
            // missing key is rejected. For example, {"mileStoneId": 7} creates a row keyed 7,
            // while {} throws.
            if (json.has("mileStoneId")) {
                if (json.isNull("mileStoneId")) {
                    obj = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy) realm.createObjectInternal(MileStoneEventEntity.class, null, true, excludeFields);
                } else {
                    obj = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy) realm.createObjectInternal(MileStoneEventEntity.class, json.getLong("mileStoneId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mileStoneId'.");
            }
        }
        // Both branches leave obj as a proxy of this class. The interface cast lets the remaining
        // fields be set through realmSet$ calls.
        final me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) obj;
        if (json.has("dispatchWebId")) {
            // A non-nullable column rejects an explicit JSON null, while a missing key leaves the
            // column as it is.
            if (json.isNull("dispatchWebId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchWebId' to null.");
            } else {
                // org.json's getInt accepts numeric strings and truncates fractions, so "12" and
                // 12.9 both store 12.
                objProxy.realmSet$dispatchWebId((int) json.getInt("dispatchWebId"));
            }
        }
        if (json.has("eventId")) {
            if (json.isNull("eventId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
            } else {
                objProxy.realmSet$eventId((int) json.getInt("eventId"));
            }
        }
        // A nullable string accepts JSON null and stores a null.
        if (json.has("eventName")) {
            if (json.isNull("eventName")) {
                objProxy.realmSet$eventName(null);
            } else {
                objProxy.realmSet$eventName((String) json.getString("eventName"));
            }
        }
        if (json.has("eventTime")) {
            if (json.isNull("eventTime")) {
                objProxy.realmSet$eventTime(null);
            } else {
                objProxy.realmSet$eventTime((String) json.getString("eventTime"));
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
        if (json.has("sequence")) {
            if (json.isNull("sequence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
            } else {
                objProxy.realmSet$sequence((int) json.getInt("sequence"));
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
        // The list goes to ProxyUtils together with the live groupIds list and the update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$groupIds(), json, "groupIds", update);
        // A JSON null clears the link. An object is created or updated through the
        // SubStatusGroupId proxy with the same update flag, and the result is then linked.
        if (json.has("filterGroupIds")) {
            if (json.isNull("filterGroupIds")) {
                objProxy.realmSet$filterGroupIds(null);
            } else {
                SubStatusGroupId filterGroupIdsObj = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("filterGroupIds"), update);
                objProxy.realmSet$filterGroupIds(filterGroupIdsObj);
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from a stream into a new plain entity, then hands it to
     * copyToRealmOrUpdate, which updates an existing row with the same mileStoneId. obj is not a
     * proxy, so this class's accessors are not used while reading and only the final copy touches
     * this table.
     */
    @SuppressWarnings("cast")
    public static MileStoneEventEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final MileStoneEventEntity obj = new MileStoneEventEntity();
        final me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mileStoneId")) {
                // For a non-nullable field the null token is consumed before throwing, so the
                // reader is left past that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mileStoneId' to null.");
                } else {
                    objProxy.realmSet$mileStoneId((long) reader.nextLong());
                }
                // Set only after a non-null key was read, because the null branch throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("dispatchWebId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchWebId' to null.");
                } else {
                    objProxy.realmSet$dispatchWebId((int) reader.nextInt());
                }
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
                    objProxy.realmSet$eventName((String) reader.nextString());
                }
            } else if (name.equals("eventTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventTime(null);
                } else {
                    objProxy.realmSet$eventTime((String) reader.nextString());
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
            } else if (name.equals("sequence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
                } else {
                    objProxy.realmSet$sequence((int) reader.nextInt());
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
                // ProxyUtils parses the array into a RealmList, which is assigned as a whole.
                objProxy.realmSet$groupIds(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("filterGroupIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$filterGroupIds(null);
                } else {
                    // The nested object is parsed from the same reader. Whatever the
                    // SubStatusGroupId helper returns is stored on obj and is then handled by the
                    // final copyToRealmOrUpdate.
                    SubStatusGroupId filterGroupIdsObj = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$filterGroupIds(filterGroupIdsObj);
                }
            } else {
                // Any other key is skipped, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so the key may appear at any
        // position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mileStoneId'.");
        }
        // With copyToRealmOrUpdate, a stream whose mileStoneId already exists overwrites that row
        // instead of failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context has to be set before the constructor runs
     * and cleared right after, since construction takes its Realm, row and column info from it.
     */
    static me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MileStoneEventEntity.class), false, Collections.<String>emptyList());
        io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy obj = new io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for object. A live proxy belonging to another thread throws, and
     * one already in a Realm at the same path is returned unchanged. An object already handled in
     * this call tree is returned from cache. Otherwise, with update true and an existing row with
     * the same mileStoneId, that row is overwritten through update; in every other case copy makes
     * a new row.
     */
    public static MileStoneEventEntity copyOrUpdate(Realm realm, MileStoneEventEntityColumnInfo columnInfo, MileStoneEventEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the cache and copy or update steps like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A same-path check alone would not be enough, so proxies of a Realm opened on
                // another thread are rejected first.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache spans the whole call tree, so an object reached twice through links maps to
        // one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MileStoneEventEntity) cachedRealmObject;
        }

        io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(MileStoneEventEntity.class);
            long pkColumnKey = columnInfo.mileStoneIdColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$mileStoneId());
            // When no row matches, the call becomes a plain copy, so update mode still creates
            // rows for new keys.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy();
                    // Cached before update runs, so a cycle leading back to object finds this
                    // proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update is passed to copy as well; by this point it is false whenever copy is chosen.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values. The primary key, scalars and string list go
     * through one builder, and the link is set afterwards on the created proxy.
     */
    public static MileStoneEventEntity copy(Realm realm, MileStoneEventEntityColumnInfo columnInfo, MileStoneEventEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MileStoneEventEntity) cachedRealmObject;
        }

        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface unmanagedSource = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(MileStoneEventEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.mileStoneIdColKey, unmanagedSource.realmGet$mileStoneId());
        builder.addInteger(columnInfo.dispatchWebIdColKey, unmanagedSource.realmGet$dispatchWebId());
        builder.addInteger(columnInfo.eventIdColKey, unmanagedSource.realmGet$eventId());
        builder.addString(columnInfo.eventNameColKey, unmanagedSource.realmGet$eventName());
        builder.addString(columnInfo.eventTimeColKey, unmanagedSource.realmGet$eventTime());
        builder.addBoolean(columnInfo.eventCheckedColKey, unmanagedSource.realmGet$eventChecked());
        builder.addBoolean(columnInfo.eventEnabledColKey, unmanagedSource.realmGet$eventEnabled());
        builder.addBoolean(columnInfo.eventMandatoryColKey, unmanagedSource.realmGet$eventMandatory());
        builder.addInteger(columnInfo.sequenceColKey, unmanagedSource.realmGet$sequence());
        builder.addInteger(columnInfo.eventStatusColKey, unmanagedSource.realmGet$eventStatus());
        builder.addInteger(columnInfo.eventTypeColKey, unmanagedSource.realmGet$eventType());
        // addStringList takes the source list as a whole.
        builder.addStringList(columnInfo.groupIdsColKey, unmanagedSource.realmGet$groupIds());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row. Caching it maps the source object to its managed
        // copy for the rest of this call tree.
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        SubStatusGroupId filterGroupIdsObj = unmanagedSource.realmGet$filterGroupIds();
        if (filterGroupIdsObj == null) {
            realmObjectCopy.realmSet$filterGroupIds(null);
        } else {
            // A target already copied in this call is reused. Otherwise the SubStatusGroupId
            // proxy's copyOrUpdate is called with the same update flag, cache and flags.
            SubStatusGroupId cachefilterGroupIds = (SubStatusGroupId) cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds != null) {
                realmObjectCopy.realmSet$filterGroupIds(cachefilterGroupIds);
            } else {
                realmObjectCopy.realmSet$filterGroupIds(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class), filterGroupIdsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object directly into the table through native calls, without building proxies, and
     * returns the row key. A managed proxy from the same Realm path just returns its own key. A
     * new row is created for the primary key, and an existing row with that key makes
     * Table.throwDuplicatePrimaryKeyException throw. For example, inserting two objects with
     * mileStoneId 5 stores the first and throws on the second.
     */
    public static long insert(Realm realm, MileStoneEventEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MileStoneEventEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventEntityColumnInfo columnInfo = (MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class);
        long pkColumnKey = columnInfo.mileStoneIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$mileStoneId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the link is followed, so a reference cycle back to object
        // is resolved from the cache.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$dispatchWebId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventId(), false);
        String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventName();
        // A null string is skipped, so the new row keeps its initial value for that column.
        if (realmGet$eventName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
        }
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventMandatory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$sequence(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventType(), false);

        // A null list writes nothing. Otherwise the items are appended in order, including nulls.
        RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$groupIds();
        if (groupIdsList != null) {
            OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
            for (String groupIdsItem : groupIdsList) {
                if (groupIdsItem == null) {
                    groupIdsOsList.addNull();
                } else {
                    groupIdsOsList.addString(groupIdsItem);
                }
            }
        }

        SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$filterGroupIds();
        if (filterGroupIdsObj != null) {
            // A target already written in this call is linked by its cached key. Otherwise it is
            // inserted through the SubStatusGroupId helper, which returns that key.
            Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds == null) {
                cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, filterGroupIdsObj, cache);
            }
            // A null link is skipped, which leaves the new row's link unset.
            Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The steps for each object are the same, but the table, column info and
     * native pointer are fetched once for the whole batch.
     */
    @SuppressWarnings("cast")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MileStoneEventEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventEntityColumnInfo columnInfo = (MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class);
        long pkColumnKey = columnInfo.mileStoneIdColKey;
        MileStoneEventEntity object = null;
        while (objects.hasNext()) {
            object = (MileStoneEventEntity) objects.next();
            // Objects already in the cache, for example as link targets written earlier in this
            // batch, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed proxy from this Realm path only records its existing key, so later
                    // links to it resolve.
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$mileStoneId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
            } else {
                // A duplicate key throws at that object, after the objects before it have already
                // been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$dispatchWebId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventId(), false);
            String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventName();
            if (realmGet$eventName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
            }
            String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventTime();
            if (realmGet$eventTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventChecked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventEnabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventMandatory(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$sequence(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventType(), false);

            RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$groupIds();
            if (groupIdsList != null) {
                OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
                for (String groupIdsItem : groupIdsList) {
                    if (groupIdsItem == null) {
                        groupIdsOsList.addNull();
                    } else {
                        groupIdsOsList.addString(groupIdsItem);
                    }
                }
            }

            SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$filterGroupIds();
            if (filterGroupIdsObj != null) {
                Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
                if (cachefilterGroupIds == null) {
                    cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, filterGroupIdsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same mileStoneId is reused and overwritten
     * instead of rejected.
     */
    public static long insertOrUpdate(Realm realm, MileStoneEventEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MileStoneEventEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventEntityColumnInfo columnInfo = (MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class);
        long pkColumnKey = columnInfo.mileStoneIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$mileStoneId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
        }
        // No duplicate check here: a found row is kept and every column is rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$dispatchWebId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventId(), false);
        String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventName();
        // Unlike insert, a null is written explicitly so that an old string on a reused row is
        // cleared.
        if (realmGet$eventName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventNameColKey, rowIndex, false);
        }
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventMandatory(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$sequence(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventType(), false);

        // The list is cleared before it is refilled, so an overwritten row does not keep old
        // entries. A null source list leaves the list empty.
        OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
        groupIdsOsList.removeAll();
        RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$groupIds();
        if (groupIdsList != null) {
            for (String groupIdsItem : groupIdsList) {
                if (groupIdsItem == null) {
                    groupIdsOsList.addNull();
                } else {
                    groupIdsOsList.addString(groupIdsItem);
                }
            }
        }

        SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$filterGroupIds();
        if (filterGroupIdsObj != null) {
            Long cachefilterGroupIds = cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds == null) {
                // Uses the SubStatusGroupId insertOrUpdate, so an existing target with the same
                // key is overwritten rather than rejected.
                cachefilterGroupIds = me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, filterGroupIdsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex, cachefilterGroupIds, false);
        } else {
            // A null source link clears any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.filterGroupIdsColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MileStoneEventEntity.class);
        long tableNativePtr = table.getNativePtr();
        MileStoneEventEntityColumnInfo columnInfo = (MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class);
        long pkColumnKey = columnInfo.mileStoneIdColKey;
        MileStoneEventEntity object = null;
        while (objects.hasNext()) {
            object = (MileStoneEventEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$mileStoneId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$mileStoneId());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$dispatchWebId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventId(), false);
            String realmGet$eventName = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventName();
            if (realmGet$eventName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventNameColKey, rowIndex, realmGet$eventName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventNameColKey, rowIndex, false);
            }
            String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventTime();
            if (realmGet$eventTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventCheckedColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventChecked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventEnabledColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventEnabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eventMandatoryColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventMandatory(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$sequence(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface)object).realmGet$eventType(), false);

            OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsColKey);
            groupIdsOsList.removeAll();
            RealmList<String> groupIdsList = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$groupIds();
            if (groupIdsList != null) {
                for (String groupIdsItem : groupIdsList) {
                    if (groupIdsItem == null) {
                        groupIdsOsList.addNull();
                    } else {
                        groupIdsOsList.addString(groupIdsItem);
                    }
                }
            }

            SubStatusGroupId filterGroupIdsObj = ((me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) object).realmGet$filterGroupIds();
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

    /**
     * Builds an unmanaged copy of realmObject and follows the link down to maxDepth. It returns
     * null beyond maxDepth or for null input. cache maps each managed source to its copy and the
     * smallest depth at which it was seen, so a shared target is copied once and refilled only
     * when reached at a shallower depth.
     */
    public static MileStoneEventEntity createDetachedCopy(MileStoneEventEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MileStoneEventEntity unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MileStoneEventEntity) cachedObject.object;
            }

            // For example, with maxDepth 2, a target first seen at depth 2 had its link cut. When
            // it is seen again at depth 1, the same copy is refilled so its link can now be
            // followed to depth 2.
            unmanagedObject = (MileStoneEventEntity) cachedObject.object;
            // Recording the lower depth stops any later visit at the same or a deeper level from
            // refilling the copy again.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new MileStoneEventEntity();
            // Cached before its fields are filled, so a cycle back to realmObject returns this
            // copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of mileStoneId
        unmanagedCopy.realmSet$mileStoneId(realmSource.realmGet$mileStoneId());

        // Deep copy of dispatchWebId
        unmanagedCopy.realmSet$dispatchWebId(realmSource.realmGet$dispatchWebId());

        // Deep copy of eventId
        unmanagedCopy.realmSet$eventId(realmSource.realmGet$eventId());

        // Deep copy of eventName
        unmanagedCopy.realmSet$eventName(realmSource.realmGet$eventName());

        // Deep copy of eventTime
        unmanagedCopy.realmSet$eventTime(realmSource.realmGet$eventTime());

        // Deep copy of eventChecked
        unmanagedCopy.realmSet$eventChecked(realmSource.realmGet$eventChecked());

        // Deep copy of eventEnabled
        unmanagedCopy.realmSet$eventEnabled(realmSource.realmGet$eventEnabled());

        // Deep copy of eventMandatory
        unmanagedCopy.realmSet$eventMandatory(realmSource.realmGet$eventMandatory());

        // Deep copy of sequence
        unmanagedCopy.realmSet$sequence(realmSource.realmGet$sequence());

        // Deep copy of eventStatus
        unmanagedCopy.realmSet$eventStatus(realmSource.realmGet$eventStatus());

        // Deep copy of eventType
        unmanagedCopy.realmSet$eventType(realmSource.realmGet$eventType());

        // Deep copy of groupIds
        unmanagedCopy.realmSet$groupIds(new RealmList<String>());
        // The copy gets a new unmanaged RealmList filled with the source elements, so it does not
        // share the managed list.
        unmanagedCopy.realmGet$groupIds().addAll(realmSource.realmGet$groupIds());

        // Deep copy of filterGroupIds
        unmanagedCopy.realmSet$filterGroupIds(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createDetachedCopy(realmSource.realmGet$filterGroupIds(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with newObject's values and returns realmObject, the proxy for
     * that row. All columns, including the primary key, go through one builder. A null link is
     * written as null, and a non-null target is taken from cache or copied with update true.
     */
    static MileStoneEventEntity update(Realm realm, MileStoneEventEntityColumnInfo columnInfo, MileStoneEventEntity realmObject, MileStoneEventEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(MileStoneEventEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.mileStoneIdColKey, realmObjectSource.realmGet$mileStoneId());
        builder.addInteger(columnInfo.dispatchWebIdColKey, realmObjectSource.realmGet$dispatchWebId());
        builder.addInteger(columnInfo.eventIdColKey, realmObjectSource.realmGet$eventId());
        builder.addString(columnInfo.eventNameColKey, realmObjectSource.realmGet$eventName());
        builder.addString(columnInfo.eventTimeColKey, realmObjectSource.realmGet$eventTime());
        builder.addBoolean(columnInfo.eventCheckedColKey, realmObjectSource.realmGet$eventChecked());
        builder.addBoolean(columnInfo.eventEnabledColKey, realmObjectSource.realmGet$eventEnabled());
        builder.addBoolean(columnInfo.eventMandatoryColKey, realmObjectSource.realmGet$eventMandatory());
        builder.addInteger(columnInfo.sequenceColKey, realmObjectSource.realmGet$sequence());
        builder.addInteger(columnInfo.eventStatusColKey, realmObjectSource.realmGet$eventStatus());
        builder.addInteger(columnInfo.eventTypeColKey, realmObjectSource.realmGet$eventType());
        builder.addStringList(columnInfo.groupIdsColKey, realmObjectSource.realmGet$groupIds());

        SubStatusGroupId filterGroupIdsObj = realmObjectSource.realmGet$filterGroupIds();
        if (filterGroupIdsObj == null) {
            builder.addNull(columnInfo.filterGroupIdsColKey);
        } else {
            // The cache holds managed copies made earlier in this call tree, so a shared target is
            // not copied twice.
            SubStatusGroupId cachefilterGroupIds = (SubStatusGroupId) cache.get(filterGroupIdsObj);
            if (cachefilterGroupIds != null) {
                builder.addObject(columnInfo.filterGroupIdsColKey, cachefilterGroupIds);
            } else {
                builder.addObject(columnInfo.filterGroupIdsColKey, me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class), filterGroupIdsObj, true, cache, flags));
            }
        }

        // Applies all collected values to the existing object whose primary key matches the one
        // added above.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the Realm path, table name and object key, so proxies of the same row
     * in the same file hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Key 4294967298 (2^32 + 2) XOR (key >>> 32 = 1) gives
        // 4294967299, which casts to the int 3.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same object key in the same table of the
     * same Realm file, with the same frozen state and the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects plain entities and proxies of other models, even when
        // they have the same key.
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy aMileStoneEventEntity = (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy)o;

        BaseRealm otherRealm = aMileStoneEventEntity.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from different versions of the same file are unequal even for the same row.
        // hashCode ignores the version, which still agrees with equals.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMileStoneEventEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aMileStoneEventEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
