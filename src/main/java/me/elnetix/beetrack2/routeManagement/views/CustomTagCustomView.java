/*
 * Draws a filled circle in a colour given as a string, centred in the canvas, with a radius of
 * half the shorter side. The colour is parsed once at construction; drawing only reads the stored
 * paint.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomTagCustomView extends View {
    private Paint mBackgroundPaint;
    private String mColorHex;

    public CustomTagCustomView(Context context, String colorHex) {
        super(context);
        mColorHex = colorHex;
        init();
    }

    /**
     * The XML constructor leaves mColorHex null, so the paint keeps its default colour.
     */
    public CustomTagCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBackgroundPaint = new Paint();
        if (mColorHex != null) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so a
            // bad value fails the constructor.
            mBackgroundPaint.setColor(Color.parseColor(mColorHex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int backgroundWidth = canvas.getWidth();

        int backgroundHeight = canvas.getHeight();

        // Centre coordinates are half the width and height, rounded. Example: a 40 by 30 canvas
        // gives a centre at 20, 15.
        int circleWidth = Math.round(backgroundWidth * 0.5f);

        int circleHeight = Math.round(backgroundHeight * 0.5f);

        // Taking the shorter side keeps the circle inside the canvas; in the 40 by 30 example the
        // radius is 15.
        float radius = backgroundWidth < backgroundHeight ? backgroundWidth : backgroundHeight;

        radius = radius / 2;

        canvas.drawCircle(circleWidth, circleHeight, radius, mBackgroundPaint);
    }
}
