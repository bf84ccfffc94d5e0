/*
 * Shows the cash-on-delivery collection history for one route and lets the driver start a money
 * delivery. onCreate reads the route from the intent, loads the account's COD settings from Realm,
 * wires the two tabs and then calls callCODTransactionHistoryAPI. That call either fetches pages
 * of transactions from the server or, when offline, builds the list from transactions stored in
 * Realm. Each successful page feeds populateCollectionHistory for the income and expense list, and
 * populateTransactionMethodData, which groups all accumulated transactions into cash denominations
 * and per-type totals for other payment types. The fields pagination, currentPage, isLoading and
 * mCODTransactions link the scroll listener to the next page request, and a successful delivery
 * flow closes this screen.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.adapters.CashModeAdapter;
import me.elnetix.beetrack2.adapters.OtherTransactionModeAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.entity.CODTransactionDenominations;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryResponse;
import me.elnetix.beetrack2.data.entity.Pagination;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverMoneyFlowActivity;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionHistoryActivity extends BeetrackActivity {

    private static final String TAG = "CollectionHistoryActivity";

    /**
     * Pages are numbered from 1. currentPage starts here, and a response for page 1 is what
     * replaces the list, sets the total and creates the adapter.
     */
    public final static int CURRENT_PAGE = 1;
    public static final int PAGE_LIMIT_SIZE_ROUTE_HISTORY = 100;

    /**
     * The same key strings are used both to read this screen's extras in onCreate and to pass
     * values on to DeliverMoneyFlowActivity.
     */
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";

    private static final String KEY_MOVEMENT_TYPE = "KEY_MOVEMENT_TYPE";
    public static final String KEY_COD_TRANS_HISTORY = "cod_transaction_history";
    public static final String KEY_ROUTE_DATE = "KEY_ROUTE_DATE";
    public static final String KEY_FROM_PRE_ROUTE = "KEY_FROM_PRE_ROUTE";
    /**
     * Page size sent with every history request, so each server page holds at most 30
     * transactions.
     */
    private static final int pageLimit = 30;
    private static final String KEY_SUGGESTED_AMOUNT = "KEY_SUGGESTED_AMOUNT";

    /**
     * Filled by the application component in onCreate, which runs before the first request uses
     * it.
     */
    @Inject
    RouteService mRouteService;

    private ConstraintLayout clCollectionHistoryDataLayout, clCashModeLayout, clOtherModeLayout;
    private RelativeLayout rlCollectionHistoryNoDataLayout, rlDeliverMoney, rlIncomeAndExpensesLayout, rlTransactionMethodsLayout;
    private TextView tvCurrentCollectionAmount, tvCurrentCollectionTitle, tvIncomeAndExpenses, tvCashMode,
            tvSeeOrHideDetails, tvTotalCashMode, tvTransactionMethods;
    private RecyclerView rvCurrentCollections, rvCashModeDetails, rvOtherModeTransactions;
    private CollectionHistoryAdapter mCollectionHistoryAdapter;
    private CashModeAdapter mCashModeAdapter;
    private OtherTransactionModeAdapter mOtherTransactionModeAdapter;
    private Button btDeliverMoney;
    private ProgressBar codTransactionHistoryProgressBar;
    private int mRouteId;
    /**
     * True while a server request is pending. The scroll listener checks it so that reaching the
     * end of the list does not start a second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Pagination from the last successful response, or a single-page placeholder when the server
     * sent none. Null until the first response arrives, which keeps populateCollectionHistory from
     * touching the adapter before then.
     */
    private Pagination pagination;
    /**
     * Server-reported total taken from page 1 only. Later pages do not change it.
     */
    private double totalPaginatedAmount = 0;
    private int currentPage = CURRENT_PAGE;
    /**
     * Running number given to income transactions. It is not reset between pages, so numbering on
     * page 2 continues from where page 1 stopped.
     */
    int incomeRouteCounter = 0;
    private RouteViewModel mRouteViewModel;
    private int mMovementType;
    private CODTransactionDao codTransactionDao;
    /**
     * Amount passed to the delivery flow. It stays 0 until calculateTotal runs.
     */
    private double mSuggestedAmount;
    private String mRouteDate;
    private boolean mFromPreRoute = false;
    /**
     * All transactions loaded so far, across pages or from local storage. The scroll listener
     * compares its size with the last visible row to detect the end of the list.
     */
    private ArrayList<CODTransactionHistoryObjectResponse> mCODTransactions = new ArrayList<>();
    /**
     * May be null when no settings are stored. populateTransactionMethodData then treats every
     * transaction as a non-cash type, and no currency suffix is shown.
     */
    private CODSettings mCODSettings;
    /**
     * Merged cash denominations and per-type non-cash totals, replaced with new lists each time
     * populateTransactionMethodData receives a non-empty list.
     */
    private ArrayList<CODTransactionDenominations> sDenominations = new ArrayList<>();
    private ArrayList<CODTransactionHistoryObjectResponse> sOtherModeTransactions = new ArrayList<>();
    private double mTotalCash = 0.0;
    /**
     * Suffix appended to displayed amounts. It stays empty until calculateTotal finds settings.
     */
    private String mCurrency = "";

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> deliverMoneyLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Only a delivery flow that reports RESULT_OK closes this screen.
                        // Cancelling returns the user to the history.
                        if (result.getResultCode() == RESULT_OK) {
                            finish();
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_history);
        BeetrackApplication.getAppComponent().inject(this);
        // Missing extras fall back to route 0, movement type 0 and not-from-pre-route.
        mRouteId = getIntent().getIntExtra(KEY_ROUTE_ID, 0);
        mMovementType = getIntent().getIntExtra(KEY_MOVEMENT_TYPE, 0);
        mRouteDate = getIntent().getStringExtra(KEY_ROUTE_DATE);
        mFromPreRoute = getIntent().getBooleanExtra(KEY_FROM_PRE_ROUTE, false);

        String activityTitle = getString(R.string.route_delivery_activity_title) + " " + mRouteId;
        getSupportActionBar().setTitle(activityTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clCollectionHistoryDataLayout = findViewById(R.id.clCollectionHistoryDataLayout);
        rlCollectionHistoryNoDataLayout = findViewById(R.id.rlCollectionHistoryNoDataLayout);
        tvCurrentCollectionAmount = findViewById(R.id.tvCurrentCollectionAmount);
        rvCurrentCollections = findViewById(R.id.rvCurrentCollections);
        btDeliverMoney = findViewById(R.id.btDeliverMoney);
        codTransactionHistoryProgressBar = findViewById(R.id.codTransactionHistoryProgressBar);
        rlDeliverMoney = findViewById(R.id.rlDeliverMoney);
        tvCurrentCollectionTitle = findViewById(R.id.tvCurrentCollectionTitle);
        tvIncomeAndExpenses = findViewById(R.id.tvIncomeAndExpenses);
        tvTransactionMethods = findViewById(R.id.tvTransactionMethods);
        rlIncomeAndExpensesLayout = findViewById(R.id.rlIncomeAndExpensesLayout);
        rlTransactionMethodsLayout = findViewById(R.id.rlTransactionMethodsLayout);
        tvCashMode = findViewById(R.id.tvCashMode);
        tvSeeOrHideDetails = findViewById(R.id.tvSeeOrHideDetails);
        tvTotalCashMode = findViewById(R.id.tvTotalCashMode);
        rvCashModeDetails = findViewById(R.id.rvCashModeDetails);
        rvOtherModeTransactions = findViewById(R.id.rvOtherModeTransactions);
        clCashModeLayout = findViewById(R.id.clCashModeLayout);
        clOtherModeLayout = findViewById(R.id.clOtherModeLayout);

        // The deliver button stays disabled until the first load finishes. The offline path, a
        // server response and a request failure each re-enable it.
        setButtonEnabled(false);
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        CODSettingsDao codSettingsDao = new CODSettingsDao(realm);
        // The settings are looked up by the logged-in user's account id.
        mCODSettings = codSettingsDao.getCODSettings(UserSession.getUserInstance().getLoggedUser().getAccountId());

        // The factory ties the view model to this route, and calculateTotal later pushes the route
        // amount into it.
        mRouteViewModel = ViewModelProviders.of(this, new RouteViewModel.Factory(mRouteId)).get(RouteViewModel.class);

        btDeliverMoney.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeliverMoneyFlowActivity.class);
            intent.putExtra(KEY_ROUTE_ID, mRouteId);
            intent.putExtra(KEY_MOVEMENT_TYPE, mMovementType);
            // Sends whatever suggested amount has been computed so far. Before any total is known
            // this is 0.
            intent.putExtra(KEY_SUGGESTED_AMOUNT, mSuggestedAmount);
            deliverMoneyLauncher.launch(intent);
        });

        // The income and expenses tab is selected when the screen opens.
        showIncomeAndExpensesTab();

        tvIncomeAndExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIncomeAndExpensesTab();
            }
        });

        tvTransactionMethods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransactionMethodsTab();
            }
        });

        tvSeeOrHideDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The denomination list acts as a collapsible section: its current visibility
                // decides whether the label switches to hide or see details.
                if (rvCashModeDetails.getVisibility() == View.GONE) {
                    rvCashModeDetails.setVisibility(View.VISIBLE);
                    tvSeeOrHideDetails.setText(getString(R.string.text_hide_details));
                } else {
                    rvCashModeDetails.setVisibility(View.GONE);
                    tvSeeOrHideDetails.setText(getString(R.string.text_see_details));
                }
            }
        });

        callCODTransactionHistoryAPI();
    }

    // Sets the button background and text color for the enabled or disabled state.
    private void setButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            btDeliverMoney.setBackground(ContextCompat.getDrawable(btDeliverMoney.getContext(), R.drawable.bg_primary_gradiant));
            btDeliverMoney.setTextColor(ContextCompat.getColor(btDeliverMoney.getContext(), R.color._2d2926));
        } else {
            btDeliverMoney.setBackground(ContextCompat.getDrawable(btDeliverMoney.getContext(), R.drawable.bg_primary_grey_gradient));
            btDeliverMoney.setTextColor(ContextCompat.getColor(btDeliverMoney.getContext(), R.color.white));
        }
        btDeliverMoney.setEnabled(isEnabled);
    }

    /**
     * Loads the page held in currentPage. Offline, it shows the delivery section and computes the
     * total from Realm instead of calling the server.
     */
    private void callCODTransactionHistoryAPI() {
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            // Offline, only the delivery section is shown. The collection title, amount and list
            // are hidden because no server history is available.
            showDeliverAmountView();
            SnackbarHelper.showNoConnectionSnackBar(this, btDeliverMoney);
            fetchLocalCODTransactions(mRouteId);
            setButtonEnabled(true);
            return;
        }

        // Shows the progress bar and marks a request as pending before the asynchronous call, so
        // the scroll listener cannot trigger another page meanwhile.
        showProgress();
        isLoading = true;
        String hash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();
        // currentPage is 1 on the first call and is advanced by the scroll listener for later
        // pages.
        Call<CODTransactionHistoryResponse> call = mRouteService.getCODTransactionHistory(hash, mRouteId, pageLimit, currentPage);
        call.enqueue(new Callback<CODTransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<CODTransactionHistoryResponse> call, Response<CODTransactionHistoryResponse> response) {
                hideProgress();
                CODTransactionHistoryResponse transactionHistoryResponse = response.body();
                // A non-2xx status or an empty body switches the screen to the no-data layout and
                // leaves the current lists as they were.
                if (!response.isSuccessful() || transactionHistoryResponse == null) {
                    hideDataView();
                    Log.e(TAG, "Error: while fetching transactions");
                } else {
                    pagination = transactionHistoryResponse.getPagination();
                    // Without pagination data the response is treated as page 1 of 1. The
                    // first-page branch then runs, and the scroll listener never asks for more.
                    if (pagination == null) {
                        pagination = new Pagination();
                        pagination.setCurrentPage(1);
                        pagination.setTotalPages(1);
                        pagination.setNext(1);
                    }
                    // The cash total is recomputed from scratch by populateTransactionMethodData
                    // for every page.
                    mTotalCash = 0.0;
                    if (pagination != null) {
                        // Page 1 replaces the accumulated list and sets the displayed total from
                        // the server's total amount. For example, page 2 of 3 only appends its
                        // items and leaves the total unchanged.
                        if (pagination.getCurrentPage() == 1) {
                            totalPaginatedAmount = transactionHistoryResponse.getTotalAmount();
                            mCODTransactions = transactionHistoryResponse.getCodTransactionHistoryObjectResponse();
                            calculateTotal(totalPaginatedAmount);
                        }else {
                            mCODTransactions.addAll(transactionHistoryResponse.getCodTransactionHistoryObjectResponse());
                        }
                    }
                    // The list adapter receives only this page's items, while the
                    // transaction-method view is rebuilt from every transaction loaded so far.
                    populateCollectionHistory(transactionHistoryResponse.getCodTransactionHistoryObjectResponse());
                    populateTransactionMethodData(mCODTransactions);
                }
                setButtonEnabled(true);
                isLoading = false;
            }

            @Override
            public void onFailure(Call<CODTransactionHistoryResponse> call, Throwable t) {
                hideProgress();
                hideDataView();
                Log.e(TAG, "Error: " + t.getLocalizedMessage());
                setButtonEnabled(true);
            }
        });
    }

    /**
     * Copies each transaction into a new object that carries an income counter, then either builds
     * a new adapter (page 1) or appends to the existing one. Only id, amount, types, date, order
     * code and currency are copied. For example, income, expense, income on page 1 get counters 1,
     * 0, 2, and the next income on page 2 gets 3.
     */
    private void populateCollectionHistory(final ArrayList<CODTransactionHistoryObjectResponse> codTransactionHistoryObjectResponseList) {
        ArrayList<CODTransactionHistoryObjectResponse> updatedTransactionArrayList = new ArrayList<>();
        if (!codTransactionHistoryObjectResponseList.isEmpty()) {
            showDataView();
            for (int i = 0; i < codTransactionHistoryObjectResponseList.size(); i++) {

                CODTransactionHistoryObjectResponse originalCollectionHistory = codTransactionHistoryObjectResponseList.get(i);
                CODTransactionHistoryObjectResponse updatedCollectionHistory = new CODTransactionHistoryObjectResponse();

                // Movement type 2 is an income; incomes get a running counter.
                if (originalCollectionHistory.getMovementType() == AppConstants.INCOME_ORDER) {
                    incomeRouteCounter = incomeRouteCounter + 1;
                    updatedCollectionHistory.setIncomeRouteCounter(incomeRouteCounter);
                } else {
                    updatedCollectionHistory.setIncomeRouteCounter(0);
                }
                updatedCollectionHistory.setId(originalCollectionHistory.getId());
                updatedCollectionHistory.setAmount(originalCollectionHistory.getAmount());
                updatedCollectionHistory.setTransactionType(originalCollectionHistory.getTransactionType());
                updatedCollectionHistory.setCreatedAt(originalCollectionHistory.getCreatedAt());
                updatedCollectionHistory.setMovementType(originalCollectionHistory.getMovementType());
                updatedCollectionHistory.setOrderCode(originalCollectionHistory.getOrderCode());
                updatedCollectionHistory.setCurrencyType(originalCollectionHistory.getCurrencyType());

                updatedTransactionArrayList.add(updatedCollectionHistory);
            }
        }

        // On page 1 a fresh layout manager, scroll listener and adapter are set up. An empty page
        // 1 shows the no-data layout instead.
        if (pagination != null && pagination.getCurrentPage() == 1) {

            if (!codTransactionHistoryObjectResponseList.isEmpty()) {
                rvCurrentCollections.setLayoutManager(new LinearLayoutManager(this));
                initRecyclerView();
                mCollectionHistoryAdapter = new CollectionHistoryAdapter(this, updatedTransactionArrayList);
                rvCurrentCollections.setAdapter(mCollectionHistoryAdapter);
            } else {
                hideDataView();
            }

        } else if (pagination != null) {
            // Later pages append through the adapter created for page 1, so this branch relies on
            // page 1 having had at least one item.
            mCollectionHistoryAdapter.updateList(updatedTransactionArrayList);
        }
    }

    /**
     * Adds a scroll listener that requests the next page once the last loaded transaction is fully
     * visible. Each call adds another listener to the list.
     */
    public void initRecyclerView() {

        rvCurrentCollections.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();


                if (linearLayoutManager != null) {
                    // For example, with 30 transactions loaded, the check passes when the row at
                    // index 29 becomes fully visible and no request is pending.
                    if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == mCODTransactions.size() - 1) {
                        /**
                         * The paginated response contains the attribute called "next"
                         * which refers to the next page number.
                         * */
                        if (pagination != null && pagination.getCurrentPage() < pagination.getTotalPages()) {
                            currentPage = pagination.getCurrentPage() + 1;
                            callCODTransactionHistoryAPI();
                        }
                    }
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the toolbar up arrow go through backPressed.
        backPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            backPressed();
        }
        // The superclass still receives the item after backPressed runs for the up arrow.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stores the suggested amount, shows it with the account currency
     * and passes it to the route view model.
     *
     * @param suggestedAmount
     */
    private void calculateTotal(double suggestedAmount) {
        if (mCODSettings != null){
            // Reads the account currency from the stored settings. Without settings the previous
            // value, initially empty, is kept.
            mCurrency  = mCODSettings.getAttributes().getCurrencyType();
        }
        mSuggestedAmount = suggestedAmount;
        // new BigDecimal(double) gives the exact decimal expansion of the stored double, and
        // newFormatAmountForDisplay then formats that string for display.
        tvCurrentCollectionAmount.setText(getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(suggestedAmount).toString()) + " " + mCurrency);
        // Stores the amount in the route view model under this route's id.
        mRouteViewModel.setRouteAmount(suggestedAmount, mRouteId);
    }

    /**
     * The data layout and the no-data layout are always switched together, so exactly one of them
     * is shown after either call.
     */
    private void showDataView() {
        clCollectionHistoryDataLayout.setVisibility(View.VISIBLE);
        rlCollectionHistoryNoDataLayout.setVisibility(View.GONE);
    }

    private void hideDataView() {
        clCollectionHistoryDataLayout.setVisibility(View.GONE);
        rlCollectionHistoryNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The collection list, its title and its amount are hidden here, but they are never made
     * visible again in this class.
     */
    private void showDeliverAmountView() {
        clCollectionHistoryDataLayout.setVisibility(View.VISIBLE);
        rlDeliverMoney.setVisibility(View.VISIBLE);
        tvCurrentCollectionTitle.setVisibility(View.GONE);
        tvCurrentCollectionAmount.setVisibility(View.GONE);
        rvCurrentCollections.setVisibility(View.GONE);
    }

    /**
     * Fetches all the history transactions from local database
     */
    private void fetchLocalCODTransactions(long routeId) {
        ArrayList<CODTransactionHistoryObjectResponse> mCODTransactionHistoryObjectResponse;
        Realm mRealm = null;

        try {
            // A separate Realm instance is opened here and is always closed in the finally block,
            // whatever the outcome.
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            codTransactionDao = new CODTransactionDao(mRealm);
            RealmResults<CODTransaction> mTransactions = codTransactionDao.getAllTransactions(routeId);

            if (mTransactions != null && mTransactions.size() > 0) {

                mCODTransactionHistoryObjectResponse = new ArrayList<>();
                for (CODTransaction mCODTransaction : mTransactions) {
                    CODTransactionHistoryObjectResponse mLocalTransaction = new CODTransactionHistoryObjectResponse();
                    mLocalTransaction.setId(mCODTransaction.getId());
                    mLocalTransaction.setAmount(mCODTransaction.getAmount());
                    mLocalTransaction.setTransactionType(mCODTransaction.getTransactionType());
                    mLocalTransaction.setMovementType(mCODTransaction.getMovementType());

                    mCODTransactionHistoryObjectResponse.add(mLocalTransaction);
                }
                if (!mCODTransactionHistoryObjectResponse.isEmpty()) {
                    // The local list replaces the accumulated transactions, so the scroll listener
                    // measures against it.
                    mCODTransactions = mCODTransactionHistoryObjectResponse;
                    calculateTotal(CODSettingsUtils.calculateTotal(mCODTransactionHistoryObjectResponse));
                }
            }
        } catch (Exception e) {
            // Any error while reading storage is only printed. The screen then stays without a
            // computed total.
            e.printStackTrace();
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }

    }

    private void showProgress() {
        codTransactionHistoryProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        codTransactionHistoryProgressBar.setVisibility(View.GONE);
    }

    /**
     * The selected tab gets the outline background and dark text, the other tab loses its
     * background and is greyed. Only the matching content layout is shown.
     */
    private void showIncomeAndExpensesTab() {
        tvIncomeAndExpenses.setBackground(getDrawable(R.drawable.bg_round_corner_outline_67768d_8));
        tvIncomeAndExpenses.setTextColor(getColor(R.color._2d2926));
        tvTransactionMethods.setBackground(null);
        tvTransactionMethods.setTextColor(getColor(R.color._707070));
        rlIncomeAndExpensesLayout.setVisibility(View.VISIBLE);
        rlTransactionMethodsLayout.setVisibility(View.GONE);
    }

    private void showTransactionMethodsTab() {
        tvIncomeAndExpenses.setBackground(null);
        tvIncomeAndExpenses.setTextColor(getColor(R.color._707070));
        tvTransactionMethods.setBackground(getDrawable(R.drawable.bg_round_corner_outline_67768d_8));
        tvTransactionMethods.setTextColor(getColor(R.color._2d2926));
        rlIncomeAndExpensesLayout.setVisibility(View.GONE);
        rlTransactionMethodsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Splits the accumulated transactions into the configured cash mode, whose signed amounts form
     * the cash total and whose denominations are merged by value, and every other transaction
     * type, which is summed per type. The parameter shadows the field of the same name.
     */
    private void populateTransactionMethodData(ArrayList<CODTransactionHistoryObjectResponse> mCODTransactions) {
        ArrayList<CODTransactionDenominations> mDenominations = new ArrayList<>();
        double totalCashModePaginatedValue = 0.0;

        // With a null or empty list, the previous denomination and other-type lists are not reset
        // and are displayed again below.
        if (mCODTransactions != null && !mCODTransactions.isEmpty()) {
            sDenominations = new ArrayList<>();
            sOtherModeTransactions = new ArrayList<>();
            for (CODTransactionHistoryObjectResponse mResponse  : mCODTransactions) {
                mDenominations = mResponse.getCodTransactionDenominations();

               // Transactions whose type differs from the configured cash mode (compared ignoring
               // case), or all of them when no settings are stored, are summed per type. Cash ones
               // add to the cash total and merge their denominations.
               if (mCODSettings == null || !mResponse.getTransactionType().equalsIgnoreCase(mCODSettings.getAttributes().getCashMode())) {
                   sumOtherDenominations(mResponse, sOtherModeTransactions);
               }else {
                   int movementType = mResponse.getMovementType();
                   // Movement types 3 and 4 reduce the total; all others add to it.
                   if (AppConstants.OUTCOME_ON_ROUTE == movementType || AppConstants.OUTCOME_OUT_ROUTE == movementType) {
                       totalCashModePaginatedValue -= mResponse.getAmount();
                   }else {
                       totalCashModePaginatedValue += mResponse.getAmount();
                   }
                   for (CODTransactionDenominations denominationResponse : mDenominations) {
                       // Only denominations recorded under the transaction's own mode are counted.
                       // The first one is stored as is, and later ones are merged by
                       // sumDenominations.
                       if (mResponse.getTransactionType().equalsIgnoreCase(denominationResponse.getTransactionMode())) {
                           if (!sDenominations.isEmpty() ) {
                               sumDenominations(denominationResponse, sDenominations);
                           }else {
                               sDenominations.add(denominationResponse);
                           }

                       }
                   }

               }
            }

        }

        // The cash section is shown only when at least one denomination was collected. Its title
        // comes from the first stored denomination's mode.
        if (sDenominations != null && !sDenominations.isEmpty()) {
            Log.e("TAG", "denominations" + sDenominations);
            String cashModeText = sDenominations.get(0).getTransactionMode();
            // For example, cash incomes of 100 and 50 plus one outcome-type cash movement of 30
            // give a displayed cash total of 120.
            mTotalCash = totalCashModePaginatedValue;
            tvCashMode.setText(cashModeText);
            clCashModeLayout.setVisibility(View.VISIBLE);
            String formatTotalAmount = CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(mTotalCash).toString());
            tvTotalCashMode.setText(getString(R.string.text_dollar_symbol) + formatTotalAmount  + " " + mCurrency);
            populateCashModeAdapter(sDenominations);
        }else {
            clCashModeLayout.setVisibility(View.GONE);
        }

        // Each other payment type appears as one row with its net amount, followed by the account
        // currency.
        if (sOtherModeTransactions != null && !sOtherModeTransactions.isEmpty()) {
            clOtherModeLayout.setVisibility(View.VISIBLE);
            populateOtherModeTransactions(sOtherModeTransactions, mCurrency);

        }else {
            clOtherModeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the quantity of a denomination to the stored entry with the same value, or appends a
     * new entry when the value is not present yet. For example, a stored value of 10 with quantity
     * 3, merged with value 10 and quantity 2, is replaced by a new entry with quantity 5.
     */
    private void sumDenominations(CODTransactionDenominations response, ArrayList<CODTransactionDenominations> sDenominations) {
        boolean isUpdated = false;
        for (int i = 0; i < sDenominations.size();i++) {
            CODTransactionDenominations stored = sDenominations.get(i);
            // Values are compared with ==, so the merge needs the two values to be exactly equal.
            if (stored.getDenominationValue() == response.getDenominationValue()) {
                CODTransactionDenominations updateResponse = new CODTransactionDenominations();
                updateResponse.setTransactionMode(stored.getTransactionMode());
                updateResponse.setDenominationValue(stored.getDenominationValue());
                updateResponse.setDenominationQuantity(stored.getDenominationQuantity() + response.getDenominationQuantity());
                sDenominations.set(i, updateResponse);
                isUpdated = true;
            }
        }

        if (!isUpdated) {
            CODTransactionDenominations updateResponse = new CODTransactionDenominations();
            updateResponse.setTransactionMode(response.getTransactionMode());
            updateResponse.setDenominationValue(response.getDenominationValue());
            updateResponse.setDenominationQuantity(response.getDenominationQuantity());
            sDenominations.add(updateResponse);
        }

    }

    /**
     * Keeps one net amount per transaction type, matched ignoring case and keeping the first
     * spelling seen. For example, an existing "card" entry of 50 followed by an outcome-type
     * "CARD" movement of 20 becomes 30, and an incoming "card" of 20 would make it 70.
     */
    private void sumOtherDenominations(CODTransactionHistoryObjectResponse response, ArrayList<CODTransactionHistoryObjectResponse> sOtherModeTransactions) {
        boolean isUpdated = false;
        for (int i = 0; i < sOtherModeTransactions.size();i++) {
            CODTransactionHistoryObjectResponse responseObject = sOtherModeTransactions.get(i);
            if (responseObject.getTransactionType().equalsIgnoreCase(response.getTransactionType())) {
                CODTransactionHistoryObjectResponse mResponse = new CODTransactionHistoryObjectResponse();
                int movementType = response.getMovementType();
                // The same sign rule applies to the first entry of a type, which is stored as a
                // negative amount for types 3 and 4.
                if (AppConstants.OUTCOME_ON_ROUTE == movementType || AppConstants.OUTCOME_OUT_ROUTE == movementType) {
                    mResponse.setAmount(responseObject.getAmount() - response.getAmount());
                }else {
                    mResponse.setAmount(responseObject.getAmount() + response.getAmount());
                }

                mResponse.setTransactionType(responseObject.getTransactionType());
                sOtherModeTransactions.set(i, mResponse);
                isUpdated = true;
            }
        }

        // A type seen for the first time starts a new entry. An outcome-type first movement of 20
        // is stored as -20.
        if (!isUpdated) {
            CODTransactionHistoryObjectResponse responseObject = new CODTransactionHistoryObjectResponse();
            int movementType = response.getMovementType();
            if (AppConstants.OUTCOME_ON_ROUTE == movementType || AppConstants.OUTCOME_OUT_ROUTE == movementType) {
                responseObject.setAmount(-response.getAmount());
            } else {
                responseObject.setAmount(response.getAmount());
            }
            responseObject.setTransactionType(response.getTransactionType());
            sOtherModeTransactions.add(responseObject);
        }
    }

    /**
     * Each call replaces the layout manager and the adapter, so the list always shows the latest
     * merged denominations.
     */
    private void populateCashModeAdapter(ArrayList<CODTransactionDenominations> denominations) {
        rvCashModeDetails.setLayoutManager(new LinearLayoutManager(this));
        mCashModeAdapter = new CashModeAdapter(this, denominations);
        rvCashModeDetails.setAdapter(mCashModeAdapter);
    }

    /**
     * The currency is passed to the adapter so each row can show it next to its amount.
     */
    private void populateOtherModeTransactions(ArrayList<CODTransactionHistoryObjectResponse> otherModeTransactions, String currencyType) {
        rvOtherModeTransactions.setLayoutManager(new LinearLayoutManager(this));
        mOtherTransactionModeAdapter = new OtherTransactionModeAdapter(this, otherModeTransactions, currencyType);
        rvOtherModeTransactions.setAdapter(mOtherTransactionModeAdapter);
    }

    /**
     * When opened from the pre-route list, goes back to that list for the same route date with a
     * custom transition. Otherwise it simply finishes.
     */
    private void backPressed() {
        if (mFromPreRoute) {
            Intent intent = new Intent(this, CollectionHistoryRouteListActivity.class);
            intent.putExtra(KEY_ROUTE_DATE, mRouteDate);
            startActivity(intent);
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        } else {
            finish();
        }
    }
}
