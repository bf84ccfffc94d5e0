/*
 * Shows a two-button alert dialog whose texts, right-button icon and background are given as
 * resource ids. The Builder gathers the ids and a listener, and build passes them to the
 * constructor, which writes the ids into the fragment arguments and keeps the listener in a field.
 * onCreateView inflates the layout, reads the arguments back, sets the texts and wires the close
 * icon and both buttons, and onResume widens the window to the screen width. Every dismissal
 * reaches the listener through dismissDialogListener, which the base class calls from onDismiss.
 */
package me.elnetix.beetrack2.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.DismissDialogListener;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

public class BeetrackAlertDialog extends CustomDialogFragment {
    public static final String TAG = "BeetrackAlertDialog";
    /**
     * Resource id 0 marks an unset value; every Builder id field starts at it, and onCreateView
     * reads it either as absent or as a cue to use a default.
     */
    public static final int NOT_RESOURCE = 0;

    private static final String TITLE_RES_BUNDLE_KEY = "TITLE_RES_BUNDLE_KEY";
    private static final String MESSAGE_RES_BUNDLE_KEY = "MESSAGE_RES_BUNDLE_KEY";
    private static final String RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY = "RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY";
    private static final String LEFT_BUTTON_TEXT_RES_BUNDLE_KEY = "LEFT_BUTTON_TEXT_RES_BUNDLE_KEY";
    private static final String IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY = "IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY";
    private static final String BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY = "BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY";
    private static final String CANCELABLE_BUNDLE_KEY = "CANCELABLE_BUNDLE_KEY";

    ImageView closeIcon;
    TextView title;
    TextView message;
    BeetrackButton rightButton;
    TextView leftButton;
    ActionsListener listener;

    /**
     * Empty constructor for fragment recreation; the arguments bundle survives recreation but the
     * listener does not, since it lives only in a field.
     */
    public BeetrackAlertDialog() {
    }

    public BeetrackAlertDialog(Builder builder) {
        Bundle args = new Bundle();
        args.putInt(TITLE_RES_BUNDLE_KEY, builder.titleValue);
        args.putInt(MESSAGE_RES_BUNDLE_KEY, builder.messageValueRes);
        args.putInt(RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY, builder.rightButtonTextValue);
        args.putInt(LEFT_BUTTON_TEXT_RES_BUNDLE_KEY, builder.leftButtonTextValue);
        args.putInt(IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY, builder.rightButtonIconRes);
        args.putInt(BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY, builder.rightButtonBackgroundRes);
        // The Builder's cancelable field defaults to false, so a built dialog is not cancelable
        // unless setCancelable(true) was called; the true default read in onCreateView only
        // applies when the key is absent.
        args.putBoolean(CANCELABLE_BUNDLE_KEY, builder.cancelable);

        setArguments(args);
        this.listener = builder.listenerBuilder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.beetrack_alert_dialog_layout, container);
        title = view.findViewById(R.id.title_dialog_id);
        message = view.findViewById(R.id.subtitle_text_id);
        closeIcon = view.findViewById(R.id.close_dialog_button_id);
        rightButton = view.findViewById(R.id.right_button_id);
        leftButton = view.findViewById(R.id.left_button_id);

        Context context = view.getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            int titleRes = bundle.getInt(TITLE_RES_BUNDLE_KEY, NOT_RESOURCE);

            if (titleRes != NOT_RESOURCE) {
                // Html.fromHtml lets string resources carry simple markup; an unset title or
                // message leaves whatever text the layout itself defines.
                title.setText(Html.fromHtml(context.getString(titleRes)));
            }

            int messageRes = bundle.getInt(MESSAGE_RES_BUNDLE_KEY, NOT_RESOURCE);
            if (messageRes != NOT_RESOURCE) {
                message.setText(Html.fromHtml(context.getString(messageRes)));
            }

