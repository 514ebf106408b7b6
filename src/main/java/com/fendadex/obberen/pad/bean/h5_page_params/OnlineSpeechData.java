/*
 * Holds the nested JSON message that carries an online speech command to the pad: an outer action
 * string, an Args object with an act name, and a Data object with a recorder id and an integer
 * type. Each level is a plain mutable bean with getters and setters, so a JSON mapper can fill or
 * read it field by field. The class does no parsing or checking of its own.
 */
package com.fendadex.obberen.pad.bean.h5_page_params;

/**
 * 录课语音设备控制板bean
 * 原始消息
 * <code>{"action":"ActionToPad","args":{"act":"OnlineSpeech","data":{"recorderId":"sq00000047","type":1}}}</code>
 * 解析的时候可解析第二层结构
 */
public class OnlineSpeechData {

    /**
     * action : ActionToPad
     * args : {"act":"OnlineSpeech","data":{"recorderId":"sq00000047","type":1}}
     */
    private String     action;
    private Args args;

    public static class Args {
        /**
         * act : OnlineSpeech
         * data : {"recorderId":"sq00000047","type":1}
         */
        private String act;
        private Data   data;

        /**
         * Innermost payload; type is a primitive int, so a message without it reads as 0, while a
         * missing recorderId stays null.
         */
        public static class Data {
            /**
             * recorderId : sq00000047
             * type : 1
             */
            private int type;
            private String recorderId;

            public String getRecorderId() {
                return recorderId;
            }

            public int getType() {
                return type;
            }

            public void setRecorderId(String recorderId) {
                this.recorderId = recorderId;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public String getAct() {
            return act;
        }

        public Data getData() {
            return data;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public String getAction() {
        return action;
    }

    public Args getArgs() {
        return args;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(Args args) {
        this.args = args;
    }
}
