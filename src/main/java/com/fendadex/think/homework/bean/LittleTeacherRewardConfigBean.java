/*
 * Gson model for the little-teacher reward settings: the JSON keys VIP_WanDou and VIP_YuWen each
 * map to a SubjectReward holding a list of reward entries, each with a count, text and type. The
 * fields are filled only by deserialization and are exposed read-only.
 */
package com.fendadex.think.homework.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小老师奖励配置
 */

public class LittleTeacherRewardConfigBean {

    @SerializedName("VIP_WanDou")
    private SubjectReward vipWandou;

    @SerializedName("VIP_YuWen")
    private SubjectReward vipYuwen;

    /**
     * Returns null when the JSON lacks the VIP_WanDou key; the same holds for the VIP_YuWen getter
     * below.
     */
    public SubjectReward getVipWandou() {
        return vipWandou;
    }

    public SubjectReward getVipYuwen() {
        return vipYuwen;
    }

    public static class SubjectReward {

        @SerializedName("reward")
        private java.util.List<RewardDTO> reward;

        public List<RewardDTO> getReward() {
            return reward;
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
        }
    }
}
