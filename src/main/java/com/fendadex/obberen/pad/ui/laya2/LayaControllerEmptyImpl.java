/*
 * No-op ILayaController that never loads Laya. It reports STATE_UNINIT, answers false to
 * isLayaEnable, returns a null Context and ignores pause, reload, mask and shutdown calls; only
 * exit reaches the vase.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.content.Context;

import com.fendadex.obberen.pad.base.LayaManageActivity;

public class LayaControllerEmptyImpl implements ILayaController {

    private ILayaVase mVase;
    public LayaControllerEmptyImpl(ILayaVase vase) {
        this.mVase = vase;
    }


    @Override
    public LayaState getLayaState() {
        return LayaState.STATE_UNINIT;
    }

    @Override
    public void initLaya(ILayaVase layaVase) {
        // Replaces the held vase, so a later exit notifies the newest one.
        this.mVase = layaVase;
    }

    @Override
    public void callExitPage() {
        onRelease();
    }

    /**
     * Exit only tells the vase it may release resources; a vase left null by the constructor makes
     * this throw.
     */
    public void onRelease() {
        mVase.onCanExit();
    }


    @Override
    public void onShadowDestroy() {

    }

    @Override
    public void callReloadLaya(ILayaVase vase, boolean hasLoadingView) {

    }

    @Override
    public void pauseLaya() {

    }

    @Override
    public void resumeLaya() {

    }

    @Override
    public void setLayaVisible(boolean layaVisible) {

    }

    @Override
    public void refreshLayaShadowLocation() {

    }

    @Override
    public boolean isLayaEnable() {
        return false;
    }

    @Override
    public void setCanPauseLaya(boolean canPauseLaya) {

    }

    @Override
    public void onShutDownSucceed() {

    }

    @Override
    public void addMask(ILayaMask mask) {

    }

    @Override
    public void removeMask(ILayaMask mask) {

    }

    @Override
    public Context getContext() {
        // Callers get null here and cannot use it as a Context.
        return null;
    }

    @Override
    public void saveShutDownMsg(LayaManageActivity.ShutDownMsg shutDownMsg) {

    }
}
