/*
 * Defines an event whose payload is a View, handed unchanged to the SimpleValueEvent constructor.
 */
package me.elnetix.beetrack2.events;

import android.view.View;

public class ShowTargetViewInView extends SimpleValueEvent<View> {
    public ShowTargetViewInView(View value) {
        super(value);
    }
}
