/*
 * Lets a component handle a back press and return a boolean result.
 */
package me.elnetix.beetrack2.interfaces;

public interface OnBackPressHandle {
    boolean onBackPressed();
}
