/*
 * Backs a RouteEntity with one row of the RouteEntity table: each realmGet$/realmSet$ override
 * reads or writes a column of the row held in proxyState, using column keys resolved into
 * RouteEntityColumnInfo. Static helpers move routes into and out of the database: JSON objects and
 * streams are parsed into rows, unmanaged objects are copied or merged by their routeId primary
 * key, bulk insert paths write columns through native table calls, and createDetachedCopy builds
 * unmanaged copies down to a depth limit. Linked trucks, waypoints, dispatches and dispatch groups
 * go through their own proxies' matching helpers, which share one identity cache per operation.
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

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass handed out for managed routes; its accessor overrides read and write the database row
 * held in proxyState. A proxy is usable only after realm$injectObjectContext has filled proxyState
 * and columnInfo from the thread's object context, which each creation helper in this class sets
 * just before calling the constructor.
 */
@SuppressWarnings("all")
public class me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy extends RouteEntity
    implements RealmObjectProxy, me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface {

    /**
     * Maps each persisted RouteEntity property to its column key in the opened schema. Keys are
     * looked up by property name, so a new property has to appear here, in
     * createExpectedObjectSchemaInfo and in copy together; if it is left out of copy, copies of
     * this column info lose its key.
     */
    static final class RouteEntityColumnInfo extends ColumnInfo {
        /**
         * Column keys for the 27 persisted properties; the schema constructor fills them and copy
         * transfers them field by field. Every accessor and static helper below addresses columns
         * only through these keys.
         */
        long routeIdColKey;
        long webIdColKey;
        long dispatchDateColKey;
        long startTimeColKey;
        long endTimeColKey;
        long dispatchCountColKey;
        long truckColKey;
        long endedColKey;
        long startedColKey;
        long startedAtColKey;
        long finishedAtColKey;
        long finishedColKey;
        long syncedColKey;
        long startWaypointColKey;
        long endWaypointColKey;
        long userWebIdColKey;
        long pendingDeletionColKey;
        long dispatchesColKey;
        long dispatchGroupColKey;
        long startLatitudeColKey;
        long startLongitudeColKey;
        long endLatitudeColKey;
        long endLongitudeColKey;
        long routeAmountColKey;
        long routeRefAmountColKey;
        long preRouteFormAnswerColKey;
        long postRouteFormAnswerColKey;

        /**
         * Resolves every key from the RouteEntity object schema of the opened file. super(27)
         * sizes the base class for 27 properties, the same count passed to the schema builder, so
         * adding a property means raising both numbers.
         */
        RouteEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(27);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RouteEntity");
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.webIdColKey = addColumnDetails("webId", "webId", objectSchemaInfo);
            this.dispatchDateColKey = addColumnDetails("dispatchDate", "dispatchDate", objectSchemaInfo);
            this.startTimeColKey = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeColKey = addColumnDetails("endTime", "endTime", objectSchemaInfo);
            this.dispatchCountColKey = addColumnDetails("dispatchCount", "dispatchCount", objectSchemaInfo);
            this.truckColKey = addColumnDetails("truck", "truck", objectSchemaInfo);
            this.endedColKey = addColumnDetails("ended", "ended", objectSchemaInfo);
            this.startedColKey = addColumnDetails("started", "started", objectSchemaInfo);
            this.startedAtColKey = addColumnDetails("startedAt", "startedAt", objectSchemaInfo);
            this.finishedAtColKey = addColumnDetails("finishedAt", "finishedAt", objectSchemaInfo);
            this.finishedColKey = addColumnDetails("finished", "finished", objectSchemaInfo);
            this.syncedColKey = addColumnDetails("synced", "synced", objectSchemaInfo);
            this.startWaypointColKey = addColumnDetails("startWaypoint", "startWaypoint", objectSchemaInfo);
            this.endWaypointColKey = addColumnDetails("endWaypoint", "endWaypoint", objectSchemaInfo);
            this.userWebIdColKey = addColumnDetails("userWebId", "userWebId", objectSchemaInfo);
            this.pendingDeletionColKey = addColumnDetails("pendingDeletion", "pendingDeletion", objectSchemaInfo);
            this.dispatchesColKey = addColumnDetails("dispatches", "dispatches", objectSchemaInfo);
            this.dispatchGroupColKey = addColumnDetails("dispatchGroup", "dispatchGroup", objectSchemaInfo);
            this.startLatitudeColKey = addColumnDetails("startLatitude", "startLatitude", objectSchemaInfo);
            this.startLongitudeColKey = addColumnDetails("startLongitude", "startLongitude", objectSchemaInfo);
            this.endLatitudeColKey = addColumnDetails("endLatitude", "endLatitude", objectSchemaInfo);
            this.endLongitudeColKey = addColumnDetails("endLongitude", "endLongitude", objectSchemaInfo);
            this.routeAmountColKey = addColumnDetails("routeAmount", "routeAmount", objectSchemaInfo);
            this.routeRefAmountColKey = addColumnDetails("routeRefAmount", "routeRefAmount", objectSchemaInfo);
            this.preRouteFormAnswerColKey = addColumnDetails("preRouteFormAnswer", "preRouteFormAnswer", objectSchemaInfo);
            this.postRouteFormAnswerColKey = addColumnDetails("postRouteFormAnswer", "postRouteFormAnswer", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the requested mutability: super handles the base class state,
         * then copy(src, this) fills the typed key fields that the base class does not hold.
         */
        RouteEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RouteEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RouteEntityColumnInfo src = (RouteEntityColumnInfo) rawSrc;
            final RouteEntityColumnInfo dst = (RouteEntityColumnInfo) rawDst;
            dst.routeIdColKey = src.routeIdColKey;
            dst.webIdColKey = src.webIdColKey;
            dst.dispatchDateColKey = src.dispatchDateColKey;
            dst.startTimeColKey = src.startTimeColKey;
            dst.endTimeColKey = src.endTimeColKey;
            dst.dispatchCountColKey = src.dispatchCountColKey;
            dst.truckColKey = src.truckColKey;
            dst.endedColKey = src.endedColKey;
            dst.startedColKey = src.startedColKey;
            dst.startedAtColKey = src.startedAtColKey;
            dst.finishedAtColKey = src.finishedAtColKey;
            dst.finishedColKey = src.finishedColKey;
            dst.syncedColKey = src.syncedColKey;
            dst.startWaypointColKey = src.startWaypointColKey;
            dst.endWaypointColKey = src.endWaypointColKey;
            dst.userWebIdColKey = src.userWebIdColKey;
            dst.pendingDeletionColKey = src.pendingDeletionColKey;
            dst.dispatchesColKey = src.dispatchesColKey;
            dst.dispatchGroupColKey = src.dispatchGroupColKey;
            dst.startLatitudeColKey = src.startLatitudeColKey;
            dst.startLongitudeColKey = src.startLongitudeColKey;
            dst.endLatitudeColKey = src.endLatitudeColKey;
            dst.endLongitudeColKey = src.endLongitudeColKey;
            dst.routeAmountColKey = src.routeAmountColKey;
            dst.routeRefAmountColKey = src.routeRefAmountColKey;
            dst.preRouteFormAnswerColKey = src.preRouteFormAnswerColKey;
            dst.postRouteFormAnswerColKey = src.postRouteFormAnswerColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialization by createExpectedObjectSchemaInfo and returned as the
     * same instance by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Taken from the thread's object context in realm$injectObjectContext and null before that;
     * accessors use it for every column key.
     */
    private RouteEntityColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded field names for this
     * object. isUnderConstruction on it decides whether a setter follows the construction rules or
     * writes normally.
     */
    private ProxyState<RouteEntity> proxyState;
    /**
     * Wrapper for the dispatches list, created lazily by realmGet$dispatches and then returned on
     * every later call, so repeated reads hand out the same RealmList instance.
     */
    private RealmList<DispatchEntity> dispatchesRealmList;
    /**
     * Same lazy cache as dispatchesRealmList, for the dispatchGroup list column.
     */
    private RealmList<DispatchGroupEntity> dispatchGroupRealmList;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have run with a populated
     * context by the time this body executes. setConstructionFinished switches all setters from
     * the construction path to direct row writes.
     */
    me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when proxyState already exists, so a second call cannot swap the row under
     * an existing proxy. Otherwise copies the realm, row, default-value acceptance and excluded
     * fields out of the thread-local context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local; creation helpers fill it immediately before constructing a
        // proxy and clear it right after, so the values read here belong to the row being wrapped.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RouteEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RouteEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields matter only while the proxy is under construction;
        // setters consult them to decide whether writes made during construction reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first, so a closed or
     * otherwise unusable realm raises an exception instead of returning a value.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.routeIdColKey);
    }

    /**
     * While under construction the call is ignored, because the key was fixed when the row was
     * created. Any later call checks the realm and then throws, so routeId cannot change on a
     * managed object.
     */
    @Override
    public void realmSet$routeId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary key field 'routeId' cannot be changed after object was created.
        throw new RealmException("Primary key field 'routeId' cannot be changed after object was created.");
    }

    /**
     * The column is a 64-bit integer narrowed to int here; a stored 4294967297 (2^32 + 1) would
     * come back as 1. The setter accepts only int, so values written through it round-trip
     * unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$webId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.webIdColKey);
    }

    /**
     * Scalar setter shape shared by most fields below: during construction the write is dropped
     * unless default values are accepted, and otherwise goes through the Table with the trailing
     * true marking it as a default value; after construction the realm is checked and the value
     * written through the Row.
     */
    @Override
    public void realmSet$webId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.webIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.webIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dispatchDate() {
        // Returns the stored text, or null when the column is empty; no date parsing happens in
        // this class.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dispatchDateColKey);
    }

    /**
     * String columns here are not required in the schema, so null becomes an explicit setNull
     * instead of being passed to setString. Both the construction branch and the normal branch
     * keep the scalar setter shape.
     */
    @Override
    public void realmSet$dispatchDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dispatchDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.dispatchDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Normal path: the realm is checked on every write and the row is changed at once, so
            // Realm's rule that writes happen inside a write transaction applies to the caller.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dispatchDateColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.dispatchDateColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$startTime() {
        // Stored as opaque text; nothing here checks its format or relates it to endTime.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.startTimeColKey);
    }

    @Override
    public void realmSet$startTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.startTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startTimeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.startTimeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$endTime() {
        // Returns the stored text or null; no ordering against startTime is enforced when either
        // is read or written.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.endTimeColKey);
    }

    @Override
    public void realmSet$endTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.endTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endTimeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.endTimeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$dispatchCount() {
        // Narrowed from the stored long to int, like webId. The value is kept independently of the
        // dispatches list, and nothing in this class recomputes it from the list size.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchCountColKey);
    }

    @Override
    public void realmSet$dispatchCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchCountColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.dispatchCountColKey, value);
        }
    }

    @Override
    public TruckEntity realmGet$truck() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.truckColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TruckEntity.class, proxyState.getRow$realm().getLink(columnInfo.truckColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$truck(TruckEntity value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("truck")) {
                // An unmanaged truck is first copied into this realm, or merged with a matching
                // row, so that there is a row key to link to; an already managed truck is linked
                // as it is.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.truckColKey);
                } else {
                    // checkValidObject runs before the row key is read, so an object that cannot
                    // be linked from this realm raises an exception instead of producing a link.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.truckColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            // After construction no copying happens: the value is checked as given, so it has to
            // be a managed object of this realm already; passing an unmanaged truck here fails in
            // checkValidObject.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.truckColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.truckColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$ended() {
        // Booleans use getBoolean on a required column, so there is no null case to handle.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.endedColKey);
    }

    @Override
    public void realmSet$ended(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.endedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.endedColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$started() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.startedColKey);
    }

    @Override
    public void realmSet$started(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.startedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.startedColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$startedAt() {
        // Nullable text read as stored; null means the column is empty.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.startedAtColKey);
    }

    @Override
    public void realmSet$startedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.startedAtColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startedAtColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.startedAtColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$finishedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.finishedAtColKey);
    }

    @Override
    public void realmSet$finishedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.finishedAtColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.finishedAtColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.finishedAtColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$finished() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.finishedColKey);
    }

    @Override
    public void realmSet$finished(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.finishedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.finishedColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$synced() {
        // Stored as an integer rather than a boolean and narrowed from long to int on read, like
        // webId.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncedColKey);
    }

    @Override
    public void realmSet$synced(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.syncedColKey, value);
        }
    }

    @Override
    public WaypointEntity realmGet$startWaypoint() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.startWaypointColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WaypointEntity.class, proxyState.getRow$realm().getLink(columnInfo.startWaypointColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$startWaypoint(WaypointEntity value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("startWaypoint")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.startWaypointColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.startWaypointColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.startWaypointColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.startWaypointColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$endWaypoint() {
        // endWaypoint is a plain integer column, not a link like startWaypoint; it is copied,
        // imported and detached as a number and is not resolved to a WaypointEntity anywhere in
        // this class.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endWaypointColKey);
    }

    @Override
    public void realmSet$endWaypoint(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endWaypointColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.endWaypointColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$userWebId() {
        // Read as a full 64-bit value with no narrowing, unlike webId and synced.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.userWebIdColKey);
    }

    @Override
    public void realmSet$userWebId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userWebIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.userWebIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$pendingDeletion() {
        // Only a flag column: setting it does not remove this row or anything it links to.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pendingDeletionColKey);
    }

    @Override
    public void realmSet$pendingDeletion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pendingDeletionColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.pendingDeletionColKey, value);
        }
    }

    @Override
    public RealmList<DispatchEntity> realmGet$dispatches() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dispatchesRealmList != null) {
            return dispatchesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchesColKey);
            dispatchesRealmList = new RealmList<DispatchEntity>(DispatchEntity.class, osList, proxyState.getRealm$realm());
            return dispatchesRealmList;
        }
    }

    @Override
    public void realmSet$dispatches(RealmList<DispatchEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dispatches")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DispatchEntity> original = value;
                value = new RealmList<DispatchEntity>();
                for (DispatchEntity item : original) {
                    // Null items and managed items are carried over unchanged; only unmanaged
                    // items are copied through copyToRealmOrUpdate, which also merges them with
                    // matching rows.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Unlike the scalar setters, both the construction path and normal calls fall through to
        // this shared write, so the same reconciliation applies in either state.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchesColKey);
        // Reconciles the row's list with value. Example: the row holds [A, B, C]; setting [D, E,
        // F] overwrites positions 0 to 2 in place; setting [D, E] empties the list and appends D
        // then E; setting null leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // Same size: overwrite each element in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity linkedObject = value.get(i);
                // Each element must be a valid managed object; checkValidObject throws on the
                // first one that is not, and positions overwritten before it keep their new
                // values.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so passing null empties the list rather than
            // leaving it unchanged.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<DispatchGroupEntity> realmGet$dispatchGroup() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dispatchGroupRealmList != null) {
            return dispatchGroupRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchGroupColKey);
            dispatchGroupRealmList = new RealmList<DispatchGroupEntity>(DispatchGroupEntity.class, osList, proxyState.getRealm$realm());
            return dispatchGroupRealmList;
        }
    }

    @Override
    public void realmSet$dispatchGroup(RealmList<DispatchGroupEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dispatchGroup")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DispatchGroupEntity> original = value;
                value = new RealmList<DispatchGroupEntity>();
                for (DispatchGroupEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchGroupColKey);
        // Example: stored [G1] and value [G2] gives one in-place overwrite at position 0; an empty
        // value against a stored list of one element empties the list.
        if (value != null && value.size() == osList.size()) {
            // Same size: overwrite each element in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchGroupEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchGroupEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$startLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLatitudeColKey);
    }

    @Override
    public void realmSet$startLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLatitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.startLatitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startLatitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.startLatitudeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$startLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLongitudeColKey);
    }

    @Override
    public void realmSet$startLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLongitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.startLongitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startLongitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.startLongitudeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$endLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.endLatitudeColKey);
    }

    @Override
    public void realmSet$endLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLatitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.endLatitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endLatitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.endLatitudeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$endLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.endLongitudeColKey);
    }

    @Override
    public void realmSet$endLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLongitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.endLongitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endLongitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.endLongitudeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$routeAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.routeAmountColKey);
    }

    @Override
    public void realmSet$routeAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.routeAmountColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.routeAmountColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$routeRefAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.routeRefAmountColKey);
    }

    @Override
    public void realmSet$routeRefAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeRefAmountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.routeRefAmountColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.routeRefAmountColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.routeRefAmountColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$preRouteFormAnswer() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.preRouteFormAnswerColKey);
    }

    @Override
    public void realmSet$preRouteFormAnswer(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.preRouteFormAnswerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.preRouteFormAnswerColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.preRouteFormAnswerColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.preRouteFormAnswerColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$postRouteFormAnswer() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.postRouteFormAnswerColKey);
    }

    @Override
    public void realmSet$postRouteFormAnswer(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postRouteFormAnswerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.postRouteFormAnswerColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.postRouteFormAnswerColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.postRouteFormAnswerColKey, value);
            }
        }
    }

    /**
     * Describes the table this proxy expects: class RouteEntity with 27 persisted properties and
     * no computed ones. In each addPersistedProperty call the three flags are primary key, indexed
     * and required; routeId is the only primary key, required columns are exactly the
     * primitive-typed fields, and strings and Double coordinates are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RouteEntity", false, 27, 0);
        // Flags mark routeId as primary key, not indexed and required, which is why routeId is
        // immutable after creation and why imports demand it.
        builder.addPersistedProperty("", "routeId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "webId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "dispatchDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "endTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dispatchCount", RealmFieldType.INTEGER, false, false, true);
        // Link columns record only the target class; truck and startWaypoint each hold one object,
        // while dispatches and dispatchGroup hold ordered lists.
        builder.addPersistedLinkProperty("", "truck", RealmFieldType.OBJECT, "TruckEntity");
        builder.addPersistedProperty("", "ended", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "started", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "startedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finishedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finished", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "synced", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "startWaypoint", RealmFieldType.OBJECT, "WaypointEntity");
        // Declared as INTEGER, matching the long accessors for endWaypoint rather than a link to
        // WaypointEntity.
        builder.addPersistedProperty("", "endWaypoint", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "userWebId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "pendingDeletion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "dispatches", RealmFieldType.LIST, "DispatchEntity");
        builder.addPersistedLinkProperty("", "dispatchGroup", RealmFieldType.LIST, "DispatchGroupEntity");
        builder.addPersistedProperty("", "startLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "endLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "endLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "routeAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "routeRefAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "preRouteFormAnswer", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "postRouteFormAnswer", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the same instance built at class load on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves a fresh set of keys against the schema passed in on each call.
     */
    public static RouteEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RouteEntityColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RouteEntity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RouteEntity";
    }

    /**
     * Imports one route from a JSON object. With update true, a row whose routeId already exists
     * is reused and only keys present in the JSON are overwritten; otherwise, or when nothing
     * matches, a new row is created with routeId as its key. Absent keys leave columns untouched,
     * explicit nulls clear nullable ones, and null on a required field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static RouteEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields the JSON sets itself; the capacity of 4 matches the four link
        // properties that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(4);
        RouteEntity obj = null;
        if (update) {
            Table table = realm.getTable(RouteEntity.class);
            // Finds the primary key column through the schema's column info; a JSON null key is
            // not searched for and counts as no match.
            long pkColumnKey = ((RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class)).routeIdColKey;
            long objKey = Table.NO_MATCH;
            if (!json.isNull("routeId")) {
                objKey = table.findFirstLong(pkColumnKey, json.getLong("routeId"));
            }
            if (objKey != Table.NO_MATCH) {
                // The proxy constructor reads its row from the thread-local object context, so the
                // context is set just before new and cleared in finally, even when construction
                // throws, leaving no stale row for the next construction on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(RouteEntity.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Link keys present in the JSON are
        // excluded so createObjectInternal does not apply their defaults; they are filled in
        // further down.
        if (obj == null) {
            if (json.has("truck")) {
                excludeFields.add("truck");
            }
            if (json.has("startWaypoint")) {
                excludeFields.add("startWaypoint");
            }
            if (json.has("dispatches")) {
                excludeFields.add("dispatches");
            }
            if (json.has("dispatchGroup")) {
                excludeFields.add("dispatchGroup");
            }
            if (json.has("routeId")) {
                if (json.isNull("routeId")) {
                    // A JSON null primary key is passed on as a null key; createObjectInternal
                    // decides whether that is accepted.
                    obj = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy) realm.createObjectInternal(RouteEntity.class, null, true, excludeFields);
                } else {
                    obj = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy) realm.createObjectInternal(RouteEntity.class, json.getLong("routeId"), true, excludeFields);
                }
            } else {
                // Without routeId no row can be created, so the import stops before any field is
                // written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeId'.");
            }
        }

        // Both paths now hold a fully constructed managed proxy, so the setters below take the
        // normal branch and write straight to the row.
        final me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) obj;
        if (json.has("webId")) {
            if (json.isNull("webId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as a number; a
                // fractional value such as 2.9 is truncated to 2 before it is stored.
                objProxy.realmSet$webId((int) json.getInt("webId"));
            }
        }
        if (json.has("dispatchDate")) {
            if (json.isNull("dispatchDate")) {
                objProxy.realmSet$dispatchDate(null);
            } else {
                objProxy.realmSet$dispatchDate((String) json.getString("dispatchDate"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                objProxy.realmSet$startTime(null);
            } else {
                objProxy.realmSet$startTime((String) json.getString("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                objProxy.realmSet$endTime(null);
            } else {
                objProxy.realmSet$endTime((String) json.getString("endTime"));
            }
        }
        if (json.has("dispatchCount")) {
            if (json.isNull("dispatchCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchCount' to null.");
            } else {
                objProxy.realmSet$dispatchCount((int) json.getInt("dispatchCount"));
            }
        }
        if (json.has("truck")) {
            if (json.isNull("truck")) {
                objProxy.realmSet$truck(null);
            } else {
                // The nested truck is imported with the same update flag, so an existing truck may
                // be reused or a new one created, and the result is then linked.
                TruckEntity truckObj = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("truck"), update);
                objProxy.realmSet$truck(truckObj);
            }
        }
        if (json.has("ended")) {
            if (json.isNull("ended")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ended' to null.");
            } else {
                objProxy.realmSet$ended((boolean) json.getBoolean("ended"));
            }
        }
        if (json.has("started")) {
            if (json.isNull("started")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
            } else {
                objProxy.realmSet$started((boolean) json.getBoolean("started"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                objProxy.realmSet$startedAt(null);
            } else {
                objProxy.realmSet$startedAt((String) json.getString("startedAt"));
            }
        }
        if (json.has("finishedAt")) {
            if (json.isNull("finishedAt")) {
                objProxy.realmSet$finishedAt(null);
            } else {
                objProxy.realmSet$finishedAt((String) json.getString("finishedAt"));
            }
        }
        if (json.has("finished")) {
            if (json.isNull("finished")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
            } else {
                objProxy.realmSet$finished((boolean) json.getBoolean("finished"));
            }
        }
        if (json.has("synced")) {
            if (json.isNull("synced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
            } else {
                objProxy.realmSet$synced((int) json.getInt("synced"));
            }
        }
        if (json.has("startWaypoint")) {
            if (json.isNull("startWaypoint")) {
                objProxy.realmSet$startWaypoint(null);
            } else {
                // Same nested handling for startWaypoint, through the waypoint proxy's JSON
                // import.
                WaypointEntity startWaypointObj = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startWaypoint"), update);
                objProxy.realmSet$startWaypoint(startWaypointObj);
            }
        }
        if (json.has("endWaypoint")) {
            if (json.isNull("endWaypoint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endWaypoint' to null.");
            } else {
                // Read as a number and stored in the integer column; endWaypoint is not treated as
                // a nested object.
                objProxy.realmSet$endWaypoint((long) json.getLong("endWaypoint"));
            }
        }
        if (json.has("userWebId")) {
            if (json.isNull("userWebId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userWebId' to null.");
            } else {
                objProxy.realmSet$userWebId((long) json.getLong("userWebId"));
            }
        }
        if (json.has("pendingDeletion")) {
            if (json.isNull("pendingDeletion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pendingDeletion' to null.");
            } else {
                objProxy.realmSet$pendingDeletion((boolean) json.getBoolean("pendingDeletion"));
            }
        }
        if (json.has("dispatches")) {
            if (json.isNull("dispatches")) {
                objProxy.realmSet$dispatches(null);
            } else {
                // For arrays the current list is emptied first, then each element is imported with
                // the same update flag and appended in array order; an empty array leaves an empty
                // list.
                objProxy.realmGet$dispatches().clear();
                JSONArray array = json.getJSONArray("dispatches");
                for (int i = 0; i < array.length(); i++) {
                    DispatchEntity item = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dispatches().add(item);
                }
            }
        }
        if (json.has("dispatchGroup")) {
            if (json.isNull("dispatchGroup")) {
                objProxy.realmSet$dispatchGroup(null);
            } else {
                // Same empty-then-append handling for dispatchGroup, each element imported by the
                // dispatch group proxy.
                objProxy.realmGet$dispatchGroup().clear();
                JSONArray array = json.getJSONArray("dispatchGroup");
                for (int i = 0; i < array.length(); i++) {
                    DispatchGroupEntity item = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dispatchGroup().add(item);
                }
            }
        }
        if (json.has("startLatitude")) {
            if (json.isNull("startLatitude")) {
                objProxy.realmSet$startLatitude(null);
            } else {
                // Numbers are read as double, so a JSON integer such as 12 is stored as 12.0.
                objProxy.realmSet$startLatitude((double) json.getDouble("startLatitude"));
            }
        }
        if (json.has("startLongitude")) {
            if (json.isNull("startLongitude")) {
                objProxy.realmSet$startLongitude(null);
            } else {
                objProxy.realmSet$startLongitude((double) json.getDouble("startLongitude"));
            }
        }
        if (json.has("endLatitude")) {
            if (json.isNull("endLatitude")) {
                objProxy.realmSet$endLatitude(null);
            } else {
                objProxy.realmSet$endLatitude((double) json.getDouble("endLatitude"));
            }
        }
        if (json.has("endLongitude")) {
            if (json.isNull("endLongitude")) {
                objProxy.realmSet$endLongitude(null);
            } else {
                objProxy.realmSet$endLongitude((double) json.getDouble("endLongitude"));
            }
        }
        if (json.has("routeAmount")) {
            if (json.isNull("routeAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeAmount' to null.");
            } else {
                // routeAmount is required, so JSON null throws rather than clearing it.
                objProxy.realmSet$routeAmount((double) json.getDouble("routeAmount"));
            }
        }
        if (json.has("routeRefAmount")) {
            if (json.isNull("routeRefAmount")) {
                objProxy.realmSet$routeRefAmount(null);
            } else {
                objProxy.realmSet$routeRefAmount((String) json.getString("routeRefAmount"));
            }
        }
        if (json.has("preRouteFormAnswer")) {
            if (json.isNull("preRouteFormAnswer")) {
                objProxy.realmSet$preRouteFormAnswer(null);
            } else {
                objProxy.realmSet$preRouteFormAnswer((String) json.getString("preRouteFormAnswer"));
            }
        }
        if (json.has("postRouteFormAnswer")) {
            if (json.isNull("postRouteFormAnswer")) {
                objProxy.realmSet$postRouteFormAnswer(null);
            } else {
                objProxy.realmSet$postRouteFormAnswer((String) json.getString("postRouteFormAnswer"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged RouteEntity and hands the whole object to
     * copyToRealmOrUpdate, so a route whose routeId already exists is merged rather than rejected.
     * Returns the managed result of that call, not the unmanaged obj.
     */
    @SuppressWarnings("cast")
    public static RouteEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        final RouteEntity obj = new RouteEntity();
        final me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface objProxy = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("routeId")) {
                // Null tokens are consumed with skipValue before throwing or storing null, so the
                // reader has moved past the value in either case.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
                } else {
                    // obj is a plain RouteEntity rather than this proxy, so the proxy's rule that
                    // rejects routeId changes does not apply to this call.
                    objProxy.realmSet$routeId((long) reader.nextLong());
                }
                // Set only after a non-null key was read; the check after endObject relies on it.
                jsonHasPrimaryKey = true;
            } else if (name.equals("webId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
                } else {
                    objProxy.realmSet$webId((int) reader.nextInt());
                }
            } else if (name.equals("dispatchDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatchDate(null);
                } else {
                    objProxy.realmSet$dispatchDate((String) reader.nextString());
                }
            } else if (name.equals("startTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startTime(null);
                } else {
                    objProxy.realmSet$startTime((String) reader.nextString());
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endTime(null);
                } else {
                    objProxy.realmSet$endTime((String) reader.nextString());
                }
            } else if (name.equals("dispatchCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchCount' to null.");
                } else {
                    objProxy.realmSet$dispatchCount((int) reader.nextInt());
                }
            } else if (name.equals("truck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$truck(null);
                } else {
                    // The nested parser consumes the whole truck object from the same reader, so
                    // the loop resumes at the next property name.
                    TruckEntity truckObj = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$truck(truckObj);
                }
            } else if (name.equals("ended")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ended' to null.");
                } else {
                    objProxy.realmSet$ended((boolean) reader.nextBoolean());
                }
            } else if (name.equals("started")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
                } else {
                    objProxy.realmSet$started((boolean) reader.nextBoolean());
                }
            } else if (name.equals("startedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startedAt(null);
                } else {
                    objProxy.realmSet$startedAt((String) reader.nextString());
                }
            } else if (name.equals("finishedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishedAt(null);
                } else {
                    objProxy.realmSet$finishedAt((String) reader.nextString());
                }
            } else if (name.equals("finished")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
                } else {
                    objProxy.realmSet$finished((boolean) reader.nextBoolean());
                }
            } else if (name.equals("synced")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
                } else {
                    objProxy.realmSet$synced((int) reader.nextInt());
                }
            } else if (name.equals("startWaypoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startWaypoint(null);
                } else {
                    // Same nested consumption for startWaypoint, through the waypoint proxy's
                    // stream parser.
                    WaypointEntity startWaypointObj = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startWaypoint(startWaypointObj);
                }
            } else if (name.equals("endWaypoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endWaypoint' to null.");
                } else {
                    objProxy.realmSet$endWaypoint((long) reader.nextLong());
                }
            } else if (name.equals("userWebId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userWebId' to null.");
                } else {
                    objProxy.realmSet$userWebId((long) reader.nextLong());
                }
            } else if (name.equals("pendingDeletion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pendingDeletion' to null.");
                } else {
                    objProxy.realmSet$pendingDeletion((boolean) reader.nextBoolean());
                }
            } else if (name.equals("dispatches")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatches(null);
                } else {
                    // A fresh unmanaged list is installed, then the array brackets are consumed
                    // around a loop that parses each element from the same reader and appends it.
                    objProxy.realmSet$dispatches(new RealmList<DispatchEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DispatchEntity item = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dispatches().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dispatchGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatchGroup(null);
                } else {
                    // Same array handling for dispatchGroup, each element parsed by the dispatch
                    // group proxy.
                    objProxy.realmSet$dispatchGroup(new RealmList<DispatchGroupEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DispatchGroupEntity item = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dispatchGroup().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("startLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLatitude(null);
                } else {
                    objProxy.realmSet$startLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("startLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLongitude(null);
                } else {
                    objProxy.realmSet$startLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("endLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLatitude(null);
                } else {
                    objProxy.realmSet$endLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("endLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLongitude(null);
                } else {
                    objProxy.realmSet$endLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("routeAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeAmount' to null.");
                } else {
                    objProxy.realmSet$routeAmount((double) reader.nextDouble());
                }
            } else if (name.equals("routeRefAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$routeRefAmount(null);
                } else {
                    objProxy.realmSet$routeRefAmount((String) reader.nextString());
                }
            } else if (name.equals("preRouteFormAnswer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$preRouteFormAnswer(null);
                } else {
                    objProxy.realmSet$preRouteFormAnswer((String) reader.nextString());
                }
            } else if (name.equals("postRouteFormAnswer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$postRouteFormAnswer(null);
                } else {
                    objProxy.realmSet$postRouteFormAnswer((String) reader.nextString());
                }
            } else {
                // Unknown property names are skipped together with their whole value, so extra
                // JSON keys do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the object is fully read, so a missing routeId throws with
        // the reader already past the closing brace.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context passes acceptDefaultValue false and no
     * excluded fields, so setter calls made while the proxy is still under construction are
     * dropped. The context is cleared as soon as the constructor returns.
     */
    static me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RouteEntity.class), false, Collections.<String>emptyList());
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy obj = new me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RouteEntity for object. A live proxy already in this realm's file is
     * returned as it is, and one from another thread is rejected. A source already in the cache
     * returns its earlier result. With update true and a row holding the same routeId, that row is
     * wrapped and overwritten through update; otherwise copy creates a new row.
     */
    public static RouteEntity copyOrUpdate(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are treated like unmanaged ones, so their data is
        // copied into this realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but opened on another thread is still refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation; checking
        // it first keeps shared or cyclic references from being copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RouteEntity) cachedRealmObject;
        }

        RouteEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RouteEntity.class);
            long pkColumnKey = columnInfo.routeIdColKey;
            // Looks up the target row by the source's routeId; the result is an object key, the
            // kind getUncheckedRow takes.
            long rowIndex = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy();
                    // The wrapper is cached before update runs, so links back to this route met
                    // during the update resolve to this same row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate stays true only when update was requested and a matching row exists; every
        // other case creates a row through copy, which still receives the original update flag for
        // nested links.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    @SuppressWarnings("cast")
    public static RouteEntity copy(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RouteEntity) cachedRealmObject;
        }

        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(RouteEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
        builder.addString(columnInfo.dispatchDateColKey, realmObjectSource.realmGet$dispatchDate());
        builder.addString(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
        builder.addString(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());
        builder.addInteger(columnInfo.dispatchCountColKey, realmObjectSource.realmGet$dispatchCount());
        builder.addBoolean(columnInfo.endedColKey, realmObjectSource.realmGet$ended());
        builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
        builder.addString(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addString(columnInfo.finishedAtColKey, realmObjectSource.realmGet$finishedAt());
        builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());
        builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());
        builder.addInteger(columnInfo.endWaypointColKey, realmObjectSource.realmGet$endWaypoint());
        builder.addInteger(columnInfo.userWebIdColKey, realmObjectSource.realmGet$userWebId());
        builder.addBoolean(columnInfo.pendingDeletionColKey, realmObjectSource.realmGet$pendingDeletion());
        // addDouble receives the boxed Double here, so a null coordinate reaches the builder as
        // null.
        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.endLatitudeColKey, realmObjectSource.realmGet$endLatitude());
        builder.addDouble(columnInfo.endLongitudeColKey, realmObjectSource.realmGet$endLongitude());
        builder.addDouble(columnInfo.routeAmountColKey, realmObjectSource.realmGet$routeAmount());
        builder.addString(columnInfo.routeRefAmountColKey, realmObjectSource.realmGet$routeRefAmount());
        builder.addString(columnInfo.preRouteFormAnswerColKey, realmObjectSource.realmGet$preRouteFormAnswer());
        builder.addString(columnInfo.postRouteFormAnswerColKey, realmObjectSource.realmGet$postRouteFormAnswer());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is necessary for cyclic references.
        Row row = builder.createNewObject();
        // newProxyInstance finishes construction before returning, so the setters called on
        // realmObjectCopy below take the normal branch and write straight to the row.
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        TruckEntity truckObj = realmObjectSource.realmGet$truck();
        if (truckObj == null) {
            realmObjectCopy.realmSet$truck(null);
        } else {
            // A truck already handled in this operation is linked from the cache; otherwise the
            // truck proxy copies or merges it with the same update flag and cache.
            TruckEntity cachetruck = (TruckEntity) cache.get(truckObj);
            if (cachetruck != null) {
                realmObjectCopy.realmSet$truck(cachetruck);
            } else {
                me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo truckColumnInfo = (me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo) realm.getSchema().getColumnInfo(TruckEntity.class);
                realmObjectCopy.realmSet$truck(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.copyOrUpdate(realm, truckColumnInfo, truckObj, update, cache, flags));
            }
        }

        WaypointEntity startWaypointObj = realmObjectSource.realmGet$startWaypoint();
        if (startWaypointObj == null) {
            realmObjectCopy.realmSet$startWaypoint(null);
        } else {
            // Same cache-first resolution for startWaypoint through the waypoint proxy.
            WaypointEntity cacheWaypoint = (WaypointEntity) cache.get(startWaypointObj);
            if (cacheWaypoint != null) {
                realmObjectCopy.realmSet$startWaypoint(cacheWaypoint);
            } else {
                me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo waypointColumnInfo = (me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class);
                realmObjectCopy.realmSet$startWaypoint(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, waypointColumnInfo, startWaypointObj, update, cache, flags));
            }
        }

        RealmList<DispatchEntity> dispatchesList = realmObjectSource.realmGet$dispatches();
        // A null source list leaves the new row's list untouched; a non-null one is cleared and
        // refilled in source order, each element taken from the cache or copied through the
        // dispatch proxy.
        if (dispatchesList != null) {
            RealmList<DispatchEntity> dispatchesRealmList = realmObjectCopy.realmGet$dispatches();
            dispatchesRealmList.clear();
            for (int i = 0; i < dispatchesList.size(); i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                DispatchEntity cachedominator = (DispatchEntity) cache.get(dispatchesItem);
                if (cachedominator != null) {
                    dispatchesRealmList.add(cachedominator);
                } else {
                    me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo dispatchEntityColumnInfo = (me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
                    dispatchesRealmList.add(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, dispatchEntityColumnInfo, dispatchesItem, update, cache, flags));
                }
            }
        }

        RealmList<DispatchGroupEntity> dispatchGroupList = realmObjectSource.realmGet$dispatchGroup();
        // Same refill for dispatchGroup, each element resolved from the cache or copied through
        // the dispatch group proxy.
        if (dispatchGroupList != null) {
            RealmList<DispatchGroupEntity> dispatchGroupRealmList = realmObjectCopy.realmGet$dispatchGroup();
            dispatchGroupRealmList.clear();
            for (int i = 0; i < dispatchGroupList.size(); i++) {
                DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                DispatchGroupEntity cachedominator = (DispatchGroupEntity) cache.get(dispatchGroupItem);
                if (cachedominator != null) {
                    dispatchGroupRealmList.add(cachedominator);
                } else {
                    me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo dispatchGroupEntityColumnInfo = (me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
                    dispatchGroupRealmList.add(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, dispatchGroupEntityColumnInfo, dispatchGroupItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an unmanaged route into the table without building proxies and returns its object
     * key. A live object already in this realm's file just returns its key. A routeId already
     * present in the table goes to throwDuplicatePrimaryKeyException instead of being reused;
     * insertOrUpdate is the merging variant.
     */
    public static long insert(Realm realm, RouteEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        long objKey = Table.NO_MATCH;
        Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is written, so a child that refers back to this route
        // finds it here instead of inserting it again.
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$webId(), false);
        String realmGet$dispatchDate = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchDate();
        // Null strings are skipped rather than written, leaving whatever the new row holds for
        // that column; insertOrUpdate writes nulls explicitly instead.
        if (realmGet$dispatchDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, objKey, realmGet$dispatchDate, false);
        }
        String realmGet$startTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, objKey, realmGet$startTime, false);
        }
        String realmGet$endTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchCount(), false);

        TruckEntity truckObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$truck();
        // The truck is inserted first when this operation has not seen it, then linked by its key;
        // a null truck leaves the link unset.
        if (truckObj != null) {
            Long cachetruck = cache.get(truckObj);
            if (cachetruck == null) {
                cachetruck = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insert(realm, truckObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, objKey, cachetruck, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$ended(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$started(), false);
        String realmGet$startedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt, false);
        }
        String realmGet$finishedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, objKey, realmGet$finishedAt, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finished(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$synced(), false);

        WaypointEntity startWaypointObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startWaypoint();
        // Same insert-then-link handling for startWaypoint.
        if (startWaypointObj != null) {
            Long cacheWaypoint = cache.get(startWaypointObj);
            if (cacheWaypoint == null) {
                cacheWaypoint = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insert(realm, startWaypointObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, objKey, cacheWaypoint, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endWaypoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$userWebId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$pendingDeletion(), false);

        RealmList<DispatchEntity> dispatchesList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatches();
        if (dispatchesList != null) {
            // A list accessor bound to the new row; items are appended in source order, each
            // inserted first when not yet cached. The same source object listed twice yields two
            // entries pointing at one row, because the second lookup hits the cache.
            OsList dispatchesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchesColKey);
            for (DispatchEntity dispatchesItem : dispatchesList) {
                Long cachedominator = cache.get(dispatchesItem);
                if (cachedominator == null) {
                    cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                }
                dispatchesOsList.addRow(cachedominator);
            }
        }

        RealmList<DispatchGroupEntity> dispatchGroupList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchGroup();
        if (dispatchGroupList != null) {
            OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchGroupColKey);
            for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                Long cachedominator = cache.get(dispatchGroupItem);
                if (cachedominator == null) {
                    cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupItem, cache);
                }
                dispatchGroupOsList.addRow(cachedominator);
            }
        }

        Double realmGet$startLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, objKey, realmGet$startLatitude, false);
        }
        Double realmGet$startLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, objKey, realmGet$startLongitude, false);
        }
        Double realmGet$endLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLatitude();
        if (realmGet$endLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, objKey, realmGet$endLatitude, false);
        }
        Double realmGet$endLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLongitude();
        if (realmGet$endLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, objKey, realmGet$endLongitude, false);
        }
        // routeAmount is a primitive double, so it is written without a null check.
        Table.nativeSetDouble(tableNativePtr, columnInfo.routeAmountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeAmount(), false);
        String realmGet$routeRefAmount = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeRefAmount();
        if (realmGet$routeRefAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, realmGet$routeRefAmount, false);
        }
        String realmGet$preRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$preRouteFormAnswer();
        if (realmGet$preRouteFormAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, realmGet$preRouteFormAnswer, false);
        }
        String realmGet$postRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$postRouteFormAnswer();
        if (realmGet$postRouteFormAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, realmGet$postRouteFormAnswer, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert over one iterator, reusing the table pointer and column info for every
     * route. Objects already in the cache are skipped, and live objects of this realm's file are
     * cached with their own key and skipped, so each route is written at most once per call.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        RouteEntity object = null;
        while (objects.hasNext()) {
            object = (RouteEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.NO_MATCH;
            Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
            } else {
                // As in the single insert, a routeId already in the table raises a duplicate-key
                // error, which propagates and ends the iteration with earlier routes already
                // written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$webId(), false);
            String realmGet$dispatchDate = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchDate();
            if (realmGet$dispatchDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, objKey, realmGet$dispatchDate, false);
            }
            String realmGet$startTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startTime();
            if (realmGet$startTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, objKey, realmGet$startTime, false);
            }
            String realmGet$endTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endTime();
            if (realmGet$endTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchCount(), false);

            TruckEntity truckObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$truck();
            if (truckObj != null) {
                Long cachetruck = cache.get(truckObj);
                if (cachetruck == null) {
                    cachetruck = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insert(realm, truckObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, objKey, cachetruck, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$ended(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$started(), false);
            String realmGet$startedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt, false);
            }
            String realmGet$finishedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finishedAt();
            if (realmGet$finishedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, objKey, realmGet$finishedAt, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finished(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$synced(), false);

            WaypointEntity startWaypointObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startWaypoint();
            if (startWaypointObj != null) {
                Long cacheWaypoint = cache.get(startWaypointObj);
                if (cacheWaypoint == null) {
                    cacheWaypoint = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insert(realm, startWaypointObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, objKey, cacheWaypoint, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endWaypoint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$userWebId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$pendingDeletion(), false);

            RealmList<DispatchEntity> dispatchesList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatches();
            if (dispatchesList != null) {
                // Each route gets its own list accessor, bound to that route's row, before its
                // dispatches are appended.
                OsList dispatchesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchesColKey);
                for (DispatchEntity dispatchesItem : dispatchesList) {
                    Long cachedominator = cache.get(dispatchesItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                    }
                    dispatchesOsList.addRow(cachedominator);
                }
            }

            RealmList<DispatchGroupEntity> dispatchGroupList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchGroup();
            if (dispatchGroupList != null) {
                OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchGroupColKey);
                for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                    Long cachedominator = cache.get(dispatchGroupItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupItem, cache);
                    }
                    dispatchGroupOsList.addRow(cachedominator);
                }
            }

            Double realmGet$startLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLatitude();
            if (realmGet$startLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, objKey, realmGet$startLatitude, false);
            }
            Double realmGet$startLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLongitude();
            if (realmGet$startLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, objKey, realmGet$startLongitude, false);
            }
            Double realmGet$endLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLatitude();
            if (realmGet$endLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, objKey, realmGet$endLatitude, false);
            }
            Double realmGet$endLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLongitude();
            if (realmGet$endLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, objKey, realmGet$endLongitude, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.routeAmountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeAmount(), false);
            String realmGet$routeRefAmount = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeRefAmount();
            if (realmGet$routeRefAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, realmGet$routeRefAmount, false);
            }
            String realmGet$preRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$preRouteFormAnswer();
            if (realmGet$preRouteFormAnswer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, realmGet$preRouteFormAnswer, false);
            }
            String realmGet$postRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$postRouteFormAnswer();
            if (realmGet$postRouteFormAnswer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, realmGet$postRouteFormAnswer, false);
            }
        }
    }

    /**
     * Merging counterpart of insert: an existing row with the same routeId is reused and
     * overwritten instead of rejected. Every column is written, nulls cleared explicitly and empty
     * links nullified, so values from the earlier version of the row do not survive.
     */
    public static long insertOrUpdate(Realm realm, RouteEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        long objKey = Table.NO_MATCH;
        Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
        }
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$webId(), false);
        String realmGet$dispatchDate = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchDate();
        if (realmGet$dispatchDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, objKey, realmGet$dispatchDate, false);
        } else {
            // Needed because the row may already exist: skipping the write, as insert does, would
            // leave the previous value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.dispatchDateColKey, objKey, false);
        }
        String realmGet$startTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, objKey, realmGet$startTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeColKey, objKey, false);
        }
        String realmGet$endTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchCount(), false);

        TruckEntity truckObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$truck();
        if (truckObj != null) {
            Long cachetruck = cache.get(truckObj);
            if (cachetruck == null) {
                cachetruck = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, truckObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, objKey, cachetruck, false);
        } else {
            // Clears any truck link left from the previous version of the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.truckColKey, objKey);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$ended(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$started(), false);
        String realmGet$startedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, objKey, false);
        }
        String realmGet$finishedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, objKey, realmGet$finishedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finished(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$synced(), false);

        WaypointEntity startWaypointObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startWaypoint();
        if (startWaypointObj != null) {
            Long cacheWaypoint = cache.get(startWaypointObj);
            if (cacheWaypoint == null) {
                cacheWaypoint = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, startWaypointObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, objKey, cacheWaypoint, false);
        } else {
            // Clears any startWaypoint link left from the previous version of the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startWaypointColKey, objKey);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endWaypoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$userWebId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$pendingDeletion(), false);

        // Reconciles the existing list: equal sizes overwrite each position, otherwise the list is
        // emptied and refilled. Example: stored [A, B] with source [C, D] sets position 0 to C and
        // 1 to D; source [C] empties the list and appends C; a null source list leaves it empty.
        OsList dispatchesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchesColKey);
        RealmList<DispatchEntity> dispatchesList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatches();
        if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
            // Same size: overwrite each element in place.
            int objects = dispatchesList.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                Long cachedominator = cache.get(dispatchesItem);
                if (cachedominator == null) {
                    cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                }
                dispatchesOsList.setRow(i, cachedominator);
            }
        } else {
            dispatchesOsList.removeAll();
            if (dispatchesList != null) {
                for (DispatchEntity dispatchesItem : dispatchesList) {
                    Long cachedominator = cache.get(dispatchesItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                    }
                    dispatchesOsList.addRow(cachedominator);
                }
            }
        }

        // Same reconciliation for dispatchGroup, with nested groups inserted or updated through
        // their proxy when not yet cached.
        OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchGroupColKey);
        RealmList<DispatchGroupEntity> dispatchGroupList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchGroup();
        if (dispatchGroupList != null && dispatchGroupList.size() == dispatchGroupOsList.size()) {
            // Same size: overwrite each element in place.
            int objects = dispatchGroupList.size();
            for (int i = 0; i < objects; i++) {
                DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                Long cachedominator = cache.get(dispatchGroupItem);
                if (cachedominator == null) {
                    cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                }
                dispatchGroupOsList.setRow(i, cachedominator);
            }
        } else {
            dispatchGroupOsList.removeAll();
            if (dispatchGroupList != null) {
                for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                    Long cachedominator = cache.get(dispatchGroupItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                    }
                    dispatchGroupOsList.addRow(cachedominator);
                }
            }
        }

        Double realmGet$startLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, objKey, realmGet$startLatitude, false);
        } else {
            // Explicit null so an earlier coordinate on a reused row is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, objKey, false);
        }
        Double realmGet$startLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, objKey, realmGet$startLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, objKey, false);
        }
        Double realmGet$endLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLatitude();
        if (realmGet$endLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, objKey, realmGet$endLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLatitudeColKey, objKey, false);
        }
        Double realmGet$endLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLongitude();
        if (realmGet$endLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, objKey, realmGet$endLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLongitudeColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.routeAmountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeAmount(), false);
        String realmGet$routeRefAmount = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeRefAmount();
        if (realmGet$routeRefAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, realmGet$routeRefAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, false);
        }
        String realmGet$preRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$preRouteFormAnswer();
        if (realmGet$preRouteFormAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, realmGet$preRouteFormAnswer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, false);
        }
        String realmGet$postRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$postRouteFormAnswer();
        if (realmGet$postRouteFormAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, realmGet$postRouteFormAnswer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate; the same skipping of cached and already managed objects as the
     * bulk insert applies, then each route is merged by routeId and every column rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        RouteEntity object = null;
        while (objects.hasNext()) {
            object = (RouteEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.NO_MATCH;
            Long primaryKeyValue = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
            }
            cache.put(object, objKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$webId(), false);
            String realmGet$dispatchDate = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchDate();
            if (realmGet$dispatchDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, objKey, realmGet$dispatchDate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dispatchDateColKey, objKey, false);
            }
            String realmGet$startTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startTime();
            if (realmGet$startTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, objKey, realmGet$startTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startTimeColKey, objKey, false);
            }
            String realmGet$endTime = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endTime();
            if (realmGet$endTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchCount(), false);

            TruckEntity truckObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$truck();
            if (truckObj != null) {
                Long cachetruck = cache.get(truckObj);
                if (cachetruck == null) {
                    cachetruck = me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, truckObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, objKey, cachetruck, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.truckColKey, objKey);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$ended(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$started(), false);
            String realmGet$startedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, objKey, false);
            }
            String realmGet$finishedAt = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finishedAt();
            if (realmGet$finishedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, objKey, realmGet$finishedAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$finished(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$synced(), false);

            WaypointEntity startWaypointObj = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startWaypoint();
            if (startWaypointObj != null) {
                Long cacheWaypoint = cache.get(startWaypointObj);
                if (cacheWaypoint == null) {
                    cacheWaypoint = me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, startWaypointObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, objKey, cacheWaypoint, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.startWaypointColKey, objKey);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endWaypoint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$userWebId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$pendingDeletion(), false);

            OsList dispatchesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchesColKey);
            RealmList<DispatchEntity> dispatchesList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatches();
            if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
                // Same size: overwrite each element in place.
                int objectsCount = dispatchesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DispatchEntity dispatchesItem = dispatchesList.get(i);
                    Long cachedominator = cache.get(dispatchesItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                    }
                    dispatchesOsList.setRow(i, cachedominator);
                }
            } else {
                dispatchesOsList.removeAll();
                if (dispatchesList != null) {
                    for (DispatchEntity dispatchesItem : dispatchesList) {
                        Long cachedominator = cache.get(dispatchesItem);
                        if (cachedominator == null) {
                            cachedominator = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                        }
                        dispatchesOsList.addRow(cachedominator);
                    }
                }
            }

            OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dispatchGroupColKey);
            RealmList<DispatchGroupEntity> dispatchGroupList = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$dispatchGroup();
            if (dispatchGroupList != null && dispatchGroupList.size() == dispatchGroupOsList.size()) {
                // Same size: overwrite each element in place.
                int objectsCount = dispatchGroupList.size();
                for (int i = 0; i < objectsCount; i++) {
                    DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                    Long cachedominator = cache.get(dispatchGroupItem);
                    if (cachedominator == null) {
                        cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                    }
                    dispatchGroupOsList.setRow(i, cachedominator);
                }
            } else {
                dispatchGroupOsList.removeAll();
                if (dispatchGroupList != null) {
                    for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                        Long cachedominator = cache.get(dispatchGroupItem);
                        if (cachedominator == null) {
                            cachedominator = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                        }
                        dispatchGroupOsList.addRow(cachedominator);
                    }
                }
            }

            Double realmGet$startLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLatitude();
            if (realmGet$startLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, objKey, realmGet$startLatitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, objKey, false);
            }
            Double realmGet$startLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$startLongitude();
            if (realmGet$startLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, objKey, realmGet$startLongitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, objKey, false);
            }
            Double realmGet$endLatitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLatitude();
            if (realmGet$endLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, objKey, realmGet$endLatitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endLatitudeColKey, objKey, false);
            }
            Double realmGet$endLongitude = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$endLongitude();
            if (realmGet$endLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, objKey, realmGet$endLongitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endLongitudeColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.routeAmountColKey, objKey, ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeAmount(), false);
            String realmGet$routeRefAmount = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeRefAmount();
            if (realmGet$routeRefAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, realmGet$routeRefAmount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.routeRefAmountColKey, objKey, false);
            }
            String realmGet$preRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$preRouteFormAnswer();
            if (realmGet$preRouteFormAnswer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, realmGet$preRouteFormAnswer, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.preRouteFormAnswerColKey, objKey, false);
            }
            String realmGet$postRouteFormAnswer = ((me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) object).realmGet$postRouteFormAnswer();
            if (realmGet$postRouteFormAnswer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, realmGet$postRouteFormAnswer, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postRouteFormAnswerColKey, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed route, following links down to maxDepth. Returns null
     * past maxDepth or for null input. The cache maps each managed object to its copy and the
     * smallest depth it was copied at, so shared and cyclic references yield one copy.
     */
    public static RouteEntity createDetachedCopy(RouteEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the route at depth 0 copies its scalars, requests truck and
        // waypoint copies at depth 1 and fills its lists; a route reached at depth 1 keeps its
        // scalars but gets null lists, and its truck and waypoint requests at depth 2 return null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RouteEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RouteEntity();
            // Cached before any field is copied, so a cycle that leads back to this route returns
            // the same unmanaged object instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at an equal or deeper level than before, so the earlier copy already
                // went at least as deep and is returned unchanged.
                return (RouteEntity) cachedObject.object;
            }
            // Reached at a shallower depth: the same object is refilled and minDepth lowered, so
            // links cut off on the earlier visit can now be followed further.
            unmanagedObject = (RouteEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface realmSource = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of routeId
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());

        // Deep copy of webId
        unmanagedCopy.realmSet$webId(realmSource.realmGet$webId());

        // Deep copy of dispatchDate
        unmanagedCopy.realmSet$dispatchDate(realmSource.realmGet$dispatchDate());

        // Deep copy of startTime
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());

        // Deep copy of endTime
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());

        // Deep copy of dispatchCount
        unmanagedCopy.realmSet$dispatchCount(realmSource.realmGet$dispatchCount());

        // Deep copy of truck
        unmanagedCopy.realmSet$truck(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createDetachedCopy(realmSource.realmGet$truck(), currentDepth + 1, maxDepth, cache));

        // Deep copy of ended
        unmanagedCopy.realmSet$ended(realmSource.realmGet$ended());

        // Deep copy of started
        unmanagedCopy.realmSet$started(realmSource.realmGet$started());

        // Deep copy of startedAt
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());

        // Deep copy of finishedAt
        unmanagedCopy.realmSet$finishedAt(realmSource.realmGet$finishedAt());

        // Deep copy of finished
        unmanagedCopy.realmSet$finished(realmSource.realmGet$finished());

        // Deep copy of synced
        unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());

        // Deep copy of startWaypoint
        unmanagedCopy.realmSet$startWaypoint(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createDetachedCopy(realmSource.realmGet$startWaypoint(), currentDepth + 1, maxDepth, cache));

        // Deep copy of endWaypoint
        unmanagedCopy.realmSet$endWaypoint(realmSource.realmGet$endWaypoint());

        // Deep copy of userWebId
        unmanagedCopy.realmSet$userWebId(realmSource.realmGet$userWebId());

        // Deep copy of pendingDeletion
        unmanagedCopy.realmSet$pendingDeletion(realmSource.realmGet$pendingDeletion());

        // Deep copy of dispatches
        if (currentDepth == maxDepth) {
            // At the depth limit lists are set to null, not emptied, so a cut-off list can be told
            // apart from an empty one on the detached copy.
            unmanagedCopy.realmSet$dispatches(null);
        } else {
            RealmList<DispatchEntity> managedlist = realmSource.realmGet$dispatches();
            RealmList<DispatchEntity> unmanagedlist = new RealmList<DispatchEntity>();
            // Items are copied at currentDepth + 1, which is at most maxDepth on this branch, so
            // none is cut off to null by depth.
            unmanagedCopy.realmSet$dispatches(unmanagedlist);
            int nextDepth = currentDepth + 1;
            int size = managedlist.size();
            for (int i = 0; i < size; i++) {
                DispatchEntity item = me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createDetachedCopy(managedlist.get(i), nextDepth, maxDepth, cache);
                unmanagedlist.add(item);
            }
        }

        // Deep copy of dispatchGroup
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$dispatchGroup(null);
        } else {
            RealmList<DispatchGroupEntity> managedlist = realmSource.realmGet$dispatchGroup();
            RealmList<DispatchGroupEntity> unmanagedlist = new RealmList<DispatchGroupEntity>();
            // Same per-item detaching for dispatchGroup, each element copied one level deeper
            // through the dispatch group proxy.
            unmanagedCopy.realmSet$dispatchGroup(unmanagedlist);
            int nextDepth = currentDepth + 1;
            int size = managedlist.size();
            for (int i = 0; i < size; i++) {
                DispatchGroupEntity item = me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createDetachedCopy(managedlist.get(i), nextDepth, maxDepth, cache);
                unmanagedlist.add(item);
            }
        }

        // Deep copy of startLatitude
        unmanagedCopy.realmSet$startLatitude(realmSource.realmGet$startLatitude());

        // Deep copy of startLongitude
        unmanagedCopy.realmSet$startLongitude(realmSource.realmGet$startLongitude());

        // Deep copy of endLatitude
        unmanagedCopy.realmSet$endLatitude(realmSource.realmGet$endLatitude());

        // Deep copy of endLongitude
        unmanagedCopy.realmSet$endLongitude(realmSource.realmGet$endLongitude());

        // Deep copy of routeAmount
        unmanagedCopy.realmSet$routeAmount(realmSource.realmGet$routeAmount());

        // Deep copy of routeRefAmount
        unmanagedCopy.realmSet$routeRefAmount(realmSource.realmGet$routeRefAmount());

        // Deep copy of preRouteFormAnswer
        unmanagedCopy.realmSet$preRouteFormAnswer(realmSource.realmGet$preRouteFormAnswer());

        // Deep copy of postRouteFormAnswer
        unmanagedCopy.realmSet$postRouteFormAnswer(realmSource.realmGet$postRouteFormAnswer());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed route with every field of newObject in one builder pass,
     * links and lists included. Nested objects are copied or merged with update forced to true,
     * and a null source list becomes an empty list, clearing the stored one. Returns the
     * realmObject that was passed in.
     */
    static RouteEntity update(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity realmObject, RouteEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(RouteEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
        builder.addString(columnInfo.dispatchDateColKey, realmObjectSource.realmGet$dispatchDate());
        builder.addString(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
        builder.addString(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());
        builder.addInteger(columnInfo.dispatchCountColKey, realmObjectSource.realmGet$dispatchCount());

        TruckEntity truckObj = realmObjectSource.realmGet$truck();
        if (truckObj == null) {
            builder.addNull(columnInfo.truckColKey);
        } else {
            TruckEntity cachetruck = (TruckEntity) cache.get(truckObj);
            if (cachetruck != null) {
                // A truck already resolved in this operation is reused from the cache rather than
                // merged again.
                builder.addObject(columnInfo.truckColKey, cachetruck);
            } else {
                me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo truckColumnInfo = (me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo) realm.getSchema().getColumnInfo(TruckEntity.class);
                builder.addObject(columnInfo.truckColKey, me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.copyOrUpdate(realm, truckColumnInfo, truckObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.endedColKey, realmObjectSource.realmGet$ended());
        builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
        builder.addString(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addString(columnInfo.finishedAtColKey, realmObjectSource.realmGet$finishedAt());
        builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());
        builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());

        WaypointEntity startWaypointObj = realmObjectSource.realmGet$startWaypoint();
        if (startWaypointObj == null) {
            builder.addNull(columnInfo.startWaypointColKey);
        } else {
            WaypointEntity cacheWaypoint = (WaypointEntity) cache.get(startWaypointObj);
            if (cacheWaypoint != null) {
                builder.addObject(columnInfo.startWaypointColKey, cacheWaypoint);
            } else {
                me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo waypointColumnInfo = (me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class);
                builder.addObject(columnInfo.startWaypointColKey, me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, waypointColumnInfo, startWaypointObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.endWaypointColKey, realmObjectSource.realmGet$endWaypoint());
        builder.addInteger(columnInfo.userWebIdColKey, realmObjectSource.realmGet$userWebId());
        builder.addBoolean(columnInfo.pendingDeletionColKey, realmObjectSource.realmGet$pendingDeletion());

        RealmList<DispatchEntity> dispatchesList = realmObjectSource.realmGet$dispatches();
        // Each element is taken from the cache or merged through the dispatch proxy, and the
        // resulting list of managed objects replaces the stored list when the row is updated.
        if (dispatchesList != null) {
            RealmList<DispatchEntity> dispatchesManagedCopy = new RealmList<DispatchEntity>();
            for (int i = 0; i < dispatchesList.size(); i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                DispatchEntity cachedominator = (DispatchEntity) cache.get(dispatchesItem);
                if (cachedominator != null) {
                    dispatchesManagedCopy.add(cachedominator);
                } else {
                    me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo dispatchEntityColumnInfo = (me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
                    dispatchesManagedCopy.add(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, dispatchEntityColumnInfo, dispatchesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dispatchesColKey, dispatchesManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored dispatches are
            // cleared.
            builder.addObjectList(columnInfo.dispatchesColKey, new RealmList<DispatchEntity>());
        }

        RealmList<DispatchGroupEntity> dispatchGroupList = realmObjectSource.realmGet$dispatchGroup();
        if (dispatchGroupList != null) {
            RealmList<DispatchGroupEntity> dispatchGroupManagedCopy = new RealmList<DispatchGroupEntity>();
            for (int i = 0; i < dispatchGroupList.size(); i++) {
                DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                DispatchGroupEntity cachedominator = (DispatchGroupEntity) cache.get(dispatchGroupItem);
                if (cachedominator != null) {
                    dispatchGroupManagedCopy.add(cachedominator);
                } else {
                    me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo dispatchGroupEntityColumnInfo = (me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
                    dispatchGroupManagedCopy.add(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, dispatchGroupEntityColumnInfo, dispatchGroupItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dispatchGroupColKey, dispatchGroupManagedCopy);
        } else {
            builder.addObjectList(columnInfo.dispatchGroupColKey, new RealmList<DispatchGroupEntity>());
        }

        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.endLatitudeColKey, realmObjectSource.realmGet$endLatitude());
        builder.addDouble(columnInfo.endLongitudeColKey, realmObjectSource.realmGet$endLongitude());
        builder.addDouble(columnInfo.routeAmountColKey, realmObjectSource.realmGet$routeAmount());
        builder.addString(columnInfo.routeRefAmountColKey, realmObjectSource.realmGet$routeRefAmount());
        builder.addString(columnInfo.preRouteFormAnswerColKey, realmObjectSource.realmGet$preRouteFormAnswer());
        builder.addString(columnInfo.postRouteFormAnswerColKey, realmObjectSource.realmGet$postRouteFormAnswer());

        // Applies the collected values to the existing row with the key given above; the route's
        // own columns change only here, while nested objects were already written while their
        // links were resolved.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, the same identity that equals compares. The
     * object key's high and low halves are folded together: a key of 2^32 + 2 contributes 2 XOR 1
     * = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, realm file path, frozen state, realm
     * version, table name and object key. Because of the version check, the same row seen through
     * two realm instances at different versions compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy aRoute = (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRoute.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRoute.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared last, once realm and table have matched, since a key identifies
        // a row only within one table.
        if (proxyState.getRow$realm().getObjectKey() != aRoute.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
