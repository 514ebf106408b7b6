/*
 * Derives landscape sizes in dp from the current screen, whatever the device's rotation: the
 * longer side counts as width and the shorter as height. The webview size is fitted to 16:9,
 * driven by the long side when DeviceInfo's width-adaptation flag is set and by the short side
 * otherwise. Each result is logged, and the four public constants are computed once, when the
 * class is first loaded.
 */
package com.belrotec.android.yosemite.ui.incourse;

import com.blankj.utilcode.util.ScreenUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.network.DeviceInfo;

public class IncourseUtils {
    /**
     * Computed at class initialization in declaration order, so later screen or rotation changes
     * are not reflected; call the methods directly for current values.
     */
    public final static int INCOURSE_WEBVIEW_HEIGHT = getLandscapeWebviewHeight();
    public final static int INCOURSE_WEBVIEW_WIDTH = getLandscapeWebviewWidth();
    public final static int INCOURSE_SCREEN_HEIGHT = getLandscapeScreenHeight();
    public final static int INCOURSE_SCREEN_WIDTH = getLandscapeScreenWidth();

    public static int getLandscapeScreenHeight() {
        int height;
        int screenHeight = getScreenHeightdp();
        int screenWidth = getScreenWidthdp();
        if (screenWidth <= screenHeight) {
            height = screenWidth;
        } else {
            height = screenHeight;
        }
        LoggerWriter.d("IncourseUtils getLandscapeScreenHeight :" + height);
        return height;
    }

    public static int getLandscapeScreenWidth() {
        int width;
        int screenHeight = getScreenHeightdp();
        int screenWidth = getScreenWidthdp();
        if (screenHeight < screenWidth) {
            width = screenWidth;
        } else {
            width = screenHeight;
        }
        LoggerWriter.d("IncourseUtils getLandscapeScreenWidth :" + width);
        return width;
    }

    public static int getLandscapeWebviewHeight() {
        int height;
        int screenHeight = getScreenHeightdp();
        int screenWidth = getScreenWidthdp();
        // Width-adapted: the long side is the width and the height is 9/16 of it, e.g. an 800x1280
        // dp portrait screen gives long side 1280 and height 720.
        if (DeviceInfo.getInstance().isWidthAdapta()) {
            int landscapeHeight;
            if (screenHeight < screenWidth) {
                landscapeHeight = screenWidth;
            } else {
                landscapeHeight = screenHeight;
            }
            height = (int)(landscapeHeight * 9.f / 16.f);
        } else {
            if (screenWidth <= screenHeight) {
                height = screenWidth;
            } else {
                height = screenHeight;
            }
        }
        LoggerWriter.d("IncourseUtils getLandscapeWebviewHeight :" + height);
        return height;
    }

    public static int getLandscapeWebviewWidth() {
        int width;
        int screenHeight = getScreenHeightdp();
        int screenWidth = getScreenWidthdp();
        // Not width-adapted: the short side is the height and the width is 16/9 of it, e.g. short
        // side 600 gives (int)1066.67 = 1066, which can be larger than the real long side.
        if (DeviceInfo.getInstance().isWidthAdapta()) {
            if (screenHeight < screenWidth) {
                width = screenWidth;
            } else {
                width = screenHeight;
            }
        } else{
            int landscapeWidth;
            if (screenWidth <= screenHeight) {
                landscapeWidth = screenWidth;
            } else {
                landscapeWidth = screenHeight;
            }
            width = (int)(landscapeWidth * 16.f / 9.f);
        }
        LoggerWriter.d("IncourseUtils getLandscapeWebviewWidth :" + width);
        return width;
    }

    /**
     * Turns pixels into dp by dividing by density and adding 0.5 before truncating, so it rounds
     * to the nearest dp, e.g. 1080 px at density 2.625 gives 411.43 + 0.5, truncated to 411.
     */
    private static int getScreenHeightdp() {
        return (int)(ScreenUtils.getScreenHeight()/ScreenUtils.getScreenDensity() + 0.5);
    }

    private static int getScreenWidthdp() {
        return (int)(ScreenUtils.getScreenWidth()/ScreenUtils.getScreenDensity() + 0.5);
    }
}
