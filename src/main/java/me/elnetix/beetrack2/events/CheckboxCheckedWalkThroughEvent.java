/*
 * Event carrying the walkthrough checkbox state as one Boolean value.
 */
package me.elnetix.beetrack2.events;

public class CheckboxCheckedWalkThroughEvent extends SimpleValueEvent<Boolean> {
    public CheckboxCheckedWalkThroughEvent(Boolean value) {
        super(value);
    }
}
