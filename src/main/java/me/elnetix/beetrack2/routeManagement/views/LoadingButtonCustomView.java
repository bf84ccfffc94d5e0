/*
 * An image button that shows a loading spinner and locks itself for three seconds after each
 * press. A touch down switches to the busy look, starts a background timer thread, and fires
 * performClick. When the thread finishes, it moves back to the UI thread to clear the busy flag
 * and restore the normal look. The shared flag mIsAnimating is written only on the UI thread.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import me.elnetix.beetrack2.R;

public class LoadingButtonCustomView extends RelativeLayout implements View.OnTouchListener {
    /**
     * 3000 ms, the time the button stays in its loading state.
     */
    private static final int SLEEP_TIME = 1000*3;

    private boolean mIsAnimating = false;
    private ProgressBar mAddLoading;
    private ImageView mAddButton;

    public LoadingButtonCustomView(Context context) {
        super(context);
        init();
    }

    public LoadingButtonCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_button_loading, this);

        mAddButton = view.findViewById(R.id.addButton);
        mAddLoading = view.findViewById(R.id.addLoadingBar);
        // Tints the spinner white; SRC_IN keeps the spinner's shape and replaces its color.
        mAddLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

        mAddButton.setOnTouchListener(this);
        
    }

    private void setTimer(){

        // The sleep runs on its own thread so it does not block the UI. The finally block resets
        // the state even if the sleep is interrupted. runOnUiThread requires the context to be an
        // Activity.
        Thread timer = new Thread() {
            public void run() {

                try {
                    sleep(SLEEP_TIME);
                }catch (Exception e){
                    e.printStackTrace();
                }
                finally{
                    ((Activity)getContext()).runOnUiThread(() -> {
                        mIsAnimating = false;
                        updateUI();
                    });
                }



            }
        };
        timer.start();
    }
    private void updateUI() {
        if (mIsAnimating) {
            mAddLoading.setVisibility(VISIBLE);
            mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.add_button_circle));
            // A disabled button no longer has its touch listener called, so presses during the
            // three seconds are ignored.
            mAddButton.setEnabled(false);
        } else {
            mAddLoading.setVisibility(GONE);
            mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.add_button_background));
            mAddButton.setEnabled(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_add_pressed));
                mIsAnimating = true;
                updateUI();
                setTimer();
                performClick();
                break;
            case MotionEvent.ACTION_UP:
                mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_add));

        }

        // Returning true consumes every event, so the inner button's own click handling never
        // runs. Clicks reach this view only through performClick on ACTION_DOWN.
        return true;
    }

    @Override
    public boolean performClick(){
        super.performClick();
        Toast.makeText(getContext(), "Perform click", Toast.LENGTH_SHORT).show();
        return true;
    }
}
