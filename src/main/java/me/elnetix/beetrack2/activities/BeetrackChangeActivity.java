/*
 * Deprecated base that hands a "something changed" flag back to the caller as a RESULT_OK extra on
 * finish, and keeps the flag across state save and restore.
 */
package me.elnetix.beetrack2.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activities heirs from this has the "Something changed" control
 * and return the setting correctly if something was changed.
 */

@Deprecated
public class BeetrackChangeActivity extends BeetrackActivity{

    boolean mSomethingChanged = false;
    public static final String KEY_SOMETHING_CHANGED = "something_changed";

    @Override
    public void finish() {
        // Set before super.finish() so the result travels back with the closing activity.
        setResult();
        super.finish();
    }

    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_SOMETHING_CHANGED, mSomethingChanged);
        setResult(RESULT_OK,intent);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(KEY_SOMETHING_CHANGED, mSomethingChanged);
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to false when the key is absent.
        mSomethingChanged = savedInstanceState.getBoolean(KEY_SOMETHING_CHANGED);
    }

}
