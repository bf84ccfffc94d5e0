/*
 * Event whose single value is a Chipeable, passed on to SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.interfaces.Chipeable;

public class GroupDisptachOrderedByEvent extends SimpleValueEvent<Chipeable> {
    public GroupDisptachOrderedByEvent(Chipeable value) {
        super(value);
    }
}
