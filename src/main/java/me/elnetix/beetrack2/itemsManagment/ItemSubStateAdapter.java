/*
 * RecyclerView adapter whose rows each pair a reason, picked from an expandable list, with a
 * quantity set by plus and minus buttons or by typing. Button presses, typed text and reason picks
 * all go through setQuantity or setReason, then validateReason, then updateCount. updateCount
 * tells the listener how much of mLeftItems the rows' quantities have not yet used. The rows share
 * adapter state: mCurrentPosition, mQuantity, mSelectedReason and the flags that keep the text
 * watcher from handling text the adapter sets itself. They also share mReasonFilteredList, the
 * reasons not yet used by any row.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.moneyCollection.TransactionTypeAdapter;
import me.elnetix.beetrack2.helpers.EditTextInputFilter;
import me.elnetix.beetrack2.models.ItemSubState;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;

public class ItemSubStateAdapter extends RecyclerView.Adapter<ItemSubStateAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ItemSubState> mItemSubStateList;
    private ArrayList<String> mReasonList;
    private TransactionTypeAdapter mTransactionTypeAdapter;
    /**
     * Last reason shown or chosen in any row; it is shared by all rows, not kept per row.
     */
    private String mSelectedReason = "";
    /**
     * mLeftItems is the cap on the sum of all rows' quantities; mCurrentPosition is the row the
     * latest handler is working on.
     */
    private int mLeftItems, mCurrentPosition;
    /**
     * mQuantity is scratch space reused by every handler; itemsWithReason holds the row total read
     * at the last button press.
     */
    private long mQuantity, itemsWithReason;
    private ItemSubStateListener mListener;
    /**
     * Sub-status records that getSubStatusId searches to turn a reason name into an id.
     */
    List<ItemSubStatus> mItemSubStatusFromWeb;
    /**
     * Set only while a delete is in progress, so the watcher's empty-text branch skips writing a
     * quantity.
     */
    private boolean isRowDeleting = false;
    /**
     * While true the watcher ignores text changes, so text set by the buttons or by invalidateUI
     * is not handled a second time; the focus listener clears it.
     */
    private boolean isButtonClicked = false;
    /**
     * Focus state last reported by any row's quantity field, not by a particular row.
     */
    private boolean isEtHasFocus;
    /**
     * The constructor points this at the same list object as mReasonList, so adding or removing
     * reasons here changes both, and the caller's list too.
     */
    private ArrayList<String> mReasonFilteredList;

    /**
     * Keeps the given list references as they are; rows added by updateList and removed by delete
     * change the caller's itemSubStateList in place.
     */
    public ItemSubStateAdapter(Context context, ArrayList<ItemSubState> itemSubStateList, ArrayList<String> reasonList, int leftItems, List<ItemSubStatus> itemSubStateFromWeb, ItemSubStateListener listener) {
        mContext = context;
        mItemSubStateList = itemSubStateList;
        mReasonList = reasonList;
        mLeftItems = leftItems;
        mItemSubStatusFromWeb = itemSubStateFromWeb;
        mListener = listener;
        mReasonFilteredList = reasonList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_sub_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mCurrentPosition is shared by every row. The text watcher below sets it from its own
        // holder before it uses it.
        if (holder.quantityWatcher != null) {
            // Removes the watcher from the previous bind before any setText below, so text written
            // while rebinding is not read as user input for whatever row the holder showed before.
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        // Taken from the position stored in the model by setQuantity or setReason, not from the
        // holder.
        mCurrentPosition = mItemSubStateList.get(position).getPosition();
        ItemSubState itemSubState = mItemSubStateList.get(position);
        // With saveReason false this only shows the label or prompt and collapses the list, but it
        // still removes a non-empty reason from mReasonFilteredList.
        hideTransactionTypeRecyclerView(itemSubState.getReason(), holder, false);

        // A quantity of zero shows as an empty field, not as "0".
        if (itemSubState.getQuantity() > 0) {
            holder.etQuantity.setText("" + itemSubState.getQuantity());
        } else {
            holder.etQuantity.setText("");
        }

        if (itemSubState.isCanDelete()) {
            holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_e80504_4));
        } else {
            holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_aaa_4));
        }

        // Reads back the text just set; Integer.valueOf gives an int that is widened to long.
        if(!TextUtils.isEmpty(holder.etQuantity.getText())) {
            mQuantity = Integer.valueOf(holder.etQuantity.getText().toString());
        } else {
            mQuantity = 0L;
        }

        // Passes 0 and mLeftItems as the bounds of each row's quantity input.
        holder.etQuantity.setFilters(new InputFilter[]{new EditTextInputFilter(0, mLeftItems)});

        String reason = itemSubState.getReason();
        // Takes this row's reason out of the shared list so other rows' pickers do not offer it.
        if (!reason.isEmpty() && mReasonFilteredList.contains(reason)) {
            mReasonFilteredList.remove(reason);
        }

        // Opens the reason list when it is collapsed, or closes it and saves the row's current
        // reason again when it is open; it does nothing once no unused reason is left.
        holder.rlReasonType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mReasonFilteredList.isEmpty()) {
                    if (holder.llReasonType.getVisibility() == View.GONE) {
                        // Make the row's current reason selectable again
                        String sReason = mItemSubStateList.get(holder.getAbsoluteAdapterPosition()).getReason();
                        if (!sReason.isEmpty() && !mReasonFilteredList.contains(sReason)) {
                            mReasonFilteredList.add(sReason);
                        }
                        populateReasonTypeAdapter(mReasonFilteredList, holder, mContext);
                    } else {
                        // Closing saves the row's existing reason again and takes it back out of
                        // the filtered list, undoing the re-add done on opening.
                        mSelectedReason = mItemSubStateList.get(holder.getAbsoluteAdapterPosition()).getReason();
                        hideTransactionTypeRecyclerView(mSelectedReason, holder, true);
                    }
                }
            }
        });

        holder.rlQuantityAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One more item only while the rows' sum is below mLeftItems. For example, with
                // mLeftItems 5, rows of 2 and 2 sum to 4 and allow it, while rows of 3 and 2 sum
                // to 5 and block it.
                itemsWithReason = getCheckedItems();
                if (itemsWithReason < mLeftItems) {
                    // Clearing focus fires the focus listener, which resets isButtonClicked to
                    // false. Setting it to true afterwards makes the watcher skip the setText
                    // below, so setQuantity runs only once, from here.
                    holder.etQuantity.clearFocus();
                    mCurrentPosition = holder.getAbsoluteAdapterPosition();
                    mQuantity = mItemSubStateList.get(mCurrentPosition).getQuantity();
                    if (mQuantity <= mLeftItems) {
                        mQuantity++;
                        isButtonClicked = true;
                        holder.etQuantity.setText("" + mQuantity);
                        setQuantity(mQuantity, mCurrentPosition, holder);
                    }
                }
            }
        });

        holder.rlQuantitySubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsWithReason = getCheckedItems();
                // Taking one away is allowed while the sum does not exceed mLeftItems; the check
                // below stops at zero.
                if(itemsWithReason <= mLeftItems) {
                    holder.etQuantity.clearFocus();
                    mCurrentPosition = holder.getAbsoluteAdapterPosition();
                    mQuantity = mItemSubStateList.get(mCurrentPosition).getQuantity();
                    if (mQuantity > 0) {
                        mQuantity--;
                        isButtonClicked = true;
                        holder.etQuantity.setText("" + mQuantity);
                        setQuantity(mQuantity, mCurrentPosition, holder);
                    }
                }
            }
        });

        // A new watcher is added on every bind and replaces the one from the previous bind. It
        // writes through mCurrentPosition, set from its own holder.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handles only typed changes. Button presses and deletes set isButtonClicked
                // before they change the text.
                if (!isButtonClicked) {
                    mCurrentPosition = holder.getAbsoluteAdapterPosition();
                    // Checks the new total as sum minus this row's old quantity plus the typed
                    // value. For example, with mLeftItems 5 and rows of 2 and 1, typing 3 in the
                    // focused second row gives 3 - 1 + 3 = 5 and is kept. Typing 4 gives 6, so the
                    // text reverts to "1".
                    if (!s.toString().isEmpty() && !s.toString().equals("0")) {
                        mQuantity = Integer.valueOf(s.toString());
                        long pQty = 0;
                        // The row's old quantity is subtracted only while a field has focus;
                        // otherwise pQty stays 0 and the typed value is added to the full sum.
                        if (isEtHasFocus && mItemSubStateList != null && mItemSubStateList.size() > 0) {
                            pQty = mItemSubStateList.get(mCurrentPosition).getQuantity();
                        }
                        if ((getCheckedItems() - pQty + mQuantity) <= mLeftItems) { // If reason-quantity total less than missing items then only do this
                            setQuantity(mQuantity, mCurrentPosition, holder);
                        } else {
                            // This setText runs the watcher again with pQty as the text. When pQty
                            // is 0 that text is "0", which the next branch clears to empty.
                            holder.etQuantity.setText("" + pQty);
                        }
                    } else if (s.toString().equals("0")) {
                        mQuantity = 0;
                        // Blanking the field calls the watcher again with empty text, which the
                        // last branch handles.
                        holder.etQuantity.setText("");
                    } else {
                        if (!isRowDeleting) {
                            // With focus, clearing the field stores zero for the row. Without
                            // focus, mQuantity keeps whatever value any handler last left in it.
                            if (isEtHasFocus) mQuantity = 0;
                            if ((getCheckedItems() + mQuantity) <= mLeftItems) { // If reason-quantity total less than missing items then only do this
                                setQuantity(mQuantity, mCurrentPosition, holder);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etQuantity.addTextChangedListener(holder.quantityWatcher);

        // Records focus for the watcher and clears isButtonClicked, so typing after a button press
        // is handled again.
        holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                isEtHasFocus = hasFocus;
                isButtonClicked = false;
            }
        });


        holder.rlReasonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the deleted row's reason to the selectable reasons
                mCurrentPosition = holder.getAbsoluteAdapterPosition();
                // canDelete is true only when validateReason last saw both a quantity above zero
                // and a reason.
                if (mItemSubStateList.get(mCurrentPosition).isCanDelete()) {
                    isRowDeleting = true;
                    String itemReason = mItemSubStateList.get(mCurrentPosition).getReason();
                    if (!mReasonFilteredList.contains(itemReason)) {
                        mReasonFilteredList.add(itemReason);
                    }
                    // Removes the row and reports the new remaining count. invalidateUI then
                    // clears this holder's views with isButtonClicked set, so blanking the text
                    // writes no quantity to the row now at this position.
                    mItemSubStateList.remove(mCurrentPosition);
                    notifyItemRemoved(mCurrentPosition);
                    updateCount();
                    invalidateUI(holder);
                }
            }
        });
    }

    /**
     * Sorts the row into one of three cases. With a quantity above zero and a reason, the row
     * becomes deletable and its sub-status id is looked up. Any other quantity of zero or more
     * makes it not deletable and leaves the id alone. The last branch is reached only for a
     * negative quantity with a reason.
     */
    private void validateReason(ViewHolder holder, int position) {
        mQuantity = mItemSubStateList.get(position).getQuantity();
        mSelectedReason = mItemSubStateList.get(position).getReason();
        if ((mQuantity > 0) && (!TextUtils.isEmpty(mSelectedReason))) { // Reason can be deleted here
            ItemSubState itemSubState = mItemSubStateList.get(position);
            itemSubState.setCanDelete(true);
            itemSubState.setSubStatusId(getSubStatusId(mSelectedReason));
            mItemSubStateList.set(position, itemSubState);
            holder.rlReasonDelete.setEnabled(true);
            holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_e80504_4));
        } else if (mQuantity >= 0) { // Reason deletion is not valid here
            ItemSubState itemSubState = mItemSubStateList.get(position);
            itemSubState.setCanDelete(false);
            mItemSubStateList.set(position, itemSubState);
            holder.rlReasonDelete.setEnabled(false);
            holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_aaa_4));
        } else if (!TextUtils.isEmpty(mSelectedReason)) { // Reason is kept but deletion is not valid here
            ItemSubState itemSubState = mItemSubStateList.get(position);
            itemSubState.setCanDelete(false);
            itemSubState.setSubStatusId(getSubStatusId(mSelectedReason));
            mItemSubStateList.set(position, itemSubState);
            holder.rlReasonDelete.setEnabled(false);
            holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_aaa_4));
        }
        updateCount();
    }

    /**
     * Stores the quantity, resets canDelete, and writes the position that onBindViewHolder later
     * reads back, before validateReason decides whether the row is deletable.
     */
    private void setQuantity(long quantity, int position, ViewHolder holder) {
        ItemSubState itemSubState = mItemSubStateList.get(position);
        itemSubState.setQuantity(quantity);
        itemSubState.setCanDelete(false);
        itemSubState.setPosition(position);
        mItemSubStateList.set(position, itemSubState);
        validateReason(holder, position);
    }

    /**
     * Same path as setQuantity, for the reason; validateReason then looks up the sub-status id if
     * the row has both a quantity and a reason.
     */
    private void setReason(String reason, int position, ViewHolder holder) {
        ItemSubState itemSubState = mItemSubStateList.get(position);
        itemSubState.setReason(reason);
        itemSubState.setCanDelete(false);
        itemSubState.setPosition(position);
        mItemSubStateList.set(position, itemSubState);
        validateReason(holder, position);
    }

    /**
     * Reports mLeftItems minus the sum of all quantities. For example, mLeftItems 5 with rows of 2
     * and 1 reports 2; an empty list reports mLeftItems.
     */
    private void updateCount() {
        if (mItemSubStateList != null && mItemSubStateList.size() > 0) {
            long total = 0;
            for (ItemSubState itemSubState: mItemSubStateList) {
                total += itemSubState.getQuantity();
            }
            mListener.updateMissingItemCount(mLeftItems - total);
        } else {
            mListener.updateMissingItemCount(mLeftItems);
        }
    }

    /**
     * Sum of all rows' quantities; 0 for a null or empty list.
     */
    private long getCheckedItems() {
        long total = 0;
        if (mItemSubStateList != null && mItemSubStateList.size() > 0) {
            for (ItemSubState itemSubState: mItemSubStateList) {
                total += itemSubState.getQuantity();
            }
            return total;
        }
        return total;
    }

    /**
     * Resets a holder whose row was just removed. isButtonClicked stays true afterwards, until the
     * next focus change clears it.
     */
    private void invalidateUI(ViewHolder holder) {
        isButtonClicked = true;
        holder.etQuantity.setText("");
        hideTransactionTypeRecyclerView("", holder, false);
        holder.rlReasonDelete.setEnabled(false);
        holder.rlReasonDelete.setBackground(mContext.getDrawable(R.drawable.bg_round_corner_aaa_4));

        isRowDeleting = false;
    }

    /**
     * Shows the prompt, expands the panel and turns the arrow by 180 degrees. A new layout manager
     * and a new list adapter are created each time it opens. Picking a reason saves it through
     * hideTransactionTypeRecyclerView.
     */
    private void populateReasonTypeAdapter(ArrayList<String> itemReasonList, ViewHolder holder, Context context) {
        holder.tvReasonType.setVisibility(View.GONE);
        holder.tvSelectReasonType.setVisibility(View.VISIBLE);
        holder.llReasonType.setVisibility(View.VISIBLE);
        holder.ivReasonTypeDropDown.setRotation(180f);

        holder.rvReasonType.setLayoutManager(new LinearLayoutManager(context));

        mTransactionTypeAdapter = new TransactionTypeAdapter(itemReasonList, new TransactionTypeAdapter.TransactionTypeListener() {
            @Override
            public void onClick(String reason) {
                hideTransactionTypeRecyclerView(reason, holder, true);
            }
        });

        holder.rvReasonType.setAdapter(mTransactionTypeAdapter);
    }

    /**
     * Reads the row position from the holder, shows either the reason or the prompt, collapses the
     * panel and writes the reason to the row only when saveReason is true.
     */
    private void hideTransactionTypeRecyclerView(String reason, ViewHolder holder, boolean saveReason) {
        mCurrentPosition = holder.getAbsoluteAdapterPosition();
        if (!reason.isEmpty()) {
            holder.tvSelectReasonType.setVisibility(View.GONE);
            holder.tvReasonType.setVisibility(View.VISIBLE);
            holder.tvReasonType.setText(reason);
            mSelectedReason = reason;
            if (!mReasonFilteredList.isEmpty()) {
                // A shown reason leaves the pool of reasons other rows can pick.
                mReasonFilteredList.remove(mSelectedReason);
            }
        } else {
            holder.tvSelectReasonType.setVisibility(View.VISIBLE);
            holder.tvReasonType.setVisibility(View.GONE);
            holder.tvReasonType.setText(reason);
            mSelectedReason = reason;
        }
        holder.llReasonType.setVisibility(View.GONE);
        holder.ivReasonTypeDropDown.setRotation(0f);
        if (saveReason) {
            setReason(mSelectedReason, mCurrentPosition, holder);
        }
    }

    @Override
    public int getItemCount() {
        return mItemSubStateList.size();
    }

    /**
     * True while the rows' sum differs from mLeftItems and some reason is still unused. For
     * example, a sum of 4 against 5 with one unused reason gives true.
     */
    public boolean canAddMoreRows() {
        if (getCheckedItems() != mLeftItems && !mReasonFilteredList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Appends the row and reports an insert at the last index.
     */
    public void updateList(ItemSubState itemSubState) {
        mItemSubStateList.add(itemSubState);
        notifyItemInserted(mItemSubStateList.size() - 1);
    }

    /**
     * Returns the id of the first sub-status whose name matches, or -1 when none does.
     */
    private long getSubStatusId(String subStatusName) {
        for(int i=0; i<mItemSubStatusFromWeb.size(); i++) {
            if (mItemSubStatusFromWeb.get(i).getName().equals(subStatusName)) {
                return mItemSubStatusFromWeb.get(i).getId();
            }
        }
        return -1;
    }

    /**
     * Receives the count of items not yet covered, after every quantity change or delete.
     */
    public interface ItemSubStateListener {
        void updateMissingItemCount(long missingItemCount);
    }

    /**
     * Returns the adapter's own list while any quantity is above zero, otherwise a new empty list.
     */
    public ArrayList<ItemSubState> getItemSubStatusList() {
        if (getCheckedItems() > 0) {
            return mItemSubStateList;
        }
        return new ArrayList<>();
    }

    /**
     * Caches the row's views. quantityWatcher keeps the watcher from the last bind so
     * onBindViewHolder can remove it before adding a new one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlReasonType, rlQuantityAdd, rlQuantitySubtract, rlReasonDelete;
        private TextView tvSelectReasonType, tvReasonType;
        private LinearLayout llReasonType;
        private RecyclerView rvReasonType;
        private ImageView ivReasonTypeDropDown;
        private EditText etQuantity;
        private TextWatcher quantityWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlReasonType = itemView.findViewById(R.id.rlReasonType);
            tvSelectReasonType = itemView.findViewById(R.id.tvSelectReasonType);
            tvReasonType = itemView.findViewById(R.id.tvReasonType);
            llReasonType = itemView.findViewById(R.id.llReasonType);
            rvReasonType = itemView.findViewById(R.id.rvReasonType);
            ivReasonTypeDropDown = itemView.findViewById(R.id.ivReasonTypeDropDown);
            rlQuantityAdd = itemView.findViewById(R.id.rlQuantityAdd);
            rlQuantitySubtract = itemView.findViewById(R.id.rlQuantitySubtract);
            etQuantity = itemView.findViewById(R.id.etQuantity);
            rlReasonDelete = itemView.findViewById(R.id.rlReasonDelete);
        }
    }
}
