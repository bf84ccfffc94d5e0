/*
 * Declares one no-argument callback, onDismissed, which implementers supply and callers invoke.
 */
package me.elnetix.beetrack2.helpers;

public interface DismissDialogListener {
    void onDismissed();

}
