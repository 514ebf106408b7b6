/*
 * Reports a state change of the interaction box through a single operType code.
 */
package com.hm.kids.bean;

public class HmTaskbarStateMess extends HmBaseEgretMessage<HmTaskbarStateMess.State> {

    /** 互动项状态 */
    public static class State {

        /**
         * 状态操作类型
         * @see Constant
         */
        private int operType;

        /**
         * Per Constant, 1 means close, 2 means show and 3 means hide. A value of 0 means the field
         * was never set.
         */
        public int getOperType() {
            return operType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }
    }

    /** 互动状态常量 */
    public static class Constant {

        /** 互动项关闭 */
        public static final int STATE_TASKBAR_CLOSE = 0x0001;
        /** 互动项展示 */
        public static final int STATE_TASKBAR_SWITCH_SHOW = 0x0002;
        /** 互动项隐藏 */
        public static final int STATE_TASKBAR_SWITCH_HIDE = 0x0003;
    }
}
