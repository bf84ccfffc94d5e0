/*
 * Event wrapping one DispatchEntity, handed to SimpleValueEvent as its value.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.data.entity.DispatchEntity;

public class AddDispatchEvent extends SimpleValueEvent<DispatchEntity> {

    public AddDispatchEvent(DispatchEntity value) {
        super(value);
    }
    
}
