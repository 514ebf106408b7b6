/*
 * Carries a volume request as an HmBaseEgretMessage payload. VolumeMessage holds an operType code
 * and a float volume, and the three STATE_ constants defined here are not read by this class.
 */
package com.hm.kids.bean;

public class HmEgretVolume extends HmBaseEgretMessage<HmEgretVolume.VolumeMessage> {
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_EGRET = 2;
    public static final int STATE_OBSERVE = 3;

    public static class VolumeMessage {

        private int operType;
        private float volume;

        public int getOperType() {
            return operType;
        }

        public float getVolume() {
            return volume;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }
}
