/*
 * Event carrying one TruckEntity as its value for a vehicle change.
 */
package me.elnetix.beetrack2.events;

import me.elnetix.beetrack2.data.entity.TruckEntity;

public class ChangeVehicleEvent extends SimpleValueEvent<TruckEntity> {

    public ChangeVehicleEvent(TruckEntity value) {
        super(value);
    }
}
