/*
 * Edits an item quantity held as text in an EditText, with minus and plus buttons that step it and
 * an apply button that hands the parsed number to the listener. newInstance stores the starting
 * quantity in the arguments and the listener in a field, and onCreateView fills the field and
 * wires the buttons. Every programmatic change goes through refreshItemQuantity, which ignores
 * values below 1, so the buttons cannot step below 1, though typed text is not limited that way.
 * Any dismissal is reported through dismissDialogListener from the base class.
 */
package me.elnetix.beetrack2.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.DismissDialogListener;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

public class ItemQuantityEditDialog extends CustomDialogFragment {
    public static final String TAG = "ItemQuantityEditDialog";
    public static final int NOT_RESOURCE = 0;
    private static final String ITEM_QUANTITY_BUNDLE_KEY = "ITEM_QUANTITY_BUNDLE_KEY";
    private static final String TITLE_RES_BUNDLE_KEY = "TITLE_RES_BUNDLE_KEY";
    private static final String MESSAGE_RES_BUNDLE_KEY = "MESSAGE_RES_BUNDLE_KEY";
    private static final String RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY = "RIGHT_BUTTON_TEXT_RES_BUNDLE_KEY";
    private static final String LEFT_BUTTON_TEXT_RES_BUNDLE_KEY = "LEFT_BUTTON_TEXT_RES_BUNDLE_KEY";
    private static final String IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY = "IMAGE_RES_RIGHT_BUTTON_BUNDLE_KEY";
    private static final String BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY = "BACKGROUND_RES_RIGHT_BUTTON_BUNDLE_KEY";
    private static final String CANCELABLE_BUNDLE_KEY = "CANCELABLE_BUNDLE_KEY";
    /**
     * Lower bound for every value the buttons or the starting argument can write to the field, and
     * the fallback when the text is empty or unparsable.
     */
    private static final int MIN_ITEM_QUANTITY = 1;
    ImageView closeIcon;
    EditText itemQuantityEditText;
    BeetrackButton applyEditionButton;
    TextView leftButton;
    TextView increaseQuantityButton;
    TextView decreaseQuantityButton;
    ActionsListener actionsListener;

    /**
     * The public no-argument constructor is for the system when it recreates the fragment; use
     * newInstance otherwise. The listener is not in the bundle and is lost if the system
     * recreates the fragment.
     */
    public ItemQuantityEditDialog() {
    }

    private ItemQuantityEditDialog(ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    public static ItemQuantityEditDialog newInstance(ActionsListener actionsListener, int itemQuantity) {
        Bundle args = new Bundle();
        args.putInt(ITEM_QUANTITY_BUNDLE_KEY, itemQuantity);

        ItemQuantityEditDialog dialog = new ItemQuantityEditDialog(actionsListener);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.item_quantity_edition_dialog_layout, container);
        itemQuantityEditText = view.findViewById(R.id.item_quantity_edittext_id);
        closeIcon = view.findViewById(R.id.close_dialog_button_id);
        applyEditionButton = view.findViewById(R.id.right_button_id);
        leftButton = view.findViewById(R.id.left_button_id);
        decreaseQuantityButton = view.findViewById(R.id.decrease_quantity_button_id);
        increaseQuantityButton = view.findViewById(R.id.increase_quantity_button_id);

        // At 1 the step gives 0, which refreshItemQuantity ignores, so the field stays at 1; an
        // empty field is left empty.
        decreaseQuantityButton.setOnClickListener(v -> {
            if (!itemQuantityIsEmpty()) {
                refreshItemQuantity(getCurrentItemQuantity() - 1);
            }
        });

        // An empty field starts at 1, and unparsable text counts as 1, so plus turns it into 2.
        increaseQuantityButton.setOnClickListener(v -> {
            if (itemQuantityIsEmpty()) {
                refreshItemQuantity(1);
            } else {
                refreshItemQuantity(getCurrentItemQuantity() + 1);
            }
        });

        // A starting quantity of 0 or less is ignored, leaving the layout's own text in the field;
        // a missing key gives 1.
        refreshItemQuantity(getArguments().getInt(ITEM_QUANTITY_BUNDLE_KEY, MIN_ITEM_QUANTITY));

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        applyEditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a listener; otherwise applyItemQuantity runs before the
                // dismiss, so onDismissed follows it. A typed 0 or negative number is passed on,
                // since only the buttons and the starting value keep the minimum.
                if (actionsListener != null && !itemQuantityIsEmpty()) {
                    // An empty field is rejected, and text that is not a valid int, for example
                    // one that overflows, is ignored.
                    int itemQuantity;
                    try {
                        itemQuantity = Integer.parseInt(itemQuantityEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    actionsListener.applyItemQuantity(itemQuantity);
                    cancel();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the cancel button does nothing and the dialog stays open;
                // otherwise cancelButtonClick runs before the dismiss.
                if (actionsListener != null) {
                    actionsListener.cancelButtonClick();
                    cancel();
                }
            }
        });

        return view;
    }

    private boolean itemQuantityIsEmpty() {
        return TextUtils.isEmpty(itemQuantityEditText.getText().toString());
    }

    private int getCurrentItemQuantity() {
        // An empty field, or text that is not a valid int, is treated as 1.
        if (itemQuantityIsEmpty()) return MIN_ITEM_QUANTITY;
        try {
            return Integer.parseInt(itemQuantityEditText.getText().toString());
        } catch (NumberFormatException e) {
            return MIN_ITEM_QUANTITY;
        }
    }

    /**
     * Values below 1 are dropped rather than clamped, e.g. refreshItemQuantity(0) leaves the
     * current text as it is.
     */
    private void refreshItemQuantity(int value) {
        if (value >= MIN_ITEM_QUANTITY) {
            itemQuantityEditText.setText(String.valueOf(value));
        }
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
        // Called by the base class on every dismissal, including the close icon, which triggers no
        // other callback.
        if (actionsListener != null) actionsListener.onDismissed();
    }

    public interface ActionsListener extends DismissDialogListener {
        void applyItemQuantity(int itemQuantity);

        /**
         * Optional, doing nothing by default; applyItemQuantity is the only callback an
         * implementer has to write here.
         */
        default void cancelButtonClick() {
        }
    }
}
