/*
 * Holds one chat message as a flat record: server and client ids, time, sender, body, revoke
 * status, a send-failure flag, a linked HmChatMsgObject and a sub-conversation id.
 * HmChatMsgObject.coverChatMsgObjectToChatMessage fills msgId, msgBody, msgTime, fromUser and
 * tempMsgId, and sets revokeStatus to 0. sendFail, chatMsgObject and subConversationId are left
 * for the caller to set.
 */
package com.hm.kids.bean.chat;

public class HmChatMessage {
   private Long msgId;
   /**
    * Copied from the envelope's random tempMsgId, so it is filled even when msgId is null, as it
    * is for every object the HmChatMsgObject factories build.
    */
   private Long tempMsgId;
   private Long  msgTime;
   private Long fromUser;

   private HmChatMsgContent msgBody;
   private Integer revokeStatus;

    /**
     * Primitive, so it reads false until setSendFail is called.
     */
    private boolean sendFail;
   private HmChatMsgObject chatMsgObject;

   private Long subConversationId;

    public HmChatMsgObject getChatMsgObject() {
        return chatMsgObject;
    }

    public Long getFromUser() {
        return fromUser;
    }

    public HmChatMsgContent getMsgBody() {
        return msgBody;
    }

    public Long getMsgId() {
        return msgId;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public Integer getRevokeStatus() {
        return revokeStatus;
    }

    public Long getSubConversationId() {
        return subConversationId;
    }

    public Long getTempMsgId() {
        return tempMsgId;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setChatMsgObject(HmChatMsgObject chatMsgObject) {
        this.chatMsgObject = chatMsgObject;
    }

    public void setFromUser(Long fromUser) {
        this.fromUser = fromUser;
    }

    public void setMsgBody(HmChatMsgContent msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public void setRevokeStatus(Integer revokeStatus) {
        this.revokeStatus = revokeStatus;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public void setSubConversationId(Long subConversationId) {
        this.subConversationId = subConversationId;
    }

    public void setTempMsgId(Long tempMsgId) {
        this.tempMsgId = tempMsgId;
    }
}
