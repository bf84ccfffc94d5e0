/*
 * Marker event holding no data; its type is the whole message.
 */
package me.elnetix.beetrack2.events;

public class RecalculateSlotsSuccessEvent {
    public RecalculateSlotsSuccessEvent() {}
}
