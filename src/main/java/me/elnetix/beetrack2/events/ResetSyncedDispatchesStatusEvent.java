/*
 * Marker event with no state; only its type carries meaning.
 */
package me.elnetix.beetrack2.events;

public class ResetSyncedDispatchesStatusEvent {
    public ResetSyncedDispatchesStatusEvent() {
    }
}
