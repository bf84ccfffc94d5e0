/*
 * Event carrying a list of DispatchEntity objects as its single SimpleValueEvent value.
 */
package me.elnetix.beetrack2.events;

import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;

public class AddDispatchesEvent extends SimpleValueEvent<List<DispatchEntity>> {

    public AddDispatchesEvent(List<DispatchEntity> value) {
        super(value);
    }
    
}