            // The right button always gets text: a missing key and an unset id of 0 both fall back
            // to the ok string, and the left button does the same with cancel.
            int rightButtonTextRes = bundle.getInt(RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY, R.string.ok);
            if (rightButtonTextRes == NOT_RESOURCE) {
                rightButtonTextRes = R.string.ok;
            }
            rightButton.setText(Html.fromHtml(context.getString(rightButtonTextRes)));

            int leftButtonTextRes = bundle.getInt(LEFT_BUTTON_TEXT_RES_BUNDLE_KEY, R.string.cancel);
            if (leftButtonTextRes == NOT_RESOURCE) {
                leftButtonTextRes = R.string.cancel;
            }
            leftButton.setText(Html.fromHtml(context.getString(leftButtonTextRes)));

            // Unlike the texts, the icon id is used as stored; the Builder always writes this key,
            // so the tick default only applies to arguments set without it, and an unset Builder
            // value passes 0 on.
            int iconRightButtonRes = bundle.getInt(IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY, R.drawable.tick_white_icon);
            rightButton.setIconResource(iconRightButtonRes);



            int backgroundRightButtonRes = bundle.getInt(BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY, NOT_RESOURCE);
            if (backgroundRightButtonRes != NOT_RESOURCE) {
                rightButton.setBackgroundResource(backgroundRightButtonRes);
            }
            setCancelable(bundle.getBoolean(CANCELABLE_BUNDLE_KEY, true));
        }

        // The close icon dismisses without calling either button callback; the listener still
        // learns of it through onDismissed.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, tapping either button does nothing and the dialog stays open;
                // with one, the button callback runs before the dismiss, so onDismissed follows
                // it.
                if (listener != null) {
                    listener.rightButtonClick();
                    cancel();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.leftButtonClick();
                    cancel();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // To fill the screen width when the dialog is created
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        }
    }

    @Override
    protected void dismissDialogListener() {
        // Called by the base class from onDismiss, so it runs after a button tap, the close icon
        // or any other dismissal alike.
        if (listener != null) listener.onDismissed();
    }

    /**
     * Fluent setters each store one value and return this; the id fields start at NOT_RESOURCE
     * until set.
     */
    public static class Builder {
        private int rightButtonIconRes = NOT_RESOURCE;
        private int rightButtonBackgroundRes = NOT_RESOURCE;

        private int titleValue = NOT_RESOURCE;
        private int messageValueRes = NOT_RESOURCE;

        private int rightButtonTextValue = NOT_RESOURCE;
        private int leftButtonTextValue = NOT_RESOURCE;

        boolean cancelable;
        ActionsListener listenerBuilder;

        public Builder() {
        }

        public Builder setTitleValue(int titleValue) {
            this.titleValue = titleValue;
            return this;
        }

        public Builder setMessageValueRes(int messageValueRes) {
            this.messageValueRes = messageValueRes;
            return this;
        }

        public Builder setRightButtonTextValue(int rightButtonTextValue) {
            this.rightButtonTextValue = rightButtonTextValue;
            return this;
        }

        public Builder setLeftButtonTextValue(int leftButtonTextValue) {
            this.leftButtonTextValue = leftButtonTextValue;
            return this;
        }

        public Builder setRightButtonIconRes(int rightButtonIconRes) {
            this.rightButtonIconRes = rightButtonIconRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setRightButtonBackgroundRes(int rightButtonBackgroundRes) {
            this.rightButtonBackgroundRes = rightButtonBackgroundRes;
            return this;
        }

        public Builder setActionsListener(ActionsListener actionsListener) {
            this.listenerBuilder = actionsListener;
            return this;
        }

        public BeetrackAlertDialog build() {
            return new BeetrackAlertDialog(this);
        }
    }

    public interface ActionsListener extends DismissDialogListener {
        void rightButtonClick();

        /**
         * Only rightButtonClick has to be implemented here; a left-button tap defaults to doing
         * nothing.
         */
        default void leftButtonClick() {
        }
    }
}
