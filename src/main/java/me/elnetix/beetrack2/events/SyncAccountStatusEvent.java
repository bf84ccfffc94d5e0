/*
 * Defines an event whose payload is an Integer, passed straight to the SimpleValueEvent
 * constructor.
 */
package me.elnetix.beetrack2.events;

public class SyncAccountStatusEvent  extends SimpleValueEvent<Integer>{
    public SyncAccountStatusEvent(Integer value) {
        super(value);
    }

}
