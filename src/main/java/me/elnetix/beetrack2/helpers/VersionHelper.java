/*
 * Reads the installed version name and compares dotted version strings part by part.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.text.TextUtils;

public class VersionHelper {
  public static String getCurrentVersionString(Context context) {
    try {
      // Any failure, such as the package not being found, gives "".
      return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * @param versionOne
   * @param versionTwo
   * @return versionTwo is newer than versionOne
   */
  public static boolean isNewVersion(String versionOne, String versionTwo) {
    // Compares numerically, so "1.2" vs "1.10" gives true. The result is true only if the second
    // is higher at the first differing part, or longer with an equal prefix ("1.2" vs "1.2.1"). A
    // non-numeric part throws NumberFormatException.
    if (TextUtils.isEmpty(versionOne) || TextUtils.isEmpty(versionTwo)) return false;
    String[] v_new = versionOne.split("\\.");
    String[] v_old = versionTwo.split("\\.");
    for (int i = 0; i < v_new.length; i++) {
      if (v_old.length <= i) {
        return false;
      }
      int old_num = Integer.parseInt(v_new[i]);
      int new_num = Integer.parseInt(v_old[i]);
      if (old_num != new_num) {
        return old_num < new_num ? true : false;
      }
    }
    if (v_new.length < v_old.length) return true;
    return false;
  }
}
