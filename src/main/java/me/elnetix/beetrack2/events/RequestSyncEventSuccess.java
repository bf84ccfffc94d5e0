/*
 * Empty marker event; receivers rely on its type alone.
 */
package me.elnetix.beetrack2.events;

public class RequestSyncEventSuccess {
    public RequestSyncEventSuccess() {
    }
}
