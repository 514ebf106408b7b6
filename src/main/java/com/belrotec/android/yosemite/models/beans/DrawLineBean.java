/*
 * Holds one drawn line segment with a colour string and a laser flag. Its coordinates are stored
 * as received and scaled to pixels only when read.
 */
package com.belrotec.android.yosemite.models.beans;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.ui.incourse.IncourseUtils;

public class DrawLineBean implements IKeep {

    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private String color;
    private boolean isLaser;

    public String getColor() {
        return color;
    }

    /**
     * Multiplies the stored value by screen density and landscape webview width, so x0 0.5,
     * density 2 and width 640 give 640. Getters and setters therefore do not round-trip:
     * setX0(0.5) followed by getX0() does not return 0.5.
     */
    public float getX0() {
        return x0 * ScreenUtils.getScreenDensity() * IncourseUtils.getLandscapeWebviewWidth();
    }

    public float getX1() {
        return x1 * ScreenUtils.getScreenDensity() * IncourseUtils.getLandscapeWebviewWidth();
    }

    /**
     * Y values use the same density factor but scale by the webview height instead of the width.
     */
    public float getY0() {
        return y0 * ScreenUtils.getScreenDensity() * IncourseUtils.getLandscapeWebviewHeight();
    }

    public float getY1() {
        return y1 * ScreenUtils.getScreenDensity() * IncourseUtils.getLandscapeWebviewHeight();
    }

    public boolean isIsLaser() {
        return isLaser;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIsLaser(boolean isLaser) {
        this.isLaser = isLaser;
    }

    public void setX0(float x0) {
        this.x0 = x0;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public void setY0(float y0) {
        this.y0 = y0;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }
}
