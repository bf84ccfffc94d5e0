/*
 * Event carrying one Boolean for the guide group pop-up.
 */
package me.elnetix.beetrack2.events;

public class ShowGuideGroupPopUpEvent extends SimpleValueEvent<Boolean>{
    public ShowGuideGroupPopUpEvent(Boolean value) {
        super(value);
    }
}
