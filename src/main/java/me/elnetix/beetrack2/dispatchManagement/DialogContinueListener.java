/*
 * Package-private callback with one method, onContinue, for implementers to run.
 */
package me.elnetix.beetrack2.dispatchManagement;

interface DialogContinueListener {
    void onContinue();
}
