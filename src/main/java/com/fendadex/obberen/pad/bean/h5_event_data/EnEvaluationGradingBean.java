/*
 * Wraps one RankBean under data. The only payload is rankLevel, a String that stays null until
 * set, as does data itself.
 */
package com.fendadex.obberen.pad.bean.h5_event_data;

public class EnEvaluationGradingBean {
    private RankBean data;

    public RankBean getData() {
        return data;
    }

    public void setData(RankBean data) {
        this.data = data;
    }

    public static class RankBean {
        private String rankLevel;

        public String getRankLevel() {
            return rankLevel;
        }

        public void setRankLevel(String rankLevel) {
            this.rankLevel = rankLevel;
        }
    }
}
