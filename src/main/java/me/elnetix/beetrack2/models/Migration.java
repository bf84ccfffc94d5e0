/*
 * Upgrades the app's on-device Realm database from the schema version it was stored with to the
 * current layout by editing the dynamic schema one step at a time. migrate holds one block per
 * version. Each block is guarded by an exact check on oldVersion and ends by incrementing it, so a
 * database at version N runs block N, then N+1, and so on through the last block, in source order.
 * Most blocks add fields or create classes, and the v1 block also removes two classes. Almost
 * every change is guarded by contains or hasField, so a class that is missing or already present
 * is skipped rather than edited. equals and hashCode make any two instances of the class
 * interchangeable.
 */
package me.elnetix.beetrack2.models;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Handles migrations to the Realm scheme of the app when adding or removing fields.
 */
public class Migration implements io.realm.RealmMigration {

    /**
     * Realm calls this with the stored version as oldVersion. oldVersion is a local copy that each
     * block increments, so the checks form a chain. For example, oldVersion 39 runs the v39 block
     * and becomes 40, which runs the v40 block and then the v41 block. newVersion is never read,
     * so how far the chain goes depends only on which blocks exist. A database at version 0 passes
     * through every block in order.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // The schema is fetched once and every block edits it in place. A class created or changed
        // in one block is visible to later blocks in the same call, which is what lets later steps
        // look up classes that earlier steps created through schema.get.
        RealmSchema schema = realm.getSchema();

        /***
         * v0 -> v1
         * Added notifications, permissions model and route to evaluations
         ***/
        if (oldVersion == 0) {
            // Add dispatch notification
            if(!schema.contains("DispatchNotification")){
                // The classes created in this block start empty. Each contains check skips
                // creation when a class of that name is already in the schema, so the block never
                // tries to create the same class twice.
                schema.create("DispatchNotification")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeId", long.class);
            }

            // NotificationConstants must exist before PermissionsModel is created, because
            // PermissionsModel's mNotificationConstants link is built from
            // schema.get("NotificationConstants").
            if(!schema.contains("NotificationConstants")) {
                schema.create("NotificationConstants")
                        .addField("notificationDistance", long.class)
                        .addField("timeToNotify", long.class);
            }
            // Create permissions model
            if(!schema.contains("PermissionsModel")) {
                // PermissionsModel is keyed by the username string, unlike the numeric keys used
                // by the other classes. The v1 block removes this class, together with
                // NotificationConstants, once Permissions and UserModel take over its role.
                schema.create("PermissionsModel")
                        .addField("username", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("canDelete", boolean.class)
                        .addField("canDrag", boolean.class)
                        .addField("allowEmptySuccessSubstatus", boolean.class)
                        .addField("autoNotifications", boolean.class)
                        .addField("canAdd", boolean.class)
                        .addRealmObjectField("mNotificationConstants", schema.get("NotificationConstants"));
            }

            // Add route to evaluation instance
            if(!schema.get("EvaluationInstanceModel").hasField("routeId")) {
                // A field added to a class that already holds rows takes the type's default in
                // those rows. Because long is a primitive, non-nullable column, existing
                // evaluations get routeId 0 here.
                schema.get("EvaluationInstanceModel").addField("routeId", long.class);
            }
            // This is the same guarded addition for EvaluationToUpload, so after this step both
            // evaluation classes carry a routeId and either class can be added to again without a
            // duplicate field.
            if(!schema.get("EvaluationToUpload").hasField("routeId")) {
                schema.get("EvaluationToUpload").addField("routeId", long.class);
            }
            // Incrementing here hands control to the v1 block below. Without it, a database that
            // starts at version 0 would get the v0 changes and then skip every later step.
            oldVersion++;
        }

        /***
         * v1 -> v2
         * Added migration status, permissions and user model, removed old permissions model
         */
        if (oldVersion == 1) {
            // MigrationStatus is created without a primary key, so the schema does not limit how
            // many rows it can hold. Its three boolean flags start as false for any row created
            // later.
            if(!schema.contains("MigrationStatus")) {
                schema.create("MigrationStatus")
                        .addField("userMigrated", boolean.class)
                        .addField("routeMigrated", boolean.class)
                        .addField("formMigrated", boolean.class);
            }

            // Permissions replaces PermissionsModel. It is keyed by a numeric userId instead of a
            // username, and it stores the notification distance and time as plain int fields
            // rather than in a linked NotificationConstants object.
            if(!schema.contains("Permissions")) {
                schema.create("Permissions")
                        .addField("userId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("canDelete", boolean.class)
                        .addField("canDrag", boolean.class)
                        .addField("allowEmptySuccessSubstatus", boolean.class)
                        .addField("canAdd", boolean.class)
                        .addField("autoNotifications", boolean.class)
                        .addField("enableNotifications", boolean.class)
                        .addField("chatEnabled", boolean.class)
                        .addField("notificationDistance", int.class)
                        .addField("notificationTime", int.class);
            }

            // UserModel links to Permissions through schema.get("Permissions"), so the Permissions
            // class must already be in the schema, as the step above ensures. Each user row points
            // to at most one Permissions row.
            if(!schema.contains("UserModel")) {
                schema.create("UserModel")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("uniqueHash", String.class)
                        .addField("accountId", long.class)
                        .addField("truckId", long.class)
                        .addField("accountName", String.class)
                        .addRealmObjectField("permissions", schema.get("Permissions"))
                        .addField("lastLoggedUser", boolean.class)
                        .addField("isPendingDeletion", boolean.class)
                        .addField("profilePicture", String.class)
                        .addField("pictureApproved", boolean.class);
            }

            // PermissionsModel holds a link to NotificationConstants, so it is removed first.
            // NotificationConstants is removed only after the class that points at it is gone.
            // Removing a class from the schema also drops the rows stored in it.
            if(schema.contains("PermissionsModel")) {
                schema.remove("PermissionsModel");
            }
            if(schema.contains("NotificationConstants")) {
                schema.remove("NotificationConstants");
            }

            // Databases that arrive here from version 0 have just created NotificationConstants
            // and PermissionsModel and now lose them again. Databases that start at version 1 only
            // remove them.
            oldVersion++;
        }

        /***
         * v2 -> v3
         * Added tracking to permissions, waypoints, places and availability to user
         */
        if (oldVersion == 2) {
            // These fields are added with no hasField check on each field, so this step expects
            // them to be absent. That holds when the block runs once, right after the v1 block
            // creates Permissions. getGeofenceTime is an int field like geofenceDistance.
            if(schema.contains("Permissions")) {
                // Permissions updates
                schema.get("Permissions")
                        .addField("alertsEnabled", boolean.class)
                        .addField("availabilityEnabled", boolean.class)
                        .addField("geofenceDistance", int.class)
                        .addField("getGeofenceTime", int.class);
            }

            // WaypointModel stores latitude, longitude and the send time as strings, and speed,
            // heading, altitude and accuracy as ints. trackBackLog is a boolean, so it is false
            // unless a row sets it.
            if(!schema.contains("WaypointModel")) {
                // New Waypoint model
                schema.create("WaypointModel")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeId", long.class)
                        .addField("latitude", String.class)
                        .addField("longitude", String.class)
                        .addField("sendAt", String.class)
                        .addField("speed", int.class)
                        .addField("heading", int.class)
                        .addField("altitude", int.class)
                        .addField("accuracy", int.class)
                        .addField("trackBackLog", boolean.class);

            }

            // Both alert flags are booleans, so dispatch notifications that existed before this
            // step read false for both.
            if(schema.contains("DispatchNotification")) {
                // notification updates
                schema.get("DispatchNotification")
                        .addField("alertTypeGeoFence", boolean.class)
                        .addField("alertTypeNear", boolean.class);
            }

            // lastAvailableDate uses java.util.Date, which is why Date is imported. As a reference
            // type it is a nullable column, so existing users get null here rather than some
            // placeholder date, while isAvailable starts as false.
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("isAvailable", boolean.class)
                        .addField("lastAvailableDate", Date.class);
            }

            // PlaceModel uses an int primary key, while most classes in this migration use long
            // keys. Coordinates are strings, as in WaypointModel.
            if(!schema.contains("PlaceModel")) {
                // New Place Model
                schema.create("PlaceModel")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("latitude", String.class)
                        .addField("longitude", String.class);
            }

            // After this step a version-0 database has Permissions, UserModel, WaypointModel and
            // PlaceModel, and the next block can extend them.
            oldVersion++;
        }


        /***
         * v3 -> v4
         * Added dispatch groups
         */
        if (oldVersion == 3) {
            // The dispatches list points at DispatchEntity through its schema, so that class
            // must already be in the schema.
            if(!schema.contains("DispatchGroupEntity")) {
                // Create dispatch group model
                schema.create("DispatchGroupEntity")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("slot", int.class)
                        .addField("groupKey", String.class)
                        .addField("statusCode", int.class)
                        .addRealmListField("dispatches", schema.get("DispatchEntity"));
            }

            // Permissions update
            if (schema.contains("Permissions")) {
                // canDragPreRoute is a primitive boolean, so every existing Permissions row reads
                // false until it is written.
                schema.get("Permissions")
                        .addField("canDragPreRoute", boolean.class);
            }

            // userNameCredential is a String and therefore nullable, so existing users start with
            // null here.
            if (schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("userNameCredential", String.class);
            }

            oldVersion++;
        }

        /***
         * v4 -> v5
         */
        if (oldVersion == 4) {
            // From here on, most blocks make small additions to existing classes. When a block's
            // class is missing, it changes nothing, but the version still advances, so later
            // blocks still run.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("syncedImages", int.class);
            }
            oldVersion++;
        }

