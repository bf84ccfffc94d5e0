/*
 * Binds the ExtraAttributes model to a Realm table with two columns: an integer primary key,
 * internalId, and a nullable string, verifiedKey. A managed proxy can only be built after
 * BaseRealm.objectContext holds a realm, a row and column info, because realm$injectObjectContext
 * copies that thread-local context into proxyState. Each factory here sets the context, constructs
 * the proxy, then clears it. Objects reach the database through JSON, through copyOrUpdate (which
 * picks copy or update after a primary-key lookup), or through insert and insertOrUpdate, which
 * write to the native table and record object keys in a caller-supplied cache. createDetachedCopy
 * goes the other way, and equals and hashCode identify a proxy by realm path, table and object
 * key.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose accessors read and write the bound Row instead of Java fields. The
 * static helpers also cast plain, unmanaged ExtraAttributes objects to the proxy interface, so
 * they rely on the model implementing that interface as well.
 */
public class me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy extends me.elnetix.beetrack2.data.entity.ExtraAttributes
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface {

    /**
     * Holds the column keys resolved from the live schema for the "ExtraAttributes" table. The two
     * keys are its only state, so both constructors and the copy override must carry both of them.
     */
    static final class ExtraAttributesColumnInfo extends ColumnInfo {
        long internalIdColKey;
        long verifiedKeyColKey;

        ExtraAttributesColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 2 matches the two addColumnDetails calls below and the two persisted
            // properties declared in createExpectedObjectSchemaInfo.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExtraAttributes");
            this.internalIdColKey = addColumnDetails("internalId", "internalId", objectSchemaInfo);
            this.verifiedKeyColKey = addColumnDetails("verifiedKey", "verifiedKey", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean) to clone an existing instance: the base class receives the mutable
         * flag, and the key fields are then transferred by copy(src, this).
         */
        ExtraAttributesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ExtraAttributesColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume ExtraAttributesColumnInfo on each side; passing any other
            // ColumnInfo subclass fails with ClassCastException before a key is copied.
            final ExtraAttributesColumnInfo src = (ExtraAttributesColumnInfo) rawSrc;
            final ExtraAttributesColumnInfo dst = (ExtraAttributesColumnInfo) rawDst;
            dst.internalIdColKey = src.internalIdColKey;
            dst.verifiedKeyColKey = src.verifiedKeyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and returned as-is by
     * getExpectedObjectSchemaInfo, so every caller shares this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs. Every accessor dereferences it, so a proxy must
     * never be used before injection.
     */
    private ExtraAttributesColumnInfo columnInfo;
    private ProxyState<me.elnetix.beetrack2.data.entity.ExtraAttributes> proxyState;

    /**
     * Dereferences proxyState, which only realm$injectObjectContext assigns, so injection has to
     * have run by this point. Marking construction finished is what makes the setters below stop
     * treating writes as default values.
     */
    me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ExtraAttributesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<me.elnetix.beetrack2.data.entity.ExtraAttributes>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$internalId() {
        // Validating the realm first means that a closed or wrong-thread realm fails here instead
        // of reading through a stale row.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.internalIdColKey);
    }

    public void realmSet$internalId(long value) {
        // During construction the call is ignored, so a field initialiser in the model cannot
        // overwrite the key already stored in the row.
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            return;
        }

        // Once constructed, any call throws after the validity check, whatever the value, because
        // the primary key is fixed for the row's lifetime.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'internalId' cannot be changed after object was created.");
    }

    public String realmGet$verifiedKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.verifiedKeyColKey);
    }

    public void realmSet$verifiedKey(String value) {
        // During construction, a value is written only if the context accepted default values.
        // Proxies made by newProxyInstance, or by the JSON update path, pass false, so a model
        // initialiser cannot clobber a stored verifiedKey.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The write goes through the row's table, addressed by column key and the row's object
            // key, instead of the row accessor used after construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.verifiedKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.verifiedKeyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a real null, which the schema permits because verifiedKey is declared
        // not required.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.verifiedKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.verifiedKeyColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the expected shape that the stored schema is checked against: the class is
        // named "ExtraAttributes", with two persisted properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ExtraAttributes", false, 2, 0);
        // The flags mark internalId as the primary key, not separately indexed, and required,
        // matching the non-null long and the exception thrown by its setter.
        builder.addPersistedProperty("", "internalId", RealmFieldType.INTEGER, true, false, true);
        // verifiedKey is neither key nor indexed nor required, which is why the setters and
        // inserts may write null.
        builder.addPersistedProperty("", "verifiedKey", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ExtraAttributesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExtraAttributesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ExtraAttributes";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ExtraAttributes";
    }

    @SuppressWarnings("cast")
    public static me.elnetix.beetrack2.data.entity.ExtraAttributes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        me.elnetix.beetrack2.data.entity.ExtraAttributes obj = null;
        if (update) {
            Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
            ExtraAttributesColumnInfo columnInfo = (ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
            long colKey = columnInfo.internalIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for an absent key, so an object without internalId
            // skips the lookup and falls through to the creation branch, where it is rejected.
            if (!json.isNull("internalId")) {
                rowIndex = table.findFirstLong(colKey, json.getLong("internalId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy wraps the found row with default values refused, so the model's
                    // initialisers leave that row's stored columns untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class), false, Collections.<String> emptyList());
                    obj = new io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy();
                } finally {
                    // Clearing in finally keeps a half-used context from leaking into the next
                    // proxy built on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }

        if (obj == null) {
            // A missing primary key is rejected, while an explicit JSON null is passed on as a
            // null key for createObjectInternal to handle.
            if (!json.has("internalId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalId'.");
            }
            if (json.isNull("internalId")) {
                obj = (io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy) realm.createObjectInternal(me.elnetix.beetrack2.data.entity.ExtraAttributes.class, null, true, excludeFields);
            } else {
                obj = (io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy) realm.createObjectInternal(me.elnetix.beetrack2.data.entity.ExtraAttributes.class, json.getLong("internalId"), true, excludeFields);
            }
        }

        final me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) obj;
        // The field is set only when the key is present, so a partial JSON object updates only the
        // columns it names.
        if (json.has("verifiedKey")) {
            if (json.isNull("verifiedKey")) {
                objProxy.realmSet$verifiedKey(null);
            } else {
                objProxy.realmSet$verifiedKey((String) json.getString("verifiedKey"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static me.elnetix.beetrack2.data.entity.ExtraAttributes createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The stream is read into a plain, unmanaged object first. Field order in the JSON
        // therefore does not matter: {"verifiedKey":null,"internalId":7} and the reverse give the
        // same result.
        final me.elnetix.beetrack2.data.entity.ExtraAttributes obj = new me.elnetix.beetrack2.data.entity.ExtraAttributes();
        final me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("internalId")) {
                // The null token is consumed before throwing, so the reader is left past the
                // value. The object is still abandoned, because the exception ends parsing.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'internalId' to null.");
                } else {
                    objProxy.realmSet$internalId((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("verifiedKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$verifiedKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$verifiedKey(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The presence check runs only after endObject, because the key may come at any position
        // in the stream.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalId'.");
        }
        // copyToRealmOrUpdate means that a row already holding the same internalId is overwritten
        // instead of causing a duplicate-key error.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row, typically one just built by OsObjectBuilder, in a proxy with default
     * values refused, then clears the context so the next construction starts clean.
     */
    static me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class), false, Collections.<String> emptyList());
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy obj = new io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static me.elnetix.beetrack2.data.entity.ExtraAttributes copyOrUpdate(Realm realm, ExtraAttributesColumnInfo columnInfo, me.elnetix.beetrack2.data.entity.ExtraAttributes object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy already managed by a realm on the same file is returned unchanged, since it
        // already is that row. Frozen objects are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Managed objects from another thread are rejected before any path comparison, so
                // a cross-thread copy never reaches the database.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for one import, so a source
        // object seen twice is written once and both references get the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (me.elnetix.beetrack2.data.entity.ExtraAttributes) cachedRealmObject;
        } else {
            me.elnetix.beetrack2.data.entity.ExtraAttributes realmObject = null;
            boolean canUpdate = update;
            // With update requested, the row found by internalId is wrapped, cached and
            // overwritten by update. If no row matches, canUpdate drops to false and copy inserts
            // a new row. For example, key 9 with no row 9 leads to copy.
            if (canUpdate) {
                Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
                long pkColumnKey = columnInfo.internalIdColKey;
                long colKey = ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId();
                long rowIndex;
                {
                    rowIndex = table.findFirstLong(pkColumnKey, colKey);
                }

                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy();
                        // Caching before update runs lets recursive references to the same source
                        // resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static me.elnetix.beetrack2.data.entity.ExtraAttributes copy(Realm realm, ExtraAttributesColumnInfo columnInfo, me.elnetix.beetrack2.data.entity.ExtraAttributes newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (me.elnetix.beetrack2.data.entity.ExtraAttributes) cachedRealmObject;
        } else {
            me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface unmanagedSource = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) newObject;
            Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
            // The builder collects values by column key, and createNewObject inserts them as one
            // new row. A duplicate internalId is therefore left for the builder to report, since
            // no lookup happens here.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addInteger(columnInfo.internalIdColKey, unmanagedSource.realmGet$internalId());
            builder.addString(columnInfo.verifiedKeyColKey, unmanagedSource.realmGet$verifiedKey());

            io.realm.me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
            // The source is cached before returning, so later references in the same import reuse
            // the managed copy.
            cache.put(newObject, managedCopy);
            return managedCopy;
        }
    }

    public static long insert(Realm realm, me.elnetix.beetrack2.data.entity.ExtraAttributes object, Map<RealmModel,Long> cache) {
        // A live proxy of the same realm file is not rewritten, and its existing object key is
        // returned. Unlike copyOrUpdate, there is no thread check here.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ExtraAttributesColumnInfo columnInfo = (ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long pkColumnKey = columnInfo.internalIdColKey;
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface object_ExtraAttributesRealmProxyInterface = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue;
        {
            primaryKeyValue = (Long) object_ExtraAttributesRealmProxyInterface.realmGet$internalId();
        }
        // Looks up the key so that an existing row is reported as a duplicate instead of being
        // overwritten. Plain insert never updates.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object_ExtraAttributesRealmProxyInterface.realmGet$internalId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object_ExtraAttributesRealmProxyInterface.realmGet$internalId());
        } else {
            // Reports the clashing key value as an exception, so the row found above is left
            // unchanged.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object key is recorded before the string is written, so callers can map the source
        // object to its row.
        cache.put(object, rowIndex);
        String realmGet$verifiedKey = object_ExtraAttributesRealmProxyInterface.realmGet$verifiedKey();
        // Only a non-null verifiedKey is written. Otherwise the freshly created row keeps the
        // column's initial value.
        if (realmGet$verifiedKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, realmGet$verifiedKey, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to every element while looking up the table and
     * column keys once. An element already in the cache is skipped, so the same instance listed
     * twice is inserted once instead of raising a duplicate-key error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ExtraAttributesColumnInfo columnInfo = (ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long pkColumnKey = columnInfo.internalIdColKey;
        me.elnetix.beetrack2.data.entity.ExtraAttributes object = null;
        while (objects.hasNext()) {
            object = (me.elnetix.beetrack2.data.entity.ExtraAttributes) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Already-managed objects from the same file are only recorded, with their
                    // existing object key, and are not rewritten.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue;
            {
                primaryKeyValue = (Long) ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId();
            }
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$verifiedKey = ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$verifiedKey();
            if (realmGet$verifiedKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, realmGet$verifiedKey, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, me.elnetix.beetrack2.data.entity.ExtraAttributes object, Map<RealmModel,Long> cache) {
        // Differs from insert in two ways: a matching row is reused instead of raising an error,
        // and a null verifiedKey is written explicitly. If row 5 holds "a" and the object has key
        // 5 with a null string, the row ends up with null.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ExtraAttributesColumnInfo columnInfo = (ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long pkColumnKey = columnInfo.internalIdColKey;
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface object_ExtraAttributesRealmProxyInterface = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        {
            Object value = (Long) object_ExtraAttributesRealmProxyInterface.realmGet$internalId();
            if (value != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
            }
            // A row is created only when the lookup finds none, so the key column is never changed
            // on an existing row.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
            }
        }
        cache.put(object, rowIndex);
        String realmGet$verifiedKey = object_ExtraAttributesRealmProxyInterface.realmGet$verifiedKey();
        if (realmGet$verifiedKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, realmGet$verifiedKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The table pointer and column keys are resolved once, and
     * sources already in the cache or already managed in this file are recorded and skipped. Every
     * other element either reuses the row with its key or creates one, and always has its
     * verifiedKey overwritten, including with null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ExtraAttributesColumnInfo columnInfo = (ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        long pkColumnKey = columnInfo.internalIdColKey;
        me.elnetix.beetrack2.data.entity.ExtraAttributes object = null;
        while (objects.hasNext()) {
            object = (me.elnetix.beetrack2.data.entity.ExtraAttributes) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            {
                Object value = (Long) ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId();
                if (value != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$internalId());
                }
            }
            cache.put(object, rowIndex);
            String realmGet$verifiedKey = ((me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) object).realmGet$verifiedKey();
            if (realmGet$verifiedKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, realmGet$verifiedKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.verifiedKeyColKey, rowIndex, false);
            }
        }
    }

    public static me.elnetix.beetrack2.data.entity.ExtraAttributes createDetachedCopy(me.elnetix.beetrack2.data.entity.ExtraAttributes realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source, so maxDepth 0 copies only the
        // top-level object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the smallest depth at which each source was copied. If an object is
        // cached at depth 3 and is met again at depth 1, its fields are rewritten and minDepth
        // becomes 1. Meeting it at depth 2 afterwards returns the cached copy unchanged.
        CacheData<RealmModel> cachedObject = (CacheData<RealmModel>) cache.get(realmObject);
        me.elnetix.beetrack2.data.entity.ExtraAttributes unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new me.elnetix.beetrack2.data.entity.ExtraAttributes();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (me.elnetix.beetrack2.data.entity.ExtraAttributes) cachedObject.object;
            }
            unmanagedObject = (me.elnetix.beetrack2.data.entity.ExtraAttributes) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both columns are plain values with no links, so each call copies them completely,
        // regardless of depth.
        unmanagedCopy.realmSet$internalId(realmSource.realmGet$internalId());
        unmanagedCopy.realmSet$verifiedKey(realmSource.realmGet$verifiedKey());
        return unmanagedObject;
    }

    static me.elnetix.beetrack2.data.entity.ExtraAttributes update(Realm realm, ExtraAttributesColumnInfo columnInfo, me.elnetix.beetrack2.data.entity.ExtraAttributes realmObject, me.elnetix.beetrack2.data.entity.ExtraAttributes newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // realmObject must already be the managed proxy for the row whose key matches newObject.
        // copyOrUpdate finds that row before calling here.
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxyInterface) newObject;
        Table table = realm.getTable(me.elnetix.beetrack2.data.entity.ExtraAttributes.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.internalIdColKey, realmObjectSource.realmGet$internalId());
        builder.addString(columnInfo.verifiedKeyColKey, realmObjectSource.realmGet$verifiedKey());
        // Overwrites every column of the existing row that has the same primary key with the
        // builder's values. The proxy passed in already points at that row, so it is returned as
        // the result.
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
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int by XORing its high and low halves. A key of 1
        // contributes 1, and a key of 2^32 also contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal. A plain ExtraAttributes instance with
        // the same values is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy aExtraAttributes = (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aExtraAttributes.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Proxies of the same row are unequal if one comes from a frozen realm and the other from
        // a live one, or if they come from different versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExtraAttributes.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After realm, version and table have matched, the row's object key decides identity.
        // Column values are never compared.
        if (proxyState.getRow$realm().getObjectKey() != aExtraAttributes.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
