/*
 * Event carrying a single Boolean value through SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

public class RequestAndReturnOrdersEvent extends SimpleValueEvent<Boolean> {
    public RequestAndReturnOrdersEvent(Boolean value) {
        super(value);
    }
}
