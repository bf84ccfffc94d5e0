package me.elnetix.beetrack2.helpers;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers on the default EventBus, at most once each, so repeated
 * calls from lifecycle methods are harmless.
 */
public class EventBusRegisterHelper {

    private EventBusRegisterHelper() {
    }

    public static void registerOnEventBus(Object subscriber) {
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterOnEventBus(Object subscriber) {
        // Unregistering an unknown subscriber is skipped rather than passed to EventBus.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
