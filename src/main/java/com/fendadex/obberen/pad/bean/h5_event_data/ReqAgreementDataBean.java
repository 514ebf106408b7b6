/*
 * Holds three values that are each stored and returned unchanged: isChina as an int rather than a
 * boolean, and protoStr and where as Strings that are null until set.
 */
package com.fendadex.obberen.pad.bean.h5_event_data;

public class ReqAgreementDataBean {
    private int isChina;
    private String protoStr;
    private String where;

    public int getIsChina() {
        return isChina;
    }

    public String getProtoStr() {
        return protoStr;
    }

    public String getWhere() {
        return where;
    }

    public void setIsChina(int isChina) {
        this.isChina = isChina;
    }

    public void setProtoStr(String protoStr) {
        this.protoStr = protoStr;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
