/*
 * Holds one user's feature switches and limits as a Realm-stored record, filled from JSON through
 * Gson field annotations and keyed in the database by userId. Every public getter and setter calls
 * a realmGet$ or realmSet$ accessor instead of touching a field, and those accessors at the bottom
 * are the only code in the class that reads or writes the backing fields. On a plain instance the
 * accessors work on the fields directly; a Realm-managed proxy subclass overrides them, so the
 * same public calls reach the stored row. The constructor wires the proxy's context before its
 * first write, and getItemCodesExceptions rewrites its list in place, which changes stored data
 * when the object is managed.
 */
package me.elnetix.beetrack2.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface;

public class Permissions extends RealmObject
        implements me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxyInterface {

    @Expose
    @SerializedName("can_delete")
    private boolean canDelete;
    @Expose
    @SerializedName("can_drag")
    private boolean canDrag;
    @Expose
    @SerializedName("can_drag_pre_route")
    private boolean canDragPreRoute;
    @Expose
    @SerializedName("can_share_route")
    private boolean canShareRoute;
    @Expose
    @SerializedName("allow_empty_success_substatus")
    private boolean allowEmptySuccessSubstatus;
    @Expose
    @SerializedName("can_add")
    private boolean canAdd;
    @Expose
    @SerializedName("auto_notifications")
    private boolean autoNotifications;
    /**
     * The JSON key is the singular "enable_notification" while the field name is plural, so search
     * payloads by the quoted key, not the field name.
     */
    @Expose
    @SerializedName("enable_notification")
    private boolean enableNotifications;
    @Expose
    @SerializedName("chat_enabled")
    private boolean chatEnabled;
    @Expose
    @SerializedName("locked")
    private boolean locked;
    @Expose
    @SerializedName("alerts_enabled")
    private boolean alertsEnabled;
    @Expose
    @SerializedName("availability_enabled")
    private boolean availabilityEnabled;
    private int notificationDistance;
    private int notificationTime;
    private int geofenceDistance;
    /**
     * The field name itself starts with "get", which is why its accessors read getGetGeofenceTime
     * and realmGet$getGeofenceTime; Realm takes column names from field names, so renaming it
     * changes the stored schema.
     */
    private int getGeofenceTime;
    @Expose
    @SerializedName("massive_management")
    private boolean massiveManagement;
    /*
    The user id is the primary key, so permissions can be found by user ID.
     */
    @PrimaryKey
    private long userId;

    @Expose
    @SerializedName("enable_cod")
    private boolean enableCOD;
    @SerializedName("share_route_to_copilot")
    private boolean shareRouteToCoPilot;

    @SerializedName("can_georeference_all_orders")
    private boolean canGeoReferenceAllOrders;

    @Expose
    @SerializedName("can_georeference_mobile")
    private boolean canGeoreferenceMobile;

    //whenever the user can scan the packs or not
    @Expose
    @SerializedName("scanning_pickup")
    private boolean scanningPickup;
    @Expose
    @SerializedName("scanning_delivery")
    private boolean scanningDelivery;
    /**
     * Values stored here keep whatever case the JSON had; getItemCodesExceptions lower-cases them
     * in place on each read.
     */
    @Expose
    @SerializedName("item_codes_exceptions")
    private RealmList<String> itemCodesExceptions;

    @Expose
    @SerializedName("hide_characters")
    private RealmList<String> hideCharacters;

    /**
     * Kept apart from massiveManagement, which maps the different key "massive_management"; the
     * constructor sets this one to false explicitly.
     */
    @Expose
    @SerializedName("enable_bulk_management")
    private boolean enableBulkManagement;

    @Expose
    @SerializedName("enable_security_check")
    private boolean enableSecurityCheck;

    @Expose
    @SerializedName("enable_arrived_on_pickup")
    private boolean enableArrivedOnPickup;

    @Expose
    @SerializedName("enable_arrived_on_delivery")
    private boolean enableArrivedOnDelivery;

    /**
     * The JSON key starts with "enabled_" while the field starts with "enable", so the two names
     * do not match letter for letter.
     */
    @Expose
    @SerializedName("enabled_delayed_notification")
    private boolean enableDelayedNotification;

    @Expose
    @SerializedName("block_app_version")
    private RealmList<String> blockAppVersion;

    /**
     * The Java name says pre-route but the JSON key is "enable_simplified_route"; match payloads
     * by the key.
     */
    @Expose
    @SerializedName("enable_simplified_route")
    private boolean simplifiedPreRoute;

    @Expose
    @SerializedName("can_add_order_app")
    private boolean canAddOrderApp;

    @Expose
    @SerializedName("enable_session_expiration")
    private boolean enableSessionExpiration;
    /**
     * A long taken from JSON as is; no check on sign or range happens in this class.
     */
    @Expose
    @SerializedName("expiration_period")
    private long expirationPeriod;

    @Expose
    @SerializedName("enabled_out_for_delivery_range_alert")
    private boolean enabledOutForDeliveryRangeAlert;

    private int outForDeliveryRangeDistance;


    public Permissions() {
        // Only a Realm proxy subclass passes this check; it must receive its object context before
        // the realmSet$ call below runs, since that call is overridden by the proxy, while a plain
        // new Permissions() skips the block.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // On a plain instance this matches the Java default of false; it goes through realmSet$
        // like every other write so a proxy subclass sees it too.
        realmSet$enableBulkManagement(false);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    /**
     * Set this before copying the object into Realm so the row gets its key; Realm does not allow
     * changing the primary key of an object already stored.
     */
    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    /**
     * Each is/get and set pair below only forwards to its realmGet$/realmSet$ accessor; new fields
     * need the same pattern so that managed objects read and write the stored value instead of the
     * bare field.
     */
    public boolean isCanDelete() {
        return realmGet$canDelete();
    }

    public void setCanDelete(boolean canDelete) {
        realmSet$canDelete(canDelete);
    }

    public boolean isCanDrag() {
        return realmGet$canDrag();
    }

    public void setCanDrag(boolean canDrag) {
        realmSet$canDrag(canDrag);
    }

    public boolean isCanDragPreRoute() {
        return realmGet$canDragPreRoute();
    }

    public void setCanDragPreRoute(boolean canDragPreRoute) {
        realmSet$canDragPreRoute(canDragPreRoute);
    }

    public boolean isAllowEmptySuccessSubstatus() {
        return realmGet$allowEmptySuccessSubstatus();
    }

    public void setAllowEmptySuccessSubstatus(boolean allowEmptySuccessSubstatus) {
        realmSet$allowEmptySuccessSubstatus(allowEmptySuccessSubstatus);
    }

    public boolean isCanAdd() {
        return realmGet$canAdd();
    }

    public void setCanAdd(boolean canAdd) {
        realmSet$canAdd(canAdd);
    }

    public boolean isAutoNotifications() {
        return realmGet$autoNotifications();
    }

    public void setAutoNotifications(boolean autoNotifications) {
        realmSet$autoNotifications(autoNotifications);
    }

    public boolean isEnableNotifications() {
        return realmGet$enableNotifications();
    }

    public void setEnableNotifications(boolean enableNotifications) {
        realmSet$enableNotifications(enableNotifications);
    }

    public boolean isChatEnabled() {
        return realmGet$chatEnabled();
    }

    public void setChatEnabled(boolean chatEnabled) {
        realmSet$chatEnabled(chatEnabled);
    }

    public boolean isLocked() {
        return realmGet$locked();
    }

    public void setLocked(boolean locked) {
        realmSet$locked(locked);
    }

    public boolean isAlertsEnabled() {
        return realmGet$alertsEnabled();
    }

    public void setAlertsEnabled(boolean alertsEnabled) {
        realmSet$alertsEnabled(alertsEnabled);
    }

    public boolean isAvailabilityEnabled() {
        return realmGet$availabilityEnabled();
    }

    public void setAvailabilityEnabled(boolean availabilityEnabled) {
        realmSet$availabilityEnabled(availabilityEnabled);
    }

    public int getNotificationDistance() {
        return realmGet$notificationDistance();
    }

    public void setNotificationDistance(int notificationDistance) {
        realmSet$notificationDistance(notificationDistance);
    }

    public int getOutForDeliveryRangeDistance() {
        return realmGet$outForDeliveryRangeDistance();
    }

    public void setOutForDeliveryRangeDistance(int outForDeliveryRangeDistance) {
        realmSet$outForDeliveryRangeDistance(outForDeliveryRangeDistance);
    }

    public int getNotificationTime() {
        return realmGet$notificationTime();
    }

    public void setNotificationTime(int notificationTime) {
        realmSet$notificationTime(notificationTime);
    }

    public int getGeofenceDistance() {
        return realmGet$geofenceDistance();
    }

    public void setGeofenceDistance(int geofenceDistance) {
        realmSet$geofenceDistance(geofenceDistance);
    }

    /**
     * The doubled "Get" comes from the field name getGeofenceTime, not from a typo in the
     * accessor.
     */
    public int getGetGeofenceTime() {
        return realmGet$getGeofenceTime();
    }

    public void setGetGeofenceTime(int getGeofenceTime) {
        realmSet$getGeofenceTime(getGeofenceTime);
    }

    /**
     * Setter and getter appear in reverse order here but still forward to the same accessor pair.
     */
    public void setCanShareRoute(boolean canShareRoute) {
        realmSet$canShareRoute(canShareRoute);
    }

    public boolean isCanShareRoute() {
        return realmGet$canShareRoute();
    }

    public boolean isCanGeoreferenceMobile() {
        return realmGet$canGeoreferenceMobile();
    }

    public void setCanGeoreferenceMobile(boolean canGeoreferenceMobile) {
        realmSet$canGeoreferenceMobile(canGeoreferenceMobile);
    }

    public boolean isMassiveManagement() {
        return realmGet$massiveManagement();
    }

    public void setMassiveManagement(boolean massiveManagement) {
        realmSet$massiveManagement(massiveManagement);
    }

    public boolean isEnableCOD() {
        return realmGet$enableCOD();
    }

    public void setEnableCOD(boolean enableCOD) {
        realmSet$enableCOD(enableCOD);
    }

    public boolean isShareRouteToCoPilot() {
        return realmGet$shareRouteToCoPilot();
    }

    public void setShareRouteToCoPilot(boolean shareRouteToCoPilot) {
        realmSet$shareRouteToCoPilot(shareRouteToCoPilot);
    }

    public boolean isCanGeoReferenceAllOrders() {
        return realmGet$canGeoReferenceAllOrders();
    }

    public void setCanGeoReferenceAllOrders(boolean canGeoReferenceAllOrders) {
        realmSet$canGeoReferenceAllOrders(canGeoReferenceAllOrders);
    }

    public void setScanningPickup(boolean scanningPickup) {
        realmSet$scanningPickup(scanningPickup);
    }

    public boolean isScanningPickup() {
        return realmGet$scanningPickup();
    }

    public void setEnableBulkManagement(boolean enableBulkManagement) {
        realmSet$enableBulkManagement(enableBulkManagement);
    }

    public boolean isEnableBulkManagement() {
        return realmGet$enableBulkManagement();
    }

    public boolean isScanningDelivery() {
        return realmGet$scanningDelivery();
    }

    public void setScanningDelivery(boolean scanningDelivery) {
        realmSet$scanningDelivery(scanningDelivery);
    }

    public boolean isEnableSecurityCheck() {
        return realmGet$enableSecurityCheck();
    }

    public void setEnableSecurityCheck(boolean enableSecurityCheck) {
        realmSet$enableSecurityCheck(enableSecurityCheck);
    }

    /**
     * Lower-cases every stored code in place, then returns the same list object, so callers can
     * compare codes case-insensitively by lower-casing their own input. The list must be non-null,
     * or size() throws NullPointerException; a plain instance never given a list hits this. On a
     * managed object each set writes to the database, so Realm requires an open write transaction,
     * otherwise it throws IllegalStateException.
     */
    public RealmList<String> getItemCodesExceptions() {
        // The accessor is called afresh for each bound check and access; an empty list skips the
        // loop and is returned unchanged.
        for (int i=0;i<realmGet$itemCodesExceptions().size();i++) {
            // The raw RealmList returned by the accessor yields Object, hence the cast; a null
            // element throws NullPointerException. toLowerCase uses the default locale, so
            // "PKG-A1" becomes "pkg-a1", and a second call leaves it unchanged.
            realmGet$itemCodesExceptions().set(i, ((String) realmGet$itemCodesExceptions().get(i)).toLowerCase());
        }
        return realmGet$itemCodesExceptions();
    }

    /**
     * Returned as stored, with no case change, unlike item codes; null on a plain instance where
     * no list was ever set.
     */
    public RealmList<String> getHideCharacters() {
        return realmGet$hideCharacters();
    }

    /**
     * Stores the list with its original case; lower-casing happens only later, when read through
     * getItemCodesExceptions.
     */
    public void setItemCodesExceptions(RealmList<String> itemCodesExceptions) {
        realmSet$itemCodesExceptions(itemCodesExceptions);
    }

    public void setHideCharacters(RealmList<String> hideCharacters) {
        realmSet$hideCharacters(hideCharacters);
    }

    public boolean isEnableArrivedOnPickup() {
        return realmGet$enableArrivedOnPickup();
    }

    public void setEnableArrivedOnPickup(boolean enableArrivedOnPickup) {
        realmSet$enableArrivedOnPickup(enableArrivedOnPickup);
    }

    public boolean isEnableArrivedOnDelivery() {
        return realmGet$enableArrivedOnDelivery();
    }

    public void setEnableArrivedOnDelivery(boolean enableArrivedOnDelivery) {
        realmSet$enableArrivedOnDelivery(enableArrivedOnDelivery);
    }

    public boolean isEnableDelayedNotification() {
        return realmGet$enableDelayedNotification();
    }

    public void setEnableDelayedNotification(boolean enableDelayedNotification) {
        realmSet$enableDelayedNotification(enableDelayedNotification);
    }

    /**
     * Returned as stored with no normalization; null on a plain instance where no list was set.
     */
    public RealmList<String> getBlockAppVersion() {
        return realmGet$blockAppVersion();
    }

    public void setBlockAppVersion(RealmList<String> blockAppVersion) {
        realmSet$blockAppVersion(blockAppVersion);
    }

    public boolean isSimplifiedPreRoute() {
        return realmGet$simplifiedPreRoute();
    }

    public void setSimplifiedPreRoute(boolean simplifiedPreRoute) {
        realmSet$simplifiedPreRoute(simplifiedPreRoute);
    }

    public boolean isCanAddOrderApp() {
        return realmGet$canAddOrderApp();
    }

    public void setCanAddOrderApp(boolean canAddOrderApp) {
        realmSet$canAddOrderApp(canAddOrderApp);
    }

    public boolean isEnabledOutForDeliveryRangeAlert() {
        return realmGet$enabledOutForDeliveryRangeAlert();
    }

    public void setEnabledOutForDeliveryRangeAlert(boolean enabledOutForDeliveryRangeAlert) {
        realmSet$enabledOutForDeliveryRangeAlert(enabledOutForDeliveryRangeAlert);
    }

    public boolean isEnableSessionExpiration() {
        return realmGet$enableSessionExpiration();
    }

    public void setEnableSessionExpiration(boolean enableSessionExpiration) {
        realmSet$enableSessionExpiration(enableSessionExpiration);
    }

    public long getExpirationPeriod() {
        return realmGet$expirationPeriod();
    }

    /**
     * Any value, including zero or negative, is stored unchanged.
     */
    public void setExpirationPeriod(long expirationPeriod) {
        realmSet$expirationPeriod(expirationPeriod);
    }

    /**
     * Every value is read through realmGet$, so a managed object prints its stored data; lists
     * print through RealmList's own toString, and item codes appear in stored case because
     * getItemCodesExceptions is bypassed. Labels are Java field names, not JSON keys.
     */
    @Override
    public String toString() {
        return "Permissions{" +
                "userId=" + realmGet$userId() +
                ", canDelete=" + realmGet$canDelete() +
                ", canDrag=" + realmGet$canDrag() +
                ", canDragPreRoute=" + realmGet$canDragPreRoute() +
                ", canShareRoute=" + realmGet$canShareRoute() +
                ", allowEmptySuccessSubstatus=" + realmGet$allowEmptySuccessSubstatus() +
                ", canAdd=" + realmGet$canAdd() +
                ", autoNotifications=" + realmGet$autoNotifications() +
                ", enableNotifications=" + realmGet$enableNotifications() +
                ", chatEnabled=" + realmGet$chatEnabled() +
                ", locked=" + realmGet$locked() +
                ", alertsEnabled=" + realmGet$alertsEnabled() +
                ", availabilityEnabled=" + realmGet$availabilityEnabled() +
                ", canGeoreferenceMobile=" + realmGet$canGeoreferenceMobile() +
                ", notificationDistance=" + realmGet$notificationDistance() +
                ", notificationTime=" + realmGet$notificationTime() +
                ", geofenceDistance=" + realmGet$geofenceDistance() +
                ", getGeofenceTime=" + realmGet$getGeofenceTime() +
                ", massiveManagement=" + realmGet$massiveManagement() +
                ", enableCOD=" + realmGet$enableCOD() +
                ", shareRouteToCoPilot=" + realmGet$shareRouteToCoPilot() +
                ", canGeoReferenceAllOrders=" + realmGet$canGeoReferenceAllOrders() +
                ", scanningPickup=" + realmGet$scanningPickup() +
                ", scanningDelivery=" + realmGet$scanningDelivery() +
                ", itemCodesExceptions=" + realmGet$itemCodesExceptions() +
                ", hideCharacters=" + realmGet$hideCharacters() +
                ", enableSecurityCheck=" + realmGet$enableSecurityCheck() +
                ", enableArrivedOnPickup=" + realmGet$enableArrivedOnPickup() +
                ", enableArrivedOnDelivery=" + realmGet$enableArrivedOnDelivery() +
                ", enableBulkManagement=" + realmGet$enableBulkManagement() +
                ", enableDelayedNotification=" + realmGet$enableDelayedNotification() +
                ", blockAppVersion=" + realmGet$blockAppVersion() +
                ", simplifiedPreRoute=" + realmGet$simplifiedPreRoute() +
                ", canAddOrderApp=" + realmGet$canAddOrderApp() +
                ", enableSessionExpiration=" + realmGet$enableSessionExpiration() +
                ", expirationPeriod=" + realmGet$expirationPeriod() +
                ", outForDeliveryRangeDistance=" + realmGet$outForDeliveryRangeDistance() +
                ", enabledOutForDeliveryRangeAlert=" + realmGet$enabledOutForDeliveryRangeAlert() +
                '}';
    }

    /**
     * Each realmGet$ below returns its field directly; that is the value on a plain instance,
     * while a managed proxy subclass overrides these methods to read the row.
     */
    @Override
    public boolean realmGet$alertsEnabled() {
        return alertsEnabled;
    }

    @Override
    public boolean realmGet$allowEmptySuccessSubstatus() {
        return allowEmptySuccessSubstatus;
    }

    @Override
    public boolean realmGet$autoNotifications() {
        return autoNotifications;
    }

    @Override
    public boolean realmGet$availabilityEnabled() {
        return availabilityEnabled;
    }

    /**
     * Returns a raw RealmList, so elements come back as Object; getItemCodesExceptions casts for
     * that reason.
     */
    @Override
    public RealmList realmGet$blockAppVersion() {
        return blockAppVersion;
    }

    @Override
    public boolean realmGet$canAdd() {
        return canAdd;
    }

    @Override
    public boolean realmGet$canAddOrderApp() {
        return canAddOrderApp;
    }

    @Override
    public boolean realmGet$canDelete() {
        return canDelete;
    }

    @Override
    public boolean realmGet$canDrag() {
        return canDrag;
    }

    @Override
    public boolean realmGet$canDragPreRoute() {
        return canDragPreRoute;
    }

    @Override
    public boolean realmGet$canGeoReferenceAllOrders() {
        return canGeoReferenceAllOrders;
    }

    @Override
    public boolean realmGet$canGeoreferenceMobile() {
        return canGeoreferenceMobile;
    }

    @Override
    public boolean realmGet$canShareRoute() {
        return canShareRoute;
    }

    @Override
    public boolean realmGet$chatEnabled() {
        return chatEnabled;
    }

    @Override
    public boolean realmGet$enableArrivedOnDelivery() {
        return enableArrivedOnDelivery;
    }

    @Override
    public boolean realmGet$enableArrivedOnPickup() {
        return enableArrivedOnPickup;
    }

    @Override
    public boolean realmGet$enableBulkManagement() {
        return enableBulkManagement;
    }

    @Override
    public boolean realmGet$enableCOD() {
        return enableCOD;
    }

    @Override
    public boolean realmGet$enableDelayedNotification() {
        return enableDelayedNotification;
    }

    @Override
    public boolean realmGet$enableNotifications() {
        return enableNotifications;
    }

    @Override
    public boolean realmGet$enableSecurityCheck() {
        return enableSecurityCheck;
    }

    @Override
    public boolean realmGet$enableSessionExpiration() {
        return enableSessionExpiration;
    }

    @Override
    public boolean realmGet$enabledOutForDeliveryRangeAlert() {
        return enabledOutForDeliveryRangeAlert;
    }

    /**
     * The only long besides userId; it is returned without any conversion.
     */
    @Override
    public long realmGet$expirationPeriod() {
        return expirationPeriod;
    }

    @Override
    public int realmGet$geofenceDistance() {
        return geofenceDistance;
    }

    /**
     * Paired with getGetGeofenceTime above; the accessor name follows the field name exactly.
     */
    @Override
    public int realmGet$getGeofenceTime() {
        return getGeofenceTime;
    }

    /**
     * Same raw-list return as blockAppVersion; getHideCharacters passes it on untouched.
     */
    @Override
    public RealmList realmGet$hideCharacters() {
        return hideCharacters;
    }

    /**
     * Read three times per loop pass by getItemCodesExceptions, so on a proxy each of those reads
     * goes to the stored list.
     */
    @Override
    public RealmList realmGet$itemCodesExceptions() {
        return itemCodesExceptions;
    }

    @Override
    public boolean realmGet$locked() {
        return locked;
    }

    @Override
    public boolean realmGet$massiveManagement() {
        return massiveManagement;
    }

    @Override
    public int realmGet$notificationDistance() {
        return notificationDistance;
    }

    @Override
    public int realmGet$notificationTime() {
        return notificationTime;
    }

    @Override
    public int realmGet$outForDeliveryRangeDistance() {
        return outForDeliveryRangeDistance;
    }

    @Override
    public boolean realmGet$scanningDelivery() {
        return scanningDelivery;
    }

    @Override
    public boolean realmGet$scanningPickup() {
        return scanningPickup;
    }

    @Override
    public boolean realmGet$shareRouteToCoPilot() {
        return shareRouteToCoPilot;
    }

    @Override
    public boolean realmGet$simplifiedPreRoute() {
        return simplifiedPreRoute;
    }

    /**
     * Backs the primary key read by getUserId and printed first by toString.
     */
    @Override
    public long realmGet$userId() {
        return userId;
    }

    /**
     * Each realmSet$ below is a plain assignment with no checks; a managed proxy subclass
     * overrides these to write the row instead.
     */
    @Override
    public void realmSet$alertsEnabled(boolean alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    @Override
    public void realmSet$allowEmptySuccessSubstatus(boolean allowEmptySuccessSubstatus) {
        this.allowEmptySuccessSubstatus = allowEmptySuccessSubstatus;
    }

    @Override
    public void realmSet$autoNotifications(boolean autoNotifications) {
        this.autoNotifications = autoNotifications;
    }

    @Override
    public void realmSet$availabilityEnabled(boolean availabilityEnabled) {
        this.availabilityEnabled = availabilityEnabled;
    }

    /**
     * Keeps the exact list reference passed in on a plain instance, so later changes the caller
     * makes to that list show through getBlockAppVersion.
     */
    @Override
    public void realmSet$blockAppVersion(RealmList blockAppVersion) {
        this.blockAppVersion = blockAppVersion;
    }

    @Override
    public void realmSet$canAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    @Override
    public void realmSet$canAddOrderApp(boolean canAddOrderApp) {
        this.canAddOrderApp = canAddOrderApp;
    }

    @Override
    public void realmSet$canDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Override
    public void realmSet$canDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    @Override
    public void realmSet$canDragPreRoute(boolean canDragPreRoute) {
        this.canDragPreRoute = canDragPreRoute;
    }

    @Override
    public void realmSet$canGeoReferenceAllOrders(boolean canGeoReferenceAllOrders) {
        this.canGeoReferenceAllOrders = canGeoReferenceAllOrders;
    }

    @Override
    public void realmSet$canGeoreferenceMobile(boolean canGeoreferenceMobile) {
        this.canGeoreferenceMobile = canGeoreferenceMobile;
    }

    @Override
    public void realmSet$canShareRoute(boolean canShareRoute) {
        this.canShareRoute = canShareRoute;
    }

    @Override
    public void realmSet$chatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    @Override
    public void realmSet$enableArrivedOnDelivery(boolean enableArrivedOnDelivery) {
        this.enableArrivedOnDelivery = enableArrivedOnDelivery;
    }

    @Override
    public void realmSet$enableArrivedOnPickup(boolean enableArrivedOnPickup) {
        this.enableArrivedOnPickup = enableArrivedOnPickup;
    }

    /**
     * Also called by the constructor, which makes it the first write on every new instance.
     */
    @Override
    public void realmSet$enableBulkManagement(boolean enableBulkManagement) {
        this.enableBulkManagement = enableBulkManagement;
    }

    @Override
    public void realmSet$enableCOD(boolean enableCOD) {
        this.enableCOD = enableCOD;
    }

    @Override
    public void realmSet$enableDelayedNotification(boolean enableDelayedNotification) {
        this.enableDelayedNotification = enableDelayedNotification;
    }

    @Override
    public void realmSet$enableNotifications(boolean enableNotifications) {
        this.enableNotifications = enableNotifications;
    }

    @Override
    public void realmSet$enableSecurityCheck(boolean enableSecurityCheck) {
        this.enableSecurityCheck = enableSecurityCheck;
    }

    @Override
    public void realmSet$enableSessionExpiration(boolean enableSessionExpiration) {
        this.enableSessionExpiration = enableSessionExpiration;
    }

    @Override
    public void realmSet$enabledOutForDeliveryRangeAlert(boolean enabledOutForDeliveryRangeAlert) {
        this.enabledOutForDeliveryRangeAlert = enabledOutForDeliveryRangeAlert;
    }

    @Override
    public void realmSet$expirationPeriod(long expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    @Override
    public void realmSet$geofenceDistance(int geofenceDistance) {
        this.geofenceDistance = geofenceDistance;
    }

    @Override
    public void realmSet$getGeofenceTime(int getGeofenceTime) {
        this.getGeofenceTime = getGeofenceTime;
    }

    /**
     * Stores the reference as given on a plain instance; null is accepted and later returned by
     * getHideCharacters.
     */
    @Override
    public void realmSet$hideCharacters(RealmList hideCharacters) {
        this.hideCharacters = hideCharacters;
    }

    /**
     * No lower-casing here; mixed case stays in the field until getItemCodesExceptions rewrites
     * it.
     */
    @Override
    public void realmSet$itemCodesExceptions(RealmList itemCodesExceptions) {
        this.itemCodesExceptions = itemCodesExceptions;
    }

    @Override
    public void realmSet$locked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void realmSet$massiveManagement(boolean massiveManagement) {
        this.massiveManagement = massiveManagement;
    }

    @Override
    public void realmSet$notificationDistance(int notificationDistance) {
        this.notificationDistance = notificationDistance;
    }

    @Override
    public void realmSet$notificationTime(int notificationTime) {
        this.notificationTime = notificationTime;
    }

    @Override
    public void realmSet$outForDeliveryRangeDistance(int outForDeliveryRangeDistance) {
        this.outForDeliveryRangeDistance = outForDeliveryRangeDistance;
    }

    @Override
    public void realmSet$scanningDelivery(boolean scanningDelivery) {
        this.scanningDelivery = scanningDelivery;
    }

    @Override
    public void realmSet$scanningPickup(boolean scanningPickup) {
        this.scanningPickup = scanningPickup;
    }

    @Override
    public void realmSet$shareRouteToCoPilot(boolean shareRouteToCoPilot) {
        this.shareRouteToCoPilot = shareRouteToCoPilot;
    }

    @Override
    public void realmSet$simplifiedPreRoute(boolean simplifiedPreRoute) {
        this.simplifiedPreRoute = simplifiedPreRoute;
    }

    /**
     * Plain assignment of the primary key on a plain instance; setUserId is the public route into
     * it.
     */
    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
