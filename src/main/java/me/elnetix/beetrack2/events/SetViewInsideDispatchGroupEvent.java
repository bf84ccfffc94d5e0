/*
 * Marker event without data, signalling by type only.
 */
package me.elnetix.beetrack2.events;

public class SetViewInsideDispatchGroupEvent {
    public SetViewInsideDispatchGroupEvent() {
    }
}
