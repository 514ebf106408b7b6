package com.i61.aimedia.util.scale;

/**
 * 视频在视图中的缩放方式
 */
public enum ScalableType {
    /** 保持比例铺满视图, 居中裁剪 */
    CENTER_CROP
}
