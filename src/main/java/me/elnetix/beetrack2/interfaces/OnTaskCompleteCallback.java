/*
 * Single no-argument callback fired when a task completes.
 */
package me.elnetix.beetrack2.interfaces;

public interface OnTaskCompleteCallback {
    void onTaskCompleted();
}
