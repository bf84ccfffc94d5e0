/*
 * Event carrying one Integer image gallery position as its value.
 */
package me.elnetix.beetrack2.events;

public class DeleteImageGalleryPositionEvent extends SimpleValueEvent<Integer> {

    public DeleteImageGalleryPositionEvent(Integer position) {
        super(position);
    }
}
