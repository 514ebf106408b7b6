package com.hm.kids.utils;

import android.view.View;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Keeps the engine's view and the course video in one parent: the engine view goes into its wrap,
 * and either wrap can be moved above the other (video over the game while a video node plays).
 */
public class EgretViewLayerUtil {

    private static EgretViewLayerUtil sInstance;

    private final ViewGroup egretWrap;
    private final ViewGroup videoWrap;
    private final EgretNativeAndroid nativeAndroid;

    private EgretViewLayerUtil(ViewGroup egretWrap, ViewGroup videoWrap, EgretNativeAndroid nativeAndroid) {
        this.egretWrap = egretWrap;
        this.videoWrap = videoWrap;
        this.nativeAndroid = nativeAndroid;
    }

    public static EgretViewLayerUtil init(ViewGroup egretWrap, ViewGroup videoWrap, EgretNativeAndroid nativeAndroid) {
        sInstance = new EgretViewLayerUtil(egretWrap, videoWrap, nativeAndroid);
        return sInstance;
    }

    public static EgretViewLayerUtil getInstance() {
        return sInstance;
    }

    public static void destroy() {
        sInstance = null;
    }

    /**
     * Puts the engine's root view into its wrap, above the video.
     */
    public void setupEgretLayout() {
        View root = nativeAndroid.getRootFrameLayout();
        if (root.getParent() == null) {
            egretWrap.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        moveVideoView2BottomLayer();
    }

    public void moveVideoView2TopLayer() {
        if (videoWrap != null) {
            videoWrap.bringToFront();
        }
    }

    public void moveVideoView2BottomLayer() {
        if (egretWrap != null) {
            egretWrap.bringToFront();
        }
    }
}
