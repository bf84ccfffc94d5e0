/*
 * Maps the Permissions model onto a database table keyed by userId: a proxy instance reads and
 * writes one row through column keys held in PermissionsColumnInfo, and static helpers move data
 * between plain Permissions objects, JSON and the table. A proxy is usable only after
 * realm$injectObjectContext has copied the realm, row, column keys and construction flags from a
 * context object. The factory methods fill that context just before construction and clear it
 * after. Setters behave differently while the proxy is still under construction. Import helpers
 * either create a row or rewrite the row found by userId, and they write the three string-list
 * columns through OsList item by item.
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

import me.elnetix.beetrack2.models.RealmModels.Permissions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one row of the Permissions table. It extends the model class so it can
 * be handed out wherever a Permissions is expected. It implements the realmGet$/realmSet$
 * accessors so that field reads and writes go to the row instead of to Java fields.
 */
@SuppressWarnings("all")
public class me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy extends Permissions
    implements RealmObjectProxy, me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface {

    /**
     * Caches one column key per persisted field of the Permissions table, 38 in all. Keys are
     * resolved once from the schema by name, and after that every accessor and import helper
     * addresses columns by key. The copy constructor and the two copy overrides let the base class
     * duplicate or refresh an instance without looking the names up again.
     */
    static final class PermissionsColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. Besides the userId accessors, copyOrUpdate, insert,
         * insertOrUpdate and the JSON update path use it as pkColumnKey to find an existing row by
         * userId.
         */
        long userIdColKey;
        long canDeleteColKey;
        long canDragColKey;
        long canDragPreRouteColKey;
        long allowEmptySuccessSubstatusColKey;
        long canAddColKey;
        long autoNotificationsColKey;
        long enableNotificationsColKey;
        long chatEnabledColKey;
        long lockedColKey;
        long alertsEnabledColKey;
        long availabilityEnabledColKey;
        long canShareRouteColKey;
        long canGeoreferenceMobileColKey;
        long massiveManagementColKey;
        long enableCODColKey;
        long scanningPickupColKey;
        long enableBulkManagementColKey;
        long scanningDeliveryColKey;
        long enableSecurityCheckColKey;
        /**
         * Unlike the scalar keys around it, this key points at a string-list column. It is read
         * with getValueList and STRING_LIST, or wrapped in a new OsList, and is never passed to
         * the Row getBoolean or getLong calls.
         */
        long itemCodesExceptionsColKey;
        /**
         * A second string-list column, handled like itemCodesExceptions: its getter wraps it
         * lazily and its setter rebuilds it item by item.
         */
        long hideCharactersColKey;
        long enableSessionExpirationColKey;
        long expirationPeriodColKey;
        /**
         * The int-typed fields from here to getGeofenceTime use the same INTEGER column type as
         * the long expirationPeriod. Their accessors narrow the value to int on read and widen it
         * to long on write.
         */
        long notificationDistanceColKey;
        long outForDeliveryRangeDistanceColKey;
        long notificationTimeColKey;
        long geofenceDistanceColKey;
        /**
         * The column itself is named getGeofenceTime, so its accessors carry a doubled prefix:
         * realmGet$getGeofenceTime and realmSet$getGeofenceTime. The schema string, this key
         * lookup and the JSON key all use that spelling, so they must change together.
         */
        long getGeofenceTimeColKey;
        long shareRouteToCoPilotColKey;
        long canGeoReferenceAllOrdersColKey;
        long enableArrivedOnPickupColKey;
        long enableArrivedOnDeliveryColKey;
        long enableDelayedNotificationColKey;
        /**
         * The third and last string-list column. It sits between scalar columns in the declared
         * order, and the import helpers follow that order when they write.
         */
        long blockAppVersionColKey;
        long simplifiedPreRouteColKey;
        long canAddOrderAppColKey;
        long enabledOutForDeliveryRangeAlertColKey;

        /**
         * Resolves every key against the schema passed in. The lookup name Permissions has to
         * match the class name in createExpectedObjectSchemaInfo and getSimpleClassName; otherwise
         * the keys would come from a different table description.
         */
        PermissionsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 38 given to the base class is the number of columns registered below. It matches
            // the field count above and the persisted-property count given to the schema builder,
            // so adding a field means raising all three.
            super(38);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Permissions");
            // addColumnDetails takes the Java field name and the column name, which are identical
            // for every field here. It records the pair in the base class and returns the column
            // key, which the matching field then caches.
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.canDeleteColKey = addColumnDetails("canDelete", "canDelete", objectSchemaInfo);
            this.canDragColKey = addColumnDetails("canDrag", "canDrag", objectSchemaInfo);
            this.canDragPreRouteColKey = addColumnDetails("canDragPreRoute", "canDragPreRoute", objectSchemaInfo);
            this.allowEmptySuccessSubstatusColKey = addColumnDetails("allowEmptySuccessSubstatus", "allowEmptySuccessSubstatus", objectSchemaInfo);
            this.canAddColKey = addColumnDetails("canAdd", "canAdd", objectSchemaInfo);
            this.autoNotificationsColKey = addColumnDetails("autoNotifications", "autoNotifications", objectSchemaInfo);
            this.enableNotificationsColKey = addColumnDetails("enableNotifications", "enableNotifications", objectSchemaInfo);
            this.chatEnabledColKey = addColumnDetails("chatEnabled", "chatEnabled", objectSchemaInfo);
            this.lockedColKey = addColumnDetails("locked", "locked", objectSchemaInfo);
            this.alertsEnabledColKey = addColumnDetails("alertsEnabled", "alertsEnabled", objectSchemaInfo);
            this.availabilityEnabledColKey = addColumnDetails("availabilityEnabled", "availabilityEnabled", objectSchemaInfo);
            this.canShareRouteColKey = addColumnDetails("canShareRoute", "canShareRoute", objectSchemaInfo);
            this.canGeoreferenceMobileColKey = addColumnDetails("canGeoreferenceMobile", "canGeoreferenceMobile", objectSchemaInfo);
            this.massiveManagementColKey = addColumnDetails("massiveManagement", "massiveManagement", objectSchemaInfo);
            this.enableCODColKey = addColumnDetails("enableCOD", "enableCOD", objectSchemaInfo);
            this.scanningPickupColKey = addColumnDetails("scanningPickup", "scanningPickup", objectSchemaInfo);
            this.enableBulkManagementColKey = addColumnDetails("enableBulkManagement", "enableBulkManagement", objectSchemaInfo);
            this.scanningDeliveryColKey = addColumnDetails("scanningDelivery", "scanningDelivery", objectSchemaInfo);
            this.enableSecurityCheckColKey = addColumnDetails("enableSecurityCheck", "enableSecurityCheck", objectSchemaInfo);
            // List columns are registered with the same call as scalar columns. The difference in
            // type only matters where the key is later used.
            this.itemCodesExceptionsColKey = addColumnDetails("itemCodesExceptions", "itemCodesExceptions", objectSchemaInfo);
            this.hideCharactersColKey = addColumnDetails("hideCharacters", "hideCharacters", objectSchemaInfo);
            this.enableSessionExpirationColKey = addColumnDetails("enableSessionExpiration", "enableSessionExpiration", objectSchemaInfo);
            this.expirationPeriodColKey = addColumnDetails("expirationPeriod", "expirationPeriod", objectSchemaInfo);
            this.notificationDistanceColKey = addColumnDetails("notificationDistance", "notificationDistance", objectSchemaInfo);
            this.outForDeliveryRangeDistanceColKey = addColumnDetails("outForDeliveryRangeDistance", "outForDeliveryRangeDistance", objectSchemaInfo);
            this.notificationTimeColKey = addColumnDetails("notificationTime", "notificationTime", objectSchemaInfo);
            this.geofenceDistanceColKey = addColumnDetails("geofenceDistance", "geofenceDistance", objectSchemaInfo);
            this.getGeofenceTimeColKey = addColumnDetails("getGeofenceTime", "getGeofenceTime", objectSchemaInfo);
            this.shareRouteToCoPilotColKey = addColumnDetails("shareRouteToCoPilot", "shareRouteToCoPilot", objectSchemaInfo);
            this.canGeoReferenceAllOrdersColKey = addColumnDetails("canGeoReferenceAllOrders", "canGeoReferenceAllOrders", objectSchemaInfo);
            this.enableArrivedOnPickupColKey = addColumnDetails("enableArrivedOnPickup", "enableArrivedOnPickup", objectSchemaInfo);
            this.enableArrivedOnDeliveryColKey = addColumnDetails("enableArrivedOnDelivery", "enableArrivedOnDelivery", objectSchemaInfo);
            this.enableDelayedNotificationColKey = addColumnDetails("enableDelayedNotification", "enableDelayedNotification", objectSchemaInfo);
            this.blockAppVersionColKey = addColumnDetails("blockAppVersion", "blockAppVersion", objectSchemaInfo);
            this.simplifiedPreRouteColKey = addColumnDetails("simplifiedPreRoute", "simplifiedPreRoute", objectSchemaInfo);
            this.canAddOrderAppColKey = addColumnDetails("canAddOrderApp", "canAddOrderApp", objectSchemaInfo);
            this.enabledOutForDeliveryRangeAlertColKey = addColumnDetails("enabledOutForDeliveryRangeAlert", "enabledOutForDeliveryRangeAlert", objectSchemaInfo);
        }

        /**
         * Builds a duplicate from an existing column info. The base constructor receives the
         * mutable flag, then copy fills this instance's 38 keys from src, so the duplicate
         * addresses exactly the same columns as the source.
         */
        PermissionsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * The base class calls this to duplicate the column info with the requested mutability. It
         * routes through the copy constructor above, which in turn runs the field-by-field copy
         * below.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PermissionsColumnInfo(this, mutable);
        }

        /**
         * Copies every key from one column info into another. Both arguments are cast to
         * PermissionsColumnInfo, so passing another model's column info fails with a
         * ClassCastException. A key field left out of this list would keep whatever value the
         * destination already held, so every new field needs a line here as well.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PermissionsColumnInfo src = (PermissionsColumnInfo) rawSrc;
            final PermissionsColumnInfo dst = (PermissionsColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.canDeleteColKey = src.canDeleteColKey;
            dst.canDragColKey = src.canDragColKey;
            dst.canDragPreRouteColKey = src.canDragPreRouteColKey;
            dst.allowEmptySuccessSubstatusColKey = src.allowEmptySuccessSubstatusColKey;
            dst.canAddColKey = src.canAddColKey;
            dst.autoNotificationsColKey = src.autoNotificationsColKey;
            dst.enableNotificationsColKey = src.enableNotificationsColKey;
            dst.chatEnabledColKey = src.chatEnabledColKey;
            dst.lockedColKey = src.lockedColKey;
            dst.alertsEnabledColKey = src.alertsEnabledColKey;
            dst.availabilityEnabledColKey = src.availabilityEnabledColKey;
            dst.canShareRouteColKey = src.canShareRouteColKey;
            dst.canGeoreferenceMobileColKey = src.canGeoreferenceMobileColKey;
            dst.massiveManagementColKey = src.massiveManagementColKey;
            dst.enableCODColKey = src.enableCODColKey;
            dst.scanningPickupColKey = src.scanningPickupColKey;
            dst.enableBulkManagementColKey = src.enableBulkManagementColKey;
            dst.scanningDeliveryColKey = src.scanningDeliveryColKey;
            dst.enableSecurityCheckColKey = src.enableSecurityCheckColKey;
            dst.itemCodesExceptionsColKey = src.itemCodesExceptionsColKey;
            dst.hideCharactersColKey = src.hideCharactersColKey;
            dst.enableSessionExpirationColKey = src.enableSessionExpirationColKey;
            dst.expirationPeriodColKey = src.expirationPeriodColKey;
            dst.notificationDistanceColKey = src.notificationDistanceColKey;
            dst.outForDeliveryRangeDistanceColKey = src.outForDeliveryRangeDistanceColKey;
            dst.notificationTimeColKey = src.notificationTimeColKey;
            dst.geofenceDistanceColKey = src.geofenceDistanceColKey;
            dst.getGeofenceTimeColKey = src.getGeofenceTimeColKey;
            dst.shareRouteToCoPilotColKey = src.shareRouteToCoPilotColKey;
            dst.canGeoReferenceAllOrdersColKey = src.canGeoReferenceAllOrdersColKey;
            dst.enableArrivedOnPickupColKey = src.enableArrivedOnPickupColKey;
            dst.enableArrivedOnDeliveryColKey = src.enableArrivedOnDeliveryColKey;
            dst.enableDelayedNotificationColKey = src.enableDelayedNotificationColKey;
            dst.blockAppVersionColKey = src.blockAppVersionColKey;
            dst.simplifiedPreRouteColKey = src.simplifiedPreRouteColKey;
            dst.canAddOrderAppColKey = src.canAddOrderAppColKey;
            dst.enabledOutForDeliveryRangeAlertColKey = src.enabledOutForDeliveryRangeAlertColKey;
        }
    }

    /**
     * Passed as the first argument of every builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and shared by all callers of
     * getExpectedObjectSchemaInfo. NO_ALIAS is a compile-time String constant, so it is usable
     * here even though this initializer runs during static setup.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm that owns this proxy. Only realm$injectObjectContext assigns it,
     * and every accessor reads through it, so a proxy built without that injection can neither
     * read nor write.
     */
    private PermissionsColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row, the acceptDefaultValue flag and the exclude list. It stays
     * null until realm$injectObjectContext runs, and the method treats that null as the sign that
     * injection has not happened yet.
     */
    private ProxyState<Permissions> proxyState;
    /**
     * Lazily created wrapper around the itemCodesExceptions column. It is built on the first
     * realmGet$itemCodesExceptions call and returned unchanged afterwards, so every call to the
     * getter on this proxy yields the same RealmList instance.
     */
    private RealmList<String> itemCodesExceptionsRealmList;
    /**
     * Cached wrapper for the hideCharacters column, filled on first access by
     * realmGet$hideCharacters in the same lazy way.
     */
    private RealmList<String> hideCharactersRealmList;
    /**
     * Cached wrapper for the blockAppVersion column, filled on first access by
     * realmGet$blockAppVersion.
     */
    private RealmList<String> blockAppVersionRealmList;

    /**
     * Package-private, so proxies are built by the factories of this class and by code in the same
     * package. The body relies on proxyState already being set. Of the code shown, only
     * realm$injectObjectContext assigns it, from the context the factory filled before calling
     * new.
     */
    me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy() {
        // Ends the construction phase. From here on isUnderConstruction is false, so setters take
        // their ordinary path and the userId setter throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described by the current object context. The early return makes
     * the method idempotent: a second call keeps the row, realm and flags from the first one.
     * Callers must fill the context with set(...) beforehand and clear it afterwards, as
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do around their constructor
     * calls.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that the constructing factory has just filled; if nothing filled it,
        // the values copied below are whatever it last held.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry this model's column info. The factories here pass
        // either getSchema().getColumnInfo(Permissions.class) or the columnInfo argument handed to
        // copyOrUpdate.
        this.columnInfo = (PermissionsColumnInfo) context.getColumnInfo();
        // The ProxyState takes this proxy as its owner. The setters that follow copy the realm,
        // row and construction flags from the context into it.
        this.proxyState = new ProxyState<Permissions>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // While construction is in progress, this flag decides whether setters write the values
        // assigned during model construction into the row or drop them. newProxyInstance and the
        // lookup paths in copyOrUpdate and the JSON update branch pass false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of list fields to leave untouched during construction; only the three list setters
        // consult it. The JSON creation path fills it with the list keys present in the JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. Like every getter here, it validates the owning realm first and then
     * reads the bound row through the cached column key, so the result comes from the stored row
     * and not from a Java field.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
    }

    /**
     * The primary key is fixed once the row exists. While the proxy is under construction the call
     * is ignored whatever acceptDefaultValue says, because the row was created with its key
     * already. After construction the method validates the realm and then throws RealmException,
     * even when value equals the stored key.
     */
    @Override
    public void realmSet$userId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every post-construction call, so code that assigns userId on a managed object
        // has to create a new object instead.
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    /**
     * Reads canDelete with the usual validate-then-read sequence; the boolean getters below differ
     * only in their column key.
     */
    @Override
    public boolean realmGet$canDelete() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDeleteColKey);
    }

    /**
     * Writes canDelete in one of three ways. Under construction with acceptDefaultValue false, the
     * value is dropped. Under construction with it true, the value is written as a default.
     * Otherwise the realm is validated and the value goes to the row. Every scalar setter below
     * has this same shape, with its own column key and Row method.
     */
    @Override
    public void realmSet$canDelete(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropping the value keeps the assignment made while the model constructor runs
                // from reaching a row that already holds real data. This is why newProxyInstance
                // and the lookup paths construct with false.
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Goes through the table with the row's object key and a trailing true, which marks
            // the write as a default value rather than an ordinary change. No realm validity check
            // is made on this path.
            row$realm.getTable().setBoolean(columnInfo.canDeleteColKey, row$realm.getObjectKey(), value, true);
            // Returning here keeps the construction-time write from running a second time through
            // the ordinary path below.
            return;
        }
        // Ordinary write path once construction has finished: validate the realm, then write
        // straight to the bound row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDeleteColKey, value);
    }

    @Override
    public boolean realmGet$canDrag() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDragColKey);
    }

    /**
     * Writes canDrag with the same three construction cases as realmSet$canDelete. Both JSON
     * importers reject a null before calling it.
     */
    @Override
    public void realmSet$canDrag(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canDragColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDragColKey, value);
    }

    @Override
    public boolean realmGet$canDragPreRoute() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDragPreRouteColKey);
    }

    /**
     * Writes canDragPreRoute, a column separate from canDrag, using the same construction rules as
     * the other boolean setters.
     */
    @Override
    public void realmSet$canDragPreRoute(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canDragPreRouteColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDragPreRouteColKey, value);
    }

    @Override
    public boolean realmGet$allowEmptySuccessSubstatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowEmptySuccessSubstatusColKey);
    }

    /**
     * Writes allowEmptySuccessSubstatus. The column is required, so callers cannot pass null; the
     * boxed form never reaches this primitive parameter.
     */
    @Override
    public void realmSet$allowEmptySuccessSubstatus(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.allowEmptySuccessSubstatusColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowEmptySuccessSubstatusColKey, value);
    }

    @Override
    public boolean realmGet$canAdd() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canAddColKey);
    }

    /**
     * Writes canAdd, which is a different column from canAddOrderApp further down, under the usual
     * construction rules.
     */
    @Override
    public void realmSet$canAdd(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canAddColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canAddColKey, value);
    }

    @Override
    public boolean realmGet$autoNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autoNotificationsColKey);
    }

    /**
     * Writes autoNotifications, independent of enableNotifications below. The same
     * default-versus-ordinary write split applies.
     */
    @Override
    public void realmSet$autoNotifications(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.autoNotificationsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.autoNotificationsColKey, value);
    }

    @Override
    public boolean realmGet$enableNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableNotificationsColKey);
    }

    /**
     * Writes enableNotifications with the three-way construction handling shared by all scalar
     * setters.
     */
    @Override
    public void realmSet$enableNotifications(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableNotificationsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableNotificationsColKey, value);
    }

    @Override
    public boolean realmGet$chatEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.chatEnabledColKey);
    }

    /**
     * Writes chatEnabled. Under construction it is written only when defaults are accepted, and as
     * a default value.
     */
    @Override
    public void realmSet$chatEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.chatEnabledColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.chatEnabledColKey, value);
    }

    @Override
    public boolean realmGet$locked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lockedColKey);
    }

    /**
     * Writes locked. When the lookup paths bind an existing row, a value assigned by the model
     * constructor is dropped here rather than overwriting the stored flag.
     */
    @Override
    public void realmSet$locked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.lockedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.lockedColKey, value);
    }

    @Override
    public boolean realmGet$alertsEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.alertsEnabledColKey);
    }

    /**
     * Writes alertsEnabled. This column is separate from enabledOutForDeliveryRangeAlert near the
     * end of the class.
     */
    @Override
    public void realmSet$alertsEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.alertsEnabledColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.alertsEnabledColKey, value);
    }

    @Override
    public boolean realmGet$availabilityEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.availabilityEnabledColKey);
    }

    /**
     * Writes availabilityEnabled with the usual validate-then-write path after construction.
     */
    @Override
    public void realmSet$availabilityEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.availabilityEnabledColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.availabilityEnabledColKey, value);
    }

    @Override
    public boolean realmGet$canShareRoute() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canShareRouteColKey);
    }

    /**
     * Writes canShareRoute, distinct from shareRouteToCoPilot below, under the shared construction
     * rules.
     */
    @Override
    public void realmSet$canShareRoute(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canShareRouteColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canShareRouteColKey, value);
    }

    /**
     * Reads canGeoreferenceMobile. Note the lower-case r; canGeoReferenceAllOrders further down is
     * a different column with a capital R.
     */
    @Override
    public boolean realmGet$canGeoreferenceMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canGeoreferenceMobileColKey);
    }

    /**
     * Writes canGeoreferenceMobile. The lower-case r spelling must match the schema string and the
     * JSON key.
     */
    @Override
    public void realmSet$canGeoreferenceMobile(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canGeoreferenceMobileColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canGeoreferenceMobileColKey, value);
    }

    @Override
    public boolean realmGet$massiveManagement() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.massiveManagementColKey);
    }

    /**
     * Writes massiveManagement, a column separate from enableBulkManagement, with the shared
     * construction handling.
     */
    @Override
    public void realmSet$massiveManagement(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.massiveManagementColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.massiveManagementColKey, value);
    }

    @Override
    public boolean realmGet$enableCOD() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableCODColKey);
    }

    /**
     * Writes enableCOD under the same construction rules; the upper-case suffix is part of the
     * column name.
     */
    @Override
    public void realmSet$enableCOD(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableCODColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableCODColKey, value);
    }

    @Override
    public boolean realmGet$scanningPickup() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.scanningPickupColKey);
    }

    /**
     * Writes scanningPickup, the pickup counterpart of scanningDelivery below.
     */
    @Override
    public void realmSet$scanningPickup(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.scanningPickupColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.scanningPickupColKey, value);
    }

    @Override
    public boolean realmGet$enableBulkManagement() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableBulkManagementColKey);
    }

    /**
     * Writes enableBulkManagement with the standard three-way setter shape.
     */
    @Override
    public void realmSet$enableBulkManagement(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableBulkManagementColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableBulkManagementColKey, value);
    }

    @Override
    public boolean realmGet$scanningDelivery() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.scanningDeliveryColKey);
    }

    /**
     * Writes scanningDelivery, the delivery counterpart of scanningPickup.
     */
    @Override
    public void realmSet$scanningDelivery(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.scanningDeliveryColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.scanningDeliveryColKey, value);
    }

    @Override
    public boolean realmGet$enableSecurityCheck() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableSecurityCheckColKey);
    }

    /**
     * Writes enableSecurityCheck, the last boolean before the first two list columns in declared
     * order.
     */
    @Override
    public void realmSet$enableSecurityCheck(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableSecurityCheckColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableSecurityCheckColKey, value);
    }

    /**
     * Returns the managed list for itemCodesExceptions. The first call wraps the column's OsList
     * in a RealmList and stores it in itemCodesExceptionsRealmList; later calls return that stored
     * instance after the validity check. The wrapper is tied to the column rather than to a
     * snapshot, so writes made through the setter show up in it.
     */
    @Override
    public RealmList<String> realmGet$itemCodesExceptions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (itemCodesExceptionsRealmList != null) {
            return itemCodesExceptionsRealmList;
        } else {
            // The column type is given explicitly as STRING_LIST; it must agree with the type
            // registered in createExpectedObjectSchemaInfo.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemCodesExceptionsColKey, RealmFieldType.STRING_LIST);
            itemCodesExceptionsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return itemCodesExceptionsRealmList;
        }
    }

    /**
     * Replaces the whole list. During construction the call is ignored when defaults are not
     * accepted or when the JSON creation path has listed the field in excludeFields; otherwise,
     * even during construction, it falls through to the full rewrite. A null argument leaves an
     * empty list. Example: ["A", null, "B"] is stored as three items with a null in the middle.
     */
    @Override
    public void realmSet$itemCodesExceptions(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("itemCodesExceptions")) {
                return;
            }
        }

        // A construction-time call that was not ignored above also passes this validity check
        // before writing.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemCodesExceptionsColKey, RealmFieldType.STRING_LIST);
        // Clearing first makes the call a replacement rather than an append; without it the new
        // items would follow the old ones.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // The cast lets the loop walk any RealmList, managed or not, through the List interface.
        // Null items are stored with addNull, because the column accepts null elements.
        for (String item : (List<String>) value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Lazily wraps the hideCharacters column, exactly as realmGet$itemCodesExceptions does, and
     * caches the wrapper in hideCharactersRealmList.
     */
    @Override
    public RealmList<String> realmGet$hideCharacters() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hideCharactersRealmList != null) {
            return hideCharactersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.hideCharactersColKey, RealmFieldType.STRING_LIST);
            hideCharactersRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return hideCharactersRealmList;
        }
    }

    /**
     * Replaces hideCharacters with the same rules as realmSet$itemCodesExceptions: it is skipped
     * under construction when defaults are rejected or the field is excluded, and otherwise clears
     * the column and then appends items, including null ones.
     */
    @Override
    public void realmSet$hideCharacters(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("hideCharacters")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.hideCharactersColKey, RealmFieldType.STRING_LIST);
        // Old items are removed before the new ones are appended, so the result mirrors value
        // exactly.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : (List<String>) value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Reads enableSessionExpiration, the first scalar after the two list columns.
     */
    @Override
    public boolean realmGet$enableSessionExpiration() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableSessionExpirationColKey);
    }

    /**
     * Writes enableSessionExpiration with the shared three-way handling.
     */
    @Override
    public void realmSet$enableSessionExpiration(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableSessionExpirationColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableSessionExpirationColKey, value);
    }

    /**
     * Reads expirationPeriod, the only long-typed column besides userId. getLong returns the
     * stored value without narrowing.
     */
    @Override
    public long realmGet$expirationPeriod() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.expirationPeriodColKey);
    }

    /**
     * Writes expirationPeriod through setLong. The construction-time handling matches the boolean
     * setters, only with the long Row and Table methods.
     */
    @Override
    public void realmSet$expirationPeriod(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.expirationPeriodColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.expirationPeriodColKey, value);
    }

    /**
     * The column stores a long and this getter narrows it to int. Values written through
     * realmSet$notificationDistance come from an int, so they read back unchanged: 250 is stored
     * as 250L and returned as 250.
     */
    @Override
    public int realmGet$notificationDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificationDistanceColKey);
    }

    /**
     * The int argument widens to long for setLong, with the same three construction cases as the
     * boolean setters.
     */
    @Override
    public void realmSet$notificationDistance(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.notificationDistanceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notificationDistanceColKey, value);
    }

    /**
     * Reads outForDeliveryRangeDistance, narrowing the stored long to int as the other int getters
     * do.
     */
    @Override
    public int realmGet$outForDeliveryRangeDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.outForDeliveryRangeDistanceColKey);
    }

    /**
     * Writes outForDeliveryRangeDistance, widened to long, under the shared construction rules.
     */
    @Override
    public void realmSet$outForDeliveryRangeDistance(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.outForDeliveryRangeDistanceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.outForDeliveryRangeDistanceColKey, value);
    }

    /**
     * Reads notificationTime from its INTEGER column, narrowed to int.
     */
    @Override
    public int realmGet$notificationTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificationTimeColKey);
    }

    /**
     * Writes notificationTime; the int is widened to long for storage.
     */
    @Override
    public void realmSet$notificationTime(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.notificationTimeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notificationTimeColKey, value);
    }

    /**
     * Reads geofenceDistance, narrowed from the stored long.
     */
    @Override
    public int realmGet$geofenceDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.geofenceDistanceColKey);
    }

    /**
     * Writes geofenceDistance with setLong after the usual construction checks.
     */
    @Override
    public void realmSet$geofenceDistance(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.geofenceDistanceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.geofenceDistanceColKey, value);
    }

    /**
     * Reads the column named getGeofenceTime, narrowed to int like the other int fields.
     */
    @Override
    public int realmGet$getGeofenceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.getGeofenceTimeColKey);
    }

    /**
     * Writes the getGeofenceTime column. The doubled prefix in the method name comes from the
     * column name.
     */
    @Override
    public void realmSet$getGeofenceTime(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.getGeofenceTimeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.getGeofenceTimeColKey, value);
    }

    @Override
    public boolean realmGet$shareRouteToCoPilot() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.shareRouteToCoPilotColKey);
    }

    /**
     * Writes shareRouteToCoPilot, the first boolean after the int block, under the shared
     * construction rules.
     */
    @Override
    public void realmSet$shareRouteToCoPilot(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.shareRouteToCoPilotColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.shareRouteToCoPilotColKey, value);
    }

    @Override
    public boolean realmGet$canGeoReferenceAllOrders() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canGeoReferenceAllOrdersColKey);
    }

    /**
     * Writes canGeoReferenceAllOrders, with a capital R; do not confuse it with
     * canGeoreferenceMobile.
     */
    @Override
    public void realmSet$canGeoReferenceAllOrders(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canGeoReferenceAllOrdersColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canGeoReferenceAllOrdersColKey, value);
    }

    @Override
    public boolean realmGet$enableArrivedOnPickup() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableArrivedOnPickupColKey);
    }

    /**
     * Writes enableArrivedOnPickup, the pickup counterpart of enableArrivedOnDelivery.
     */
    @Override
    public void realmSet$enableArrivedOnPickup(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableArrivedOnPickupColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableArrivedOnPickupColKey, value);
    }

    @Override
    public boolean realmGet$enableArrivedOnDelivery() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableArrivedOnDeliveryColKey);
    }

    /**
     * Writes enableArrivedOnDelivery with the standard three-way handling.
     */
    @Override
    public void realmSet$enableArrivedOnDelivery(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableArrivedOnDeliveryColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableArrivedOnDeliveryColKey, value);
    }

    @Override
    public boolean realmGet$enableDelayedNotification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableDelayedNotificationColKey);
    }

    /**
     * Writes enableDelayedNotification, the last boolean before the blockAppVersion list in
     * declared order.
     */
    @Override
    public void realmSet$enableDelayedNotification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableDelayedNotificationColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableDelayedNotificationColKey, value);
    }

    /**
     * Lazily wraps the blockAppVersion column and caches it in blockAppVersionRealmList, following
     * the same pattern as the other two list getters.
     */
    @Override
    public RealmList<String> realmGet$blockAppVersion() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (blockAppVersionRealmList != null) {
            return blockAppVersionRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.blockAppVersionColKey, RealmFieldType.STRING_LIST);
            blockAppVersionRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return blockAppVersionRealmList;
        }
    }

    /**
     * Replaces blockAppVersion. It is skipped during construction when defaults are rejected or
     * the field is excluded; otherwise it clears the column and appends each item, storing nulls
     * with addNull.
     */
    @Override
    public void realmSet$blockAppVersion(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("blockAppVersion")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.blockAppVersionColKey, RealmFieldType.STRING_LIST);
        // Clearing before the null check means a null argument empties the stored list.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : (List<String>) value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    public boolean realmGet$simplifiedPreRoute() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.simplifiedPreRouteColKey);
    }

    /**
     * Writes simplifiedPreRoute, separate from canDragPreRoute, under the usual construction
     * rules.
     */
    @Override
    public void realmSet$simplifiedPreRoute(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.simplifiedPreRouteColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.simplifiedPreRouteColKey, value);
    }

    @Override
    public boolean realmGet$canAddOrderApp() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canAddOrderAppColKey);
    }

    /**
     * Writes canAddOrderApp, a column distinct from canAdd.
     */
    @Override
    public void realmSet$canAddOrderApp(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canAddOrderAppColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canAddOrderAppColKey, value);
    }

    @Override
    public boolean realmGet$enabledOutForDeliveryRangeAlert() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledOutForDeliveryRangeAlertColKey);
    }

    /**
     * Writes enabledOutForDeliveryRangeAlert, the last column in declared order. Note the enabled
     * prefix, as opposed to enable on other fields.
     */
    @Override
    public void realmSet$enabledOutForDeliveryRangeAlert(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enabledOutForDeliveryRangeAlertColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enabledOutForDeliveryRangeAlertColKey, value);
    }

    /**
     * Describes the table shape the code expects: class name Permissions and 38 persisted
     * properties. Properties are listed in the field order of PermissionsColumnInfo. Each type
     * here must agree with the Row method its accessors use: BOOLEAN with getBoolean and
     * setBoolean, INTEGER with getLong and setLong, STRING_LIST with getValueList.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for 38 persisted properties and no computed ones, matching the additions below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Permissions", false, 38, 0);
        // userId is registered as an INTEGER primary key and marked required. The table therefore
        // holds at most one row per userId, which the lookups by findFirstLong and
        // nativeFindFirstInt depend on.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.INTEGER, true, false, true);
        // Boolean columns are registered as not primary key, not indexed and required, so they
        // cannot hold null. This is why both JSON importers reject a null for them.
        builder.addPersistedProperty(NO_ALIAS, "canDelete", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canDrag", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canDragPreRoute", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "allowEmptySuccessSubstatus", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canAdd", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "autoNotifications", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableNotifications", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "chatEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "locked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "alertsEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "availabilityEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canShareRoute", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canGeoreferenceMobile", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "massiveManagement", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableCOD", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "scanningPickup", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableBulkManagement", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "scanningDelivery", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableSecurityCheck", RealmFieldType.BOOLEAN, false, false, true);
        // String-list columns take a trailing false here. The setters and insert helpers store
        // null items with addNull, so these lists can hold nulls.
        builder.addPersistedValueListProperty(NO_ALIAS, "itemCodesExceptions", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty(NO_ALIAS, "hideCharacters", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "enableSessionExpiration", RealmFieldType.BOOLEAN, false, false, true);
        // The long expirationPeriod and the int-typed fields below are all INTEGER columns;
        // narrowing to int happens only in the getters.
        builder.addPersistedProperty(NO_ALIAS, "expirationPeriod", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "notificationDistance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "outForDeliveryRangeDistance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "notificationTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "geofenceDistance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "getGeofenceTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "shareRouteToCoPilot", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canGeoReferenceAllOrders", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableArrivedOnPickup", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableArrivedOnDelivery", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enableDelayedNotification", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "blockAppVersion", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "simplifiedPreRoute", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "canAddOrderApp", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "enabledOutForDeliveryRangeAlert", RealmFieldType.BOOLEAN, false, false, true);
        // Produces the description that is cached in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the description built once at class initialization; no builder runs per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info by resolving all 38 keys against the given schema. Keys come from
     * that schema's Permissions table, so each schema gets its own key set.
     */
    public static PermissionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PermissionsColumnInfo(schemaInfo);
    }

    /**
     * Returns the table name used throughout this class. It must equal the name given to the
     * schema builder and to the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "Permissions";
    }

    /**
     * Exposes the same internal table name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Permissions";
    }

    /**
     * Creates or updates a Permissions row from a JSONObject. With update true and a userId
     * matching a stored row, the method reuses a proxy over that row. Otherwise it creates a new
     * row with the JSON userId and rejects JSON that lacks the userId key. It then writes each
     * scalar key present in the JSON through the proxy setters and hands the list keys to
     * ProxyUtils.
     */
    @SuppressWarnings("cast")
    public static Permissions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 3 matches the three list fields that can be excluded from
        // construction-time initialization.
        final List<String> excludeFields = new ArrayList<String>(3);
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy obj = null;
        if (update) {
            // The table and column info are fetched only on the update path, where a row must be
            // looked up by userId.
            Table table = realm.getTable(Permissions.class);
            PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class);
            long pkColumnKey = columnInfo.userIdColKey;
            // Starts as NO_MATCH, so a missing or null userId skips the lookup and falls through
            // to creation.
            long colKey = Table.NO_MATCH;
            // The org.json isNull check is true both for a JSON null and for an absent key. Either
            // case leaves colKey at NO_MATCH, and the creation branch then uses a null key or
            // throws for the absent key.
            if (!json.isNull("userId")) {
                // findFirstLong returns the object key of the first row whose userId equals the
                // JSON value, or NO_MATCH. Example: with a stored row for userId 42, the JSON
                // {"userId":42} reuses that row, and every key present in the JSON overwrites its
                // column.
                colKey = table.findFirstLong(pkColumnKey, json.getLong("userId"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with acceptDefaultValue false and no excluded fields, so
                    // the new proxy binds to the stored row without the model constructor's values
                    // being written over it.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Permissions.class), false, Collections.<String> emptyList());
                    obj = new me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy();
                } finally {
                    // Cleared in finally, so a failing construction does not leave this realm and
                    // row in the context for the next proxy built from it.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no stored row matched. List keys present in the JSON are
        // excluded, so construction-time initialization leaves those columns alone; ProxyUtils
        // writes them from the JSON further down.
        if (obj == null) {
            if (json.has("itemCodesExceptions")) {
                excludeFields.add("itemCodesExceptions");
            }
            if (json.has("hideCharacters")) {
                excludeFields.add("hideCharacters");
            }
            if (json.has("blockAppVersion")) {
                excludeFields.add("blockAppVersion");
            }
            if (json.has("userId")) {
                if (json.isNull("userId")) {
                    // A JSON null userId is passed on as a null key, together with the exclude
                    // list built above.
                    obj = (io.realm.me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy) realm.createObjectInternal(Permissions.class, null, true, excludeFields);
                } else {
                    // A numeric userId is read with getLong and becomes the primary key of the new
                    // row.
                    obj = (io.realm.me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy) realm.createObjectInternal(Permissions.class, json.getLong("userId"), true, excludeFields);
                }
            } else {
                // Also reached with update true when the key is absent, since the lookup was
                // skipped and no row was reused.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
        }
        // The setter calls below go through the proxy interface, so each one writes straight to
        // the bound row.
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) obj;
        // Every scalar block follows one rule. An absent key is skipped. A JSON null throws
        // IllegalArgumentException because the column is required. Any other value is read with
        // the getter matching the column type and written through the proxy. Columns written
        // before a throw stay written; the method does not undo them.
        if (json.has("canDelete")) {
            if (json.isNull("canDelete")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canDelete' to null.");
            } else {
                // The proxy has finished construction, so the setter takes its ordinary path:
                // validate the realm, then write to the row.
                objProxy.realmSet$canDelete((boolean) json.getBoolean("canDelete"));
            }
        }
        if (json.has("canDrag")) {
            if (json.isNull("canDrag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canDrag' to null.");
            } else {
                objProxy.realmSet$canDrag((boolean) json.getBoolean("canDrag"));
            }
        }
        if (json.has("canDragPreRoute")) {
            if (json.isNull("canDragPreRoute")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canDragPreRoute' to null.");
            } else {
                objProxy.realmSet$canDragPreRoute((boolean) json.getBoolean("canDragPreRoute"));
            }
        }
        if (json.has("allowEmptySuccessSubstatus")) {
            if (json.isNull("allowEmptySuccessSubstatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowEmptySuccessSubstatus' to null.");
            } else {
                objProxy.realmSet$allowEmptySuccessSubstatus((boolean) json.getBoolean("allowEmptySuccessSubstatus"));
            }
        }
        if (json.has("canAdd")) {
            if (json.isNull("canAdd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canAdd' to null.");
            } else {
                objProxy.realmSet$canAdd((boolean) json.getBoolean("canAdd"));
            }
        }
        if (json.has("autoNotifications")) {
            if (json.isNull("autoNotifications")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'autoNotifications' to null.");
            } else {
                objProxy.realmSet$autoNotifications((boolean) json.getBoolean("autoNotifications"));
            }
        }
        if (json.has("enableNotifications")) {
            if (json.isNull("enableNotifications")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableNotifications' to null.");
            } else {
                objProxy.realmSet$enableNotifications((boolean) json.getBoolean("enableNotifications"));
            }
        }
        if (json.has("chatEnabled")) {
            if (json.isNull("chatEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chatEnabled' to null.");
            } else {
                objProxy.realmSet$chatEnabled((boolean) json.getBoolean("chatEnabled"));
            }
        }
        if (json.has("locked")) {
            if (json.isNull("locked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locked' to null.");
            } else {
                objProxy.realmSet$locked((boolean) json.getBoolean("locked"));
            }
        }
        if (json.has("alertsEnabled")) {
            if (json.isNull("alertsEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'alertsEnabled' to null.");
            } else {
                objProxy.realmSet$alertsEnabled((boolean) json.getBoolean("alertsEnabled"));
            }
        }
        if (json.has("availabilityEnabled")) {
            if (json.isNull("availabilityEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'availabilityEnabled' to null.");
            } else {
                objProxy.realmSet$availabilityEnabled((boolean) json.getBoolean("availabilityEnabled"));
            }
        }
        if (json.has("canShareRoute")) {
            if (json.isNull("canShareRoute")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canShareRoute' to null.");
            } else {
                objProxy.realmSet$canShareRoute((boolean) json.getBoolean("canShareRoute"));
            }
        }
        if (json.has("canGeoreferenceMobile")) {
            if (json.isNull("canGeoreferenceMobile")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canGeoreferenceMobile' to null.");
            } else {
                objProxy.realmSet$canGeoreferenceMobile((boolean) json.getBoolean("canGeoreferenceMobile"));
            }
        }
        if (json.has("massiveManagement")) {
            if (json.isNull("massiveManagement")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'massiveManagement' to null.");
            } else {
                objProxy.realmSet$massiveManagement((boolean) json.getBoolean("massiveManagement"));
            }
        }
        if (json.has("enableCOD")) {
            if (json.isNull("enableCOD")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableCOD' to null.");
            } else {
                objProxy.realmSet$enableCOD((boolean) json.getBoolean("enableCOD"));
            }
        }
        if (json.has("scanningPickup")) {
            if (json.isNull("scanningPickup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'scanningPickup' to null.");
            } else {
                objProxy.realmSet$scanningPickup((boolean) json.getBoolean("scanningPickup"));
            }
        }
        if (json.has("enableBulkManagement")) {
            if (json.isNull("enableBulkManagement")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableBulkManagement' to null.");
            } else {
                objProxy.realmSet$enableBulkManagement((boolean) json.getBoolean("enableBulkManagement"));
            }
        }
        if (json.has("scanningDelivery")) {
            if (json.isNull("scanningDelivery")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'scanningDelivery' to null.");
            } else {
                objProxy.realmSet$scanningDelivery((boolean) json.getBoolean("scanningDelivery"));
            }
        }
        if (json.has("enableSecurityCheck")) {
            if (json.isNull("enableSecurityCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableSecurityCheck' to null.");
            } else {
                objProxy.realmSet$enableSecurityCheck((boolean) json.getBoolean("enableSecurityCheck"));
            }
        }
        // List columns are delegated to ProxyUtils with the managed list from the getter, the JSON
        // key and the update flag. Each is handled at its own place in the declared column order.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$itemCodesExceptions(), json, "itemCodesExceptions", update);
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$hideCharacters(), json, "hideCharacters", update);
        if (json.has("enableSessionExpiration")) {
            if (json.isNull("enableSessionExpiration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableSessionExpiration' to null.");
            } else {
                objProxy.realmSet$enableSessionExpiration((boolean) json.getBoolean("enableSessionExpiration"));
            }
        }
        if (json.has("expirationPeriod")) {
            if (json.isNull("expirationPeriod")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expirationPeriod' to null.");
            } else {
                // expirationPeriod is the only scalar here read with getLong; the int-typed fields
                // below use getInt.
                objProxy.realmSet$expirationPeriod((long) json.getLong("expirationPeriod"));
            }
        }
        if (json.has("notificationDistance")) {
            if (json.isNull("notificationDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationDistance' to null.");
            } else {
                // getInt reads an int field, and the setter widens the value to long for storage.
                objProxy.realmSet$notificationDistance((int) json.getInt("notificationDistance"));
            }
        }
        if (json.has("outForDeliveryRangeDistance")) {
            if (json.isNull("outForDeliveryRangeDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'outForDeliveryRangeDistance' to null.");
            } else {
                objProxy.realmSet$outForDeliveryRangeDistance((int) json.getInt("outForDeliveryRangeDistance"));
            }
        }
        if (json.has("notificationTime")) {
            if (json.isNull("notificationTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationTime' to null.");
            } else {
                objProxy.realmSet$notificationTime((int) json.getInt("notificationTime"));
            }
        }
        if (json.has("geofenceDistance")) {
            if (json.isNull("geofenceDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'geofenceDistance' to null.");
            } else {
                objProxy.realmSet$geofenceDistance((int) json.getInt("geofenceDistance"));
            }
        }
        if (json.has("getGeofenceTime")) {
            if (json.isNull("getGeofenceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'getGeofenceTime' to null.");
            } else {
                // The JSON key for this column is getGeofenceTime, with the prefix, matching the
                // column name.
                objProxy.realmSet$getGeofenceTime((int) json.getInt("getGeofenceTime"));
            }
        }
        if (json.has("shareRouteToCoPilot")) {
            if (json.isNull("shareRouteToCoPilot")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shareRouteToCoPilot' to null.");
            } else {
                objProxy.realmSet$shareRouteToCoPilot((boolean) json.getBoolean("shareRouteToCoPilot"));
            }
        }
        if (json.has("canGeoReferenceAllOrders")) {
            if (json.isNull("canGeoReferenceAllOrders")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canGeoReferenceAllOrders' to null.");
            } else {
                objProxy.realmSet$canGeoReferenceAllOrders((boolean) json.getBoolean("canGeoReferenceAllOrders"));
            }
        }
        if (json.has("enableArrivedOnPickup")) {
            if (json.isNull("enableArrivedOnPickup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnPickup' to null.");
            } else {
                objProxy.realmSet$enableArrivedOnPickup((boolean) json.getBoolean("enableArrivedOnPickup"));
            }
        }
        if (json.has("enableArrivedOnDelivery")) {
            if (json.isNull("enableArrivedOnDelivery")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnDelivery' to null.");
            } else {
                objProxy.realmSet$enableArrivedOnDelivery((boolean) json.getBoolean("enableArrivedOnDelivery"));
            }
        }
        if (json.has("enableDelayedNotification")) {
            if (json.isNull("enableDelayedNotification")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableDelayedNotification' to null.");
            } else {
                objProxy.realmSet$enableDelayedNotification((boolean) json.getBoolean("enableDelayedNotification"));
            }
        }
        // The third list column, delegated the same way as the other two.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$blockAppVersion(), json, "blockAppVersion", update);
        if (json.has("simplifiedPreRoute")) {
            if (json.isNull("simplifiedPreRoute")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'simplifiedPreRoute' to null.");
            } else {
                objProxy.realmSet$simplifiedPreRoute((boolean) json.getBoolean("simplifiedPreRoute"));
            }
        }
        if (json.has("canAddOrderApp")) {
            if (json.isNull("canAddOrderApp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canAddOrderApp' to null.");
            } else {
                objProxy.realmSet$canAddOrderApp((boolean) json.getBoolean("canAddOrderApp"));
            }
        }
        if (json.has("enabledOutForDeliveryRangeAlert")) {
            if (json.isNull("enabledOutForDeliveryRangeAlert")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabledOutForDeliveryRangeAlert' to null.");
            } else {
                objProxy.realmSet$enabledOutForDeliveryRangeAlert((boolean) json.getBoolean("enabledOutForDeliveryRangeAlert"));
            }
        }
        // Returns the managed proxy: either the one over the reused row or the newly created one.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into a plain, unmanaged Permissions, then stores it
     * with copyToRealmOrUpdate, so an existing row with the same userId is updated rather than
     * duplicated. Keys may arrive in any order and unknown keys are skipped. A null for any
     * scalar, userId included, throws, and a missing userId throws once the object has been read
     * to its end.
     */
    @SuppressWarnings("cast")
    public static Permissions createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model object that is not bound to any row. The realmSet$ calls below dispatch to
        // the model class's own accessors, not to this proxy's, so the primary-key rule in this
        // proxy's realmSet$userId does not apply here.
        Permissions obj = new Permissions();
        // Set when a userId key appears anywhere in the object; it is checked only after the whole
        // object has been read.
        boolean jsonHasPrimaryKey = false;
        // The cast relies on Permissions implementing the proxy interface; otherwise it throws
        // ClassCastException.
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface objProxy = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) obj;
        // Consumes the opening brace; the loop then reads name and value pairs until hasNext
        // reports the end of the object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // peek inspects the value without consuming it. On a null, the value is skipped
                // first so the reader moves past it, and then the method throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                } else {
                    // nextLong consumes the number; a token that is not a number makes the reader
                    // throw.
                    objProxy.realmSet$userId((long) reader.nextLong());
                }
                // Set after the value is stored, so a null userId throws before the flag would be
                // raised.
                jsonHasPrimaryKey = true;
            } else if (name.equals("canDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canDelete' to null.");
                } else {
                    objProxy.realmSet$canDelete((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canDrag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canDrag' to null.");
                } else {
                    objProxy.realmSet$canDrag((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canDragPreRoute")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canDragPreRoute' to null.");
                } else {
                    objProxy.realmSet$canDragPreRoute((boolean) reader.nextBoolean());
                }
            } else if (name.equals("allowEmptySuccessSubstatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowEmptySuccessSubstatus' to null.");
                } else {
                    objProxy.realmSet$allowEmptySuccessSubstatus((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canAdd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canAdd' to null.");
                } else {
                    objProxy.realmSet$canAdd((boolean) reader.nextBoolean());
                }
            } else if (name.equals("autoNotifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'autoNotifications' to null.");
                } else {
                    objProxy.realmSet$autoNotifications((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableNotifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableNotifications' to null.");
                } else {
                    objProxy.realmSet$enableNotifications((boolean) reader.nextBoolean());
                }
            } else if (name.equals("chatEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chatEnabled' to null.");
                } else {
                    objProxy.realmSet$chatEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("locked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'locked' to null.");
                } else {
                    objProxy.realmSet$locked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("alertsEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'alertsEnabled' to null.");
                } else {
                    objProxy.realmSet$alertsEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("availabilityEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'availabilityEnabled' to null.");
                } else {
                    objProxy.realmSet$availabilityEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canShareRoute")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canShareRoute' to null.");
                } else {
                    objProxy.realmSet$canShareRoute((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canGeoreferenceMobile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canGeoreferenceMobile' to null.");
                } else {
                    objProxy.realmSet$canGeoreferenceMobile((boolean) reader.nextBoolean());
                }
            } else if (name.equals("massiveManagement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'massiveManagement' to null.");
                } else {
                    objProxy.realmSet$massiveManagement((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableCOD")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableCOD' to null.");
                } else {
                    objProxy.realmSet$enableCOD((boolean) reader.nextBoolean());
                }
            } else if (name.equals("scanningPickup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'scanningPickup' to null.");
                } else {
                    objProxy.realmSet$scanningPickup((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableBulkManagement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableBulkManagement' to null.");
                } else {
                    objProxy.realmSet$enableBulkManagement((boolean) reader.nextBoolean());
                }
            } else if (name.equals("scanningDelivery")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'scanningDelivery' to null.");
                } else {
                    objProxy.realmSet$scanningDelivery((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableSecurityCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableSecurityCheck' to null.");
                } else {
                    objProxy.realmSet$enableSecurityCheck((boolean) reader.nextBoolean());
                }
            } else if (name.equals("itemCodesExceptions")) {
                // List keys go to ProxyUtils, which builds a RealmList of strings from the reader
                // at this position. The result is passed to the model's own setter.
                objProxy.realmSet$itemCodesExceptions(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("hideCharacters")) {
                objProxy.realmSet$hideCharacters(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("enableSessionExpiration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableSessionExpiration' to null.");
                } else {
                    objProxy.realmSet$enableSessionExpiration((boolean) reader.nextBoolean());
                }
            } else if (name.equals("expirationPeriod")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expirationPeriod' to null.");
                } else {
                    objProxy.realmSet$expirationPeriod((long) reader.nextLong());
                }
            } else if (name.equals("notificationDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificationDistance' to null.");
                } else {
                    objProxy.realmSet$notificationDistance((int) reader.nextInt());
                }
            } else if (name.equals("outForDeliveryRangeDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'outForDeliveryRangeDistance' to null.");
                } else {
                    objProxy.realmSet$outForDeliveryRangeDistance((int) reader.nextInt());
                }
            } else if (name.equals("notificationTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificationTime' to null.");
                } else {
                    objProxy.realmSet$notificationTime((int) reader.nextInt());
                }
            } else if (name.equals("geofenceDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'geofenceDistance' to null.");
                } else {
                    objProxy.realmSet$geofenceDistance((int) reader.nextInt());
                }
            } else if (name.equals("getGeofenceTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'getGeofenceTime' to null.");
                } else {
                    objProxy.realmSet$getGeofenceTime((int) reader.nextInt());
                }
            } else if (name.equals("shareRouteToCoPilot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shareRouteToCoPilot' to null.");
                } else {
                    objProxy.realmSet$shareRouteToCoPilot((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canGeoReferenceAllOrders")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canGeoReferenceAllOrders' to null.");
                } else {
                    objProxy.realmSet$canGeoReferenceAllOrders((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableArrivedOnPickup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnPickup' to null.");
                } else {
                    objProxy.realmSet$enableArrivedOnPickup((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableArrivedOnDelivery")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnDelivery' to null.");
                } else {
                    objProxy.realmSet$enableArrivedOnDelivery((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableDelayedNotification")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableDelayedNotification' to null.");
                } else {
                    objProxy.realmSet$enableDelayedNotification((boolean) reader.nextBoolean());
                }
            } else if (name.equals("blockAppVersion")) {
                objProxy.realmSet$blockAppVersion(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("simplifiedPreRoute")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'simplifiedPreRoute' to null.");
                } else {
                    objProxy.realmSet$simplifiedPreRoute((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canAddOrderApp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canAddOrderApp' to null.");
                } else {
                    objProxy.realmSet$canAddOrderApp((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enabledOutForDeliveryRangeAlert")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabledOutForDeliveryRangeAlert' to null.");
                } else {
                    objProxy.realmSet$enabledOutForDeliveryRangeAlert((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that match no field are skipped together with their whole value, so extra
                // JSON fields do not fail the import.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so the userId key may appear anywhere. Example:
        // {"canDelete":true,"userId":7} sets canDelete, then userId 7, and passes the check.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
        }
        // Copies the unmanaged object into the realm, updating the stored row whose userId matches
        // if there is one. The returned object is managed, unlike obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with acceptDefaultValue false
     * and no excluded fields, the constructor's injection reads it, and the context is cleared
     * straight after so later constructions start empty.
     */
    static me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Permissions.class), false, Collections.<String> emptyList());
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy obj = new me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Stores an object, reusing the row with the same userId when update is true. Live managed
     * objects from this same realm file come back as they are, and those from another thread are
     * rejected. Objects already handled in this call are found in cache. Otherwise update()
     * rewrites the matched row, or copy() creates a new row when update is false or nothing
     * matched.
     */
    public static Permissions copyOrUpdate(Realm realm, PermissionsColumnInfo columnInfo, Permissions object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the cache and lookup below like
        // unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Compares the thread ids of the two realm instances. Mixing instances across
                // threads throws IllegalArgumentException before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // With the same file path, the object is already stored there and is returned
                // without a write. A different path on the same thread falls through and gets
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one call, so an object
        // reached twice is stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Permissions) cachedRealmObject;
        }

        Permissions realmObject = null;
        // canUpdate starts as the caller's flag. It is turned off when no stored row has this
        // userId, which sends the object to copy() instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Permissions.class);
            long pkColumnKey = columnInfo.userIdColKey;
            // Looks up the source's userId in the primary-key column. Example: with update true,
            // userId 42 and no stored row, the result is NO_MATCH, so a new row is created.
            long colKey = table.findFirstLong(pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the matched row with defaults rejected, so construction
                    // cannot overwrite the stored values before update() writes the new ones.
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy();
                    // Cached before update() runs, so the source maps to this proxy for the rest
                    // of the call.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally, so a failing construction does not leave the row in the
                    // shared context.
                    objectContext.clear();
                }
            }
        }

        // Exactly one of the two paths runs: update() when a row matched, copy() otherwise.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject and returns a proxy over it. All values
     * are collected in an OsObjectBuilder, the row is created in one step, and the proxy is
     * registered in cache under the source object.
     */
    public static Permissions copy(Realm realm, PermissionsColumnInfo columnInfo, Permissions newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already copied in this call returns its earlier result instead of producing a
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Permissions) cachedRealmObject;
        }

        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) newObject;

        Table table = realm.getTable(Permissions.class);
        // The import flags are passed on to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        // Scalar values are read from the source through its accessors and staged in the builder;
        // nothing reaches the table until createNewObject.
        builder.addBoolean(columnInfo.canDeleteColKey, realmObjectSource.realmGet$canDelete());
        builder.addBoolean(columnInfo.canDragColKey, realmObjectSource.realmGet$canDrag());
        builder.addBoolean(columnInfo.canDragPreRouteColKey, realmObjectSource.realmGet$canDragPreRoute());
        builder.addBoolean(columnInfo.allowEmptySuccessSubstatusColKey, realmObjectSource.realmGet$allowEmptySuccessSubstatus());
        builder.addBoolean(columnInfo.canAddColKey, realmObjectSource.realmGet$canAdd());
        builder.addBoolean(columnInfo.autoNotificationsColKey, realmObjectSource.realmGet$autoNotifications());
        builder.addBoolean(columnInfo.enableNotificationsColKey, realmObjectSource.realmGet$enableNotifications());
        builder.addBoolean(columnInfo.chatEnabledColKey, realmObjectSource.realmGet$chatEnabled());
        builder.addBoolean(columnInfo.lockedColKey, realmObjectSource.realmGet$locked());
        builder.addBoolean(columnInfo.alertsEnabledColKey, realmObjectSource.realmGet$alertsEnabled());
        builder.addBoolean(columnInfo.availabilityEnabledColKey, realmObjectSource.realmGet$availabilityEnabled());
        builder.addBoolean(columnInfo.canShareRouteColKey, realmObjectSource.realmGet$canShareRoute());
        builder.addBoolean(columnInfo.canGeoreferenceMobileColKey, realmObjectSource.realmGet$canGeoreferenceMobile());
        builder.addBoolean(columnInfo.massiveManagementColKey, realmObjectSource.realmGet$massiveManagement());
        builder.addBoolean(columnInfo.enableCODColKey, realmObjectSource.realmGet$enableCOD());
        builder.addBoolean(columnInfo.scanningPickupColKey, realmObjectSource.realmGet$scanningPickup());
        builder.addBoolean(columnInfo.enableBulkManagementColKey, realmObjectSource.realmGet$enableBulkManagement());
        builder.addBoolean(columnInfo.scanningDeliveryColKey, realmObjectSource.realmGet$scanningDelivery());
        builder.addBoolean(columnInfo.enableSecurityCheckColKey, realmObjectSource.realmGet$enableSecurityCheck());
        // String lists are added to the builder alongside the scalars rather than written to the
        // row afterwards.
        builder.addStringList(columnInfo.itemCodesExceptionsColKey, realmObjectSource.realmGet$itemCodesExceptions());
        builder.addStringList(columnInfo.hideCharactersColKey, realmObjectSource.realmGet$hideCharacters());
        builder.addBoolean(columnInfo.enableSessionExpirationColKey, realmObjectSource.realmGet$enableSessionExpiration());
        builder.addInteger(columnInfo.expirationPeriodColKey, realmObjectSource.realmGet$expirationPeriod());
        builder.addInteger(columnInfo.notificationDistanceColKey, realmObjectSource.realmGet$notificationDistance());
        builder.addInteger(columnInfo.outForDeliveryRangeDistanceColKey, realmObjectSource.realmGet$outForDeliveryRangeDistance());
        builder.addInteger(columnInfo.notificationTimeColKey, realmObjectSource.realmGet$notificationTime());
        builder.addInteger(columnInfo.geofenceDistanceColKey, realmObjectSource.realmGet$geofenceDistance());
        builder.addInteger(columnInfo.getGeofenceTimeColKey, realmObjectSource.realmGet$getGeofenceTime());
        builder.addBoolean(columnInfo.shareRouteToCoPilotColKey, realmObjectSource.realmGet$shareRouteToCoPilot());
        builder.addBoolean(columnInfo.canGeoReferenceAllOrdersColKey, realmObjectSource.realmGet$canGeoReferenceAllOrders());
        builder.addBoolean(columnInfo.enableArrivedOnPickupColKey, realmObjectSource.realmGet$enableArrivedOnPickup());
        builder.addBoolean(columnInfo.enableArrivedOnDeliveryColKey, realmObjectSource.realmGet$enableArrivedOnDelivery());
        builder.addBoolean(columnInfo.enableDelayedNotificationColKey, realmObjectSource.realmGet$enableDelayedNotification());
        builder.addStringList(columnInfo.blockAppVersionColKey, realmObjectSource.realmGet$blockAppVersion());
        builder.addBoolean(columnInfo.simplifiedPreRouteColKey, realmObjectSource.realmGet$simplifiedPreRoute());
        builder.addBoolean(columnInfo.canAddOrderAppColKey, realmObjectSource.realmGet$canAddOrderApp());
        builder.addBoolean(columnInfo.enabledOutForDeliveryRangeAlertColKey, realmObjectSource.realmGet$enabledOutForDeliveryRangeAlert());

        // The row is created here, with the userId staged above as its primary key.
        Row row = builder.createNewObject();
        // Built through newProxyInstance, so its construction does not write model defaults over
        // the values just stored.
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Registered so that later references to newObject in the same call reuse this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row without building a proxy and returns the row's object key. A
     * live managed object of this same file is not written again; its existing key is returned
     * instead. A stored row with the same userId makes the call throw rather than overwrite.
     * Fields are written one at a time with native setters, and lists only when non-null.
     */
    public static long insert(Realm realm, Permissions object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Permissions.class);
        // The native table pointer lets every field write below go straight to the native setters
        // without Row objects.
        long tableNativePtr = table.getNativePtr();
        PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        // The boxed userId is used in the lookup guard and, if a row already exists, in the
        // duplicate-key exception.
        Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
        if (primaryKeyValue != null) {
            // nativeFindFirstInt returns the object key of the row with this userId, or NO_MATCH.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // With no match, a row is created with its primary key set, and its object key becomes
            // rowIndex for every write below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
        } else {
            // A match means the userId is taken. insert refuses to overwrite and throws a
            // duplicate primary-key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, so callers can map the object to its row key.
        cache.put(object, rowIndex);
        // The trailing false marks an ordinary write rather than a default value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canShareRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canShareRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoreferenceMobileColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoreferenceMobile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCODColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableCOD(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableBulkManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableBulkManagement(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);

        // Lists are appended only when the source list is non-null. The row was just created, so
        // there is nothing to clear first, and a null list leaves the column empty.
        RealmList<String> itemCodesExceptionsList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
        if (itemCodesExceptionsList != null) {
            // A new OsList over the created row and this column. Items are appended in order, with
            // null items stored through addNull.
            OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
            for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
                if (itemCodesExceptionsItem == null) {
                    itemCodesExceptionsOsList.addNull();
                } else {
                    itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
                }
            }
        }

        RealmList<String> hideCharactersList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$hideCharacters();
        if (hideCharactersList != null) {
            OsList hideCharactersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hideCharactersColKey);
            for (String hideCharactersItem : hideCharactersList) {
                if (hideCharactersItem == null) {
                    hideCharactersOsList.addNull();
                } else {
                    hideCharactersOsList.addString(hideCharactersItem);
                }
            }
        }
        // Scalar writes resume after the lists, in declared column order.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSessionExpirationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSessionExpiration(), false);
        // The long field is written as is, and the int-typed fields that follow are widened to
        // long for nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationPeriodColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$expirationPeriod(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.outForDeliveryRangeDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$outForDeliveryRangeDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shareRouteToCoPilotColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$shareRouteToCoPilot(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoReferenceAllOrdersColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoReferenceAllOrders(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);

        // The same non-null rule applies to the third list column.
        RealmList<String> blockAppVersionList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
        if (blockAppVersionList != null) {
            OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
            for (String blockAppVersionItem : blockAppVersionList) {
                if (blockAppVersionItem == null) {
                    blockAppVersionOsList.addNull();
                } else {
                    blockAppVersionOsList.addString(blockAppVersionItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledOutForDeliveryRangeAlertColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enabledOutForDeliveryRangeAlert(), false);
        // The returned key is the one also stored in cache for this object.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are resolved once for the
     * whole batch. An object already in cache is skipped, so one instance appearing twice is
     * inserted once. Two different objects with the same userId make the second throw the
     * duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Permissions.class);
        long tableNativePtr = table.getNativePtr();
        PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class);
        long pkColumnKey = columnInfo.userIdColKey;
        Permissions object = null;
        while (objects.hasNext()) {
            object = (Permissions) objects.next();
            // Objects seen earlier in this batch, or passed in through cache, are not written
            // again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Live managed objects of this same file are only recorded in cache under
                    // their existing key and then skipped.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
                } else {
                    // As in the single insert, an existing userId throws instead of being
                    // overwritten; rows inserted earlier in the batch stay in place.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canShareRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canShareRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoreferenceMobileColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoreferenceMobile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCODColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableCOD(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableBulkManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableBulkManagement(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);

                // Lists follow the single-insert rule: appended only when non-null, onto a freshly
                // created row.
                RealmList<String> itemCodesExceptionsList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
                if (itemCodesExceptionsList != null) {
                    OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
                    for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
                        if (itemCodesExceptionsItem == null) {
                            itemCodesExceptionsOsList.addNull();
                        } else {
                            itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
                        }
                    }
                }

                RealmList<String> hideCharactersList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$hideCharacters();
                if (hideCharactersList != null) {
                    OsList hideCharactersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hideCharactersColKey);
                    for (String hideCharactersItem : hideCharactersList) {
                        if (hideCharactersItem == null) {
                            hideCharactersOsList.addNull();
                        } else {
                            hideCharactersOsList.addString(hideCharactersItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSessionExpirationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSessionExpiration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expirationPeriodColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$expirationPeriod(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.outForDeliveryRangeDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$outForDeliveryRangeDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shareRouteToCoPilotColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$shareRouteToCoPilot(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoReferenceAllOrdersColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoReferenceAllOrders(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);

                RealmList<String> blockAppVersionList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
                if (blockAppVersionList != null) {
                    OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
                    for (String blockAppVersionItem : blockAppVersionList) {
                        if (blockAppVersionItem == null) {
                            blockAppVersionOsList.addNull();
                        } else {
                            blockAppVersionOsList.addString(blockAppVersionItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledOutForDeliveryRangeAlertColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enabledOutForDeliveryRangeAlert(), false);
            }
        }
    }

    /**
     * Like insert, but a stored row with the same userId is reused and overwritten instead of
     * raising an error. Every scalar column is rewritten, and every list column is cleared before
     * the source items are appended, so after the call the row mirrors the source object. Returns
     * the row's object key.
     */
    public static long insertOrUpdate(Realm realm, Permissions object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Permissions.class);
        long tableNativePtr = table.getNativePtr();
        PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
        }
        // A row is created only when none matched; otherwise rowIndex already points at the stored
        // row and no exception is raised.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canShareRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canShareRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoreferenceMobileColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoreferenceMobile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCODColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableCOD(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableBulkManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableBulkManagement(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);

        // Unlike insert, the list is cleared first because the row may already hold items from an
        // earlier write. Example: stored ["A","B"] and source ["C"] leave ["C"], and a null source
        // list leaves the column empty.
        OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
        itemCodesExceptionsOsList.removeAll();
        RealmList<String> itemCodesExceptionsList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
        if (itemCodesExceptionsList != null) {
            for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
                if (itemCodesExceptionsItem == null) {
                    itemCodesExceptionsOsList.addNull();
                } else {
                    itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
                }
            }
        }

        // hideCharacters is cleared and refilled the same way.
        OsList hideCharactersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hideCharactersColKey);
        hideCharactersOsList.removeAll();
        RealmList<String> hideCharactersList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$hideCharacters();
        if (hideCharactersList != null) {
            for (String hideCharactersItem : hideCharactersList) {
                if (hideCharactersItem == null) {
                    hideCharactersOsList.addNull();
                } else {
                    hideCharactersOsList.addString(hideCharactersItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSessionExpirationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSessionExpiration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationPeriodColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$expirationPeriod(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.outForDeliveryRangeDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$outForDeliveryRangeDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shareRouteToCoPilotColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$shareRouteToCoPilot(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoReferenceAllOrdersColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoReferenceAllOrders(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);

        // blockAppVersion is cleared and refilled the same way.
        OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
        blockAppVersionOsList.removeAll();
        RealmList<String> blockAppVersionList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
        if (blockAppVersionList != null) {
            for (String blockAppVersionItem : blockAppVersionList) {
                if (blockAppVersionItem == null) {
                    blockAppVersionOsList.addNull();
                } else {
                    blockAppVersionOsList.addString(blockAppVersionItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledOutForDeliveryRangeAlertColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enabledOutForDeliveryRangeAlert(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table lookups are resolved once, objects already in cache are
     * skipped, and every other object creates or overwrites the row matching its userId. Two
     * objects with the same userId leave the second one's values in the row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Permissions.class);
        long tableNativePtr = table.getNativePtr();
        PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class);
        long pkColumnKey = columnInfo.userIdColKey;
        Permissions object = null;
        while (objects.hasNext()) {
            object = (Permissions) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Live managed objects of this same file are recorded under their existing key
                    // without being rewritten.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
                }
                // No duplicate check here: a matched row is simply overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canShareRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canShareRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoreferenceMobileColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoreferenceMobile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCODColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableCOD(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableBulkManagementColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableBulkManagement(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);

                // Each list column is emptied before the source items are appended, as in the
                // single-object version.
                OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
                itemCodesExceptionsOsList.removeAll();
                RealmList<String> itemCodesExceptionsList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
                if (itemCodesExceptionsList != null) {
                    for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
                        if (itemCodesExceptionsItem == null) {
                            itemCodesExceptionsOsList.addNull();
                        } else {
                            itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
                        }
                    }
                }

                OsList hideCharactersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hideCharactersColKey);
                hideCharactersOsList.removeAll();
                RealmList<String> hideCharactersList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$hideCharacters();
                if (hideCharactersList != null) {
                    for (String hideCharactersItem : hideCharactersList) {
                        if (hideCharactersItem == null) {
                            hideCharactersOsList.addNull();
                        } else {
                            hideCharactersOsList.addString(hideCharactersItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSessionExpirationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSessionExpiration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expirationPeriodColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$expirationPeriod(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.outForDeliveryRangeDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$outForDeliveryRangeDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shareRouteToCoPilotColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$shareRouteToCoPilot(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canGeoReferenceAllOrdersColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canGeoReferenceAllOrders(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);

                OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
                blockAppVersionOsList.removeAll();
                RealmList<String> blockAppVersionList = ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
                if (blockAppVersionList != null) {
                    for (String blockAppVersionItem : blockAppVersionList) {
                        if (blockAppVersionItem == null) {
                            blockAppVersionOsList.addNull();
                        } else {
                            blockAppVersionOsList.addString(blockAppVersionItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledOutForDeliveryRangeAlertColKey, rowIndex, ((me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enabledOutForDeliveryRangeAlert(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged Permissions. For null, or past maxDepth, the
     * result is null. An object already copied in this call is reused unless it is now reached at
     * a shallower depth. This model has no object-reference columns, so depth only affects the top
     * call. Example: maxDepth 0 copies at depth 0 and returns null at depth 1.
     */
    public static Permissions createDetachedCopy(Permissions realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Permissions unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Permissions();
            // Registered before the fields are copied, together with the depth at which it was
            // first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A cached copy reached at the same or a greater depth is returned as is.
                return (Permissions) cachedObject.object;
            }
            // Reached only when currentDepth is below the cached minDepth. Example: an object
            // cached at depth 2 and reached again at depth 1 fails the test 1 >= 2, so the same
            // object is refilled and minDepth becomes 1.
            unmanagedObject = (Permissions) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface unmanagedCopy = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) unmanagedObject;
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface realmSource = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The target is unmanaged, so these calls run the model's own accessors and need no realm.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$canDelete(realmSource.realmGet$canDelete());
        unmanagedCopy.realmSet$canDrag(realmSource.realmGet$canDrag());
        unmanagedCopy.realmSet$canDragPreRoute(realmSource.realmGet$canDragPreRoute());
        unmanagedCopy.realmSet$allowEmptySuccessSubstatus(realmSource.realmGet$allowEmptySuccessSubstatus());
        unmanagedCopy.realmSet$canAdd(realmSource.realmGet$canAdd());
        unmanagedCopy.realmSet$autoNotifications(realmSource.realmGet$autoNotifications());
        unmanagedCopy.realmSet$enableNotifications(realmSource.realmGet$enableNotifications());
        unmanagedCopy.realmSet$chatEnabled(realmSource.realmGet$chatEnabled());
        unmanagedCopy.realmSet$locked(realmSource.realmGet$locked());
        unmanagedCopy.realmSet$alertsEnabled(realmSource.realmGet$alertsEnabled());
        unmanagedCopy.realmSet$availabilityEnabled(realmSource.realmGet$availabilityEnabled());
        unmanagedCopy.realmSet$canShareRoute(realmSource.realmGet$canShareRoute());
        unmanagedCopy.realmSet$canGeoreferenceMobile(realmSource.realmGet$canGeoreferenceMobile());
        unmanagedCopy.realmSet$massiveManagement(realmSource.realmGet$massiveManagement());
        unmanagedCopy.realmSet$enableCOD(realmSource.realmGet$enableCOD());
        unmanagedCopy.realmSet$scanningPickup(realmSource.realmGet$scanningPickup());
        unmanagedCopy.realmSet$enableBulkManagement(realmSource.realmGet$enableBulkManagement());
        unmanagedCopy.realmSet$scanningDelivery(realmSource.realmGet$scanningDelivery());
        unmanagedCopy.realmSet$enableSecurityCheck(realmSource.realmGet$enableSecurityCheck());
        // Each list gets a fresh unmanaged RealmList filled by addAll from the managed list, so
        // the copy holds the same strings without staying tied to the column.
        unmanagedCopy.realmSet$itemCodesExceptions(new RealmList<String>());
        unmanagedCopy.realmGet$itemCodesExceptions().addAll(realmSource.realmGet$itemCodesExceptions());
        unmanagedCopy.realmSet$hideCharacters(new RealmList<String>());
        unmanagedCopy.realmGet$hideCharacters().addAll(realmSource.realmGet$hideCharacters());
        unmanagedCopy.realmSet$enableSessionExpiration(realmSource.realmGet$enableSessionExpiration());
        unmanagedCopy.realmSet$expirationPeriod(realmSource.realmGet$expirationPeriod());
        unmanagedCopy.realmSet$notificationDistance(realmSource.realmGet$notificationDistance());
        unmanagedCopy.realmSet$outForDeliveryRangeDistance(realmSource.realmGet$outForDeliveryRangeDistance());
        unmanagedCopy.realmSet$notificationTime(realmSource.realmGet$notificationTime());
        unmanagedCopy.realmSet$geofenceDistance(realmSource.realmGet$geofenceDistance());
        unmanagedCopy.realmSet$getGeofenceTime(realmSource.realmGet$getGeofenceTime());
        unmanagedCopy.realmSet$shareRouteToCoPilot(realmSource.realmGet$shareRouteToCoPilot());
        unmanagedCopy.realmSet$canGeoReferenceAllOrders(realmSource.realmGet$canGeoReferenceAllOrders());
        unmanagedCopy.realmSet$enableArrivedOnPickup(realmSource.realmGet$enableArrivedOnPickup());
        unmanagedCopy.realmSet$enableArrivedOnDelivery(realmSource.realmGet$enableArrivedOnDelivery());
        unmanagedCopy.realmSet$enableDelayedNotification(realmSource.realmGet$enableDelayedNotification());
        unmanagedCopy.realmSet$blockAppVersion(new RealmList<String>());
        unmanagedCopy.realmGet$blockAppVersion().addAll(realmSource.realmGet$blockAppVersion());
        unmanagedCopy.realmSet$simplifiedPreRoute(realmSource.realmGet$simplifiedPreRoute());
        unmanagedCopy.realmSet$canAddOrderApp(realmSource.realmGet$canAddOrderApp());
        unmanagedCopy.realmSet$enabledOutForDeliveryRangeAlert(realmSource.realmGet$enabledOutForDeliveryRangeAlert());

        // Returns the unmanaged object, which is also reachable through cache for later calls.
        return unmanagedObject;
    }

    /**
     * Overwrites the stored object that matched newObject's userId with every field of newObject
     * and returns realmObject, the proxy bound to that row. Values are staged in an
     * OsObjectBuilder and applied in one step.
     */
    static Permissions update(Realm realm, PermissionsColumnInfo columnInfo, Permissions realmObject, Permissions newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface realmObjectTarget = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) realmObject;
        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface realmObjectSource = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface) newObject;
        Table table = realm.getTable(Permissions.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // userId is staged as well. It equals the stored key, because copyOrUpdate found the row
        // by this value.
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addBoolean(columnInfo.canDeleteColKey, realmObjectSource.realmGet$canDelete());
        builder.addBoolean(columnInfo.canDragColKey, realmObjectSource.realmGet$canDrag());
        builder.addBoolean(columnInfo.canDragPreRouteColKey, realmObjectSource.realmGet$canDragPreRoute());
        builder.addBoolean(columnInfo.allowEmptySuccessSubstatusColKey, realmObjectSource.realmGet$allowEmptySuccessSubstatus());
        builder.addBoolean(columnInfo.canAddColKey, realmObjectSource.realmGet$canAdd());
        builder.addBoolean(columnInfo.autoNotificationsColKey, realmObjectSource.realmGet$autoNotifications());
        builder.addBoolean(columnInfo.enableNotificationsColKey, realmObjectSource.realmGet$enableNotifications());
        builder.addBoolean(columnInfo.chatEnabledColKey, realmObjectSource.realmGet$chatEnabled());
        builder.addBoolean(columnInfo.lockedColKey, realmObjectSource.realmGet$locked());
        builder.addBoolean(columnInfo.alertsEnabledColKey, realmObjectSource.realmGet$alertsEnabled());
        builder.addBoolean(columnInfo.availabilityEnabledColKey, realmObjectSource.realmGet$availabilityEnabled());
        builder.addBoolean(columnInfo.canShareRouteColKey, realmObjectSource.realmGet$canShareRoute());
        builder.addBoolean(columnInfo.canGeoreferenceMobileColKey, realmObjectSource.realmGet$canGeoreferenceMobile());
        builder.addBoolean(columnInfo.massiveManagementColKey, realmObjectSource.realmGet$massiveManagement());
        builder.addBoolean(columnInfo.enableCODColKey, realmObjectSource.realmGet$enableCOD());
        builder.addBoolean(columnInfo.scanningPickupColKey, realmObjectSource.realmGet$scanningPickup());
        builder.addBoolean(columnInfo.enableBulkManagementColKey, realmObjectSource.realmGet$enableBulkManagement());
        builder.addBoolean(columnInfo.scanningDeliveryColKey, realmObjectSource.realmGet$scanningDelivery());
        builder.addBoolean(columnInfo.enableSecurityCheckColKey, realmObjectSource.realmGet$enableSecurityCheck());
        // Lists are staged whole, so the stored lists end up equal to the source lists.
        builder.addStringList(columnInfo.itemCodesExceptionsColKey, realmObjectSource.realmGet$itemCodesExceptions());
        builder.addStringList(columnInfo.hideCharactersColKey, realmObjectSource.realmGet$hideCharacters());
        builder.addBoolean(columnInfo.enableSessionExpirationColKey, realmObjectSource.realmGet$enableSessionExpiration());
        builder.addInteger(columnInfo.expirationPeriodColKey, realmObjectSource.realmGet$expirationPeriod());
        builder.addInteger(columnInfo.notificationDistanceColKey, realmObjectSource.realmGet$notificationDistance());
        builder.addInteger(columnInfo.outForDeliveryRangeDistanceColKey, realmObjectSource.realmGet$outForDeliveryRangeDistance());
        builder.addInteger(columnInfo.notificationTimeColKey, realmObjectSource.realmGet$notificationTime());
        builder.addInteger(columnInfo.geofenceDistanceColKey, realmObjectSource.realmGet$geofenceDistance());
        builder.addInteger(columnInfo.getGeofenceTimeColKey, realmObjectSource.realmGet$getGeofenceTime());
        builder.addBoolean(columnInfo.shareRouteToCoPilotColKey, realmObjectSource.realmGet$shareRouteToCoPilot());
        builder.addBoolean(columnInfo.canGeoReferenceAllOrdersColKey, realmObjectSource.realmGet$canGeoReferenceAllOrders());
        builder.addBoolean(columnInfo.enableArrivedOnPickupColKey, realmObjectSource.realmGet$enableArrivedOnPickup());
        builder.addBoolean(columnInfo.enableArrivedOnDeliveryColKey, realmObjectSource.realmGet$enableArrivedOnDelivery());
        builder.addBoolean(columnInfo.enableDelayedNotificationColKey, realmObjectSource.realmGet$enableDelayedNotification());
        builder.addStringList(columnInfo.blockAppVersionColKey, realmObjectSource.realmGet$blockAppVersion());
        builder.addBoolean(columnInfo.simplifiedPreRouteColKey, realmObjectSource.realmGet$simplifiedPreRoute());
        builder.addBoolean(columnInfo.canAddOrderAppColKey, realmObjectSource.realmGet$canAddOrderApp());
        builder.addBoolean(columnInfo.enabledOutForDeliveryRangeAlertColKey, realmObjectSource.realmGet$enabledOutForDeliveryRangeAlert());
        // Applies the staged values to the existing object that shares this userId, as opposed to
        // copy(), which creates a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives the import helpers access to the realm and row behind this proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm file path, the table name and the row's object key, the same identity that
     * equals compares apart from frozen state and version. Objects that are equal under equals
     * therefore hash the same.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 31-multiplier combination starting from 17; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 5 gives 5, and key 4294967299, which is
        // two to the 32 plus 3, gives 3 xor 1, that is 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row of the same table in the same file,
     * seen at the same version and with the same frozen state. The getClass test means a plain
     * Permissions or any other class is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy aPermissions = (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy)o;

        BaseRealm otherRealm = aPermissions.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen view and a live view of the same row compare unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version IDs of the two shared realms must also match, so one row read from realm
        // instances at different versions compares unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aPermissions.proxyState.getRow$realm().getTable().getName();
        // A null table name on both sides counts as a match; one null and one non-null does not.
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Finally the object keys: the same file, version and table with a different row is
        // unequal.
        if (proxyState.getRow$realm().getObjectKey() != aPermissions.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
