/*
 * Shows a dismissible alert banner whose message, icon and background colour come from XML
 * attributes or setters. The constructor inflates the layout, wires the close icon to close(),
 * then reads the styled attributes. The show methods fade the banner in; the short and long
 * variants also post a delayed close on a shared handler, and close() clears every pending
 * callback before fading out. showIndeterminate leaves the banner up until close() is called.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.Util;

public class BannerAlertView extends FrameLayout {

    private static final long BANNER_VISIBILITY_SHORT_DURATION_MILLS = 5000,
            BANNER_VISIBILITY_LONG_DURATION_MILLS = 8000;
    private ImageView icon, closeIcon;
    private TextView message;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler();
    private static final int NOT_RESOURCE = -1;

    public BannerAlertView(Context context) {
        this(context, null);
    }

    public BannerAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.banner_alert_view_layout, this);
        this.message = view.findViewById(R.id.message_text_id);
        this.closeIcon = view.findViewById(R.id.close_button_id);
        closeIcon.setOnClickListener(view1 -> close());
        this.icon = view.findViewById(R.id.icon_id);
        // The returned array must be recycled, which the finally block does even if a setter
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAlertView, defStyleAttr, 0);
        try {
            // styleable indices: 0 background color, 1 icon, 2 message
            this.setMessage(typedArray.getString(2));
            int iconResource = typedArray.getResourceId(1, NOT_RESOURCE);
            if (iconResource != -1) {
                this.icon.setImageResource(iconResource);
            }
            // Read as a resource id, so the attribute must reference a colour resource; when
            // absent, the yellow colour resource is used.
            int backgroundColor = typedArray.getResourceId(0, R.color.yellow);
            this.setBackgroundColor(getResources().getColor(backgroundColor));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The text is parsed as HTML, so tags in the message are rendered. A null message leaves the
     * current text as it was.
     */
    public void setMessage(String message) {
        if (message != null) {
            this.message.setText(Html.fromHtml(message));
        }
    }

    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void showShort(){
        Util.showViewWithAlphaVisibility(this);
        // Each call posts its own delayed close; close() later removes all of them at once.
        handler.postDelayed(this::close, BANNER_VISIBILITY_SHORT_DURATION_MILLS);
    }

    public void showLong(){
        Util.showViewWithAlphaVisibility(this);
        handler.postDelayed(this::close, BANNER_VISIBILITY_LONG_DURATION_MILLS);
    }

    public void showIndeterminate(){
        Util.showViewWithAlphaVisibility(this);
    }

    public void close(){
        // Passing null removes every pending callback and message, so a scheduled auto-close
        // cannot fire after a manual close.
        handler.removeCallbacksAndMessages(null);
        Util.hideViewWithAlphaVisibility(this);
    }
}
