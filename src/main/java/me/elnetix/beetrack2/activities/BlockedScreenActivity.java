/*
 * Full-screen blocking activity whose mode comes from the intent's KEY_BLOCK_MODE extra, with the
 * permissions mode used when the extra is missing. onCreate fills the layout for the chosen mode,
 * and each onResume checks permissions again so that, outside update mode, the screen closes
 * itself once location access is granted. The action button opens this app's system settings in
 * permissions mode or the store listing in update mode, and the support link opens a web page. The
 * static helpers let other code open the screen or the settings page.
 */
package me.elnetix.beetrack2.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.PermissionHelper;

/**
 * Full-screen block: either missing permissions (default) or a required app update. Outside update
 * mode it closes itself once permissions are granted.
 */
public class BlockedScreenActivity extends AppCompatActivity {

    public static final String KEY_BLOCK_MODE = "BLOCK_MODE";
    private final static String TAG = BlockedScreenActivity.class.getSimpleName();
    private static final int CODE_BLOCK_PERMISSIONS = 1;
    private static final int CODE_BLOCK_UPDATE = 2;
    private ImageView mPermissionsIcon;
    private Button mActionButton;
    private TextView mGoToSupportButton;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mBottomIcon;
    private TextView mCurrentVersion;
    private TextView mInstalledVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_screen);
        bindUi();
        int mode;
        if (getIntent().getExtras() != null) {
            // Missing extras or a missing key both select the permissions mode.
            mode = getIntent().getExtras().getInt(KEY_BLOCK_MODE,CODE_BLOCK_PERMISSIONS);
        } else {
            mode = CODE_BLOCK_PERMISSIONS;
        }
        showBlockMode(mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Update mode never closes by itself; the other modes check the general permission list
        // first.
        if (getIntent().getIntExtra(KEY_BLOCK_MODE, CODE_BLOCK_PERMISSIONS) != CODE_BLOCK_UPDATE
                && PermissionHelper.hasPermissions(this, PermissionHelper.permissions())) {
            // From Android 10 background location is also required before closing; earlier
            // versions need fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    finish();
                }
            } else {
                if (PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    finish();
                }
            }
        }
    }

    private void showBlockMode(int mode) {
        switch (mode) {
            // Mode 0 only hides the bottom icon and sets no click listeners.
            case 0:
                mBottomIcon.setVisibility(View.GONE);
                break;
            case CODE_BLOCK_PERMISSIONS:
                mActionButton.setText(R.string.blocked_permissions_next_never);
                mBottomIcon.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(view -> goToSettings(BlockedScreenActivity.this));
                mGoToSupportButton.setOnClickListener(view -> goToSupportUrl());
                break;
            case CODE_BLOCK_UPDATE:
                mTitle.setText(R.string.blocked_permissions_title_update);
                mContent.setText(R.string.blocked_permissions_content_update);
                mActionButton.setText(R.string.blocked_permissions_update_app);
                mPermissionsIcon.setVisibility(View.GONE);
                mCurrentVersion.setVisibility(View.VISIBLE);
                mInstalledVersion.setVisibility(View.VISIBLE);
                mBottomIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_store));
                // Version texts are formatted into string resources and parsed as HTML, so markup
                // in those resources shows as styling.
                String installedVersion = getString(R.string.blocked_permissions_installed_version, "3.5.61");
                mInstalledVersion.setText(Html.fromHtml(installedVersion));
                String updateVersion = getString(R.string.blocked_permissions_current_version, "3.0");
                mCurrentVersion.setText(Html.fromHtml(updateVersion));
                updateAppButton();
                break;
            default:
                break;
        }
    }

    private void updateAppButton() {
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getPackageName();
                Log.d(TAG, appPackageName);
                try {
                    // Tries the store app's scheme first; if no app handles it,
                    // ActivityNotFoundException falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    private void bindUi() {
        mTitle =  findViewById(R.id.black_screen_title);
        mContent =  findViewById(R.id.black_screen_content);
        mGoToSupportButton = findViewById(R.id.go_to_support);
        mBottomIcon =  findViewById(R.id.bottom_icon);
        mPermissionsIcon =  findViewById(R.id.permission_icons);
        mActionButton =  findViewById(R.id.action_button);
        mCurrentVersion =  findViewById(R.id.current_version);
        mInstalledVersion =  findViewById(R.id.installed_version);
    }


    public static void goToSettings(Activity activity) {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        // The flags start settings in its own task and keep it out of history and the recents
        // list.
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(myAppSettings);
    }

    private void goToSupportUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://support.helpdesk.example/es/collections/mobile-app"));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.problems_to_open_support_beetrack_website,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the whole task is sent to the background.
        moveTaskToBack(true);
    }

    public static void showBlockedScreenActivity(Context context) {
        Intent intent = new Intent(context, BlockedScreenActivity.class);
        // Always opens in permissions mode.
        intent.putExtra(KEY_BLOCK_MODE, CODE_BLOCK_PERMISSIONS);
        context.startActivity(intent);
    }
}
