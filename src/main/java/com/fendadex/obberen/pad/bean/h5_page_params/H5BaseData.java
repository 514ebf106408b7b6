/*
 * Serves as an envelope for a message: a String action, a String msgid, an int subjectType and a
 * DataBean whose module and subModule strings sit beside a free-form Gson JsonObject param.
 */
package com.fendadex.obberen.pad.bean.h5_page_params;

import com.google.gson.JsonObject;

public class H5BaseData {

    /**
     * action
     */
    private String action;

    /**
     * data
     */
    private DataBean data;

    /**
     * Stored as a String, so any id form is kept exactly as given.
     */
    private String msgid;

    private int subjectType;

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public static class DataBean {

        private String module;

        private String subModule;

        /**
         * Held as a raw Gson JsonObject, so its keys and value types aren't fixed by this class. A
         * reader pulls fields out itself and must handle missing keys as well as a null param.
         */
        private JsonObject param;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getSubModule() {
            return subModule;
        }

        public void setSubModule(String subModule) {
            this.subModule = subModule;
        }

        public JsonObject getParam() {
            return param;
        }

        public void setParam(JsonObject param) {
            this.param = param;
        }
    }
}
