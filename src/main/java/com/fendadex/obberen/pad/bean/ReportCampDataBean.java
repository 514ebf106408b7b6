/*
 * Receives a camp report from JSON: counts, scores, certificate, study log, outline, points gained
 * and missed, per-answer details and raw score tables, spread over nested beans. The class has no
 * setters and never writes its top-level fields, and Gson annotations adjust some of the keys.
 * Getters return fields as stored except a few that normalize: score and trueP go through
 * formatFloatString, several strings turn null into empty, and the user name is padded.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportCampDataBean {

    private List<AnswerInfoBean> answerInfo;
    /**
     * cateName and categoryName are separate keys with separate getters; neither falls back to the
     * other.
     */
    private String cateName;

    private String learningTip;

    private String categoryName;

    /**
     * The nested objects and lists have no null guards, so a report without certificate, outline
     * or studyLog returns null from those getters.
     */
    private CertificateBean certificate;
    private String demoQrcode;
    private String encourage;
    private ExpressionBean expression;
    /**
     * falseCount and trueCount are plain ints, so a missing key reads as 0.
     */
    private int falseCount;
    private int finishCampCourse;
    private FirstTargetPointArrBean firstTargetPointArr;
    private List<GotPointBean> gotPoint;
    private String growUpImg;
    private int isNewEvaLog;
    private String level;
    private String name;
    private OutlineBean outline;
    /**
     * over and score are both strings; only score, like trueP, is normalized on read.
     */
    private String over;
    private String score;
    /**
     * scoreDetail and scoreTable stay as raw Gson JsonArrays, so their element layout is decided
     * by the code that reads them.
     */
    private JsonArray scoreDetail;
    private JsonArray scoreTable;
    /**
     * Gson fills this from either the shareUrl or the wechatPage key; when writing, the key is
     * shareUrl.
     */
    @SerializedName(alternate = "wechatPage", value = "shareUrl")
    private String shareUrl;
    private List<StudyLogBean> studyLog;
    /**
     * star : 3
     * subjectName : 认知思维(图形)
     */

    private List<SubjectListBean> subjectList;
    private String timeLongSum;
    private String title;
    private int trueCount;
    private String trueP;
    private List<GotPointBean> unGotPoint;
    private String userName;
    /**
     * wxAvatar, growUpImg and demoQrcode are plain strings returned unchanged.
     */
    private String wxAvatar;

    /**
     * Strips trailing zero decimals, e.g. "12.00" -> "12", "12.50" -> "12.5".
     */
    private String formatFloatString(String value) {
        // Null and empty both become an empty string, which passes through the remaining checks
        // unchanged, so the score getters never return null.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        // For "100.00" this gives "100"; the later checks then see no dot and leave it.
        if (value.endsWith(".00")) {
            value = value.replaceAll("\\.00", "");
        }
        // Catches one-decimal values such as "7.0" -> "7"; "7.05" does not end with ".0" and does
        // not end in 0, so no step changes it.
        if (value.endsWith(".0")) {
            value = value.replaceAll("\\.0", "");
        }
        // The dot test protects whole numbers: "120" ends in 0 but has no dot, so it is returned
        // as "120".
        if (value.contains(".") && value.endsWith("0")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public List<AnswerInfoBean> getAnswerInfo() {
        return answerInfo;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CertificateBean getCertificate() {
        return certificate;
    }

    public String getDemoQrcode() {
        return demoQrcode;
    }

    public String getEncourage() {
        return encourage;
    }

    public ExpressionBean getExpression() {
        return expression;
    }

    public int getFalseCount() {
        return falseCount;
    }

    public int getFinishCampCourse() {
        return finishCampCourse;
    }

    public FirstTargetPointArrBean getFirstTargetPointArr() {
        return firstTargetPointArr;
    }

    public List<GotPointBean> getGotPoint() {
        return gotPoint;
    }

    public String getGrowUpImg() {
        return growUpImg;
    }

    public int getIsNewEvaLog() {
        return isNewEvaLog;
    }

    /**
     * The learningTip, level and timeLongSum getters return an empty string for null; other string
     * getters such as name and title can return null.
     */
    public String getLearningTip() {
        return StringUtils.null2Length0(learningTip);
    }

    public String getLevel() {
        return StringUtils.null2Length0(level);
    }

    public String getName() {
        return name;
    }

    public OutlineBean getOutline() {
        return outline;
    }

    public String getOver() {
        return over;
    }

    /**
     * Normalized on every call, so "88.50" from JSON is returned as "88.5" while the field keeps
     * "88.50".
     */
    public String getScore() {
        return formatFloatString(score);
    }

    public JsonArray getScoreDetail() {
        return scoreDetail;
    }

    public JsonArray getScoreTable() {
        return scoreTable;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<StudyLogBean> getStudyLog() {
        return studyLog;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public String getTimeLongSum() {
        return StringUtils.null2Length0(timeLongSum);
    }

    public String getTitle() {
        return title;
    }

    public int getTrueCount() {
        return trueCount;
    }

    /**
     * Same normalization as getScore; a missing trueP returns an empty string, not null.
     */
    public String getTrueP() {
        return formatFloatString(trueP);
    }

    public List<GotPointBean> getUnGotPoint() {
        return unGotPoint;
    }

    /**
     * Adds two spaces on each side, so "ab" becomes "  ab  " (six characters) and a null name
     * becomes four spaces; callers that compare or trim the value must allow for this.
     */
    public String getUserName() {
        return "  " + StringUtils.null2Length0(userName) + "  ";
    }

    public String getWxAvatar() {
        return wxAvatar;
    }

    /**
     * Certificate details; start and end times are kept as strings exactly as received.
     */
    public static class CertificateBean {

        private String campName;
        private String code;
        private String endTime;
        private String startTime;

        public String getCampName() {
            return campName;
        }

        public String getCode() {
            return code;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    /**
     * One entry of subjectList, pairing a subject name with an int star count.
     */
    public static class SubjectListBean {
        private int star;
        private String subjectName;

        public int getStar() {
            return star;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    /**
     * Unlike the other nested beans, this one has a constructor taking all three values, so it can
     * be built in code as well as held in a FirstTargetPointArrBean list; the scores are floats.
     */
    public static class InfoBean {
        /**
         * maxScore : 10
         * name : 变换直观抽象
         * score : 1
         */

        private float maxScore;
        private float score;
        private String name;

        /**
         * Stores the arguments as given; no check ties score to maxScore.
         */
        public InfoBean(float maxScore, float score, String name) {
            this.maxScore = maxScore;
            this.score = score;
            this.name = name;
        }

        public float getMaxScore() {
            return maxScore;
        }

        /**
         * Only the name is turned from null into an empty string.
         */
        public String getName() {
            return StringUtils.null2Length0(name);
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Groups a list of InfoBean scores under one name.
     */
    public static class FirstTargetPointArrBean {

        private List<InfoBean> info;
        private String name;

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

    }

    public static class AnswerInfoBean {

        private int id;
        @SerializedName("question_id")
        private int questionId;
        @SerializedName("question_index")
        private int questionIndex;
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("category_name")
        private String categoryName;

        @SerializedName("target_point_id")
        private int targetPointId;
        /**
         * Gson reads and writes this field with TargetPointNameTypeAdapter instead of its default
         * String handling.
         */
        @JsonAdapter(TargetPointNameTypeAdapter.class)
        @SerializedName("target_point_name")
        private String targetPointName;

        @SerializedName("content_module_id")
        private int contentModuleId;
        @SerializedName("content_module_name")
        private String contentModuleName;
        @SerializedName("content_module_score")
        private int contentModuleScore;
        /**
         * score is a float, while trueScore, falseScore and the two weights are kept as strings as
         * received.
         */
        private float score;

        @SerializedName("true_score")
        private String trueScore;
        @SerializedName("false_score")
        private String falseScore;

        @SerializedName("answer_img_url")
        private String answerImgUrl;
        @SerializedName("courseware_id")
        private int coursewareId;
        @SerializedName("courseware_name")
        private String coursewareName;
        private int answer;
        /**
         * Accepts three keys, answerDesc, counselorAnalyze and counselor_analyze, any of which
         * fills this one field; writing uses answerDesc.
         */
        @SerializedName(alternate = {"counselorAnalyze", "counselor_analyze"}, value = "answerDesc")
        private String answerDesc;
        @SerializedName("answer_img_id")
        private int answerImgId;
        @SerializedName("subject_name")
        private String subjectName;
        /**
         * timeLong is an int here, while the top-level timeLongSum is a string.
         */
        @SerializedName("time_long")
        private int timeLong;
        @SerializedName("true_img_url")
        private String trueImgUrl;
        @SerializedName("true_img_id")
        private int trueImgId;
        @SerializedName("true_weight")
        private String trueWeight;
        @SerializedName("false_weight")
        private String falseWeight;
        private String guideVideoPath;

        public int getAnswer() {
            return answer;
        }

        public String getAnswerDesc() {
            return answerDesc;
        }

        public int getAnswerImgId() {
            return answerImgId;
        }

        public String getAnswerImgUrl() {
            return answerImgUrl;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getContentModuleId() {
            return contentModuleId;
        }

        public String getContentModuleName() {
            return contentModuleName;
        }

        public int getContentModuleScore() {
            return contentModuleScore;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public String getFalseScore() {
            return falseScore;
        }

        public String getFalseWeight() {
            return falseWeight;
        }

        public String getGuideVideoPath() {
            return guideVideoPath;
        }

        public int getId() {
            return id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public float getScore() {
            return score;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getTargetPointId() {
            return targetPointId;
        }

        public String getTargetPointName() {
            return targetPointName;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public int getTrueImgId() {
            return trueImgId;
        }

        public String getTrueImgUrl() {
            return trueImgUrl;
        }

        public String getTrueScore() {
            return trueScore;
        }

        public String getTrueWeight() {
            return trueWeight;
        }
    }

    /**
     * Shared by the gotPoint and unGotPoint lists; index is a string and pointName a list of
     * names.
     */
    public static class GotPointBean {

        private String targetPointName;
        private String index;
        private List<String> pointName;
        private String coursewareName;

        public String getCoursewareName() {
            return coursewareName;
        }

        public String getIndex() {
            return index;
        }

        public List<String> getPointName() {
            return pointName;
        }

        public String getTargetPointName() {
            return targetPointName;
        }
    }

    /**
     * lockStatus and studyStatus are int codes stored as received; startTime is a string.
     */
    public static class StudyLogBean {

        private String coverUrl;
        private String startTime;
        private int lockStatus;
        private String chapterName;
        private int studyStatus;

        public String getChapterName() {
            return chapterName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStudyStatus() {
            return studyStatus;
        }
    }

    /**
     * Holds a list of strings for each of the five headings that TitleBean holds as single
     * strings; OutlineBean pairs one of each.
     */
    public static class ContentBean {
        private List<String> subjectTitle;
        private List<String> classNameTitle;
        private List<String> moduleTitle;
        private List<String> studyContentTitle;
        private List<String> thinkAbilityTitle;

        public List<String> getClassNameTitle() {
            return classNameTitle;
        }

        public List<String> getModuleTitle() {
            return moduleTitle;
        }

        public List<String> getStudyContentTitle() {
            return studyContentTitle;
        }

        public List<String> getSubjectTitle() {
            return subjectTitle;
        }

        public List<String> getThinkAbilityTitle() {
            return thinkAbilityTitle;
        }
    }

    /**
     * One string per heading, under the same five names as the lists in ContentBean.
     */
    public static class TitleBean {

        private String subjectTitle;
        private String classNameTitle;
        private String moduleTitle;
        private String studyContentTitle;
        private String thinkAbilityTitle;

        public String getClassNameTitle() {
            return classNameTitle;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getStudyContentTitle() {
            return studyContentTitle;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public String getThinkAbilityTitle() {
            return thinkAbilityTitle;
        }
    }

    public static class OutlineBean {

        private TitleBean title;
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public TitleBean getTitle() {
            return title;
        }
    }

    /**
     * learn and learnLong are strings, while answer, think, express, operation, score and workTime
     * are ints that read as 0 when missing.
     */
    public static class ExpressionBean {

        private int answer;
        private String learn;
        private String learnLong;
        private int think;
        private int express;
        private int operation;
        private int score;
        private int workTime;

        public int getAnswer() {
            return answer;
        }

        public int getExpress() {
            return express;
        }

        public String getLearn() {
            return learn;
        }

        public String getLearnLong() {
            return learnLong;
        }

        public int getOperation() {
            return operation;
        }

        public int getScore() {
            return score;
        }

        public int getThink() {
            return think;
        }

        public int getWorkTime() {
            return workTime;
        }
    }

}
