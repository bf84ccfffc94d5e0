/*
 * Event carrying one Boolean for the dispatch sync progress status.
 */
package me.elnetix.beetrack2.events;

public class ShowSyncDispatchesProgressStatusEvent extends SimpleValueEvent<Boolean> {

    public ShowSyncDispatchesProgressStatusEvent(Boolean value) {
        super(value);
    }

}