        /***
         * v5 -> v6
         */
        if (oldVersion == 5) {
            // The pincode is stored as a nullable String, and pincodeValidated starts as false for
            // dispatches that already exist.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("pincode", String.class)
                        .addField("pincodeValidated", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v6 -> v7
         */
        if (oldVersion == 6) {
            // The route coordinates use boxed Double, so these columns are nullable. Routes that
            // existed before this step start with no start or end coordinates instead of 0.0.
            if(schema.contains("RouteEntity")) {
                schema.get("RouteEntity")
                        .addField("startLatitude", Double.class)
                        .addField("startLongitude", Double.class)
                        .addField("endLatitude", Double.class)
                        .addField("endLongitude", Double.class);
            }
            oldVersion++;
        }

        /***
         * v7 -> v8
         */
        if (oldVersion == 7) {

            // Item quantities follow the same boxed-Double choice, so existing items get null for
            // quantityRef and dispatchedQuantityRef, not zero.
            if(schema.contains("ItemEntity")) {
                schema.get("ItemEntity")
                        .addField("quantityRef", Double.class)
                        .addField("dispatchedQuantityRef", Double.class);
            }

            oldVersion++;
        }

        /***
         * v8 -> v9
         */
        if (oldVersion == 8) {

            // canShareRoute is a primitive boolean and starts as false for existing permissions.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("canShareRoute", boolean.class);
            }

            oldVersion++;
        }

        /***
         * v9 -> v10
         */
        if (oldVersion == 9) {
            // itemsWereManaged starts as false for every guide already stored.
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addField("itemsWereManaged", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v10 -> v11
         */
        if (oldVersion == 10) {
            // addRealmListField with Long.class creates a list of long values, not a link to
            // another class. Guides that already exist start with an empty list.
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addRealmListField("groupIds", Long.class);
            }
            oldVersion++;
        }

        /***
         * v11 -> v12
         */
        if (oldVersion == 11) {
            // Both activation fields are nullable Strings, so existing users read null until they
            // are set.
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("activationCode", String.class)
                        .addField("activationCodeClusterURL", String.class);
            }
            oldVersion++;
        }


        /***
         * v12 -> v13
         */
        if (oldVersion == 12) {

            // canGeoreferenceMobile starts as false for existing rows.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("canGeoreferenceMobile", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v13 -> v14
         */
        if (oldVersion == 13) {

            // pickupAddress is a list of links to AddressEntity, whose schema is looked up at this
            // point. AddressEntity must therefore already be a class in the schema when this step
            // runs.
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addRealmListField("pickupAddress", schema.get("AddressEntity"));
            }
            oldVersion++;
        }

        /***
         * v14 -> v15
         */
        if (oldVersion == 14) {

            // endType is a primitive int, so dispatches stored before this step read 0.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("endType", int.class);
            }
            oldVersion++;
        }

