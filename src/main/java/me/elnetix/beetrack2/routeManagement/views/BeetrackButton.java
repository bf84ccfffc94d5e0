/*
 * Builds a card-shaped button from an inflated layout holding an upper-cased title, an icon and an
 * inner container. The constructor reads the text, icon, text colour and container background from
 * XML attributes, with defaults for colour and background. Background setters are overridden to
 * paint the inner container rather than the card, with a fallback to the card while the container
 * is still unset.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import me.elnetix.beetrack2.R;

public class BeetrackButton extends CardView {

    TextView title;
    ImageView icon;
    LinearLayout buttonContainer;
    /**
     * Zero is never a valid resource id, so it marks an absent icon attribute.
     */
    public static final int NOT_RESOURCE = 0;

    public BeetrackButton(Context context) {
        this(context, null);
    }

    public BeetrackButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeetrackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.beetrack_button_layout, this);
        this.title = view.findViewById(R.id.text_button_id);
        this.title.setAllCaps(true);
        this.icon = view.findViewById(R.id.icon_image_id);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeetrackButton, defStyleAttr, 0);
        try {
            this.setText(typedArray.getString(R.styleable.BeetrackButton_text));
            int iconResource = typedArray.getResourceId(R.styleable.BeetrackButton_icon, NOT_RESOURCE);
            if (iconResource != 0) {
                this.icon.setImageResource(iconResource);
            }
            // Read as a resource id and resolved to a colour, so the attribute must reference a
            // colour resource; the primary text colour is the default.
            int textColor = typedArray.getResourceId(R.styleable.BeetrackButton_textColor, R.color.primary_text);
            this.title.setTextColor(context.getResources().getColor(textColor));
            int backgroundDrawableResource = typedArray.getResourceId(R.styleable.BeetrackButton_containerBackground, R.drawable.background_orange_shape);
            // The container must be found before the next line, because setBackgroundResource is
            // overridden to write to it.
            this.buttonContainer = view.findViewById(R.id.button_container_id);
            this.setBackgroundResource(backgroundDrawableResource);
        } finally {
            typedArray.recycle();
        }
    }

    public final void setText(CharSequence text) {
        this.title.setText(text);
    }

    public void setIconResource(int iconResource) {
        this.icon.setImageResource(iconResource);
    }

    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    /**
     * Redirects the background to the inner container so the card itself keeps its own look.
     */
    @Override
    public void setBackgroundResource(int resource) {
        this.buttonContainer.setBackgroundResource(resource);
    }

    @Override
    public void setBackground(Drawable background) {
        // During the CardView constructor this field is not yet assigned, so any background set
        // then is applied to the card itself instead.
        if (this.buttonContainer == null) {
            super.setBackground(background);
            return;
        }
        this.buttonContainer.setBackground(background);
    }
}
