/*
 * Single callback fired once an adapter has published its results.
 */
package me.elnetix.beetrack2.interfaces;

public interface ItemsAdapterCallback {
    void onResultsPublished();
}
