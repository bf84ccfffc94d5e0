package me.elnetix.beetrack2.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.activities.BlockedScreenActivity;

import timber.log.Timber;

/**
 * The runtime-permission gate of the launch: the app runs only with camera and location granted.
 * Background location is asked for separately by the screens, because Android refuses it in the
 * same request as foreground location.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    /**
     * processCode acts only on these two codes, so other permission prompts of the same activity
     * must use different ones.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1001;
    public static final int REQUEST_CODE_SINGLE_PERMISSION = 1002;

    private final Activity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * The permissions the app cannot work without.
     */
    public static String[] permissions() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    /**
     * True only when every given permission is granted; no permissions at all counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Without a context nothing can be checked, so it counts as not granted.
        if (context == null) {
            return false;
        }
        // An empty argument list also reaches true, because the loop below never runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's page in the system settings, where a permission the user refused for good
     * can still be granted.
     */
    public static void openSettings(Activity activity) {
        BlockedScreenActivity.goToSettings(activity);
    }

    /**
     * Prompts for the missing permissions of permissions(); the answer comes back through the
     * activity's onRequestPermissionsResult with REQUEST_CODE_PERMISSIONS.
     */
    public void askForPermissions() {
        // Only the missing permissions are requested, so one already granted is not prompted
        // again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (!hasPermissions(mActivity, permission)) {
                missing.add(permission);
            }
        }
        // No prompt is shown here, so onRequestPermissionsResult is not called either.
        if (missing.isEmpty()) {
            return;
        }
        Timber.tag(TAG).d("askForPermissions: %s", missing);
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * The answer arrives with REQUEST_CODE_SINGLE_PERMISSION, which processCode handles the same
     * way as the full prompt.
     */
    public void askForPermission(String permission) {
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_CODE_SINGLE_PERMISSION);
    }

    /**
     * Handles the answer to a prompt of this helper: any refusal opens the blocked screen, which
     * stays until the permissions are granted. An empty answer means the prompt was interrupted and
     * the next resume asks again.
     */
    public void processCode(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS && requestCode != REQUEST_CODE_SINGLE_PERMISSION) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // One refusal is enough to block, e.g. camera granted but fine location refused.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Timber.tag(TAG).d("processCode: permission refused");
                BlockedScreenActivity.showBlockedScreenActivity(mActivity);
                return;
            }
        }
    }
}
