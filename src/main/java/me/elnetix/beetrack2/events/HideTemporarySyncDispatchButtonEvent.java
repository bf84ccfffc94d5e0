/*
 * Empty marker event; it holds no state, so only its type matters.
 */
package me.elnetix.beetrack2.events;

public class HideTemporarySyncDispatchButtonEvent {
    public HideTemporarySyncDispatchButtonEvent() {
    }
}
