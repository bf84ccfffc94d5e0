/*
 * Runs one background sync pass: when the framework calls onPerformSync, it reads flags from the
 * request bundle, opens a Realm for the pass and pushes locally stored data for the driver's
 * current route to the server. Route data is sent first, and the route is created when it has no
 * web id yet. Load-validation and COD files are then uploaded on RxJava io threads, and dispatch
 * evaluation images are uploaded before the dispatches themselves are posted. Waypoints are sent
 * in small batches for every authenticated user. Each record's outcome is written back through the
 * DAO mark methods, so rows left unsynced are picked up by a later pass. The bundle flags, the
 * current user and the dispatch-running guard are instance fields shared by these steps, and
 * progress reaches the UI through EventBus events.
 */
package me.elnetix.beetrack2.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.dao.BulkOperationMilestoneDao;
import me.elnetix.beetrack2.data.dao.CODCollectionDao;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao;
import me.elnetix.beetrack2.data.dao.OperationalMileStoneDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.dao.WaypointDao;
import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.RollbarLogDataModel;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.RouteResponse;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.evaluationModels.BaseModel;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.EvaluationObject;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.evaluationModels.RfPresentation;
import me.elnetix.beetrack2.evaluationModels.RouteForm;
import me.elnetix.beetrack2.evaluationModels.RouteFormPackager;
import me.elnetix.beetrack2.evaluationModels.RouteFormsSyncObject;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.events.FinishRouteEvent;
import me.elnetix.beetrack2.events.ForceSyncEvent;
import me.elnetix.beetrack2.events.ImagesSyncProgressEvent;
import me.elnetix.beetrack2.events.ResetSyncedDispatchesStatusEvent;
import me.elnetix.beetrack2.events.SyncDataManuallyEvent;
import me.elnetix.beetrack2.helpers.AWSHelperUploader;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.LogUtils;
import me.elnetix.beetrack2.helpers.MigrationHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.RetryWithDelay;
import me.elnetix.beetrack2.helpers.SessionTokenValidator;
import me.elnetix.beetrack2.helpers.SyncDispatchesStatusHelper;
import me.elnetix.beetrack2.helpers.Util;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.RealmModels.CODCollection;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;
import me.elnetix.beetrack2.models.RealmModels.RealmApi;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.RequestCODTransaction;
import me.elnetix.beetrack2.models.RequestRouteForm;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.ApiManager2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds per-pass state in fields. The bundle flags and currentUser are overwritten at the start of
 * each onPerformSync and read by the helper methods it calls, so those helpers assume they run
 * inside a pass.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {


  private final static String TAG = "SyncAdapter";
  private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC"; //To sync from dispatches fragment when forcing Sync

  /**
   * Preference key set to true once the pre-route form post succeeds. While it is true,
   * uploadPreRouteFormImagesToS3 returns at once, so the start form is posted only once for as
   * long as the stored preference stays set.
   */
  public static final String KEY_SYNC_PRE_ROUTE_FORMS = "KEY_SYNC_PRE_ROUTE_FORMS";

  /**
   * Read from the SYNC_MANUAL bundle extra. When it is true, syncDispatches posts a sticky
   * SyncDataManuallyEvent after it finishes.
   */
  private boolean mSyncManual;
  /**
   * Together with mBlueSync, it selects which ForceSyncEvent is posted after dispatch sync and
   * after route creation. It also makes syncRoutes mark the guide-group status.
   */
  private boolean mRouteForceSync;
  /**
   * Read from the ROUTE_FORCE_SYNC_FOR_BLUE extra and passed on to both dispatch grouping calls
   * and to the evaluation image upload.
   */
  private boolean mBlueSync; //True when sync uses new code for dealing with images

  /**
   * Batch size for syncWaypoints. For example, 12 stored waypoints go out as requests of 5, 5 and
   * 2.
   */
  public static final int MAX_WAYPOINTS_REQUEST = 5;

  //Retry for images sync
  public final static int MAX_RETRY_UPDATE_IMAGES = 30;
  /**
   * Used only by the RetryWithDelay of the pre-route upload and the COD collection upload. The two
   * load-validation uploads subscribe without any retry.
   */
  public final static int RETRY_DELAY_IMAGES_MILLS = 300000; // 5 minutes each try => 150 minutes max

  /**
   * Used for global status for Sync Dispatches, a single instance should run at a time
   */
  private boolean syncDispatchesIsRunning;

  /**
   * Name of the private preferences file that holds KEY_SYNC_PRE_ROUTE_FORMS. Only the
   * two-argument constructor opens it into mSharedPrefs.
   */
  public static final String SYNC_ADAPTER_SHARED_PREF = "SYNC_ADAPTER_SHARED_PREF";
  private SharedPreferences mSharedPrefs;

  /**
   * Device and OS strings sent with every dispatch sync request. They are computed once, when the
   * class loads.
   */
  public static final String DEVICE = Build.MANUFACTURER + " - " + Build.MODEL;
  public static final String OS = Build.VERSION.RELEASE;

  /**
   * Injected by the app component in the two-argument constructor. Every server call in this class
   * goes through it, mostly as blocking execute() calls on the calling thread.
   */
  @Inject
  RouteService mRouteService;

  /**
   * Created on the pass's Realm in onPerformSync and used by syncDispatches to read the route's
   * COD transactions. It is only usable while that Realm is still open.
   */
  private CODTransactionDao codTransactionDao;
  /**
   * Bundle extra SYNC_ROUTE. When it is false, the route upload step is skipped, but the uploads
   * that need an existing web id still run.
   */
  private boolean mRouteSync;
  /**
   * The logged-in user, reloaded at the start of each pass. syncDispatches and
   * uploadPreRouteFormImagesToS3 read its hash and driver type.
   */
  private UserModel currentUser;
  /**
   * Collects waypoints from batches the server accepted. syncWaypoints deletes them locally and
   * then clears the list, so it only holds entries during a single syncWaypoints call.
   */
  private List<WaypointEntity> waypointsSyncSuccess;

  /**
   * Injects mRouteService and opens the preferences file. It is the constructor that prepares the
   * fields onPerformSync and the pre-route upload rely on.
   */
  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    waypointsSyncSuccess = new ArrayList<>();
    BeetrackApplication.getAppComponent().inject(this);

    mSharedPrefs = context.getSharedPreferences(SYNC_ADAPTER_SHARED_PREF, context.MODE_PRIVATE);

  }

  /**
   * Only forwards to the superclass with the parallel-sync flag. It does no injection and leaves
   * mSharedPrefs and waypointsSyncSuccess unset.
   */
  public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
    super(context, autoInitialize, allowParallelSyncs);
  }

  /**
   * Runs one full pass on the framework's sync thread. The order matters: OMS and route sync run
   * before the route's web id is read for uploads, and images are uploaded before dispatches are
   * posted. The Realm opened here is closed in finally. Any exception ends the rest of the pass
   * and is only printed; this includes the RuntimeException wrapped around IOExceptions in the
   * route and OMS calls.
   */
  @Override public void onPerformSync(Account account, Bundle bundle, String s,
      ContentProviderClient contentProviderClient, SyncResult syncResult) {

    Timber.tag(TAG).d("Sync started");

    new MigrationHelper().runMigration();

    // Missing keys read as false. A request without extras still runs the OMS step and, when a
    // route is found, the load-validation and COD uploads. It skips route, dispatch and waypoint
    // sync.
    mSyncManual = bundle.getBoolean("SYNC_MANUAL");
    mRouteForceSync = bundle.getBoolean(ROUTE_FORCE_SYNC);
    mBlueSync = bundle.getBoolean("ROUTE_FORCE_SYNC_FOR_BLUE");
    Realm mRealm = null;

    try {
      // One Realm serves the whole pass. The RouteDao and codTransactionDao built here depend on
      // it staying open until finally.
      mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
      RouteDao routeDao = new RouteDao(mRealm);
      codTransactionDao = new CODTransactionDao(mRealm);

      mRouteSync = bundle.getBoolean("SYNC_ROUTE");
      boolean mDispatchSync = bundle.getBoolean("SYNC_DISPATCHES");
      boolean mWayPointsSync = bundle.getBoolean("SYNC_WAYPOINTS");
      // The session is reloaded before the user is read, so the hash used in every request comes
      // from the stored login.
      UserSession.getUserInstance().reload();
      this.currentUser = UserSession.getUserInstance().getLoggedUser();
      // Bulk operation milestones are synced first, whatever the route flags are.
      syncOMS(mRealm, this.currentUser);
      // The last active route is used first, and the route waiting to be finished is the fallback.
      // When both are null, every route-specific step below is skipped and only the waypoint step
      // can run.
      Long routeToSync = UserModelImp.getLastActiveRouteId(currentUser.getId()) != null ?  UserModelImp.getLastActiveRouteId(currentUser.getId()) : UserModelImp.getRouteIdToFinish(currentUser.getId());
      if(routeToSync != null){



        Timber.tag(TAG).d("Current UniqueHash %s", UserSession.getUserInstance().getLoggedUser().getUniqueHash());
        RouteEntity route = routeDao.findByIdSync(routeToSync);
        if (mRouteSync) {
          Timber.tag(TAG).d("Sync Route %s", route.toString());
          // A web id of 0 means the server has never received the route, so it is created.
          // Otherwise only the new dispatches are sent when there are any; if there are none, the
          // full route JSON is sent with the driver id.
          if (route.getWebId() == 0) {
            syncCreateRoute(currentUser.getUniqueHash(), route.getRouteId(), route.syncAsJsonNewRoute(), routeDao);
          }
          else if(route.hasNewDispatches()){
            Timber.tag(TAG).d("New Dispatches %s", route.syncAsJsonNewDispatches());
            syncRoutes(currentUser.getUniqueHash(), route.getWebId(), route.syncAsJsonNewDispatches(), route.getFinishedAt());
          }else{
            int driver_id = (int) currentUser.getId();
            syncRoutes(currentUser.getUniqueHash(), route.getWebId(), route.syncAsJson(driver_id), route.getFinishedAt());
          }
        }
        // Load-validation uploads need the server's route id, so they are skipped while the web id
        // is 0. Both start on io threads and run alongside the rest of the pass.
        if (route.getWebId() != 0){
          uploadLoadValidationRouteImagesAndSignatureToS3(route.getWebId());
          uploadLoadValidationItemImagesToS3(route.getWebId());
        }

        if (mDispatchSync) {

          if(route.getWebId() != 0){
            Timber.tag(TAG).d("Route Ended : %s", route.isEnded());
            // Dispatches come back ordered by slot. A null list skips both the image upload and
            // the dispatch post.
            List<DispatchEntity> routeDispatches = routeDao.getDispatchesForRouteBySlot(routeToSync);
            if (routeDispatches != null) {
              // Tells the UI that image upload has started. uploadAllDispatchImagesToS3 posts the
              // matching false event when it finishes or fails.
              EventBus.getDefault().post(new ImagesSyncProgressEvent(true));
              // If the pictures upload ended without a issue then the evaluations sync to the server
              uploadAllDispatchImagesToS3(route.getWebId(), route.getRouteId(), routeDispatches, currentUser);
            }
          }

        }

        // Runs whatever the flags are and whatever the web id is. The COD collection upload starts
        // asynchronously and does not hold up the waypoint step.
        uploadCODDispatchImagesAndSignatureToS3(currentUser.getUniqueHash(), route.getWebId());
      }

      // Waypoints are sent for every authenticated user's last active route, not only the current
      // user's. Each request carries that user's own hash.
      if(mWayPointsSync == true){
        List<UserModel> routeAuthenticateUsers= UserModelImp.getAuthenticatedUsers();
        if(routeAuthenticateUsers != null && !routeAuthenticateUsers.isEmpty()){
          for(UserModel user : routeAuthenticateUsers){
            Long userRoute = UserModelImp.getLastActiveRouteId(user.getId());
            if(userRoute != null && routeDao.findByIdSync(userRoute)!= null){
              RouteEntity signedRoute=  routeDao.findByIdSync(userRoute);
              // Waypoints are looked up by the route's web id. The same id is sent as route_id in
              // each request.
              RealmResults<WaypointEntity> waypoints = new WaypointDao(mRealm).getFromRoute(signedRoute.getWebId());
              Timber.tag(TAG).d("UserName %s", user.getName());
              Timber.tag(TAG).d("RouteWebId sync waypoint %d", signedRoute.getWebId());
              syncWaypoints(user.getUniqueHash(), waypoints, signedRoute.getWebId());
            }
          }
        }
      }

      // Cleared here as well as in syncDispatches. A pass that ends early then does not leave the
      // guard set for the next pass.
      syncDispatchesIsRunning = false;
      Timber.tag(TAG).d("Sync finished");
    } catch (Exception e) {
      // Errors are printed and not rethrown to the framework. The guard is still reset, and
      // finally closes the Realm.
      e.printStackTrace();
      syncDispatchesIsRunning = false;
      if (mRealm != null) {
        Timber.tag(TAG).d("Sync finished Exception");
      }
    } finally {
      // Closing in finally releases the Realm whether the pass ended normally or through an
      // exception. The async tasks started above open their own instances.
      if (mRealm != null) {
        mRealm.close();
      }
    }
  }

  /**
   * Sends each unsynced bulk milestone to the server, one at a time, inside a single Realm write
   * transaction. On success it marks the bulk record and each of its milestones as synced. The
   * network calls run while the transaction is open, so the write lock is held for their whole
   * duration. A failed response leaves that record unsynced. An IOException is rethrown as
   * RuntimeException; executeTransaction then cancels, which discards marks already made in this
   * call and ends onPerformSync.
   */
  private synchronized void syncOMS(Realm mRealm, UserModel currentUser){

    OperationalMileStoneDao.setDefaultOMSMigration(mRealm);
    final List<BulkOperationMilestoneEntity> unSyncedBulkOperationMilestone = BulkOperationMilestoneDao.getUnSyncedBulkOperationMilestone(mRealm);
    if(!unSyncedBulkOperationMilestone.isEmpty()){
      mRealm.executeTransaction(realm1 -> {
        for(BulkOperationMilestoneEntity bulkOperationMilestoneEntity: unSyncedBulkOperationMilestone){
          // The JSON body is built from the entity read outside the transaction. The status writes
          // below go to a managed copy that realm1 looks up by bulkOperationId.
          JsonObject bulkOMSJsonBody = bulkOperationMilestoneEntity.toJson();
          try {
            Response<JsonObject> apiResponse = mRouteService.syncOperationMileStones(currentUser.getUniqueHash(), bulkOMSJsonBody).execute();
            if(apiResponse.isSuccessful()){
              BulkOperationMilestoneEntity managedBulkOperationMilestone = realm1.where(BulkOperationMilestoneEntity.class).equalTo("bulkOperationId", bulkOperationMilestoneEntity.getBulkOperationId()).findFirst();
              if(managedBulkOperationMilestone != null){
                managedBulkOperationMilestone.setBulkSyncStatus(BulkOperationMilestoneEntity.BULK_STATUS_SYNCED);
                for(OperationMileStoneEntity operationMileStoneEntity: managedBulkOperationMilestone.getOperationMileStoneEntities()) {
                  // Each milestone is looked up by operationId and marked synced both on the
                  // managed copy and on the list element. mRealm is the instance the transaction
                  // runs on, so this lookup sees the transaction's state.
                  OperationMileStoneEntity managedOperationMilestone = mRealm.where(OperationMileStoneEntity.class).equalTo("operationId", operationMileStoneEntity.getOperationId()).findFirst();
                  if(managedOperationMilestone!=null) {
                    operationMileStoneEntity.setOmsSyncStatus(OperationMileStoneEntity.OMS_STATUS_SYNCED);
                    managedOperationMilestone.setOmsSyncStatus(OperationMileStoneEntity.OMS_STATUS_SYNCED);
                    realm1.copyToRealmOrUpdate(managedOperationMilestone);
                  }
                }
                realm1.copyToRealmOrUpdate(managedBulkOperationMilestone);
              }
            }
          } catch (IOException e) {
            throw new RuntimeException(e);
          }

        }
      });
    }
  }


  /**
   * Posts each dispatch to the server after its group's evaluation JSON is uploaded, marking every
   * dispatch synced or unsynced from the response. It receives the full dispatch list from
   * uploadAllDispatchImagesToS3, whether or not each group's images uploaded. The running flag
   * makes a second call return at once while one is in progress, and the method is also
   * synchronized on this instance.
   */
  private synchronized void syncDispatches(String userUniqueHash, int routeWebId, long routeId, List<DispatchEntity> routeDispatches) {

    if (syncDispatchesIsRunning) {
      //illustrate that Sync Dispatches process is already running
      // as it can be triggered multiple times due to sync adapter handles
      // a retry delay for the images upload
      Timber.tag(TAG).d("Syncing Dispatches is still running, so it wont run again "
          + "until the current process finishes");
      return;
    }

    syncDispatchesIsRunning = true;
    Timber.tag(TAG).d("Syncing Dispatches");

    // reset synced dispatches statuses
    EventBus.getDefault().post(new ResetSyncedDispatchesStatusEvent());
    // The status receiver is refreshed before and after the loop, so observers see the reset state
    // first and the final marks afterwards.
    SyncDispatchesStatusHelper.refreshSyncDispatchesStatusReceiver(getContext(), routeDispatches);

    //Group dispatches for sync
    Map<String, List<DispatchEntity>> dispatchesMap = Util.groupDispatchesByEvaluationAnswer(routeDispatches, true, mBlueSync);
    boolean evaluationIsUploaded = false;

    if (!dispatchesMap.isEmpty()) {
      for (Map.Entry<String, List<DispatchEntity>> entry : dispatchesMap.entrySet()) {
        // A failure on one group is reported and the next group is still synced
        try {
          List<DispatchEntity> dispatches = entry.getValue();
          if (!dispatches.isEmpty()) {
            // Called before the file is built, so any change it makes to the stored evaluation is
            // included in the uploaded file.
            AWSHelperUploader.addS3UrlImagesToJsonEvaluation(routeWebId, dispatches.get(0).getEvaluationAnswer());
            File evalFile = getEvaluationFile(dispatches.get(0).getEvaluationAnswer(), routeWebId);

            // When no evaluation is saved, the file is null. That counts as uploaded, so
            // dispatches without an evaluation are still posted.
            if (evalFile != null) {
              evaluationIsUploaded = AWSHelperUploader.uploadFileToS3(getContext(), evalFile, ApiManager2.UploadFolder.JSON_FOLDER, false);
            } else {
              evaluationIsUploaded = true;
            }

            for (DispatchEntity dispatch : dispatches) {
              // Upload files success, so the evaluation can be sync to the server.
              if (evaluationIsUploaded) {

                // Each request carries a single dispatch wrapped as route.dispatches, and the call
                // blocks this thread. An IOException from it jumps to the outer catch, which skips
                // the rest of this group without marking those dispatches.
                JsonObject dispatchesJsonBody = SyncAdapter.createSyncDispatchRequestBodyFrom(dispatch);

                //Sync Dispatch request.
                Response<JsonObject> syncDispatchApiResponse = mRouteService
                    .syncDispatchFromMobileToWeb(userUniqueHash, routeWebId, dispatchesJsonBody, "3.5.61", DEVICE, OS)
                    .execute();

                try {
                  // Logging failures are caught separately, so they cannot stop the dispatch from
                  // being marked below. They do post the failure events.
                  RollbarLogDataModel rollbarLog = RollbarLogDataModel.getInstance("SyncAdapter", "syncDispatches");
                  rollbarLog.setRequest(syncDispatchApiResponse.raw().request());
                  rollbarLog.setResponse(syncDispatchApiResponse.raw().toString());
                  rollbarLog.setRequestBody(dispatchesJsonBody.toString());

                  if (UserSession.getUserInstance().getLoggedUser() != null) {
                    rollbarLog.setUserId(UserSession.getUserInstance().getLoggedUser().getId());
                    rollbarLog.setUserName(UserSession.getUserInstance().getLoggedUser().getName());
                  }
                  LogUtils.onLogRollBar(rollbarLog);

                } catch (Exception e) {
                  e.printStackTrace();
                  // This class reports a failed step to the UI by posting false progress together
                  // with a sticky ForceSyncEvent(false, false). Every catch in dispatch sync posts
                  // the same pair.
                  EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
                  EventBus.getDefault().postSticky(new ForceSyncEvent(false, false));
                }

                try {
                  LogUtils.onLogToSentry("Uploaded Dispatch to server at" + new Date()
                      + "\nDispatch: " + new Gson().toJson(dispatchesJsonBody)
                      + "\nResponse from server (dispatches_s3): " + syncDispatchApiResponse.body());
                } catch (Exception e) {
                  e.printStackTrace();
                  EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
                  EventBus.getDefault().postSticky(new ForceSyncEvent(false, false));
                }

                // if dispatch is synced correctly on the server mark it like synced and if not mark
                // it like not synced to reset the upload process, this is useful on the upload dispatches
                // that were on pending upload status.
                markDispatchSyncFromBackendResponse(dispatch, syncDispatchApiResponse);
              } else {
                // TODO handle the error of upload files, maybe add a message to the sync or dialog on screen.
                markDispatchUnsynced(dispatch);
              }

              // The route's COD transactions are read again and posted after each dispatch.
              // syncDispatchCODTransaction skips rows whose isSynced is not DATA_NOT_SYNCED.
              RealmResults<CODTransaction> codTransactions = codTransactionDao.getAllTransactions(routeWebId);
              syncDispatchCODTransaction(currentUser.getUniqueHash(), codTransactions);

              try {
                LogUtils.onLogToSentry("All dispatches sent to server at: " + new Date());
              } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
                EventBus.getDefault().postSticky(new ForceSyncEvent(false, false));
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
          EventBus.getDefault().postSticky(new ForceSyncEvent(false, false));
        }
      }
    }
    SyncDispatchesStatusHelper.refreshSyncDispatchesStatusReceiver(getContext(), routeDispatches);
    // Cleared before the follow-up steps, so the pre-route upload and the events below run with
    // the guard already released.
    syncDispatchesIsRunning = false;

    if (mSyncManual) {
      // Sticky, so a screen that subscribes after the sync has ended still receives it.
      EventBus.getDefault().postSticky(new SyncDataManuallyEvent(true));
    }

    // Pre-route images are only sent for driver type 0, and only when no pre-route upload is
    // currently flagged as in progress.
    if (!RouteFormsSyncObject.getIsPreRouteSyncing() && currentUser.getDriverType() == 0) {
      uploadPreRouteFormImagesToS3(routeWebId);
    }

    // A forced sync with the blue flag posts (false, true), and a forced sync without it posts
    // (true, false). A sync that was not forced posts nothing here.
    if (mRouteForceSync && mBlueSync) {
      EventBus.getDefault().postSticky(new ForceSyncEvent(false, true));
    } else if (mRouteForceSync) {
      EventBus.getDefault().postSticky(new ForceSyncEvent(true, false));
    }
  }

  /**
   * Uploads the unsynced COD transactions.
   */
  private synchronized void syncDispatchCODTransaction(String sessionToken, RealmResults<CODTransaction> codTransactions) {

    // Walks every transaction of the route and posts only those still DATA_NOT_SYNCED. The result
    // is written through the dispatch-id marker. An IOException only logs, which leaves the row
    // unsynced for a later pass.
    if(codTransactions.size() > 0) {
      for (CODTransaction codTransaction : codTransactions) {

        // Syncing unsynced CODTransactionEntities
        if (codTransaction.getIsSynced() == AppConstants.DATA_NOT_SYNCED) {

          RequestCODTransaction requestCODTransaction = new RequestCODTransaction();
          JsonArray codDenomination = new JsonArray();


          // Denominations are attached only when the transaction type matches the configured cash
          // mode, ignoring case. A cash transaction with no stored denominations gets an empty
          // array; other types get no denomination field set at all.
          if (CODSettingsUtils.getCodSettings()
              .getAttributes()
              .getCashMode()
              .equalsIgnoreCase(codTransaction.getTransactionType())) {

            List<DenominationsModel> denomination;
            if (codTransaction.getArrayListDenominations() != null && !codTransaction.getArrayListDenominations().isEmpty()) {
              // Each parsed denomination is tagged with the transaction type before it is
              // serialized into the array.
              denomination = DenominationsModel.listFromJson(codTransaction.getArrayListDenominations());
              for (DenominationsModel item : denomination) {
                item.setTransactionMode(codTransaction.getTransactionType());
                codDenomination.add(item.getJsonObject());
              }
            }


            requestCODTransaction.setCodTransactionDenominationsAttributes(codDenomination);


          }
          requestCODTransaction.setRouteId(codTransaction.getRouteId());
          requestCODTransaction.setDispatchId(codTransaction.getDispatchId());
          requestCODTransaction.setAmount(codTransaction.getAmount());
          requestCODTransaction.setMovementType(codTransaction.getMovementType());
          requestCODTransaction.setTransactionType(codTransaction.getTransactionType());
          requestCODTransaction.setLocation(codTransaction.getLocation());
          requestCODTransaction.setObservation(codTransaction.getObservations());
          requestCODTransaction.setAmountSuggested(codTransaction.getAmountSuggested());


          Timber.tag(TAG).d("Syncing CODTransaction");
          try {
            Response<JsonObject> syncCODTransactionApiResponse = mRouteService.syncCODTransaction(sessionToken, requestCODTransaction).execute();
            markDispatchCODTransactionSyncFromBackendResponse(codTransaction, syncCODTransactionApiResponse);
          } catch (IOException e) {
            Timber.tag(TAG).d("Syncing CODTransaction Failed: " + e.getLocalizedMessage());
          }
        }
      }
    }
  }

  /**
   * Posts one COD collection request with the logged-in user's hash. The collection is marked
   * synced only on success; failures and IOExceptions leave it unsynced, so a later pass tries it
   * again.
   */
  private void callCODTransactionAPI(RequestCODTransaction requestCODTransaction, CODCollection codCollection){
    try {
      Response<JsonObject> syncCODTransactionApiResponse = mRouteService.syncCODTransaction(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), requestCODTransaction).execute();
      markDispatchCODCollectionSyncFromBackendResponse(codCollection,syncCODTransactionApiResponse);

    } catch (IOException e) {
      Timber.tag(TAG).d("Syncing CODTransaction Failed: " + e.getLocalizedMessage());
    }
  }

  /**
   * Posts an item-level load validation and stores the response's success flag on the item. An
   * IOException only logs and leaves the item unchanged.
   */
  private void callLoadValidationAPI(LoadValidationItemEntity loadValidationItemEntity){
    JsonObject loadValidationJsonBody = loadValidationItemEntity.toJson();
    try {
      Response<JsonObject> syncLoadValidationApiResponse = mRouteService.syncLoadValidations(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), loadValidationJsonBody).execute();
      markLoadValidationSyncFromBackendResponse(loadValidationItemEntity,syncLoadValidationApiResponse);

    } catch (IOException e) {
      Timber.tag(TAG).d("Syncing LoadValidation Failed: " + e.getLocalizedMessage());
    }
  }


  /**
   * Same as callLoadValidationAPI but sends to the route-level endpoint. Both record the outcome
   * through the same marker.
   */
  private void callRouteLoadValidationAPI(LoadValidationItemEntity loadValidationItemEntity){
    JsonObject loadValidationJsonBody = loadValidationItemEntity.toJson();
    try {
      Response<JsonObject> syncLoadValidationApiResponse = mRouteService.syncRouteLoadValidations(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), loadValidationJsonBody).execute();
      markLoadValidationSyncFromBackendResponse(loadValidationItemEntity,syncLoadValidationApiResponse);

    } catch (IOException e) {
      Timber.tag(TAG).d("Syncing LoadValidation Failed: " + e.getLocalizedMessage());
    }
  }

  /**
   * Passes the success flag straight through, so a rejected response stores the unsynced state on
   * the item.
   */
  private void markLoadValidationSyncFromBackendResponse(LoadValidationItemEntity item, Response<JsonObject> response){
    boolean success = response.isSuccessful();
    LoadValidationItemEntityDao.markAsSyncedStatus(item,success);
  }

  /**
   * Builds a body of the form route.dispatches holding the one dispatch's JSON. The array is
   * attached before it is filled; Gson keeps a reference to the added element, so the dispatch
   * still appears in the returned object.
   */
  public static JsonObject createSyncDispatchRequestBodyFrom(DispatchEntity dispatch) {
    JsonArray dispatches = new JsonArray();
    JsonObject routeJsonBody = new JsonObject();
    JsonObject route = new JsonObject();
    route.add("dispatches", dispatches);

    routeJsonBody.add("route", route);

    // TODO add dispatch amount property when is required
    JsonObject json = Util.buildJson(dispatch);
    dispatches.add(json);
    return routeJsonBody;
  }

  /**
   * Get file for upload to the server.
   *
   */
  private File getEvaluationFile(String evaluationAnswerUUID, long routeWebID) {
    File file = null;

    // Returns null when no evaluation is saved for the UUID. syncDispatches treats that as nothing
    // to upload.
    Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationAnswerUUID);

    if (evaluation == null) {
      return null;
    }

    RealmApi realmApi = new RealmApi();

    // An upload record is created only the first time for a UUID. Later calls reuse it and only
    // rebuild the file.
    if (realmApi.getEvaluationToUpload(evaluationAnswerUUID) == null) {
      EvaluationPackager.saveToUpload(routeWebID, evaluation, evaluationAnswerUUID);
    }

    file = EvaluationPackager.createFileFromRealm(getContext(), evaluationAnswerUUID);

    return file;
  }

  /**
   * @param dispatch Object to indicate the dispatch to mark.
   * @param response Response of any of the Sync Dispatch actions
   */
  private boolean markDispatchSyncFromBackendResponse(DispatchEntity dispatch, Response<JsonObject> response) {
    // Any response outside the 2xx range marks the dispatch unsynced, so a later pass posts it
    // again. The method returns true in both cases.
    boolean success = response.isSuccessful();

    if (success) {
      markDispatchSynced(dispatch);
    } else {
      markDispatchUnsynced(dispatch);
    }

    return true;
  }

  /**
   * Also used when the evaluation upload failed, so the dispatch is posted again on a later pass.
   */
  private void markDispatchUnsynced(DispatchEntity dispatch) {
    Timber.tag(TAG).d("Mark unsynced dispatch: " + dispatch.getDispatchGuide().getCode());
    DispatchDao.markAsUnsyncedStatus(dispatch);
  }

  private boolean markDispatchSynced(DispatchEntity dispatch) {
    Timber.tag(TAG).d("Mark synced dispatch: " + dispatch.getDispatchGuide().getCode());
    DispatchDao.markAsSyncedStatus(dispatch);
    return true;
  }

  private void markDispatchImagesUnsynced(DispatchEntity dispatch) {
    Timber.tag(TAG).d("Mark unsynced images dispatch: " + dispatch.getDispatchGuide().getCode());
    DispatchDao.markAsUnsyncedImagesStatus(dispatch);
  }

  /**
   * Called by uploadAllDispatchImagesToS3 for groups whose images uploaded and for groups that
   * have nothing to upload.
   */
  private void markDispatchImagesSynced(DispatchEntity dispatch) {
    Timber.tag(TAG).d("Mark synced images dispatch: " + dispatch.getDispatchGuide().getCode());
    DispatchDao.markAsSyncedImagesStatus(dispatch);
  }

  /**
   * Writes status 1 on success and 0 otherwise, keyed by dispatch id. On success the body is
   * logged, so it is expected to be present.
   */
  private void markDispatchCODTransactionSyncFromBackendResponse(CODTransaction codTransaction, Response<JsonObject> response) {
    boolean success = response.isSuccessful();
    if (success) {
      Timber.tag(TAG).d("Response DispatchCOD Body %s", response.body().toString());
      CODTransactionDao.markCODTransactionSyncStatusByDispatchId(codTransaction, 1);
    } else {
      Timber.tag(TAG).d("Syncing DispatchCODTransaction Failed");
      CODTransactionDao.markCODTransactionSyncStatusByDispatchId(codTransaction, 0);
    }
  }

  /**
   * Unlike the transaction markers, a failure writes nothing here, so the collection keeps its
   * previous state.
   */
  private void markDispatchCODCollectionSyncFromBackendResponse(CODCollection codCollection, Response<JsonObject> response) {
    boolean success = response.isSuccessful();
    if (success) {
      Timber.tag(TAG).d("Response DispatchCOD Body %s", response.body().toString());
      CODCollectionDao.markAsSyncedStatus(codCollection);
    } else {
      Timber.tag(TAG).d("Syncing DispatchCODTransaction Failed");
    }
  }

  /**
   * Uses the same status values as the dispatch variant, but the row is found by route id.
   */
  private void markRouteCODTransactionSyncFromBackendResponse(CODTransaction codTransaction, int routeWebId, Response<JsonObject> response) {
    boolean success = response.isSuccessful();
    if (success) {
      Timber.tag(TAG).d("Response RouteCOD Body %s", response.body().toString());
      CODTransactionDao.markCODTransactionSyncStatusByRouteId(codTransaction, 1);
    } else {
      Timber.tag(TAG).d("Syncing RouteCODTransaction Failed");
      CODTransactionDao.markCODTransactionSyncStatusByRouteId(codTransaction, 0);
    }
  }

  /**
   * Posts the route JSON to the route's web id. A non-empty finishedAt means the route has ended:
   * on success the pre-route flag is then cleared and a FinishRouteEvent with the web id is
   * posted. Any failed response clears the flag and posts FinishRouteEvent(null), whether or not
   * the route has ended. COD transactions are synced after the post when COD is enabled.
   */
  private synchronized void syncRoutes(String userUniqueHash, int routeWebId, JsonObject routeJsonBody, String finishedAt) {

    Timber.tag(TAG).d("Syncing Routes");

    try {
      // A blocking call on the sync thread. Its result decides the status written below.
      Response<JsonObject> response = mRouteService.routeSync(userUniqueHash, routeWebId, routeJsonBody).execute();

      if (response.isSuccessful()) {

        Timber.tag(TAG).d("JsonObject route %s", routeJsonBody);
        Timber.tag(TAG).d("Response Body %s", response.body().toString());

        if (!TextUtils.isEmpty(finishedAt)) {
          RouteFormsSyncObject.setIsPreRouteSyncing(false);
          EventBus.getDefault().post(new FinishRouteEvent(routeWebId));
        }
        // Sync status 1 is written only on success. A failed post leaves the previous status in
        // place.
        RouteDao.markRouteSyncStatus(routeWebId, 1);
        if (mRouteForceSync) {
          RouteDao.markRouteSyncGuideGroupStatus(routeWebId, 1);
        }

      } else {
        RouteFormsSyncObject.setIsPreRouteSyncing(false);
        EventBus.getDefault().post(new FinishRouteEvent(null));
      }
    } catch (IOException e) {
      // Rethrown unchecked, so the COD step below is skipped. onPerformSync's catch then ends the
      // whole pass, including the uploads and the waypoint sync.
      throw new RuntimeException(e);
    }
    if (UserSession.getUserInstance().getPermission().isEnableCOD()) {
      syncCODTransaction(userUniqueHash, routeWebId, false);
    }
  }

  /**
   * Creates a route the server has not seen yet and stores the server's reply on the local route,
   * found by its local id. After that, SyncCODAsync moves COD transactions still carrying route id
   * 0 to the new web id. A failed response changes nothing; the web id stays 0, so creation is
   * attempted again on the next pass.
   */
  private synchronized void syncCreateRoute(String userUniqueHash, long routeId, JsonObject routeJsonBody,
                                            RouteDao routeDao) {

    Timber.tag(TAG).d("Creating Route Sync");

    try {
      // The Response type is raw, so the body is cast to JsonObject wherever it is read.
      Response response = mRouteService.createRouteSync(userUniqueHash, routeJsonBody).execute();
      if (response.isSuccessful()) {
        Timber.tag(TAG).d("Response Body %s", ((JsonObject) response.body()).toString());

        // The route object is read from response.route in the reply body and mapped onto
        // RouteResponse.
        JsonElement element = ((JsonObject) response.body()).get("response").getAsJsonObject().get("route");
        Gson gson = new Gson();

        RouteResponse routeResponse = gson.fromJson(element, RouteResponse.class);
        routeDao.updateRouteFromWeb(routeResponse, routeId);
        // Runs as an AsyncTask, so the COD reassignment does not hold this thread. The task opens
        // its own Realm.
        SyncCODAsync syncCODAsync = new SyncCODAsync(routeResponse.getWebId(), userUniqueHash);
        syncCODAsync.execute();
        // A forced sync that had to create the route reports success as (true, false) once the
        // local route is updated.
        if (mRouteForceSync) {
          EventBus.getDefault().postSticky(new ForceSyncEvent(true, false));
        }
      }

    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Sync all waypoints for a route(route_id is the id on web service).
   */
  private void syncWaypoints(String userUniqueHash, RealmResults<WaypointEntity> waypoints, long routeId) {
    // A null or empty result logs and returns before any request is made.
    if (waypoints == null || waypoints.isEmpty()) {
      Timber.tag(TAG).d("Syncing waypoints failed: waypoint list is empty");
      return;
    }
    Timber.tag(TAG).d("Syncing waypoints. Total to sync: " + waypoints.size() + " waypoints");
    int batchMaxSize = MAX_WAYPOINTS_REQUEST;
    List<WaypointEntity> waypointsListToSend = new ArrayList<>();
    // The batch list is sent when it reaches 5 items, and sendWaypointToSync clears it afterwards
    // so the same list collects the next batch. With 12 waypoints, a batch goes out at the 5th and
    // the 10th item, and the remaining 2 are sent after the loop.
    for (WaypointEntity waypointEntity : waypoints) {
      waypointsListToSend.add(waypointEntity);
      if (waypointsListToSend.size() == batchMaxSize) {
        sendWaypointToSync(waypointsListToSend, routeId, userUniqueHash);
      }
    }
    // send waypoint rest
    sendWaypointToSync(waypointsListToSend, routeId, userUniqueHash);

    // delete success sync waypoint from local database
    Timber.tag(TAG).d("Success waypoints synced to backend: " + waypointsSyncSuccess.size());
    Timber.tag(TAG).d("Deleting local waypoints...");
    // Only waypoints from accepted batches are deleted. Those in failed batches stay stored for
    // the next pass.
    for (WaypointEntity item : waypointsSyncSuccess) {
      WaypointDao.deleteSyncedWaypoint(item);
    }
    // Cleared because the list is an instance field. The next user's route then starts from an
    // empty list.
    waypointsSyncSuccess.clear();
  }

  /**
   * Run a task to send waypoints
   * @param waypoints List of waypoints to send to backend service
   * @param routeId route id
   * @param sessionToken token to push also in the request headers
   */
  private void sendWaypointToSync(List<WaypointEntity> waypoints, long routeId, String sessionToken) {

    // With an expired token, no request is made for this batch.
    if (!SessionTokenValidator.getInstance().isUserHashTokenIsValid()) {
      Timber.tag(TAG).d("cannot perform send waypoints task with a user token that is expired");
      return;
    }

    // The body holds the waypoints array plus route_id, and the same id is also passed to the
    // service call.
    JsonObject waypointsJsonBody = new JsonObject();
    waypointsJsonBody.add("waypoints", WaypointDao.toJsonArray(waypoints));
    waypointsJsonBody.addProperty("route_id", routeId);

    try {
      Response<JsonObject> syncWaypointsApiResponse = mRouteService.waypointsSync(sessionToken, routeId, waypointsJsonBody).execute();
      // Only a 2xx response records the batch for deletion. Errors and IOExceptions leave the
      // waypoints stored.
      if (syncWaypointsApiResponse.isSuccessful()) {
        // mark waypoint for delete
        waypointsSyncSuccess.addAll(waypoints);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // clear the sent batch so the list can be filled with the next waypoints
      waypoints.clear();
    }

  }

  /**
   * Uploads evaluation images group by group. A group's images are marked synced when its upload
   * works or when it has nothing to upload; failed groups keep their image state. The full
   * dispatch list is then handed to syncDispatches, failed groups included. Any exception skips
   * syncDispatches for this pass and posts the failure events.
   */
  private synchronized void uploadAllDispatchImagesToS3(int routeWebID, long routeID,
      List<DispatchEntity> allDispatchesList, UserModel userModel) {
    try {
      // Group files for upload to the server.
      Map<String, List<DispatchEntity>> dispatchesMap = Util.groupDispatchesByEvaluationAnswer(allDispatchesList, false, mBlueSync);
      if (!dispatchesMap.isEmpty()) {
        for (Map.Entry<String, List<DispatchEntity>> entry : dispatchesMap.entrySet()) {
          List<DispatchEntity> dispatches = entry.getValue();

          // The no_pod group and groups without an evaluation answer have no images to send, so
          // their images are marked synced at once.
          if (!"no_pod".equals(entry.getKey()) && !dispatches.isEmpty()
              && dispatches.get(0).getEvaluationAnswer() != null) {

            String evaluationAnswerJsonFile = dispatches.get(0).getEvaluationAnswer();
            boolean evaluationIsUploaded = AWSHelperUploader.uploadEvaluationsImagesToS3(getContext(), evaluationAnswerJsonFile,
                mBlueSync);

            if (evaluationIsUploaded) {
              // Marking all dispatches with the same evaluation answer as in sync
              dispatches.forEach(this::markDispatchImagesSynced);
            }
          } else {
            dispatches.forEach(this::markDispatchImagesSynced);
          }
        }
      }

      // Signals the end of image upload before dispatches are posted. It pairs with the start
      // event posted in onPerformSync.
      EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
      syncDispatches(userModel.getUniqueHash(), routeWebID, routeID, allDispatchesList);
    } catch (Exception e) {
      EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
      EventBus.getDefault().postSticky(new ForceSyncEvent(false, false));
      e.printStackTrace();
    }
  }

  /**
   * Uploads the pre-route start form's images, signatures and rewritten JSON, then posts the
   * form's location to the server. The work runs on an io thread, so this method returns at once.
   * RouteFormsSyncObject's pre-route flag is set here and cleared on each failure path; on success
   * it is cleared inside callRouteFormsPostApi. The callable catches its own exceptions and always
   * returns false, so the retry only acts on errors that escape it.
   */
  private void uploadPreRouteFormImagesToS3(int routeWebID) {
    // This will use for check if the current pre route has been uploaded, so don't call the start form api again.
    if (mSharedPrefs.getBoolean(KEY_SYNC_PRE_ROUTE_FORMS, false)) {
      return;
    }
    RouteFormsSyncObject.setIsPreRouteSyncing(true);

    // Upload pre route images.
    Single
        .fromCallable(new Callable<Boolean>() {
          @Override public Boolean call() {

            boolean success = false;

            try {

              // Only an active route found by its web id is used. If no route is found, the flag
              // is cleared and nothing is uploaded.
              RouteEntity route = RouteDao.getActiveRouteFromRouteWebId(routeWebID);
              if (route != null) {
                EvaluationObject.setTruckEntity(route.getTruck());

                String preRouteFormAnswerJsonFile = route.getPreRouteFormAnswer();
                if (!TextUtils.isEmpty(preRouteFormAnswerJsonFile)) {

                  RouteForm routeForm = RouteFormPackager.getSavedRouteFormFromRealm(preRouteFormAnswerJsonFile);
                  RealmApi realmApi = new RealmApi();
                  // The stored instance JSON is parsed only to find the start child. The uploads
                  // themselves use the RouteForm object.
                  String evaluationInstanceString = realmApi.getEvaluationInstanceFromRealm(preRouteFormAnswerJsonFile);

                  if (!TextUtils.isEmpty(evaluationInstanceString)) {

                    JsonObject preRouteForm = new Gson().fromJson(evaluationInstanceString, JsonObject.class);
                    JsonArray children = preRouteForm.getAsJsonArray("children");
                    // Only the first "start" form is uploaded
                    for (JsonElement child : children) {
                      // Children whose form_type is not start are skipped. The break below stops
                      // after the first start child, whether or not its uploads worked.
                      String formType = child.getAsJsonObject().get("form_type").getAsString();
                      if (child == null || !formType.equalsIgnoreCase("start")) {
                        continue;
                      }
                      // Upload pre route images to S3
                      success = AWSHelperUploader.uploadRouteFormImagesToS3(
                          getContext(), routeForm, "start",
                          ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);
                      // Upload pre route signatures to S3
                      success = success ? AWSHelperUploader.uploadRouteFormSignaturesToS3(
                          getContext(), routeForm, "start", ApiManager2.UploadFolder.PRE_ROUTE_SIGNATURE_FOLDER)
                          : false;

                      // Upload pre route json to S3
                      if (success) {
                        // After both uploads succeed, each photo and signature answer of the start
                        // presentation gets a list of URLs. Each URL is the fixed storage folder
                        // prefix followed by the image's local file name.
                        RfPresentation RFPresentation = getRFPresentationModel(routeForm, "start");
                        List<BaseModel> rfPresentationChildren = RFPresentation.getChildren();

                        List<ImageDescriptor> preRouteImages = null;
                        List<ImageDescriptor> preRouteSignatures = null;

                        for (BaseModel model : rfPresentationChildren) {
                          // The getClass check limits this to PhotoActivity itself, so its
                          // subclasses are not rewritten. The SignatureActivity check below has no
                          // such limit.
                          if (model instanceof PhotoActivity && model.getClass().equals(PhotoActivity.class)) {
                            List<String> imagesAnswerUrl = new ArrayList<>();
                            try {
                              PhotoActivity photoActivity = (PhotoActivity) model;
                              // If reading the answers throws, the list set afterwards holds only
                              // the URLs built so far, or none.
                              preRouteImages = photoActivity.getAnswerValue();
                              for (ImageDescriptor image : preRouteImages) {
                                imagesAnswerUrl.add("https://storage.example/mobile_evaluations/pre_route/images/" + image.localFile);
                                Timber.tag("BASE_ROUTE_URL").d("BASE_PRE_ROUTE_IMAGE_URL = https://storage.example/mobile_evaluations/pre_route/images/" + image.localFile);
                              }
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                            ((PhotoActivity) model).setAnswerValueUrl(imagesAnswerUrl);
                          }

                          if (model instanceof SignatureActivity) {
                            List<String> imagesAnswerUrl = new ArrayList<>();
                            try {
                              SignatureActivity signatureActivity = (SignatureActivity) model;
                              preRouteSignatures = signatureActivity.getAnswerValue();
                              for (ImageDescriptor image : preRouteSignatures) {
                                imagesAnswerUrl.add("https://storage.example/mobile_evaluations/pre_route/signature/" + image.localFile);
                                Timber.tag("BASE_ROUTE_URL").d("BASE_PRE_ROUTE_SIGNATURE_URL = https://storage.example/mobile_evaluations/pre_route/signature/" + image.localFile);
                              }
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                            ((SignatureActivity) model).setAnswerValueUrl(imagesAnswerUrl);
                          }
                        }

                        // Update new pre route form with images and signature.
                        RFPresentation = getRFPresentationModel(routeForm, "start");

                        // The edited presentation is saved back into the form's instance JSON.
                        // That JSON is then written to a file named after the original answer and
                        // uploaded to the pre-route JSON folder.
                        String preRouteFormAnswerJsonString = RouteFormPackager.saveEvaluationInstanceModel(RFPresentation, routeForm);
                        Timber.tag("BASE_ROUTE_URL").d("updatedPreRouteForm jsonFile = " + preRouteFormAnswerJsonString);

                        File preRouteEvaluationFile =
                            RouteFormPackager.createRouteFormFile(getContext(), preRouteFormAnswerJsonFile, preRouteFormAnswerJsonString);
                        //Upload PreRouteFile to S3 server
                        success = AWSHelperUploader.uploadFileToS3(
                            getContext(), preRouteEvaluationFile, ApiManager2.UploadFolder.PRE_ROUTE_JSON_FOLDER, false);

                        // Call api route form
                        if (success) {
                          // The posted location is the JSON folder prefix joined with the answer
                          // file name. The image and signature descriptors are passed so their
                          // local files can be deleted once the server accepts the form.
                          callRouteFormsPostApi(route, preRouteFormAnswerJsonFile, "https://storage.example/mobile_evaluations/pre_route/route_json/",
                              preRouteImages, preRouteSignatures, currentUser);
                        }
                      }
                      break;
                    }
                  }
                }
              } else {
                RouteFormsSyncObject.setIsPreRouteSyncing(false);
              }
            } catch (Exception e) {
              e.printStackTrace();
              RouteFormsSyncObject.setIsPreRouteSyncing(false);
            }

            if (!success) {
              RouteFormsSyncObject.setIsPreRouteSyncing(false);
            }
            // Always false, so onSuccess logs false even when the form was posted.
            return false;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(MAX_RETRY_UPDATE_IMAGES, RETRY_DELAY_IMAGES_MILLS))
        .subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
            Timber.tag(TAG).d("Subscribe Images Sync Adapter upload");
          }

          @Override public void onSuccess(Boolean value) {
            Timber.tag(TAG).d("OnSuccess " + value);
          }

          @Override public void onError(Throwable e) {
            Timber.tag(TAG).d("IMAGES FAILED UPLOADED TO AWS S3: " + e);
            // An error that reaches the observer clears the pre-route flag, so a later pass can
            // start the upload again.
            RouteFormsSyncObject.setIsPreRouteSyncing(false);
          }
        });
  }

  /**
   * Posts the route web id and the uploaded form location asynchronously. The callback runs away
   * from this thread, so it opens its own Realm. On success the pre-route flag is cleared, the
   * preference is committed so later passes skip the upload, and the local instance and pictures
   * are deleted. The flag clearing and the commit happen only when mSharedPrefs exists. On any
   * failure only the flag is cleared, so a later pass tries again.
   */
  private void callRouteFormsPostApi(RouteEntity routeEntity, String preRouteFormAnswerJsonFile, String preRouteJsonFile,
      List<ImageDescriptor> preRouteImages, List<ImageDescriptor> preRouteSignatures, UserModel currentUser) {

    Timber.tag("BASE_ROUTE_URL").d("callRouteFormsPostApi  preRouteFormAnswerJsonFile = " + preRouteFormAnswerJsonFile);

    RequestRouteForm requestRouteForm = new RequestRouteForm(routeEntity.getWebId(), preRouteJsonFile + preRouteFormAnswerJsonFile);

    mRouteService.syncRouteForm(currentUser.getUniqueHash(), requestRouteForm).enqueue(new Callback<JsonObject>() {
      @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          Timber.tag("BASE_ROUTE_URL").d("callRouteFormsPostApi syncRouteForm api call success");
          Timber.tag(TAG).d("Response Body %s", response.body().toString());
          Realm realm = null;
          // Delete evaluation instance of Realm
          try {
            if (mSharedPrefs != null ) {
              RouteFormsSyncObject.setIsPreRouteSyncing(false);
              // commit writes synchronously, so the preference is stored before the local instance
              // and pictures are deleted.
              mSharedPrefs.edit().putBoolean(KEY_SYNC_PRE_ROUTE_FORMS, true).commit();
            }

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmApi realmApi = new RealmApi();
            realmApi.deleteEvaluationInstance(preRouteFormAnswerJsonFile, EvaluationInstanceModel.class, realm);

            // Delete images and signatures
            RouteFormPackager.deletePictures(preRouteImages);
            RouteFormPackager.deletePictures(preRouteSignatures);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (realm != null) {
              realm.close();
            }
          }
        } else {
          RouteFormsSyncObject.setIsPreRouteSyncing(false);
        }
      }

      @Override public void onFailure(Call<JsonObject> call, Throwable t) {
        RouteFormsSyncObject.setIsPreRouteSyncing(false);
        Log.e(TAG, t.getLocalizedMessage());
      }
    });
  }

  /**
   * Returns the first RfPresentation child whose form type matches, ignoring case. It returns null
   * when the form, its children or a match is missing. The pre-route upload calls it twice with
   * start.
   */
  public RfPresentation getRFPresentationModel(RouteForm routeForm, String formType) {

    if (routeForm != null && routeForm.getChildren() != null && !routeForm.getChildren().isEmpty()) {
      RfPresentation rfPresentation = null;
      for (BaseModel model : routeForm.getChildren()) {

        if (model instanceof RfPresentation) {
          rfPresentation = (RfPresentation) model;
          if (rfPresentation != null && rfPresentation.getFormType().equalsIgnoreCase(formType)) {
            return rfPresentation;
          }
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Uploads media for every unsynced COD collection of the route on an io thread and posts each
   * one. There are four cases per collection: images then signature, images only, signature only,
   * or neither. Each upload must succeed before the post, and a failed upload skips the post,
   * leaving the collection for a later pass. The Realm is opened inside the callable because Realm
   * instances cannot be used across threads. Errors that escape the callable are retried through
   * RetryWithDelay.
   */
  private void uploadCODDispatchImagesAndSignatureToS3(final String sessionToken, final long routeWebID) {
    Single
        .fromCallable(new Callable<Boolean>() {
          @Override public Boolean call() {

            boolean success = false;
            Realm mRealm = null;

            try {
              mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
              CODCollectionDao codDao = new CODCollectionDao(mRealm);

              RealmResults<CODCollection> transactions = codDao.getAllTransactions(routeWebID);

              for (CODCollection codCollection : transactions) {

                // Only collections still marked DATA_NOT_SYNCED are sent.
                if (codCollection.getIsSynced() == AppConstants.DATA_NOT_SYNCED) {
                  RequestCODTransaction requestCODTransaction = new RequestCODTransaction();
                  JsonArray codDenomination = new JsonArray();

                  // Denominations follow the same cash-mode rule as syncDispatchCODTransaction:
                  // attached only when the type matches the configured cash mode, ignoring case.
                  if (CODSettingsUtils.getCodSettings()
                      .getAttributes()
                      .getCashMode()
                      .equalsIgnoreCase(codCollection.getTransactionType())) {

                    List<DenominationsModel> denominationlist;
                    if (codCollection.getArrayListDenominations() != null && !codCollection.getArrayListDenominations().isEmpty()) {
                      denominationlist = DenominationsModel.listFromJson(codCollection.getArrayListDenominations());
                      for (DenominationsModel item : denominationlist) {
                        item.setTransactionMode(codCollection.getTransactionType());
                        codDenomination.add(item.getJsonObject());
                      }
                    }
                    requestCODTransaction.setCodTransactionDenominationsAttributes(codDenomination);
                  }

                  requestCODTransaction.setRouteId(codCollection.getRouteId());
                  requestCODTransaction.setDispatchId(codCollection.getDispatchId());
                  requestCODTransaction.setAmount(codCollection.getAmount());
                  requestCODTransaction.setMovementType(codCollection.getMovementType());
                  requestCODTransaction.setTransactionType(codCollection.getTransactionType());
                  requestCODTransaction.setLocation(codCollection.getLocation());
                  requestCODTransaction.setObservation(codCollection.getObservations());
                  requestCODTransaction.setAmountSuggested(codCollection.getAmountSuggested());

                  List<String> imagesLocalPath = codCollection.getImages();
                  String signatureLocalPath = codCollection.getSignature();

                  // Images come first. The signature is only attempted when the image upload
                  // reported success.
                  if (imagesLocalPath != null && imagesLocalPath.size() > 0) {
                    List<ImageDescriptor> codImages = new ArrayList<>();
                    for (String image : imagesLocalPath) {
                      // Each stored path becomes an ImageDescriptor with an empty second argument
                      // before it is handed to the uploader.
                      final ImageDescriptor imageDescriptor = new ImageDescriptor(image, "");
                      codImages.add(imageDescriptor);

                    }
                    // Upload cod image to S3
                    success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codImages, ApiManager2.UploadFolder.COD_IMAGE_FOLDER);

                    // Upload cod signature to S3
                    if (success) {

                      if (!TextUtils.isEmpty(signatureLocalPath)) {
                        List<ImageDescriptor> codSignature = new ArrayList<>();
                        final ImageDescriptor imageDescriptor = new ImageDescriptor(signatureLocalPath, "");
                        codSignature.add(imageDescriptor);
                        // Upload cod signature to S3
                        success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codSignature, ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER);

                        // Call api cod transaction
                        if (success) {

                          // Call api to update codCollection to server.
                          ArrayList<String> uploadedCodUrl = AWSHelperUploader.addS3UrlImagesToJsonCOD(codImages, ApiManager2.UploadFolder.COD_IMAGE_FOLDER);
                          // The signature URL stays empty if building it throws. The post still
                          // goes ahead with the image URLs.
                          String uploadedCodSignature = "";
                          try {
                            if (codSignature.size() > 0) {
                              uploadedCodSignature = AWSHelperUploader.addS3UrlImagesToJsonCOD(codSignature, ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER)
                                  .get(0);
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }

                          requestCODTransaction.setPhotoURL(uploadedCodUrl);
                          requestCODTransaction.setSignatureURL(uploadedCodSignature);
                          // Posted with the logged-in user's hash through callCODTransactionAPI.
                          // The no-media branch below uses the sessionToken argument instead.
                          callCODTransactionAPI(requestCODTransaction, codCollection);
                        }

                      } else {
                        // Call api to update codCollection to server.
                        requestCODTransaction.setPhotoURL(
                            AWSHelperUploader.addS3UrlImagesToJsonCOD(codImages, ApiManager2.UploadFolder.COD_IMAGE_FOLDER));
                        callCODTransactionAPI(requestCODTransaction, codCollection);
                      }
                    }
                  } else {

                    // Upload cod signature to S3
                    if (!TextUtils.isEmpty(signatureLocalPath)) {
                      List<ImageDescriptor> codSignature = new ArrayList<>();
                      final ImageDescriptor imageDescriptor = new ImageDescriptor(signatureLocalPath, "");
                      codSignature.add(imageDescriptor);

                      // Upload cod signature to S3
                      success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codSignature, ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER);
                      // Call api cod transaction
                      if (success) {

                        // Call api to update codCollection to server.
                        String uploadedCodSignature = "";
                        try {
                          if (codSignature.size() > 0) {
                            uploadedCodSignature = AWSHelperUploader.addS3UrlImagesToJsonCOD(codSignature, ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER)
                                .get(0);
                          }
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        requestCODTransaction.setSignatureURL(uploadedCodSignature);
                        callCODTransactionAPI(requestCODTransaction, codCollection);
                      }

                    } else {
                      // With no images and no signature, the request is posted directly without
                      // any upload.
                      Timber.tag(TAG).d("Syncing CODTransaction");
                      try {
                        Response<JsonObject> syncCODTransactionApiResponse = mRouteService.syncCODTransaction(sessionToken, requestCODTransaction).execute();
                        markDispatchCODCollectionSyncFromBackendResponse(codCollection, syncCODTransactionApiResponse);
                      } catch (IOException e) {
                        Timber.tag(TAG).d("Syncing CODTransaction Failed: " + e.getLocalizedMessage());
                      }
                    }
                  }
                }
              }
            } finally {
              // Closed in finally, so this io thread's Realm is released even when an upload or a
              // parse throws.
              if (mRealm != null) {
                mRealm.close();
              }
            }

            return false;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(MAX_RETRY_UPDATE_IMAGES, RETRY_DELAY_IMAGES_MILLS))
        .subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
            Timber.tag(TAG).d("Subscribe Images Sync Adapter upload");
          }

          @Override public void onSuccess(Boolean value) {
            Timber.tag(TAG).d("OnSuccess " + value);

          }

          @Override public void onError(Throwable e) {
            Timber.tag(TAG).d("IMAGES FAILED UPLOADED TO AWS S3: " + e);
          }
        });
  }

  /**
   * Posts every COD transaction for the route whose isSynced is 0. The result is written through
   * the route-id marker. A new request object is built for each transaction.
   */
  private void syncCODTransaction(String sessionToken, int routeWebId, boolean hasImages) {
    // Uses its own Realm instance, separate from the pass's, and closes it at the end of the
    // method.
    Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

    CODTransactionDao codTransactionDao = new CODTransactionDao(mRealm);

    List<CODTransaction> codTransactions = new ArrayList<>();

    // The DAO result replaces the empty list above. A null or empty result skips the loop.
    codTransactions = codTransactionDao.findByRouteId(routeWebId, mRealm);

    if (codTransactions != null && !codTransactions.isEmpty()) {
      for (CODTransaction codTransaction : codTransactions) {
        if (codTransaction.getIsSynced() == AppConstants.DATA_NOT_SYNCED) {

          RequestCODTransaction requestCODTransaction = new RequestCODTransaction();
          requestCODTransaction.setRouteId(codTransaction.getRouteId());
          requestCODTransaction.setDispatchId(codTransaction.getDispatchId());
          requestCODTransaction.setAmount(codTransaction.getAmount());
          requestCODTransaction.setMovementType(codTransaction.getMovementType());
          requestCODTransaction.setTransactionType(codTransaction.getTransactionType());
          requestCODTransaction.setLocation(codTransaction.getLocation());
          requestCODTransaction.setObservation(codTransaction.getObservations());
          requestCODTransaction.setAmountSuggested(codTransaction.getAmountSuggested());

          JsonArray codDenomination = new JsonArray();

          // A null cash mode means no denominations are attached.
          String cashMode = CODSettingsUtils.getCodSettings().getAttributes().getCashMode();

          if (cashMode != null && cashMode.equalsIgnoreCase(codTransaction.getTransactionType())) {

            List<DenominationsModel> denominationlist = null;

            if (codTransaction.getArrayListDenominations() != null && !codTransaction.getArrayListDenominations().isEmpty()) {
              denominationlist = DenominationsModel.listFromJson(codTransaction.getArrayListDenominations());

              for (DenominationsModel item : denominationlist) {
                item.setTransactionMode(codTransaction.getTransactionType());

                codDenomination.add(item.getJsonObject());
              }
            }

            requestCODTransaction.setCodTransactionDenominationsAttributes(codDenomination);
          }
          Timber.tag(TAG).d("Syncing Routex CODTransaction");
          Response<JsonObject> syncCODTransactionApiResponse;

          try {
            syncCODTransactionApiResponse = mRouteService.syncCODTransaction(sessionToken, requestCODTransaction).execute();
            // Marks the row by route id with 1 or 0. An IOException only logs and leaves the row
            // for a later pass.
            markRouteCODTransactionSyncFromBackendResponse(codTransaction, routeWebId, syncCODTransactionApiResponse);
          } catch (IOException e) {
            Timber.tag(TAG).d("Syncing CODTransaction Failed: " + e.getLocalizedMessage());
          }
        }
      }
    }
    mRealm.close();
  }

  /**
   * Route-level load-validation upload. For each unsynced item, it uploads the images and then the
   * first signature, replaces the item's stored local paths with the uploaded URLs, and posts the
   * item to the route endpoint. Items with no media are posted directly, and a failed upload skips
   * the post. There is no retry, so a failed item waits for the next pass.
   */
  private void uploadLoadValidationRouteImagesAndSignatureToS3(final int routeWebID) {

    Single
        .fromCallable(new Callable<Boolean>() {
          @Override public Boolean call() {

            boolean success = false;
            Realm mRealm = null;

            try {
              mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
              LoadValidationItemEntityDao loadvalidationDao = new LoadValidationItemEntityDao(mRealm);
              List<LoadValidationItemEntity> loadValidationItems = loadvalidationDao.getRouteLoadValidations(routeWebID);

              if (!loadValidationItems.isEmpty()) {
                for (LoadValidationItemEntity item : loadValidationItems) {
                  if (!item.isSynced()) {
                    // Both lists hold local file paths at this point. They are replaced with URL
                    // lists only after the uploads succeed.
                    List<String> imagePath = item.getImageURL();
                    List<String> signPath = item.getSignURL();

                    if (imagePath != null && imagePath.size() > 0) {
                      List<ImageDescriptor> codImages = new ArrayList<>();

                      for (String image : imagePath) {
                        final ImageDescriptor imageDescriptor = new ImageDescriptor(image, "");
                        codImages.add(imageDescriptor);
                      }

                      // Upload load validation images to S3
                      success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codImages, ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);

                      // Upload load validation signature to S3
                      if (success) {
                        if (signPath != null && signPath.size() > 0) {
                          List<ImageDescriptor> codSignature = new ArrayList<>();
                          // Only the first signature path is uploaded and sent, even when more are
                          // stored.
                          final ImageDescriptor imageDescriptor = new ImageDescriptor(signPath.get(0), "");
                          codSignature.add(imageDescriptor);
                          success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codSignature, ApiManager2.UploadFolder.PRE_ROUTE_SIGNATURE_FOLDER);

                          // Call api load validation
                          if (success) {

                            // Call api to update LoadValidationItemEntity to server.
                            List<String> uploadedCodUrl = AWSHelperUploader.addS3UrlImagesToJsonCOD(codImages, ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);

                            // The entity's setters take a RealmList, so the uploaded URLs are
                            // copied into one.
                            RealmList<String> uploadedCodURLlist = new RealmList<>();

                            for (String image : uploadedCodUrl) {
                              uploadedCodURLlist.add(image);
                            }

                            String uploadedCodSignature = "";

                            try {
                              if (codSignature.size() > 0) {
                                uploadedCodSignature = AWSHelperUploader.addS3UrlImagesToJsonCOD(codSignature, ApiManager2.UploadFolder.PRE_ROUTE_SIGNATURE_FOLDER)
                                    .get(0);
                              }
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                            // The signature URL list holds one entry, which is an empty string if
                            // building the URL threw.
                            RealmList<String> uploadedSignatureURLlist = new RealmList<>();
                            uploadedSignatureURLlist.add(uploadedCodSignature);
                            // The item's lists now hold URLs instead of paths, so the JSON built
                            // in callRouteLoadValidationAPI carries the URLs.
                            item.setImageURL(uploadedCodURLlist);
                            item.setSignURL(uploadedSignatureURLlist);
                            callRouteLoadValidationAPI(item);
                          }

                        } else {
                          // Call api to update LoadValidationItemEntity to server.
                          List<String> uploadedCodUrl = AWSHelperUploader.addS3UrlImagesToJsonCOD(codImages, ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);
                          RealmList<String> codImagesURLlist = new RealmList<>();
                          for (String image : uploadedCodUrl) {
                            codImagesURLlist.add(image);
                          }
                          item.setImageURL(codImagesURLlist);
                          callRouteLoadValidationAPI(item);
                        }
                      }
                    } else {

                      // Upload load validation signature to S3
                      if (signPath != null && signPath.size() > 0) {
                        List<ImageDescriptor> codSignature = new ArrayList<>();
                        final ImageDescriptor imageDescriptor = new ImageDescriptor(signPath.get(0), "");
                        codSignature.add(imageDescriptor);

                        success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codSignature, ApiManager2.UploadFolder.PRE_ROUTE_SIGNATURE_FOLDER);
                        // Call api load validation
                        if (success) {

                          // Call api to update LoadValidationItemEntity to server.
                          String uploadedCodSignature = "";
                          try {
                            if (codSignature.size() > 0) {
                              uploadedCodSignature = AWSHelperUploader.addS3UrlImagesToJsonCOD(codSignature, ApiManager2.UploadFolder.PRE_ROUTE_SIGNATURE_FOLDER)
                                  .get(0);
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                          RealmList<String> uploadedSignatureURLlist = new RealmList<>();
                          uploadedSignatureURLlist.add(uploadedCodSignature);
                          item.setSignURL(uploadedSignatureURLlist);
                          callRouteLoadValidationAPI(item);
                        }

                      } else {
                        callRouteLoadValidationAPI(item);
                      }
                    }
                  }
                }
              }
            } finally {
              if (mRealm != null) {
                mRealm.close();
              }
            }

            return false;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
            Timber.tag(TAG).d("Subscribe Images Sync Adapter upload");
          }

          @Override public void onSuccess(Boolean value) {
            Timber.tag(TAG).d("OnSuccess " + value);
          }

          @Override public void onError(Throwable e) {
            Timber.tag(TAG).d("IMAGES FAILED UPLOADED TO AWS S3: " + e);
          }
        });
  }

  /**
   * Item-level counterpart that handles images only. Each unsynced item's images are uploaded, its
   * image list is replaced with URLs, and the item is posted to the item endpoint. Items without
   * images are posted directly. A failed upload leaves the item unsent, and there is no retry.
   */
  private void uploadLoadValidationItemImagesToS3(final int routeWebID) {

    Single
        .fromCallable(new Callable<Boolean>() {
          @Override public Boolean call() {

            boolean success = false;
            Realm mRealm = null;

            try {
              mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
              LoadValidationItemEntityDao loadvalidationDao = new LoadValidationItemEntityDao(mRealm);
              // getLoadValidations, not getRouteLoadValidations, selects the item-level records
              // for the route.
              List<LoadValidationItemEntity> loadValidationItems = loadvalidationDao.getLoadValidations(routeWebID);

              if (!loadValidationItems.isEmpty()) {
                for (LoadValidationItemEntity item : loadValidationItems) {
                  if (!item.isSynced()) {
                    List<String> imagePath = item.getImageURL();

                    if (imagePath != null && imagePath.size() > 0) {
                      List<ImageDescriptor> codImages = new ArrayList<>();

                      for (String image : imagePath) {
                        final ImageDescriptor imageDescriptor = new ImageDescriptor(image, "");
                        codImages.add(imageDescriptor);
                      }

                      // Upload load validation images to S3
                      success = AWSHelperUploader.uploadCODImagesToS3(getContext(), codImages, ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);

                      if (success) {
                        // Call api to update LoadValidationItemEntity to server.
                        List<String> uploadedCodUrl = AWSHelperUploader.addS3UrlImagesToJsonCOD(codImages, ApiManager2.UploadFolder.PRE_ROUTE_IMAGES_FOLDER);
                        // Copied into a RealmList because setImageURL takes one. The item then
                        // carries URLs into the JSON that callLoadValidationAPI builds.
                        RealmList<String> codImagesURLlist = new RealmList<>();
                        for (String image : uploadedCodUrl) {
                          codImagesURLlist.add(image);
                        }
                        item.setImageURL(codImagesURLlist);
                        callLoadValidationAPI(item);
                      }
                    } else {
                      callLoadValidationAPI(item);
                    }
                  }
                }
              }
            } finally {
              if (mRealm != null) {
                mRealm.close();
              }
            }

            return false;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
            Timber.tag(TAG).d("Subscribe Images Sync Adapter upload");
          }

          @Override public void onSuccess(Boolean value) {
            Timber.tag(TAG).d("OnSuccess " + value);
          }

          @Override public void onError(Throwable e) {
            Timber.tag(TAG).d("IMAGES FAILED UPLOADED TO AWS S3: " + e);
          }
        });
  }

  /**
   * Started after a route is created on the server. When COD is enabled, it finds COD transactions
   * still stored with route id 0 and, if any exist, assigns them the new web id, so
   * syncCODTransaction can later find them by route.
   */
  class SyncCODAsync extends AsyncTask<Void, Void, Void> {

    int mRouteId;
    String sessionToken;

    public SyncCODAsync(int mRouteId, String sessionToken) {
      this.mRouteId = mRouteId;
      this.sessionToken = sessionToken;
    }


    @Override protected Void doInBackground(Void... voids) {
      // The permission is checked on the background thread. With COD disabled, nothing is read.
      if (UserSession.getUserInstance().getPermission().isEnableCOD()) {
        Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        List<CODTransaction> cods = new ArrayList<>();

        CODTransactionDao codTransactionDao = new CODTransactionDao(mRealm);

        // Only transactions stored with route id 0 are looked at. Their presence decides whether
        // the web-id update below runs.
        cods = codTransactionDao.findByRouteId(0L, mRealm);

        if (cods != null && !cods.isEmpty()) {
          CODTransactionDao.updateCODRouteIdFromWeb(mRouteId);
        }
      }
      return null;
    }
  }
}
