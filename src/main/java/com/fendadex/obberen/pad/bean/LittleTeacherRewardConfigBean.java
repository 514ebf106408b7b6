/*
 * Maps a JSON reward configuration with two top-level keys, "VIP_WanDou" and "VIP_YuWen", through
 * Gson's SerializedName annotations. Each key holds an object with a "reward" array, and each
 * array element has a "num", "text" and "type". The two nested DTO classes have the same shape but
 * are separate types, so a RewardDTO from one cannot go into the other's list without being
 * converted. Any key missing from the JSON leaves its field null.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LittleTeacherRewardConfigBean {


    /**
     * The JSON key here differs from the Java field name, so renaming the field does not change
     * parsing, but changing the annotation string does.
     */
    @SerializedName("VIP_WanDou")
    private VIPWanDouDTO vipWandou;
    @SerializedName("VIP_YuWen")
    private VIPYuWenDTO vipYuwen;

    public VIPWanDouDTO getVipWandou() {
        return vipWandou;
    }

    public VIPYuWenDTO getVipYuwen() {
        return vipYuwen;
    }

    public void setVipWandou(VIPWanDouDTO vipWandou) {
        this.vipWandou = vipWandou;
    }

    public void setVipYuwen(VIPYuWenDTO vipYuwen) {
        this.vipYuwen = vipYuwen;
    }

    /**
     * Holds the reward list for the "VIP_WanDou" key; getReward returns null when the JSON has no
     * "reward" array.
     */
    public static class VIPWanDouDTO {
        @SerializedName("reward")
        private List<RewardDTO> reward;

        public List<RewardDTO> getReward() {
            return reward;
        }

        public void setReward(List<RewardDTO> reward) {
            this.reward = reward;
        }

        public static class RewardDTO {
            @SerializedName("num")
            private Integer num;
            @SerializedName("text")
            private String text;
            @SerializedName("type")
            private String type;

            public Integer getNum() {
                return num;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Has the same structure as VIPWanDouDTO but binds the "VIP_YuWen" key, with its own RewardDTO
     * type.
     */
    public static class VIPYuWenDTO {
        @SerializedName("reward")
        private List<RewardDTO> reward;

        public List<RewardDTO> getReward() {
            return reward;
        }

        public void setReward(List<RewardDTO> reward) {
            this.reward = reward;
        }

        public static class RewardDTO {
            @SerializedName("num")
            private Integer num;
            @SerializedName("text")
            private String text;
            @SerializedName("type")
            private String type;

            public Integer getNum() {
                return num;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
