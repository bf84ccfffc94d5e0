/*
 * Route-end event whose only content is one Boolean value.
 */
package me.elnetix.beetrack2.events;

public class RouteEndedEvent extends SimpleValueEvent<Boolean> {
    public RouteEndedEvent(Boolean value) {
        super(value);
    }
}
