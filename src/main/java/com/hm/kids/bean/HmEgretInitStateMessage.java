package com.hm.kids.bean;

/**
 * Egret init state message (protocol 100168): status 1 is success, any other status a failure with msg.
 */
public class HmEgretInitStateMessage extends HmBaseEgretMessage<HmEgretInitStateMessage.InitStateMessage> {

    public static class InitStateMessage {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
