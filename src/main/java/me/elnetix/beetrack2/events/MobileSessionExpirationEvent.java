/*
 * Marker event with no fields; receivers react to the type itself.
 */
package me.elnetix.beetrack2.events;

public class MobileSessionExpirationEvent {
    public MobileSessionExpirationEvent() {
    }
}
