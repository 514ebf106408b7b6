package com.i61.aicourse.ui.view.video;

/**
 * 视频画面的缩放方式
 */
public enum AspectRatio {
    /** 保持比例, 完整显示在视图内 */
    AspectRatio_FIT_PARENT,
    /** 保持比例, 高度铺满 */
    AspectRatio_FILL_HEIGHT
}
