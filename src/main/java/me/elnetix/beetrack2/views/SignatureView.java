package me.elnetix.beetrack2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad. The strokes are drawn into "bitmap", so they stay when the view is redrawn.
 * Callers may put a saved signature into "bitmap" and invalidate, and read "bitmap" to store the
 * signature.
 */
public class SignatureView extends View {

    /**
     * Converted to pixels in init: 3 dp at density 2.0 gives a 6 px line.
     */
    private static final float STROKE_WIDTH_DP = 3f;

    /**
     * The signature drawn so far. Null until the view has a size or a caller sets one.
     */
    public Bitmap bitmap;

    /**
     * True once the user has drawn on the pad since it was created or last cleaned.
     */
    public boolean has_changed = false;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path mPath = new Path();
    /**
     * Reused by every onDraw, so drawing allocates no Rect.
     */
    private final Rect mViewRect = new Rect();
    /**
     * The last touch point, and below it the midpoint the previous curve ended at. Each segment
     * starts there, so the stroke has no gaps.
     */
    private float mLastX;
    private float mLastY;
    private float mMidX;
    private float mMidY;
    private SigningListener mSigningListener;

    /**
     * Told when the user starts a stroke.
     */
    public interface SigningListener {
        void onSigning();
    }

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    public void setSigningListener(SigningListener signingListener) {
        mSigningListener = signingListener;
    }

    /**
     * Erases every stroke and leaves a blank pad of the view's size.
     */
    public void cleanSignature() {
        // Before layout there is no size, so the pad is left without a bitmap; the next size
        // change or touch makes one.
        bitmap = getWidth() > 0 && getHeight() > 0 ? newBlankBitmap(getWidth(), getHeight()) : null;
        has_changed = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap cannot have a zero size, so none is made until the view has one.
        if (w > 0 && h > 0) {
            fitBitmapToView(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            // A signature loaded from a file may have another size than the pad, so it is scaled
            // into the view.
            mViewRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, mViewRect, mBitmapPaint);
        }
    }

    /**
     * Each piece of a stroke goes straight into the bitmap, so the bitmap holds the whole
     * signature even when a caller's touch listener keeps the lift of the finger from this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a size no bitmap can be made, so the touch is ignored and not consumed.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A caller may have set a bitmap of another size, or an immutable one. It is
                // replaced by a mutable copy before the first segment draws into it.
                fitBitmapToView(getWidth(), getHeight());
                mLastX = x;
                mLastY = y;
                mMidX = x;
                mMidY = y;
                // A tap without moving still leaves a dot.
                drawSegment(x + 0.1f, y + 0.1f);
                has_changed = true;
                if (mSigningListener != null) {
                    mSigningListener.onSigning();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The history holds moves batched since the last event; drawing each one keeps
                // fast strokes from turning into straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    drawSegment(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                drawSegment(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawSegment(x, y);
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Draws the stroke from the last midpoint to the midpoint towards (x, y), curving through the
     * last touch point, which is smoother than straight lines.
     */
    private void drawSegment(float x, float y) {
        // Also covers a size change in the middle of a stroke.
        fitBitmapToView(getWidth(), getHeight());
        float midX = (x + mLastX) / 2;
        float midY = (y + mLastY) / 2;
        // Reset first, so each segment is drawn once and earlier ones are not drawn again.
        mPath.reset();
        mPath.moveTo(mMidX, mMidY);
        mPath.quadTo(mLastX, mLastY, midX, midY);
        new Canvas(bitmap).drawPath(mPath, mStrokePaint);
        mMidX = midX;
        mMidY = midY;
        mLastX = x;
        mLastY = y;
    }

    /**
     * Makes "bitmap" a mutable bitmap of the view's size, keeping what it shows.
     */
    private void fitBitmapToView(int w, int h) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable()
                && bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return;
        }
        Bitmap fitted = newBlankBitmap(w, h);
        if (bitmap != null && !bitmap.isRecycled()) {
            // Scales the old content to the new size, so a resize stretches the signature rather
            // than cropping it.
            new Canvas(fitted).drawBitmap(bitmap, null, new Rect(0, 0, w, h), mBitmapPaint);
        }
        bitmap = fitted;
    }

    private static Bitmap newBlankBitmap(int w, int h) {
        Bitmap blank = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // White rather than transparent, so a stored signature has a white background.
        blank.eraseColor(Color.WHITE);
        return blank;
    }
}
