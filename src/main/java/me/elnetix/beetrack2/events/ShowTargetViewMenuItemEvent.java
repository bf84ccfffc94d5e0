/*
 * Defines an event whose payload is an Integer, passed straight to the SimpleValueEvent
 * constructor.
 */
package me.elnetix.beetrack2.events;

public class ShowTargetViewMenuItemEvent extends SimpleValueEvent<Integer> {
    public ShowTargetViewMenuItemEvent(Integer value) {
        super(value);
    }
}
