/*
 * Wraps a payload as a base message with a fixed first argument of 1 and either a caller key or
 * the activity-created default key.
 */
package com.i61.base.entity;

import com.i61.base.event.message.BaseMessage;

public class ActivityCreatedMessage<T> extends BaseMessage<T> {
    public static final String ACTIVITY_CREATED = "activity_created";

    public ActivityCreatedMessage(String key, T obj) {
        super(1, key, obj);
    }

    public ActivityCreatedMessage(T obj) {
        super(1, ACTIVITY_CREATED, obj);
    }
}
