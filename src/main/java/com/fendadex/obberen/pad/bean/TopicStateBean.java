/*
 * Models a server reply with an int code, a message and a data section, plus small wrapper classes
 * that hold values of those same section types for display. Gson's @SerializedName ties snake_case
 * payload keys to camelCase fields; fields without it are matched by their own names. DataBean
 * carries the parsed sections. TopicStepBean and TopicExpressionInfoBean build their tab labels or
 * fold states lazily on first read and then reuse them. Several getters pass text through
 * StringUtils.null2Length0, so callers receive an empty string instead of null.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicStateBean {

    /**
     * None of these four fields has a setter, so they are filled only by reflection, as a
     * Gson-style parser does; time has no getter either.
     */
    private int code;
    private DataBean data;
    private String msg;
    private String time;

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns a constant and reads no field, so the result never depends on the parsed reply.
     */
    public String getGameUrl() {
        return "";
    }

    public static class DataBean {

        private String advice;
        private UserInfoBean user_info;
        private ContentBean content;
        private HomeworkBean homework;
        private int cur_stpe;
        /**
         * The only DataBean field with a setter, so unlike the others it can be changed after
         * parsing.
         */
        private boolean cleanIndices;

        private String is_child;
        private List<ExpressionInfoBean> expression_info;
        private List<AnswserInfoBean> answser_info;
        private List<KnowledgeInfoBean> knowledge_info;
        private List<BadgeInfoBean> badge_info;

        public String getAdvice() {
            return this.advice;
        }

        public UserInfoBean getUserInfo() {
            return this.user_info;
        }

        public ContentBean getContent() {
            return this.content;
        }

        public HomeworkBean getHomework() {
            return this.homework;
        }

        public int getCurStep() {
            return this.cur_stpe;
        }

        public List<AnswserInfoBean> getAnswserInfo() {
            return this.answser_info;
        }

        public List<ExpressionInfoBean> getExpressionInfo() {
            return this.expression_info;
        }

        public String getIsChild() {
            return this.is_child;
        }

        public List<KnowledgeInfoBean> getKnowledgeInfo() {
            return knowledge_info;
        }

        public List<BadgeInfoBean> getBadgeInfo() {
            return badge_info;
        }

        public boolean isCleanIndices() {
            return cleanIndices;
        }

        public void setCleanIndices(boolean cleanIndices) {
            this.cleanIndices = cleanIndices;
        }
    }

    /**
     * Pairs a fixed list of step tab titles with a parallel list of fold flags, plus the current
     * index and step chosen by the caller.
     */
    public static class TopicStepBean {
        private int curIndex;
        private int curStep;
        private List<String> tab;//步骤tab列表
        private List<Boolean> expand;//对应tab的折叠状态


        public int getCurIndex() {
            return curIndex;
        }

        public int getCurStep() {
            return curStep;
        }

        /**
         * Created on the first call with nine false entries and reused afterwards, so a change
         * made through the returned list persists. Its length matches getListStep(), so index i of
         * both lists refers to the same tab.
         */
        public List<Boolean> getListExpand() {
            if (expand == null) {
                expand = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    expand.add(false);
                }
            }
            return expand;
        }

        /**
         * Built once as nine labels for i = 1 to 9, giving Step1 at index 0 through Step9 at index
         * 8, then cached in tab for later calls.
         */
        public List<String> getListStep() {
            if (tab == null) {
                tab = new ArrayList<>();
                for (int i = 1; i < 10; i++) {
                    tab.add("Step" + i);
                }
            }
            return tab;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }

        public void setCurStep(int curStep) {
            this.curStep = curStep;
        }
    }

    /**
     * Holds the expression entries shown as tabs, one tab per entry, with the selected index kept
     * by the caller through setIndex.
     */
    public static class TopicExpressionInfoBean {
        private List<ExpressionInfoBean> list;
        private List<String> tab;
        private int index;

        public List<ExpressionInfoBean> getExpressionInfoBean() {
            return list;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Builds one label per entry on the first call; for example, three entries give 第1讲, 第2讲
         * and 第3讲, because i + 1 turns the zero-based index into a one-based number. The labels
         * are cached, so setList must run before the first call. A list set later is not
         * reflected, and a call made while list is null caches an empty tab list.
         */
        public List<String> getListTab() {
            if (tab == null) {
                tab = new ArrayList<>();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        tab.add("第" + (i + 1) + "讲");
                    }
                }
            }
            return tab;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setList(List<ExpressionInfoBean> list) {
            this.list = list;
        }
    }

    public static class TopicStudySuggestBean {
        private boolean expand;
        private String content;

        /**
         * null2Length0 turns a null content into an empty string, so callers can use the result
         * without a null check.
         */
        public String getContent() {
            return StringUtils.null2Length0(content);
        }

        public boolean isExpand() {
            return expand;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }

    public static class TopicKnowledgeListBean {
        private List<KnowledgeInfoBean> list;

        public List<KnowledgeInfoBean> getKnowledgeList() {
            return list;
        }

        public void setList(List<KnowledgeInfoBean> list) {
            this.list = list;
        }

    }

    public static class TopicAnswerListBean {
        private List<AnswserInfoBean> list;

        public List<AnswserInfoBean> getList() {
            return list;
        }

        public void setList(List<AnswserInfoBean> list) {
            this.list = list;
        }

    }

    public static class TopicHeaderBean {
        private UserInfoBean userInfo;
        private List<BadgeInfoBean> badgeInfo;

        public List<BadgeInfoBean> getBadgeInfo() {
            return badgeInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setBadgeInfo(List<BadgeInfoBean> badgeInfo) {
            this.badgeInfo = badgeInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }


    }

    public static class AbilityBean {

        private String name;
        private int value;

        /**
         * Null-safe in the same way; value needs no such guard because an int defaults to 0.
         */
        public String getName() {
            return StringUtils.null2Length0(name);
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * One ranking entry with float current and average values and an int position; HomeworkBean
     * uses it for both its time and rank lists.
     */
    public static class RankBean {

        private float current;
        private float average;
        private int index;
        private int status;

        public float getAverage() {
            return average;
        }

        public float getCurrent() {
            return current;
        }

        public int getIndex() {
            return index;
        }

    }

    public static class ExpressionDetailsBean {
        private String status;
        @SerializedName("sort_tag")
        private int sortTag;
        @SerializedName("question_num")
        private int questionNum;
        @SerializedName("review_flag")
        private int reviewFlag;
        @SerializedName("summary_flag")
        private int summaryFlag;

        @SerializedName("go_up_num")
        private int goUpNum;

        private int minute;
        private int second;
        @SerializedName("time_tag")
        private float timeTag;
        @SerializedName("time_matching")
        private String timeMatching;
        @SerializedName("true_num")
        private String trueNum;
        @SerializedName("true_tag")
        private float trueTag;
        @SerializedName("star_num")
        private String starNum;
        @SerializedName("star_tag")
        private int starTag;

        public int getGoUpNum() {
            return goUpNum;
        }

        public int getMinute() {
            return minute;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public int getReviewFlag() {
            return reviewFlag;
        }

        public int getSecond() {
            return second;
        }

        public int getSortTag() {
            return sortTag;
        }

        public String getStarNum() {
            return starNum;
        }

        public int getStarTag() {
            return starTag;
        }

        public String getStatus() {
            return status;
        }

        public int getSummaryFlag() {
            return summaryFlag;
        }

        public String getTimeMatching() {
            return timeMatching;
        }

        public float getTimeTag() {
            return timeTag;
        }

        public String getTrueNum() {
            return trueNum;
        }

        public float getTrueTag() {
            return trueTag;
        }
    }

    /**
     * One chapter's knowledge entry: its name from chapter_name, a list of text items, an int sort
     * order and a string status, all returned as stored.
     */
    public static class KnowledgeInfoBean {
        @SerializedName("chapter_name")
        private String chapterName;
        private List<String> list;
        private int sort;
        private String status;

        public String getChapterName() {
            return chapterName;
        }

        public List<String> getList() {
            return list;
        }

        public int getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One chapter with four ExpressionDetailsBean stages (before, lesson, work, after). Any stage
     * missing from the payload stays null, while getChapterName never returns null.
     */
    public static class ExpressionInfoBean {
        @SerializedName("chapter_name")
        private String chapterName;
        /**
         * Mapped from the payload key befor, so that exact spelling must stay in the annotation
         * even though the field is called before.
         */
        @SerializedName("befor")
        private ExpressionDetailsBean before;
        private ExpressionDetailsBean lesson;
        private ExpressionDetailsBean work;
        private ExpressionDetailsBean after;
        private int sort;

        public ExpressionDetailsBean getAfter() {
            return after;
        }

        public ExpressionDetailsBean getBefore() {
            return before;
        }

        public String getChapterName() {
            return StringUtils.null2Length0(chapterName);
        }

        public ExpressionDetailsBean getLesson() {
            return lesson;
        }

        public int getSort() {
            return sort;
        }

        public ExpressionDetailsBean getWork() {
            return work;
        }

    }

    /**
     * One answered question. The payload's snake_case keys map onto camelCase fields;
     * questionIndex is kept as a string, while status and isCorrect are ints.
     */
    public static class AnswserInfoBean {
        private int status;

        @SerializedName("answer_prikey_id")
        private String answerPrikeyId;
        @SerializedName("answer_desc")
        private String answerDesc;
        @SerializedName("answer_url")
        private String answerUrl;
        @SerializedName("question_index")
        private String questionIndex;
        @SerializedName("is_correct")
        private int isCorrect;
        @SerializedName("guide_video_url")
        private String guideVideoUrl;
        @SerializedName("courseware_id")
        private String coursewareId;
        @SerializedName("true_img_url")
        private String trueImgUrl;

        public String getAnswerDesc() {
            return answerDesc;
        }

        public String getAnswerPrikeyId() {
            return answerPrikeyId;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public String getGuideVideoUrl() {
            return guideVideoUrl;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public String getQuestionIndex() {
            return questionIndex;
        }

        public int getStatus() {
            return status;
        }

        public String getTrueImgUrl() {
            return trueImgUrl;
        }

    }

    public static class BadgeInfoBean {
        private String name;
        private String desc;
        private int type;
        @SerializedName("medal_level")
        private int medalLevel;
        @SerializedName("icon_url")
        private String iconUrl;
        private int sort;
        private int status;
        @SerializedName("type_text")
        private String typeText;
        @SerializedName("up_tag")
        private String upTag;

        public String getDesc() {
            return desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getMedalLevel() {
            return medalLevel;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getTypeText() {
            return typeText;
        }

        public String getUpTag() {
            return upTag;
        }

    }

    /**
     * Summary figures for one student. Counts and answer times are strings, the two accuracy rates
     * are floats, and the live start and end values are longs, so callers must parse the string
     * fields before doing arithmetic.
     */
    public static class UserInfoBean {
        private String avatar;
        @SerializedName("accuracy_rate")
        private float accuracyRate;

        @SerializedName("student_name")
        private String studentName;
        @SerializedName("answer_minute")
        private String answerMinute;
        @SerializedName("answer_second")
        private String answerSecond;
        @SerializedName("correct_num")
        private String correctNum;
        @SerializedName("incorrect_num")
        private String incorrectNum;
        @SerializedName("is_first")
        private int isFirst;
        @SerializedName("original_accuracy_rate")
        private float originalAccuracyRate;
        @SerializedName("show_original_accuracy_rate")
        private int showOriginalAccuracyRate;
        @SerializedName("live_start_time")
        private long liveStartTime;
        @SerializedName("live_end_time")
        private long liveEndTime;
        @SerializedName("report_url")
        private String reportUrl;
        @SerializedName("evaluation_name")
        private String evaluationName;


        public float getAccuracyRate() {
            return accuracyRate;
        }

        public String getAnswerMinute() {
            return answerMinute;
        }

        public String getAnswerSecond() {
            return answerSecond;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCorrectNum() {
            return correctNum;
        }

        public String getEvaluationName() {
            return evaluationName;
        }

        public String getIncorrectNum() {
            return incorrectNum;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public float getOriginalAccuracyRate() {
            return originalAccuracyRate;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public int getShowOriginalAccuracyRate() {
            return showOriginalAccuracyRate;
        }

        public String getStudentName() {
            return studentName;
        }


    }

    /**
     * Holds the current and next ContentDetailsBean entries and turns each one's comma-separated
     * cnNames into a list.
     */
    public static class ContentBean {

        private ContentDetailsBean cur;
        private ContentDetailsBean next;

        public ContentDetailsBean getCur() {
            return cur;
        }

        /**
         * 当前课程能力
         */
        public List<String> getCurrentCourse() {
            // getCnNames never returns null, so isEmpty here only has to catch a missing cur or an
            // empty name string. With several names, "a,b" splits into [a, b] as a fixed-size
            // Arrays.asList view whose add and remove throw. Spaces are kept ("a, b" gives " b"),
            // and trailing empty parts are dropped ("a," gives [a]).
            if(cur!=null && !TextUtils.isEmpty(cur.getCnNames())) {
                if ( cur.getCnNames().contains(",")) {
                    return Arrays.asList(cur.getCnNames().split(","));
                } else {
                    // A single name becomes a one-element ArrayList, and the else branch below
                    // returns a new empty ArrayList, so only the comma case yields a list that
                    // cannot grow.
                    List<String> temp = new ArrayList<>(1);
                    temp.add( cur.getCnNames());
                    return temp;
                }
            } else {
                return new ArrayList<>();
            }
        }

        public ContentDetailsBean getNext() {
            return next;
        }

        /**
         * 下期课程能力
         */
        public List<String> getNextCourse() {
            // Same rules as getCurrentCourse applied to next: a null next or empty cnNames gives
            // an empty list, "x" gives [x], and "x,y" gives a fixed-size [x, y].
            if(next!=null && !TextUtils.isEmpty(next.getCnNames())) {
                if ( next.getCnNames().contains(",")) {
                    return Arrays.asList(next.getCnNames().split(","));
                } else {
                    List<String> temp = new ArrayList<>(1);
                    temp.add( next.getCnNames());
                    return temp;
                }
            } else {
                return new ArrayList<>();
            }
        }

    }

    /**
     * Homework summary with two RankBean lists (time and rank), finish counts, and a float true_p
     * value mapped to trueP.
     */
    public static class HomeworkBean {

        private int status;
        private List<RankBean> time;
        private List<RankBean> rank;
        @SerializedName("finish_num")
        private int finishNum;
        @SerializedName("true_p")
        private float trueP;
        @SerializedName("finish_question_num")
        private int finishQuestionNum;

        public int getFinishNum() {
            return finishNum;
        }

        public int getFinishQuestionNum() {
            return finishQuestionNum;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public int getStatus() {
            return status;
        }

        public List<RankBean> getTime() {
            return time;
        }

        public float getTrueP() {
            return trueP;
        }

    }

    /**
     * The text getters go through null2Length0 and never return null, but getAbility returns the
     * list as parsed and may be null.
     */
    public static class ContentDetailsBean {

        private String name;
        private String description;
        @SerializedName("cn_names")
        private String cnNames;
        private List<AbilityBean> ability;

        public List<AbilityBean> getAbility() {
            return ability;
        }

        public String getCnNames() {
            return StringUtils.null2Length0(cnNames);
        }

        public String getDescription() {
            return StringUtils.null2Length0(description);
        }

        public String getName() {
            return StringUtils.null2Length0(name);
        }

    }
}
