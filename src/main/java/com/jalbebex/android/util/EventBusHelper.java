/*
 * Registration goes through isRegistered checks, so repeated register or unregister calls from
 * lifecycle methods do nothing. Posting and sticky posting forward to the default bus.
 */
package com.jalbebex.android.util;

import com.jalbebex.android.model.bean.BaseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's messages go over the default EventBus as BaseMessage; a bare int is a message of
 * that type without data.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so this check turns a second
        // register call into a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(int type) {
        post(new BaseMessage(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(int type) {
        postSticky(new BaseMessage(type));
    }

    public static void postSticky(Object event) {
        // EventBus keeps one sticky event per event class. Every int posted here becomes a
        // BaseMessage, so it replaces the stored sticky message of any other type.
        EventBus.getDefault().postSticky(event);
    }
}
