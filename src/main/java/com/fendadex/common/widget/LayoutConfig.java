package com.fendadex.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Places a box given in design units ("left,top,width,height" on a "width,height" design
 * canvas): its edges as fractions of the canvas, and its size in screen pixels. With autoAdjust
 * the canvas keeps its aspect ratio on the screen (the smaller scale wins); otherwise it is
 * scaled to the screen width.
 */
public class LayoutConfig {

    public float leftPercent;
    public float topPercent;
    public float rightPercent;
    public float bottomPercent;
    public float width;
    public float height;

    public LayoutConfig(Context context, String sizeConfig, String sourceConfig, boolean autoAdjust, int mode) {
        String[] design = (sizeConfig == null || sizeConfig.isEmpty() ? "1024,768" : sizeConfig).split(",");
        float designWidth = Float.parseFloat(design[0].trim());
        float designHeight = Float.parseFloat(design[1].trim());
        String[] box = sourceConfig.split(",");
        float left = Float.parseFloat(box[0].trim());
        float top = Float.parseFloat(box[1].trim());
        float boxWidth = Float.parseFloat(box[2].trim());
        float boxHeight = Float.parseFloat(box[3].trim());
        leftPercent = left / designWidth;
        topPercent = top / designHeight;
        rightPercent = (left + boxWidth) / designWidth;
        bottomPercent = (top + boxHeight) / designHeight;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = metrics.widthPixels / designWidth;
        if (autoAdjust) {
            scale = Math.min(scale, metrics.heightPixels / designHeight);
        }
        width = boxWidth * scale;
        height = boxHeight * scale;
    }
}
