/*
 * Holds string and int constants for the chat channel: command paths, message type tags, question
 * solve states and a cache key. Every member of an interface is implicitly public static final, so
 * these are shared read-only values with no state or call order.
 */
package com.hm.kids.constant;

public interface HmChatConstant {
    /**
     * 命令
     */
    interface Command {
        /**
         * 登录
         */
        String LOGIN = "/login";
        /**
         * 登录返回命令ID
         */
        String LOGIN_RESULT = "/login/result";
        /**
         * 登录正式连接后推送的命令ID
         */
        String LOGIN_DOWN = "/login/down";
        /**
         * 确认
         */
        String ACK = "/ack";
        /**
         * 心跳
         */
        String PING = "/ping";
        /**
         * 订阅新的学生会话
         */
        String CONVERSATION_SUB_ADD = "/conversation/sub/add";
        /**
         * 订阅新的学生会话后的响应命令
         */
        String CONVERSATION_SUB_ADD_RE = "/conversation/sub/add/re";
        /**
         * 关闭某学生会话请求
         */
        String CONVERSATION_SUB_CLOSE = "/conversation/sub/close";
        /**
         * 提醒订阅新的所有学生排队会话
         */
        String CONVERSATION_SUB_RECEIVE = "/conversation/sub/receive";

        /**
         * 消息相关
         */
        String MSG_SEND = "/msg/send";
        /**
         * Reply to MSG_SEND, using the same "/re" suffix as CONVERSATION_SUB_ADD_RE.
         */
        String MSG_SEND_RE = "/msg/send/re";
        String MSG_RECEIVE = "/msg/receive";
        /**
         * Revoke command path; MsgType.REVOKE is the separate type tag "revoke".
         */
        String MSG_REVOKE = "/msg/revoke";
    }

    /**
     * 消息类型
     */
    interface MsgType {
        /**
         * 文字消息
         */
        String TEXT = "text";

        /**
         * 图片消息
         */
        String IMAGE = "image";

        /**
         * 音频消息
         */
        String AUDIO = "audio";

        /**
         * 视频消息
         */
        String VIDEO = "video";

        /**
         * 题目消息
         */
        String QUESTION = "question";

        /**
         * 提示消息
         */
        String TIP = "tip";

        /**
         * 口令消息
         */
        String CODE = "code";

        /**
         * 撤回
         */
        String REVOKE = "revoke";
    }

    /**
     * 题目的解决状态
     */
    interface SolveState {
        int AGREED = 1;//已同意
        int DENIED = 2;//已拒绝
        /**
         * An int field that is never set defaults to 0, so it reads as QUESTIONING rather than as
         * a missing state.
         */
        int QUESTIONING = 0;//有疑问
        int UNDETERMINED = 3;//待定
    }


    /**
     * 缓存的 Key
     */
    interface CacheKey {
        /**
         * One key string, so every reader and writer of the last read message id shares the same
         * slot.
         */
        String KEY_CHAT_LAST_READ_MSG_ID = "key_chat_last_read_msg_id";
    }
}
