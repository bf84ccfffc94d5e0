/*
 * Event carrying one Integer as the current dispatched count.
 */
package me.elnetix.beetrack2.events;

public class SetCurrentNumberDispatchedEvent extends SimpleValueEvent<Integer> {
    public SetCurrentNumberDispatchedEvent(Integer value) {
        super(value);
    }
}
