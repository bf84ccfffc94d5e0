/*
 * Shows a spinner-style progress dialog with a title and message taken from the arguments; the
 * user cannot close it, so it stays until the fragment is dismissed in code.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    public static ProgressDialogFragment newInstance(String title) {
        // Uses an empty message.
        return newInstance(title,"");
    }

    public static ProgressDialogFragment newInstance(String title, String msg) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", msg);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String msg = arguments.getString("message");

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // Indeterminate mode animates without a progress value.
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Back consumes the key, so it neither cancels the dialog nor
                // reaches other handlers; other keys pass through.
                return keyCode==KeyEvent.KEYCODE_BACK;
            }
        });

        return dialog;
    }
}
