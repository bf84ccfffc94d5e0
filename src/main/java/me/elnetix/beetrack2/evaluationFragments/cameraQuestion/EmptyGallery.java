/*
 * A FrameLayout that inflates the empty-gallery layout into itself, giving a placeholder view with
 * an image and a text.
 */
package me.elnetix.beetrack2.evaluationFragments.cameraQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elnetix.beetrack2.R;

public class EmptyGallery extends FrameLayout {

    private TextView mEmptyText;
    private ImageView mEmptyImage;

    public EmptyGallery(@NonNull Context context) {
        super(context);
        init();
    }

    public EmptyGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyGallery(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each of the three constructors calls init, so the view is built the same way from code
        // or from XML. Passing this as root attaches the inflated layout as a child and returns
        // this view.
        View empty = inflate(getContext(), R.layout.empty_gallery, this);
        mEmptyImage = empty.findViewById(R.id.empty_image);
        mEmptyText = empty.findViewById(R.id.empty_text);
    }
}
