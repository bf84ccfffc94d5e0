/*
 * Lists the ways a dispatch can be unlocked and passes the chosen way, or a barcode scan outcome,
 * back to a DispatchUnlocker. getView draws each unlock type with its text and icon and reports a
 * row tap through unlockClickCallback. onActivityResult then takes the scanner's result,
 * optionally strips leading zeroes from the scanned content, matches it against the unlocker's
 * dispatches and reports success or failure through unlockCallback. With the constructor that sets
 * no unlocker, taps and scan results trigger no callbacks.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.barcode.IntentIntegrator;
import me.elnetix.beetrack2.barcode.IntentResult;
import me.elnetix.beetrack2.helpers.DispatchHelper;
import me.elnetix.beetrack2.interfaces.DispatchUnlocker;
import me.elnetix.beetrack2.models.Dispatch;

/**
 * Used for displaying how to unlock a dispatch
 */
public class UnlockTypesAdapter extends ArrayAdapter<DispatchUnlocker.UnlockType> {

    /**
     * Intent extra that carries the list position of the unlock type that started a scan;
     * onActivityResult uses it to report which type the result belongs to.
     */
    public static final String KEY_POSITION = "position";

    /**
     * Public and on by default; when true the scanned content is passed through
     * BarcodeHelper.removeLeadingZeroes before matching.
     */
    public boolean mRemoveLeadingZeroes = true;
    DispatchUnlocker unlocker;

    public UnlockTypesAdapter(Context context, int resource, int textViewResourceId,
                              List<DispatchUnlocker.UnlockType> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Takes its context from the unlocker and uses the unlock item layout, so this is the
     * constructor that wires up the click and scan callbacks.
     */
    public UnlockTypesAdapter(DispatchUnlocker unlocker,
                              List<DispatchUnlocker.UnlockType> objects) {
        super(unlocker.getBaseContext(), R.layout.layout_unlock_item, R.id.unlock_text,
                objects);
        this.unlocker = unlocker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text, icon and click listener are reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_unlock_item, parent, false);
        }

        TextView unlockText = convertView.findViewById(R.id.unlock_text);
        // Each list item must be non-null, because switching on a null enum reference throws.
        final DispatchUnlocker.UnlockType item = getItem(position);

        switch (item) {
            case BARCODE:
                //sets the text and the barcode icon for barcode unlocking
                unlockText.setText(R.string.unlock_barcode);
                unlockText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_barcode, 0, 0, 0);
                break;
            case GENERIC:
            // Every type other than BARCODE falls through to the generic text and icon.
            default:
                //sets the text and the unlock icon for all other unlock types
                unlockText.setText(R.string.unlock_generic);
                unlockText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlock, 0, 0, 0);
                break;
        }

        // The listener captures this row's item, so a recycled view reports the type it was last
        // bound to.
        convertView.setOnClickListener(v -> {

            if (unlocker != null) {
                unlocker.unlockClickCallback(item);
            }
        });

        return convertView;
    }

    /**
     * Handles activity results from barcode scanner
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or without an unlocker are ignored and no callback is made.
        if (data != null && unlocker != null) {
            IntentResult intentResult = IntentIntegrator
                    .parseActivityResult(requestCode, resultCode, data);
            // A result the barcode integration does not recognise ends here with no unlockCallback
            // at all, unlike a scan that matches nothing, which still reports failure.
            if (intentResult == null) {
                return;
            }
            String number = intentResult.getContents();
            if (mRemoveLeadingZeroes) {
                number = BarcodeHelper.removeLeadingZeroes(number);
            }
            // The scanned number is matched against the unlocker's current dispatches; a null or
            // empty result counts as no match.
            final List<Dispatch> dispatches = DispatchHelper.match(unlocker.getDispatches(),
                    number);

            // Falls back to GENERIC when the intent carries no position; the default of 0 below is
            // never used, since it runs only when the extra is present.
            DispatchUnlocker.UnlockType unlockType = DispatchUnlocker.UnlockType.GENERIC;
            if (data.hasExtra(KEY_POSITION)) {
                unlockType = getItem(data.getIntExtra(KEY_POSITION, 0));
            }

            // The same unlock type is reported either way; only the success flag tells whether a
            // dispatch matched the scanned code.
            if (dispatches != null && !dispatches.isEmpty()) {
                // Try to unlock
                unlocker.unlockCallback(unlockType, true);
            } else {
                // Could not find a dispatch for the scanned code
                unlocker.unlockCallback(unlockType, false);
            }
        }
    }
}
