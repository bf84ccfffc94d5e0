/*
 * Runs a continuous barcode-scanning session that collects every code accepted by
 * Mod7Utils.validateCode and returns them as one JSON list when the user confirms. The scanner
 * decodes one result at a time: each result beeps, is validated, and then a handler re-arms
 * decoding after a pause the user picks in the spinner. That pause is saved in private preferences
 * and restored on the next launch. The torch and sound buttons update their icons from shared
 * flags: the torch flag changes only when the scanner view reports the torch state, and the sound
 * flag is copied into the BeepManager.
 */
package me.elnetix.beetrack2.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationFragments.Mod7Utils;

import timber.log.Timber;

public class SpecialBulkScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {
    /**
     * Extra key for the result intent; its value is a JSON array string of the accepted codes, not
     * a Java list.
     */
    public static final String SCANNED_CODE_RESULT_KEY = "SCANNED_CODE_RESULT_KEY";
    private static final String BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY = "BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY";
    /**
     * Used when no delay has been saved; it must be one of the 1 to 10 spinner options so that
     * indexOf finds it (3 is at index 2).
     */
    private static final int DEFAULT_TIMER_SECONDS = 3;
    private DecoratedBarcodeView barcodeScannerView;
    private AppCompatSpinner timerSelector;
    private ImageButton switchFlashlightButton;
    private ImageButton switchSoundButton;
    private Button cancelButton;
    private Button confirmButton;
    private BeepManager beepManager;
    /**
     * Mirrors the last state reported through onTorchOn/onTorchOff, not the last button press.
     */
    private boolean flashIsEnabled;
    private boolean soundIsEnabled;
    private List<Integer> secondsOptionList;
    private SharedPreferences sharedPreferences;
    private Handler handler;
    /**
     * Accepted codes in scan order; the same code scanned twice is added twice, because validCode
     * appends without checking.
     */
    private List<String> scannedCodes;
    /**
     * Only the validCode outcome stores the code; the other two outcomes just show the error
     * toast.
     */
    private final Mod7Utils.ValidationListener mod7ValidationListener = new Mod7Utils.ValidationListener() {
        @Override
        public void invalidCode(String code) {
            showInvalidCodeMessage(code);
        }

        @Override
        public void validCode(String code) {
            scannedCodes.add(code);
            showValidCodeMessage(code);

        }

        @Override
        public void invalidPrefixOrLength(String code) {
            showInvalidCodeMessage(code);
        }
    };
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {


        @Override
        public void barcodeResult(BarcodeResult result) {
            String qrCodeContent = result.getText();
            // An empty result skips the beep and validation, but execution still falls through to
            // the re-arm below, so scanning continues.
            if (!TextUtils.isEmpty(qrCodeContent)) {
                Timber.tag("BlueExpressBulkScannerActivity").d("Scanned: " + qrCodeContent);
                if (beepManager.isBeepEnabled()) {
                    beepManager.playBeepSound();
                }

                Mod7Utils.validateCode(qrCodeContent,mod7ValidationListener);
            }
            // decodeSingle delivers one result and then stops, so decoding is scheduled again
            // after the chosen pause; with 3 selected, the next decode starts 3000 ms after this
            // result.
            reactiveBarcodeCallback();

        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and preferences must exist before initScannerTimerLogic reads
        // them, beepManager before refreshSoundLogic sets it, and handler and scannedCodes before
        // decoding starts in initBarcodeScannerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speical_bulk_scanner);
        bindViews();
        setClickListeners();
        initSharedPreferences();
        handler = new Handler();
        scannedCodes = new ArrayList<>();
        beepManager = new BeepManager(this);
        flashIsEnabled = false;
        soundIsEnabled = true;
        initScannerTimerLogic();
        initBarcodeScannerView();
        refreshSoundLogic();
        checkFlashHardwareDevice();
    }

    private void showInvalidCodeMessage(String code){
        String invalidCharsMessage = String.format(getString(R.string.blue_express_invalid_scanned_code),code);
        Toasty.error(SpecialBulkScannerActivity.this,invalidCharsMessage,Toasty.LENGTH_SHORT,false)
                .show();
    }

    private void showValidCodeMessage(String code){
        String validCharsMessage = String.format(getString(R.string.blue_express_valid_scanned_code),code);
        Toasty.success(SpecialBulkScannerActivity.this, validCharsMessage, Toasty.LENGTH_SHORT, false)
                .show();
    }

    private void initSharedPreferences() {
        sharedPreferences = getSharedPreferences("BlueExpressBulkScannerActivitySharedPref", MODE_PRIVATE);
    }

    private void initScannerTimerLogic() {
        secondsOptionList = new ArrayList<>();
        // Options are 1..10, so each value i sits at index i-1.
        int maximumTimerSeconds = 10;
        for (int i = 1; i <= maximumTimerSeconds; i++) {
            secondsOptionList.add(i);
        }
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_dropdown_item, secondsOptionList);
        timerSelector.setAdapter(adapter);

        int selectedTimerSeconds = sharedPreferences.getInt(BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY, DEFAULT_TIMER_SECONDS);

        // Maps the stored seconds back to a spinner position, e.g. a saved 5 gives index 4.
        int selectedTimerIndex = secondsOptionList.indexOf(selectedTimerSeconds);

        timerSelector.setSelection(selectedTimerIndex);

        // Each selection is written to preferences, so the next launch opens with the same delay.
        timerSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onSecondsTimerSelection(secondsOptionList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void onSecondsTimerSelection(Integer selectedSeconds) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY, selectedSeconds);
        // apply() saves in the background and does not block the UI thread.
        editor.apply();
    }

