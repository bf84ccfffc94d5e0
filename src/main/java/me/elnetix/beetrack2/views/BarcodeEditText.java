/*
 * Compound view that pairs an EditText with an optional scan button, which starts BarcodeHelper to
 * fill the field from a barcode or QR reader. The attribute constructor reads the barcode flag,
 * inflates the layout once and calls refreshView. refreshView finds both children, sets the input
 * type and wires the button. setOptionsFromPreferences changes the flags and runs refreshView
 * again. Scanning works only after setActivity has supplied an Activity and a BarcodeHelper, and
 * the EditText wrappers quietly do nothing when the child is missing.
 */
package me.elnetix.beetrack2.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ScanMultipleGuides;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

/**
 * Vista que muestra un EditText utilizado para el ingreso de códigos.
 * Tiene la opción de mostrar un botón que dispara el lector de código de barras o QR.
 * TODO: Cambiar el nombre de la clase porque no sólo sirve para códigos de barras
 */
public class BarcodeEditText extends LinearLayout {
    
    /**
     * Interface a implementar por la actividad que usa la vista para controlar el
     * estado del código de barras
     */
    public interface OnBarcodeInitListener {
        /**
         * Called on the host Activity just before a scan starts, if that Activity implements this
         * interface.
         */
        void barcodeIsOpening();
    }

    private static final String TAG = BarcodeEditText.class.getSimpleName();
    private static final Integer REQUEST_CODE = 0;

    /**
     * Read from the layout attribute and overwritten by setOptionsFromPreferences; it decides
     * whether the button is shown.
     */
    private boolean barcodeEnabled = true;
    private BarcodeHelper mBarcodeHelper;
    private ImageButton mBarcodeImageButton;
    private EditText edittext;
    private Activity mCallingActivity;
    /**
     * True gives a text keyboard and false a phone keypad; the change takes effect on the next
     * refreshView.
     */
    private boolean allowAlphanumeric = true;
    /**
     * Chooses between a single scan into the field and continuous scanning with guide callbacks.
     */
    private boolean isOnlySearchGuide = false;
    /**
     * Set by the scanner through addScanMultipleGuides and used to show each scanned item code.
     */
    private ScanMultipleGuides scanMultipleGuides = null;


    /**
     * Does not inflate the layout or call refreshView, so with this constructor the child views
     * and the button field stay unset.
     */
    public BarcodeEditText(Context context) {
        super(context,null);
    }

