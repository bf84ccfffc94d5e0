/*
 * Event handing over a raw-typed RecyclerView adapter as its single value.
 */
package me.elnetix.beetrack2.events;

import androidx.recyclerview.widget.RecyclerView;

public class SetDispatchAdapterEvent extends SimpleValueEvent<RecyclerView.Adapter> {
    public SetDispatchAdapterEvent(RecyclerView.Adapter  value) {
        super(value);
    }
}
