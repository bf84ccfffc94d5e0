/*
 * Copies each signed-in account's configuration from the server into the local Realm database and
 * reports progress through EventBus status events. The caller drives it in three steps:
 * onPreExecute posts the starting status, doInBackground loops over the user models and runs one
 * sync per data set, and onPostExecute turns the combined boolean into an ok or failed status.
 * Some syncs block the calling thread on a Retrofit execute or a NetworkManager synchronous
 * request. Others subscribe to Rx streams on the io scheduler and write to Realm later, possibly
 * after doInBackground has already returned. Where this code opens a Realm instance itself, it
 * closes it in a finally block, so no instance outlives the single operation that opened it.
 */
package me.elnetix.beetrack2.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.dao.ItemSubStatusDao;
import me.elnetix.beetrack2.data.dao.LoadValidationSettingsDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventDao;
import me.elnetix.beetrack2.data.dao.OperationalMileStoneDao;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.dao.ResponseEmergencyContactsDao;
import me.elnetix.beetrack2.data.dao.RouteFormsDefDao;
import me.elnetix.beetrack2.data.dao.SubStatusDao;
import me.elnetix.beetrack2.data.dao.TruckDao;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.events.ChangeAvailabilityRequest;
import me.elnetix.beetrack2.events.SyncAccountStatusEvent;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.GetTruckEntityResponse;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationResponse;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationResponseData;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationResponseForm;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;
import me.elnetix.beetrack2.models.RealmModels.RealmApi;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;
import me.elnetix.beetrack2.models.ResponseItemSubStatus;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.NetworkManager;
import me.elnetix.beetrack2.paginators.PlaceEntityPaginator;
import me.elnetix.beetrack2.paginators.SubStatusEntityPaginator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Injection happens in the constructor, so mGeneralDataService is ready before any sync method can
 * run; the list of accounts is fixed for the life of the instance.
 */
public class SyncAccountDataTask {

    private static final String TAG = "SyncAccountDataTask";

    /**
     * Used for the network check and to build each NetworkManager; a null value makes
     * doInBackground return false before any request is made.
     */
    private final Context mApplicationContext;
    /**
     * Accounts to sync. Each account's unique hash identifies it in every request, and a null or
     * empty list makes doInBackground fail at once.
     */
    private final List<UserModel> mUserModels;
    private ProgressDialog mProgressDialog;

    /**
     * Device label sent with the user-data request, built once at class load as the manufacturer,
     * a spaced hyphen, then the model.
     */
    public static final String DEVICE = Build.MANUFACTURER + " - " + Build.MODEL;
    /**
     * Android release string of the device, sent as the OS value with the user-data request.
     */
    public static final String OS = Build.VERSION.RELEASE;

    /**
     * Stays null until the inject call in the constructor fills it; every Retrofit-based sync
     * reads it.
     */
    @Inject
    GeneralDataService mGeneralDataService;

    public SyncAccountDataTask(Context applicationContext , List<UserModel> userModels) {
        mApplicationContext = applicationContext;
        mUserModels = userModels;
        // Must run before any sync method, since they all dereference mGeneralDataService.
        injectRetrofit();
    }

    private void injectRetrofit() {
        BeetrackApplication.getAppComponent().inject(this);
    }

    /**
     * Builds a spinner dialog with no progress value that the user cannot dismiss by the back key
     * or by touching outside it.
     */
    private void initProgressDialog(Context context) {
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressDialog.setIndeterminate(true);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.mProgressDialog.setMessage("Descargando Información de la Cuenta");
    }

