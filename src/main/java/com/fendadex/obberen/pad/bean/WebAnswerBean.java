/*
 * Pairs a String type with an AnswerData payload. Both start null and are filled only through
 * their setters.
 */
package com.fendadex.obberen.pad.bean;

public class WebAnswerBean {

    private String type;
    private AnswerData data;

    public AnswerData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(AnswerData data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
