/*
 * Event carrying one Integer, a dispatch size after filtering.
 */
package me.elnetix.beetrack2.events;

public class RefreshDispatchSizeOnFilterEvent extends SimpleValueEvent<Integer> {
    public RefreshDispatchSizeOnFilterEvent(Integer value) {
        super(value);
    }
}
