/*
 * Exposes the current search bar text and whether the bar is visible.
 */
package me.elnetix.beetrack2.interfaces;

public interface SearchBarTextStatus {
    String getSearchBarText();

    boolean searchBarIsVisible();
}
