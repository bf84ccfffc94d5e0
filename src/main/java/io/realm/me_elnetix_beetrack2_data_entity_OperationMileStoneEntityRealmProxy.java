/*
 * Maps the OperationMileStoneEntity model onto a Realm table of six columns keyed by the long
 * operationId, giving a managed subclass whose accessors read and write a native row instead of
 * Java fields. Column keys live in the inner ColumnInfo class, resolved against the schema by
 * property name, and each proxy holds them beside a ProxyState carrying its realm, row and
 * construction flag. Both are filled by realm$injectObjectContext from a thread-local context that
 * the static paths here set just before calling the constructor and clear right after. Static
 * entry points turn JSON objects, JSON streams and plain instances into rows (create, fail on an
 * existing key, or overwrite by key), and createDetachedCopy turns a row back into a plain object.
 * Equality and hashing go by realm path, table and object key, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any realmGet$ or realmSet$ call dereferences proxyState and columnInfo, so an instance can only
 * be used once it has been bound to a row through the thread-local object context.
 */
public class me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy extends OperationMileStoneEntity
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface {

    /**
     * Holds the native column key of each of the six persisted properties; the accessors pass
     * these keys to Row and Table calls to address a cell.
     */
    static final class OperationMileStoneEntityColumnInfo extends ColumnInfo {
        long operationIdColKey;
        long eventIdColKey;
        long dispatchWebIdColKey;
        long eventTimeColKey;
        long eventTypeColKey;
        long omsSyncStatusColKey;

        OperationMileStoneEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the six columns registered below; adding a property means a new key field,
            // a new addColumnDetails call, a line in copy(ColumnInfo, ColumnInfo) and a raised
            // count here and in createExpectedObjectSchemaInfo.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OperationMileStoneEntity");
            // Keys are looked up by property name, so these strings must match the names given to
            // addPersistedProperty in createExpectedObjectSchemaInfo, or the lookup finds no such
            // column.
            this.operationIdColKey = this.addColumnDetails("operationId", "operationId", objectSchemaInfo);
            this.eventIdColKey = this.addColumnDetails("eventId", "eventId", objectSchemaInfo);
            this.dispatchWebIdColKey = this.addColumnDetails("dispatchWebId", "dispatchWebId", objectSchemaInfo);
            this.eventTimeColKey = this.addColumnDetails("eventTime", "eventTime", objectSchemaInfo);
            this.eventTypeColKey = this.addColumnDetails("eventType", "eventType", objectSchemaInfo);
            this.omsSyncStatusColKey = this.addColumnDetails("omsSyncStatus", "omsSyncStatus", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing key set; the mutable flag goes to the base class, and the
         * key fields themselves are filled by the copy call below.
         */
        OperationMileStoneEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OperationMileStoneEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OperationMileStoneEntityColumnInfo src = (OperationMileStoneEntityColumnInfo) rawSrc;
            final OperationMileStoneEntityColumnInfo dst = (OperationMileStoneEntityColumnInfo) rawDst;
            dst.operationIdColKey = src.operationIdColKey;
            dst.eventIdColKey = src.eventIdColKey;
            dst.dispatchWebIdColKey = src.dispatchWebIdColKey;
            dst.eventTimeColKey = src.eventTimeColKey;
            dst.eventTypeColKey = src.eventTypeColKey;
            dst.omsSyncStatusColKey = src.omsSyncStatusColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; set once per proxy and never replaced.
     */
    private OperationMileStoneEntityColumnInfo columnInfo;
    /**
     * Carries the realm, row, acceptDefaultValue flag and exclude list taken from the object
     * context; also reports whether the constructor is still running.
     */
    private ProxyState<OperationMileStoneEntity> proxyState;

    /**
     * proxyState must already be non-null when this body runs, which holds only if
     * realm$injectObjectContext has bound it first; marking construction finished makes every
     * setter leave its under-construction branch from here on.
     */
    me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps the first binding, so a second call cannot swap the proxy onto
        // another row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context; the caller must have called set on it with realm, row,
        // column info and flags before constructing the proxy, otherwise these getters return
        // whatever the thread last held.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OperationMileStoneEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<OperationMileStoneEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$operationId() {
        // checkIfValid runs before each read so that a proxy whose realm can no longer be used
        // fails instead of touching the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.operationIdColKey);
    }

    /**
     * The primary key is fixed by row creation (createObjectInternal, OsObjectBuilder or
     * createRowWithPrimaryKey), so writes during construction are dropped and any later write
     * throws, even when it passes the current value.
     */
    public void realmSet$operationId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // cannot change the value of primary key field
        throw new RealmException("Primary key field 'operationId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a 64-bit integer and the cast keeps only the low 32 bits; a stored
        // 4294967297 would come back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventIdColKey);
    }

    public void realmSet$eventId(int value) {
        // While the constructor is running, writes land on the row only if the context allowed
        // default values; wrapping an existing row sets that flag to false, so the row's stored
        // value is kept.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Goes through the table with the row's object key; the trailing true marks the write
            // as a default value rather than a user write.
            row.getTable().setLong(columnInfo.eventIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Ordinary write after construction; the realm must be valid, and in Realm this call
            // must happen inside a write transaction.
            proxyState.getRow$realm().setLong(columnInfo.eventIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$dispatchWebId() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 64-bit to int narrowing as realmGet$eventId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchWebIdColKey);
    }

    public void realmSet$dispatchWebId(int value) {
        // Same default-value handling as realmSet$eventId: ignored during construction unless the
        // context accepts default values.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchWebIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.dispatchWebIdColKey, value);
        }
    }

    public String realmGet$eventTime() {
        proxyState.getRealm$realm().checkIfValid();
        // eventTime is the only optional column, so this can return null; the setter stores null
        // as a null cell, not as an empty string.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTimeColKey);
    }

    public void realmSet$eventTime(String value) {
        // Unlike the integer setters, this one must branch on null because the column is nullable
        // and null has its own store call.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value becomes setNull, since setString is only used for non-null strings.
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.eventTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.eventTimeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.eventTimeColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 64-bit to int narrowing as the other integer getters.
        return (int) proxyState.getRow$realm().getLong(columnInfo.eventTypeColKey);
    }

    public void realmSet$eventType(int value) {
        // Same default-value handling as realmSet$eventId.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventTypeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.eventTypeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$omsSyncStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 64-bit to int narrowing as the other integer getters.
        return (int) proxyState.getRow$realm().getLong(columnInfo.omsSyncStatusColKey);
    }

    public void realmSet$omsSyncStatus(int value) {
        // Same default-value handling as realmSet$eventId.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.omsSyncStatusColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.omsSyncStatusColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Flags per property: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "OperationMileStoneEntity", false, 6, 0);
        // operationId is the only primary key and is required; eventTime below is the only
        // property marked not required, which is what lets its cells hold null.
        builder.addPersistedProperty(NO_ALIAS, "operationId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "eventId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "dispatchWebId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "eventTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "eventType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "omsSyncStatus", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema this proxy expects the table to have, as built once by
     * createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema; the result is what accessors and the static
     * paths read keys from.
     */
    public static OperationMileStoneEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OperationMileStoneEntityColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "OperationMileStoneEntity";
    }

    /**
     * When update is true and a row with the JSON operationId exists, that row is wrapped and
     * overwritten; otherwise a new object is created with that key. Fields absent from the JSON
     * are left untouched, keeping stored values on update or defaults on create. A null for a
     * required integer field throws only after the object has already been created or wrapped, so
     * that object exists in the realm by then.
     */
    public static OperationMileStoneEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // An empty exclude list means no field is skipped when the new object is created.
        final List<String> excludeFields = Collections.emptyList();
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(OperationMileStoneEntity.class);
            OperationMileStoneEntityColumnInfo columnInfo = (OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class);
            long pkColumnKey = columnInfo.operationIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is also true for a missing key, so an absent operationId skips the
            // lookup and reaches the missing-key check below.
            if (!json.isNull("operationId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("operationId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false so that constructing the wrapper cannot
                    // overwrite the existing row with default values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(OperationMileStoneEntity.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row bound
                    // to the thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; a new object cannot be made without
            // a key, so a missing operationId is rejected here.
            if (!json.has("operationId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'operationId'.");
            }
            if (json.isNull("operationId")) {
                obj = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy) realm.createObjectInternal(OperationMileStoneEntity.class, null, true, excludeFields);
            } else {
                obj = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy) realm.createObjectInternal(OperationMileStoneEntity.class, json.getLong("operationId"), true, excludeFields);
            }
        }
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) obj;
        if (json.has("eventId")) {
            if (json.isNull("eventId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
            } else {
                // org.json getInt also coerces numeric strings and doubles, so "12" and 12.7 both
                // store 12.
                objProxy.realmSet$eventId((int) json.getInt("eventId"));
            }
        }
        if (json.has("dispatchWebId")) {
            if (json.isNull("dispatchWebId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchWebId' to null.");
            } else {
                objProxy.realmSet$dispatchWebId((int) json.getInt("dispatchWebId"));
            }
        }
        if (json.has("eventTime")) {
            if (json.isNull("eventTime")) {
                objProxy.realmSet$eventTime(null);
            } else {
                // The string is written as given; a JSON null was already turned into a null cell
                // above.
                objProxy.realmSet$eventTime((String) json.getString("eventTime"));
            }
        }
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
            } else {
                objProxy.realmSet$eventType((int) json.getInt("eventType"));
            }
        }
        if (json.has("omsSyncStatus")) {
            if (json.isNull("omsSyncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'omsSyncStatus' to null.");
            } else {
                objProxy.realmSet$omsSyncStatus((int) json.getInt("omsSyncStatus"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static OperationMileStoneEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj's runtime class is OperationMileStoneEntity, not this proxy, so its setters are the
        // model's own and the primary-key guard in this class does not apply to them.
        OperationMileStoneEntity obj = new OperationMileStoneEntity();
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("operationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null has already been consumed by skipValue when the exception leaves
                    // this method.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'operationId' to null.");
                } else {
                    objProxy.realmSet$operationId((long) reader.nextLong());
                }
                foundPrimaryKey = true;
            } else if (name.equals("eventId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
                } else {
                    objProxy.realmSet$eventId((int) reader.nextInt());
                }
            } else if (name.equals("dispatchWebId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchWebId' to null.");
                } else {
                    objProxy.realmSet$dispatchWebId((int) reader.nextInt());
                }
            } else if (name.equals("eventTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventTime(null);
                } else {
                    objProxy.realmSet$eventTime((String) reader.nextString());
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventType' to null.");
                } else {
                    objProxy.realmSet$eventType((int) reader.nextInt());
                }
            } else if (name.equals("omsSyncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'omsSyncStatus' to null.");
                } else {
                    objProxy.realmSet$omsSyncStatus((int) reader.nextInt());
                }
            } else {
                // skipValue consumes the whole value, including nested objects or arrays, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check can only happen after the full object has been read, so an object without
        // operationId is rejected only at its end.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'operationId'.");
        }
        // With the key present, this either creates a row or updates the one that already holds
        // this operationId.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by binding the thread-local context just for the
     * constructor call.
     */
    static me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values when wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false keeps construction from writing defaults over the row being
        // wrapped.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(OperationMileStoneEntity.class), false, Collections.<String>emptyList());
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy obj = new me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live proxy from a realm on another thread is rejected; one from the same file is returned
     * unchanged, while one from another file, a frozen object or a plain instance is written into
     * this realm. The cache makes repeated sources in one import map to one result. With update
     * true and a row already holding the key, that row is overwritten; otherwise a new row is
     * built.
     */
    public static OperationMileStoneEntity copyOrUpdate(Realm realm, OperationMileStoneEntityColumnInfo columnInfo, OperationMileStoneEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a cross-thread object is
                // refused even when both realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source seen earlier in this import returns the same managed object instead of writing
        // a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OperationMileStoneEntity) cachedRealmObject;
        }

        OperationMileStoneEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(OperationMileStoneEntity.class);
            long pkColumnKey = columnInfo.operationIdColKey;
            // Looks up the row holding the source's operationId; no match means there is nothing
            // to update and a new row must be copied in.
            long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy();
                    // Caching before update runs lets any later reference to this source reuse the
                    // wrapped row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update only runs when a row with the key was found; copy runs when update was false or
        // the key was not in the table.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads every field of the source into an OsObjectBuilder and creates the row in one call with
     * all values set, then wraps and caches it. The source may be a plain model or a proxy of
     * another realm; either way only its getters are used.
     */
    public static OperationMileStoneEntity copy(Realm realm, OperationMileStoneEntityColumnInfo columnInfo, OperationMileStoneEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OperationMileStoneEntity) cachedRealmObject;
        }

        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(OperationMileStoneEntity.class);
        // The import flags go to the builder, which applies them to the write.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.operationIdColKey, realmObjectSource.realmGet$operationId());
        builder.addInteger(columnInfo.eventIdColKey, realmObjectSource.realmGet$eventId());
        builder.addInteger(columnInfo.dispatchWebIdColKey, realmObjectSource.realmGet$dispatchWebId());
        builder.addString(columnInfo.eventTimeColKey, realmObjectSource.realmGet$eventTime());
        builder.addInteger(columnInfo.eventTypeColKey, realmObjectSource.realmGet$eventType());
        builder.addInteger(columnInfo.omsSyncStatusColKey, realmObjectSource.realmGet$omsSyncStatus());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped with default values turned off, so the builder's values stay as
        // written.
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching by source object makes later copies of the same instance in this import return
        // this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to native storage and returns its object key; a live proxy of
     * this same file returns its key with no write. Unlike insertOrUpdate, a row that already
     * holds the operationId is an error, not a target.
     */
    public static long insert(Realm realm, OperationMileStoneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OperationMileStoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        OperationMileStoneEntityColumnInfo columnInfo = (OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class);
        long pkColumnKey = columnInfo.operationIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so the later column writes only touch
            // the non-key columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
        } else {
            // Reaching this branch means a row with this operationId already exists; insert does
            // not overwrite rows.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source is cached against its row key before the columns are filled, so other writes
        // in the same batch can look it up.
        cache.put(object, rowIndex);
        // The trailing false marks each write as a real value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$dispatchWebId(), false);
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventTime();
        // A null eventTime is simply not written, since the row was just created and nothing needs
        // clearing.
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.omsSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$omsSyncStatus(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: a shared table and key lookup serve every object, and objects already
     * in the cache are skipped, so a repeated instance is written once. Every element must be an
     * OperationMileStoneEntity, or the cast inside the loop throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OperationMileStoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        OperationMileStoneEntityColumnInfo columnInfo = (OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class);
        long pkColumnKey = columnInfo.operationIdColKey;
        OperationMileStoneEntity object = null;
        while (objects.hasNext()) {
            object = (OperationMileStoneEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live proxy of this file only records its existing key; nothing is
                        // written for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
                } else {
                    // As in single insert, a key already present in the table ends the whole batch
                    // with an exception, after earlier objects have been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$dispatchWebId(), false);
                String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventTime();
                if (realmGet$eventTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.omsSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$omsSyncStatus(), false);
            }
        }
    }

    /**
     * Like insert, but a row that already holds the operationId is reused and every non-key column
     * is overwritten from the object; a missing row is created first.
     */
    public static long insertOrUpdate(Realm realm, OperationMileStoneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OperationMileStoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        OperationMileStoneEntityColumnInfo columnInfo = (OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class);
        long pkColumnKey = columnInfo.operationIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
        }
        // Caching happens whether the row was found or created, so later references in the batch
        // map to the same key.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$dispatchWebId(), false);
        String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventTime();
        // Unlike insert, a null eventTime is written explicitly, because a reused row may still
        // hold an older string that must be cleared.
        if (realmGet$eventTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.omsSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$omsSyncStatus(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skip and live-proxy handling as the batch
     * insert; each object either creates a row or overwrites the one holding its key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OperationMileStoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        OperationMileStoneEntityColumnInfo columnInfo = (OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class);
        long pkColumnKey = columnInfo.operationIdColKey;
        OperationMileStoneEntity object = null;
        while (objects.hasNext()) {
            object = (OperationMileStoneEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$operationId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchWebIdColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$dispatchWebId(), false);
                String realmGet$eventTime = ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventTime();
                // Same explicit null write as in single insertOrUpdate, for the same reason.
                if (realmGet$eventTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, realmGet$eventTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.eventTypeColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$eventType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.omsSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) object).realmGet$omsSyncStatus(), false);
            }
        }
    }

    /**
     * Copies a managed object into a plain instance, returning null past maxDepth or for null
     * input. The cache records the shallowest depth each object was copied at: reached first at
     * depth 3 and later at depth 1, the second visit sees 1 < 3, refills the same instance and
     * lowers minDepth to 1, while a visit at depth 3 or deeper returns the cached copy as is.
     */
    public static OperationMileStoneEntity createDetachedCopy(OperationMileStoneEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OperationMileStoneEntity unmanagedObject;
        if (cachedObject == null) {
            // The new instance is cached before its fields are filled, so the same source met
            // again during this copy resolves to this instance.
            unmanagedObject = new OperationMileStoneEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (OperationMileStoneEntity) cachedObject.object;
            }
            unmanagedObject = (OperationMileStoneEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface unmanagedRealmObject = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject is a plain model instance, so these setters are the model's own and can
        // set the primary key, which the proxy setter would reject.
        unmanagedRealmObject.realmSet$operationId(realmSource.realmGet$operationId());
        unmanagedRealmObject.realmSet$eventId(realmSource.realmGet$eventId());
        unmanagedRealmObject.realmSet$dispatchWebId(realmSource.realmGet$dispatchWebId());
        unmanagedRealmObject.realmSet$eventTime(realmSource.realmGet$eventTime());
        unmanagedRealmObject.realmSet$eventType(realmSource.realmGet$eventType());
        unmanagedRealmObject.realmSet$omsSyncStatus(realmSource.realmGet$omsSyncStatus());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row from newObject, primary key included with the
     * same value it was found by, and returns the managed realmObject passed in rather than a new
     * proxy. The builder receives the import flags and applies them to the write.
     */
    static OperationMileStoneEntity update(Realm realm, OperationMileStoneEntityColumnInfo columnInfo, OperationMileStoneEntity realmObject, OperationMileStoneEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(OperationMileStoneEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.operationIdColKey, realmObjectSource.realmGet$operationId());
        builder.addInteger(columnInfo.eventIdColKey, realmObjectSource.realmGet$eventId());
        builder.addInteger(columnInfo.dispatchWebIdColKey, realmObjectSource.realmGet$dispatchWebId());
        builder.addString(columnInfo.eventTimeColKey, realmObjectSource.realmGet$eventTime());
        builder.addInteger(columnInfo.eventTypeColKey, realmObjectSource.realmGet$eventType());
        builder.addInteger(columnInfo.omsSyncStatusColKey, realmObjectSource.realmGet$omsSyncStatus());
        // The row is found through the operationId given to the builder, so newObject's key must
        // equal the key of realmObject.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row or realm is no longer valid prints a fixed marker instead of reading
        // cells, which would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields are printed in schema order, each wrapped in braces; a null eventTime prints as
        // the word null.
        StringBuilder stringBuilder = new StringBuilder("OperationMileStoneEntity = proxy[");
        stringBuilder.append("{operationId:");
        stringBuilder.append(realmGet$operationId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventId:");
        stringBuilder.append(realmGet$eventId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dispatchWebId:");
        stringBuilder.append(realmGet$dispatchWebId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventTime:");
        stringBuilder.append(realmGet$eventTime() != null ? realmGet$eventTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{omsSyncStatus:");
        stringBuilder.append(realmGet$omsSyncStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Mixes realm path, table name and object key in the 17/31 pattern; the key's two 32-bit
     * halves are XORed first, so key 4294967298 (high half 1, low half 2) contributes 3. Version
     * and frozen state are left out, so objects that equals tells apart can still share a hash,
     * which the hash contract allows.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class compare equal; a plain model instance never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy aOperationMileStoneEntity = (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aOperationMileStoneEntity.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Objects from different files are never equal, even with the same key.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Same backing file; the version ID must match as well
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aOperationMileStoneEntity.proxyState.getRow$realm().getTable().getName();
        // Compares table names so equal keys from two tables are not confused.
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Same file, state, version and table reduce equality to identical object keys.
        return proxyState.getRow$realm().getObjectKey() == aOperationMileStoneEntity.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Exposes the internal class name used in the schema lookups above as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "OperationMileStoneEntity";
    }
}
