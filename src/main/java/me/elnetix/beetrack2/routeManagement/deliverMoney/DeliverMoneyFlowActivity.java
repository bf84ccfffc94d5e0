/*
 * Runs a multi-step cash-on-delivery money hand-over for one route. It first loads the route's COD
 * transaction history from the server page by page, or from local Realm storage when offline. Only
 * after that load ends does it set up the toolbar, the first step fragment and the COD settings,
 * whether the load succeeded, failed or was skipped. The step fragments are switched in one
 * container through setCurrentFragment, and the activity holds the state shared across steps
 * behind getters and setters: route id, movement type, suggested amount, transaction list, photos
 * and signature. finishCodDelivery returns RESULT_OK with the caller's intent and closes the
 * activity.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beetrack.activelibrary.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryResponse;
import me.elnetix.beetrack2.data.entity.Pagination;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DeliverMoneyFlowActivity extends AppCompatActivity {


    /**
     * Step codes accepted by setCurrentFragment; the switch has no default, so any other value
     * changes nothing.
     */
    public final static int DELIVER_AMOUNT_STEP = 1;


    public final static int DELIVER_PHOTO_STEP = 2;


    public final static int DELIVER_SIGNATURE_STEP = 3;


    public final static int DELIVER_CONFIRMATION_STEP = 4;


    private final static int DELIVER_AMOUNT = 0;


    private final static String CURRENT_STEP = "current_step";


    /**
     * Intent extra keys read in onCreate; a missing extra leaves 0 for the route and movement
     * type, 0 for the amount and false for finishing the route.
     */
    private final static String KEY_ROUTE_ID = "KEY_ROUTE_ID";


    private final static String KEY_FINISH_ROUTE = "KEY_FINISH_ROUTE";


    private final static String KEY_SUGGESTED_AMOUNT = "KEY_SUGGESTED_AMOUNT";


    private final static String KEY_MOVEMENT_TYPE = "KEY_MOVEMENT_TYPE";
    public static final String KEY_COD_TRANS_HISTORY = "cod_transaction_history";

    private final static String TAG = DeliverMoneyFlowActivity.class.getSimpleName();

    /**
     * Page size sent with every history request.
     */
    private static final int pageLimit = 30;

    /**
     * 1-based page requested next; onResponse advances it before each follow-up request.
     */
    private int currentPage = 1;

    /**
     * Pagination from the latest successful response, or a page-1-of-1 substitute when the server
     * sent none.
     */
    private Pagination pagination;


    private Toolbar mToolbar;


    private FragmentManager mFragmentManager;


    private int mRouteId;


    private int mMovementType;


    /**
     * Starts as the intent extra, then is replaced by the server total from page 1, or by the
     * local total when offline and local rows exist.
     */
    private double mSuggestedAmount;


    /**
     * Photos and signature are held separately; getCODFiles merges them into one list.
     */
    private ArrayList<ImageDescriptor> mImageFileNames = new ArrayList<>();


    private ArrayList<ImageDescriptor> mSignature = new ArrayList<>();


    private ArrayList<ImageDescriptor> mCODFiles = new ArrayList<>();


    /**
     * Transactions built during the flow; setCODTransactionsList replaces this reference instead
     * of copying into it.
     */
    private ArrayList<CODTransaction> mCODTransactionList = new ArrayList<>();


    /**
     * Set by the app component during onCreate, before the history request that uses it.
     */
    @Inject
    RouteService mRouteService;

    private CODSettings mCODSettings;


    private CODTransaction mCODTransaction;


    private ConstraintLayout mBottomBar;


    private boolean mFinishRoute;

    private ProgressBar codTransactionHistoryProgressBar;
    /**
     * COD transaction history of the route, loaded from the server or, when offline, from local storage
     */
    private ArrayList<CODTransactionHistoryObjectResponse> mCODTransactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_money_flow);

        mBottomBar = findViewById(R.id.clDeliverMoneyBottomBar);

        mRouteId = getIntent().getIntExtra(KEY_ROUTE_ID, 0);
        mMovementType = getIntent().getIntExtra(KEY_MOVEMENT_TYPE, 0);
        mSuggestedAmount = getIntent().getDoubleExtra(KEY_SUGGESTED_AMOUNT, 0);
        mFinishRoute = getIntent().getBooleanExtra(KEY_FINISH_ROUTE, false);

        // Injection has to come before callCODTransactionHistoryAPI, which reads mRouteService.
        BeetrackApplication.getAppComponent().inject(this);

        codTransactionHistoryProgressBar = findViewById(R.id.codTransactionHistoryProgressBar);

        /*Load the COD transaction history of the route; the views are set up once it is loaded
        */
        callCODTransactionHistoryAPI();

    }

    /**
     * Each path through callCODTransactionHistoryAPI ends here once: offline, last page,
     * unsuccessful response or network failure. COD settings load last, so getCODSettings returns
     * null until this has run.
     */
    private void setUpViews(){
        setSupportActionBarUI();
        setInitialStateFragment();
        fetchCODSettings();
    }

    private void setSupportActionBarUI() {
        mToolbar = findViewById(R.id.deliverMoneyFlowToolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.text_deliver_money));
        // A color resource loaded as a drawable so it can serve as the action bar background.
        Drawable d = getResources().getDrawable(R.color.colorPrimary);
        getSupportActionBar().setBackgroundDrawable(d);
    }


    /**
     * Returns the field itself, so callers see and change the activity's list.
     */
    public ArrayList<CODTransactionHistoryObjectResponse> getmCODTransactions() {
        return mCODTransactions;
    }

    /**
     * Method to initialize the Deliver Money Flow
     */
    private void setInitialStateFragment() {
        // After recreation the fragment manager restores the step that was shown. A restored
        // amount fragment is kept; a later step is replaced by the amount step, as the amounts,
        // photos and signature it needs are not kept across recreation.
        mFragmentManager = getSupportFragmentManager();

        // The fragment currently in the flow container, if any.
        Fragment deliverAmountFragment = mFragmentManager.findFragmentById(R.id.flDeliverMoney);

        /*Show the amount step fragment unless it is attached already */
        if (!(deliverAmountFragment instanceof DeliverAmountFragment)) {
            deliverAmountFragment = new DeliverAmountFragment();

            // The history may come once the activity is stopped or destroyed; a destroyed one
            // drops the transaction.
            mFragmentManager.beginTransaction()
                    .replace(R.id.flDeliverMoney, deliverAmountFragment)
                    .commitAllowingStateLoss();
        }

    }


    /**
     * Each call creates a new fragment for the step, so a step shows no state held by an earlier
     * instance of itself; moveForward only picks the animation direction.
     */
    public void setCurrentFragment(final int DELIVER_FRAGMENT_STEP, boolean moveForward) {
        switch (DELIVER_FRAGMENT_STEP) {

            case DELIVER_AMOUNT_STEP:
                Timber.tag(TAG).d("CASE %s", DELIVER_AMOUNT);

                enterOrExistTransition(new DeliverAmountFragment(), moveForward);

                break;

            case DELIVER_PHOTO_STEP:

                enterOrExistTransition(new DeliverPhotosFragment(), moveForward);

                break;

            case DELIVER_SIGNATURE_STEP:

                enterOrExistTransition(new DeliverSignatureFragment(), moveForward);

                break;

            case DELIVER_CONFIRMATION_STEP:

                enterOrExistTransition(new DeliverConfirmationFragment(), moveForward);

                break;

        }

    }

    /**
     * Hands the result intent back to the caller with RESULT_OK and closes the flow.
     */
    public void finishCodDelivery(Intent returnIntent) {
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Reads the settings for the logged-in user's account, so a logged user must exist when the
     * views are set up.
     */
    private void fetchCODSettings() {
        final Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        CODSettingsDao codSettingsDao = new CODSettingsDao(realm);
        UserModelImp userSession = UserSession.getUserInstance();

        mCODSettings = codSettingsDao.getCODSettings(userSession.getLoggedUser().getAccountId());

    }


    /**
     * Forward moves slide right-to-left and backward moves left-to-right. No transaction is added
     * to the back stack, so Back does not return to a previous step. commit() throws if called
     * after the activity's state is saved.
     */
    private void enterOrExistTransition(Fragment fragment, boolean moveForward) {
        if (moveForward) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_right_to_left_anim,
                            R.anim.exit_right_to_left_anim,
                            R.anim.reenter_left_to_right_anim,
                            R.anim.return_left_to_right_anim)
                    .replace(R.id.flDeliverMoney, fragment)
                    .commit();
        } else {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.reenter_left_to_right_anim,
                            R.anim.return_left_to_right_anim,
                            R.anim.reenter_left_to_right_anim,
                            R.anim.return_left_to_right_anim)
                    .replace(R.id.flDeliverMoney, fragment)
                    .commit();
        }
    }


    public int getRouteId() {
        return mRouteId;
    }


    public int getMovementType() {
        return mMovementType;
    }


    public double getSuggestedAmount() {
        return mSuggestedAmount;
    }


    public void setCODTransaction(CODTransaction codTransaction) {
        mCODTransaction = codTransaction;
    }


    public void addCODTransaction(CODTransaction codTransaction) {
        mCODTransactionList.add(codTransaction);
    }


    public void clearCODTransactions() {
        mCODTransactionList.clear();
    }


    public boolean isFinishRoute() {
        return mFinishRoute;
    }


    public ArrayList<CODTransaction> getCODTransactionsList() {
        return mCODTransactionList;
    }


    /**
     * Removes the first transaction with this id. The break is required because removing inside a
     * for-each and then continuing would throw ConcurrentModificationException. An unknown id
     * leaves the list unchanged.
     */
    public void deleteCODTransaction(long uid) {
        for (CODTransaction codTransaction : mCODTransactionList) {
            if (codTransaction.getId() == uid) {
                mCODTransactionList.remove(codTransaction);

                break;
            }
        }
    }


    /**
     * Later add, clear and delete calls modify the list passed in here.
     */
    public void setCODTransactionsList(ArrayList<CODTransaction> codTransactionList) {
        mCODTransactionList = codTransactionList;
    }


    public CODTransaction getCODTransaction() {
        return mCODTransaction;
    }


    public void setPhotos(ArrayList<ImageDescriptor> photos) {
        mImageFileNames = photos;
    }


    public ArrayList<ImageDescriptor> getPhotos() {
        return mImageFileNames;
    }


    public void setSignature(ArrayList<ImageDescriptor> signature) {
        mSignature = signature;
    }


    /**
     * Builds a fresh list on each call with photos first, then the signature; for example, 2
     * photos and 1 signature give 3 items with the signature last.
     */
    public ArrayList<ImageDescriptor> getCODFiles() {
        mCODFiles = new ArrayList<>();
        mCODFiles.addAll(mImageFileNames);
        mCODFiles.addAll(mSignature);
        return mCODFiles;
    }


    public ArrayList<ImageDescriptor> getSignature() {
        return mSignature;
    }


    public CODSettings getCODSettings() {
        return mCODSettings;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up button closes the whole flow, not just the current step; the item is still passed
        // to super.
        if (id == android.R.id.home)
            finish();


        return super.onOptionsItemSelected(item);
    }

    private void showProgress() {
        codTransactionHistoryProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        codTransactionHistoryProgressBar.setVisibility(View.GONE);
    }

    /**
     * Recursive pager: each successful response that is not the last page requests the next page,
     * and views are set up only when paging stops. Offline, local data is used at once and no
     * progress bar is shown.
     */
    private void callCODTransactionHistoryAPI(){

        //without network, show the snackbar and fall back to the local COD transactions
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, findViewById(R.id.content));
            fetchLocalCODTransactions(mRouteId);
            setUpViews();
            return;
        }

        //show the progress bar while the COD transactions are loaded
        showProgress();

        // Needs a logged-in user; the user's unique hash is sent as the request token.
        final UserModelImp userSession = UserSession.getUserInstance();
        String token = userSession.getLoggedUser().getUniqueHash();
        // Requests page currentPage with up to 30 items.
        mRouteService.getCODTransactionHistory(token, mRouteId, pageLimit, currentPage).enqueue(new Callback<CODTransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<CODTransactionHistoryResponse> call, Response<CODTransactionHistoryResponse> response) {
                // The body is null on an unsuccessful response; in that case no further page is
                // requested and the views are set up with the pages loaded so far.
                final CODTransactionHistoryResponse serverResponse = response.body();
                //if a successful response is returned from the server
                if (response.isSuccessful() && serverResponse != null){
                    /*
                    * Fetch the pagination object from the server response
                    * */
                    pagination = serverResponse.getPagination();
                    if(pagination == null) {
                        pagination = new Pagination();
                        pagination.setCurrentPage(1);
                        pagination.setTotalPages(1);
                        pagination.setNext(1);
                    }
                    // Page 1 replaces the list and the suggested amount; later pages append. For
                    // example, totalPages 3 gives three calls for pages 1, 2 and 3, and the list
                    // grows after each one.
                    if(pagination != null && pagination.getCurrentPage() == 1) {
                        /*Retrieve the suggested amount from the server response*/
                        mSuggestedAmount = serverResponse.getTotalAmount();
                        mCODTransactions = serverResponse.getCodTransactionHistoryObjectResponse();
                    }else{
                        mCODTransactions.addAll(serverResponse.getCodTransactionHistoryObjectResponse());
                    }
                }
                // Paging stops after the last page or a failed one; a missing pagination is replaced
                // with page 1 of 1, so a single-page response ends the loop after one call.
                if(response.isSuccessful() && serverResponse != null && pagination.getCurrentPage() < pagination.getTotalPages()) {
                    // The next page comes from the server's reported current page, not from the
                    // local counter.
                    currentPage = pagination.getCurrentPage() + 1;
                    callCODTransactionHistoryAPI();
                }else{
                    hideProgress();
                    //Now once the transactions are fetched
                    // set up the activity view UI
                    setUpViews();
                }
            }

            // On a network failure, views are set up with whatever pages were loaded before it;
            // earlier pages are kept.
            @Override
            public void onFailure(Call<CODTransactionHistoryResponse> call, Throwable t) {
                //hide the progress
                hideProgress();
                //set up the views even though the COD transactions could not be fetched
                setUpViews();
                Log.e(TAG, "Error: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies each local CODTransaction's id, amount, transaction type and movement type into a
     * history object. The copy is needed because Realm objects cannot be read after the realm
     * closes in finally. With no local rows, the history list and suggested amount keep their
     * earlier values. Exceptions are only printed.
     */
    private void fetchLocalCODTransactions(final long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final CODTransactionDao codTransactionDao = new CODTransactionDao(realm);

            //Load all the local COD transactions from device storage ONLY for the route selected
            final RealmResults<CODTransaction> codTransactions = codTransactionDao.getAllTransactions(routeId);

            if (codTransactions != null && codTransactions.size() > 0) {
                ArrayList<CODTransactionHistoryObjectResponse> localCodTransactions = new ArrayList<>();
                CODTransactionHistoryObjectResponse codTransactionHistoryObjectResponse;
                for (CODTransaction codTransaction : codTransactions) {
                    codTransactionHistoryObjectResponse = new CODTransactionHistoryObjectResponse();
                    codTransactionHistoryObjectResponse.setId(codTransaction.getId());
                    codTransactionHistoryObjectResponse.setAmount(codTransaction.getAmount());
                    codTransactionHistoryObjectResponse.setTransactionType(codTransaction.getTransactionType());
                    codTransactionHistoryObjectResponse.setMovementType(codTransaction.getMovementType());

                    localCodTransactions.add(codTransactionHistoryObjectResponse);
                }

                //make sure the local COD transactions list is not empty
                if (!localCodTransactions.isEmpty()) {
                    mCODTransactions = localCodTransactions;
                    //calculate the total amount for the local COD transactions
                    mSuggestedAmount = CODSettingsUtils.calculateTotal(localCodTransactions);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

}
