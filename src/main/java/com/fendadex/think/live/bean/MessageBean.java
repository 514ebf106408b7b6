package com.fendadex.think.live.bean;

/**
 * One chat line of a live class channel: who sent it and what was said.
 */
public class MessageBean {
    private String id;
    private String name;
    private String messageText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
