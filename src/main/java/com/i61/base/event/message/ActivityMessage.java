/*
 * Message subtype that starts with tag 0, null messageTag and null data.
 */
package com.i61.base.event.message;

public class ActivityMessage<T> extends BaseMessage<T> {
    protected ActivityMessage() {
        super(0, null, null);
    }
}
