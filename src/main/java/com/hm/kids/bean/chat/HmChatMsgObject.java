/*
 * Builds the command envelopes for the chat channel: a command path, a random tempMsgId and a
 * DataDTO payload. Message factories all go through createChatMsgObject, which uses "/msg/send"
 * and wraps a typed HmChatMsgContent along with the send time and a seven-digit random number. Two
 * more factories build "/conversation/sub/add" and "/conversation/sub/close" envelopes, which
 * carry conversation ids and, for add, context copied from an HmScratchLinkBean.
 * coverChatMsgObjectToChatMessage copies a send envelope into an HmChatMessage. None of the
 * factories sets id or timestamp.
 */
package com.hm.kids.bean.chat;

import android.os.Build;

import com.hm.kids.bean.HmScratchLinkBean;

import java.util.Random;

public class HmChatMsgObject {

    /**
     * No factory in this class sets id, so it is null on every object they build.
     */
    private Long id;
    private String command;
    /**
     * Drawn from a new Random each call, so it can be any long value, negative ones included; it
     * is later copied into HmChatMessage.tempMsgId.
     */
    private Long tempMsgId;
    private Long timestamp;
    private DataDTO data;
    /**
     * A single payload type for every command, and which fields are filled depends on the command.
     * A send fills conversationId, fromUser, msgTime, msgRandom and msgBody. A sub-conversation
     * add fills conversationId and extendParam. A close fills conversationId, subConversationId
     * and solveStatus. No factory sets msgId.
     */
    public static class DataDTO {
        private Long conversationId;
        private Long msgTime;
        private Long fromUser;
        private HmChatMsgContent msgBody;
        private Long msgId;
        /**
         * Holds a number from 1000000 to 9999998; see createChatMsgObject for how it is derived.
         */
        private Long msgRandom;
        /**
         * Set only by createCloseSubConversationObj, from its int type argument.
         */
        private Integer solveStatus;
        private Long subConversationId;

        private ExtendParamDTO extendParam;
        /**
         * Context for a new sub-conversation, copied field by field from an HmScratchLinkBean in
         * createSubConversationObj.
         */
        public static class ExtendParamDTO {

            private String workId;
            private String clientVersion;
            private String device;
            private String currentCourse;
            private String moduleName;
            private String linkName;
            private Long linkId;
            private Long linkEnterTime;

            public String getClientVersion() {
                return clientVersion;
            }

            public String getCurrentCourse() {
                return currentCourse;
            }

            public String getDevice() {
                return device;
            }

            public Long getLinkEnterTime() {
                return linkEnterTime;
            }

            public Long getLinkId() {
                return linkId;
            }

            public String getLinkName() {
                return linkName;
            }

            public String getModuleName() {
                return moduleName;
            }

            public String getWorkId() {
                return workId;
            }

            public void setClientVersion(String clientVersion) {
                this.clientVersion = clientVersion;
            }

