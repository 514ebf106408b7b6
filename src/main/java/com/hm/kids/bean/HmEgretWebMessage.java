/*
 * Carries an operation code and a string parameter as an HmBaseEgretMessage payload. WebMessage
 * declares ACTION_DISMISS (1) and ACTION_SEND_MSG (2) for its operType.
 */
package com.hm.kids.bean;

public class HmEgretWebMessage extends HmBaseEgretMessage<HmEgretWebMessage.WebMessage> {

    public static class WebMessage {
        public static final int ACTION_DISMISS = 1;
        /**
         * 发送消息
         */
        public static final int ACTION_SEND_MSG = 2;

        /**
         * operType is not checked against the ACTION_ codes. param is a free-form string that is
         * null by default.
         */
        private int operType;
        private String param;

        public int getOperType() {
            return operType;
        }

        public String getParam() {
            return param;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }
}
