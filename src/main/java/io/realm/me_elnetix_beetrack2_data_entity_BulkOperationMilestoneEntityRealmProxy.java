/*
 * Binds BulkOperationMilestoneEntity objects to rows of a Realm table that has a long primary key,
 * an int status, an integer list whose elements may be null, and a link list to
 * OperationMileStoneEntity objects. Each instance wraps one row through ProxyState, which
 * realm$injectObjectContext fills from the thread-local BaseRealm.objectContext; callers here set
 * that context right before constructing a proxy and clear it right after. Accessors then read and
 * write the row through the column keys held in the nested ColumnInfo subclass. Static entry
 * points bring data in from JSON objects, JSON streams and unmanaged objects (copy, copyOrUpdate,
 * update, insert, insertOrUpdate) and hand each linked item to the OperationMileStoneEntity proxy.
 * A cache passed through each call tree makes an object reached twice get written once, and
 * createDetachedCopy walks the other way, building unmanaged copies up to a depth limit.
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

import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy extends BulkOperationMilestoneEntity
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface {

    /**
     * Holds the table column keys for the four persisted fields, so accessors address columns by
     * key instead of by name; super(4) sizes it for exactly these four columns.
     */
    static final class BulkOperationMilestoneEntityColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column, also used by every lookup in this class that searches for
         * an existing row by bulkOperationId.
         */
        long bulkOperationIdColKey;
        long bulkSyncStatusColKey;
        long dispatchWebIdsColKey;
        long operationMileStoneEntitiesColKey;

        /**
         * Resolves each key by looking up the property name in the schema of the
         * "BulkOperationMilestoneEntity" class; the name is passed twice because the Java field
         * name and the stored column name are the same here.
         */
        BulkOperationMilestoneEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BulkOperationMilestoneEntity");
            this.bulkOperationIdColKey = addColumnDetails("bulkOperationId", "bulkOperationId", objectSchemaInfo);
            this.bulkSyncStatusColKey = addColumnDetails("bulkSyncStatus", "bulkSyncStatus", objectSchemaInfo);
            this.dispatchWebIdsColKey = addColumnDetails("dispatchWebIds", "dispatchWebIds", objectSchemaInfo);
            this.operationMileStoneEntitiesColKey = addColumnDetails("operationMileStoneEntities", "operationMileStoneEntities", objectSchemaInfo);
        }

        /**
         * The base class receives the mutable flag, and copy(src, this) then fills in the four
         * keys, so the new instance starts with the same keys as src.
         */
        BulkOperationMilestoneEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BulkOperationMilestoneEntityColumnInfo(this, mutable);
        }

        /**
         * Copies the four keys field by field; a field added to the entity needs its key copied
         * here too, or a copy would keep the Java default of 0 for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BulkOperationMilestoneEntityColumnInfo src = (BulkOperationMilestoneEntityColumnInfo) rawSrc;
            final BulkOperationMilestoneEntityColumnInfo dst = (BulkOperationMilestoneEntityColumnInfo) rawDst;
            dst.bulkOperationIdColKey = src.bulkOperationIdColKey;
            dst.bulkSyncStatusColKey = src.bulkSyncStatusColKey;
            dst.dispatchWebIdsColKey = src.dispatchWebIdsColKey;
            dst.operationMileStoneEntitiesColKey = src.operationMileStoneEntitiesColKey;
        }
    }

    /**
     * Passed as the first argument to every schema builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";

    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set together with proxyState in realm$injectObjectContext; every accessor reads its column
     * keys from here.
     */
    private BulkOperationMilestoneEntityColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; after that it ties this proxy to one Realm
     * and one row.
     */
    private ProxyState<BulkOperationMilestoneEntity> proxyState;
    /**
     * Lazily created live wrapper over the stored integer list, kept so later getter calls return
     * the same instance.
     */
    private RealmList<Integer> dispatchWebIdsRealmList;
    /**
     * Same lazy caching as dispatchWebIdsRealmList, for the link list of OperationMileStoneEntity
     * objects.
     */
    private RealmList<OperationMileStoneEntity> operationMileStoneEntitiesRealmList;

    /**
     * proxyState must already be filled by realm$injectObjectContext when this body runs, from the
     * thread-local context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject
     * set right before construction. Marking construction finished switches every setter from its
     * construction branch to normal row writes.
     */
    me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot rebind this proxy to a different
        // row.
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context holds values only between a caller's objectContext.set and
        // clear, which is why every construction in this class is placed between the two.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BulkOperationMilestoneEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BulkOperationMilestoneEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and the exclude list decide whether setter calls made during
        // construction touch the row; see the isUnderConstruction branches in the setters below.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$bulkOperationId() {
        // The column holds a long and is returned as is; checkIfValid on the owning Realm runs
        // first, as in every accessor of this class.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.bulkOperationIdColKey);
    }

    /**
     * Calls are accepted only while the proxy is under construction, and even then they are
     * ignored; once constructed, any call throws RealmException, even with a value equal to the
     * current key.
     */
    @Override
    public void realmSet$bulkOperationId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be loaded into proxyState.
            return;
        }
        // This is a primary key, and it can only be changed before it has been added to a Realm.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'bulkOperationId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$bulkSyncStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored as a 64-bit integer; the cast keeps the low 32 bits, so any value written through
        // the int setter reads back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.bulkSyncStatusColKey);
    }

    @Override
    public void realmSet$bulkSyncStatus(int value) {
        // During construction the value is written only when default values are accepted, and then
        // through the table with the default flag set; with acceptDefaultValue false, as
        // newProxyInstance and copyOrUpdate use, the call does nothing, so an existing row keeps
        // its stored status.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bulkSyncStatusColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bulkSyncStatusColKey, value);
    }

    @Override
    public RealmList<Integer> realmGet$dispatchWebIds() {
        // The wrapper is built on the first call only; later calls return the cached list, which
        // keeps reflecting the row's current contents.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dispatchWebIdsRealmList != null) {
            return dispatchWebIdsRealmList;
        } else {
            // mute warnings of RealmList in the generated code
            //noinspection unchecked
            Class<Integer> listItemClass = (Class<Integer>) Integer.class;
            // INTEGER_LIST asks for the list with integer elements, the type declared for this
            // property in createExpectedObjectSchemaInfo.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.dispatchWebIdsColKey, RealmFieldType.INTEGER_LIST);
            dispatchWebIdsRealmList = new RealmList<Integer>(listItemClass, osList, proxyState.getRealm$realm());
            return dispatchWebIdsRealmList;
        }
    }

    /**
     * Replaces the whole stored list: it is emptied first, so null leaves it empty and [3, null,
     * 7] stores three elements with a null in the middle.
     */
    @Override
    public void realmSet$dispatchWebIds(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields in the exclude list are left for the caller to fill, as
            // createOrUpdateUsingJsonObject does for keys present in its JSON, so no construction
            // value is written that the caller would replace right away.
            if (proxyState.getExcludeFields$realm().contains("dispatchWebIds")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.dispatchWebIdsColKey, RealmFieldType.INTEGER_LIST);
        // removeAll before the loop makes this call a replacement rather than an append.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Integer item : value) {
            // Null elements are stored as nulls; the schema declares this list with elements that
            // are not required.
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong(item.longValue());
            }
        }
    }

    /**
     * Same lazy wrapper as realmGet$dispatchWebIds, but over a link list, so each element reads as
     * a managed OperationMileStoneEntity.
     */
    @Override
    public RealmList<OperationMileStoneEntity> realmGet$operationMileStoneEntities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (operationMileStoneEntitiesRealmList != null) {
            return operationMileStoneEntitiesRealmList;
        } else {
            // mute warnings of RealmList in the generated code
            //noinspection unchecked
            Class<OperationMileStoneEntity> listItemClass = (Class<OperationMileStoneEntity>) OperationMileStoneEntity.class;
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.operationMileStoneEntitiesColKey);
            operationMileStoneEntitiesRealmList = new RealmList<OperationMileStoneEntity>(listItemClass, osList, proxyState.getRealm$realm());
            return operationMileStoneEntitiesRealmList;
        }
    }

    /**
     * During construction, unmanaged items are first copied into the Realm, so the loops below
     * meet only managed items or nulls; in every case each item passes proxyState.checkValidObject
     * before its row key is read.
     */
    @Override
    public void realmSet$operationMileStoneEntities(RealmList<OperationMileStoneEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("operationMileStoneEntities")) {
                return;
            }
            // Builds a new list rather than editing the caller's, keeping null and already managed
            // items as they are and replacing each unmanaged item by its managed counterpart.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<OperationMileStoneEntity> original = value;
                value = new RealmList<OperationMileStoneEntity>();
                for (OperationMileStoneEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate returns the managed object, which is what a link
                        // list can store.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Example: 3 items against 3 stored links takes the update branch and overwrites positions
        // 0 to 2 with setRow; 2 items against 3 stored links takes the branch that clears and
        // adds.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.operationMileStoneEntitiesColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same list.
        int objects = (value == null) ? 0 : value.size();
        //noinspection ConstantConditions
        if (value != null && objects == osList.size()) {
            // Update Mode
            for (int i = 0; i < objects; i++) {
                OperationMileStoneEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Link lists hold object keys, so the item is cast to RealmObjectProxy to reach
                // the key of its row.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clear and Set/Add
            osList.removeAll();
            // With null, the method ends with the list empty, because removeAll has already run.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                OperationMileStoneEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the schema this class expects: bulkOperationId as a required integer primary key,
     * bulkSyncStatus as a required unindexed integer, dispatchWebIds as an integer list and
     * operationMileStoneEntities as a link list to the OperationMileStoneEntity class. Four
     * properties are added, the same count given to super(4) in the column info.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "BulkOperationMilestoneEntity", false, 4, 0);
        // arguments: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "bulkOperationId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bulkSyncStatus", RealmFieldType.INTEGER, false, false, true);
        // The trailing false marks list elements as not required, which is why the setter and
        // insert paths can store nulls in this list.
        builder.addPersistedValueListProperty(NO_ALIAS, "dispatchWebIds", RealmFieldType.INTEGER_LIST, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "operationMileStoneEntities", RealmFieldType.LIST, "OperationMileStoneEntity");
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column keys are resolved against the schema passed in, so each schema needs its own column
     * info.
     */
    public static BulkOperationMilestoneEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BulkOperationMilestoneEntityColumnInfo(schemaInfo);
    }

    /**
     * The same class name string appears here, in ClassNameHelper and in the schema lookups, so
     * renaming one requires renaming all of them.
     */
    public static String getSimpleClassName() {
        return "BulkOperationMilestoneEntity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BulkOperationMilestoneEntity";
    }

    /**
     * With update true, an existing row whose bulkOperationId equals the JSON value is reused;
     * otherwise a new object is created and the JSON must carry the primary key. Fields are then
     * applied: an absent key leaves the stored value, an explicit null empties the link list and
     * fails for bulkSyncStatus. Example: {"bulkOperationId":7,"bulkSyncStatus":2} with update true
     * and an existing row 7 sets its status to 2 and leaves its operationMileStoneEntities as they
     * were.
     */
    @SuppressWarnings("cast")
    public static BulkOperationMilestoneEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                             boolean update)
        throws JSONException {
        // Lists the fields whose keys appear in the JSON so that object creation skips writing
        // defaults for them; only the two list fields are ever added, hence capacity 2.
        final List<String> excludeFields = new ArrayList<String>(2);
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(BulkOperationMilestoneEntity.class);
            BulkOperationMilestoneEntityColumnInfo columnInfo = (BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class);
            long pkColumnKey = columnInfo.bulkOperationIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A null JSON key skips the search and leaves rowIndex at NO_MATCH, so a new object is
            // created below.
            if (!json.isNull("bulkOperationId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("bulkOperationId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so a failing construction does not leave it
                // set for the next construction on this thread.
                try {
                    // acceptDefaultValue false keeps construction defaults from overwriting the
                    // values already in the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the JSON key.
        if (obj == null) {
            if (json.has("dispatchWebIds")) {
                excludeFields.add("dispatchWebIds");
            }
            if (json.has("operationMileStoneEntities")) {
                excludeFields.add("operationMileStoneEntities");
            }
            if (json.has("bulkOperationId")) {
                if (json.isNull("bulkOperationId")) {
                    // An explicit null key is passed on as null to createObjectInternal rather
                    // than rejected here.
                    obj = (io.realm.me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy) realm.createObjectInternal(BulkOperationMilestoneEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy) realm.createObjectInternal(BulkOperationMilestoneEntity.class, json.getLong("bulkOperationId"), true, excludeFields);
                }
            } else {
                // The object cannot be created without its key, so a missing key is an error even
                // though every other field is optional.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'bulkOperationId'.");
            }
        }
        final me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) obj;
        // An absent key leaves the status untouched; an explicit null is rejected because the
        // column is required.
        if (json.has("bulkSyncStatus")) {
            if (json.isNull("bulkSyncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bulkSyncStatus' to null.");
            } else {
                objProxy.realmSet$bulkSyncStatus((int) json.getInt("bulkSyncStatus"));
            }
        }
        // The integer list is handed to ProxyUtils with the same update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$dispatchWebIds(), json, "dispatchWebIds", update);
        if (json.has("operationMileStoneEntities")) {
            if (json.isNull("operationMileStoneEntities")) {
                // Going through the setter with null empties the stored link list.
                objProxy.realmSet$operationMileStoneEntities(null);
            } else {
                // Clearing first makes the JSON array replace the list; each element is then
                // created or updated by the linked class's own JSON method with the same update
                // flag and appended in array order.
                objProxy.realmGet$operationMileStoneEntities().clear();
                JSONArray array = json.getJSONArray("operationMileStoneEntities");
                for (int i = 0; i < array.length(); i++) {
                    OperationMileStoneEntity item = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$operationMileStoneEntities().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads the fields into an unmanaged object and writes that object to the Realm only at the
     * end, through copyToRealmOrUpdate.
     */
    @SuppressWarnings("cast")
    public static BulkOperationMilestoneEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final BulkOperationMilestoneEntity obj = new BulkOperationMilestoneEntity();
        final me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may come in any order; jsonHasPrimaryKey records that this one was seen and is
            // checked once the object is closed. A null value is consumed with skipValue and then
            // rejected, because both scalar columns are required.
            if (name.equals("bulkOperationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bulkOperationId' to null.");
                } else {
                    objProxy.realmSet$bulkOperationId((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("bulkSyncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bulkSyncStatus' to null.");
                } else {
                    objProxy.realmSet$bulkSyncStatus((int) reader.nextInt());
                }
            } else if (name.equals("dispatchWebIds")) {
                // ProxyUtils reads the list value from the stream into a RealmList of Integer.
                objProxy.realmSet$dispatchWebIds(ProxyUtils.createRealmListWithJsonStream(Integer.class, reader));
            } else if (name.equals("operationMileStoneEntities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed first so the reader moves past the value before
                    // the field is set to null.
                    objProxy.realmSet$operationMileStoneEntities(null);
                } else {
                    // A fresh empty list is set first so the items read below can be appended
                    // through the getter.
                    objProxy.realmSet$operationMileStoneEntities(new RealmList<OperationMileStoneEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is passed to the linked class's stream reader, and
                        // the loop runs until the array has no more elements.
                        OperationMileStoneEntity item = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$operationMileStoneEntities().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped, so extra JSON keys do not fail the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject because the key may appear anywhere among the fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'bulkOperationId'.");
        }
        // Writes the object with its primary key, so a row that already has this key is updated
        // instead of duplicated.
        return realm.copyToRealmOrUpdate(obj);
    }

    static me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class), false, Collections.<String>emptyList());
        // Constructing while the context is set binds the new proxy to row; clearing right after
        // keeps the next construction on this thread from binding to the same row.
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy obj = new me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object itself when it already belongs to a Realm at the same path on this thread,
     * and throws when it belongs to a Realm on another thread. Frozen objects skip that check and
     * are handled like unmanaged ones: the cache is consulted, and with update true a row with the
     * same bulkOperationId is searched; a match leads to update in place, no match to copy.
     */
    public static BulkOperationMilestoneEntity copyOrUpdate(Realm realm, BulkOperationMilestoneEntityColumnInfo columnInfo, BulkOperationMilestoneEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Must be a proxy or the same thread (different Realm instance on the same thread is allowed)
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same Realm file, so the object is already stored and is
                // returned as is; a different path falls through and the object is copied into
                // this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole call tree, so an
        // object reached twice through links yields one result and link cycles end.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BulkOperationMilestoneEntity) cachedRealmObject;
        }
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy realmObject = null;
        // canUpdate turns false when no row matches, which routes the object to copy while update
        // stays true for its linked items.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(BulkOperationMilestoneEntity.class);
            long pkColumnKey = columnInfo.bulkOperationIdColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy();
                    // Cached before update runs, so links that lead back to this object resolve to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row: the scalar fields and the integer list go through OsObjectBuilder, the
     * row is created and wrapped in a proxy, and only then are links filled in, each item taken
     * from the cache or passed to the linked class's copyOrUpdate with the same update flag.
     */
    public static BulkOperationMilestoneEntity copy(Realm realm, BulkOperationMilestoneEntityColumnInfo columnInfo, BulkOperationMilestoneEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BulkOperationMilestoneEntity) cachedRealmObject;
        }
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.bulkOperationIdColKey, realmObjectSource.realmGet$bulkOperationId());
        builder.addInteger(columnInfo.bulkSyncStatusColKey, realmObjectSource.realmGet$bulkSyncStatus());
        builder.addIntegerList(columnInfo.dispatchWebIdsColKey, realmObjectSource.realmGet$dispatchWebIds());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, which is the key copyOrUpdate and the link loops look up.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = realmObjectSource.realmGet$operationMileStoneEntities();
        if (operationMileStoneEntitiesList != null) {
            RealmList<OperationMileStoneEntity> operationMileStoneEntitiesRealmList = realmObjectCopy.realmGet$operationMileStoneEntities();
            // Emptied before filling so the stored links match the source list position by
            // position.
            operationMileStoneEntitiesRealmList.clear();
            for (int i = 0; i < operationMileStoneEntitiesList.size(); i++) {
                OperationMileStoneEntity operationMileStoneEntitiesItem = operationMileStoneEntitiesList.get(i);
                // A linked item already handled in this call tree is reused rather than copied
                // again.
                OperationMileStoneEntity cacheoperationMileStoneEntities = (OperationMileStoneEntity) cache.get(operationMileStoneEntitiesItem);
                if (cacheoperationMileStoneEntities != null) {
                    operationMileStoneEntitiesRealmList.add(cacheoperationMileStoneEntities);
                } else {
                    operationMileStoneEntitiesRealmList.add(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class), operationMileStoneEntitiesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row and returns its object key; an object already managed by a
     * Realm at this path just returns its own key. When a row with the same bulkOperationId
     * exists, the value is passed to Table.throwDuplicatePrimaryKeyException instead of creating a
     * row.
     */
    public static long insert(Realm realm, BulkOperationMilestoneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        BulkOperationMilestoneEntityColumnInfo columnInfo = (BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class);
        long pkColumnKey = columnInfo.bulkOperationIdColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId();
        if (primaryKeyValue != null) { // needed for Unmanaged Objects
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are written so a link leading back to this object finds this row
        // key.
        cache.put(object, rowIndex);
        // The final false writes the status as an ordinary value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.bulkSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkSyncStatus(), false);
        RealmList<Integer> dispatchWebIdsList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$dispatchWebIds();
        if (dispatchWebIdsList != null) {
            // The row has just been created, so both lists are only appended to, never cleared
            // first.
            OsList dispatchWebIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchWebIdsColKey);
            for (Integer dispatchWebIdsItem : dispatchWebIdsList) {
                if (dispatchWebIdsItem == null) {
                    dispatchWebIdsOsList.addNull();
                } else {
                    dispatchWebIdsOsList.addLong(dispatchWebIdsItem.longValue());
                }
            }
        }
        RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$operationMileStoneEntities();
        if (operationMileStoneEntitiesList != null) {
            OsList operationMileStoneEntitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.operationMileStoneEntitiesColKey);
            for (OperationMileStoneEntity operationMileStoneEntitiesItem : operationMileStoneEntitiesList) {
                // A linked item already written in this call reuses its cached key; otherwise the
                // linked class's insert writes it and returns its key.
                Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                if (cacheItemIndexoperationMileStoneEntities == null) {
                    cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insert(realm, operationMileStoneEntitiesItem, cache);
                }
                operationMileStoneEntitiesOsList.addRow(cacheItemIndexoperationMileStoneEntities);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and primary-key column key are looked up once
     * for all objects. Objects already in the cache are skipped, and objects managed at this path
     * only have their key recorded, so an object appearing twice in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        BulkOperationMilestoneEntityColumnInfo columnInfo = (BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class);
        long pkColumnKey = columnInfo.bulkOperationIdColKey;
        BulkOperationMilestoneEntity object = null;
        while (objects.hasNext()) {
            object = (BulkOperationMilestoneEntity) objects.next();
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
            Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId();
            if (primaryKeyValue != null) { // needed for Unmanaged Objects
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.bulkSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkSyncStatus(), false);
            RealmList<Integer> dispatchWebIdsList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$dispatchWebIds();
            if (dispatchWebIdsList != null) {
                OsList dispatchWebIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchWebIdsColKey);
                for (Integer dispatchWebIdsItem : dispatchWebIdsList) {
                    if (dispatchWebIdsItem == null) {
                        dispatchWebIdsOsList.addNull();
                    } else {
                        dispatchWebIdsOsList.addLong(dispatchWebIdsItem.longValue());
                    }
                }
            }
            RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$operationMileStoneEntities();
            if (operationMileStoneEntitiesList != null) {
                OsList operationMileStoneEntitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.operationMileStoneEntitiesColKey);
                for (OperationMileStoneEntity operationMileStoneEntitiesItem : operationMileStoneEntitiesList) {
                    Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                    if (cacheItemIndexoperationMileStoneEntities == null) {
                        cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insert(realm, operationMileStoneEntitiesItem, cache);
                    }
                    operationMileStoneEntitiesOsList.addRow(cacheItemIndexoperationMileStoneEntities);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same bulkOperationId is reused instead of rejected, and its
     * stored lists are replaced by the object's lists. Example: stored dispatchWebIds [1, 2] and
     * an object list [5] leaves [5]; a null object list leaves the stored list empty.
     */
    public static long insertOrUpdate(Realm realm, BulkOperationMilestoneEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        BulkOperationMilestoneEntityColumnInfo columnInfo = (BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class);
        long pkColumnKey = columnInfo.bulkOperationIdColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId();
        if (primaryKeyValue != null) { // needed for Unmanaged Objects
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.bulkSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkSyncStatus(), false);
        // Unlike insert, the list is emptied even when the object's list is null, because a reused
        // row may already hold values.
        OsList dispatchWebIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchWebIdsColKey);
        dispatchWebIdsOsList.removeAll();
        RealmList<Integer> dispatchWebIdsList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$dispatchWebIds();
        if (dispatchWebIdsList != null) {
            for (Integer dispatchWebIdsItem : dispatchWebIdsList) {
                if (dispatchWebIdsItem == null) {
                    dispatchWebIdsOsList.addNull();
                } else {
                    dispatchWebIdsOsList.addLong(dispatchWebIdsItem.longValue());
                }
            }
        }
        OsList operationMileStoneEntitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.operationMileStoneEntitiesColKey);
        RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$operationMileStoneEntities();
        // Equal sizes overwrite the links in place with setRow; otherwise the stored list is
        // emptied and rebuilt. Example: 2 stored links and 2 new items give two setRow calls; 2
        // stored and 3 new give removeAll and then three addRow calls.
        if (operationMileStoneEntitiesList != null && operationMileStoneEntitiesList.size() == operationMileStoneEntitiesOsList.size()) {
            // Replace all items in the link list
            int objects = operationMileStoneEntitiesList.size();
            for (int i = 0; i < objects; i++) {
                OperationMileStoneEntity operationMileStoneEntitiesItem = operationMileStoneEntitiesList.get(i);
                Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                if (cacheItemIndexoperationMileStoneEntities == null) {
                    // An item not yet written in this call goes through the linked class's
                    // insertOrUpdate, which returns the key stored in the link list.
                    cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, operationMileStoneEntitiesItem, cache);
                }
                operationMileStoneEntitiesOsList.setRow(i, cacheItemIndexoperationMileStoneEntities);
            }
        } else {
            operationMileStoneEntitiesOsList.removeAll();
            if (operationMileStoneEntitiesList != null) {
                for (OperationMileStoneEntity operationMileStoneEntitiesItem : operationMileStoneEntitiesList) {
                    Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                    if (cacheItemIndexoperationMileStoneEntities == null) {
                        cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, operationMileStoneEntitiesItem, cache);
                    }
                    operationMileStoneEntitiesOsList.addRow(cacheItemIndexoperationMileStoneEntities);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skips as the bulk insert: cached objects are
     * skipped and objects managed at this path only have their key recorded; each remaining object
     * goes through the same steps as the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        long tableNativePtr = table.getNativePtr();
        BulkOperationMilestoneEntityColumnInfo columnInfo = (BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class);
        long pkColumnKey = columnInfo.bulkOperationIdColKey;
        BulkOperationMilestoneEntity object = null;
        while (objects.hasNext()) {
            object = (BulkOperationMilestoneEntity) objects.next();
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
            Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId();
            if (primaryKeyValue != null) { // needed for Unmanaged Objects
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkOperationId());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.bulkSyncStatusColKey, rowIndex, ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$bulkSyncStatus(), false);
            OsList dispatchWebIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchWebIdsColKey);
            dispatchWebIdsOsList.removeAll();
            RealmList<Integer> dispatchWebIdsList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$dispatchWebIds();
            if (dispatchWebIdsList != null) {
                for (Integer dispatchWebIdsItem : dispatchWebIdsList) {
                    if (dispatchWebIdsItem == null) {
                        dispatchWebIdsOsList.addNull();
                    } else {
                        dispatchWebIdsOsList.addLong(dispatchWebIdsItem.longValue());
                    }
                }
            }
            OsList operationMileStoneEntitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.operationMileStoneEntitiesColKey);
            RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = ((me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) object).realmGet$operationMileStoneEntities();
            if (operationMileStoneEntitiesList != null && operationMileStoneEntitiesList.size() == operationMileStoneEntitiesOsList.size()) {
                // Replace all items in the link list
                int size = operationMileStoneEntitiesList.size();
                for (int i = 0; i < size; i++) {
                    OperationMileStoneEntity operationMileStoneEntitiesItem = operationMileStoneEntitiesList.get(i);
                    Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                    if (cacheItemIndexoperationMileStoneEntities == null) {
                        cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, operationMileStoneEntitiesItem, cache);
                    }
                    operationMileStoneEntitiesOsList.setRow(i, cacheItemIndexoperationMileStoneEntities);
                }
            } else {
                operationMileStoneEntitiesOsList.removeAll();
                if (operationMileStoneEntitiesList != null) {
                    for (OperationMileStoneEntity operationMileStoneEntitiesItem : operationMileStoneEntitiesList) {
                        Long cacheItemIndexoperationMileStoneEntities = cache.get(operationMileStoneEntitiesItem);
                        if (cacheItemIndexoperationMileStoneEntities == null) {
                            cacheItemIndexoperationMileStoneEntities = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, operationMileStoneEntitiesItem, cache);
                        }
                        operationMileStoneEntitiesOsList.addRow(cacheItemIndexoperationMileStoneEntities);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links up to maxDepth levels below the
     * starting depth. The cache records each copy with the smallest depth at which it was reached,
     * so a shared linked object becomes one unmanaged instance and cycles stop.
     */
    public static BulkOperationMilestoneEntity createDetachedCopy(BulkOperationMilestoneEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BulkOperationMilestoneEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BulkOperationMilestoneEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy already made at this depth or closer to the root reaches at least as far
                // down, so it is returned as is.
                return (BulkOperationMilestoneEntity) cachedObject.object;
            }
            // Reached again closer to the root: the same instance is refilled and its recorded
            // depth lowered, so more of its links fit under maxDepth. Example: with maxDepth 2,
            // first reached at depth 2 its links were set to null; reached again at depth 1 it is
            // refilled and its links are copied one level down.
            unmanagedObject = (BulkOperationMilestoneEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of bulkOperationId
        unmanagedCopy.realmSet$bulkOperationId(realmSource.realmGet$bulkOperationId());

        // Deep copy of bulkSyncStatus
        unmanagedCopy.realmSet$bulkSyncStatus(realmSource.realmGet$bulkSyncStatus());

        // Deep copy of dispatchWebIds
        unmanagedCopy.realmSet$dispatchWebIds(new RealmList<Integer>());
        // Copies the integer values into a new unmanaged list, so later changes to the stored list
        // do not show in the copy.
        unmanagedCopy.realmGet$dispatchWebIds().addAll(realmSource.realmGet$dispatchWebIds());

        // Deep copy of operationMileStoneEntities
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$operationMileStoneEntities(null);
        } else {
            RealmList<OperationMileStoneEntity> managedoperationMileStoneEntitiesList = realmSource.realmGet$operationMileStoneEntities();
            RealmList<OperationMileStoneEntity> unmanagedoperationMileStoneEntitiesList = new RealmList<OperationMileStoneEntity>();
            unmanagedCopy.realmSet$operationMileStoneEntities(unmanagedoperationMileStoneEntitiesList);
            int nextDepth = currentDepth + 1;
            int size = managedoperationMileStoneEntitiesList.size();
            for (int i = 0; i < size; i++) {
                // Each child is copied one level deeper and shares the cache, so a child linked
                // twice becomes one unmanaged instance.
                OperationMileStoneEntity item = me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createDetachedCopy(managedoperationMileStoneEntitiesList.get(i), nextDepth, maxDepth, cache);
                unmanagedoperationMileStoneEntitiesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject: scalars and the integer
     * list are collected in an OsObjectBuilder, link items are turned into managed objects through
     * the cache or the linked class's copyOrUpdate with update true, and
     * updateExistingTopLevelObject applies the collected values.
     */
    static BulkOperationMilestoneEntity update(Realm realm, BulkOperationMilestoneEntityColumnInfo columnInfo, BulkOperationMilestoneEntity realmObject, BulkOperationMilestoneEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(BulkOperationMilestoneEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is written again with the same value copyOrUpdate searched for.
        builder.addInteger(columnInfo.bulkOperationIdColKey, realmObjectSource.realmGet$bulkOperationId());
        builder.addInteger(columnInfo.bulkSyncStatusColKey, realmObjectSource.realmGet$bulkSyncStatus());
        builder.addIntegerList(columnInfo.dispatchWebIdsColKey, realmObjectSource.realmGet$dispatchWebIds());

        RealmList<OperationMileStoneEntity> operationMileStoneEntitiesList = realmObjectSource.realmGet$operationMileStoneEntities();
        if (operationMileStoneEntitiesList != null) {
            RealmList<OperationMileStoneEntity> operationMileStoneEntitiesManagedCopy = new RealmList<OperationMileStoneEntity>();
            for (int i = 0; i < operationMileStoneEntitiesList.size(); i++) {
                OperationMileStoneEntity operationMileStoneEntitiesItem = operationMileStoneEntitiesList.get(i);
                OperationMileStoneEntity cacheoperationMileStoneEntities = (OperationMileStoneEntity) cache.get(operationMileStoneEntitiesItem);
                if (cacheoperationMileStoneEntities != null) {
                    operationMileStoneEntitiesManagedCopy.add(cacheoperationMileStoneEntities);
                } else {
                    operationMileStoneEntitiesManagedCopy.add(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class), operationMileStoneEntitiesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.operationMileStoneEntitiesColKey, operationMileStoneEntitiesManagedCopy);
        } else {
            // A null source list stores an empty list, so existing links are cleared rather than
            // kept.
            builder.addObjectList(columnInfo.operationMileStoneEntitiesColKey, new RealmList<OperationMileStoneEntity>());
        }

        builder.updateExistingTopLevelObject();
        // Returns the proxy created in copyOrUpdate, which now reads the values just written.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid prints "Invalid object" instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result: "BulkOperationMilestoneEntity =
        // proxy[{bulkOperationId:5},{bulkSyncStatus:1},{dispatchWebIds:RealmList<Integer>[2]},{operationMileStoneEntities:RealmList<OperationMileStoneEntity>[0]}]".
        StringBuilder stringBuilder = new StringBuilder("BulkOperationMilestoneEntity = proxy[");
        stringBuilder.append("{bulkOperationId:");
        stringBuilder.append(realmGet$bulkOperationId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bulkSyncStatus:");
        stringBuilder.append(realmGet$bulkSyncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dispatchWebIds:");
        // Lists are printed as their element counts only, not their contents.
        stringBuilder.append("RealmList<Integer>[").append(realmGet$dispatchWebIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{operationMileStoneEntities:");
        stringBuilder.append("RealmList<OperationMileStoneEntity>[").append(realmGet$operationMileStoneEntities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the object key rather than
        // field values, so it stays fixed while fields change, and proxies that equals accepts,
        // which share all three, get the same hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves; for key 5 both
        // halves give 5 ^ 0, which is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Proxies are equal only when they refer to the same object key in the same table of the
        // same Realm file, with the same frozen state and version, so a frozen and a live proxy of
        // one row differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy aBulkOperationMilestoneEntity = (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy)o;

        BaseRealm otherRealm = aBulkOperationMilestoneEntity.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen proxies of the same row taken at different versions are unequal because of
        // this check.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aBulkOperationMilestoneEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aBulkOperationMilestoneEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
