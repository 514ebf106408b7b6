/*
 * Lists what a host supplies to Laya: command parsers, a launch provider, a layout view, a game
 * URL, listeners, sizing and an active flag, plus onInit and onCanExit lifecycle hooks.
 * getLayaStyle defaults to null, and ContainerActivity.initLaya then picks its own corner radius.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.widget.FrameLayout;

import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.utils.command.receive.communication.ICommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.mate.IMateParser;
import com.fendadex.obberen.pad.utils.command.receive.record.IRecordParser;

/**
 * <pre>
 *      laya容器，用于定制laya的行为，比如laya的加载，退出，反馈等
 * </pre>
 */
public interface ILayaVase {
    /**
     * laya 所需要的解析命令工具
     */
    ICommunicationParser[] getCommunicationParsers();

    /**
     * laya 所需要的解析命令工具
     */
    IMateParser[] getMateParsers();

    /**
     * laya 所需要的解析命令工具
     */
    IRecordParser[] getRecordParsers();

    BaseLayaLaunchProvider getLauncherProvider();

    FrameLayout getLayoutView();

    boolean isDownloadVideoUrl();

    /**
     * 当laya初始化的时候进行回调，可用于处理一些相关逻辑
     */
    void onInit();

    /**
     * 标识当前laya是否激活中，即在当前页面laya是否在使用
     */
    boolean isActive();

    /**
     * 当laya退出的时候调用, 一般用于释放资源,
     */
    void onCanExit();

    /**
     * 设置laya是否活跃的
     */
    void setActive(boolean isActive);

    /**
     * 获取laya的url路径
     */
    String getLayoutGameUrl();

    /**
     * 课程调用原生的监听
     */
    OnCourseCallNativeListener getOnCourseCallNativeListener();

    /**
     * ai助教的点击
     */
    OnAiHelpListener getOnAiHelpListener();


    /**
     * 是否需要规定大小
     */
    boolean needFixSize();

    default LayaViewStyle getLayaStyle() {
        return null;
    }



    /**
     * Immutable style built only through LayaViewStyleBuilder. Its radius is read as dp and is 0
     * when setRadius is never called.
     */
    class LayaViewStyle {
        private int radius;

        public int getRadius() {
            return radius;
        }

        private LayaViewStyle(LayaViewStyle.LayaViewStyleBuilder builder) {
            radius = builder.radius;
        }

        public static class LayaViewStyleBuilder {
            private int radius;

            /**
             * Returns the builder for chaining; build copies the current radius, so later
             * setRadius calls leave styles already built unchanged.
             */
            public LayaViewStyle.LayaViewStyleBuilder setRadius(int radius) {
                this.radius = radius;
                return this;
            }

            public LayaViewStyle build() {
                return new LayaViewStyle(this);
            }
        }

    }
}
