/*
 * Launches the barcode/QR scanner from an activity and writes the scanned text into a target
 * EditText, stripping leading zeroes if the user's preferences ask for it; it also renders strings
 * as QR bitmaps. The start methods store the target field and then launch ScanQRActivity with a
 * callback that routes the result to onActivityResultBarcodeHelper. The target therefore has to be
 * set before a scan returns.
 */
package me.elnetix.beetrack2.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.models.RealmModels.UserModel;

public class BarcodeHelper {

    private Activity mCallingActivity;
    /**
     * Target for scan results. The EditText-taking start methods set it, and it is kept for later
     * scans.
     */
    private EditText tempEditText;
    private static final String TAG = null;
    private UserModel mCurrentUser;

    public BarcodeHelper(Activity activity, UserModel currentUser) {
        mCallingActivity = activity;
        mCurrentUser = currentUser;
    }


    public void start(EditText editText, boolean noGuides) {
        tempEditText = editText;
        start(noGuides);
    }

    /**
     * Does not set tempEditText, so the result goes to a field stored by an earlier call, or is
     * dropped if there is none.
     */
    public void start(boolean noGuides) {
        ScanQRActivity.launchScanQRActivity(mCallingActivity, true, true, noGuides, new ScanQRActivity.OnScanResult() {
            @Override
            public void scanResult(String result) {
                onActivityResultBarcodeHelper(result);
            }
        });
    }

    public void startScannerWithContinuous(EditText editText, ScanQRActivity.AddScanMultipleGuides addGuide) {
        tempEditText = editText;
        startActivityWithContinuous(addGuide);
    }

    public void startActivityWithContinuous(ScanQRActivity.AddScanMultipleGuides addGuide) {
        ScanQRActivity.launchScanQRActivity(mCallingActivity, true, true, new ScanQRActivity.OnScanResult() {
            @Override
            public void scanResult(String result) {
                onActivityResultBarcodeHelper(result);
            }
        }, addGuide);
    }

    /**
     * Returns "" without touching any field when no target is stored or the content is null or
     * empty. Otherwise it returns the text actually placed in the field.
     */
    public String onActivityResultBarcodeHelper(String content) {

        if (tempEditText == null) {
            Log.d(TAG, "EditText is null");
            return "";
        }

        if (content == null || content.length() <= 0) {
            Log.d(TAG, "Content is empty");
            return "";
        }

        // The preference is read again for each result, using the user given to the constructor.
        boolean isRemoveLeadingZeroes = new PreferencesManager(mCallingActivity.getBaseContext(),mCurrentUser).removeLeadingZeroes();

        if(isRemoveLeadingZeroes){
            tempEditText.setText(removeLeadingZeroes(content));
        }else {
            tempEditText.setText(content);
        }

        // Moves the cursor to the end of the inserted text.
        tempEditText.setSelection(tempEditText.getText().length());

        return tempEditText.getText().toString();
    }


    /**
     * Returns the suffix that starts at the first non-'0' character: "00120" gives "120" and "000"
     * gives "". Null or empty input is returned unchanged.
     */
    public static String removeLeadingZeroes(String s) {
        if (s == null || s.isEmpty())
            return s;

        for (int i = 0; i < s.length(); i++) {
            if(s.charAt(i) != '0')
                return s.substring(i);
        }

        s = "";
        return s;
    }

    /**
     * Encodes the code as a 500x500 QR matrix and turns it into a bitmap; throws WriterException
     * if encoding fails.
     */
    public static Bitmap generateQRBitmap(String code) throws WriterException {
        MultiFormatWriter qrWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = qrWriter.encode(code, BarcodeFormat.QR_CODE, 500, 500);
        BarcodeEncoder encoder = new BarcodeEncoder();
        return encoder.createBitmap(bitMatrix);
    }

}
