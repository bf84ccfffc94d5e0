/*
 * Defines an event whose payload is a Boolean, passed straight to the SimpleValueEvent
 * constructor.
 */
package me.elnetix.beetrack2.events;

public class UpdateDispatchesCountEvent extends SimpleValueEvent<Boolean>{

    public UpdateDispatchesCountEvent(Boolean value) {
        super(value);
    }
}
