/*
 * Inflates the add-guide layout into this constraint layout and keeps references to its input
 * field, barcode button and add button. Both constructors share the same init, so the children
 * exist right after construction. None of the three references is exposed by this class.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.elnetix.beetrack2.R;

public class AddGuideCustomView extends ConstraintLayout {
    private EditText mGuideInput;
    private ImageButton mBarcodeButton;
    private LoadingButtonCustomView mAddButton;

    public AddGuideCustomView(Context context) {
        super(context);
        init();
    }

    public AddGuideCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_add_guide_component, this);
        mGuideInput = view.findViewById(R.id.guideId);
        mBarcodeButton = view.findViewById(R.id.getBarCode);
        mAddButton = view.findViewById(R.id.addGuide);
    }
}
