package com.i61.aicourse.ui.view.video;

import android.view.View;

/**
 * 按视频尺寸和缩放方式计算渲染视图的测量尺寸
 */
public class RenderMeasure {
    private int videoWidth;
    private int videoHeight;
    private int measureWidth;
    private int measureHeight;
    private AspectRatio currAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.currAspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return currAspectRatio;
    }

    public AspectRatio getCurrAspectRatio() {
        return currAspectRatio;
    }

    public int getMeasureWidth() {
        return measureWidth;
    }

    public int getMeasureHeight() {
        return measureHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            measureWidth = width;
            measureHeight = height;
            return;
        }
        float videoRatio = videoWidth / (float) videoHeight;
        boolean fillWidth = currAspectRatio == AspectRatio.AspectRatio_FIT_PARENT && videoRatio > width / (float) height;
        if (fillWidth) {
            measureWidth = width;
            measureHeight = (int) (width / videoRatio);
        } else {
            measureHeight = height;
            measureWidth = (int) (height * videoRatio);
        }
    }
}
