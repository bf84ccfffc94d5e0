/*
 * Shows a modal dialog with one numeric text field, prefilled from the fragment arguments, and
 * reports the entered value when OK is pressed. newInstance stores the title and starting value in
 * the argument bundle, and onCreateDialog builds the AlertDialog with both buttons routed back to
 * this fragment's onClick. On OK, the parsed number goes first to the OnNumberInputtedListener and
 * then to the positive listener; Cancel only forwards to the negative listener. Each listener is
 * optional and is held in a plain field.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import me.elnetix.beetrack2.R;

public class NumberInputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private EditText editText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private OnNumberInputtedListener onNumberInputtedListener = null;

    public static NumberInputDialogFragment newInstance(String title, Long currentValue) {
        NumberInputDialogFragment fragment = new NumberInputDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putLong("value", currentValue);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Starts the field at 0.
     */
    public static NumberInputDialogFragment newInstance(String title) {
        return newInstance(title, 0L);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setOnDataEnteredListener(OnNumberInputtedListener onNumberInputtedListener) {
        this.onNumberInputtedListener = onNumberInputtedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        this.editText = new EditText(getActivity());
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Concatenating with an empty string turns the long into its decimal text, and the caret
        // is then moved after the last digit so typing appends to it.
        this.editText.setText(arguments.getLong("value") + "");
        this.editText.setSelection(this.editText.getText().length());

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(R.string.quantity)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(this.editText)
                .create();

        editText.requestFocus();

        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field counts as 0. A number too large for a long is rejected on OK.
        String textResp = editText.getText().toString();
        // With an empty field the value stays 0, so OK with nothing typed reports 0, while typing
        // 42 reports 42.
        Long numResp = 0L;
        if (!textResp.contentEquals("")) {
            try {
                numResp = Long.parseLong(textResp);
            } catch (NumberFormatException e) {
                // A parse failure on Cancel is ignored and falls through with 0, since Cancel
                // reports no number.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    return;
                }
            }
        }

        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (onNumberInputtedListener != null) {
                onNumberInputtedListener.onNumberInputted(dialog, numResp);
            }

            if (positiveListener != null) {
                positiveListener.onClick(dialog, which);
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, which);
            }
        }
        // Dismissal comes after every listener call, so listeners run while the dialog is still
        // showing.
        dialog.dismiss();
    }

    /**
     * Callers supply a subclass that implements onNumberInputted.
     */
    public static abstract class OnNumberInputtedListener {
        public abstract void onNumberInputted(DialogInterface dialog, Long number);
    }
}
