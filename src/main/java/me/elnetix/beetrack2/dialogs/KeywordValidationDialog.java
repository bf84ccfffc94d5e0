/*
 * Shows a dialog that cannot be cancelled by the user, in which a typed keyword is checked against
 * a MercadoLibreKeyword passed in through the fragment arguments. newInstance stores the keyword
 * in the Bundle and hands the listener to the private constructor. onCreateView reads the keyword
 * back, wires the close icon, left button and confirm button to the ActionsListener, and makes the
 * help text open ChatActivity. A correct entry is reported through keywordValidationSuccessful and
 * the dialog closes; a wrong one clears the field and shows an error toast. onResume stretches the
 * window to full width, and dismissDialogListener forwards dismissal to the listener's
 * onDismissed.
 */
package me.elnetix.beetrack2.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.data.entity.MercadoLibreKeyword;
import me.elnetix.beetrack2.helpers.DismissDialogListener;
import me.elnetix.beetrack2.helpers.MercadoLibreKeywordHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

/*
 * The dialog to validate a keyword against the expected one
 */
public class KeywordValidationDialog extends CustomDialogFragment {


    public static final String TAG = "KeywordValidationDialog";
    private static final String MERCADO_LIBRE_KEYWORD_BUNDLE_KEY = "MERCADO_LIBRE_KEYWORD_BUNDLE_KEY";
    /**
     * Set only by the private constructor; a dialog built with the public no-argument constructor,
     * which the framework uses when it recreates fragments, has this null, and the confirm,
     * left-button and dismiss paths check for that.
     */
    KeywordValidationDialog.ActionsListener actionsListener;
    EditText verificationKeywordEditText;
    BeetrackButton confirmKeywordButton;
    ImageView closeIcon;
    TextView leftButton;
    TextView helpDeskText;


    /**
     * Reference keyword read from the arguments in onCreateView; keywordIsValid compares the typed
     * text against it.
     */
    MercadoLibreKeyword mercadoLibreKeyword;

    private KeywordValidationDialog(final ActionsListener actionsListener) {
        super();
        this.actionsListener = actionsListener;
    }

    /**
     * Leaves actionsListener null, so the confirm and left buttons do nothing until a listener is
     * present.
     */
    public KeywordValidationDialog() {
        super();
    }

    /**
     * Factory
     *
     * @param actionsListener listens for events
     * @return the KeywordValidationDialog reference
     */
    public static KeywordValidationDialog newInstance(final ActionsListener actionsListener, MercadoLibreKeyword mercadoLibreKeyword) {
        final Bundle args = new Bundle();
        // The keyword goes into the Bundle so it survives fragment recreation, unlike the
        // listener, which lives only in the field.
        args.putSerializable(MERCADO_LIBRE_KEYWORD_BUNDLE_KEY, mercadoLibreKeyword);

        KeywordValidationDialog fragment = new KeywordValidationDialog(actionsListener);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.keyword_validation_dialog_layout, container);
        // With cancelling disabled, back press and outside touches do not close the dialog; only
        // the button handlers call cancel().
        this.setCancelable(false);
        mercadoLibreKeyword = (MercadoLibreKeyword) getArguments().getSerializable(MERCADO_LIBRE_KEYWORD_BUNDLE_KEY);
        verificationKeywordEditText = rootView.findViewById(R.id.keyword_validation_code_input_id);
        closeIcon = rootView.findViewById(R.id.close_dialog_button_id);
        confirmKeywordButton = rootView.findViewById(R.id.right_button_id);
        leftButton = rootView.findViewById(R.id.left_button_id);
        helpDeskText = rootView.findViewById(R.id.help_desk_text_id);
        // The string resource holds markup, which Html.fromHtml turns into styled text before
        // display.
        helpDeskText.setText(Html.fromHtml(getResources().getString(R.string.help_desk_validation_keyword)));
        helpDeskText.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ChatActivity.class));
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionsListener.cancelButtonClick();
                cancel();
            }
        });

        confirmKeywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionsListener != null) {
                    SnackbarHelper.hideKeyboard(getActivity(), verificationKeywordEditText);
                    final String verificationKeyword = verificationKeywordEditText.getText().toString();
                    // Success passes the exact typed text to the listener before closing, so the
                    // caller receives what the user entered.
                    if (keywordIsValid(verificationKeyword)) {
                        actionsListener.keywordValidationSuccessful(verificationKeyword);
                        cancel();
                    } else {
                        // Clearing the field on a wrong keyword makes each retry start from empty
                        // input.
                        verificationKeywordEditText.setText("");
                        Toasty.error(getActivity(), R.string.keyword_validation_wrong, Toast.LENGTH_SHORT, false).show();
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

    /**
     * Emptiness is tested on the EditText, not the parameter, but both come from the same text at
     * click time; empty input returns false without calling the helper.
     */
    private boolean keywordIsValid(String verificationKeyword) {
        if (TextUtils.isEmpty(verificationKeywordEditText.getText())) {
            return false;
        } else {
            return MercadoLibreKeywordHelper.isMercadoLibreKeywordValid(mercadoLibreKeyword, verificationKeyword);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each step can be null before the dialog window exists, so width and height are only
        // changed once all three are present.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }
    }

    @Override
    protected void dismissDialogListener() {
        // Without a listener the dismissal is silently ignored.
        if (null != actionsListener) {
            actionsListener.onDismissed();
        }
    }


    /**
     * Clients that listen for actions
     */
    public interface ActionsListener extends DismissDialogListener {
        /**
         * Default no-op, so implementers only have to supply keywordValidationSuccessful among
         * this interface's own methods.
         */
        default void cancelButtonClick() {
        }

        void keywordValidationSuccessful(String validationPin);
    }


}