    /**
     * Only posts the starting status; it prepares nothing that the later steps depend on.
     */
    public void onPreExecute() {
        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_init));
    }

    /**
     * Runs every sync for each account in list order and returns true only when all twelve flags
     * end up true. The varargs parameter is ignored.
     */
    public Boolean doInBackground(Void... voidUnused) {

        // One flag per sync, combined at the end. The notification and alert syncs have no flag
        // and never affect the result.
        boolean placesSynced, otherStaticsSynced, userDataSynced, evaluationSynced,
                subStatusesSynced, codSettingsSynced, operationPreListSynced, truckSynced, routeFormsSynced,
                itemSubStatusSynced,controlMPasRequest, loadValidationSettings;
        // All flags start false. If the network is unavailable the loop is skipped and the method
        // returns false; for example, an offline device with two accounts posts the in-progress
        // status and returns false without a single request.
        placesSynced = otherStaticsSynced = userDataSynced = evaluationSynced =
                subStatusesSynced = codSettingsSynced = operationPreListSynced = truckSynced =
                  routeFormsSynced = itemSubStatusSynced =  controlMPasRequest = loadValidationSettings =  false;

        // Rejected input returns before the in-progress status is posted, so listeners only ever
        // see the init status for such a run.
        if (mApplicationContext == null || mUserModels == null || mUserModels.isEmpty()) {
            Timber.tag(TAG).d("cannot perform task with a null context or token ");
            return false;
        }

        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_in_progress));
        Timber.tag(TAG).d("Updating Account Data");



        if(BeetrackApplication.isNetworkAvailable(mApplicationContext)) {
            // The flags are reassigned on each pass, so the final result reflects only the last
            // account processed. A failure for an earlier account is overwritten by a later
            // success.
            for(UserModel userModel: mUserModels) {
                Timber.tag(TAG).d("user hash : %s", userModel.getUniqueHash());
                // Built before the hash check below and used only by the synchronous JSON
                // requests: other statics, evaluation, notifications and alerts.
                NetworkManager mNetworkManager = new NetworkManager(mApplicationContext, userModel.getUniqueHash());

                // An account with an empty hash ends the whole run with false, so accounts after
                // it in the list are not synced at all.
                if(!TextUtils.isEmpty(userModel.getUniqueHash())) {
                    // COD settings, load validation, user data, truck and item sub status block
                    // until their HTTP reply. Route forms, places, sub statuses, milestones and
                    // emergency contacts only start an Rx subscription and return at once.
                    codSettingsSynced = syncCODSettings( userModel);
                    loadValidationSettings = syncLoadValidationSettings( userModel);
                    routeFormsSynced = syncRouteForms(userModel);
                    placesSynced = syncPlaces(userModel.getUniqueHash(), userModel.getAccountId());
                    // Other statics and evaluation are the only syncs here that can report false,
                    // which happens when the expected JSON keys are missing.
                    otherStaticsSynced  = syncOtherStatics(mNetworkManager, userModel.getAccountId());
                    subStatusesSynced = syncSubStatuses(userModel.getUniqueHash(), userModel.getAccountId());
                    evaluationSynced = syncEvaluation(mNetworkManager, userModel.getAccountId());
                    userDataSynced = syncUserData(userModel);
                    truckSynced = syncAssignedTruck(userModel);
                    // Starts with pre events. The pre-event handler then requests post events
                    // itself, so this one call refreshes both types.
                    operationPreListSynced = syncOperationalMileStoneEvents(userModel, MileStoneEventCommonEntity.TYPE_PRE_EVENT);
                    itemSubStatusSynced = syncItemSubStatus(userModel);
                    // Starts with the "emergency_contacts" type. Its handler chains the
                    // "emergency_messages" request afterwards.
                    controlMPasRequest = getEmergencyContacts(userModel, "emergency_contacts");

                    UserModelImp userModelImp = new UserModelImp(userModel);

                    // A null permission skips both optional syncs; neither of them feeds the
                    // returned result.
                    if(userModelImp.getPermission() != null && userModelImp.getPermission().isAutoNotifications()){
                        syncNotificationConstants(mNetworkManager, userModel);
                    }

                    if(userModelImp.getPermission() != null && userModelImp.getPermission().isAlertsEnabled()){
                        syncAlertsConstants(mNetworkManager, userModel);
                    }
                } else {
                    return false;
                }
            }




        }

        // Every sync method other than syncOtherStatics and syncEvaluation returns true on each
        // path that completes normally. The result therefore hinges on those two requests for the
        // last account processed, given the network check passed.
        return placesSynced
                && otherStaticsSynced
                && subStatusesSynced
                && evaluationSynced
                && userDataSynced
                && codSettingsSynced
                && operationPreListSynced
                && truckSynced
                && routeFormsSynced
                && itemSubStatusSynced
                && controlMPasRequest
                && loadValidationSettings;
    }

    /**
     * Posts the same failed status as a false result in onPostExecute, so listeners cannot tell a
     * cancellation from a failed sync.
     */
    public void onCancelled() {
        EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_failed));
    }

    /**
     * The result param depends on the result of {@link #doInBackground(Void...)} fun.
     * @param isAccountUpdated true if the account data was synced.
     */
    public void onPostExecute(final Boolean isAccountUpdated) {
        // Maps the doInBackground result onto the ok or failed status string resource.
        if(isAccountUpdated){
            EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_ok));
        }else {
            EventBus.getDefault().post(new SyncAccountStatusEvent(R.string.sync_status_failed));
        }

    }

    /**
     * Fetches sub statuses through SubStatusEntityPaginator on the io scheduler and mirrors them
     * into Realm for the account. It returns true as soon as the subscription is made, before any
     * data arrives. userHash is used only for logging.
     */
    private boolean syncSubStatuses(final String userHash, final long accountId) {
        SubStatusEntityPaginator subStatusEntityPaginator = new SubStatusEntityPaginator();
        subStatusEntityPaginator.getItems()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<List<SubStatusEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<SubStatusEntity>> response) {
                        Timber.tag(TAG).d("getting Sub Status with Hash %s", userHash);

                        // Declared outside the try so the finally block can close it. It stays
                        // null on the error branch, and the null check covers that case.
                        Realm realm = null;
                        try {
                            // The paginator hands over every page in this one emission, handled
                            // with a Realm instance opened for it and closed in the finally block.
                            if (response != null && response.isSuccessful()) {
                                List<SubStatusEntity> items = response.body();
                                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                                SubStatusDao subStatusDao = new SubStatusDao(realm);

                                // New and updated entries are written first, then entries of this
                                // account missing from the list are removed.
                                subStatusDao.createSubsStatusFromList(items, accountId);
                                subStatusDao.removeSubsStatusThatAreNotInList(items, accountId);
                            } else {
                                // An unsuccessful HTTP status only logs. The stored sub statuses
                                // stay as they were.
                                onErrorGettingSubStatus();
                            }
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are only logged. Nothing is retried, and
                        // doInBackground's result is unaffected.
                        onErrorGettingSubStatus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return true;
    }

    private void onErrorGettingSubStatus() {
        Timber.tag(TAG).d("on Error getting Sub Status with Hash");
    }

    /**
     * Requests the other-statics JSON synchronously and passes its "response" object to
     * ObjectHelper.processOtherStatics for the account. It returns true only when that object was
     * present.
     */
    private boolean syncOtherStatics(final NetworkManager mNetworkManager, final long accountId) {
        Timber.tag(TAG).d("syncOtherStatics: syncing");
        boolean otherStaticsSynced = false;
        String otherStaticsUrl = NetworkManager.getAbsoluteUrl("v2/other_statics");
        // Blocks the calling thread until NetworkManager returns. A null result counts as a failed
        // request.
        JsonObject response = mNetworkManager.makeSyncRequest(com.android.volley.Request.Method.GET,  otherStaticsUrl, null);

        // A reply without the "response" key counts as not synced and stores nothing.
        if(response != null && response.has("response")) {
            JsonObject jsonObjectResponse = response.get("response").getAsJsonObject();
            ObjectHelper.processOtherStatics(accountId, jsonObjectResponse);
            otherStaticsSynced = true;
        }

        return otherStaticsSynced;
    }

    /**
     * Fetches the last evaluation definition and stores it as a JSON string per account. Both
     * "response" and the nested "evaluation" must exist; for example, a reply whose "response" is
     * an empty object returns false and saves nothing.
     */
    private boolean syncEvaluation(final NetworkManager mNetworkManager, final long accountId) {
        Timber.tag(TAG).d("syncEvaluation: syncing");

        boolean evaluationSynced = false;
        String otherStaticsUrl = NetworkManager.getAbsoluteUrl("v2/evaluations/last");
        JsonObject result = mNetworkManager.makeSyncRequest(com.android.volley.Request.Method.GET, otherStaticsUrl, null);

        // A null result falls through to return false without touching stored data.
        if(result != null) {
            if(!ObjectHelper.hasJsonObjectKey(result, "response")) {
                return evaluationSynced;
            }

            JsonObject response = result.get("response").getAsJsonObject();
            if(!ObjectHelper.hasJsonObjectKey(response, "evaluation")) {
                return evaluationSynced;
            }

            JsonObject evaluationDefObject = response.get("evaluation").getAsJsonObject();

            RealmApi realmApi = new RealmApi();
            // The definition is passed in serialized form, so it is stored as text rather than as
            // separate fields.
            realmApi.saveEvaluationDefinition(accountId, evaluationDefObject.toString());

            evaluationSynced = true;
        }

        return evaluationSynced;
    }

    /**
     * Same flow as syncSubStatuses, but for places. It only creates or updates entries, and no
     * removal step follows. It returns true once subscribed.
     */
    private boolean syncPlaces(final String userHash, final long accountId) {
        PlaceEntityPaginator subStatusEntityPaginator = new PlaceEntityPaginator();
        subStatusEntityPaginator.getItems()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<List<PlaceEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<PlaceEntity>> response) {
                        Timber.tag(TAG).d("getting Places with Hash %s", userHash);

                        Realm realm = null;
                        try {
                            // Only a successful reply opens Realm. Other statuses and errors log
                            // through onErrorGettingPlacesList and leave stored places untouched.
                            if (response != null && response.isSuccessful()) {
                                List<PlaceEntity> items = response.body();
                                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                                PlaceDao placeDao = new PlaceDao(realm);
                                placeDao.createPlacesFromList(items, accountId);
                            } else {
                                onErrorGettingPlacesList();
                            }
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrorGettingPlacesList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return true;
    }

    private void onErrorGettingPlacesList() {

        Timber.tag(TAG).d("On Error getting places lit");
    }

    /**
     * Log-only error handlers. None of these three changes stored data or the task result.
     */
    private void onErrorGettingOperationalList() {
        Timber.tag(TAG).d("On Error getting pre - Operational milestone list");
    }

    private void onErrorGettingEmergencyContacts() {
        Timber.tag(TAG).d("On Error getting pre - ErrorGettingEmergencyContacts");
    }

    private void onErrorGettingRouteForms() {
        Timber.tag(TAG).d("On Error getting RouteForms");
    }

    /**
     * Called only when the account's permission enables automatic notifications. A null reply
     * leaves the stored constants unchanged and is not reported to the caller.
     */
    private void syncNotificationConstants(final NetworkManager mNetworkManager, final UserModel userModel){
        Timber.tag(TAG).d("Syncing notification constants");
        JsonObject result = mNetworkManager.makeSyncRequest(com.android.volley.Request.Method.GET,
                NetworkManager.getAbsoluteUrl("v2/notifications"), null);

        if(result != null){
            Timber.tag(TAG).d("Success updating notifications");
            ObjectHelper.updateNotificationConstants(userModel, result);
        }

    }

    /**
     * Called only when alerts are enabled. It reads the "v2/events" endpoint and, like the
     * notification sync, ignores a null reply.
     */
    private void syncAlertsConstants(final NetworkManager mNetworkManager, final UserModel userModel){
        Timber.tag(TAG).d("syncAlertsConstants: Get alerts");
        JsonObject result = mNetworkManager.makeSyncRequest(com.android.volley.Request.Method.GET,
                NetworkManager.getAbsoluteUrl("v2/events"), null);

        if(result != null){
            Timber.tag(TAG).d("Success updating alerts");
            ObjectHelper.updateAlertsConstants(userModel, result);
        }

    }

    /**
     * Downloads the account's user data, keeps device-held fields from the stored model, saves the
     * result and reloads the session. It returns true on every path that completes, including an
     * IOException or an unsuccessful status.
     */
    private boolean syncUserData(final UserModel mUserModel) {
        Timber.tag(TAG).d("syncUserData: Updating user data");

        try {
            // A synchronous call that sends the hash, a fixed version string and the static DEVICE
            // and OS values.
            Response response = mGeneralDataService.getUserData(
                    mUserModel.getUniqueHash(),
                    "3.5.61",
                    DEVICE,
                    OS
            ).execute();

            if (response != null && response.isSuccessful()) {
                Timber.tag(TAG).d("Response sync user data %s", response.body());
                UserModel newUserModel = (UserModel) response.body();
                // A successful but empty body counts as synced, with nothing changed.
                if(newUserModel == null) return true;
                // Availability comes from the stored model, so the server value never replaces it.
                // The availability event posted below therefore carries the stored value.
                newUserModel.setAvailable(mUserModel.isAvailable());
                // Must run before updateUserFromApi so the saved user keeps the stored login,
                // truck, picture, deletion and activation fields.
                setMobileFieldsToTheNewUserModel(newUserModel, mUserModel);
                checkIfAvailabilityHasChanged(newUserModel, mUserModel);
                // Saving happens before the session reload, so the reload sees the merged model.
                new UserModelImp(newUserModel).updateUserFromApi();
                UserSession.getUserInstance().reload();
            }
        }catch (IOException e) {
            // A network failure is only printed; the stored user is left as it was.
            e.printStackTrace();
        }


        return true;
    }



    /**
     * Fetches the account's COD settings synchronously and writes them through CODSettingsDao with
     * the account id. It returns true whether or not the request succeeded.
     */
    private boolean syncCODSettings(final UserModel mUserModel) {
        Timber.tag(TAG).d("syncCODSettingsData: Updating COD Settings data");

        try {
            // Blocks until the reply arrives. The raw Response type makes the cast of the body
            // below necessary.
            Response response = mGeneralDataService.getCODSettings(mUserModel.getUniqueHash()).execute();

            if (response != null && response.isSuccessful()) {
                Timber.tag(TAG).d("Response sync COD Settings data %s", response.body());
                CODSettings codSettings = (CODSettings) response.body();
                Realm realm = null;
                try {
                    realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                    CODSettingsDao settingsDao = new CODSettingsDao(realm);
                    settingsDao.createCODSettings(codSettings, mUserModel.getAccountId());
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Fetches the truck assigned to the account synchronously and refreshes the matching local
     * truck. It returns true on every path that completes.
     */
    private boolean syncAssignedTruck(final UserModel mUserModel) {
        Timber.tag(TAG).d("syncCODSettingsData: Updating COD Settings data");

        try {
            Response response = mGeneralDataService.getAssignedTruck(mUserModel.getUniqueHash()).execute();

            if (response != null && response.isSuccessful()) {
                Timber.tag(TAG).d("Response sync COD Settings data %s", response.body());
                GetTruckEntityResponse getTruckEntityResponse = (GetTruckEntityResponse) response.body();

                // A reply without a truck entity leaves the local trucks untouched and opens no
                // Realm instance.
                if(getTruckEntityResponse.getResponse().getTruckEntity() != null){
                    Realm realm = null;
                    try {
                        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                        TruckDao truckDao = new TruckDao(realm);
                        // only trucks already stored locally are updated
                        if(truckDao.findByTruckIdentifier(getTruckEntityResponse.getResponse().getTruckEntity().getIdentifier()) != null){
                            truckDao.updateTruckEntity(getTruckEntityResponse.getResponse().getTruckEntity());

                        }
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }

            }
        }catch (IOException e) {
            e.printStackTrace();
        }



        return true;
    }

    /**
     * Mirrors the server's milestone events of the given flag into Realm and passes removals on to
     * the two dependent DAOs. It returns true once subscribed, before any reply.
     */
    private boolean syncOperationalMileStoneEvents(UserModel mUserModel, final int milestoneFlag) {
        mGeneralDataService.getOperationalMileStoneEvents(mUserModel.getUniqueHash(), milestoneFlag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<List<MileStoneEventCommonEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<MileStoneEventCommonEntity>> response) {
                        if (response != null && response.isSuccessful()) {

                            //Pre milestone flag rule
                            if(milestoneFlag == MileStoneEventCommonEntity.TYPE_PRE_EVENT) {
                                List<MileStoneEventCommonEntity> eventList =  response.body();
                                // Collects events stored locally but absent from the server list,
                                // so their dependent records can be removed after the reload.
                                List<MileStoneEventCommonEntity> removedEntities = new ArrayList<>();

                                // getMileStoneEvents is queried again for each check and for the
                                // loop, so stored events are read up to three times per reply.
                                if(MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag) != null &&
                                        !MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag).isEmpty()){
                                    // Example: with stored ids 1, 2, 3 and server ids 2, 3, 4,
                                    // event 1 finds no match and goes into removedEntities.
                                    for(MileStoneEventCommonEntity eventDB: MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag)){
                                        boolean existsInList = false;
                                        if(eventList != null && !eventList.isEmpty()){
                                            for(MileStoneEventCommonEntity eventAPI: eventList){
                                                if(eventDB.getEventId() == eventAPI.getEventId()){
                                                    existsInList = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(!existsInList){
                                            removedEntities.add(eventDB);
                                        }
                                    }

                                    // Clears every stored event of this flag after the scan. The
                                    // scan must come first, or the removed events could no longer
                                    // be identified.
                                    MileStoneEventCommonDao.deleteAllMileStoneEvents(milestoneFlag);
                                }


                                // Continuing the example, ids 2, 3 and 4 are saved and event 1 is
                                // dropped from MileStoneEventDao and OperationalMileStoneDao. With
                                // an empty server list, the stored events are cleared above, but
                                // removals are not passed on to the dependent DAOs.
                                if(eventList != null && !eventList.isEmpty()) {
                                    MileStoneEventCommonDao.saveMileStoneEvents(eventList, milestoneFlag);
                                    MileStoneEventDao.removeMileStoneEvents(removedEntities, milestoneFlag);
                                    OperationalMileStoneDao.removeMileStoneEvents(removedEntities, milestoneFlag);
                                }

                                //call Post milestone request
                                syncOperationalMileStoneEvents(mUserModel, MileStoneEventCommonEntity.TYPE_POST_EVENT);
                            }

                            // Reached with the post flag through the chained call at the end of
                            // the pre branch. It runs the same steps as that branch with the other
                            // flag and does not chain further.
                            if(milestoneFlag == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                                List<MileStoneEventCommonEntity> eventList =  response.body();
                                List<MileStoneEventCommonEntity> removedEntities = new ArrayList<>();

                                if(MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag) != null &&
                                        !MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag).isEmpty()){
                                    for(MileStoneEventCommonEntity eventDB: MileStoneEventCommonDao.getMileStoneEvents(milestoneFlag)){
                                        boolean existsInList = false;
                                        if(eventList != null && !eventList.isEmpty()){
                                            for(MileStoneEventCommonEntity eventAPI: eventList){
                                                if(eventDB.getEventId() == eventAPI.getEventId()){
                                                    existsInList = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(!existsInList){
                                            removedEntities.add(eventDB);
                                        }
                                    }
                                    MileStoneEventCommonDao.deleteAllMileStoneEvents(milestoneFlag);
                                }

                                if(eventList != null && !eventList.isEmpty()) {
                                    MileStoneEventCommonDao.saveMileStoneEvents(eventList, milestoneFlag);
                                    MileStoneEventDao.removeMileStoneEvents(removedEntities, milestoneFlag);
                                    OperationalMileStoneDao.removeMileStoneEvents(removedEntities, milestoneFlag);
                                }
                            }

                        } else {
                            // An unsuccessful pre-event reply only logs here, without requesting
                            // post events. An error in onError likewise ends the chain.
                            onErrorGettingOperationalList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrorGettingOperationalList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return true;
    }

    /**
     * Fetches one emergency-contacts type, named by the endpoint segment, and replaces the stored
     * entries of that type. The "emergency_contacts" call chains one "emergency_messages" call
     * from both onNext and onError.
     */
    private boolean getEmergencyContacts(UserModel mUserModel, final String emergencyContactsEndPoint) {
        mGeneralDataService.getEmergencyContacts(mUserModel.getUniqueHash(), emergencyContactsEndPoint)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<List<ResponseEmergencyContacts>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<ResponseEmergencyContacts>> response) {
                        if (response != null && response.isSuccessful()) {
                            List<ResponseEmergencyContacts> emergencyList =  response.body();

                            if(emergencyList != null && !emergencyList.isEmpty()) {

                                for(ResponseEmergencyContacts emergency: emergencyList){
                                    // Tags each record with its endpoint so the type-scoped delete
                                    // below removes only entries of this type.
                                    emergency.setEmergencyType(emergencyContactsEndPoint);
                                }

                                // Runs only on a non-empty reply, so an empty list keeps the
                                // stored entries of this type.
                                ResponseEmergencyContactsDao.deleteEmergencyContactsByType(emergencyContactsEndPoint);

                                // we flush existing records and then we write new ones
                                ResponseEmergencyContactsDao.saveEmergencyContacts(emergencyList);
                            }
                        } else {
                            onErrorGettingEmergencyContacts();
                        }
                        // The messages call does not match this check, so the chain stops after
                        // two requests.
                        if (emergencyContactsEndPoint.equals("emergency_contacts"))
                            getEmergencyContacts(mUserModel, "emergency_messages");

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Chains even after a failure, so a failed contacts request does not block
                        // the message sync.
                        if (emergencyContactsEndPoint.equals("emergency_contacts"))
                            getEmergencyContacts(mUserModel, "emergency_messages");

                        onErrorGettingEmergencyContacts();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return true;
    }

    /**
     * Stores the "route_form" object nested under "response" as a JSON string tied to the account
     * id. It returns true once subscribed.
     */
    private boolean syncRouteForms(UserModel mUserModel) {

        mGeneralDataService.getRouteForms(mUserModel.getUniqueHash())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (response != null && response.isSuccessful()) {

                            // Walks response, then route_form, in the body twice: once for the
                            // check and once to serialize the object for storage.
                            if(response.body() != null && response.body().get("response").getAsJsonObject().get("route_form").getAsJsonObject() != null){
                                RouteFormDefEntity routeFormsEntity = new RouteFormDefEntity(mUserModel.getAccountId(), response.body().get("response").getAsJsonObject()
                                        .get("route_form").getAsJsonObject().toString());
                                // Stored through a static DAO call, so this method opens no Realm
                                // instance itself.
                                RouteFormsDefDao.createRouteFormsEntity(routeFormsEntity);
                            }


                        } else {
                            onErrorGettingRouteForms();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrorGettingRouteForms();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return true;
    }

    /**
     * Replaces the account's item sub statuses with the server list through a synchronous request.
     * It returns true on every path that completes.
     */
    private boolean syncItemSubStatus(UserModel userModel){
        Timber.tag(TAG).d("syncItemSubStatus: Updating item substatus data");
        try {
            Response response = mGeneralDataService.getItemSubStatus(userModel.getUniqueHash()).execute();

            if (response != null && response.isSuccessful()) {
                Timber.tag(TAG).d("Response sync item substatus %s", response.body());
                List<ResponseItemSubStatus> itemSubStatusList = (List<ResponseItemSubStatus>) response.body();
                // The delete runs only for a non-empty list, so an empty reply keeps the old
                // entries instead of clearing them.
                if(!itemSubStatusList.isEmpty()){
                    ItemSubStatusDao.deleteItemSubStatus(userModel.getAccountId());
                    for(ResponseItemSubStatus subStatus: itemSubStatusList){
                        // Opens and closes a fresh Realm instance for each item; for example, five
                        // sub statuses open and close five instances.
                        Realm realm = null;
                        try {
                            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                            ItemSubStatusDao itemSubStatusDao =  new ItemSubStatusDao(realm);
                            // Only the id, name, mode and group ids are copied into the Realm
                            // model before it is saved under the account.
                            ItemSubStatus newItemSubStatus = new ItemSubStatus();
                            newItemSubStatus.setId(subStatus.getId());
                            newItemSubStatus.setName(subStatus.getName());
                            newItemSubStatus.setMode(subStatus.getMode());
                            newItemSubStatus.setGroupIds(subStatus.getGroupIds());
                            itemSubStatusDao.createItemSubStatus(newItemSubStatus, userModel.getAccountId());
                        }finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps at most one load validation setting per account. An empty server list deletes the
     * stored one; otherwise the first entry is saved. It returns true on every path that
     * completes.
     */
    private boolean syncLoadValidationSettings(UserModel mUserModel) {
        Timber.tag(TAG).d("syncLoadValidationSettings: Updating Load Validation Settings data");
        try {
            Response<LoadValidationResponse> response = mGeneralDataService.getLoadValidationSettings(mUserModel.getUniqueHash()).execute();
            if (response != null && response.isSuccessful()) {
                LoadValidationResponseForm loadValidationResponseForm = response.body().getResponse();
                ArrayList<LoadValidationResponseData> settings = loadValidationResponseForm.getRoute_form();
                // A null or empty route_form list deletes the account's stored settings. For
                // example, a reply with an empty route_form array leaves the account without load
                // validation settings.
                if(settings == null || loadValidationResponseForm.getRoute_form().size() <= 0)
                {
                    Realm realm = null;
                    try {
                        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                        LoadValidationSettingsDao loadValidationSettingsDao =  new LoadValidationSettingsDao(realm);

                        loadValidationSettingsDao.deleteLoadValidationSettings(mUserModel.getAccountId());
                    }finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }else {
                    // Only the first entry is stored; with three entries, index 0 is saved and the
                    // other two are ignored.
                    LoadValidationResponseData data = loadValidationResponseForm.getRoute_form().get(0);
                    LoadValidationSettings loadValidationSettings = new LoadValidationSettings();
                    loadValidationSettings.setCode(data.getCode());
                    loadValidationSettings.setName(data.getName());
                    loadValidationSettings.setCast(data.getCast());
                    loadValidationSettings.setPosition(data.getPosition());
                    loadValidationSettings.setContactless(data.getContactless());
                    loadValidationSettings.setShowInSignature(data.getShow_in_signature());
                    loadValidationSettings.setRequired(data.getRequired());
                    loadValidationSettings.setNotRequiredSign(data.getNot_required_sign());
                    loadValidationSettings.setGuideOrderAsc(data.getGuide_order_asc());
                    loadValidationSettings.setGroupIds(data.getGroup_ids());
                    // The account id is set here rather than read from the reply, which ties the
                    // record to the account being synced.
                    loadValidationSettings.setAccountId(mUserModel.getAccountId());
                    loadValidationSettings.setLoadValidationScanner(data.getUpload_validation_by_scanner());

                    Timber.tag(TAG).d("Response sync Load Validation Settings data %s", loadValidationSettings);
                    Realm realm = null;
                    try {
                        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                        LoadValidationSettingsDao loadValidationSettingsDao =  new LoadValidationSettingsDao(realm);

                        loadValidationSettingsDao.createLoadValidationSettings(loadValidationSettings);
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }

                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Posts a ChangeAvailabilityRequest carrying the new model's availability when the two
     * arguments are different object references. Field values are not compared.
     */
    private void checkIfAvailabilityHasChanged(UserModel newUserModel, UserModel oldUserModel){
        if(newUserModel != oldUserModel){
            ChangeAvailabilityRequest messageEvent = new ChangeAvailabilityRequest(newUserModel.isAvailable());
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * Copies device-held fields from the stored model onto the server's model, so that saving the
     * server's model does not drop them.
     */
    private void setMobileFieldsToTheNewUserModel(UserModel newUserModel, UserModel oldUserModel){
        newUserModel.setLastLoggedUser(oldUserModel.isLastLoggedUser());
        newUserModel.setLastAvailableDate(oldUserModel.getLastAvailableDate());
        newUserModel.setTruckId(oldUserModel.getTruckId());
        newUserModel.setPendingDeletion(oldUserModel.isPendingDeletion());
        newUserModel.setPictureApproved(oldUserModel.isPictureApproved());
        newUserModel.setProfilePicture(oldUserModel.getProfilePicture());
        newUserModel.setActivationCode(oldUserModel.getActivationCode());
        newUserModel.setActivationCodeClusterURL(oldUserModel.getActivationCodeClusterURL());
    }


}
