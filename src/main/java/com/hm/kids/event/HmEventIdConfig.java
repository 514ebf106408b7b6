/*
 * Collects the tracking event IDs as string constants, and each constant's value is identical to
 * its own name.
 */
package com.hm.kids.event;

/**
 * <p>
 * 埋点事件 ID 配置
 *
 */
public class HmEventIdConfig {

        /**
         * 点击打开编程闯关
         */
        public static final String programming_app_enter_homepage = "programming_app_enter_homepage";

        /**
         * 第一次打开关卡（包括完成后重新打开）
         */
        public static final String programming_app_enter_link = "programming_app_enter_link";


        /**
         * 退出关卡
         */
        public static final String programming_app_quit_link = "programming_app_quit_link";

        /**
         * 打开游戏编辑模式
         */
        public static final String programming_app_enter_ide = "programming_app_enter_ide";


        /**
         * 完成关卡（包括教学视频等）
         */
        public static final String programming_app_finish_vedio = "programming_app_finish_vedio";

        /**
         * 点开弹窗
         */
        public static final String programming_app_popup = "programming_app_popup";

        /**
         * programming_serverToken
         */
        public static final String programming_serverToken = "programming_serverToken";

        /**
         * pageview
         */
        public static final String programming_app_pageview = "programming_app_pageview";

        /**
         * A separate ID from programming_app_popup; the two strings differ in wording and case, so
         * they are distinct values.
         */
        public static final String programming_popUp = "programming_popUp";


}
