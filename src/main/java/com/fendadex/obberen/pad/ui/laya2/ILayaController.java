/*
 * Contract for driving a Laya view. It covers initialising with a vase, reloading, pausing and
 * resuming, visibility, shadow position, page exit and shutdown bookkeeping, and it inherits mask
 * handling from IMaskPlayer.
 */
package com.fendadex.obberen.pad.ui.laya2;

import com.fendadex.obberen.pad.base.LayaManageActivity;

/**
 * <pre>
 *      laya 控制层，掌管laya的加载时机，环境生命周期
 *      1、生命周期暂停，恢复
 *      2、生命周期注销
 *      3、laya的显示和隐藏
 * </pre>
 */
public interface ILayaController extends IMaskPlayer {

    /**
     * LayaControllerEmptyImpl always answers STATE_UNINIT here.
     */
    LayaState getLayaState();

    void initLaya(ILayaVase layaVase);

    /**
     * laya影子的消亡
     */
    void onShadowDestroy();

    /**
     * 重启laya
     *
     * @param isShowTips 是否显示loading页面并重启
     */
    void callReloadLaya(ILayaVase layaVase, boolean isShowTips);

    /**
     * laya 影子的暂停当前状态
     */
    void pauseLaya();

    /**
     * laya 影子的恢复当前状态
     */
    void resumeLaya();

    /**
     * 注销laya
     */
    void callExitPage();

    void setLayaVisible(boolean visible);

    void refreshLayaShadowLocation();

    boolean isLayaEnable();

    void setCanPauseLaya(boolean canPauseLaya);

    void onShutDownSucceed();

    /**
     * 保存关闭信息
     */
    void saveShutDownMsg(LayaManageActivity.ShutDownMsg msg);
}
