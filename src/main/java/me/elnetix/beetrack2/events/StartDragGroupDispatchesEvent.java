/*
 * Defines an event carrying a GroupDispatchesHolder, passed unchanged to the SimpleValueEvent
 * constructor, so whoever receives it gets that holder object.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.routeManagement.GroupDispatchesHolder;

public class StartDragGroupDispatchesEvent extends SimpleValueEvent<GroupDispatchesHolder> {

    public StartDragGroupDispatchesEvent(GroupDispatchesHolder groupDispatchesListObject) {
        super(groupDispatchesListObject);
    }
}
