/*
 * Root check built from three probes tried in order: build tags, file existence at fixed paths,
 * and installed-package lookups. A hit in any one makes isAndroidDeviceRooted return true.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import timber.log.Timber;

/**
 * Tells whether the device is rooted: a build signed with test keys, an su binary or Superuser
 * app on the system paths, or an installed root manager.
 */
public class RootUtil {

    private static final String TAG = "RootUtil";

    /**
     * Only whether each path exists is checked; the files are never read or run.
     */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/su/bin/su"
    };

    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su"
    };

    private RootUtil() {
    }

    public static boolean isAndroidDeviceRooted(Context context) {
        // The || short-circuits, so the package lookups run only when the cheaper tag and file
        // checks find nothing.
        boolean rooted = hasTestKeys() || hasSuFiles() || hasRootPackage(context);
        if (rooted) {
            Timber.tag(TAG).d("Device is rooted");
        }
        return rooted;
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        // A null Build.TAGS counts as not signed with test keys.
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuFiles() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRootPackage(Context context) {
        // A null context skips this probe, leaving the result to the other two checks.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the return means that package is installed. The first hit ends the loop.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