        /***
         * v15 -> v16
         */
        if (oldVersion == 15) {

            // The field name massive_management is kept exactly as written. Any model field mapped
            // to this column must use the same name.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("massive_management", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v16 -> v17
         */
        if (oldVersion == 16) {

            // driverType is an int that starts at 0, and userEndLocation is a nullable String.
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("driverType", int.class)
                        .addField("userEndLocation", String.class);
            }

            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("shareRouteToCoPilot", boolean.class);
            }

            // extraAttributes is added through addRealmObjectField with the ExtraAttributes
            // schema.
            if(schema.contains("DispatchEntity")) {
                // The DispatchEntity fields are chained in one call, so they are either all added
                // or, when the class is missing, all skipped together.
                schema.get("DispatchEntity")
                        .addField("canManageDispatch", boolean.class)
                        .addField("pendingRequest", boolean.class)
                        .addField("pendingReturn", boolean.class)
                        .addRealmObjectField("extraAttributes", schema.get("ExtraAttributes"))
                        .addField("keywordValid", String.class);
            }

            // The v13 block already adds pickupAddress. The hasField check turns this step into a
            // no-op for guides that went through that block, so the list is added only to a
            // GuideEntity schema that still lacks it, and a duplicate field is avoided.
            if(schema.contains("GuideEntity") && !schema.get("GuideEntity").hasField("pickupAddress")) {
                schema.get("GuideEntity")
                        .addRealmListField("pickupAddress", schema.get("AddressEntity"));
            }

