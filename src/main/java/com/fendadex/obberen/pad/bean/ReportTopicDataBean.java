/*
 * Holds one report as parsed from JSON by Gson: top-level scalar fields, nested beans for target
 * points, outline titles and expression scores, and lists of per-question answers and got/ungot
 * point groups. The classes expose getters only, so each value comes from reflective
 * deserialization and stays at its Java default (0 or null) for any key the JSON lacks. A few
 * String getters turn null into an empty string, while the rest can return null. Outline subject
 * titles are kept as raw JSON and shaped on read: ContentBean yields a list of strings, TitleBean
 * a single string.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReportTopicDataBean {

    /**
     * When absent from the JSON, this and the other int fields stay 0, which a caller cannot tell
     * apart from a 0 that was actually sent.
     */
    private int isNewEvaLog;
    private String categoryName;
    private int trueCount;
    private int falseCount;
    private String trueP;
    private String level;
    private String timeLongSum;
    private String name;
    private String score;
    private String chineseReportUrl;
    private FirstTargetPointArrBean firstTargetPointArr;
    private OutlineBean outline;
    private ExpressionBean expression;
    private String growUpImg;
    private String learningTip;
    private String wxAvatar;
    /**
     * Both score arrays are kept as untyped Gson arrays; callers walk the elements themselves, and
     * either one is null when its key is missing.
     */
    private JsonArray scoreDetail;
    private JsonArray scoreTable;

    private int reportGenerateStatus;
    /**
     * These lists are returned as stored, not copied, and are null rather than empty when the key
     * is absent.
     */
    private List<AnswerInfoBean> answerInfo;
    private List<GotPointBean> gotPoint;
    /**
     * Reuses GotPointBean, so got and ungot entries share the same shape of courseware name plus
     * point names.
     */
    private List<GotPointBean> unGotPoint;

    /**
     * Read as a single JSON object carrying a name and a list of InfoBean entries.
     */
    public static class FirstTargetPointArrBean {

        private String name;
        private List<InfoBean> info;

        public String getName() {
            return name;
        }

        public List<InfoBean> getInfo() {
            return info;
        }
    }

    public static class OutlineBean {

        private ContentBean content;
        private TitleBean title;

        public ContentBean getContent() {
            return content;
        }

        public TitleBean getTitle() {
            return title;
        }
    }

    public static class ExpressionBean {

        private String learnLong;
        private int operation;
        private int answer;
        private int think;
        private int express;
        private int score;

        public String getLearnLong() {
            return learnLong;
        }

        public int getOperation() {
            return operation;
        }

        public int getAnswer() {
            return answer;
        }

        public int getThink() {
            return think;
        }

        public int getExpress() {
            return express;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * One scored item; score and maxScore are floats, so a JSON value such as 7.5 keeps its
     * fraction.
     */
    public static class InfoBean {

        private String name;
        private float score;
        private float maxScore;

        public String getName() {
            // Returns an empty string instead of null, so callers need no null check for a missing
            // name.
            return StringUtils.null2Length0(name);
        }

        public float getScore() {
            return score;
        }

        public float getMaxScore() {
            return maxScore;
        }
    }

    /**
     * Most keys here are snake_case in the JSON and are mapped to camelCase fields by the
     * annotations.
     */
    public static class AnswerInfoBean {

        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("content_module_id")
        private int contentModuleId;
        @SerializedName("content_module_name")
        private String contentModuleName;
        @SerializedName("content_module_score")
        private int contentModuleScore;
        @SerializedName("courseware_id")
        private int coursewareId;
        @SerializedName("courseware_name")
        private String coursewareName;
        @SerializedName("question_id")
        private int questionId;
        /**
         * The four score and weight values arrive as strings and are handed back unparsed; callers
         * must convert them before doing arithmetic.
         */
        @SerializedName("false_score")
        private String falseScore;
        @SerializedName("false_weight")
        private String falseWeight;
        @SerializedName("true_score")
        private String trueScore;
        @SerializedName("true_weight")
        private String trueWeight;
        @SerializedName("target_point_id")
        private int targetPointId;
        @SerializedName("target_point_name")
        private String targetPointName;
        @SerializedName("time_long")
        private int timeLong;

        @SerializedName("subject_name")
        private String subjectName;


        /**
         * Unlike the neighbouring fields, score, and further down id and answer, carry no
         * annotation and read the plain keys score, id and answer.
         */
        private float score;
        @SerializedName("answer_img_id")
        private int answerImgId;

        @SerializedName("answer_img_url")
        private String answerImgUrl;
        @SerializedName("true_img_id")
        private int trueImgId;
        @SerializedName("true_img_url")
        private String trueImgUrl;
        /**
         * The annotation repeats the field name, so the JSON key is exactly guideVideoPath.
         */
        @SerializedName("guideVideoPath")
        private String guideVideoPath;

        private int id;
        private int answer;
        @SerializedName("question_index")
        private int questionIndex;


        /**
         * Gson fills this field from whichever of answerDesc, counselorAnalyze or
         * counselor_analyze appears, so all three payload shapes end up behind one getter.
         */
        @SerializedName(value = "answerDesc",alternate = {"counselorAnalyze", "counselor_analyze"})
        private String answerDesc;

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

        public int getQuestionId() {
            return questionId;
        }

        public String getFalseScore() {
            return falseScore;
        }

        public String getFalseWeight() {
            return falseWeight;
        }

        public String getTrueScore() {
            return trueScore;
        }

        public String getTrueWeight() {
            return trueWeight;
        }

        public int getAnswer() {
            return answer;
        }

        public String getAnswerDesc() {
            return answerDesc;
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

        public float getScore() {
            return score;
        }

        public int getAnswerImgId() {
            return answerImgId;
        }

        public String getAnswerImgUrl() {
            return answerImgUrl;
        }

        public int getTrueImgId() {
            return trueImgId;
        }

        public String getTrueImgUrl() {
            return trueImgUrl;
        }

        public int getId() {
            return id;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getGuideVideoPath() {
            return guideVideoPath;
        }
    }

    /**
     * Shared by the gotPoint and unGotPoint lists; pointName may be null when its key is missing.
     */
    public static class GotPointBean {

        private String coursewareName;
        private List<String> pointName;

        public String getCoursewareName() {
            return coursewareName;
        }

        public List<String> getPointName() {
            return pointName;
        }
    }

    public int getIsNewEvaLog() {
        return isNewEvaLog;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTrueCount() {
        return trueCount;
    }

    public int getFalseCount() {
        return falseCount;
    }

    public String getTrueP() {
        return trueP;
    }

    /**
     * This getter and those for timeLongSum, name, score and learningTip map null to an empty
     * string; the other String getters at this level return null as is.
     */
    public String getLevel() {
        return StringUtils.null2Length0(level);
    }

    public String getTimeLongSum() {
        return StringUtils.null2Length0(timeLongSum);
    }

    public String getName() {
        return StringUtils.null2Length0(name);
    }

    public String getScore() {
        return StringUtils.null2Length0(score);
    }

    public String getChineseReportUrl() {
        return chineseReportUrl;
    }

    public FirstTargetPointArrBean getFirstTargetPointArr() {
        return firstTargetPointArr;
    }

    public OutlineBean getOutline() {
        return outline;
    }

    public ExpressionBean getExpression() {
        return expression;
    }

    public String getGrowUpImg() {
        return growUpImg;
    }

    public String getLearningTip() {
        return StringUtils.null2Length0(learningTip);
    }

    public String getWxAvatar() {
        return wxAvatar;
    }

    public JsonArray getScoreDetail() {
        return scoreDetail;
    }

    public JsonArray getScoreTable() {
        return scoreTable;
    }

    public List<AnswerInfoBean> getAnswerInfo() {
        return answerInfo;
    }

    public List<GotPointBean> getGotPoint() {
        return gotPoint;
    }

    public List<GotPointBean> getUnGotPoint() {
        return unGotPoint;
    }

    public int getReportGenerateStatus() {
        return reportGenerateStatus;
    }

    /**
     * Holds list-valued outline titles; subjectTitle stays a raw JsonElement because it is
     * converted on each read.
     */
    public static class ContentBean {

        private List<String> classNameTitle;
        private List<String> moduleTitle;
        private List<String> studyContentTitle;
        private List<String> thinkAbilityTitle;

        private JsonElement subjectTitle;

        public List<String> getClassNameTitle() {
            return classNameTitle;
        }

        public List<String> getModuleTitle() {
            return moduleTitle;
        }

        public List<String> getStudyContentTitle() {
            return studyContentTitle;
        }

        public List<String> getThinkAbilityTitle() {
            return thinkAbilityTitle;
        }

        /**
         * Parses the stored element anew on every call into a fresh list. For example, ["A","B"]
         * gives a two-item list, while null, JSON null, a string or an object each give an empty
         * list. Changes to the returned list do not touch the stored element.
         */
        public List<String> getSubjectTitle() {
            if (subjectTitle!=null && subjectTitle.isJsonArray()){
                final Type type = new TypeToken<List<String>>() {}.getType();
                return GsonUtils.getGson().fromJson(subjectTitle, type);
            }
            return new ArrayList<>();
        }
    }

    /**
     * String-valued counterpart of ContentBean; its subjectTitle is read as one string rather than
     * as a list.
     */
    public static class TitleBean {

        private String classNameTitle;
        private String moduleTitle;
        private String studyContentTitle;
        private String thinkAbilityTitle;

        private JsonElement subjectTitle;

        public String getClassNameTitle() {
            return classNameTitle;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getStudyContentTitle() {
            return studyContentTitle;
        }

        public String getThinkAbilityTitle() {
            return thinkAbilityTitle;
        }

        /**
         * Null, JSON null and arrays all map to an empty string; a primitive is returned in string
         * form, so the number 3 becomes "3".
         */
        public String getSubjectTitle() {
            if (subjectTitle == null || subjectTitle.isJsonNull() || subjectTitle.isJsonArray()){
                return "";
            }
            return subjectTitle.getAsString();
        }

    }
}
