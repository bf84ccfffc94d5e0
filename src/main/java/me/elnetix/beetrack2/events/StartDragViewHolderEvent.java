/*
 * Defines an event whose payload is a RecyclerView.ViewHolder, passed unchanged to the
 * SimpleValueEvent constructor.
 */
package me.elnetix.beetrack2.events;

import androidx.recyclerview.widget.RecyclerView;

public class StartDragViewHolderEvent extends SimpleValueEvent<RecyclerView.ViewHolder>{


    public StartDragViewHolderEvent(RecyclerView.ViewHolder value) {
        super(value);
    }
}
