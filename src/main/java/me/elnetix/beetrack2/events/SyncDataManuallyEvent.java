/*
 * Defines an event whose payload is a Boolean, passed straight to the SimpleValueEvent
 * constructor.
 */
package me.elnetix.beetrack2.events;

public class SyncDataManuallyEvent extends SimpleValueEvent<Boolean> {
    public SyncDataManuallyEvent(Boolean value) {
        super(value);
    }
}
