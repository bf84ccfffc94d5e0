/*
 * Route-finish event carrying one Integer value through SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

public class FinishRouteEvent extends SimpleValueEvent<Integer> {

    public FinishRouteEvent(Integer value) {
        super(value);
    }
    
}
