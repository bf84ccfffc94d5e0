/*
 * Asks the user for a PIN in a full-width dialog and compares it with the expected code passed in
 * through the arguments. newInstance puts the expected code in the bundle and keeps the
 * ActionsListener in a field. onCreateView reads the code back and wires the PIN field, the close
 * icon, the confirm and left buttons, and the help text that opens ChatActivity. A matching PIN
 * triggers pinValidationSuccessful and closes the dialog, while a wrong one clears the field,
 * shows a toast and leaves the dialog open. onResume widens the window to the screen width.
 */
package me.elnetix.beetrack2.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.poovam.pinedittextfield.LinePinField;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.helpers.DismissDialogListener;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

public class PinValidationDialog extends CustomDialogFragment {

    /**
     * cancelButtonClick has an empty default, so implementers must supply pinValidationSuccessful
     * plus whatever DismissDialogListener requires.
     */
    public interface ActionsListener extends DismissDialogListener {
        void pinValidationSuccessful();
        default void cancelButtonClick() {}
    }

    public static final String TAG = "PinValidationDialog";
    private final static String VALID_PIN_CODE_BUNDLE_KEY = "VALID_PIN_CODE_BUNDLE_KEY";
    String validPinCode;
    LinePinField verificationPinCodeEditText;
    ImageView closeIcon;
    BeetrackButton confirmPinButton;
    ActionsListener actionsListener;
    TextView leftButton;
    TextView helpDeskText;

    /**
     * The listener is set only through newInstance and is not stored in the bundle.
     */
    private PinValidationDialog(ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment; an instance
     * built this way has no listener, so the confirm and left buttons do nothing.
     */
    public PinValidationDialog() {
    }

    public static PinValidationDialog newInstance(ActionsListener actionsListener, String validPinCode) {
        Bundle bundle = new Bundle();
        bundle.putString(VALID_PIN_CODE_BUNDLE_KEY, validPinCode);
        PinValidationDialog pinValidationDialog = new PinValidationDialog(actionsListener);
        pinValidationDialog.setArguments(bundle);
        return pinValidationDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.pin_validation_dialog_layout, container);
        validPinCode = getArguments().getString(VALID_PIN_CODE_BUNDLE_KEY);

        verificationPinCodeEditText = rootView.findViewById(R.id.pin_validation_code_input_id);
        closeIcon = rootView.findViewById(R.id.close_dialog_button_id);
        confirmPinButton = rootView.findViewById(R.id.right_button_id);
        leftButton = (TextView) rootView.findViewById(R.id.left_button_id);
        helpDeskText = (TextView) rootView.findViewById(R.id.help_desk_text_id);
        // The string resource is parsed as HTML, so markup in it is rendered as styled text.
        helpDeskText.setText(Html.fromHtml(getResources().getString(R.string.help_desk_validation_pin_text)));
        helpDeskText.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ChatActivity.class));
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon skips cancelButtonClick, unlike the left button.
                cancel();
            }
        });

        confirmPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionsListener != null) {
                    // The keyboard is hidden before checking, whether or not the PIN matches.
                    SnackbarHelper.hideKeyboard(getActivity(), verificationPinCodeEditText);
                    if (pinValidationCodeIsValid()) {
                        actionsListener.pinValidationSuccessful();
                        cancel();
                    } else {
                        verificationPinCodeEditText.setText("");
                        Toast.makeText(getActivity(), R.string.pin_validation_code_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionsListener != null) {
                    actionsListener.cancelButtonClick();
                    cancel();
                }
            }
        });

        return rootView;
    }

    private boolean pinValidationCodeIsValid() {

        if (verificationPinCodeEditText.getText() == null) {
            return false;
        }

        // The comparison ignores case, so an expected code "ab12" accepts "AB12" as input.
        return validPinCode.equalsIgnoreCase(verificationPinCodeEditText.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips resizing when the dialog, its window or the window attributes are absent.
        if (getDialog() == null || getDialog().getWindow() == null || getDialog().getWindow().getAttributes() == null) {
            return;
        }

        // Get existing layout params for the window
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Assign window properties to fill the parent
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width fills the screen, while height stays only as tall as the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(
                (android.view.WindowManager.LayoutParams) params);
    }

    @Override
    protected void dismissDialogListener() {
        if (actionsListener != null) {
            actionsListener.onDismissed();
        }
    }
}
