/*
 * Dispatches schema, instantiation, copy, insert and JSON-import requests for a fixed set of 38
 * model classes to each class's generated proxy, so the Realm runtime can work from a Class
 * object, an instance or a stored class name. Most methods test the incoming class against the
 * same list, in the same order, call the like-named static method on the matching proxy, and end
 * in the exception from getMissingProxyClassException when nothing matches. The only shared state
 * is the unmodifiable MODEL_CLASSES set built once at class load. Other maps and caches are made
 * per call or supplied by the caller.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ExtraAttributes;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.UserEndLocationEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.models.MigrationStatus;
import me.elnetix.beetrack2.models.RealmModels.CODCollection;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.RealmModels.DispatchNotification;
import me.elnetix.beetrack2.models.RealmModels.EvaluationDefModel;
import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;
import me.elnetix.beetrack2.models.RealmModels.EvaluationToUpload;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;
import me.elnetix.beetrack2.models.SubStatusGroupId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, with no instance fields, so one instance holds nothing between calls and can
 * serve any Realm passed to it. Every public method below overrides RealmProxyMediator, and adding
 * a model class means extending each of their chains as well as MODEL_CLASSES, keeping the same
 * order so the methods stay easy to compare side by side.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 38 model classes of this module and is returned by getModelClasses. It is assigned
     * exactly once, in the static block below, and wrapped as unmodifiable, so it can be handed to
     * any caller without copying. Its membership has to match the branches of the dispatch
     * methods, because a class present here but missing from a chain reaches that chain's final
     * throw.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 38 makes the backing HashMap round its table up to 64 buckets,
        // whose 0.75 load-factor threshold is 48, so all 38 adds below fit without a resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(38);
        // Insertion order here carries no meaning: a HashSet iterates in hash order, so nothing
        // reading MODEL_CLASSES may rely on SubStatusGroupId coming first or on the order used by
        // the dispatch chains.
        modelClasses.add(SubStatusGroupId.class);
        modelClasses.add(ResponseEmergencyContacts.class);
        modelClasses.add(UserModel.class);
        modelClasses.add(Permissions.class);
        modelClasses.add(LoadValidationSettings.class);
        modelClasses.add(ItemSubStatus.class);
        modelClasses.add(ImagesRoute.class);
        modelClasses.add(EvaluationToUpload.class);
        modelClasses.add(EvaluationInstanceModel.class);
        modelClasses.add(EvaluationDefModel.class);
        modelClasses.add(DispatchNotification.class);
        modelClasses.add(CODTransaction.class);
        modelClasses.add(CODSettingsAttributes.class);
        modelClasses.add(CODSettings.class);
        modelClasses.add(CODCollection.class);
        modelClasses.add(MigrationStatus.class);
        // The 16 adds above and the 22 from here to the end of the block give the 38 classes that
        // match the capacity passed to the constructor.
        modelClasses.add(WaypointEntity.class);
        modelClasses.add(UserEndLocationEntity.class);
        modelClasses.add(TruckEntity.class);
        modelClasses.add(SubStatusEntity.class);
        modelClasses.add(RouteFormDefEntity.class);
        modelClasses.add(RouteEntity.class);
        modelClasses.add(PlaceEntity.class);
        modelClasses.add(OperationMileStoneEntity.class);
        modelClasses.add(MileStoneEventEntity.class);
        modelClasses.add(MileStoneEventCommonEntity.class);
        modelClasses.add(LoadValidationItemEntity.class);
        modelClasses.add(ItemEntity.class);
        modelClasses.add(GuideEntity.class);
        modelClasses.add(ExtraAttributes.class);
        modelClasses.add(DispatchItemSubStatusEntity.class);
        modelClasses.add(DispatchGroupEntity.class);
        modelClasses.add(DispatchEntity.class);
        modelClasses.add(CustomFieldEntity.class);
        modelClasses.add(ContactEntity.class);
        modelClasses.add(ChatMessageEntity.class);
        modelClasses.add(BulkOperationMilestoneEntity.class);
        // AddressEntity is the 38th and last add. The constructor count above is only a sizing
        // hint, so adding a class stays correct without touching it, but the set resizes once its
        // size passes 48.
        modelClasses.add(AddressEntity.class);
        // The local set is never exposed, so this unmodifiable view is the only reference left to
        // it. Any add, remove or clear through MODEL_CLASSES throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, from model class to the schema description its proxy
     * expects, so a caller may change the result without affecting later calls. Each value comes
     * from the static getExpectedObjectSchemaInfo of that class's proxy. There is no checkClass
     * and no default entry, so the key set is exactly the 38 classes put below.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Same sizing as MODEL_CLASSES: 38 rounds up to a 64-bucket table that holds 48 entries
        // before it grows.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(38);
        // Proxy class names follow one visible pattern: the model's package path with dots turned
        // into underscores, then the simple class name, then RealmProxy. For SubStatusGroupId that
        // gives the proxy named on this line, and the same pattern locates the proxy in every
        // other branch of the file.
        map.put(SubStatusGroupId.class, me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.getExpectedObjectSchemaInfo());
        // The key is the Java class ResponseEmergencyContacts even though getSimpleClassNameImpl
        // gives its stored name as EmergencyContacts. This map is keyed by Class, so the differing
        // stored name plays no part here.
        map.put(ResponseEmergencyContacts.class, me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UserModel.class, me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Permissions.class, me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LoadValidationSettings.class, me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ItemSubStatus.class, me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ImagesRoute.class, me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.getExpectedObjectSchemaInfo());
        map.put(EvaluationToUpload.class, me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.getExpectedObjectSchemaInfo());
        map.put(EvaluationInstanceModel.class, me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(EvaluationDefModel.class, me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DispatchNotification.class, me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CODTransaction.class, me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CODSettingsAttributes.class, me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CODSettings.class, me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CODCollection.class, me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.getExpectedObjectSchemaInfo());
        // MigrationStatus is put here like every other class, although hasPrimaryKeyImpl answers
        // false for it. The schema map makes no distinction between classes with and without a
        // primary key.
        map.put(MigrationStatus.class, me_elnetix_beetrack2_models_MigrationStatusRealmProxy.getExpectedObjectSchemaInfo());
        map.put(WaypointEntity.class, me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UserEndLocationEntity.class, me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TruckEntity.class, me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SubStatusEntity.class, me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RouteFormDefEntity.class, me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RouteEntity.class, me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PlaceEntity.class, me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OperationMileStoneEntity.class, me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MileStoneEventEntity.class, me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MileStoneEventCommonEntity.class, me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LoadValidationItemEntity.class, me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ItemEntity.class, me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(GuideEntity.class, me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ExtraAttributes.class, me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DispatchItemSubStatusEntity.class, me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DispatchGroupEntity.class, me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DispatchEntity.class, me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CustomFieldEntity.class, me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ContactEntity.class, me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ChatMessageEntity.class, me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(BulkOperationMilestoneEntity.class, me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AddressEntity.class, me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.getExpectedObjectSchemaInfo());
        // When both lists are kept in step, the returned key set equals MODEL_CLASSES. Nothing
        // here compares the two, so a class added to one but not the other is not reported by this
        // method.
        return map;
    }

    /**
     * Creates the column lookup for one model class against the schema the caller supplies, by
     * handing schemaInfo to the proxy's static createColumnInfo. The result's concrete type is the
     * proxy's own nested ColumnInfo subtype, which is the type copyOrUpdate casts to when it reads
     * column info back from realm.getSchema().
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass is inherited and runs before any comparison, so whatever it rejects never
        // reaches a proxy call. The branches below assume it has returned normally.
        checkClass(clazz);

        // Matching uses Class.equals, which for Class objects is identity. A subclass of
        // SubStatusGroupId, or a class of the same name loaded by another class loader, does not
        // match and falls through to the final throw.
        if (clazz.equals(SubStatusGroupId.class)) {
            // The mediator caches nothing, so every call for the same class goes to the proxy
            // again with the schemaInfo given on that call.
            return me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            return me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(UserModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Permissions.class)) {
            return me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ImagesRoute.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DispatchNotification.class)) {
            return me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CODTransaction.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CODSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CODCollection.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MigrationStatus.class)) {
            return me_elnetix_beetrack2_models_MigrationStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(WaypointEntity.class)) {
            return me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(TruckEntity.class)) {
            return me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RouteEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PlaceEntity.class)) {
            return me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(GuideEntity.class)) {
            return me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DispatchEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ContactEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AddressEntity.class)) {
            // AddressEntity is the last branch, reached only after 37 failed equals calls. A class
            // appended after it adds one comparison to the path that ends in the throw and changes
            // nothing for the others.
            return me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        // The helper's result is thrown here. Writing the throw at the call site also tells the
        // compiler that the method cannot fall off its end without returning.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the name under which a model class is stored in the schema. For 37 classes it is the
     * simple Java name, but ResponseEmergencyContacts maps to EmergencyContacts. getClazzImpl
     * holds the reverse mapping, so the two methods must change together or a name round trip
     * fails.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SubStatusGroupId.class)) {
            // The names are string literals, not clazz.getSimpleName(), so they do not follow a
            // rename of the Java class. The EmergencyContacts case below depends on that.
            return "SubStatusGroupId";
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            // Worked case: getSimpleClassNameImpl(ResponseEmergencyContacts.class) returns
            // EmergencyContacts, and getClazzImpl("EmergencyContacts") returns
            // ResponseEmergencyContacts.class, so the pair round-trips.
            // getClazzImpl("ResponseEmergencyContacts") matches no branch and throws.
            return "EmergencyContacts";
        }
        if (clazz.equals(UserModel.class)) {
            return "UserModel";
        }
        if (clazz.equals(Permissions.class)) {
            return "Permissions";
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return "LoadValidationSettings";
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return "ItemSubStatus";
        }
        if (clazz.equals(ImagesRoute.class)) {
            return "ImagesRoute";
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return "EvaluationToUpload";
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return "EvaluationInstanceModel";
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return "EvaluationDefModel";
        }
        if (clazz.equals(DispatchNotification.class)) {
            return "DispatchNotification";
        }
        if (clazz.equals(CODTransaction.class)) {
            return "CODTransaction";
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return "CODSettingsAttributes";
        }
        if (clazz.equals(CODSettings.class)) {
            return "CODSettings";
        }
        if (clazz.equals(CODCollection.class)) {
            return "CODCollection";
        }
        if (clazz.equals(MigrationStatus.class)) {
            return "MigrationStatus";
        }
        if (clazz.equals(WaypointEntity.class)) {
            return "WaypointEntity";
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return "UserEndLocationEntity";
        }
        if (clazz.equals(TruckEntity.class)) {
            return "TruckEntity";
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return "SubStatusEntity";
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return "RouteFormDefEntity";
        }
        if (clazz.equals(RouteEntity.class)) {
            return "RouteEntity";
        }
        if (clazz.equals(PlaceEntity.class)) {
            return "PlaceEntity";
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return "OperationMileStoneEntity";
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return "MileStoneEventEntity";
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return "MileStoneEventCommonEntity";
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return "LoadValidationItemEntity";
        }
        if (clazz.equals(ItemEntity.class)) {
            return "ItemEntity";
        }
        if (clazz.equals(GuideEntity.class)) {
            return "GuideEntity";
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return "ExtraAttributes";
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return "DispatchItemSubStatusEntity";
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return "DispatchGroupEntity";
        }
        if (clazz.equals(DispatchEntity.class)) {
            return "DispatchEntity";
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return "CustomFieldEntity";
        }
        if (clazz.equals(ContactEntity.class)) {
            return "ContactEntity";
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return "ChatMessageEntity";
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return "BulkOperationMilestoneEntity";
        }
        if (clazz.equals(AddressEntity.class)) {
            return "AddressEntity";
        }
        // Same unmatched path as createColumnInfo: the inherited helper supplies the exception for
        // the Class argument, and the throw keeps the String return type satisfied.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a stored schema name back to its model class using case-sensitive String.equals. A name
     * such as userModel, or one with stray spaces, matches nothing and reaches the throw. Each
     * literal here is exactly what getSimpleClassNameImpl returns for the same class.
     */
    @Override
    public  Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName is inherited and runs before any comparison. className.equals below would
        // throw NullPointerException on a null name if the check let one through.
        checkClassName(className);

        // The branches are tested in the same order as in getSimpleClassNameImpl. Because every
        // name is distinct, order affects only how many comparisons run: one for SubStatusGroupId
        // and 38 for AddressEntity.
        if (className.equals("SubStatusGroupId")) {
            return SubStatusGroupId.class;
        }
        // This is the only branch whose string differs from the simple name of the class it
        // returns.
        if (className.equals("EmergencyContacts")) {
            return ResponseEmergencyContacts.class;
        }
        if (className.equals("UserModel")) {
            return UserModel.class;
        }
        if (className.equals("Permissions")) {
            return Permissions.class;
        }
        if (className.equals("LoadValidationSettings")) {
            return LoadValidationSettings.class;
        }
        if (className.equals("ItemSubStatus")) {
            return ItemSubStatus.class;
        }
        if (className.equals("ImagesRoute")) {
            return ImagesRoute.class;
        }
        if (className.equals("EvaluationToUpload")) {
            return EvaluationToUpload.class;
        }
        if (className.equals("EvaluationInstanceModel")) {
            return EvaluationInstanceModel.class;
        }
        if (className.equals("EvaluationDefModel")) {
            return EvaluationDefModel.class;
        }
        if (className.equals("DispatchNotification")) {
            return DispatchNotification.class;
        }
        if (className.equals("CODTransaction")) {
            return CODTransaction.class;
        }
        if (className.equals("CODSettingsAttributes")) {
            return CODSettingsAttributes.class;
        }
        if (className.equals("CODSettings")) {
            return CODSettings.class;
        }
        if (className.equals("CODCollection")) {
            return CODCollection.class;
        }
        if (className.equals("MigrationStatus")) {
            return MigrationStatus.class;
        }
        if (className.equals("WaypointEntity")) {
            return WaypointEntity.class;
        }
        if (className.equals("UserEndLocationEntity")) {
            return UserEndLocationEntity.class;
        }
        if (className.equals("TruckEntity")) {
            return TruckEntity.class;
        }
        if (className.equals("SubStatusEntity")) {
            return SubStatusEntity.class;
        }
        if (className.equals("RouteFormDefEntity")) {
            return RouteFormDefEntity.class;
        }
        if (className.equals("RouteEntity")) {
            return RouteEntity.class;
        }
        if (className.equals("PlaceEntity")) {
            return PlaceEntity.class;
        }
        if (className.equals("OperationMileStoneEntity")) {
            return OperationMileStoneEntity.class;
        }
        if (className.equals("MileStoneEventEntity")) {
            return MileStoneEventEntity.class;
        }
        if (className.equals("MileStoneEventCommonEntity")) {
            return MileStoneEventCommonEntity.class;
        }
        if (className.equals("LoadValidationItemEntity")) {
            return LoadValidationItemEntity.class;
        }
        if (className.equals("ItemEntity")) {
            return ItemEntity.class;
        }
        if (className.equals("GuideEntity")) {
            return GuideEntity.class;
        }
        if (className.equals("ExtraAttributes")) {
            return ExtraAttributes.class;
        }
        if (className.equals("DispatchItemSubStatusEntity")) {
            return DispatchItemSubStatusEntity.class;
        }
        if (className.equals("DispatchGroupEntity")) {
            return DispatchGroupEntity.class;
        }
        if (className.equals("DispatchEntity")) {
            return DispatchEntity.class;
        }
        if (className.equals("CustomFieldEntity")) {
            return CustomFieldEntity.class;
        }
        if (className.equals("ContactEntity")) {
            return ContactEntity.class;
        }
        if (className.equals("ChatMessageEntity")) {
            return ChatMessageEntity.class;
        }
        if (className.equals("BulkOperationMilestoneEntity")) {
            return BulkOperationMilestoneEntity.class;
        }
        if (className.equals("AddressEntity")) {
            return AddressEntity.class;
        }
        // This overload of the helper takes the String, so the exception is built from the name
        // that failed to match rather than from a Class.
        throw getMissingProxyClassException(className);
    }

    /**
     * Returns true for 37 of the 38 model classes, with MigrationStatus the one left out. It uses
     * isAssignableFrom, not the equals test used elsewhere, so any subclass of a listed class also
     * yields true. There is no checkClass and no throw, so an unknown class gets false here
     * instead of the exception the other dispatch methods raise.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The || chain stops at the first true test. SubStatusGroupId is decided by one
        // isAssignableFrom call and AddressEntity by 37, while MigrationStatus or an unknown class
        // runs all 37, each false, and returns false.
        return SubStatusGroupId.class.isAssignableFrom(clazz)
                || ResponseEmergencyContacts.class.isAssignableFrom(clazz)
                || UserModel.class.isAssignableFrom(clazz)
                || Permissions.class.isAssignableFrom(clazz)
                || LoadValidationSettings.class.isAssignableFrom(clazz)
                || ItemSubStatus.class.isAssignableFrom(clazz)
                || ImagesRoute.class.isAssignableFrom(clazz)
                || EvaluationToUpload.class.isAssignableFrom(clazz)
                || EvaluationInstanceModel.class.isAssignableFrom(clazz)
                || EvaluationDefModel.class.isAssignableFrom(clazz)
                || DispatchNotification.class.isAssignableFrom(clazz)
                || CODTransaction.class.isAssignableFrom(clazz)
                || CODSettingsAttributes.class.isAssignableFrom(clazz)
                || CODSettings.class.isAssignableFrom(clazz)
                || CODCollection.class.isAssignableFrom(clazz)
                || WaypointEntity.class.isAssignableFrom(clazz)
                || UserEndLocationEntity.class.isAssignableFrom(clazz)
                || TruckEntity.class.isAssignableFrom(clazz)
                || SubStatusEntity.class.isAssignableFrom(clazz)
                || RouteFormDefEntity.class.isAssignableFrom(clazz)
                || RouteEntity.class.isAssignableFrom(clazz)
                || PlaceEntity.class.isAssignableFrom(clazz)
                || OperationMileStoneEntity.class.isAssignableFrom(clazz)
                || MileStoneEventEntity.class.isAssignableFrom(clazz)
                || MileStoneEventCommonEntity.class.isAssignableFrom(clazz)
                || LoadValidationItemEntity.class.isAssignableFrom(clazz)
                || ItemEntity.class.isAssignableFrom(clazz)
                || GuideEntity.class.isAssignableFrom(clazz)
                || ExtraAttributes.class.isAssignableFrom(clazz)
                || DispatchItemSubStatusEntity.class.isAssignableFrom(clazz)
                || DispatchGroupEntity.class.isAssignableFrom(clazz)
                || DispatchEntity.class.isAssignableFrom(clazz)
                || CustomFieldEntity.class.isAssignableFrom(clazz)
                || ContactEntity.class.isAssignableFrom(clazz)
                || ChatMessageEntity.class.isAssignableFrom(clazz)
                || BulkOperationMilestoneEntity.class.isAssignableFrom(clazz)
                || AddressEntity.class.isAssignableFrom(clazz);
    }

    /**
     * Builds the proxy object for a row the caller has already located. The realm, row, column
     * info, default-value flag and excluded fields are not passed to the proxy constructor. They
     * are placed in the shared object context first, and the no-argument constructor runs while
     * that context is filled in. baseRealm is typed Object and cast to BaseRealm, so any other
     * type fails with ClassCastException before a proxy is built.
     */
    @Override
    @SuppressWarnings({"unused", "cast"})
    public  <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The holder is fetched before the try so that the finally clause can reach it. It is
        // obtained through the static BaseRealm.objectContext, so every newInstance call that goes
        // through it uses the same source.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set inside the try and before checkClass, so every exit below, normal
            // or by exception from checkClass, a constructor or the final throw, passes through
            // the clear in finally.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(SubStatusGroupId.class)) {
                // clazz.cast re-types the new proxy as E. It holds because each proxy extends the
                // model class it is paired with, which is also what the getSuperclass lookups in
                // copyOrUpdate rely on.
                return clazz.cast(new me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy());
            }
            if (clazz.equals(ResponseEmergencyContacts.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy());
            }
            if (clazz.equals(UserModel.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy());
            }
            if (clazz.equals(Permissions.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy());
            }
            if (clazz.equals(LoadValidationSettings.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy());
            }
            if (clazz.equals(ItemSubStatus.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy());
            }
            if (clazz.equals(ImagesRoute.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy());
            }
            if (clazz.equals(EvaluationToUpload.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy());
            }
            if (clazz.equals(EvaluationInstanceModel.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy());
            }
            if (clazz.equals(EvaluationDefModel.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy());
            }
            if (clazz.equals(DispatchNotification.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy());
            }
            if (clazz.equals(CODTransaction.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy());
            }
            if (clazz.equals(CODSettingsAttributes.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy());
            }
            if (clazz.equals(CODSettings.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy());
            }
            if (clazz.equals(CODCollection.class)) {
                return clazz.cast(new me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy());
            }
            if (clazz.equals(MigrationStatus.class)) {
                // MigrationStatus is built the same way as every other class. The primary-key
                // answer from hasPrimaryKeyImpl plays no part in choosing or building the proxy
                // here.
                return clazz.cast(new me_elnetix_beetrack2_models_MigrationStatusRealmProxy());
            }
            if (clazz.equals(WaypointEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy());
            }
            if (clazz.equals(UserEndLocationEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy());
            }
            if (clazz.equals(TruckEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy());
            }
            if (clazz.equals(SubStatusEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy());
            }
            if (clazz.equals(RouteFormDefEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy());
            }
            // Worked case: newInstance(RouteEntity.class, realm, row, info, false, an empty
            // exclude list) sets the context with those five values, passes checkClass, fails 21
            // equals tests, builds the RouteEntity proxy on the 22nd, casts it, and clears the
            // context before the value reaches the caller.
            if (clazz.equals(RouteEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy());
            }
            if (clazz.equals(PlaceEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy());
            }
            if (clazz.equals(OperationMileStoneEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy());
            }
            if (clazz.equals(MileStoneEventEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy());
            }
            if (clazz.equals(MileStoneEventCommonEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy());
            }
            if (clazz.equals(LoadValidationItemEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy());
            }
            if (clazz.equals(ItemEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy());
            }
            if (clazz.equals(GuideEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy());
            }
            if (clazz.equals(ExtraAttributes.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy());
            }
            if (clazz.equals(DispatchItemSubStatusEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy());
            }
            if (clazz.equals(DispatchGroupEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy());
            }
            if (clazz.equals(DispatchEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy());
            }
            if (clazz.equals(CustomFieldEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy());
            }
            if (clazz.equals(ContactEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy());
            }
            if (clazz.equals(ChatMessageEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy());
            }
            if (clazz.equals(BulkOperationMilestoneEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy());
            }
            if (clazz.equals(AddressEntity.class)) {
                return clazz.cast(new me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy());
            }
            // An unknown class throws from inside the try, so the finally below still clears the
            // context that was set for it.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing makes sure the realm, row and column info of this call are not left in the
            // holder for whatever object is built through it next.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls yield the same
     * object and callers can only read it. The unchecked suppression changes nothing at run time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the matched proxy's static copyOrUpdate together with the realm, the class's
     * column info, the update flag, and the caller's cache and import flags, all unchanged. The
     * model class comes from the object, not from a parameter: the superclass for a
     * RealmObjectProxy, otherwise the runtime class. A null obj fails the instanceof test and then
     * throws NullPointerException at getClass. No checkClass runs, so an unlisted class is stopped
     * only by the final throw.
     */
    @Override
    @SuppressWarnings({"unchecked", "cast", "unused"})
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // Each branch reads the column info for the matched class from realm.getSchema() and casts
        // it to that proxy's nested ColumnInfo type. The cast throws ClassCastException if the
        // schema returns any other ColumnInfo subtype for the class.
        if (clazz.equals(SubStatusGroupId.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class), (SubStatusGroupId) obj, update, cache, flags));
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            // The column info is looked up by the Java class ResponseEmergencyContacts.class, not
            // by its stored name EmergencyContacts, because getColumnInfo is called with a Class
            // here.
            return clazz.cast(me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.ResponseEmergencyContactsColumnInfo) realm.getSchema().getColumnInfo(ResponseEmergencyContacts.class), (ResponseEmergencyContacts) obj, update, cache, flags));
        }
        if (clazz.equals(UserModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.UserModelColumnInfo) realm.getSchema().getColumnInfo(UserModel.class), (UserModel) obj, update, cache, flags));
        }
        if (clazz.equals(Permissions.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class), (Permissions) obj, update, cache, flags));
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.LoadValidationSettingsColumnInfo) realm.getSchema().getColumnInfo(LoadValidationSettings.class), (LoadValidationSettings) obj, update, cache, flags));
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.ItemSubStatusColumnInfo) realm.getSchema().getColumnInfo(ItemSubStatus.class), (ItemSubStatus) obj, update, cache, flags));
        }
        if (clazz.equals(ImagesRoute.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class), (ImagesRoute) obj, update, cache, flags));
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class), (EvaluationToUpload) obj, update, cache, flags));
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.EvaluationInstanceModelColumnInfo) realm.getSchema().getColumnInfo(EvaluationInstanceModel.class), (EvaluationInstanceModel) obj, update, cache, flags));
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.EvaluationDefModelColumnInfo) realm.getSchema().getColumnInfo(EvaluationDefModel.class), (EvaluationDefModel) obj, update, cache, flags));
        }
        if (clazz.equals(DispatchNotification.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.DispatchNotificationColumnInfo) realm.getSchema().getColumnInfo(DispatchNotification.class), (DispatchNotification) obj, update, cache, flags));
        }
        if (clazz.equals(CODTransaction.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.CODTransactionColumnInfo) realm.getSchema().getColumnInfo(CODTransaction.class), (CODTransaction) obj, update, cache, flags));
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.CODSettingsAttributesColumnInfo) realm.getSchema().getColumnInfo(CODSettingsAttributes.class), (CODSettingsAttributes) obj, update, cache, flags));
        }
        if (clazz.equals(CODSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.CODSettingsColumnInfo) realm.getSchema().getColumnInfo(CODSettings.class), (CODSettings) obj, update, cache, flags));
        }
        if (clazz.equals(CODCollection.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.CODCollectionColumnInfo) realm.getSchema().getColumnInfo(CODCollection.class), (CODCollection) obj, update, cache, flags));
        }
        if (clazz.equals(MigrationStatus.class)) {
            // MigrationStatus goes through the same copyOrUpdate call as the classes that
            // hasPrimaryKeyImpl reports as keyed. Whatever update means for it is settled inside
            // its proxy.
            return clazz.cast(me_elnetix_beetrack2_models_MigrationStatusRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_models_MigrationStatusRealmProxy.MigrationStatusColumnInfo) realm.getSchema().getColumnInfo(MigrationStatus.class), (MigrationStatus) obj, update, cache, flags));
        }
        if (clazz.equals(WaypointEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class), (WaypointEntity) obj, update, cache, flags));
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.UserEndLocationEntityColumnInfo) realm.getSchema().getColumnInfo(UserEndLocationEntity.class), (UserEndLocationEntity) obj, update, cache, flags));
        }
        if (clazz.equals(TruckEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo) realm.getSchema().getColumnInfo(TruckEntity.class), (TruckEntity) obj, update, cache, flags));
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.SubStatusEntityColumnInfo) realm.getSchema().getColumnInfo(SubStatusEntity.class), (SubStatusEntity) obj, update, cache, flags));
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.RouteFormDefEntityColumnInfo) realm.getSchema().getColumnInfo(RouteFormDefEntity.class), (RouteFormDefEntity) obj, update, cache, flags));
        }
        if (clazz.equals(RouteEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class), (RouteEntity) obj, update, cache, flags));
        }
        if (clazz.equals(PlaceEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.PlaceEntityColumnInfo) realm.getSchema().getColumnInfo(PlaceEntity.class), (PlaceEntity) obj, update, cache, flags));
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.OperationMileStoneEntityColumnInfo) realm.getSchema().getColumnInfo(OperationMileStoneEntity.class), (OperationMileStoneEntity) obj, update, cache, flags));
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.MileStoneEventEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventEntity.class), (MileStoneEventEntity) obj, update, cache, flags));
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.MileStoneEventCommonEntityColumnInfo) realm.getSchema().getColumnInfo(MileStoneEventCommonEntity.class), (MileStoneEventCommonEntity) obj, update, cache, flags));
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.LoadValidationItemEntityColumnInfo) realm.getSchema().getColumnInfo(LoadValidationItemEntity.class), (LoadValidationItemEntity) obj, update, cache, flags));
        }
        if (clazz.equals(ItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class), (ItemEntity) obj, update, cache, flags));
        }
        if (clazz.equals(GuideEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.GuideEntityColumnInfo) realm.getSchema().getColumnInfo(GuideEntity.class), (GuideEntity) obj, update, cache, flags));
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.ExtraAttributesColumnInfo) realm.getSchema().getColumnInfo(ExtraAttributes.class), (ExtraAttributes) obj, update, cache, flags));
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.DispatchItemSubStatusEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchItemSubStatusEntity.class), (DispatchItemSubStatusEntity) obj, update, cache, flags));
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class), (DispatchGroupEntity) obj, update, cache, flags));
        }
        if (clazz.equals(DispatchEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class), (DispatchEntity) obj, update, cache, flags));
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.CustomFieldEntityColumnInfo) realm.getSchema().getColumnInfo(CustomFieldEntity.class), (CustomFieldEntity) obj, update, cache, flags));
        }
        if (clazz.equals(ContactEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.ContactEntityColumnInfo) realm.getSchema().getColumnInfo(ContactEntity.class), (ContactEntity) obj, update, cache, flags));
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class), (ChatMessageEntity) obj, update, cache, flags));
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.BulkOperationMilestoneEntityColumnInfo) realm.getSchema().getColumnInfo(BulkOperationMilestoneEntity.class), (BulkOperationMilestoneEntity) obj, update, cache, flags));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.copyOrUpdate(realm, (me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.AddressEntityColumnInfo) realm.getSchema().getColumnInfo(AddressEntity.class), (AddressEntity) obj, update, cache, flags));
        }
        // Reached when the recovered class is not in the list, for example a plain subclass of a
        // model, because equals does not accept subclasses.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts one object through the matched proxy's static insert and returns the long that call
     * produces. The caller's model-to-long cache is passed straight through, so several insert
     * calls can share one map. As in copyOrUpdate, the class is recovered from the instance and no
     * checkClass runs.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        // Written as an if/else-if chain rather than the separate ifs used elsewhere. Because
        // every branch returns or throws, the two forms behave the same.
        if (clazz.equals(SubStatusGroupId.class)) {
            return me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, (SubStatusGroupId) object, cache);
        } else if (clazz.equals(ResponseEmergencyContacts.class)) {
            return me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insert(realm, (ResponseEmergencyContacts) object, cache);
        } else if (clazz.equals(UserModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insert(realm, (UserModel) object, cache);
        } else if (clazz.equals(Permissions.class)) {
            return me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insert(realm, (Permissions) object, cache);
        } else if (clazz.equals(LoadValidationSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insert(realm, (LoadValidationSettings) object, cache);
        } else if (clazz.equals(ItemSubStatus.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insert(realm, (ItemSubStatus) object, cache);
        } else if (clazz.equals(ImagesRoute.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insert(realm, (ImagesRoute) object, cache);
        } else if (clazz.equals(EvaluationToUpload.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insert(realm, (EvaluationToUpload) object, cache);
        } else if (clazz.equals(EvaluationInstanceModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insert(realm, (EvaluationInstanceModel) object, cache);
        } else if (clazz.equals(EvaluationDefModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insert(realm, (EvaluationDefModel) object, cache);
        } else if (clazz.equals(DispatchNotification.class)) {
            return me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insert(realm, (DispatchNotification) object, cache);
        } else if (clazz.equals(CODTransaction.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insert(realm, (CODTransaction) object, cache);
        } else if (clazz.equals(CODSettingsAttributes.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insert(realm, (CODSettingsAttributes) object, cache);
        } else if (clazz.equals(CODSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insert(realm, (CODSettings) object, cache);
        } else if (clazz.equals(CODCollection.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insert(realm, (CODCollection) object, cache);
        } else if (clazz.equals(MigrationStatus.class)) {
            return me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insert(realm, (MigrationStatus) object, cache);
        } else if (clazz.equals(WaypointEntity.class)) {
            return me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insert(realm, (WaypointEntity) object, cache);
        } else if (clazz.equals(UserEndLocationEntity.class)) {
            return me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insert(realm, (UserEndLocationEntity) object, cache);
        } else if (clazz.equals(TruckEntity.class)) {
            return me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insert(realm, (TruckEntity) object, cache);
        } else if (clazz.equals(SubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insert(realm, (SubStatusEntity) object, cache);
        } else if (clazz.equals(RouteFormDefEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insert(realm, (RouteFormDefEntity) object, cache);
        } else if (clazz.equals(RouteEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insert(realm, (RouteEntity) object, cache);
        } else if (clazz.equals(PlaceEntity.class)) {
            return me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insert(realm, (PlaceEntity) object, cache);
        } else if (clazz.equals(OperationMileStoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insert(realm, (OperationMileStoneEntity) object, cache);
        } else if (clazz.equals(MileStoneEventEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insert(realm, (MileStoneEventEntity) object, cache);
        } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insert(realm, (MileStoneEventCommonEntity) object, cache);
        } else if (clazz.equals(LoadValidationItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insert(realm, (LoadValidationItemEntity) object, cache);
        } else if (clazz.equals(ItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insert(realm, (ItemEntity) object, cache);
        } else if (clazz.equals(GuideEntity.class)) {
            return me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insert(realm, (GuideEntity) object, cache);
        } else if (clazz.equals(ExtraAttributes.class)) {
            return me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insert(realm, (ExtraAttributes) object, cache);
        } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insert(realm, (DispatchItemSubStatusEntity) object, cache);
        } else if (clazz.equals(DispatchGroupEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insert(realm, (DispatchGroupEntity) object, cache);
        } else if (clazz.equals(DispatchEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insert(realm, (DispatchEntity) object, cache);
        } else if (clazz.equals(CustomFieldEntity.class)) {
            return me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insert(realm, (CustomFieldEntity) object, cache);
        } else if (clazz.equals(ContactEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insert(realm, (ContactEntity) object, cache);
        } else if (clazz.equals(ChatMessageEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insert(realm, (ChatMessageEntity) object, cache);
        } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insert(realm, (BulkOperationMilestoneEntity) object, cache);
        } else if (clazz.equals(AddressEntity.class)) {
            return me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insert(realm, (AddressEntity) object, cache);
        } else {
            // The final else covers any class the chain does not list, so the method either
            // returns a proxy result or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on the class of its first element only. That element
     * goes through the single-object insert, and the rest, if any, go through the proxy's iterator
     * overload, which continues from the same iterator. Every element is thus taken to be of the
     * first element's model class, and later elements are handed to that class's proxy without
     * being inspected here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared. The first element is taken from it below, and
        // the bulk call later reads on from wherever it stands.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // The cache is created here, sized to the collection, and given to both proxy calls below,
        // so entries recorded while inserting the first element are present while the rest are
        // inserted. It is dropped when the method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is called, and clazz stays null without
        // ever being read.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
               // Only the first element is inspected. For a list of 500 objects the class is
               // worked out once, and the other 499 never go through instanceof or getClass in
               // this method.
               clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            // The first element is inserted on its own because iterator.next() has already
            // consumed it. Handing only the iterator to the bulk overload would skip it.
            if (clazz.equals(SubStatusGroupId.class)) {
                me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, (SubStatusGroupId) object, cache);
            } else if (clazz.equals(ResponseEmergencyContacts.class)) {
                me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insert(realm, (ResponseEmergencyContacts) object, cache);
            } else if (clazz.equals(UserModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insert(realm, (UserModel) object, cache);
            } else if (clazz.equals(Permissions.class)) {
                me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insert(realm, (Permissions) object, cache);
            } else if (clazz.equals(LoadValidationSettings.class)) {
                me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insert(realm, (LoadValidationSettings) object, cache);
            } else if (clazz.equals(ItemSubStatus.class)) {
                me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insert(realm, (ItemSubStatus) object, cache);
            } else if (clazz.equals(ImagesRoute.class)) {
                me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insert(realm, (ImagesRoute) object, cache);
            } else if (clazz.equals(EvaluationToUpload.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insert(realm, (EvaluationToUpload) object, cache);
            } else if (clazz.equals(EvaluationInstanceModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insert(realm, (EvaluationInstanceModel) object, cache);
            } else if (clazz.equals(EvaluationDefModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insert(realm, (EvaluationDefModel) object, cache);
            } else if (clazz.equals(DispatchNotification.class)) {
                me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insert(realm, (DispatchNotification) object, cache);
            } else if (clazz.equals(CODTransaction.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insert(realm, (CODTransaction) object, cache);
            } else if (clazz.equals(CODSettingsAttributes.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insert(realm, (CODSettingsAttributes) object, cache);
            } else if (clazz.equals(CODSettings.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insert(realm, (CODSettings) object, cache);
            } else if (clazz.equals(CODCollection.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insert(realm, (CODCollection) object, cache);
            } else if (clazz.equals(MigrationStatus.class)) {
                me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insert(realm, (MigrationStatus) object, cache);
            } else if (clazz.equals(WaypointEntity.class)) {
                me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insert(realm, (WaypointEntity) object, cache);
            } else if (clazz.equals(UserEndLocationEntity.class)) {
                me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insert(realm, (UserEndLocationEntity) object, cache);
            } else if (clazz.equals(TruckEntity.class)) {
                me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insert(realm, (TruckEntity) object, cache);
            } else if (clazz.equals(SubStatusEntity.class)) {
                me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insert(realm, (SubStatusEntity) object, cache);
            } else if (clazz.equals(RouteFormDefEntity.class)) {
                me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insert(realm, (RouteFormDefEntity) object, cache);
            } else if (clazz.equals(RouteEntity.class)) {
                me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insert(realm, (RouteEntity) object, cache);
            } else if (clazz.equals(PlaceEntity.class)) {
                me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insert(realm, (PlaceEntity) object, cache);
            } else if (clazz.equals(OperationMileStoneEntity.class)) {
                me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insert(realm, (OperationMileStoneEntity) object, cache);
            } else if (clazz.equals(MileStoneEventEntity.class)) {
                me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insert(realm, (MileStoneEventEntity) object, cache);
            } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
                me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insert(realm, (MileStoneEventCommonEntity) object, cache);
            } else if (clazz.equals(LoadValidationItemEntity.class)) {
                me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insert(realm, (LoadValidationItemEntity) object, cache);
            } else if (clazz.equals(ItemEntity.class)) {
                me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insert(realm, (ItemEntity) object, cache);
            } else if (clazz.equals(GuideEntity.class)) {
                me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insert(realm, (GuideEntity) object, cache);
            } else if (clazz.equals(ExtraAttributes.class)) {
                me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insert(realm, (ExtraAttributes) object, cache);
            } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insert(realm, (DispatchItemSubStatusEntity) object, cache);
            } else if (clazz.equals(DispatchGroupEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insert(realm, (DispatchGroupEntity) object, cache);
            } else if (clazz.equals(DispatchEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insert(realm, (DispatchEntity) object, cache);
            } else if (clazz.equals(CustomFieldEntity.class)) {
                me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insert(realm, (CustomFieldEntity) object, cache);
            } else if (clazz.equals(ContactEntity.class)) {
                me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insert(realm, (ContactEntity) object, cache);
            } else if (clazz.equals(ChatMessageEntity.class)) {
                me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insert(realm, (ChatMessageEntity) object, cache);
            } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
                me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insert(realm, (BulkOperationMilestoneEntity) object, cache);
            } else if (clazz.equals(AddressEntity.class)) {
                me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insert(realm, (AddressEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This test makes a one-element collection stop after the single insert, so the
            // iterator overload is never called with nothing left to read.
            if (iterator.hasNext()) {
                // The class is matched a second time against its own chain. Both chains must list
                // the same classes, or a collection of a class missing from this one would have
                // its first element inserted and then throw.
                if (clazz.equals(SubStatusGroupId.class)) {
                    // The iterator overload receives the realm, the partly consumed iterator and
                    // the shared cache. No count is passed, so how far it reads is up to the
                    // proxy.
                    me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ResponseEmergencyContacts.class)) {
                    me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Permissions.class)) {
                    me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoadValidationSettings.class)) {
                    me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemSubStatus.class)) {
                    me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImagesRoute.class)) {
                    me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EvaluationToUpload.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EvaluationInstanceModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EvaluationDefModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DispatchNotification.class)) {
                    me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CODTransaction.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CODSettingsAttributes.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CODSettings.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CODCollection.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MigrationStatus.class)) {
                    me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WaypointEntity.class)) {
                    me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserEndLocationEntity.class)) {
                    me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TruckEntity.class)) {
                    me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubStatusEntity.class)) {
                    me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RouteFormDefEntity.class)) {
                    me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RouteEntity.class)) {
                    me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PlaceEntity.class)) {
                    me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OperationMileStoneEntity.class)) {
                    me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MileStoneEventEntity.class)) {
                    me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
                    me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoadValidationItemEntity.class)) {
                    me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GuideEntity.class)) {
                    me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExtraAttributes.class)) {
                    me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DispatchGroupEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DispatchEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CustomFieldEntity.class)) {
                    me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChatMessageEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
                    me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddressEntity.class)) {
                    me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it calls each proxy's insertOrUpdate and
     * returns that call's long result. Choosing between adding a row and replacing one happens in
     * the proxy, not here.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<RealmModel>) obj.getClass().getSuperclass()
                : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(SubStatusGroupId.class)) {
            return me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, (SubStatusGroupId) obj, cache);
        } else if (clazz.equals(ResponseEmergencyContacts.class)) {
            return me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insertOrUpdate(realm, (ResponseEmergencyContacts) obj, cache);
        } else if (clazz.equals(UserModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insertOrUpdate(realm, (UserModel) obj, cache);
        } else if (clazz.equals(Permissions.class)) {
            return me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insertOrUpdate(realm, (Permissions) obj, cache);
        } else if (clazz.equals(LoadValidationSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insertOrUpdate(realm, (LoadValidationSettings) obj, cache);
        } else if (clazz.equals(ItemSubStatus.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insertOrUpdate(realm, (ItemSubStatus) obj, cache);
        } else if (clazz.equals(ImagesRoute.class)) {
            return me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insertOrUpdate(realm, (ImagesRoute) obj, cache);
        } else if (clazz.equals(EvaluationToUpload.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insertOrUpdate(realm, (EvaluationToUpload) obj, cache);
        } else if (clazz.equals(EvaluationInstanceModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insertOrUpdate(realm, (EvaluationInstanceModel) obj, cache);
        } else if (clazz.equals(EvaluationDefModel.class)) {
            return me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insertOrUpdate(realm, (EvaluationDefModel) obj, cache);
        } else if (clazz.equals(DispatchNotification.class)) {
            return me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insertOrUpdate(realm, (DispatchNotification) obj, cache);
        } else if (clazz.equals(CODTransaction.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insertOrUpdate(realm, (CODTransaction) obj, cache);
        } else if (clazz.equals(CODSettingsAttributes.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insertOrUpdate(realm, (CODSettingsAttributes) obj, cache);
        } else if (clazz.equals(CODSettings.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insertOrUpdate(realm, (CODSettings) obj, cache);
        } else if (clazz.equals(CODCollection.class)) {
            return me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insertOrUpdate(realm, (CODCollection) obj, cache);
        } else if (clazz.equals(MigrationStatus.class)) {
            // hasPrimaryKeyImpl reports false for MigrationStatus, unlike the other 37 classes.
            // Its insertOrUpdate is still reached through this same branch, and the proxy decides
            // what that means for it.
            return me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insertOrUpdate(realm, (MigrationStatus) obj, cache);
        } else if (clazz.equals(WaypointEntity.class)) {
            return me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, (WaypointEntity) obj, cache);
        } else if (clazz.equals(UserEndLocationEntity.class)) {
            return me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insertOrUpdate(realm, (UserEndLocationEntity) obj, cache);
        } else if (clazz.equals(TruckEntity.class)) {
            return me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, (TruckEntity) obj, cache);
        } else if (clazz.equals(SubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insertOrUpdate(realm, (SubStatusEntity) obj, cache);
        } else if (clazz.equals(RouteFormDefEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insertOrUpdate(realm, (RouteFormDefEntity) obj, cache);
        } else if (clazz.equals(RouteEntity.class)) {
            return me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, (RouteEntity) obj, cache);
        } else if (clazz.equals(PlaceEntity.class)) {
            return me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insertOrUpdate(realm, (PlaceEntity) obj, cache);
        } else if (clazz.equals(OperationMileStoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, (OperationMileStoneEntity) obj, cache);
        } else if (clazz.equals(MileStoneEventEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insertOrUpdate(realm, (MileStoneEventEntity) obj, cache);
        } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insertOrUpdate(realm, (MileStoneEventCommonEntity) obj, cache);
        } else if (clazz.equals(LoadValidationItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insertOrUpdate(realm, (LoadValidationItemEntity) obj, cache);
        } else if (clazz.equals(ItemEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insertOrUpdate(realm, (ItemEntity) obj, cache);
        } else if (clazz.equals(GuideEntity.class)) {
            return me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insertOrUpdate(realm, (GuideEntity) obj, cache);
        } else if (clazz.equals(ExtraAttributes.class)) {
            return me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insertOrUpdate(realm, (ExtraAttributes) obj, cache);
        } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insertOrUpdate(realm, (DispatchItemSubStatusEntity) obj, cache);
        } else if (clazz.equals(DispatchGroupEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, (DispatchGroupEntity) obj, cache);
        } else if (clazz.equals(DispatchEntity.class)) {
            return me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, (DispatchEntity) obj, cache);
        } else if (clazz.equals(CustomFieldEntity.class)) {
            return me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, (CustomFieldEntity) obj, cache);
        } else if (clazz.equals(ContactEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insertOrUpdate(realm, (ContactEntity) obj, cache);
        } else if (clazz.equals(ChatMessageEntity.class)) {
            return me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insertOrUpdate(realm, (ChatMessageEntity) obj, cache);
        } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insertOrUpdate(realm, (BulkOperationMilestoneEntity) obj, cache);
        } else if (clazz.equals(AddressEntity.class)) {
            return me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insertOrUpdate(realm, (AddressEntity) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert step for step, with insertOrUpdate in place of insert: the
     * first element alone, the rest through the iterator, one shared cache, routing by the first
     * element's class, and nothing done for an empty collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // Sized to objects.size(). For a 10-element list that asks for capacity 10, which rounds
        // up to 16 buckets holding 12 entries before the map grows. Any entries beyond that only
        // trigger a resize.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
               clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            // If insertOrUpdate on the first element throws, the exception propagates before the
            // iterator overload runs, so none of the remaining elements is processed.
            if (clazz.equals(SubStatusGroupId.class)) {
                me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, (SubStatusGroupId) object, cache);
            } else if (clazz.equals(ResponseEmergencyContacts.class)) {
                me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insertOrUpdate(realm, (ResponseEmergencyContacts) object, cache);
            } else if (clazz.equals(UserModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insertOrUpdate(realm, (UserModel) object, cache);
            } else if (clazz.equals(Permissions.class)) {
                me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insertOrUpdate(realm, (Permissions) object, cache);
            } else if (clazz.equals(LoadValidationSettings.class)) {
                me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insertOrUpdate(realm, (LoadValidationSettings) object, cache);
            } else if (clazz.equals(ItemSubStatus.class)) {
                me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insertOrUpdate(realm, (ItemSubStatus) object, cache);
            } else if (clazz.equals(ImagesRoute.class)) {
                me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insertOrUpdate(realm, (ImagesRoute) object, cache);
            } else if (clazz.equals(EvaluationToUpload.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insertOrUpdate(realm, (EvaluationToUpload) object, cache);
            } else if (clazz.equals(EvaluationInstanceModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insertOrUpdate(realm, (EvaluationInstanceModel) object, cache);
            } else if (clazz.equals(EvaluationDefModel.class)) {
                me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insertOrUpdate(realm, (EvaluationDefModel) object, cache);
            } else if (clazz.equals(DispatchNotification.class)) {
                me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insertOrUpdate(realm, (DispatchNotification) object, cache);
            } else if (clazz.equals(CODTransaction.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insertOrUpdate(realm, (CODTransaction) object, cache);
            } else if (clazz.equals(CODSettingsAttributes.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insertOrUpdate(realm, (CODSettingsAttributes) object, cache);
            } else if (clazz.equals(CODSettings.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insertOrUpdate(realm, (CODSettings) object, cache);
            } else if (clazz.equals(CODCollection.class)) {
                me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insertOrUpdate(realm, (CODCollection) object, cache);
            } else if (clazz.equals(MigrationStatus.class)) {
                me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insertOrUpdate(realm, (MigrationStatus) object, cache);
            } else if (clazz.equals(WaypointEntity.class)) {
                me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, (WaypointEntity) object, cache);
            } else if (clazz.equals(UserEndLocationEntity.class)) {
                me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insertOrUpdate(realm, (UserEndLocationEntity) object, cache);
            } else if (clazz.equals(TruckEntity.class)) {
                me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, (TruckEntity) object, cache);
            } else if (clazz.equals(SubStatusEntity.class)) {
                me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insertOrUpdate(realm, (SubStatusEntity) object, cache);
            } else if (clazz.equals(RouteFormDefEntity.class)) {
                me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insertOrUpdate(realm, (RouteFormDefEntity) object, cache);
            } else if (clazz.equals(RouteEntity.class)) {
                me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, (RouteEntity) object, cache);
            } else if (clazz.equals(PlaceEntity.class)) {
                me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insertOrUpdate(realm, (PlaceEntity) object, cache);
            } else if (clazz.equals(OperationMileStoneEntity.class)) {
                me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, (OperationMileStoneEntity) object, cache);
            } else if (clazz.equals(MileStoneEventEntity.class)) {
                me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insertOrUpdate(realm, (MileStoneEventEntity) object, cache);
            } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
                me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insertOrUpdate(realm, (MileStoneEventCommonEntity) object, cache);
            } else if (clazz.equals(LoadValidationItemEntity.class)) {
                me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insertOrUpdate(realm, (LoadValidationItemEntity) object, cache);
            } else if (clazz.equals(ItemEntity.class)) {
                me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insertOrUpdate(realm, (ItemEntity) object, cache);
            } else if (clazz.equals(GuideEntity.class)) {
                me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insertOrUpdate(realm, (GuideEntity) object, cache);
            } else if (clazz.equals(ExtraAttributes.class)) {
                me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insertOrUpdate(realm, (ExtraAttributes) object, cache);
            } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insertOrUpdate(realm, (DispatchItemSubStatusEntity) object, cache);
            } else if (clazz.equals(DispatchGroupEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, (DispatchGroupEntity) object, cache);
            } else if (clazz.equals(DispatchEntity.class)) {
                me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, (DispatchEntity) object, cache);
            } else if (clazz.equals(CustomFieldEntity.class)) {
                me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, (CustomFieldEntity) object, cache);
            } else if (clazz.equals(ContactEntity.class)) {
                me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insertOrUpdate(realm, (ContactEntity) object, cache);
            } else if (clazz.equals(ChatMessageEntity.class)) {
                me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insertOrUpdate(realm, (ChatMessageEntity) object, cache);
            } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
                me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insertOrUpdate(realm, (BulkOperationMilestoneEntity) object, cache);
            } else if (clazz.equals(AddressEntity.class)) {
                me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insertOrUpdate(realm, (AddressEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With two elements, the first is handled by the call above and the second by the
            // iterator overload below, which receives an iterator positioned just before it.
            if (iterator.hasNext()) {
                if (clazz.equals(SubStatusGroupId.class)) {
                    me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ResponseEmergencyContacts.class)) {
                    me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Permissions.class)) {
                    me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoadValidationSettings.class)) {
                    me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemSubStatus.class)) {
                    me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ImagesRoute.class)) {
                    me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EvaluationToUpload.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EvaluationInstanceModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EvaluationDefModel.class)) {
                    me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DispatchNotification.class)) {
                    me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CODTransaction.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CODSettingsAttributes.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CODSettings.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CODCollection.class)) {
                    me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MigrationStatus.class)) {
                    me_elnetix_beetrack2_models_MigrationStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WaypointEntity.class)) {
                    me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserEndLocationEntity.class)) {
                    me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TruckEntity.class)) {
                    me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubStatusEntity.class)) {
                    me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RouteFormDefEntity.class)) {
                    me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RouteEntity.class)) {
                    me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PlaceEntity.class)) {
                    me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OperationMileStoneEntity.class)) {
                    me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MileStoneEventEntity.class)) {
                    me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MileStoneEventCommonEntity.class)) {
                    me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoadValidationItemEntity.class)) {
                    me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GuideEntity.class)) {
                    me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ExtraAttributes.class)) {
                    me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DispatchItemSubStatusEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DispatchGroupEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DispatchEntity.class)) {
                    me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CustomFieldEntity.class)) {
                    me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContactEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChatMessageEntity.class)) {
                    me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BulkOperationMilestoneEntity.class)) {
                    me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AddressEntity.class)) {
                    me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object from an already parsed JSONObject by calling the matched
     * proxy's createOrUpdateUsingJsonObject with the realm, the JSON and the update flag. Any
     * JSONException from the proxy is declared here and passed on uncaught.
     */
    @Override
    @SuppressWarnings({"cast", "unused"})
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here, unlike copyOrUpdate and insert, the class is an explicit argument, so checkClass
        // can vet it before any JSON is handed to a proxy.
        checkClass(clazz);

        if (clazz.equals(SubStatusGroupId.class)) {
            // The update flag is forwarded unchanged. What each value does with a matching
            // existing object is decided in the proxy, not in this method.
            return clazz.cast(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(UserModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Permissions.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ImagesRoute.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DispatchNotification.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CODTransaction.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CODSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CODCollection.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(MigrationStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_MigrationStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(WaypointEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(TruckEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(RouteEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(PlaceEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(GuideEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DispatchEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ContactEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // An unlisted class reaches this throw without any JSON being read, because no proxy was
        // called.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates one object by reading from an android.util.JsonReader. A JsonReader only moves
     * forward, so the proxy reads from wherever the caller left it and leaves it wherever its
     * reading stops. An IOException from the reader passes through uncaught. Unlike
     * createOrUpdateUsingJsonObject, no update flag is taken.
     */
    @Override
    @SuppressWarnings({"cast", "unused"})
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is touched, so a rejected class fails without
        // consuming any JSON tokens.
        checkClass(clazz);

        if (clazz.equals(SubStatusGroupId.class)) {
            // The reader is handed over as is. The mediator reads no tokens itself, so all parsing
            // happens in the proxy.
            return clazz.cast(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(UserModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(Permissions.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ImagesRoute.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DispatchNotification.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(CODTransaction.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(CODSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(CODCollection.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(MigrationStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_MigrationStatusRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(WaypointEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TruckEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(RouteEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(PlaceEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(GuideEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DispatchEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ContactEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Produces an unmanaged copy of realmObject, down to maxDepth, by calling the matched proxy's
     * createDetachedCopy with a starting depth of 0 and the caller's cache. Unlike the other
     * instance-based methods, the class always comes from getSuperclass with no RealmObjectProxy
     * test, so realmObject is expected to be a proxy instance.
     */
    @Override
    @SuppressWarnings({"cast", "unused"})
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each branch casts realmObject to the model type that the proxy's parameter requires.
        // Because the instance is a proxy subclass of that model, the cast succeeds for the branch
        // that matched.
        if (clazz.equals(SubStatusGroupId.class)) {
            // The literal 0 is the starting depth for the root object. How depth is compared with
            // maxDepth as references are followed is decided inside each proxy.
            return clazz.cast(me_elnetix_beetrack2_models_SubStatusGroupIdRealmProxy.createDetachedCopy((SubStatusGroupId) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_ResponseEmergencyContactsRealmProxy.createDetachedCopy((ResponseEmergencyContacts) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(UserModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_UserModelRealmProxy.createDetachedCopy((UserModel) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(Permissions.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_PermissionsRealmProxy.createDetachedCopy((Permissions) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_LoadValidationSettingsRealmProxy.createDetachedCopy((LoadValidationSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ItemSubStatusRealmProxy.createDetachedCopy((ItemSubStatus) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ImagesRoute.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_ImagesRouteRealmProxy.createDetachedCopy((ImagesRoute) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationToUploadRealmProxy.createDetachedCopy((EvaluationToUpload) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationInstanceModelRealmProxy.createDetachedCopy((EvaluationInstanceModel) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_EvaluationDefModelRealmProxy.createDetachedCopy((EvaluationDefModel) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(DispatchNotification.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_DispatchNotificationRealmProxy.createDetachedCopy((DispatchNotification) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CODTransaction.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODTransactionRealmProxy.createDetachedCopy((CODTransaction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsAttributesRealmProxy.createDetachedCopy((CODSettingsAttributes) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CODSettings.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODSettingsRealmProxy.createDetachedCopy((CODSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CODCollection.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_RealmModels_CODCollectionRealmProxy.createDetachedCopy((CODCollection) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(MigrationStatus.class)) {
            return clazz.cast(me_elnetix_beetrack2_models_MigrationStatusRealmProxy.createDetachedCopy((MigrationStatus) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(WaypointEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_WaypointEntityRealmProxy.createDetachedCopy((WaypointEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_UserEndLocationEntityRealmProxy.createDetachedCopy((UserEndLocationEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(TruckEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_TruckEntityRealmProxy.createDetachedCopy((TruckEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_SubStatusEntityRealmProxy.createDetachedCopy((SubStatusEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteFormDefEntityRealmProxy.createDetachedCopy((RouteFormDefEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(RouteEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_RouteEntityRealmProxy.createDetachedCopy((RouteEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(PlaceEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxy.createDetachedCopy((PlaceEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxy.createDetachedCopy((OperationMileStoneEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxy.createDetachedCopy((MileStoneEventEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_MileStoneEventCommonEntityRealmProxy.createDetachedCopy((MileStoneEventCommonEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_LoadValidationItemEntityRealmProxy.createDetachedCopy((LoadValidationItemEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ItemEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ItemEntityRealmProxy.createDetachedCopy((ItemEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(GuideEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_GuideEntityRealmProxy.createDetachedCopy((GuideEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ExtraAttributesRealmProxy.createDetachedCopy((ExtraAttributes) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchItemSubStatusEntityRealmProxy.createDetachedCopy((DispatchItemSubStatusEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchGroupEntityRealmProxy.createDetachedCopy((DispatchGroupEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(DispatchEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_DispatchEntityRealmProxy.createDetachedCopy((DispatchEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_CustomFieldEntityRealmProxy.createDetachedCopy((CustomFieldEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ContactEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ContactEntityRealmProxy.createDetachedCopy((ContactEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxy.createDetachedCopy((ChatMessageEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxy.createDetachedCopy((BulkOperationMilestoneEntity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AddressEntity.class)) {
            return clazz.cast(me_elnetix_beetrack2_data_entity_AddressEntityRealmProxy.createDetachedCopy((AddressEntity) realmObject, 0, maxDepth, cache));
        }
        // Reached whenever the superclass of realmObject is not one of the 38 listed classes,
        // which includes any object that is not a proxy of a listed model.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Answers false for each of the 38 listed classes and throws for any other class rather than
     * defaulting to false. Like copyOrUpdate, it skips checkClass. Because every known answer is
     * false, updateEmbeddedObject below throws for every class.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Exact equality again applies, so a subclass of a listed model is not answered false
        // here. It throws like an unknown class.
        if (clazz.equals(SubStatusGroupId.class)) {
            return false;
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            return false;
        }
        if (clazz.equals(UserModel.class)) {
            return false;
        }
        if (clazz.equals(Permissions.class)) {
            return false;
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            return false;
        }
        if (clazz.equals(ItemSubStatus.class)) {
            return false;
        }
        if (clazz.equals(ImagesRoute.class)) {
            return false;
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            return false;
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            return false;
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            return false;
        }
        if (clazz.equals(DispatchNotification.class)) {
            return false;
        }
        if (clazz.equals(CODTransaction.class)) {
            return false;
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            return false;
        }
        if (clazz.equals(CODSettings.class)) {
            return false;
        }
        if (clazz.equals(CODCollection.class)) {
            return false;
        }
        if (clazz.equals(MigrationStatus.class)) {
            return false;
        }
        if (clazz.equals(WaypointEntity.class)) {
            return false;
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            return false;
        }
        if (clazz.equals(TruckEntity.class)) {
            return false;
        }
        if (clazz.equals(SubStatusEntity.class)) {
            return false;
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            return false;
        }
        if (clazz.equals(RouteEntity.class)) {
            return false;
        }
        if (clazz.equals(PlaceEntity.class)) {
            return false;
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            return false;
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            return false;
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            return false;
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            return false;
        }
        if (clazz.equals(ItemEntity.class)) {
            return false;
        }
        if (clazz.equals(GuideEntity.class)) {
            return false;
        }
        if (clazz.equals(ExtraAttributes.class)) {
            return false;
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            return false;
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            return false;
        }
        if (clazz.equals(DispatchEntity.class)) {
            return false;
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            return false;
        }
        if (clazz.equals(ContactEntity.class)) {
            return false;
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            return false;
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            return false;
        }
        if (clazz.equals(AddressEntity.class)) {
            return false;
        }
        // Reached only for classes outside the list. Since all known classes return false above,
        // isEmbedded never returns true.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Routes on the managed target's class and, for each of the 38 classes, throws the
     * not-embedded exception built from that class's fully qualified name. A class outside the
     * list gets the missing-proxy exception instead, so this method never completes normally.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // managedTarget has to be a proxy instance for its superclass to be the model class. A
        // null target throws NullPointerException at getClass before any branch runs.
        Class<?> clazz = managedTarget.getClass().getSuperclass();

        if (clazz.equals(SubStatusGroupId.class)) {
            // The fully qualified name is a string literal, so it does not follow the class if the
            // class is moved or renamed and has to be edited by hand.
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.SubStatusGroupId");
        }
        if (clazz.equals(ResponseEmergencyContacts.class)) {
            // This message uses the Java fully qualified name of ResponseEmergencyContacts, not
            // the stored name EmergencyContacts returned by getSimpleClassNameImpl.
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.ResponseEmergencyContacts");
        }
        if (clazz.equals(UserModel.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.UserModel");
        }
        if (clazz.equals(Permissions.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.Permissions");
        }
        if (clazz.equals(LoadValidationSettings.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings");
        }
        if (clazz.equals(ItemSubStatus.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.ItemSubStatus");
        }
        if (clazz.equals(ImagesRoute.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.ImagesRoute");
        }
        if (clazz.equals(EvaluationToUpload.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.EvaluationToUpload");
        }
        if (clazz.equals(EvaluationInstanceModel.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel");
        }
        if (clazz.equals(EvaluationDefModel.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.EvaluationDefModel");
        }
        if (clazz.equals(DispatchNotification.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.DispatchNotification");
        }
        if (clazz.equals(CODTransaction.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.CODTransaction");
        }
        if (clazz.equals(CODSettingsAttributes.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes");
        }
        if (clazz.equals(CODSettings.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.CODSettings");
        }
        if (clazz.equals(CODCollection.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.RealmModels.CODCollection");
        }
        if (clazz.equals(MigrationStatus.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.models.MigrationStatus");
        }
        if (clazz.equals(WaypointEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.WaypointEntity");
        }
        if (clazz.equals(UserEndLocationEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.UserEndLocationEntity");
        }
        if (clazz.equals(TruckEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.TruckEntity");
        }
        if (clazz.equals(SubStatusEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.SubStatusEntity");
        }
        if (clazz.equals(RouteFormDefEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.RouteFormDefEntity");
        }
        if (clazz.equals(RouteEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.RouteEntity");
        }
        if (clazz.equals(PlaceEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.PlaceEntity");
        }
        if (clazz.equals(OperationMileStoneEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.OperationMileStoneEntity");
        }
        if (clazz.equals(MileStoneEventEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.MileStoneEventEntity");
        }
        if (clazz.equals(MileStoneEventCommonEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity");
        }
        if (clazz.equals(LoadValidationItemEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.LoadValidationItemEntity");
        }
        if (clazz.equals(ItemEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.ItemEntity");
        }
        if (clazz.equals(GuideEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.GuideEntity");
        }
        if (clazz.equals(ExtraAttributes.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.ExtraAttributes");
        }
        if (clazz.equals(DispatchItemSubStatusEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity");
        }
        if (clazz.equals(DispatchGroupEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.DispatchGroupEntity");
        }
        if (clazz.equals(DispatchEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.DispatchEntity");
        }
        if (clazz.equals(CustomFieldEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.CustomFieldEntity");
        }
        if (clazz.equals(ContactEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.ContactEntity");
        }
        if (clazz.equals(ChatMessageEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.ChatMessageEntity");
        }
        if (clazz.equals(BulkOperationMilestoneEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity");
        }
        if (clazz.equals(AddressEntity.class)) {
            throw getNotEmbeddedClassException("me.elnetix.beetrack2.data.entity.AddressEntity");
        }
        // Reached only for a class absent from the chain. A listed class has already thrown above,
        // so every path through this void method ends in an exception.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns a constant true with no per-class logic, and nothing in this class reads the value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
