/*
 * Event carrying one Boolean for the toolbar back-press setting.
 */
package me.elnetix.beetrack2.events;

public class SetBackPressedInToolbarEvent extends SimpleValueEvent<Boolean> {

    public SetBackPressedInToolbarEvent(Boolean value) {
        super(value);
    }
    
}
