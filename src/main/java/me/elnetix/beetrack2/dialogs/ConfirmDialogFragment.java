/*
 * Builds a confirmation dialog on the platform AlertDialog, with title, message and button labels
 * carried in the fragment arguments. The button listeners live in fields and decide which buttons
 * appear when onCreateDialog builds the dialog.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import me.elnetix.beetrack2.R;

public class ConfirmDialogFragment extends DialogFragment {

	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener = null;

	public static ConfirmDialogFragment newInstance(String title) {
		return newInstance(title, "");
	}

	public static ConfirmDialogFragment newInstance(String title, String message) {
		return newInstance(title, message, null, null);
	}

	/**
	 * A no-op positive listener is installed so the positive button shows even if the caller never
	 * sets one; the negative button appears only after setNegativeListener. Null button texts are
	 * stored as null and replaced by the ok and cancel strings in onCreateDialog.
	 */
	public static ConfirmDialogFragment newInstance(String title, String message, String positiveButtonTxt, String negativeButtonTxt) {
		ConfirmDialogFragment frag = new ConfirmDialogFragment();
		frag.setPositiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positive", positiveButtonTxt);
		args.putString("negative", negativeButtonTxt);

		frag.setArguments(args);
		return frag;
	}

	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		String message = getArguments().getString("message");
		String positiveButtonTxt = getArguments().getString("positive");
		if (positiveButtonTxt == null)
			positiveButtonTxt = getString(R.string.ok);

		String negativeButtonTxt = getArguments().getString("negative");
		if (negativeButtonTxt == null)
			negativeButtonTxt = getString(R.string.cancel);

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);

		// A null listener leaves that button out entirely, so setting the positive listener to
		// null after newInstance removes the positive button.
		if (positiveListener != null) {
			dialog.setPositiveButton(positiveButtonTxt, positiveListener);
		}

		if (negativeListener != null) {
			dialog.setNegativeButton(negativeButtonTxt, negativeListener);
		}

		return dialog.create();
	}
}
