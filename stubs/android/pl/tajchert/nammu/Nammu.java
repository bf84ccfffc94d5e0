// Stand-in for Nammu's pl.tajchert.nammu.Nammu: runtime permissions through the platform's check and request.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The host activity hands its onRequestPermissionsResult on to Nammu, which answers the waiting
 * callback.
 */
public final class Nammu {

    private static final int FIRST_REQUEST_CODE = 100;
    // FragmentActivity only accepts request codes in the lower 16 bits.
    private static final int REQUEST_CODE_MASK = 0xffff;

    private static Context context;
    private static int nextRequestCode = FIRST_REQUEST_CODE;
    private static final Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    private Nammu() {
    }

    public static void init(Context context) {
        Nammu.context = context.getApplicationContext();
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        if (checkPermission(permission)) {
            callback.permissionGranted();
            return;
        }
        int requestCode = nextRequestCode();
        pendingCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asked through the fragment's activity, so the answer reaches that activity's
     * onRequestPermissionsResult.
     */
    public static void askForPermission(Fragment fragment, String permission, PermissionCallback callback) {
        askForPermission(fragment.requireActivity(), permission, callback);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.remove(requestCode);
        if (callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    private static synchronized int nextRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = (nextRequestCode + 1) & REQUEST_CODE_MASK;
        if (nextRequestCode < FIRST_REQUEST_CODE) nextRequestCode = FIRST_REQUEST_CODE;
        return code;
    }
}