    /**
     * Reads the spinner at the moment of re-arming, so a new choice applies to the next wait; e.g.
     * position 4 holds 5 and returns 5000.
     */
    private long getMillsSecondsTimerSelection() {
        int selectedTimerIndex = timerSelector.getSelectedItemPosition();
        int selectedTimerSeconds = secondsOptionList.get(selectedTimerIndex);
        return selectedTimerSeconds * 1000;
    }

    private void reactiveBarcodeCallback() {
        // Clears any re-arm still pending (the null token matches all), so at most one delayed
        // decodeSingle is queued at a time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> barcodeScannerView.decodeSingle(barcodeCallback), getMillsSecondsTimerSelection());
    }

    private void setClickListeners() {
        switchFlashlightButton.setOnClickListener(v -> onSwitchFlashClick());
        switchSoundButton.setOnClickListener(v -> onSwitchSoundClick());
        // Cancel leaves through back handling without calling setResult, so the caller gets
        // RESULT_CANCELED and no codes.
        cancelButton.setOnClickListener(v -> onBackPressed());
        confirmButton.setOnClickListener(v -> onConfirmButtonClick());
    }

    private void bindViews() {
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        timerSelector = findViewById(R.id.timer_seconds_spinner_id);
        switchFlashlightButton = findViewById(R.id.switch_flashlight_button_id);
        switchSoundButton = findViewById(R.id.sound_at_scanning_button_id);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);
    }

    private void initBarcodeScannerView() {
        barcodeScannerView.setTorchListener(this);
        // Limits the decoder to the formats listed in getAllFormats.
        barcodeScannerView.getBarcodeView()
                .setDecoderFactory(new DefaultDecoderFactory(getAllFormats()));
        // Applies any scan settings carried by the intent that started this activity.
        barcodeScannerView.initializeFromIntent(getIntent());
        // Arms the first decode; every later one is armed by reactiveBarcodeCallback.
        barcodeScannerView.decodeSingle(barcodeCallback);
    }

    private void onSwitchSoundClick() {
        soundIsEnabled = !soundIsEnabled;
        refreshSoundLogic();
    }

    private void onSwitchFlashClick() {
        // Picks the action from flashIsEnabled; the flag and the icon change only when the view
        // calls back onTorchOn or onTorchOff.
        if (flashIsEnabled) {
            barcodeScannerView.setTorchOff();
        } else {
            barcodeScannerView.setTorchOn();
        }
    }

    private void checkFlashHardwareDevice() {
        // Devices without a camera flash never see the torch button.
        if (!hasFlash()) {
            switchFlashlightButton.setVisibility(View.GONE);
        } else {
            switchFlashlightButton.setVisibility(View.VISIBLE);
            refreshFlashButtonIcon();
        }
    }

    private void onConfirmButtonClick() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<String> type for Gson.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        // Two accepted codes give a string like ["A1","B2"]; with nothing accepted it is "[]".
        String json = gson.toJson(scannedCodes, listType);
        Intent returnActivityResult = new Intent();
        returnActivityResult.putExtra(SCANNED_CODE_RESULT_KEY,json);
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK,returnActivityResult);
        finish();
    }

    private void refreshSoundLogic() {
        if (soundIsEnabled) {
            switchSoundButton.setImageResource(R.drawable.sound_on_white_icon);
        } else {
            switchSoundButton.setImageResource(R.drawable.sound_off_white_icon);
        }
        // Keeps the BeepManager flag in step with the button; barcodeResult checks this flag
        // before beeping.
        beepManager.setBeepEnabled(soundIsEnabled);
    }

    /**
     * Seventeen formats, passed to the decoder factory in initBarcodeScannerView.
     */
    private Collection<BarcodeFormat> getAllFormats() {
        return Arrays.asList(
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION
        );
    }

    private void refreshFlashButtonIcon() {
        if (flashIsEnabled) {
            switchFlashlightButton.setImageResource(R.drawable.flash_on_white_icon);
        } else {
            switchFlashlightButton.setImageResource(R.drawable.flash_off_white_icon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview runs only while the activity is in the foreground and is released
        // again in onPause.
        barcodeScannerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeScannerView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        barcodeScannerView = null;
        // Drops any queued re-arm so no decodeSingle runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private boolean hasFlash() {
        // Checks the system feature flag for a camera flash, not the state of the camera itself.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onTorchOn() {
        flashIsEnabled = true;
        refreshFlashButtonIcon();
    }

    @Override
    public void onTorchOff() {
        flashIsEnabled = false;
        refreshFlashButtonIcon();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes are handled there first; any others fall through to the
        // default activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
