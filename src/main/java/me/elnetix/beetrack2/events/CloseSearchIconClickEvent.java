/*
 * Marker event with no data; receivers act on its type alone.
 */
package me.elnetix.beetrack2.events;

public class CloseSearchIconClickEvent {
    public CloseSearchIconClickEvent() {
    }
}
