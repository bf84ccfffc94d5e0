/*
 * Event carrying one Boolean that shows or hides search.
 */
package me.elnetix.beetrack2.events;

public class ShowHideSearchEvent extends SimpleValueEvent<Boolean> {

    public ShowHideSearchEvent(Boolean value) {
        super(value);
    }
    
}