            public void setCurrentCourse(String currentCourse) {
                this.currentCourse = currentCourse;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public void setLinkEnterTime(Long linkEnterTime) {
                this.linkEnterTime = linkEnterTime;
            }

            public void setLinkId(Long linkId) {
                this.linkId = linkId;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public void setWorkId(String workId) {
                this.workId = workId;
            }


        }

        public Long getConversationId() {
            return conversationId;
        }

        public ExtendParamDTO getExtendParam() {
            return extendParam;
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

        public Long getMsgRandom() {
            return msgRandom;
        }

        public Long getMsgTime() {
            return msgTime;
        }

        public Integer getSolveStatus() {
            return solveStatus;
        }

        public Long getSubConversationId() {
            return subConversationId;
        }

        public void setConversationId(Long conversationId) {
            this.conversationId = conversationId;
        }

        public void setExtendParam(ExtendParamDTO extendParam) {
            this.extendParam = extendParam;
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

        public void setMsgRandom(Long msgRandom) {
            this.msgRandom = msgRandom;
        }

        public void setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
        }

        public void setSolveStatus(Integer solveStatus) {
            this.solveStatus = solveStatus;
        }

        public void setSubConversationId(Long subConversationId) {
            this.subConversationId = subConversationId;
        }
    }

    public String getCommand() {
        return command;
    }

    public DataDTO getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public Long getTempMsgId() {
        return tempMsgId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTempMsgId(Long tempMsgId) {
        this.tempMsgId = tempMsgId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 创建发送消息的对象，subType 为消息类型
     */
    private static HmChatMsgObject createChatMsgObject(Long conversationId, Long fromUser,HmChatMsgContent.MsgContent msgContent, String subType) {
        // Shared by every message factory; each call gets a fresh tempMsgId, msgTime and
        // msgRandom, so two calls never share one DataDTO or body.
        HmChatMsgObject msgObject = new HmChatMsgObject();
        msgObject.setCommand("/msg/send");
        msgObject.setTempMsgId(new Random().nextLong());
        DataDTO dataDTO = new DataDTO();
        dataDTO.setConversationId(conversationId);
        dataDTO.setFromUser(fromUser);
        dataDTO.setMsgTime(System.currentTimeMillis());
        // Math.random() is in [0, 1), so the product plus offset lies in [1000000, 9999999) and
        // the cast truncates. For example, 0.5 gives 0.5 * 8999999 + 1000000 = 5499999.5, which
        // becomes 5499999.
        dataDTO.setMsgRandom((long) (Math.random() * (9999999 - 1000000) + 1000000));
        // The caller's MsgContent is stored as is, not copied, so later changes to it show up in
        // this envelope.
        HmChatMsgContent hmChatMsgContent = new HmChatMsgContent();
        hmChatMsgContent.setMsgContent(msgContent);
        hmChatMsgContent.setMsgType(subType);
        dataDTO.setMsgBody(hmChatMsgContent);
        msgObject.setData(dataDTO);
        return msgObject;
    }

    /**
     * 发送提问对象
     */
    public static HmChatMsgObject createQuestionObj(Long conversationId, Long fromUser) {
        // The body is an empty MsgContent with every field null; only the "question" type carries
        // meaning.
        return createChatMsgObject(conversationId, fromUser, new HmChatMsgContent.MsgContent(), "question");
    }

    /**
     * 创建一个新的子对话的对象
     */
    public static HmChatMsgObject createSubConversationObj(Long conversationId, HmScratchLinkBean hmScratchLinkBean) {
        // Unlike a send, this sets no fromUser, msgTime or msgBody, only conversationId and
        // extendParam.
        HmChatMsgObject msgObject = new HmChatMsgObject();
        msgObject.setCommand("/conversation/sub/add");
        msgObject.setTempMsgId(new Random().nextLong());
        DataDTO dataDTO = new DataDTO();
        dataDTO.setConversationId(conversationId);
        DataDTO.ExtendParamDTO extendParamDTO = new DataDTO.ExtendParamDTO();
        // hmScratchLinkBean must not be null; the first getter call would throw
        // NullPointerException.
        extendParamDTO.setWorkId(hmScratchLinkBean.getWorkId());
        extendParamDTO.setClientVersion("1.10.1");
        // No separator is added, so a release of "13" yields "Android13".
        extendParamDTO.setDevice("Android" + Build.VERSION.RELEASE);
        extendParamDTO.setCurrentCourse(hmScratchLinkBean.getLessonCode());
        // The mapping is not name-for-name: moduleName takes getLinkName(), linkId takes
        // getNodeId(), linkName takes getNodeName() and linkEnterTime takes getStartTime().
        extendParamDTO.setModuleName(hmScratchLinkBean.getLinkName());
        extendParamDTO.setLinkId(hmScratchLinkBean.getNodeId());
        extendParamDTO.setLinkName(hmScratchLinkBean.getNodeName());
        extendParamDTO.setLinkEnterTime(hmScratchLinkBean.getStartTime());
        dataDTO.setExtendParam(extendParamDTO);
        msgObject.setData(dataDTO);
        return msgObject;
    }

    /**
     * 关闭子对话的对象
     */
    public static HmChatMsgObject createCloseSubConversationObj(Long conversationId, Long subConversationId,int type) {
        // Builds a close envelope for one sub-conversation; solveStatus carries the caller's type
        // value as is, with no range check.
        HmChatMsgObject msgObject = new HmChatMsgObject();
        msgObject.setCommand("/conversation/sub/close");
        msgObject.setTempMsgId(new Random().nextLong());
        DataDTO dataDTO = new DataDTO();
        dataDTO.setConversationId(conversationId);
        dataDTO.setSubConversationId(subConversationId);
        dataDTO.setSolveStatus(type );
        msgObject.setData(dataDTO);
        return msgObject;
    }

    /**
     * Builds an "image" message holding both the remote url and the local file path; the path is
     * the field marked in MsgContent as excluded from serialization.
     */
    public static HmChatMsgObject createSendImageMsgObj(Long conversationId,String imgUrl,String imgFilePath, Long fromUser) {
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        msgContent.setUrl(imgUrl);
        msgContent.setLocalFilePath(imgFilePath);
        return createChatMsgObject(conversationId, fromUser, msgContent, "image");
    }


    /**
     * 普通的文本输入
     */
    public static HmChatMsgObject createSendMsgObj(Long conversationId, String text, Long fromUser) {
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        msgContent.setText(text);
        return createChatMsgObject(conversationId, fromUser, msgContent, "text");
    }

    /**
     * 发送语音
     */
    public static HmChatMsgObject createSendVoiceMsgObj(Long conversationId, String url, String localFilePath, int duration, Long fromUser) {
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        msgContent.setUrl(url);
        // The int duration is widened to Double, the type that MsgContent stores.
        msgContent.setDuration((double) duration);
        msgContent.setLocalFilePath(localFilePath);
        return createChatMsgObject(conversationId, fromUser, msgContent, "audio");
    }

    /**
     * 发送网址
     *
     * @param name 网页名称
     */
    public static HmChatMsgObject createSendWebUrlMsgObj(Long conversationId, String name, String url, Long fromUser) {
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        msgContent.setName(name);
        msgContent.setUrl(url);
        // A web link goes out under the "code" message type, with its page name in name and its
        // address in url.
        return createChatMsgObject(conversationId, fromUser, msgContent, "code");
    }

    /**
     * 专属创建，回复学生提问是否解决说法给学生
     */
    public static HmChatMsgObject createSendQuestionAnswerMsgObj(Long conversationId, boolean roour, Long fromUser) {
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        // roour true gives type 2 with the "understood" text; false gives type 1 with the "not yet
        // understood" text. The message type is "tip" either way.
        if (roour) {
            msgContent.setText("这个问题，学生已经明白了");
            msgContent.setType(2);
        } else {
            msgContent.setText("这个问题，学生还没弄明白哦。");
            msgContent.setType(1);
        }

        return createChatMsgObject(conversationId, fromUser, msgContent, "tip");
    }


    /**
     * 视频支持
     */
    public static HmChatMsgObject createSendVideoMsgObj(Long conversationId, String localUrl, String coverUrl, int duration, Long fromUser) {
        // localUrl goes into url and coverUrl into poster; localFilePath is not set for video.
        HmChatMsgContent.MsgContent msgContent = new HmChatMsgContent.MsgContent();
        msgContent.setUrl(localUrl);
        msgContent.setDuration((double) duration);
        msgContent.setPoster(coverUrl);
        return createChatMsgObject(conversationId, fromUser, msgContent, "video");
    }

    /**
     * getData() must not be null; this holds for every factory here, but a sub-conversation
     * envelope yields a message with a null body and null sender.
     */
    public static HmChatMessage coverChatMsgObjectToChatMessage(HmChatMsgObject hmChatMsgObject){
        HmChatMessage chatMessage = new HmChatMessage();
        // Null for any envelope built by these factories, since none of them sets msgId.
        chatMessage.setMsgId(hmChatMsgObject.getData().getMsgId());
        chatMessage.setMsgBody(hmChatMsgObject.getData().getMsgBody());
        chatMessage.setMsgTime(hmChatMsgObject.getData().getMsgTime());
        // Always 0, whatever the envelope holds; DataDTO has no revoke field to copy.
        chatMessage.setRevokeStatus(0);
        chatMessage.setFromUser(hmChatMsgObject.getData().getFromUser());
        // Taken from the envelope rather than from DataDTO; sendFail stays false, and
        // chatMsgObject and subConversationId are not filled.
        chatMessage.setTempMsgId(hmChatMsgObject.getTempMsgId());

        return chatMessage;

    }


}
