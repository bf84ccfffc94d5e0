/*
 * Inflates a pair of commit and cancel buttons into a linear layout and exposes both so callers
 * can attach actions. The XML constructor reads an isCancelable attribute before inflating,
 * because init uses that flag to hide and disable or show and enable the cancel button. The
 * one-argument constructor keeps the default of cancelable.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.elnetix.beetrack2.R;

public class CommitDismissChangesCustomView extends LinearLayout {
    private boolean mIsCancelable = true;
    private Button mCommitButton;
    private Button mCancelButton;

    public CommitDismissChangesCustomView(Context context) {
        super(context);
        init();
    }

    public CommitDismissChangesCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array must be recycled after use, which the finally block does even if reading
        // fails.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommitCancelView, 0, 0);
        try {
            boolean isCancelable = arr.getBoolean(R.styleable.CommitCancelView_isCancelable, true);
            mIsCancelable = isCancelable;
        } finally {
            arr.recycle();
        }

        // Must run after the flag is read; otherwise the cancel button would always be set up with
        // the default of true.
        this.init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_commit_dismiss, this);
        mCommitButton = view.findViewById(R.id.commit_reorder_button);
        mCancelButton = view.findViewById(R.id.clear_reorder_button);
        if(!mIsCancelable) {
            mCancelButton.setVisibility(View.GONE);
            mCancelButton.setEnabled(false);
        }else {
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setEnabled(true);
        }
    }

    public boolean isCancelable() {
        return mIsCancelable;
    }

    /**
     * Stores the flag and redraws, but the cancel button's visibility and enabled state are only
     * set in init.
     */
    public void setCancelable(boolean cancelable) {
        this.mIsCancelable = cancelable;
        this.invalidate();
    }

    public Button getCommitButton() {
        return mCommitButton;
    }

    public Button getCancelButton() {
        return mCancelButton;
    }
}
