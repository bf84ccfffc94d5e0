/*
 * Feeds a RecyclerView with item rows while keeping two lists: mItems, the rows currently shown,
 * and mBackupData, the full set that filters start from. filterAdapter refills mItems from a given
 * full list, then drops entries whose name or code lacks the search text. confirmAllItems copies
 * dispatched quantities from the shown rows back onto full-list entries with the same id. Each row
 * shows dispatched over ordered quantity, colored by progress, plus an optional decimal reference
 * quantity and a price. Row taps go to the activity's OnClickItem callback.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsViewHolder> {

    /**
     * Static so the static ItemsViewHolder can read string resources through it; creating a new
     * adapter overwrites it for every holder.
     */
    private static Context mContext;
    private List<ItemEntity> mItems;
    private List<ItemEntity> mBackupData = new ArrayList<>();
    private ItemsManagementActivity.OnClickItem mOnClickItem;


    public ItemsAdapter(Context context, List<ItemEntity> items, ItemsManagementActivity.OnClickItem onClickItem,
                        UpdateQuantityListener updateQuantityListener) {
        mContext = context;
        this.mItems = items;
        // The backup is a separate list, so clearing mItems in populateAdapter leaves it intact;
        // mItems itself is the caller's list by reference.
        this.mBackupData.addAll(items);
        this.mOnClickItem = onClickItem;
        this.mListener = updateQuantityListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.item_list_item, parent, false);

        return new ItemsViewHolder(view, mOnClickItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemsViewHolder holder, int position) {
        holder.updateUI(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Both lists are taken by reference, not copied.
     */
    public void updateList(List<ItemEntity> items, List<ItemEntity> backupData) {
        mItems = items;
        mBackupData = backupData;
        notifyDataSetChanged();
    }

    /**
     * Example: text "ab" keeps an item named "Cabbage" or one whose code "XAB1" contains "ab",
     * ignoring case. An item with a null name is always removed, even when its code matches. A
     * null text becomes "", which every non-null name contains, so only null-name items are
     * dropped.
     */
    public void filterAdapter(String text, List<ItemEntity> backupData) {
        text = text == null ? "" : text;
        populateAdapter(backupData);
        mBackupData = backupData;

        // Built by walking the full list; entries not matching are then taken out of mItems in a
        // single removeAll.
        List<ItemEntity> toRemove = new ArrayList<>();
        for (ItemEntity item : mBackupData) {
            if (!(item.getName() != null
                    && (item.getName().toLowerCase().contains(text.toLowerCase())
                            || (item.getItemCode() != null
                            && item.getItemCode().toLowerCase().contains(text.toLowerCase()))))) {
                toRemove.add(item);
            }
        }

        mItems.removeAll(toRemove);
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes the shown list equal backupData exactly, with nothing left from an
     * earlier filter.
     */
    public void populateAdapter(List<ItemEntity> backupData) {
        mItems.clear();
        mBackupData = backupData;
        mItems.addAll(mBackupData);
        notifyDataSetChanged();
    }

    /**
     * mItems takes the new list by reference, while mBackupData is refilled in place, so any
     * holder of the old backup list sees the new contents.
     */
    public void updateDataFromDB(List<ItemEntity> newData) {
        mItems = newData;

        mBackupData.clear();
        mBackupData.addAll(mItems);

        notifyDataSetChanged();
    }

    public List<ItemEntity> getAllItems() {
        return mBackupData;
    }

    /**
     * Example: with full-list ids 1, 2 and 3, and a filtered view showing only id 2 with 5
     * dispatched, only entry 2 gets 5; entries 1 and 3 keep theirs. Returns the backup list
     * itself.
     */
    public List<ItemEntity> confirmAllItems() {
        for (ItemEntity backupItem : mBackupData) {
            for (ItemEntity item : mItems) {
                if (backupItem.getId() == item.getId()) {
                    backupItem.setDispatchedQuantity(item.getDispatchedQuantity());
                }
            }
        }

        return mBackupData;
    }

    public List<ItemEntity> getFilterItems() {
        return mItems;
    }

    public void updateBackupData(List<ItemEntity> allItems) {
        mBackupData = allItems;
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder {

        private static final String TAG = "me.elnetix.beetrack2.itemsManagment.ItemsAdapter.ItemsViewHolder";

        private TextView mItemTitleCode;
        private TextView mItemCode;
        private TextView mItemDispatchedQuantity;
        private TextView mItemDecimalEntityRefQuantity;

        private TextView mItemPrice;
        private ItemsManagementActivity.OnClickItem mOnClickItemInt;

        public ItemsViewHolder(@NonNull View itemView,
                               ItemsManagementActivity.OnClickItem onClickItemInt) {
            super(itemView);
            mItemTitleCode = itemView.findViewById(R.id.item_title_label);
            mItemCode = itemView.findViewById(R.id.item_code_label);
            mItemDispatchedQuantity = itemView.findViewById(R.id.item_dispatched_quantity_label);
            mItemDecimalEntityRefQuantity = itemView.findViewById(R.id.item_decimal_quantity_reference_id);
            mItemPrice = itemView.findViewById(R.id.item_price_text_view);
            mOnClickItemInt = onClickItemInt;
        }

        /**
         * The click listener is set on every bind so that a recycled holder reports the item it
         * now shows.
         */
        public void updateUI(ItemEntity itemEntity) {

            setTexts(itemEntity);
            dispatchingAllItems(itemEntity);

            itemView.setOnClickListener(v -> mOnClickItemInt.onClickItem(itemEntity));

        }

        private void setTexts(ItemEntity itemEntity) {

            // Example: 3 dispatched of 10 shows "3 / 10".
            mItemDispatchedQuantity.setText(String.format(Locale.getDefault(), "%d / %d", itemEntity.getDispatchedQuantity(), itemEntity.getQuantity()));
            Timber.tag(TAG).d("Item Code %s", itemEntity.getItemCode());
            // With no name, the code moves into the title and the separate code label is hidden.
            if (!TextUtils.isEmpty(itemEntity.getName())) {
                mItemCode.setVisibility(View.VISIBLE);
                mItemTitleCode.setText(itemEntity.getName());
                mItemCode.setText(itemEntity.getItemCode());

            } else {
                mItemCode.setVisibility(View.GONE);
                mItemTitleCode.setText(itemEntity.getItemCode());
            }

            // Decimal Entity Reference
            if (itemEntity.getQuantityRef() != null) {
                // Prints up to six decimals and drops trailing zeros: 2.5 shows "2.5", 3.0 shows
                // "3". With 1.5 dispatched of 3 the label reads "[1.5/3]"; with no dispatched
                // reference it reads "[/3]".
                DecimalFormat df = new DecimalFormat("#.######");
                if (itemEntity.getDispatchedQuantityRef() != null) {
                    mItemDecimalEntityRefQuantity.setText(String.format(Locale.getDefault(), "[%s/%s]", df.format(itemEntity.getDispatchedQuantityRef()), df.format(itemEntity.getQuantityRef())));
                } else {
                    mItemDecimalEntityRefQuantity.setText(String.format(Locale.getDefault(), "[/%s]", df.format(itemEntity.getQuantityRef())));
                }
                mItemDecimalEntityRefQuantity.setVisibility(View.VISIBLE);
            } else {
                mItemDecimalEntityRefQuantity.setVisibility(View.GONE);
            }


            // Price
            if (!TextUtils.isEmpty(itemEntity.getUnitPrice()) && !itemEntity.getUnitPrice().equals("0.0")) {
                mItemPrice.setVisibility(View.VISIBLE);
                // The suffix is empty unless COD is enabled and a currency type is set.
                String currencyType = UserSession.getUserInstance().getPermission().isEnableCOD() && !TextUtils.isEmpty(CODSettingsUtils.getCurrencyType()) ? CODSettingsUtils.getCurrencyType() : "";
                // Example: price "12.50" with currency "USD" shows the dollar-symbol string, then
                // "12.50 USD".
                mItemPrice.setText(mContext.getString(R.string.text_dollar_symbol) + itemEntity.getUnitPrice() + " " + currencyType);
            } else {
                mItemPrice.setVisibility(View.GONE);
            }
        }

        /**
         * Example: 10 of 10 uses DELIVERED, 0 of 10 uses FAILED, and 4 of 10 uses PARTIAL. A
         * quantity of 0 with 0 dispatched meets the first test, so it counts as DELIVERED.
         */
        private void dispatchingAllItems(ItemEntity item) {
            if (item.getDispatchedQuantity() >= item.getQuantity()) {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.DELIVERED));
            } else if (item.getDispatchedQuantity() <= 0) {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.FAILED));
            } else {
                mItemDispatchedQuantity.setTextColor(StatusHelper.getBackgroundResourceForStatus(StatusHelper.DispatchStatus.PARTIAL));
            }
        }
    }

    /**
     * Callback for a changed item quantity; the constructor stores it in mListener.
     */
    public interface UpdateQuantityListener {
        void updateQuantity(ItemEntity itemEntity);
    }

    private UpdateQuantityListener mListener;

}
