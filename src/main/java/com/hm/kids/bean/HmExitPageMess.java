package com.hm.kids.bean;

/**
 * Exit page message (protocol 100135): type 1 exits through a dialog, any other type with the cloud.
 */
public class HmExitPageMess extends HmBaseEgretMessage<HmExitPageMess.DataEntity> {

    public static class DataEntity {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
