/*
 * An Android screen where the user records reasons (sub-statuses) and quantities for the units of
 * one item that were not dispatched. onCreate reads the item and dispatch ids from the intent and
 * fills the header from the stored item. It then loads saved reason rows through the view model,
 * or starts with one blank row. populateSubStateAdapter builds the list adapter from the account's
 * sub-statuses, filtered by the dispatch's mode and group ids. The adapter reports a running count
 * through a listener into justifiedItems, and the Justify button replaces the stored rows for the
 * item and copies every row of the dispatch onto the dispatch record.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.DispatchItemSubStatusDao;
import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.data.dao.ItemSubStatusDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpViews.ItemsHelpActivity;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.ItemSubState;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

/**
 * Holds the views, the ids taken from the intent, and the count state shared by onCreate, the
 * adapter listener and the close checks.
 */
public class ItemsSubStateActivity extends BeetrackActivity{
    private RecyclerView rvItemsSubState;
    private ItemSubStateAdapter mItemSubStateAdapter;
    private LinearLayout llAddReason;
    /**
     * Quantity minus dispatched quantity of the item, set once in onCreate and handed to the
     * adapter as the number of units that need reasons.
     */
    private int mMissingItems;
    /**
     * Sub-statuses that passed the mode and group filter in populateSubStateAdapter, kept in the
     * same order as the names in its reasonList.
     */
    private List<ItemSubStatus> mItemSubStatusFromWeb = new ArrayList<>();
    private static final String TAG = ItemsAdapter.ItemsViewHolder.class.getCanonicalName();
    private DispatchItemSubStatusViewModel mDispatchItemSubStatusViewModel;
    private TextView tvSkip, tvJustify;
    private int mDispatchWebId;
    private int mItemId;
    private TextView tvItemCode, tvDispatchedQuantity, tvItemTitle, tvItemPrice, tvItemMissingCount, tvDecimalQuantityRef;
    private List<DispatchItemSubStatusEntity> mItemsList = new ArrayList<>();
    /**
     * The count shown in the missing label; setText starts it at quantity minus dispatched, the
     * load loop and the adapter listener lower it, and Skip or back close the screen at once while
     * it is zero or more.
     */
    private long justifiedItems = 0;
    private ItemEntity mItemEntity;
    /**
     * When true, stored reason rows for this item and dispatch are deleted before loading, so the
     * screen opens with only the blank row.
     */
    private boolean canDeleteOldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_sub_state);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mDispatchItemSubStatusViewModel = ViewModelProviders.of(this).get(DispatchItemSubStatusViewModel.class);

        tvItemTitle = findViewById(R.id.item_title_label);
        tvItemCode = findViewById(R.id.item_code_label);
        tvDispatchedQuantity = findViewById(R.id.item_dispatched_quantity_label);
        tvDecimalQuantityRef = findViewById(R.id.item_decimal_quantity_reference_id);
        tvItemPrice = findViewById(R.id.item_price_text_view);
        tvItemMissingCount = findViewById(R.id.item_missing_count);

        rvItemsSubState = findViewById(R.id.item_sub_state_recyclerview);
        llAddReason = findViewById(R.id.item_add_reason_layout);
        tvSkip = findViewById(R.id.tvSkip);
        tvJustify = findViewById(R.id.tvJustify);

        // Missing extras default to 0, and with an item id of 0 the whole loading block is
        // skipped, so no adapter exists and adding reasons or justifying does nothing.
        mItemId = getIntent().getIntExtra("itemId", 0);
        mDispatchWebId = getIntent().getIntExtra("dispatchWebId", 0);
        canDeleteOldData = getIntent().getBooleanExtra("canDeleteOldData", false);

        if (mItemId > 0) {
            ItemEntity mItemEntity = ItemDao.getItemById(mItemId);
            if (mItemEntity != null) {
                // For example, quantity 10 and dispatched 7 give 3 units to explain.
                mMissingItems = mItemEntity.getQuantity() - mItemEntity.getDispatchedQuantity();
                // The local variable shadows the field, so this assignment is what makes the item
                // available to the label updates and the adapter listener.
                this.mItemEntity = mItemEntity;
                setText(mItemEntity);
            }

            // Deleting here, before the view model query, is what makes that query come back
            // empty.
            if (canDeleteOldData) {
                DispatchItemSubStatusDao.deletedItemSubStatusByItemId(mItemId);
                DispatchDao.deletedItemSubStatusByDispatchId(mDispatchWebId);
            }


            List<DispatchItemSubStatusEntity> itemList = mDispatchItemSubStatusViewModel.getItemSubStatusByItemId(mItemId);
            mItemsList = itemList;

            if (itemList != null && itemList.size() > 0) {

                // Sum of the quantities already assigned to saved reasons.
                long missingItems = 0;
                ArrayList<ItemSubState> itemsList = new ArrayList<>();
                for (int i=0; i<itemList.size(); i++) {
                    DispatchItemSubStatusEntity item = itemList.get(i);
                    String reason = getReasonBySubStatusId(item.getItem_sub_status_id());
                    long quantityReason = item.getQuantity();
                    missingItems += quantityReason;
                    long subStatusId = item.getItem_sub_status_id();
                    // Saved rows are marked canDelete true with their list position as index,
                    // while blank rows use false and sub-status -1; Justify and isItemJustified
                    // keep only the canDelete rows.
                    itemsList.add(new ItemSubState(reason, quantityReason, i, true , subStatusId));

                }
                if (itemsList.size() > 0) {
                    populateSubStateAdapter(itemsList);
                }

                // For example, 3 missing units with saved quantities of 2 leave 1 shown in the
                // label.
                justifiedItems = mMissingItems - missingItems;
                tvItemMissingCount.setText(String.format(getString(R.string.text_items_missing), justifiedItems, this.mItemEntity.getQuantity()));

            } else {
                ArrayList<ItemSubState> itemsList = new ArrayList<>();
                // Placeholder row with no reason, zero quantity and sub-status -1 so the list
                // starts with one editable entry.
                itemsList.add(new ItemSubState("", 0, 0, false, -1));
                populateSubStateAdapter(itemsList);
            }

        }
        llAddReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReasonToRV();
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes when the count is not negative, or otherwise when at least one row
                // carries a reason.
                if (checkJustifiedItemsWerePositive()) {
                    finish();
                } else if (isItemJustified()) {
                    finish();
                }
            }
        });

        tvJustify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemSubStateAdapter!=null) {
                    ArrayList<ItemSubState> itemSubStates = mItemSubStateAdapter.getItemSubStatusList();
                    if (itemSubStates != null && itemSubStates.size()>0){
                        // Rows for the item are deleted and then rewritten, so the stored set
                        // always equals what the list holds; the dispatch's copy is cleared too
                        // and rebuilt below.
                        DispatchItemSubStatusDao.deletedItemSubStatusByItemId(mItemId);
                        DispatchDao.deletedItemSubStatusByDispatchId(mDispatchWebId);
                        for (ItemSubState item : itemSubStates) {
                            // Only rows marked canDelete are persisted, so blank rows are dropped.
                            if (item.isCanDelete()) {
                                DispatchItemSubStatusEntity dispatchItemSubStatusEntity = new DispatchItemSubStatusEntity();
                                dispatchItemSubStatusEntity.setItem_sub_status_id(item.getSubStatusId());
                                dispatchItemSubStatusEntity.setQuantity(item.getQuantity());
                                dispatchItemSubStatusEntity.setItem_id(mItemId);
                                dispatchItemSubStatusEntity.setDispatchId(mDispatchWebId);
                                mDispatchItemSubStatusViewModel.persistDispatchItemSubStatus(dispatchItemSubStatusEntity);
                            }
                        }
                        // Collects the rows of every item on the dispatch, not just this one, so
                        // the dispatch record lists all its reasons after the write.
                        final RealmList<DispatchItemSubStatusEntity> list = new RealmList<>();
                        list.addAll(mDispatchItemSubStatusViewModel.getAllDispatchItemSubStatus(mDispatchWebId));

                        DispatchDao.setDispatchItemSubStatus(mDispatchWebId, list);
                        finish();
                    }
                    else {
                        // With an empty list the screen closes only when the dispatch still has
                        // stored rows, which are then cleared; otherwise it stays open.
                        DispatchEntity dispatchEntity = DispatchDao.getDispatchByDispatchWebId(mDispatchWebId);
                        if(dispatchEntity != null && dispatchEntity.getItemSubStatusEntities() != null
                                && !dispatchEntity.getItemSubStatusEntities().isEmpty()){
                            DispatchItemSubStatusDao.deletedItemSubStatusByItemId(mItemId);
                            DispatchDao.deletedItemSubStatusByDispatchId(mDispatchWebId);
                            finish();
                        }
                    }
                }
            }
        });

    }

    /**
     * Fills the header from the item and resets justifiedItems to quantity minus dispatched before
     * any reasons are counted.
     */
    private void setText(ItemEntity mItemEntity) {
        String currency = "";

        justifiedItems = mItemEntity.getQuantity() - mItemEntity.getDispatchedQuantity();
        // Shows dispatched over total, e.g. "7 / 10".
        tvDispatchedQuantity.setText(String.format(Locale.getDefault(), "%d / %d", mItemEntity.getDispatchedQuantity(), mItemEntity.getQuantity()));
        tvItemMissingCount.setText(String.format(getString(R.string.text_items_missing), justifiedItems, mItemEntity.getQuantity()));
        Timber.tag(TAG).d("Item Code %s", mItemEntity.getItemCode());


        if (!TextUtils.isEmpty(mItemEntity.getName())) {
            tvItemCode.setVisibility(View.VISIBLE);
            tvItemTitle.setText(mItemEntity.getName());
            tvItemCode.setText(mItemEntity.getItemCode());
        } else {
            tvItemCode.setVisibility(View.GONE);
        }

        // The decimal reference line appears only when a quantity reference exists; the pattern
        // keeps up to six decimals and drops trailing zeros, e.g. "[2.5/3]".
        if (mItemEntity.getQuantityRef() != null) {
            DecimalFormat format =  new DecimalFormat("#.######");
            if (mItemEntity.getDispatchedQuantityRef() != null) {
                tvDecimalQuantityRef.setText(String.format(Locale.getDefault(), "[%s/%s]", format.format(mItemEntity.getDispatchedQuantityRef()), format.format(mItemEntity.getQuantityRef())));
            } else {
                // Without a dispatched reference only the total is shown, e.g. "[/3]".
                tvDecimalQuantityRef.setText(String.format(Locale.getDefault(), "[/%s]", format.format(mItemEntity.getQuantityRef())));
            }
            tvDecimalQuantityRef.setVisibility(View.VISIBLE);
        } else {
            tvDecimalQuantityRef.setVisibility(View.GONE);
        }

        // The price is hidden when empty or exactly the string "0.0"; the comparison is textual,
        // so "0" or "0.00" is still shown.
        if (TextUtils.isEmpty(mItemEntity.getUnitPrice()) || mItemEntity.getUnitPrice().equals("0.0")) {
            tvItemPrice.setVisibility(View.GONE);
        } else {
            tvItemPrice.setVisibility(View.VISIBLE);

            // A currency suffix is added only when the user has the COD permission and a currency
            // type is set.
            if (UserSession.getUserInstance().getPermission().isEnableCOD()) {
                if (!TextUtils.isEmpty(CODSettingsUtils.getCurrencyType())) {
                    currency = CODSettingsUtils.getCurrencyType();
                }
            }
            tvItemPrice.setText(getString(R.string.text_dollar_symbol)  + mItemEntity.getUnitPrice() + " " + currency);
        }
    }

    private void addReasonToRV() {
        if (mItemSubStateAdapter != null && mItemSubStateAdapter.canAddMoreRows()) {
            // Appends a blank row whose index is the current row count, and only when the adapter
            // allows more rows.
            mItemSubStateAdapter.updateList(new ItemSubState("", 0, mItemSubStateAdapter.getItemCount(), false, -1));
        }
    }

    private void populateSubStateAdapter(ArrayList<ItemSubState> itemsList) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        List<ItemSubStatus> subList = new ItemSubStatusDao(realm).getItemSubStatus(UserSession.getUserInstance().getLoggedUser().getAccountId());
        ArrayList<String> reasonList = new ArrayList<>();

        DispatchEntity dispatchEntity = DispatchDao.getDispatchByDispatchWebId(mDispatchWebId);
        List<Long> dispatchGroupIds = new ArrayList<>();
        // Stays -1 when the dispatch is not found, which lets sub-statuses of every mode through
        // the check below.
        int dispatch_mode = -1;
        if(dispatchEntity != null)
        {
            dispatchGroupIds = dispatchEntity.getDispatchGuide().getGroupIds();
            dispatch_mode = dispatchEntity.getDispatchGuide().getMode();
        }

        if (!subList.isEmpty()) {
            for (int i = 0; i< subList.size(); i++) {
                ItemSubStatus item = subList.get(i);
                List<Long> itemSubStatusGroupIds = item.getGroupIds();
                int itemSubStatusMode = item.getMode() ;
                // A dispatch mode of 4 is compared as 0; because the variable itself is
                // overwritten, the mapping holds for all later iterations.
                if(dispatch_mode == 4)
                {
                    dispatch_mode = 0 ;
                }

                // Passes when there is no dispatch or the modes match, and never for mode 2, so a
                // mode 2 dispatch collects no reasons and the screen finishes below.
                if ((dispatch_mode == -1 || dispatch_mode == itemSubStatusMode) && dispatch_mode != 2) {
                    // When both sides have group ids, a sub-status is kept if it shares at least
                    // one id with the dispatch; the name check stops a second shared id from
                    // adding it twice.
                    if(!itemSubStatusGroupIds.isEmpty() && dispatchGroupIds!=null && !dispatchGroupIds.isEmpty())
                    {
                        for (int j=0; j<itemSubStatusGroupIds.size();j++)
                        {
                            for (int k=0; k<dispatchGroupIds.size(); k++)
                            {
                                if (itemSubStatusGroupIds.get(j) != null && itemSubStatusGroupIds.get(j).equals(dispatchGroupIds.get(k))) {
                                    if (!reasonList.contains(item.getName())) {
                                        reasonList.add(item.getName());
                                        mItemSubStatusFromWeb.add(item);
                                    }
                                }
                            }
                        }
                    }else {
                        // Otherwise only sub-statuses without group ids are kept, so a grouped
                        // sub-status never appears for a dispatch that has no groups.
                        if (!reasonList.contains(item.getName()) && item.getGroupIds().isEmpty()) {
                            reasonList.add(item.getName());
                            mItemSubStatusFromWeb.add(item);
                        }

                    }

                }

            }

            // Nothing matched, so the screen is closed; the adapter is still built after this
            // call.
            if (mItemSubStatusFromWeb.size() == 0){
                finish();
            }

            rvItemsSubState.setLayoutManager(new LinearLayoutManager(this));



            // The listener receives the adapter's recomputed count and refreshes the missing label
            // with it against the item's total quantity.
            mItemSubStateAdapter = new ItemSubStateAdapter(this, itemsList, reasonList, mMissingItems, mItemSubStatusFromWeb, new ItemSubStateAdapter.ItemSubStateListener() {
                @Override
                public void updateMissingItemCount(long justifiedItems) {
                    ItemsSubStateActivity.this.justifiedItems = justifiedItems;
                    tvItemMissingCount.setText(String.format(getString(R.string.text_items_missing), ItemsSubStateActivity.this.justifiedItems, mItemEntity.getQuantity()));
                }
            });
            rvItemsSubState.setAdapter(mItemSubStateAdapter);
        }

    }

    /**
     * Looks up a sub-status by id for the saved rows and returns its name, or an empty string when
     * none is found.
     */
    private String getReasonBySubStatusId(long id) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        ItemSubStatus item = new ItemSubStatusDao(realm).getItemSubState(id);
        if (item != null) {
            return item.getName();

        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.items_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar up arrow goes through the same close check as Skip.
                backPress();
                return true;
            case R.id.item_action_help:
                // Opens the help screen on top of this one.
                Intent intent = new Intent(ItemsSubStateActivity.this, ItemsHelpActivity.class);
                startActivity(intent);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close check runs after the framework's own back handling.
        backPress();
    }

    /**
     * Shared close rule: finish when the count is zero or more, otherwise only when some row has a
     * reason.
     */
    private void backPress() {
        if (checkJustifiedItemsWerePositive()) {
            finish();
        } else if (isItemJustified()) {
            finish();
        }
    }
    /**
     * True when any adapter row is marked canDelete; false when there is no adapter or its list is
     * empty.
     */
    private boolean isItemJustified() {
        boolean isValid = false;
        if (mItemSubStateAdapter != null) {
            ArrayList<ItemSubState> itemSubStates = mItemSubStateAdapter.getItemSubStatusList();
            if (itemSubStates != null && itemSubStates.size()>0){
                for (ItemSubState item : itemSubStates) {
                    if (item.isCanDelete()) {
                        isValid = true;
                        break;
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * For example, a count of 0 or 3 passes, while -1 fails and leaves the decision to
     * isItemJustified.
     */
    private boolean checkJustifiedItemsWerePositive() {
        return justifiedItems >= 0;
    }
}
