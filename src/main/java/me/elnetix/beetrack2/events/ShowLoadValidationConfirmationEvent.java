/*
 * Event carrying one Boolean for the load validation confirmation.
 */
package me.elnetix.beetrack2.events;

public class ShowLoadValidationConfirmationEvent extends SimpleValueEvent<Boolean> {
    public ShowLoadValidationConfirmationEvent(Boolean value) {
        super(value);
    }
}