    public BarcodeEditText(Context context, AttributeSet attrs){
        super(context,attrs);

        // Obtener atributos personalizados
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BarcodeEditText, 0, 0);
        // Index 0 is the first attribute of the BarcodeEditText styleable; when it is absent, the
        // default true stays.
        if (ta.hasValue(0)) {
            this.barcodeEnabled = ta.getBoolean(0,true);
        }
        // Android requires a TypedArray to be recycled once its values are read.
        ta.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Skips inflation when the root layout is already a child, so the children are not added
        // twice.
        if (getExistingView() == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_barcode_edit_text, this, true);
        }

        refreshView();
    }

    public void setOnlySearchGuide(boolean onlySearchGuide) {
        isOnlySearchGuide = onlySearchGuide;
    }


    public void setActivity(Activity activity) {
        mCallingActivity = activity;
        mBarcodeHelper = new BarcodeHelper(mCallingActivity, UserSession.getUserInstance().getLoggedUser());
    }

    public void setResourceImageButton(int resource){
        mBarcodeImageButton.setImageResource(resource);
    }

    public void setImageButtonColor(int color) {
        mBarcodeImageButton.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Método para refrescar la vista decidiendo si mostrar el botón del lector de código de barras
     * o no.
     */
    protected void refreshView() {
        // Both lookups return null if the layout was not inflated; each block below checks for
        // null before use.
        mBarcodeImageButton = (ImageButton) this.findViewById(R.id.barcode_button);
        edittext = (EditText) this.findViewById(R.id.barcode_edit_text);
        // Opciones para el tipo de entrada de datos del EditText
        if (edittext != null) {
            // The phone input class gives a keypad instead of a full keyboard, used when only
            // non-alphanumeric guides are allowed.
            if (allowAlphanumeric) {
                edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                edittext.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // The hint is reset to the search string on every refresh, replacing any earlier
            // setHint.
            edittext.setHint(R.string.search);
        }

        // Mostrar botón del lector de código de barras si corresponde
        if (mBarcodeImageButton != null)  {
            if (this.barcodeEnabled) {
                mBarcodeImageButton.setVisibility(VISIBLE);
                // Each refresh sets a new listener, which replaces the old one, so repeated
                // refreshes do not stack click handlers.
                mBarcodeImageButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "Starting barcode scanning");
                        edittext.clearFocus();
                        startScanning(new ScanQRActivity.AddScanMultipleGuides() {
                            @Override
                            public void addScanMultipleGuides(ScanMultipleGuides scanMultipleGuides) {
                                BarcodeEditText.this.scanMultipleGuides = scanMultipleGuides;
                            }

                            @Override
                            public void startAddGuideBehaviour(String code) {

                            }

                            @Override
                            public void finishActivity() {
                                Timber.tag("").i("");

                            }

                            @Override
                            public void onItemCodeScanned(String decoded) {
                                // Relies on addScanMultipleGuides having run first; until then
                                // scanMultipleGuides is null.
                                scanMultipleGuides.showScannedItemCode(decoded);
                            }

                            @Override
                            public void onAcceptCreate() {

                            }

                            @Override
                            public void onCancelCreate() {

                            }
                        });

                    }
                });
            }  else {
                mBarcodeImageButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Método para disparar el lector de código de barras o QR
     */
    public void startScanning(ScanQRActivity.AddScanMultipleGuides addScanMultipleGuides) {
        // Does nothing until setActivity has been called.
        if ((mCallingActivity == null) || (mBarcodeHelper == null)) {
            return;
        }

        Log.d(TAG, "in");
        if (mCallingActivity instanceof OnBarcodeInitListener) {
            // Notificar a la actividad que el lector de código de barras está iniciandose
            ((OnBarcodeInitListener) mCallingActivity).barcodeIsOpening();
        }

        // A search-only field takes a single scan into edittext; otherwise continuous scanning
        // reports through the given callbacks.
        if (isOnlySearchGuide)
            mBarcodeHelper.start(edittext,  true);
        else
            mBarcodeHelper.startScannerWithContinuous(edittext, addScanMultipleGuides);
    }


    /**
     * Only logs and always returns an empty string; the request code, result code and data are not
     * read.
     */
    public String onActivityResultCallback(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Processing activity result");
        return "";
    }

    /**
     * Se obtiene el valor del EditText
     * @return Código ingresado
     */
    public String getValue() {
        // Looks the child up on each call instead of using the cached field, and returns an empty
        // string when it is absent, whereas getText below returns null in that case.
        EditText editText = this.getEditText();
        if (editText != null) {
            return editText.getText().toString();
        } else {
            return "";
        }
    }

    public Editable getText() {
        EditText editText = this.getEditText();
        return (editText != null ? editText.getText() : null);
    }

    public void setText(CharSequence text) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setText(text);
    }

    public void setText(int textResource) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setText(textResource);
    }

    public void setError(String error) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setError(error);
    }

    public boolean doRequestFocus() {
        EditText editText = this.getEditText();
        return (editText != null ? editText.requestFocus() : false);
    }

    /**
     * Only exactly TYPE_CLASS_TEXT keeps alphanumeric on; for example TYPE_CLASS_NUMBER sets it
     * false, so a later refreshView switches the field to the phone keypad.
     */
    public void setInputType(int type) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setInputType(type);
            // Guardar el tipo de input
            this.allowAlphanumeric = (type == InputType.TYPE_CLASS_TEXT);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        EditText editText = this.getEditText();
        if (editText != null) editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setOnEditorActionListener(l);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setOnFocusChangeListener(l);
    }

    /**
     * Método para configurar la vista dependiendo de las preferencias de usuario
     * @param preferencesManager
     */
    public void setOptionsFromPreferences(PreferencesManager preferencesManager, boolean allowAlphanumericByBusiness) {
        // Alphanumeric input is allowed when either the user preference or the business flag
        // allows it; for example, preference false and business true still gives a text keyboard.
        this.allowAlphanumeric = preferencesManager.allowAlphanumericGuides() || allowAlphanumericByBusiness;
        this.barcodeEnabled = preferencesManager.allowBarcodeScanning();

        // Reapplies both flags to the existing children, which is where the button is shown or
        // hidden.
        refreshView();
    }

    /**
     * Used by the constructor to detect a layout already inflated into this view.
     */
    public View getExistingView() {
        return this.findViewById(R.id.layout_barcode_edit_text);
    }

    public void setHint(String hint) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setHint(hint);
    }

    public void setHint(int resource) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setHint(resource);
    }

    public void setSelection(int index) {
        EditText editText = this.getEditText();
        if (editText != null) editText.setSelection(index);
    }

    /**
     * Se obtiene el EditText que está perteneciendo a la vista principal
     * @return EditText
     */
    public EditText getEditText() {
        return (EditText)(this.findViewById(R.id.barcode_edit_text));
    }

    /**
     * Método para dispara intencionalmente el lector de código de barras
     */
    public void performScanningItems() {
        // Simulates a tap on the scan button, running whatever listener refreshView last set;
        // mBarcodeImageButton must have been found there.
        mBarcodeImageButton.performClick();
    }
}