            oldVersion++;
        }

        /***
         * v17 -> v18
         */
        if (oldVersion == 17) {

            // enableCOD starts as false for every existing Permissions row.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableCOD", boolean.class);
            }

            // amount is a primitive double, so it is required and reads 0.0 for existing users.
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("amount", double.class);
            }

            // routeAmount is numeric while routeRefAmount is a String. They are added in two
            // separate calls on the same class, which has the same result as chaining them.
            if(schema.contains("RouteEntity")) {
                schema.get("RouteEntity")
                        .addField("routeAmount", double.class);

                schema.get("RouteEntity")
                        .addField("routeRefAmount", String.class);
            }

            oldVersion++;
        }

        /***
         * v18 -> v19
         */
        if (oldVersion == 18) {

            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("canGeoReferenceAllOrders", boolean.class);
            }

            oldVersion++;
        }

        /***
         * v19 -> v20
         */
        if (oldVersion == 19) {

            // CODCollection has no links to other classes. images is a list of strings, and the
            // amounts are primitive doubles, so they are required columns.
            if(!schema.contains("CODCollection")) {
                schema.create("CODCollection")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeId", long.class)
                        .addField("accountId", long.class)
                        .addField("dispatchId", long.class)
                        .addField("movementType", int.class)
                        .addField("amount", double.class)
                        .addField("transactionType", String.class)
                        .addField("amountSuggested", double.class)
                        .addField("location", String.class)
                        .addField("observations", String.class)
                        .addRealmListField("images", String.class)
                        .addField("signature", String.class)
                        .addField("isSynced", int.class);
            }

            // transactionTypes is a list of strings. The currency settings are stored as longs,
            // and the POD flags are booleans.
            if(!schema.contains("CODSettingsAttributes")) {
                schema.create("CODSettingsAttributes")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("currencyType", String.class)
                        .addRealmListField("transactionTypes", String.class)
                        .addField("currencyNumeric", long.class)
                        .addField("currencyFormat", long.class)
                        .addField("currencyDecimalCount", long.class)
                        .addField("checkboxMandatory", boolean.class)
                        .addField("doubleUnitMeasure", boolean.class)
                        .addField("activatePODSignature", boolean.class)
                        .addField("activatePODPhoto", boolean.class);
            }

            // CODSettings links to CODSettingsAttributes through its schema, so this step
            // creates the CODSettingsAttributes schema before CODSettings.
            if(!schema.contains("CODSettings")) {
                // attributes is a single link, so each CODSettings row points to at most one
                // CODSettingsAttributes row.
                schema.create("CODSettings")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("type", String.class)
                        .addRealmObjectField("attributes", schema.get("CODSettingsAttributes"))
                        .addField("accountId", long.class);
            }

            oldVersion++;
        }

        /***
         * v20 -> v21
         */
        if (oldVersion == 20) {

            // isMandatoryScanShown starts as false for dispatches stored before this step.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("isMandatoryScanShown", boolean.class);
            }
            // isLocked starts as false for existing items.
            if(schema.contains("ItemEntity")) {
                schema.get("ItemEntity")
                        .addField("isLocked", boolean.class);
            }
            // itemCodesExceptions is a list of strings and starts empty for existing permissions.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("scanningPickup", boolean.class)
                        .addField("scanningDelivery", boolean.class)
                        .addRealmListField("itemCodesExceptions", String.class);
            }
            oldVersion++;
        }


        /***
         * v21 -> v22
         */
        if (oldVersion == 21){
            // hideCharacters is another list of strings on Permissions and starts empty.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addRealmListField("hideCharacters", String.class);
            }
            oldVersion++;
        }

        /***
         * v22 -> v23
         */
        if (oldVersion == 22){
            // TruckEntity and SubStatusEntity each get a groupIds list of longs, the same kind of
            // list GuideEntity received in the v10 block.
            if(schema.contains("TruckEntity")) {
                schema.get("TruckEntity")
                        .addRealmListField("groupIds", Long.class);
            }
            if(schema.contains("SubStatusEntity")) {
                schema.get("SubStatusEntity")
                        .addRealmListField("groupIds", Long.class);
            }
            oldVersion++;
        }

        /***
         * v23 -> v24
         */
        if (oldVersion == 23){
            // MileStoneEventCommonEntity and MileStoneEventEntity share the same event fields. The
            // second class adds dispatchWebId and uses mileStoneId as its key.
            if(!schema.contains("MileStoneEventCommonEntity")) {
                schema.create("MileStoneEventCommonEntity")
                        .addField("mileStoneEventId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("eventId", int.class)
                        .addField("eventName", String.class)
                        .addField("eventTime", String.class)
                        .addField("eventChecked", boolean.class)
                        .addField("eventEnabled", boolean.class)
                        .addField("eventMandatory", boolean.class)
                        .addField("eventStatus", int.class)
                        .addField("sequence", int.class)
                        .addField("eventType", int.class);
            }

            if(!schema.contains("MileStoneEventEntity")) {
                schema.create("MileStoneEventEntity")
                        .addField("mileStoneId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("dispatchWebId", int.class)
                        .addField("eventId", int.class)
                        .addField("eventName", String.class)
                        .addField("eventTime", String.class)
                        .addField("eventChecked", boolean.class)
                        .addField("eventEnabled", boolean.class)
                        .addField("eventMandatory", boolean.class)
                        .addField("eventStatus", int.class)
                        .addField("sequence", int.class)
                        .addField("eventType", int.class);
            }

            // Both milestone classes must exist before DispatchEntity is extended, because the two
            // list fields added below are built from schema.get on them.
            if(!schema.contains("OperationMileStoneEntity")) {
                schema.create("OperationMileStoneEntity")
                        .addField("operationId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("eventId", int.class)
                        .addField("dispatchWebId", int.class)
                        .addField("eventTime", String.class)
                        .addField("eventType", int.class);
            }

            // If DispatchEntity is missing, the milestone classes are still created, but no class
            // links to them after this step.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("eventModifiedStatus", int.class)
                        .addField("isMileStoneEventsManaged", boolean.class)
                        .addRealmListField("mileStoneEventEntities", schema.get("MileStoneEventEntity"))
                        .addRealmListField("operationMileStones", schema.get("OperationMileStoneEntity"))
                        .addField("isPreMileStoneManaged", boolean.class)
                        .addField("isPostMileStoneManaged", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v24 -> v25
         */
        if (oldVersion == 24){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableSecurityCheck", boolean.class);
            }
            oldVersion++;
        }

        /***
         * v25 -> v26
         */
        if (oldVersion == 25){
            // The local reference is set only when the class is created in this step, so it also
            // serves as a "created now" flag for the check below.
            RealmObjectSchema dispatchItemSubStatusEntity = null;
            if(!schema.contains("DispatchItemSubStatusEntity")) {
                dispatchItemSubStatusEntity = schema.create("DispatchItemSubStatusEntity")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("dispatchId", int.class)
                        .addField("item_sub_status_id", long.class)
                        .addField("item_id", long.class)
                        .addField("quantity", long.class);
            }
            // The list field is added to DispatchEntity only when DispatchItemSubStatusEntity was
            // created just above. If that class was already in the schema, this step leaves
            // DispatchEntity unchanged.
            if(schema.contains("DispatchEntity") && dispatchItemSubStatusEntity != null) {
                schema.get("DispatchEntity")
                        .addRealmListField("itemSubStatusEntities", dispatchItemSubStatusEntity);
            }

            oldVersion++;
        }

        /***
         * v26 -> v27
         */
        if (oldVersion == 26){

            if(schema.contains("RouteEntity")) {
                schema.get("RouteEntity")
                        .addField("preRouteFormAnswer", String.class)
                        .addField("postRouteFormAnswer", String.class);
            }
            // RouteFormDefEntity is keyed by accountId, so it holds one form definition per
            // account. The form answers on RouteEntity are nullable Strings.
            if(!schema.contains("RouteFormDefEntity")) {
                schema.create("RouteFormDefEntity")
                        .addField("accountId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeFormDefinition", String.class);
            }
            oldVersion++;
        }

        /***
         * v27 -> v28
         */
        if (oldVersion == 27){
            // ItemSubStatus is created on its own. Nothing in this step links it to
            // DispatchItemSubStatusEntity.
            if(!schema.contains("ItemSubStatus")) {
                schema.create("ItemSubStatus")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("mode", int.class)
                        .addField("accountId", long.class)
                        .addRealmListField("groupIds", Long.class);
            }
            oldVersion++;
        }

        /***
         * v28 -> v29
         */
        if (oldVersion == 28){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableArrivedOnPickup", boolean.class)
                        .addField("enableArrivedOnDelivery", boolean.class);
            }

            oldVersion++;
        }

        /***
         * v29 -> v30
         */
        if (oldVersion == 29){
            // enableBulkManagement starts as false, and bulkDispatchQRCode starts as null on
            // existing rows.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableBulkManagement", boolean.class);
            }
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("bulkDispatchQRCode", String.class);
            }
            oldVersion++;
        }

        /***
         * v30 -> v31
         */
        if (oldVersion == 30){

           // EmergencyContacts uses an int key and stores phone_no as a String.
           if(!schema.contains("EmergencyContacts")) {
                schema.create("EmergencyContacts")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("position", int.class)
                    .addField("name", String.class)
                    .addField("phone_no", String.class)
                    .addField("emergencyType", String.class);

            }
            oldVersion++;
        }

        /***
         * v31 -> v32
         */
        if (oldVersion == 31){

            // blockAppVersion is added here with no hasField check. The v34 block adds the same
            // list again only when Permissions still lacks it.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableDelayedNotification", boolean.class)
                        .addRealmListField("blockAppVersion", String.class);
            }

            // This follows the same pattern as the v25 block: statusGroupId is non-null only when
            // SubStatusGroupId is created in this step.
            RealmObjectSchema statusGroupId = null;
            if(!schema.contains("SubStatusGroupId")) {
                statusGroupId = schema.create("SubStatusGroupId")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("orderIds", Long.class)
                        .addRealmListField("truckIds", Long.class);
            }

            // filterGroupIds is a single link from each sub-status to one SubStatusGroupId row. It
            // is added only when the class was created just above.
            if(schema.contains("SubStatusEntity") && statusGroupId != null) {
                schema.get("SubStatusEntity")
                        .addRealmObjectField("filterGroupIds", statusGroupId);
            }


            // The groupIds lists on the two milestone classes hold strings, unlike the long lists
            // used for groupIds on guides, trucks and sub-statuses.
            if(schema.contains("MileStoneEventCommonEntity")) {
                schema.get("MileStoneEventCommonEntity")
                        .addRealmListField("groupIds", String.class);
            }

            if(schema.contains("MileStoneEventEntity")) {
                schema.get("MileStoneEventEntity")
                        .addRealmListField("groupIds", String.class);
            }


            oldVersion++;
        }

        /***
         * v32 -> v33
         */
        if (oldVersion == 32){

            // operationMileStoneSchema is set by exactly one of the two branches below, so the
            // field addition and the bulk class that follow always have a schema to build on.
            RealmObjectSchema operationMileStoneSchema = null;

            // Unlike earlier steps, this one falls back to the existing class through the else
            // branch. The schema reference is therefore available whether OperationMileStoneEntity
            // was created in the v23 block or only now.
            if(!schema.contains("OperationMileStoneEntity")) {
                operationMileStoneSchema = schema.create("OperationMileStoneEntity")
                        .addField("operationId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("eventId", int.class)
                        .addField("dispatchWebId", int.class)
                        .addField("eventTime", String.class)
                        .addField("eventType", int.class);

            } else {
                operationMileStoneSchema = schema.get("OperationMileStoneEntity");
            }

            // omsSyncStatus starts at 0 for existing milestone operations. The bulk class holds a
            // list of links to OperationMileStoneEntity, so it is created after that class is
            // fetched or made. addPrimaryKey marks bulkOperationId as the key, which gives the
            // same result as passing PRIMARY_KEY when the field is added.
            if (operationMileStoneSchema != null){

                // add new field to entity
                operationMileStoneSchema.addField("omsSyncStatus", int.class);

                // create entity to save bulk operation milestones info
                schema.create("BulkOperationMilestoneEntity")
                        .addField("bulkOperationId", long.class)
                        .addField("bulkSyncStatus", int.class)
                        .addRealmListField("dispatchWebIds", Long.class)
                        .addRealmListField("operationMileStoneEntities", operationMileStoneSchema)
                        .addPrimaryKey("bulkOperationId");

            }

            oldVersion++;
        }

        /***
         * v33 -> v34
         */
        if (oldVersion == 33){

            // Fetching the class first and then checking the reference for null has the same
            // effect as the contains guard used in earlier blocks.
            RealmObjectSchema dispatchEntity = null;

           if (schema.contains("DispatchEntity")){
               dispatchEntity = schema.get("DispatchEntity");
           }

           if(dispatchEntity != null){
               // version is a primitive long, so dispatches stored before this step read 0.
               dispatchEntity.addField("version", long.class);

           }
            oldVersion++;
        }

        /***
         * v34 -> v35
         */
        if (oldVersion == 34){

            // cashMode is a nullable String, and denominations is a list of strings that starts
            // empty for existing settings.
            RealmObjectSchema modifyCODSettingsAttributes = null;

            if (schema.contains("CODSettingsAttributes")){
                modifyCODSettingsAttributes = schema.get("CODSettingsAttributes");
            }

            if (modifyCODSettingsAttributes != null) {
                modifyCODSettingsAttributes.addField("cashMode", String.class);
                modifyCODSettingsAttributes.addRealmListField("denominations", String.class);
            }


            // No block in this migration creates CODTransaction, so this step changes it only when
            // the class is already in the schema.
            RealmObjectSchema modifyCODTransaction = null;

            if (schema.contains("CODTransaction")){
                modifyCODTransaction = schema.get("CODTransaction");
            }

            if (modifyCODTransaction != null) {
                // arrayListDenominations is added here whenever CODTransaction exists. The
                // hasField check for it in the block below then finds it present and skips it.
                modifyCODTransaction.addField("arrayListDenominations", String.class);
            }


            RealmObjectSchema modifyCODCollection = null;

            if (schema.contains("CODCollection")){
                modifyCODCollection = schema.get("CODCollection");
            }

            // Missing transaction fields are added once a COD collection and transaction exist
            if (modifyCODCollection != null && modifyCODTransaction != null){

                // Each field is added only if it is missing, so the block works on a
                // CODTransaction of any prior shape. For example, a class that holds only
                // arrayListDenominations after the step above gets the other thirteen fields here.
                if (!modifyCODTransaction.hasField("id"))
                    modifyCODTransaction.addField("id", Long.class, FieldAttribute.PRIMARY_KEY);
                if (!modifyCODTransaction.hasField("routeId"))
                    modifyCODTransaction.addField("routeId", Long.class);
                if (!modifyCODTransaction.hasField("accountId"))
                    modifyCODTransaction.addField("accountId", Long.class);
                if (!modifyCODTransaction.hasField("dispatchId"))
                    modifyCODTransaction.addField("dispatchId", Long.class);
                if (!modifyCODTransaction.hasField("movementType"))
                    modifyCODTransaction.addField("movementType", int.class);
                if (!modifyCODTransaction.hasField("amount"))
                    modifyCODTransaction.addField("amount", Double.class);
                if (!modifyCODTransaction.hasField("transactionType"))
                    modifyCODTransaction.addField("transactionType", String.class);
                if (!modifyCODTransaction.hasField("amountSuggested"))
                    modifyCODTransaction.addField("amountSuggested", Double.class);
                if (!modifyCODTransaction.hasField("location"))
                    modifyCODTransaction.addField("location", String.class);
                if (!modifyCODTransaction.hasField("arrayListDenominations"))
                    modifyCODTransaction.addField("arrayListDenominations", String.class);
                if (!modifyCODTransaction.hasField("observations"))
                    modifyCODTransaction.addField("observations", String.class);
                // images is a list of strings, as in CODCollection. The id, amount and account
                // fields here use Long and Double rather than the primitives that CODCollection
                // uses, so in this class they are nullable columns.
                if (!modifyCODTransaction.hasField("images"))
                    modifyCODTransaction.addRealmListField("images", String.class);
                if (!modifyCODTransaction.hasField("signature"))
                    modifyCODTransaction.addField("signature", String.class);
                if (!modifyCODTransaction.hasField("isSynced"))
                    modifyCODTransaction.addField("isSynced", int.class);

            }


            // Permissions gets the blockAppVersion string list here when it lacks it.
            RealmObjectSchema modifyPermissions = null;

            if (schema.contains("Permissions")){
                modifyPermissions = schema.get("Permissions");
            }

            if (modifyPermissions != null && !modifyPermissions.hasField("blockAppVersion")) {
                modifyPermissions.addRealmListField("blockAppVersion", String.class);
            }


            oldVersion++;
        }

        /***
         * v35 -> v36
         */
        if (oldVersion == 35){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("simplifiedPreRoute", boolean.class)
                        .addField("enableSessionExpiration", boolean.class)
                        .addField("expirationPeriod", long.class);
            }

            oldVersion++;
        }

        /***
         * v36 -> v37
         */
        if (oldVersion == 36){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enabledOutForDeliveryRangeAlert", boolean.class)
                        .addField("outForDeliveryRangeDistance", int.class);
            }
            if(schema.contains("ItemEntity")) {
                schema.get("ItemEntity")
                        .addField("itemComments", String.class)
                        .addRealmListField("itemImageList", String.class);
            }

            if(!schema.contains("LoadValidationSettings")) {
                schema.create("LoadValidationSettings")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("code", String.class)
                        .addField("name", String.class)
                        .addField("cast", String.class)
                        .addField("position", int.class)
                        .addField("contactless", boolean.class)
                        .addField("showInSignature", boolean.class)
                        .addField("required", boolean.class)
                        .addField("notRequiredSign", boolean.class)
                        .addField("guideOrderAsc", boolean.class)
                        .addRealmListField("groupIds", String.class)
                        .addField("accountId", long.class);

            }

            if(!schema.contains("LoadValidationItemEntity")) {
                schema.create("LoadValidationItemEntity")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("itemId", int.class)
                        .addField("itemCode", String.class)
                        .addField("name", String.class)
                        .addField("quantity", int.class)
                        .addField("loadQty", int.class)
                        .addField("description", String.class)
                        .addRealmListField("signURL", String.class)
                        .addRealmListField("imageURL", String.class)
                        .addField("routeId", long.class)
                        .addField("accountId", long.class)
                        .addField("dispatchId", long.class)
                        .addField("isSynced", boolean.class);

            }

            oldVersion++;
        }

        /***
         * v37 -> v38
         */
        if (oldVersion == 37){


            // Unlike the v31 block, the else branch fetches an existing SubStatusGroupId. The
            // links below are therefore added whether or not this step created the class.
            RealmObjectSchema statusGroupId = null;

            if(!schema.contains("SubStatusGroupId")) {
                statusGroupId =  schema.create("SubStatusGroupId")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("orderIds", Long.class)
                        .addRealmListField("truckIds", Long.class);
            }else{
                statusGroupId = schema.get("SubStatusGroupId");
            }

            // Each milestone class gets a single filterGroupIds link to SubStatusGroupId. This
            // requires that the v31 block did not already add a field of that name.
            if(schema.contains("MileStoneEventCommonEntity") && statusGroupId != null) {
                schema.get("MileStoneEventCommonEntity")
                        .addRealmObjectField("filterGroupIds", statusGroupId);
            }

            if(schema.contains("MileStoneEventEntity") && statusGroupId != null) {
                schema.get("MileStoneEventEntity")
                        .addRealmObjectField("filterGroupIds", statusGroupId);
            }

            oldVersion++;
        }

        /***
         * v38 -> v39
         */
        if (oldVersion == 38){

            // This uses the same fetch-then-check pattern as the v33 block.
            RealmObjectSchema dispatchEntity = null;

            if (schema.contains("DispatchEntity")){
                dispatchEntity = schema.get("DispatchEntity");
            }

            if(dispatchEntity != null){
                // brightCellVerified starts as false for every dispatch already stored.
                dispatchEntity.addField("brightCellVerified", boolean.class);
            }

            oldVersion++;
        }

        /***
         * v39 -> v40 LoadValidation Enhancement
         */
        if (oldVersion == 39){


            // loadValidationScanner starts as false for existing settings.
            if (schema.contains("LoadValidationSettings")) {
                schema.get("LoadValidationSettings").addField("loadValidationScanner", boolean.class);
            }

            // The two flags on load validation items are chained, so both are added or neither is.
            if (schema.contains("LoadValidationItemEntity")) {
                schema.get("LoadValidationItemEntity").
                        addField("isRouteLevel", boolean.class)
                        .addField("isLocked", boolean.class);
            }

            // locked and canAddOrderApp are added in two separately guarded calls on Permissions.
            // The result is the same as a single guarded chain.
            if (schema.contains("Permissions")) {
                schema.get("Permissions").addField("locked", boolean.class);
            }

            if (schema.contains("Permissions")) {
                schema.get("Permissions").addField("canAddOrderApp", boolean.class);
            }


            oldVersion++;
        }

       /*
        v40 -> v41
         */
        if(oldVersion == 40){
            // isOrderExistInSystem starts as false for existing dispatches.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity").addField("isOrderExistInSystem", boolean.class);
            }
            oldVersion++;
        }
       /*
        v41 -> v42
         */
        if(oldVersion == 41){
            // placeId is a boxed Long, so guides stored before this step read null rather than 0.
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity").addField("placeId", Long.class);
            }
            if(schema.contains("SubStatusEntity")) {
                schema.get("SubStatusEntity").addField("sequence", int.class);
            }
            // This is the last block. Nothing reads oldVersion after it, so the method ends here
            // without incrementing it.
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity").addField("groupOrderBy", String.class);
            }
        }

    }

    /**
     * Any Migration equals any other instance of the class, so configurations built with separate
     * Migration objects still compare equal where the migration is part of the comparison.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof Migration;
    }

    /**
     * The hash is taken from the class object alone, so every instance returns the same value,
     * which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return Migration.class.hashCode();
    }
}
