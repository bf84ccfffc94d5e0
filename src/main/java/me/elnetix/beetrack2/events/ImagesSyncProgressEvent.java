/*
 * Event carrying a single Boolean about image sync progress.
 */
package me.elnetix.beetrack2.events;

public class ImagesSyncProgressEvent extends SimpleValueEvent<Boolean> {
    public ImagesSyncProgressEvent(Boolean value) {
        super(value);
    }
}
