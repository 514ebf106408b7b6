/*
 * Listener for an image's scale and rotation after layout, and for rotation changes.
 */
package com.i61.ailesson.common.view.cropper;

public interface ImageChangedCallback {
    /**
     * 图片布局后回调
     */
    void onImageLaidOut(float scale, float rotate);

    void onImageRotate(float rotate);
}
