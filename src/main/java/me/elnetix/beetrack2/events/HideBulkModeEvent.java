/*
 * Marker event without fields, signalling by its type alone.
 */
package me.elnetix.beetrack2.events;

public class HideBulkModeEvent {
    public HideBulkModeEvent() {
    }
}
