/*
 * Holds a stage-level learning report parsed by Gson. It covers answer counts, the correct rate
 * and "over" percentage, ability and content-module scores, per-question answers, a comparison
 * against the stage review, what comes next, and the subjects mastered well or poorly. The three
 * getFormat methods, and StageReviewBean's own getFormat methods, render floats through
 * format2String, which strips trailing zeros. All other getters return parsed values unchanged.
 * The nested AnswerInfoBean and AbilityAnalyseTableBean are separate from the same-named classes
 * in ReportDataBean and map some JSON keys differently.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportStageBean {

    private String learningTip;
    private String timeLongSum;

    private int falseCount;
    private int trueCount;

    /**
     * Read from the JSON keys "trueP" and "overP" rather than from the field names.
     */
    @SerializedName("trueP")
    private float correctRate;    //正确率
    @SerializedName("overP")
    private float over;           //超越人数

    private String step;
    private List<AbilityAnalyseTableBean> abilityAnalyseTable;
    private List<AnswerInfoBean> answerInfo;
    private List<ContentModelBean> contentModel;
    private List<StageReviewBean> stageReview;// 与阶段评估对比

    private NextStageBean nextStage;
    private List<NextStageSubjectBean> nextStageSubject;

    private SubjectMasterBean subjectMaster;

    /**
     * strive and best have no annotation, so their keys are "strive" and "best".
     */
    private float strive;     //奋发
    private float best;

    public float getOver() {
        return over;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public float getStrive() {
        return strive;
    }

    public float getBest() {
        return best;
    }

    public  String getFormatBest(){
        return format2String(best);
    }

    public  String getFormatOver(){
        return format2String(over);
    }

    public  String getFormatStrive(){
        return format2String(strive);
    }
    /**
     * String.valueOf(100.0f) gives "100.0". The first regex removes the run of zeros that ends the
     * string, giving "100.", and the second drops the bare dot, giving "100". Zeros before the dot
     * survive because that run would have to cross the dot to reach the end. 12.5f stays "12.5".
     */
    private String format2String(float target){
        String sourStr = String.valueOf(target);
        // "NaN" and "Infinity" contain no dot, so they are returned as they are.
        if(sourStr.indexOf(".") > 0){
            //正则表达
            sourStr = sourStr.replaceAll("0+?$", "");//去掉后面无用的零
            sourStr = sourStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return sourStr;
    }

    public SubjectMasterBean getSubjectMaster() {
        return subjectMaster;
    }

    public List<NextStageSubjectBean> getNextStageSubject() {
        return nextStageSubject;
    }

    public NextStageBean getNextStage() {
        return nextStage;
    }

    public String getLearningTip() {
        return learningTip;
    }

    public String getTimeLongSum() {
        return timeLongSum;
    }

    public int getFalseCount() {
        return falseCount;
    }

    public int getTrueCount() {
        return trueCount;
    }

    public String getStep() {
        return step;
    }

    public List<AbilityAnalyseTableBean> getAbilityAnalyseTable() {
        return abilityAnalyseTable;
    }

    public List<AnswerInfoBean> getAnswerInfo() {
        return answerInfo;
    }

    public List<ContentModelBean> getContentModel() {
        return contentModel;
    }

    public List<StageReviewBean> getStageReview() {
        return stageReview;
    }

    /**
     * Both getters return "" in place of null.
     */
    public static class NextStageSubjectBean{

        private String subjectName;
        private String target;

        public String getSubjectName() {
            return StringUtils.null2Length0(subjectName);
        }

        public String getTarget() {
            return StringUtils.null2Length0(target);
        }
    }

    public static class AbilityAnalyseTableBean {
        private float maxScore;
        private String name;
        private float score;

        public float getMaxScore() {
            return maxScore;
        }

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }
    }


    public static class NextStageBean {

        private String subjectNumber;
        private String courseNumber;
        private String liveNumber;
        private String content;

        public String getSubjectNumber() {
            return subjectNumber;
        }

        public String getCourseNumber() {
            return courseNumber;
        }

        public String getLiveNumber() {
            return liveNumber;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * good and bad hold subjects in the same shape: an id, the subject name, its content-module
     * name and a tip.
     */
    public static class SubjectMasterBean {
        private List<SubjectDetailsBean> good;
        private List<SubjectDetailsBean> bad;

        public List<SubjectDetailsBean> getGood() {
            return good;
        }

        public List<SubjectDetailsBean> getBad() {
            return bad;
        }
    }

    public static class SubjectDetailsBean {

        private int id;
        private String subjectName;
        private String condendModuleName;
        private String tips;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getCondendModuleName() {
            return condendModuleName;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * One comparison row: the user's value next to the average, with a unit label.
     */
    public static class StageReviewBean {

        private String name;
        private String unit;
        private float userCount;
        private float avgCount;

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public float getUserCount() {
            return userCount;
        }

        public float getAvgCount() {
            return avgCount;
        }

        public  String getFormatAvgCount(){

            return format2String(avgCount);
        }

        public  String getFormatUserCount(){
            return format2String(userCount);


        }
        /**
         * Same rule as the outer format2String. The copy is needed because the outer method is an
         * instance method, and this static nested class has no enclosing instance to call it on.
         */
        private String format2String(float target){
            String sourStr = String.valueOf(target);
            if(sourStr.indexOf(".") > 0){
                //正则表达
                sourStr = sourStr.replaceAll("0+?$", "");//去掉后面无用的零
                sourStr = sourStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            }
            return sourStr;
        }
    }

    /**
     * Sets the user's answer rate in one content module beside the rate over all users.
     */
    public static class ContentModelBean {

        private String name;
        private float userAnswerP;
        private float allAnswerP;

        public String getName() {
            return name;
        }

        public float getUserAnswerP() {
            return userAnswerP;
        }

        public float getAllAnswerP() {
            return allAnswerP;
        }
    }

    /**
     * Unlike ReportDataBean.AnswerInfoBean, questionIndex and timeLong here are read from the
     * camelCase keys "questionIndex" and "timeLong". The image URLs, analysis and target point
     * name use snake_case keys.
     */
    public static class AnswerInfoBean {

        private int answer;
        private int questionIndex;
        @SerializedName("answer_img_url")
        private String answerImgUrl;
        @SerializedName("true_img_url")
        private String trueImgUrl;
        private int timeLong;
        @SerializedName("counselor_analyze")
        private String counselorAnalyze;
        @SerializedName("target_point_name")
        private String targetPointName;
        private String guideVideoPath;

        public int getAnswer() {
            return answer;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public String getAnswerImgUrl() {
            return answerImgUrl;
        }

        public String getTrueImgUrl() {
            return trueImgUrl;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public String getCounselorAnalyze() {
            return counselorAnalyze;
        }

        /**
         * A null name becomes "", while the other getters here may return null.
         */
        public String getTargetPointName() {
            return StringUtils.null2Length0(targetPointName);
        }

        public String getGuideVideoPath() {
            return guideVideoPath;
        }

    }
}
