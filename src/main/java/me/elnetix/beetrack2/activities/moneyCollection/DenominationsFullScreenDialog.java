package me.elnetix.beetrack2.activities.moneyCollection;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.TransactionsDenomonationsAdapter;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;

/**
 * Full-screen editor of the cash denominations of one COD transaction. It works on a copy of the
 * transaction, so cancelling leaves the caller's model as it was; saving hands the copy back.
 */
public class DenominationsFullScreenDialog extends DialogFragment {
    public static final String TAG = DenominationsFullScreenDialog.class.getSimpleName();

    private ManageOrderEvents manageOrderEvents;
    private CODAmountModel mEditedModel;

    /**
     * Told with the edited copy when the user saves.
     */
    public interface ManageOrderEvents {
        void onManageOrder(CODAmountModel codAmountModel);
    }

    public DenominationsFullScreenDialog() {
        // Required empty public constructor
    }

    /**
     * The listener and model are kept in fields, not in arguments, so they are not restored if the
     * system recreates the dialog.
     */
    public static DenominationsFullScreenDialog newInstance(ManageOrderEvents manageOrderEvents, CODAmountModel codAmountModel) {
        DenominationsFullScreenDialog fragment = new DenominationsFullScreenDialog();
        fragment.manageOrderEvents = manageOrderEvents;
        // Edits go to this copy, so the caller's model changes only if it applies the copy passed
        // to onManageOrder.
        fragment.mEditedModel = copyOf(codAmountModel);
        return fragment;
    }

    /**
     * Only the denomination list is rebuilt, entry by entry, so quantity edits stay off the
     * caller's list. Null entries are dropped, and a null list becomes an empty one. The other
     * fields are passed along as they are.
     */
    private static CODAmountModel copyOf(CODAmountModel model) {
        ArrayList<DenominationsModel> denominations = new ArrayList<>();
        if (model.getDenominationsModelArrayList() != null) {
            for (DenominationsModel denomination : model.getDenominationsModelArrayList()) {
                if (denomination == null) {
                    continue;
                }
                DenominationsModel copy = new DenominationsModel(denomination.getDenominationValue());
                copy.setDenominationQuantity(denomination.getDenominationQuantity());
                copy.setTransactionMode(denomination.getTransactionMode());
                denominations.add(copy);
            }
        }
        return new CODAmountModel(model.getTransactionId(), model.getTransactionMethod(), model.getUserAmount(),
                model.getRecipientLocation(), model.getObservations(), model.getActionType(),
                model.getTransactionTypes(), denominations);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        // requestWindowFeature must come before the content view is set, and DialogFragment sets
        // it after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set again once the window exists, so the dialog fills the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_denominations_full_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system without newInstance: there is nothing to edit.
        if (mEditedModel == null) {
            dismissAllowingStateLoss();
            return;
        }
        TextView amountTV = view.findViewById(R.id.tvDenominationsAmount);
        String amount = mEditedModel.getUserAmount();
        // With a null or empty amount, the text from the layout stays as it is.
        if (amount != null && !amount.isEmpty()) {
            amountTV.setText(getString(R.string.text_denominations_amount,
                    getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay(amount)));
        }

        RecyclerView denominationsRV = view.findViewById(R.id.rvDenominations);
        denominationsRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Editable rows with no click listener: quantities change by typing or with the buttons.
        denominationsRV.setAdapter(new TransactionsDenomonationsAdapter(mEditedModel, true, null));

        Button cancelButton = view.findViewById(R.id.btDenominationsCancel);
        // Cancelling drops the copy, so the caller sees no change.
        cancelButton.setOnClickListener(v -> dismiss());

        Button saveButton = view.findViewById(R.id.btDenominationsSave);
        saveButton.setOnClickListener(v -> {
            // Without a listener, saving only closes the dialog.
            if (manageOrderEvents != null) {
                manageOrderEvents.onManageOrder(mEditedModel);
            }
            dismiss();
        });
    }
}
