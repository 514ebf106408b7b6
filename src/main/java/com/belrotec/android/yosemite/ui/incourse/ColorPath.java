package com.belrotec.android.yosemite.ui.incourse;

import android.graphics.Path;

/**
 * A stroke of the laser pen with its colour ("#rrggbb").
 */
public class ColorPath extends Path {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
