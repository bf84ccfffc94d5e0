// Stand-in for PinEditTextField's com.poovam.pinedittextfield.LinePinField: a PIN entry field, here a plain EditText.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LinePinField extends AppCompatEditText {

    public LinePinField(Context context) {
        super(context);
    }

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
