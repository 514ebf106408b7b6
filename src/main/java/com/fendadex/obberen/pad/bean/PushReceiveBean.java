/*
 * Mutable holder for three values of a received push, an event code, a type code and a link, with
 * no logic; unset ints read as 0 and the link as null.
 */
package com.fendadex.obberen.pad.bean;

public class PushReceiveBean {

    private int actionEvent;
    private String actionLink;
    private int actionType;

    public int getActionEvent() {
        return actionEvent;
    }

    public String getActionLink() {
        return actionLink;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionEvent(int actionEvent) {
        this.actionEvent = actionEvent;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
