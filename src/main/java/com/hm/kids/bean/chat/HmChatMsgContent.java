/*
 * Describes a chat message body as a type string plus a MsgContent, whose fields are filled by the
 * HmChatMsgObject factories according to that type. "text" uses text; "image" uses url and
 * localFilePath; "audio" uses url, duration and localFilePath. "video" uses url, duration and
 * poster; "code" uses name and url; "tip" uses text and type. "question" leaves every field null.
 */
package com.hm.kids.bean.chat;

import com.google.gson.annotations.Expose;

public class HmChatMsgContent {

    private MsgContent msgContent;
    /**
     * Set from the subType argument of HmChatMsgObject.createChatMsgObject, for example "image" or
     * "tip".
     */
    private String msgType;

    public MsgContent getMsgContent() {
        return msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgContent(MsgContent msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * One class serves every message type, so for a given msgType most fields are null.
     */
    public static class MsgContent {

        private String text;
        /**
         * Only the tip factory sets this: 2 when the student has understood the question, 1 when
         * not.
         */
        private Integer type;//标注几

        private String url;
        private Long msgId;
        private String name;
        private String poster;
        /**
         * No HmChatMsgObject factory sets size or msgId; they stay null unless their setters are
         * called.
         */
        private Long size;
        //本地文件路径，不参与序列化
        @Expose(serialize = false)
        private String localFilePath;
        /**
         * The audio and video factories both widen their int duration argument into this Double,
         * so 12 becomes 12.0.
         */
        private Double duration;

        public Double getDuration() {
            return duration;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public Long getMsgId() {
            return msgId;
        }

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public Long getSize() {
            return size;
        }

        public String getText() {
            return text;
        }

        public Integer getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(Double duration) {
            this.duration = duration;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        public void setMsgId(Long msgId) {
            this.msgId = msgId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
