/*
 * Event carrying one Boolean that sets the bulk-mode disable state.
 */
package me.elnetix.beetrack2.events;

public class SetDisableBulkModeEvent extends SimpleValueEvent<Boolean> {
    public SetDisableBulkModeEvent(Boolean value) {
        super(value);
    }
}
