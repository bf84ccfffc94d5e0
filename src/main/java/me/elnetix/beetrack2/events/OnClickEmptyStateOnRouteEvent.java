/*
 * Field-less marker event, meaningful only by its type.
 */
package me.elnetix.beetrack2.events;

public class OnClickEmptyStateOnRouteEvent {
    public OnClickEmptyStateOnRouteEvent() {
    }
}
