/*
 * Event carrying one Boolean that sets whether bulk mode is on.
 */
package me.elnetix.beetrack2.events;

public class SetIsBulkModeEvent extends SimpleValueEvent<Boolean> {
    public SetIsBulkModeEvent(Boolean value) {
        super(value);
    }
}
