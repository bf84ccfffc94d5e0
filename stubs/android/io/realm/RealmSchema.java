// Stand-in for Realm's io.realm.RealmSchema: the class names and fields recorded for a stored
// Realm. A new store's starts with every model class of the app's module, as a new Realm file
// has a table for each, and a migration edits it by name. The records steer nothing else in the
// in-memory store, so re-creating a class or getting one that was never recorded gives its record
// instead of failing.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    /**
     * Realm throws IllegalArgumentException when the class already exists.
     */
    public synchronized RealmObjectSchema create(String className) {
        return record(className);
    }

    /**
     * Realm's get gives null for a class the schema lacks.
     */
    public synchronized RealmObjectSchema get(String className) {
        return record(className);
    }

    public synchronized void remove(String className) {
        classes.remove(className);
    }

    /**
     * The model classes of the app's Realm module, as Realm's generated DefaultRealmModuleMediator
     * (left out of the build) lists them.
     */
    private static final String[] MODULE_CLASSES = {
            "me.elnetix.beetrack2.data.entity.AddressEntity",
            "me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity",
            "me.elnetix.beetrack2.data.entity.ChatMessageEntity",
            "me.elnetix.beetrack2.data.entity.ContactEntity",
            "me.elnetix.beetrack2.data.entity.CustomFieldEntity",
            "me.elnetix.beetrack2.data.entity.DispatchEntity",
            "me.elnetix.beetrack2.data.entity.DispatchGroupEntity",
            "me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity",
            "me.elnetix.beetrack2.data.entity.ExtraAttributes",
            "me.elnetix.beetrack2.data.entity.GuideEntity", "me.elnetix.beetrack2.data.entity.ItemEntity",
            "me.elnetix.beetrack2.data.entity.LoadValidationItemEntity",
            "me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity",
            "me.elnetix.beetrack2.data.entity.MileStoneEventEntity",
            "me.elnetix.beetrack2.data.entity.OperationMileStoneEntity",
            "me.elnetix.beetrack2.data.entity.PlaceEntity", "me.elnetix.beetrack2.data.entity.RouteEntity",
            "me.elnetix.beetrack2.data.entity.RouteFormDefEntity",
            "me.elnetix.beetrack2.data.entity.SubStatusEntity",
            "me.elnetix.beetrack2.data.entity.TruckEntity",
            "me.elnetix.beetrack2.data.entity.UserEndLocationEntity",
            "me.elnetix.beetrack2.data.entity.WaypointEntity", "me.elnetix.beetrack2.models.MigrationStatus",
            "me.elnetix.beetrack2.models.RealmModels.CODCollection",
            "me.elnetix.beetrack2.models.RealmModels.CODSettings",
            "me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes",
            "me.elnetix.beetrack2.models.RealmModels.CODTransaction",
            "me.elnetix.beetrack2.models.RealmModels.DispatchNotification",
            "me.elnetix.beetrack2.models.RealmModels.EvaluationDefModel",
            "me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel",
            "me.elnetix.beetrack2.models.RealmModels.EvaluationToUpload",
            "me.elnetix.beetrack2.models.RealmModels.ImagesRoute",
            "me.elnetix.beetrack2.models.RealmModels.ItemSubStatus",
            "me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings",
            "me.elnetix.beetrack2.models.RealmModels.Permissions",
            "me.elnetix.beetrack2.models.RealmModels.UserModel",
            "me.elnetix.beetrack2.models.ResponseEmergencyContacts",
            "me.elnetix.beetrack2.models.SubStatusGroupId"
    };

    /** Records every model class of the module, as a new Realm file is made with all their tables. */
    void ensureModule() {
        for (String name : MODULE_CLASSES) {
            try {
                ensureClass(ModelInfo.of(Class.forName(name, false, RealmSchema.class.getClassLoader())));
            } catch (ClassNotFoundException e) {
                // A model class this build leaves out has no table.
            }
        }
    }

    /**
     * Records a model class with its stored fields the first time the store meets it.
     */
    synchronized void ensureClass(ModelInfo info) {
        if (classes.containsKey(info.className)) {
            return;
        }
        RealmObjectSchema objectSchema = record(info.className);
        for (ModelInfo.Prop prop : info.props) {
            objectSchema.addField(prop.field.getName(), prop.field.getType());
        }
        if (info.primaryKey != null) {
            objectSchema.addPrimaryKey(info.primaryKey.field.getName());
        }
    }

    private RealmObjectSchema record(String className) {
        RealmObjectSchema objectSchema = classes.get(className);
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            classes.put(className, objectSchema);
        }
        return objectSchema;
    }
}
