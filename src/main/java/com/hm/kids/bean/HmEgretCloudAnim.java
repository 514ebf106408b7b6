/*
 * Payload for message 100132: operType takes STATE_SHOW (1) or STATE_DISMISS (2), and aniType
 * takes TYPE_CLOUD_ANIM (1).
 */
package com.hm.kids.bean;

/**
 * 100132 播放云朵动画
 *     消息体结构：
 *     {
 *         operType, //操作类型：1、开始  2、结束
 *         aniType, //云朵动画类型，当前只有一类：1、新手引导过程中的点击云朵
 *     }
 *
 * 说明：
 *     1、界面切换时，需要显示云朵动画；
 *     2、用户点击云朵图片后，关闭云朵动画，进入下一界面；
 */
public class HmEgretCloudAnim extends HmBaseEgretMessage<HmEgretCloudAnim.CloudAnim> {

    /**
     * 开始
     */
    public static final int STATE_SHOW = 1;
    /**
     * 结束
     */
    public static final int STATE_DISMISS = 2;
    /**
     * 云朵动画类型
     */
    public static final int TYPE_CLOUD_ANIM = 1;
    /**
     * Both fields are primitive ints, so an unset field reads as 0, which matches none of the
     * constants.
     */
    public static class CloudAnim {
        private int operType;
        private int aniType;

        public int getAniType() {
            return aniType;
        }

        public int getOperType() {
            return operType;
        }

        public void setAniType(int aniType) {
            this.aniType = aniType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }
    }
}
