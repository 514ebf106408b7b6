/*
 * Generic message posted through RxEventBus, holding an int tag, a string messageTag and a payload
 * of type T. All three can be changed through setters after construction. The bus delivers the
 * same instance to every subscriber, so a change made by one subscriber is visible to the others.
 */
package com.i61.base.event.message;

public class BaseMessage<T> {
    private int tag;
    private String messageTag;
    private T messageData;

    public BaseMessage(int tag, String messageTag, T messageData) {
        this.tag = tag;
        this.messageTag = messageTag;
        this.messageData = messageData;
    }

    public T getMessageData() {
        return messageData;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public int getTag() {
        return tag;
    }

    public void setMessageData(T messageData) {
        this.messageData = messageData;
    }

    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
