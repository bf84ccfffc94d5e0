/*
 * Dialog for counting how many units of one item were dispatched and, optionally, a decimal
 * reference quantity. The item, title and dispatch id arrive through fragment arguments. Plus and
 * minus buttons and typed text edit the counts, which are bounded by the item quantity. On confirm
 * the dialog writes the typed values into the item, hands it to the host activity through
 * OnManageItem and closes. If the item is still short of its quantity and the logged account has
 * any item sub-status, it then opens ItemsSubStateActivity and tells it whether the sub-status
 * quantities already stored for the item exceed the new shortfall.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.ItemSubStatusDao;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpers.EditTextInputFilter;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

public class ItemDetailDialog extends DialogFragment {

    private static final String TAG = ItemDetailDialog.class.getSimpleName();
    public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    public static final String KEY_ITEM_TITLE = "KEY_ITEM_TITLE";
    public static final String KEY_ITEM_DISPATCH_ID = "KEY_ITEM_DISPATCH_ID";
    private EditText mDispatchedQuantityText;
    private OnManageItem mManageItem;
    private ItemEntity mItem;
    /**
     * Upper bound for the plus button and for typed counts in validateTextView; onCreateView
     * copies it from the item quantity.
     */
    private long mTotalItemElements = 0;
    private DispatchItemSubStatusViewModel mDispatchItemSubStatusViewModel;
    private int mDispatchId;
    private ConstraintLayout mDispatchedQuantityRefSection;
    private TextView mQuantityRefText;
    private EditText mDispatchedQuantityRefEditText;
    private ImageButton minusDispatchedQuantityRefButton;
    private ImageButton plusDispatchedQuantityRefButton;

    /**
     * Flag shared with the caller, set to true only when confirm opens the sub-state screen. It is
     * held on the instance and not in the arguments, so a recreated fragment has it null, and the
     * confirm handler checks for that.
     */
    private AtomicBoolean atomicBoolean;
    /**
     * Shared formatter with at most six decimals, a dot separator, no grouping and no trailing
     * zeros: 3.0 gives "3", 2.50 gives "2.5" and 1.23456789 gives "1.234568".
     */
    private static final DecimalFormat formatter = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));

    public static ItemDetailDialog newInstance(String dialogTitle, ItemEntity item, int dispatchId, AtomicBoolean atomicBoolean) {
        final ItemDetailDialog f = new ItemDetailDialog();
        Bundle args = new Bundle();
        args.putString(KEY_DIALOG_TITLE, dialogTitle);
        args.putParcelable(KEY_ITEM_TITLE, item);
        args.putInt(KEY_ITEM_DISPATCH_ID, dispatchId);
        f.setArguments(args);
        f.atomicBoolean = atomicBoolean;
        return f;
    }

    /**
     * Opens the sub-state screen only for an item still short of its quantity, and only if the
     * logged account has at least one item sub-status; canDeleteOldData is always false here. For
     * example, quantity 5 with 3 dispatched launches it, while 5 of 5 does nothing.
     */
    public static void navigateItemSubStateActivity(ItemEntity item, int dispatchId, Activity mActivity) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        ItemSubStatusDao itemSubStatusDao = new ItemSubStatusDao(realm);
        List<ItemSubStatus> itemSubStatusEntityPersistenceList = itemSubStatusDao.getItemSubStatus(UserSession.getUserInstance().getLoggedUser().getAccountId());
        if( item.getDispatchedQuantity()<item.getQuantity()&& !itemSubStatusEntityPersistenceList.isEmpty()){
            final Intent intent = new Intent(mActivity, ItemsSubStateActivity.class);
            intent.putExtra("itemId", item.getId());
            intent.putExtra("dispatchWebId", dispatchId);
            intent.putExtra("canDeleteOldData", false);
            mActivity.startActivity(intent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dispatch_item_count_dialog, container, false);
        // ViewModel scoped to this dialog and used only by getJustifyItemCount.
        mDispatchItemSubStatusViewModel = ViewModelProviders.of(this).get(DispatchItemSubStatusViewModel.class);
        // The host activity must implement OnManageItem, otherwise this cast throws
        // ClassCastException.
        mManageItem = (OnManageItem) getActivity();
        Bundle args = getArguments();
        String dialogTitle = args.getString(KEY_DIALOG_TITLE);
        mItem = args.getParcelable(KEY_ITEM_TITLE);
        mDispatchId = args.getInt(KEY_ITEM_DISPATCH_ID);
        mTotalItemElements = mItem.getQuantity();
        final ListView extras = view.findViewById(R.id.item_extras_list);
        final LinearLayout extrasLayout = view.findViewById(R.id.item_extras);
        // A null or empty extras array hides the extras section.
        if (mItem.getExtrasArray() == null || mItem.getExtrasArray().size() <= 0) {
            extrasLayout.setVisibility(View.GONE);
        } else {
            ArrayAdapter<?> adapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_1, mItem.getExtrasArray());
            extras.setAdapter(adapter);
        }
        TextView itemCode = view.findViewById(R.id.item_code);
        if (!TextUtils.isEmpty(mItem.getItemCode())) {
            String code = mItem.getItemCode();
            String theString = String.format(Locale.getDefault(), getString(R.string.item_code),
                    code);
            itemCode.setText(theString);
        } else {
            itemCode.setVisibility(View.GONE);
        }

        mDispatchedQuantityText = view.findViewById(R.id.dispatched_quantity);
        // Installs the helper filter on the count field with bounds 0 and the item quantity.
        mDispatchedQuantityText.setFilters(new InputFilter[]{new EditTextInputFilter(0,mItem.getQuantity())});
        TextView guideQuantityText = view.findViewById(R.id.guide_quantity);

        mDispatchedQuantityText.requestFocus();

        // A zero count leaves the field empty, and validateTextView later reads empty text as 0.
        if (mItem.getDispatchedQuantity() > 0) {
            mDispatchedQuantityText.setText(String.format(Locale.getDefault(),"%d",mItem.getDispatchedQuantity()));
        }

        guideQuantityText.setText(String.format(Locale.getDefault(), getString(R.string.guide_quantity),
                mItem.getQuantity()));


        final Button closeButton = view.findViewById(R.id.close_dialog_button);
        // Close only cancels the dialog; counts already changed on mItem by plus or minus stay on
        // the object.
        closeButton.setOnClickListener(v -> getDialog().cancel());

        final Button confirmButton = view.findViewById(R.id.confirm_dialog_button);
        confirmButton.setOnClickListener(v -> {
                // Sum of the sub-status quantities already stored for this item.
                long itemCount = getJustifyItemCount(mItem.getId());
                // Computed from the raw typed text, before validateTextView writes it to the item.
                // It is true when the typed count exceeds the quantity minus that sum: with
                // quantity 10, a stored sum of 4 and 7 typed, 7 > 6 gives true, while 5 typed
                // gives false.
                boolean necessaryDeleteOldData = !TextUtils.isEmpty(getDispatchedQty()) && Long.parseLong(getDispatchedQty()) > mItem.getQuantity() - itemCount;
                // Writes the typed values into mItem before the host receives it, so the host sees
                // the confirmed counts.
                validateTextView();
                mManageItem.onUpdateItem(mItem);
                mManageItem.updateAdapterBackUpData();
                getDialog().cancel();
                Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                ItemSubStatusDao itemSubStatusDao = new ItemSubStatusDao(realm);
                // Checks whether the logged account has any item sub-status at all; with none, no
                // sub-state screen opens.
                List<ItemSubStatus> itemSubStatusEntityPersistenceList = itemSubStatusDao.getItemSubStatus(UserSession.getUserInstance().getLoggedUser().getAccountId());
                if (mItem.getDispatchedQuantity() < mItem.getQuantity() && !itemSubStatusEntityPersistenceList.isEmpty()) {
                    if (atomicBoolean != null) {
                        // Tells the caller that the sub-state screen was opened.
                        atomicBoolean.set(true);
                    }
                    final Intent intent = new Intent(getActivity(), ItemsSubStateActivity.class);
                    intent.putExtra("itemId", mItem.getId());
                    intent.putExtra("dispatchWebId", mDispatchId);
                    intent.putExtra("canDeleteOldData", necessaryDeleteOldData);
                    startActivity(intent);
                } 

        });
        final ImageButton plusButton = view.findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(v -> {
            Timber.tag(TAG).d("onClick: plus view %s", mItem.getDispatchedQuantity());
            // Steps from the item's stored count, not from the typed text, so an unconfirmed typed
            // value is replaced. It stops at the item quantity, so 3 of 3 stays 3.
            if (mItem.getDispatchedQuantity() < mTotalItemElements) {
                mItem.setDispatchedQuantity(mItem.getDispatchedQuantity() + 1);
                mDispatchedQuantityText.setText(String.format(Locale.getDefault(),"%d",mItem.getDispatchedQuantity()));
            }
            Timber.tag(TAG).d("final amount %s", mItem.getDispatchedQuantity());
        });
        final ImageButton minusButton = view.findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(v -> {
            Timber.tag(TAG).d("onClick: minus view %s", mItem.getDispatchedQuantity());
            // Decrements only within 1 to quantity, so the count never goes below 0.
            if (mItem.getDispatchedQuantity() > 0 && mItem.getDispatchedQuantity() <= mItem.getQuantity()) {
                mItem.setDispatchedQuantity(mItem.getDispatchedQuantity() - 1);
                mDispatchedQuantityText.setText(String.format(Locale.getDefault(),"%d",mItem.getDispatchedQuantity()));
            }
            Timber.tag(TAG).d("final amount %s", mItem.getDispatchedQuantity());
        });
            initQuantityRefLogic(view, mItem);
            getDialog().setTitle(dialogTitle);
            getDialog().setCancelable(true);
            // Back still cancels the dialog, but a tap outside it does not dismiss it.
            getDialog().setCanceledOnTouchOutside(false);

            return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any of these may be null, so the layout is adjusted only when the dialog, its window and
        // the attributes exist.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            // Full-width window whose height follows the content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

        }
    }

    /**
     * Binds the reference-quantity controls and prefills them from the item. The section is shown
     * only when the item has a reference quantity, and the input limiter is attached last.
     */
    private void initQuantityRefLogic(View view, ItemEntity item){
        mDispatchedQuantityRefSection = view.findViewById(R.id.quantity_ref_section);
        minusDispatchedQuantityRefButton = view.findViewById(R.id.btn_minus_dispatched_quantity_ref);
        plusDispatchedQuantityRefButton = view.findViewById(R.id.btn_plus_dispatched_quantity_ref);
        mDispatchedQuantityRefEditText = view.findViewById(R.id.dispatched_quantity_ref);
        mQuantityRefText = view.findViewById(R.id.guide_quantity_ref);
        // Minus and plus step the reference value by one whole unit.
        minusDispatchedQuantityRefButton.setOnClickListener(view1 -> {
            sumDispatchedQuantityRefIn(-1);
        });
        plusDispatchedQuantityRefButton.setOnClickListener(view1 -> {
            sumDispatchedQuantityRefIn(1);
        });

        if(item.getDispatchedQuantityRef() != null){
            mDispatchedQuantityRefEditText.setText(formatter.format(item.getDispatchedQuantityRef()));
        }
        if(item.getQuantityRef() != null){
            mQuantityRefText.setText(getString(R.string.count_items_quantity_ref, item.getQuantityRef()));
            mDispatchedQuantityRefSection.setVisibility(View.VISIBLE);
        }else{
            mDispatchedQuantityRefSection.setVisibility(View.GONE);
        }
        // Must follow the prefill, because the watcher snapshots the field text when it is created
        // and uses that as its first fallback value.
        limitDispatchedQuantityRefDecimals();
    }

    /**
     * Adds the step to the parsed field value and writes back the formatted result: "2.5" plus 1
     * gives "3.5" and "0.5" minus 1 gives "-0.5". Empty text or a lone "-" or "." fails to parse,
     * and then the click does nothing. The write passes through the decimal limiter, so 999999999
     * plus 1, which has ten integer digits, is reverted.
     */
    private void sumDispatchedQuantityRefIn(int number){
        String currentValue = mDispatchedQuantityRefEditText.getText().toString();
        try {
            String newValue =  formatter.format(Double.parseDouble(currentValue) + number);
            mDispatchedQuantityRefEditText.setText(newValue);
        }catch (NumberFormatException point) {

        }
    }

    private void limitDispatchedQuantityRefDecimals(){
            mDispatchedQuantityRefEditText.addTextChangedListener(new TextWatcher() {
                // Last text that matched the pattern, restored whenever an edit breaks it.
                String text = mDispatchedQuantityRefEditText.getText().toString();

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The whole text must be an optional minus, up to nine integer digits, an
                    // optional dot and up to six decimals; empty text also matches.
                    Pattern ps = Pattern.compile("(-?)([0-9]{0,9})(\\.?)([0-9]{0,6})");
                    Matcher ms = ps.matcher(editable.toString());
                    if(ms.matches()){
                        text = editable.toString();
                    }else{
                        // Reverting fires this watcher again with the saved text, which matches,
                        // so it stops after one extra pass. For example, typing a seventh decimal
                        // after "1.123456" restores "1.123456".
                        mDispatchedQuantityRefEditText.setText(text);
                    }
                }
            });
    }

    /**
     * True when the value has at most lengthAllowed characters.
     */
    private boolean checkIfIsAValidLengthForDispatchedQuantityRef(String value, int lengthAllowed){
       return value.length() <= lengthAllowed;
    }

    /**
     * True when Double.parseDouble accepts the value.
     */
    private boolean checkIfIsAValidDecimalNumber(String value){
        try{
            Double.parseDouble(value);
        } catch(NumberFormatException point){
            return false;
        }
        return  true;
    }

    /**
     * Copies the typed count and the reference value into mItem.
     */
    private void validateTextView() {
        String dispatchedQuantityString = getDispatchedQty();
        if (TextUtils.isEmpty(dispatchedQuantityString)) {
            dispatchedQuantityString = "0";
        }
        long dispatchedQuantity;
        try {
            dispatchedQuantity = Long.parseLong(dispatchedQuantityString);
            // A count above the item quantity leaves the stored count unchanged, and so does
            // unparsable text, which is only logged.
            if (dispatchedQuantity <= mTotalItemElements) {
                mItem.setDispatchedQuantity((int) dispatchedQuantity);
            }
        } catch (NumberFormatException e) {
            Timber.tag(TAG).e(e);
        }
        // An empty reference field clears the reference to null; unparsable text such as "-" or
        // "." keeps the previous reference.
        if (TextUtils.isEmpty(mDispatchedQuantityRefEditText.getText().toString())) {
            mItem.setDispatchedQuantityRef(null);
        } else {
            String dispatchedQuantityRefString = mDispatchedQuantityRefEditText.getText().toString();
            try {
                mItem.setDispatchedQuantityRef(Double.parseDouble(dispatchedQuantityRefString));
            } catch (NumberFormatException e) {
            }

        }
    }

    private String getDispatchedQty() {
        return mDispatchedQuantityText.getText().toString();
    }

    /**
     * Copies the view-model list and sums each entry's quantity; with no entries the result is 0.
     */
    private long getJustifyItemCount(int itemID) {
        List<DispatchItemSubStatusEntity> dispatchItemSubStatusEntityList = new ArrayList<>(mDispatchItemSubStatusViewModel.getItemSubStatusByItemId(itemID));
        long amount = 0;
        if (dispatchItemSubStatusEntityList.size() > 0) {
            for (int i = 0; i < dispatchItemSubStatusEntityList.size(); i++) {
                amount = amount + dispatchItemSubStatusEntityList.get(i).getQuantity();
            }
        }
        return amount;
    }

    /**
     * Host callbacks, which confirm calls in this order: onUpdateItem with the edited item, then
     * updateAdapterBackUpData.
     */
    public interface OnManageItem {
        void onUpdateItem(ItemEntity item);
        void updateAdapterBackUpData();
    }
}
