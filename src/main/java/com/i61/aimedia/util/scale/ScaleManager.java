package com.i61.aimedia.util.scale;

import android.graphics.Matrix;
import android.util.Size;

/**
 * 计算TextureView显示视频时的变换矩阵(TextureView默认把视频拉伸到视图大小)
 */
public class ScaleManager {
    private final Size viewSize;
    private final Size videoSize;

    private ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    public static ScaleManager with(Size viewSize, Size videoSize) {
        return new ScaleManager(viewSize, videoSize);
    }

    public Matrix getScaleMatrix(ScalableType type) {
        // 先还原视频的原始比例, 再等比放大到两边都不小于视图
        float sx = videoSize.getWidth() / (float) viewSize.getWidth();
        float sy = videoSize.getHeight() / (float) viewSize.getHeight();
        float fill = 1 / Math.min(sx, sy);
        return getMatrix(sx * fill, sy * fill, PivotPoint.CENTER);
    }

    private Matrix getMatrix(float sx, float sy, PivotPoint pivot) {
        Matrix matrix = new Matrix();
        float px = pivot == PivotPoint.CENTER ? viewSize.getWidth() / 2f : 0;
        float py = pivot == PivotPoint.CENTER ? viewSize.getHeight() / 2f : 0;
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }
}
