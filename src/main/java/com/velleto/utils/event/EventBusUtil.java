/*
 * Thin wrappers over the default EventBus for registering subscribers and posting Event objects.
 */
package com.velleto.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's screens talk through the default EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so repeated calls here are ignored.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
