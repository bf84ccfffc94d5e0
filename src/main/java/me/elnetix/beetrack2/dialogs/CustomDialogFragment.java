/*
 * Base dialog fragment that keeps one instance from being shown twice and reports every dismissal
 * to subclasses. showDialog sets a local flag before calling show, and onDismiss clears it and
 * calls the subclass's dismissDialogListener.
 */
package me.elnetix.beetrack2.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class CustomDialogFragment extends DialogFragment {

    protected static final String CANCELABLE_BUNDLE_KEY = "CANCELABLE_BUNDLE_KEY";
    public static final String TAG = "CustomDialogFragment";
    protected static final String MESSAGE_BUNDLE_KEY = "MESSAGE_BUNDLE_KEY";

    protected boolean isShowing;

    protected abstract void dismissDialogListener();

    public boolean isShowing() {
        // The flag covers the gap after show is called but before the dialog is visible, so a
        // second showDialog in that gap is ignored.
        return (getDialog() != null && getDialog().isShowing()) || isVisible() || isShowing;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        cancelDialog();
    }

    public void showDialog(FragmentManager supportFragmentManager, String tag) {
        if (!isShowing()) {
            isShowing = true;
            show(supportFragmentManager, tag);
        }
    }

    public void showDialog(FragmentManager supportFragmentManager) {
        showDialog(supportFragmentManager, TAG);
    }

    private void cancelDialog() {
        if (isShowing()) {
            isShowing = false;
        }
        dismissDialogListener();
    }

    public void cancel() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
