package com.fendadex.obberen.pad.bean;

/**
 * The upload state of a class's playback record, as the home page reports it.
 */
public class PlayBackStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The class (cid), its uploaded record file (0: none yet) and the record's status. */
    public static class DataBean {
        private String cid;
        private int userFileId;
        private int status;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getUserFileId() {
            return userFileId;
        }

        public void setUserFileId(int userFileId) {
            this.userFileId = userFileId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
