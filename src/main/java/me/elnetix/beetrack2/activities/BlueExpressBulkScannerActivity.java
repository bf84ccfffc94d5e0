/*
 * Runs a camera scanner that decodes one barcode at a time and passes each non-empty result to
 * Mod7Utils.validateCode, keeping only the codes reported valid. After every decode result the
 * scanner is restarted after a delay taken from a 1–10 second spinner, and that choice is saved in
 * shared preferences. The sound and torch buttons swap their icons, but the torch flag changes
 * only through the scanner's torch callbacks. Confirm returns the kept codes to the caller as a
 * JSON string array with RESULT_OK.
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
import android.widget.Toast;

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

public class BlueExpressBulkScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

  /**
   * Fallback delay when nothing is saved; 3 is in the 1–10 option list, so the first launch
   * selects index 2.
   */
  private static final int DEFAULT_TIMER_SECONDS = 3;
  /**
   * Preference key for the last delay chosen, stored in seconds rather than as a spinner position.
   */
  private static final String BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY = "BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY";
  /**
   * Result extra holding the JSON array of valid codes built in onConfirmButtonClick.
   */
  public static final String SCANNED_CODE_RESULT_KEY = "SCANNED_CODE_RESULT_KEY";
  public static final String IS_FROM_BLUE_EXPRESS_SCANNER = "isFromBlueExpress";

  /**
   * Passed to beepManager by refreshSoundLogic; starts true in onCreate.
   */
  private boolean soundIsEnabled;
  /**
   * Mirrors the real torch state and is set only in onTorchOn and onTorchOff, not when the button
   * is pressed.
   */
  private boolean flashIsEnabled;

  private BeepManager beepManager;
  private Handler handler;
  private AppCompatSpinner timerSelector;
  private ImageButton switchFlashlightButton;
  private ImageButton switchSoundButton;
  private DecoratedBarcodeView barcodeScannerView;
  private SharedPreferences sharedPreferences;
  private Button confirmButton;
  private Button cancelButton;
  private List<Integer> secondsOptionList;
  /**
   * Valid codes in scan order; nothing checks for repeats, so a code scanned twice is stored
   * twice.
   */
  private List<String> scannedCodes;


  private void showInvalidCodeMessage(String invalidCode) {
    Toasty.error(this, String.format(getString(R.string.blue_express_invalid_scanned_code), invalidCode), Toast.LENGTH_SHORT, false).show();
  }

  private void showValidCodeMessage(String validCode) {
    Toasty.success(this, String.format(getString(R.string.blue_express_valid_scanned_code), validCode), Toast.LENGTH_SHORT, false).show();
  }

  /**
   * Only validCode stores anything; both failure kinds show the same error toast.
   */
  private final Mod7Utils.ValidationListener mod7ValidationListener = new Mod7Utils.ValidationListener() {
    @Override
    public void invalidCode(String invalidCode) {
      showInvalidCodeMessage(invalidCode);
    }

    @Override
    public void validCode(String validCode) {
      scannedCodes.add(validCode);
      showValidCodeMessage(validCode);
    }

    @Override
    public void invalidPrefixOrLength(String invalidCode) {
      showInvalidCodeMessage(invalidCode);
    }
  };

  /**
   * decodeSingle delivers one result and then stops decoding, so this callback must re-arm the
   * scanner itself.
   */
  private BarcodeCallback barcodeCallback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      String barcodeValue = result.getText();
      // Empty text is skipped, but the re-arm below still runs and scanning continues.
      if (!TextUtils.isEmpty(barcodeValue)) {
        Timber.tag("BlueExpressBulkScannerActivity").d("Scanned: " + barcodeValue);
        // The beep plays before validation, so invalid codes beep as well.
        if (beepManager.isBeepEnabled()) {
          beepManager.playBeepSound();
        }
        Mod7Utils.validateCode(barcodeValue, mod7ValidationListener);
      }
      // Re-arms decoding after the spinner delay, which keeps one barcode held in view from being
      // read many times in a row.
      reactiveBarcodeCallback();

    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blue_express_bulk_scanner);


    bindViews();
    setClickListeners();

    initSharedPreferences();
    // Built with no arguments, so it posts to the looper of the thread that runs onCreate.
    handler = new Handler();
    scannedCodes = new ArrayList<>();
    beepManager = new BeepManager(this);
    flashIsEnabled = false;
    soundIsEnabled = true;

    // The scanner starts decoding in initBarcodeScannerView, and its callback reads the spinner,
    // so the spinner must be filled first.
    initScannerTimerLogic();
    initBarcodeScannerView();
    // Must run after beepManager is created, because it pushes soundIsEnabled into it.
    refreshSoundLogic();
    checkFlashHardwareDevice();

  }


  private void initSharedPreferences() {
    sharedPreferences = getSharedPreferences("BlueExpressBulkScannerActivitySharedPref",
        MODE_PRIVATE);
  }

  private void initScannerTimerLogic() {
    secondsOptionList = new ArrayList<>();
    for (int i = 1;
         i <= 10;
         i++) {
      secondsOptionList.add(i);
    }

    ArrayAdapter<Integer> secondsOptionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, secondsOptionList);
    timerSelector.setAdapter(secondsOptionAdapter);

    // For example, a saved 7 is found at index 6, and that index is selected.
    int lastSelectedTimerSelected = sharedPreferences.getInt(BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY, DEFAULT_TIMER_SECONDS);
    timerSelector.setSelection(secondsOptionList.indexOf(lastSelectedTimerSelected));

    timerSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Saves the chosen value itself; position 4 saves 5.
        onSecondsTimerSelection(secondsOptionList.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

  }

  /**
   * apply() writes asynchronously, and the value is read back the next time the activity is
   * created.
   */
  private void onSecondsTimerSelection(Integer timerSeconds) {
    SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
    sharedPrefEditor.putInt(BLUE_EXPRESS_SCANNER_BULK_TIMER_KEY, timerSeconds);
    sharedPrefEditor.apply();
  }

  private long getMillsSecondsTimerSelection() {
    int timerSelectorIndex = timerSelector.getSelectedItemPosition();
    // Seconds to milliseconds: position 4 holds 5, which gives 5000.
    return (secondsOptionList.get(timerSelectorIndex) * 1000);
  }

  // Restarts single-shot decoding after the delay chosen in the timer selector
  private void reactiveBarcodeCallback() {
    // Drops any pending re-arm, so at most one delayed decodeSingle is ever queued.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(() -> barcodeScannerView.decodeSingle(barcodeCallback), getMillsSecondsTimerSelection());
  }

  private void setClickListeners() {
    switchFlashlightButton.setOnClickListener(view -> onSwitchFlashClick());
    switchSoundButton.setOnClickListener(view -> onSwitchSoundClick());
    cancelButton.setOnClickListener(view -> onBackPressed());
    confirmButton.setOnClickListener(view -> onConfirmButtonClick());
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
    barcodeScannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(getAllFormats()));
    // Reads scanner settings from the intent that launched this activity.
    barcodeScannerView.initializeFromIntent(getIntent());
    // Starts the first single-shot decode; later ones come from reactiveBarcodeCallback.
    barcodeScannerView.decodeSingle(barcodeCallback);

  }

  private void onSwitchSoundClick() {
    soundIsEnabled = !soundIsEnabled;
    refreshSoundLogic();
  }

  /**
   * Asks for the opposite of the current state; the icon updates only when the torch callback
   * confirms the change.
   */
  private void onSwitchFlashClick() {
    if (flashIsEnabled) {
      barcodeScannerView.setTorchOff();
    } else {
      barcodeScannerView.setTorchOn();
    }
  }

  /**
   * Hides the torch button on devices without a camera flash, so onSwitchFlashClick is reachable
   * only when a flash exists.
   */
  private void checkFlashHardwareDevice() {
    if (!hasFlash()) {
      switchFlashlightButton.setVisibility(View.GONE);
    } else {
      switchFlashlightButton.setVisibility(View.VISIBLE);
      refreshFlashButtonIcon();
    }
  }

  private void onConfirmButtonClick() {
    Gson gson = new Gson();
    // The TypeToken fixes the serialized type as a list of strings, so two codes give a JSON array
    // such as ["A","B"] and an empty list gives "[]".
    Type type = new TypeToken<List<String>>() {
    }.getType();
    String json = gson.toJson(scannedCodes, type);

    Intent retIntent = new Intent();
    // Flag extra that lets the caller tell this result apart from other scanners.
    retIntent.putExtra(IS_FROM_BLUE_EXPRESS_SCANNER, true);
    retIntent.putExtra(SCANNED_CODE_RESULT_KEY, json);
    setResult(RESULT_OK, retIntent);
    finish();
  }

  private void refreshSoundLogic() {
    if (soundIsEnabled) {
      switchSoundButton.setImageResource(R.drawable.sound_on_white_icon);
    } else {
      switchSoundButton.setImageResource(R.drawable.sound_off_white_icon);
    }
    // Muting only stops the beep; scanning and toasts continue.
    beepManager.setBeepEnabled(soundIsEnabled);
  }

  private Collection<BarcodeFormat> getAllFormats() {
    // Every format here is decodable, so validity is decided by Mod7Utils and not by the barcode
    // type.
    return Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION);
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
    // Restarts the camera preview together with the activity lifecycle; pause below releases it.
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
    // Removes any queued re-arm, so a delayed decodeSingle cannot run after the view reference has
    // been cleared.
    handler.removeCallbacksAndMessages(null);
  }


  private boolean hasFlash() {
    return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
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
    // The scanner view gets the key first, and the default handling runs only if the view does not
    // consume it.
    return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

}
