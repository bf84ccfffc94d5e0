/*
 * Defines an event whose payload is a Boolean, passed straight to the SimpleValueEvent
 * constructor.
 */
package me.elnetix.beetrack2.events;

public class UpdateDispatchSyncDataInfoEvent extends SimpleValueEvent<Boolean> {
    public UpdateDispatchSyncDataInfoEvent(Boolean value) {
        super(value);
    }
}
