/*
 * Names the nine grid points, three across by three down, that scaling can pivot on.
 */
package com.i61.aimedia.util.scale;

/**
 * 以哪个点为中心缩放，一共有九个点
 */
public enum PivotPoint {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
    CENTER_TOP, CENTER, CENTER_BOTTOM,
    RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
}
