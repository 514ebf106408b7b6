/*
 * Holds a subject challenge's summary-page result as three nested score groups. Every group and
 * field has only a getter, so values can arrive only through reflection, such as JSON
 * deserialization.
 */
package com.fendadex.obberen.pad.bean;

/**
 * <p>描述：学科闯关-》总结页面实体类 </p>
 */
public class ChallengeFinishBean {

    /**
     * Any group missing from the source data stays null, so callers must null-check it before
     * reading its scores.
     */
    private AnswerScoreBean answerScore;
    private FullScoreBean fullScore;
    private TimeScoreBean timeScore;

    public AnswerScoreBean getAnswerScore() {
        return answerScore;
    }

    public FullScoreBean getFullScore() {
        return fullScore;
    }

    public TimeScoreBean getTimeScore() {
        return timeScore;
    }

    public static class AnswerScoreBean {

        private int score;
        private int status;
        private int totalCount;
        private int trueCount;

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTrueCount() {
            return trueCount;
        }
    }

    public static class FullScoreBean {

        /**
         * score here is a String, unlike the int scores in the other two groups. TimeScoreBean's
         * timeLong is also a String.
         */
        private String score;
        private int status;

        public String getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class TimeScoreBean {

        private int score;
        private int status;
        private String timeLong;

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getTimeLong() {
            return timeLong;
        }
    }
}
