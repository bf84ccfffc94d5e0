/*
 * Shows the items help screen. onCreate inflates the layout and titles the action bar when one
 * exists. Both the close button and the up arrow call finish() without setting a result, so the
 * starting screen receives RESULT_CANCELED.
 */
package me.elnetix.beetrack2.helpViews;

import android.os.Bundle;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;

/**
 * Help for the items screens: delivered quantities, reasons for what is missing, and confirming.
 */
public class ItemsHelpActivity extends BeetrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_help);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.items_help_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.items_help_close_button).setOnClickListener(v -> finish());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
