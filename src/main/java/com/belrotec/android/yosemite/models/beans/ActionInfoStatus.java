/*
 * Holds one action message as plain data: two string lists named before and after, a data string,
 * from and to strings, a page id, a sender role, a numeric seq and serverTs, and a type. Every
 * getter returns its field as stored and every setter overwrites it, with no validation or
 * conversion, so the class enforces no rules between fields.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

/**
 * The type Action info status.
 */
public class ActionInfoStatus implements IKeep {

    /**
     * The After.
     */
    private List<String> after;
    /**
     * The Before.
     */
    private List<String> before;
    private String data;
    private String from;
    private String pageId;
    private String senderRole;
    /**
     * seq and serverTs are primitives, so when they are never set they read as 0 rather than null,
     * and a caller cannot tell an unset value from a real zero.
     */
    private long seq;
    private long serverTs;
    private String to;
    private String type;

    /**
     * Gets after.
     *
     * @return the after
     */
    public List<String> getAfter() {
        // Returns the stored list itself, not a copy, so edits made by the caller change this
        // object; the same holds for getBefore and for the lists passed to the two list setters.
        return after;
    }

    /**
     * Gets before.
     *
     * @return the before
     */
    public List<String> getBefore() {
        return before;
    }

    public String getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSenderRole() {
        return senderRole;
    }

    public long getSeq() {
        return seq;
    }

    public long getServerTs() {
        return serverTs;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public void setAfter(List<String> after) {
        this.after = after;
    }

    public void setBefore(List<String> before) {
        this.before = before;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSenderRole(String senderRole) {
        this.senderRole = senderRole;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setServerTs(long serverTs) {
        this.serverTs = serverTs;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }
}
