/*
 * Builds the message that carries a user's voice volume, tagged with protocol MSG_100122.
 */
package com.hm.kids.bean;

public class HmAudioVolumeMess extends HmBaseEgretMessage<HmAudioVolumeMess.DataDto> {

    /**
     * Sets the protocol, wraps uid and volume in a new DataDto and attaches it as data; volume is
     * stored unchanged, with no range check.
     */
    public static HmAudioVolumeMess getInstance(int uid, double volume) {
        HmAudioVolumeMess audioVolumeMess = new HmAudioVolumeMess();
        audioVolumeMess.setProtocol(MSG_100122);
        DataDto audioVolume = new DataDto();
        audioVolume.setUid(uid);
        audioVolume.setVolume(volume);
        audioVolumeMess.setData(audioVolume);
        return audioVolumeMess;
    }

    /**
     * Payload for MSG_100122; it defines no toString, so HmBaseEgretMessage.toString prints it in
     * Object's default form.
     */
    public static class DataDto {

        /**
         * uid : 113
         * volume : 65.2
         */
        private int uid;
        private double volume;

        public int getUid() {
            return uid;
        }

        public double getVolume() {
            return volume;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }
    }
}
