/*
 * Carries a cancellation id and message, which Gson maps to the JSON keys "id" and "msg".
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class CancelInfoBean {

    @SerializedName("id")
    private Integer id;

    @SerializedName("msg")
    private String msg;

    /**
     * Takes the message first and the id second, the reverse of the field order.
     */
    public CancelInfoBean(String msg , Integer id) {
        this.msg = msg;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CancelInfoBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
