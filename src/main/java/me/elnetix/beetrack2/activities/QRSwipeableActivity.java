/*
 * Turns the text passed in the intent into a QR bitmap, shows it above the same text, and closes
 * on a vertical fling or the close button. onCreate does all the work. It tags the image with the
 * shared-element name so the opening and closing transitions can match it, and builds the bitmap
 * through BarcodeHelper. It also routes touches from both the root and the image into one
 * GestureDetector, whose onFling decides when to close.
 */
package me.elnetix.beetrack2.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.zxing.WriterException;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.barcode.BarcodeHelper;

import timber.log.Timber;

/**
 * Shows the text passed under QR_URL_BUDNLE as a large QR code for the customer to scan. A swipe
 * up or down, the close button or back closes it.
 */
public class QRSwipeableActivity extends AppCompatActivity {

    private static final String TAG = "QRSwipeableActivity";
    // The key is spelled as the callers write it.
    public static final String KEY_QR_URL = "QR_URL_BUDNLE";
    // Name of the shared element the signature screen animates from.
    private static final String SHARED_ELEMENT_NAME = "qrImageSharedElement";
    /**
     * The distance is in dp, and onCreate converts it to pixels with the screen density. For
     * example, 80 dp at density 2.0 needs a vertical movement of more than 160 px.
     */
    private static final int SWIPE_MIN_DISTANCE_DP = 80;

    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_swipeable);

        String qrText = getIntent().getStringExtra(KEY_QR_URL);

        ImageView qrImage = findViewById(R.id.qr_swipeable_image);
        ViewCompat.setTransitionName(qrImage, SHARED_ELEMENT_NAME);
        TextView qrTextView = findViewById(R.id.qr_swipeable_text);
        qrTextView.setText(qrText);

        // A null or empty text leaves the image blank and shows the same error toast as a
        // WriterException; either way the screen still opens.
        if (qrText != null && !qrText.isEmpty()) {
            try {
                Bitmap bitmap = BarcodeHelper.generateQRBitmap(qrText);
                qrImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                Timber.tag(TAG).e(e);
                Toast.makeText(this, R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
        }

        Button closeButton = findViewById(R.id.qr_swipeable_close_button);
        // supportFinishAfterTransition plays the reverse shared-element transition, where the
        // platform supports it, before the activity finishes.
        closeButton.setOnClickListener(v -> supportFinishAfterTransition());

        float minDistance = SWIPE_MIN_DISTANCE_DP * getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event is needed: otherwise the touch listener
                // reports the gesture as unhandled, the rest of it is not delivered, and onFling
                // never runs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event can be null when the detector did not see the start of the gesture,
                // so such flings are ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                float dx = e2.getX() - e1.getX();
                // Only a mostly vertical swipe closes the screen.
                if (Math.abs(dy) > minDistance && Math.abs(dy) > Math.abs(dx)) {
                    supportFinishAfterTransition();
                    return true;
                }
                return false;
            }
        });
        View root = findViewById(R.id.qr_swipeable_root);
        // The image gets the same listener, so a swipe that starts on the QR itself still reaches
        // the detector.
        root.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
        qrImage.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
    }
}
