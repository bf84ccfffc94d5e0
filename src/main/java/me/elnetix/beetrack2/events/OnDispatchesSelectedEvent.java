/*
 * Event carrying a DispatchesSelected object as its value through SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.routeManagement.DispatchesSelected;

public class OnDispatchesSelectedEvent extends SimpleValueEvent<DispatchesSelected> {
    public OnDispatchesSelectedEvent(DispatchesSelected value) {
        super(value);
    }
}
