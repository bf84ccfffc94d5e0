/*
 * Event carrying one Integer as the current on-route dispatch count.
 */
package me.elnetix.beetrack2.events;

public class SetCurrentNumberOnRouteDispatchEvent extends SimpleValueEvent<Integer> {
    public SetCurrentNumberOnRouteDispatchEvent(Integer value) {
        super(value);
    }
}
