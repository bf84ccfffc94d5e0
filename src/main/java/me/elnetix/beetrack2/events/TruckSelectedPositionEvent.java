/*
 * Defines an event whose payload is a TruckEntity, passed straight to the SimpleValueEvent
 * constructor as given.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.data.entity.TruckEntity;

public class TruckSelectedPositionEvent extends SimpleValueEvent<TruckEntity> {
    public TruckSelectedPositionEvent(TruckEntity value) {
        super(value);
    }
}
