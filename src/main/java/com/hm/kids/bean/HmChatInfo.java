/*
 * Flattens a chat message into the fields a chat row shows: the constructor copies ids, time, send
 * state and the body's type and content, and marks whether the given user sent it. Ids and send
 * failure can be changed afterwards, and isSpeaking is view state set only through setSpeaking.
 */
package com.hm.kids.bean;

import com.hm.kids.bean.chat.HmChatMessage;
import com.hm.kids.bean.chat.HmChatMsgContent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HmChatInfo {

    /**
     * Package-private, unlike the other fields; set once by the constructor.
     */
    boolean isOwner;

    private String avatarUrl;
    private Long msgTime;
    private Long msgId;
    private Long tempMsgId;
    private boolean isSendFail;
    private String msgType;

    private String text;
    private String name;
    private String url;
    private String poster;
    private String localFilePath;
    private Double duration;
    private Integer tipType;

    // is voice speaking
    private boolean isSpeaking;
    private Long size;


    public HmChatInfo(String aAvatarUrl, Long userId, HmChatMessage aMsg) {
        avatarUrl = aAvatarUrl;

        // 是否自己发送
        isOwner = userId != null && userId.equals(aMsg.getFromUser());

        msgTime = aMsg.getMsgTime();
        msgId = aMsg.getMsgId();
        tempMsgId = aMsg.getTempMsgId();
        isSendFail = aMsg.isSendFail();

        HmChatMsgContent msgBody = aMsg.getMsgBody();
        // A missing body or content leaves fields null: with no body, msgType and all content
        // fields stay null; with no content, only msgType is set.
        if (msgBody != null) {
            msgType = msgBody.getMsgType();
            HmChatMsgContent.MsgContent msgContent = msgBody.getMsgContent();
            if (msgContent != null) {
                text = msgContent.getText();
                name = msgContent.getName();
                url = msgContent.getUrl();
                poster = msgContent.getPoster();
                localFilePath = msgContent.getLocalFilePath();
                duration = msgContent.getDuration();
                // The content's type value is stored under the name tipType.
                tipType = msgContent.getType();
            }
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Double getDuration() {
        return duration;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public Long getMsgId() {
        return msgId;
    }

    /**
     * Formats the stored millisecond value as year-month-day and 24-hour time to the second; a new
     * SimpleDateFormat per call means no formatter is shared between threads.
     */
    public String getMsgTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).format(msgTime);
    }

    public String getMsgType() {
        return msgType;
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

    public Long getTempMsgId() {
        return tempMsgId;
    }

    public String getText() {
        return text;
    }

    public Integer getTipType() {
        return tipType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isSendFail() {
        return isSendFail;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    /**
     * Ids and send failure are the only message fields with setters; the rest stay as copied at
     * construction.
     */
    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setSendFail(boolean sendFail) {
        isSendFail = sendFail;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public void setTempMsgId(Long tempMsgId) {
        this.tempMsgId = tempMsgId;
    }
}
