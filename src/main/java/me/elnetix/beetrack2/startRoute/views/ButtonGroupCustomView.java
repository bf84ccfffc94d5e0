/*
 * Inflates a primary and a secondary button into this linear layout. It sets their text, enabled
 * state, opacity and visibility once, from two flags read at construction. The flags must be set
 * before init runs, because init reads them only once and nothing updates the buttons afterwards.
 */
package me.elnetix.beetrack2.startRoute.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.elnetix.beetrack2.R;

public class ButtonGroupCustomView extends LinearLayout {

    private boolean mHasSecondaryButton = true;

    private boolean mIsLoading = true;

    /**
     * Without attributes both flags keep their field initializers, so the group starts loading
     * with the secondary button shown.
     */
    public ButtonGroupCustomView(Context context) {
        super(context);
        init();
    }

    public ButtonGroupCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
            context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonGroupCustomView, 0, 0);

        try {
            // Attribute index 0: has secondary button
            this.mHasSecondaryButton =
                a.getBoolean(0, true);

            // Attribute index 1: is loading
            this.mIsLoading =
                a.getBoolean(1, false);
        } finally {
            // The typed array is recycled even if reading an attribute throws, and this happens
            // before init consumes the flags.
            a.recycle();
        }

        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.custom_view_button_group, this);

        Button primaryButton = v.findViewById(R.id.primaryButton);
        Button secondaryButton = v.findViewById(R.id.secondaryButton);

        // While loading, buttons are disabled and dimmed
        if (mIsLoading) {
            primaryButton.setText(R.string.loading_guides);
            primaryButton.setAlpha(0.3F);
            primaryButton.setEnabled(false);
        } else {
            primaryButton.setEnabled(true);
            primaryButton.setText(R.string.start_route_activity_title);
        }

        if (mHasSecondaryButton) {
            secondaryButton.setVisibility(VISIBLE);
            secondaryButton.setEnabled(true);

            // Loading overrides the enable just above, so a visible secondary button is usable
            // only when not loading.
            if (mIsLoading) {
                secondaryButton.setEnabled(false);
                secondaryButton.setAlpha(0.3F);
            }
        } else {
            secondaryButton.setVisibility(GONE);
            secondaryButton.setEnabled(false);
        }
    }
}
