/*
 * Event whose only content is one Boolean held by SimpleValueEvent.
 */
package me.elnetix.beetrack2.events;

public class BehaviorGroupActions extends SimpleValueEvent<Boolean>{
    public BehaviorGroupActions(Boolean value) {
        super(value);
    }
}
