/*
 * Mutable holder pairing a message code with its JSON text; the remote service posts one to the
 * RxBus for each message it receives.
 */
package com.hm.kids.service;

public class HmWebForwardData {
    private int code;
    private String jsonText;

    public HmWebForwardData(int code, String jsonText) {
        this.code = code;
        this.jsonText = jsonText;
    }

    public int getCode() {
        return code;
    }

    public String getJsonText() {
        return jsonText;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJsonText(String jsonText) {
        this.jsonText = jsonText;
    }
}
