/*
 * Availability change request carrying a single Boolean through SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

public class ChangeAvailabilityRequest extends SimpleValueEvent<Boolean>{
    public ChangeAvailabilityRequest(Boolean value) {
        super(value);
    }
}
