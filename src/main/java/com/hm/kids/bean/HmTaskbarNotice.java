/*
 * The payload is an operation code drawn from the inner Constant class, the target node and tag,
 * and an HmScratchMessage parameter.
 */
package com.hm.kids.bean;

import com.hm.kids.webview.mess.HmScratchMessage;

/**
 * @description 通知互动框
 */
public class HmTaskbarNotice extends HmBaseEgretMessage<HmTaskbarNotice.Notice> {

    /**
     * 内容
     */
    public static class Notice {
        /**
         * 操作类型
         *
         * @see Constant
         */
        private int operType;

        /**
         * nodeId
         */
        private int nodeId;
        /**
         * tagId
         */
        private int tagId;

        /**
         * An HmScratchMessage from the webview message package. It stays null for notices that do
         * not set it.
         */
        private HmScratchMessage param;

        /**
         * nodeId and tagId are ints and read 0 when unset.
         */
        public int getNodeId() {
            return nodeId;
        }

        /**
         * Compare this with HmTaskbarNotice.Constant, whose codes 0x0001 to 0x0007 are simply 1 to
         * 7. HmOpenNodeMessage.Constant also uses small numbers with other meanings: 2 is
         * init-complete here but open-tag there.
         */
        public int getOperType() {
            return operType;
        }

        public HmScratchMessage getParam() {
            return param;
        }

        public int getTagId() {
            return tagId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setParam(HmScratchMessage param) {
            this.param = param;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }
    }

    /**
     * 操作类型
     */
    public static class Constant {
        /**
         * 退出教室，关闭菜单
         **/
        public static final int EVENT_EXIT_CLASS_ROOM = 0x0001;
        /**
         * 加载渲染完成
         **/
        public static final int EVENT_INIT_COMPLETE = 0x0002;
        /**
         * 播放互动
         */
        public static final int EVENT_PLAY_INTERACTION = 0x0003;
        /**
         * 预加载互动资源
         */
        public static final int EVENT_PRELOAD = 0x0004;
        /**
         * 关闭所有互动项
         */
        public static final int EVENT_CLOSE_INTERACTION = 0x0005;

        /**
         * 响应课程下一个tag
         */
        public static final int EVENT_PLAY_NEXT_TAG = 0x0006;
        /**
         * 关闭当前互动项
         */
        public static final int EVENT_CLOSE_CURRENT_INTERACTION = 0x0007;
    }
}
