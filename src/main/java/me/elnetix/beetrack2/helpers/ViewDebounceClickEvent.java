/*
 * Wraps a click listener so that clicks within 500 ms of the last accepted click are dropped.
 */
package me.elnetix.beetrack2.helpers;

import android.os.SystemClock;
import android.view.View;

public class ViewDebounceClickEvent {

  public static final long DEBOUNCE_INTERVAL = 500;
  /**
   * Static and shared by every view and by Util.toBeContinueTheClickEvent.
   */
  public static long lastClickTime = 0;

  public static void setDebouncedOnClickListener(View view, View.OnClickListener onClickListener) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        if ((time - lastClickTime) > DEBOUNCE_INTERVAL) {
          lastClickTime = time;
          onClickListener.onClick(v);
        }
      }
    });
  }
}
