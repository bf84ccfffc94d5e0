/*
 * Asks for one line of text in an EditText under a title and message. The fragment itself handles
 * both buttons: a positive tap passes the text to the text listener and then to the positive
 * listener.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import me.elnetix.beetrack2.R;

public class InputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private EditText editText;
	private OnTextInputListener onTextInputListener = null;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;

	public static InputDialogFragment newInstance(String title, String message) {
		InputDialogFragment frag = new InputDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setTextInputListener(OnTextInputListener onTextInputListener) {
		this.onTextInputListener = onTextInputListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The EditText is created here, so onClick depends on this having run first; a fresh one
		// is made each time the dialog is created.
		editText = new EditText(getActivity());

		String title = getArguments().getString("title");
		String message = getArguments().getString("message");

		return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton(getString(R.string.accept), this)
				.setNegativeButton(getString(R.string.cancel), this).setView(editText).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read before the dismiss, and an empty field yields an empty string, not
		// null.
		String text = editText.getText().toString();
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (onTextInputListener != null) {
				onTextInputListener.onTextInput(dialog, text);
			}
			if (positiveListener != null)
				positiveListener.onClick(dialog, which);

		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			if (negativeListener != null)
				negativeListener.onClick(dialog, which);
		}

	}

	/**
	 * An abstract class rather than an interface, so callers subclass it; onTextInput receives the
	 * dialog as well as the entered text.
	 */
	public static abstract class OnTextInputListener {
		public abstract void onTextInput(DialogInterface dialog, String text);
	}

}
