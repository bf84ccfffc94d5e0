package me.elnetix.beetrack2.activities;

import me.elnetix.beetrack2.data.entity.DispatchEntity;

/**
 * Told of each dispatch that the add-guides screen adds, so the screen that opened it can add the
 * dispatch to its route.
 */
public interface AddDispatchEventInterface {

    /**
     * Takes a single dispatch per call, not the whole added set.
     */
    void addDispatchEvent(DispatchEntity dispatch);
}
