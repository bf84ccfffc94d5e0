/*
 * Stores and reads evaluation definitions, evaluation instances, evaluations queued for upload and
 * route form definitions in the Realm database, and deletes them in bulk. Every read and save
 * method opens its own Realm from the shared configuration helper, runs one query or transaction,
 * and closes it. The delete methods instead take a Realm owned by the caller and leave it open.
 * Reads copy the needed string out before closing, because a managed object can't be read once its
 * Realm is closed. The only state is a logging tag, so calls can come in any order.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

import timber.log.Timber;

public class RealmApi {

    /**
     * Used as the Timber tag for the debug logs in the delete methods.
     */
    private static final String TAG = RealmApi.class.getSimpleName();

    public RealmApi() {
    }

    /**
     * Upserts one definition row with the given id inside a write transaction. executeTransaction
     * commits when the body succeeds; if the body throws, it cancels the transaction and rethrows.
     */
    public void saveEvaluationDefinition(final long id, final String evaluationDef) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                EvaluationDefModel definitionModel = new EvaluationDefModel();
                definitionModel.setId(id);
                definitionModel.setEvaluationDefinition(evaluationDef);
                realm.copyToRealmOrUpdate(definitionModel);
            }
        });
        realm.close();
    }

    public String getEvaluationStringFromRealm(long evaluationId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        String evaluationString = null;

        // findFirst returns null when no row has this id, and the check below covers that case.
        EvaluationDefModel definitionModel = realm.where(EvaluationDefModel.class).equalTo("id", evaluationId).findFirst();
        // A missing row, a null definition and an empty definition all give null, so callers get
        // either a non-empty string or null; a stored "" returns null.
        if(definitionModel != null && definitionModel.getEvaluationDefinition() != null
                && definitionModel.getEvaluationDefinition().length() > 0) {
            evaluationString = definitionModel.getEvaluationDefinition();
        }
        // The string was copied out above, so closing here is safe for the caller's use of it.
        realm.close();
        return evaluationString;
    }

    public String getRouteFormStringFromRealm(long accountId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        String routeFormString = null;

        RouteFormDefEntity routeFormDef = realm.where(RouteFormDefEntity.class).equalTo("accountId", accountId).findFirst();
        if(routeFormDef != null && routeFormDef.getRouteFormDefinition() != null
                && routeFormDef.getRouteFormDefinition().length() > 0) {
            routeFormString = routeFormDef.getRouteFormDefinition();
        }
        realm.close();
        return routeFormString;
    }

    /**
     * Uses the same non-empty test as getEvaluationStringFromRealm, so for a given id this is true
     * exactly when that method returns a non-null string.
     */
    public boolean evaluationExistsOnRealm(long evaluationId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EvaluationDefModel definitionModel = realm.where(EvaluationDefModel.class).equalTo("id", evaluationId).findFirst();
        if(definitionModel != null && definitionModel.getEvaluationDefinition() != null
                && definitionModel.getEvaluationDefinition().length() > 0) {
            realm.close();
            return true;
        }
        realm.close();
        return false;
    }

    public String getEvaluationInstanceFromRealm(String fileName) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        String instance = null;
        EvaluationInstanceModel instanceModel = realm.where(EvaluationInstanceModel.class)
                .equalTo("filename", fileName)
                .findFirst();
        // Unlike the definition getters, an empty stored instance is returned as it is and is not
        // turned into null.
        if(instanceModel != null) {
            instance = instanceModel.getEvaluationInstance();
        }

        realm.close();
        return instance;
    }

    //Save evaluation instance keyed only by file name
    public void saveEvaluationInstance(final String fileName, final String evaluation) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate writes every field of this fresh model, so an existing row
                // that the upsert matches gets the new model's default routeId in place of its old
                // one.
                EvaluationInstanceModel model = new EvaluationInstanceModel();
                model.setFilename(fileName);
                model.setEvaluationInstance(evaluation);
                realm.copyToRealmOrUpdate(model);
            }
        });
        realm.close();
    }

    //Save evaluation instance for route with route Id
    public void saveEvaluationInstance(final long routeId, final String fileName, final String evaluation) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                EvaluationInstanceModel model = new EvaluationInstanceModel();
                model.setFilename(fileName);
                model.setEvaluationInstance(evaluation);
                // Setting the route id is the only difference from the two-argument overload.
                model.setRouteId(routeId);
                realm.copyToRealmOrUpdate(model);
            }
        });
        realm.close();
    }

    public void saveRouteFormInstance(final long orderId, final String fileName, final String evaluation) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // Only this save catches failures: an exception from the transaction is printed and
        // swallowed, and finally closes the Realm on both paths.
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    EvaluationInstanceModel model = new EvaluationInstanceModel();
                    model.setFilename(fileName);
                    model.setEvaluationInstance(evaluation);
                    // The order id goes into the routeId field of an instance model, so
                    // deleteEvaluationByRouteId with that id removes this row.
                    model.setRouteId(orderId);
                    realm.copyToRealmOrUpdate(model);
                }
            });
        } catch (Exception exception){
            exception.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public void saveEvaluationToUpload(final long orderId, final String fileName, final String evaluation) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Queued uploads live in their own EvaluationToUpload table, apart from the
                // EvaluationInstanceModel rows, and getEvaluationToUpload reads them back by file
                // name.
                EvaluationToUpload model = new EvaluationToUpload();
                model.setFilename(fileName);
                model.setEvaluationToUpload(evaluation);
                model.setRouteId(orderId);
                realm.copyToRealmOrUpdate(model);
            }
        });
        realm.close();
    }

    public String getEvaluationToUpload(String fileName) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        String evaluationToUpload;
        EvaluationToUpload model = realm.where(EvaluationToUpload.class).equalTo("filename", fileName).findFirst();
        // Null comes back both when no row matches and when the matching row stores a null upload.
        if(model != null) {
            evaluationToUpload = model.getEvaluationToUpload();
        } else {
            realm.close();
            return null;
        }
        realm.close();
        return evaluationToUpload;
    }

    /**
     * The caller owns the Realm and must close it. The Realm must not already be in a transaction,
     * because executeTransaction rejects nested transactions. The class must have a "filename"
     * field, or the query throws.
     */
    public <E extends RealmModel> void deleteEvaluationInstance(String fileName, Class<E> realmObjectClass, Realm realm) {
        Timber.tag(TAG).d("Deleting evaluation from class : " + realmObjectClass.getSimpleName());
        final RealmResults<E> evaluations = realm
                .where(realmObjectClass).equalTo("filename", fileName).findAll();
        Timber.tag(TAG).d("Results from query : " + evaluations.size());

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Deletes every row that matches the file name, not just the first.
                evaluations.deleteAllFromRealm();
            }
        });
    }

    /**
     * Works like deleteEvaluationInstance but matches on a "routeId" field, so one call removes
     * all rows of the given class for that route.
     */
    public <E extends RealmModel> void deleteEvaluationByRouteId(long routeId, Class<E> realmObjectClass, Realm realm) {
        Timber.tag(TAG).d("Deleting evaluation from class : " + realmObjectClass.getSimpleName());
        final RealmResults<E> evaluations = realm
                .where(realmObjectClass).equalTo("routeId", routeId).findAll();
        Timber.tag(TAG).d("Results from query : " + evaluations.size());

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                evaluations.deleteAllFromRealm();
            }
        });
    }


    /**
     * Clears the three milestone tables in one transaction, so they are emptied together, or none
     * of them is if one delete throws. The error is only printed, and the caller's Realm stays
     * open.
     */
    public void deleteAllOperationMileStoneEvents(Realm realm) {

        try {
            realm.executeTransaction(r -> {
                r.where(MileStoneEventEntity.class).findAll().deleteAllFromRealm();
                r.where(MileStoneEventCommonEntity.class).findAll().deleteAllFromRealm();
                r.where(OperationMileStoneEntity.class).findAll().deleteAllFromRealm();
            });
        }catch(Exception e){e.printStackTrace();}

    }

    /**
     * Removes the route form definitions of every account, not of one account only. Failures are
     * printed and swallowed.
     */
    public void deleteAllRouteForms(Realm realm) {
        try {
            realm.executeTransaction(realm1 -> realm1.where(RouteFormDefEntity.class).findAll().deleteAllFromRealm());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
