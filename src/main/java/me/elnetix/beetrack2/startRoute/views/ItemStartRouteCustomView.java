/*
 * Inflates an icon, a label and a title into this constraint layout and tints the title and icon
 * once. The three views are exposed through getters so callers can fill in the content.
 */
package me.elnetix.beetrack2.startRoute.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import me.elnetix.beetrack2.R;

public class ItemStartRouteCustomView extends ConstraintLayout {

    private ImageView mIcon;

    private TextView mLabel;

    private TextView mTitle;

    public ItemStartRouteCustomView(Context context) {
        super(context);
        init();
    }

    public ItemStartRouteCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each getter returns the view found in init; both constructors run init, so the views are
     * bound before any getter can be called.
     */
    public TextView getLabel() {
        return mLabel;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    private void init() {
        View v = inflate(getContext(), R.layout.custom_view_item_start_route, this);

        mIcon = v.findViewById(R.id.iconImageView);

        mLabel = v.findViewById(R.id.labelTextView);

        mTitle = v.findViewById(R.id.titleTextView);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_bg));

        // SRC_ATOP keeps the icon's shape and alpha and paints its visible pixels in the primary
        // color.
        mIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
            PorterDuff.Mode.SRC_ATOP);
    }
}
