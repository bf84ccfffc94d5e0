package me.elnetix.beetrack2.helpViews;

import android.os.Bundle;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;

/**
 * Help for the order management screen: the outcomes, the reason, the required parts and saving.
 * It sets no result: DispatchManagementFragment only reads RESULT_OK answers.
 */
public class DispatchHelpActivity extends BeetrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_help);
        // The action bar may be absent, so the title and Up are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.dispatch_help_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.dispatch_help_close_button).setOnClickListener(v -> finish());
    }

    /**
     * Up only finishes, returning to whichever screen opened this help.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
