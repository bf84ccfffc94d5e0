/*
 * Event carrying one Boolean for showing the chip group.
 */
package me.elnetix.beetrack2.events;

public class ShowChipGroupEvent extends SimpleValueEvent<Boolean> {
    public ShowChipGroupEvent(Boolean value) {
        super(value);
    }
}
