/*
 * Holds one assessment report as parsed from JSON by Gson. The field names, and @SerializedName
 * keys such as "trueP", decide which JSON keys fill which fields. Top-level values cover answer
 * counts, the correct rate, score, tips and links. Nested static classes carry the per-question
 * answers, the ability and target-point tables, the recommended next evaluation, level summaries
 * and demo-lesson info. Most accessors return the parsed value as is. The exceptions are
 * getTrueRateString and getScore, which pass through formatFloatString to drop trailing zeros;
 * getRecommendEva, which fills in an empty object; and a few getters that turn null text into "".
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportDataBean {

    private String evaStep;// 评估档次
    private String studentTypeName;// 评估档次名称
    private String categoryName;// 评估名称
    private int falseCount;// 错误的
    private int trueCount;// 正确的

    /**
     * Public fields such as count, catePid, evaExplain, levelInfo, levelDetail and wxAvatar have
     * no getters here, so callers read them directly; Gson fills public and private fields alike.
     */
    public int count;
    public int catePid;
    public String evaExplain;
    private String name;
    /**
     * Filled from the JSON key "trueP", not "trueRate"; renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("trueP")
    private float trueRate;
    /**
     * Held as the server's text, so getScore formats it without converting to a number; a null or
     * empty value comes back as "".
     */
    private String score;
    private String activityUrl;
    private String learningTip;
    private String badLearningTip;
    private String goodLearningTip;
    private String qrcodePath;
    private String timeLongSum;// 总用时
    private String step;// 学习档位

    private List<AnswerInfoBean> answerInfo;

	public String getEvaStep() {
		return evaStep;
	}
	
	public void setEvaStep(String evaStep) {
		this.evaStep = evaStep;
	}

	public void setStudentTypeName(String studentTypeName) {
		this.studentTypeName = studentTypeName;
	}

	private AbilityAnalyseTableBean abilityAnalyseTable;

    private TargetPointAnalyseTableBean targetPointAnalyseTable;

	private List<AbilityTableBean> abilityTable;

	public String getStudentTypeName() {
		return studentTypeName;
	}
	
	public String getCategoryName() {
		return categoryName;
	}

	public String getName() {
		return name;
	}
	
	public int getTrueCount() {
		return trueCount;
	}
	
	public int getFalseCount() {
		return falseCount;
	}
	public float getTrueRate() {
		return trueRate;
	}

	/**
	 * String.valueOf(float) always shows at least one decimal, so 80.0f becomes "80.0" and then
	 * "80", while 0.75f stays "0.75".
	 */
	public String getTrueRateString() {
		String value=String.valueOf(trueRate);

		return formatFloatString(value);
	}

	/**
	 * Unlike getTrueRate, this returns formatted text: "92.00" gives "92", and a null or empty
	 * score gives "".
	 */
	public String getScore() {
		return formatFloatString(score);
	}

    private JsonArray scoreTable;
    private JsonObject newScoreTable;

	/**
	 * Returns the object read from the "newScoreTable" key, or null when the report lacks it.
	 */
	public JsonObject getScoreTable() {
		return newScoreTable;
	}
	
	public String getActivityUrl() {
		return activityUrl;
	}

	public String getLearningTip() {
		return learningTip;
	}

	public String getBadLearningTip() {
		return badLearningTip;
	}
	public String getGoodLearningTip() {
		return goodLearningTip;
	}

	public String getQrcodePath() {
		return qrcodePath;
	}
	
	public String getTimeLongSum() {
		return timeLongSum;
	}
	
	public String getStep() {
		return step;
	}
	public List<AnswerInfoBean> getAnswerInfo() {
		return answerInfo;
	}
	
	public AbilityAnalyseTableBean getAbilityAnalyseTable() {
		return abilityAnalyseTable;
	}


	public TargetPointAnalyseTableBean getTargetPointAnalyseTable() {
        return targetPointAnalyseTable;
    }

	public List<AbilityTableBean> getAbilityTable() {
		return abilityTable;
	}
	//判断"."后为0全部去掉
	private String formatFloatString(String value){
		// Starting from "" means null or empty input returns "", and the endsWith checks below
		// never see null.
		String formatValue="";
		if(!TextUtils.isEmpty(value))
		{
			formatValue=value;
		}
		// The steps run in order on the same string. "85.00" loses ".00" here to give "85", and
		// "85.0" loses ".0" in the next step. "85.50" reaches the last step, which cuts one final
		// zero to give "85.5". replaceAll removes every match in the string, not only the trailing
		// one.
		if(formatValue.endsWith(".00"))
		{
			formatValue=formatValue.replaceAll("\\.00", "");
		}
		if(formatValue.endsWith(".0"))
		{
			formatValue=formatValue.replaceAll("\\.0","");
		}
		// Requiring a "." keeps whole numbers such as "100" from losing a digit.
		if(formatValue.contains(".")&&formatValue.endsWith("0"))
		{
			formatValue=formatValue.substring(0,formatValue.length()-1);
		}
			return formatValue;
	}
	//评估信息
    private RecommendEva recommendEva;
    private String recommendDesc;

	public String getRecommendDesc(){
        return recommendDesc;
    }
    
	/**
	 * Never returns null. When the report had no recommendEva, an empty instance is created and
	 * stored, so later calls return that same object, with status -1 and its other fields null or
	 * 0.
	 */
	public RecommendEva getRecommendEva(){
        if (null == recommendEva) {
            recommendEva = new RecommendEva();
        }
        return recommendEva;
    }
    
    /**
     * Details of the recommended evaluation sent with the report; every getter hands back the
     * parsed value unchanged. status starts at -1 and keeps that value when the JSON omits it,
     * since Gson builds the object through its no-argument constructor, so -1 marks an unset
     * status apart from a parsed 0.
     */
    public static class RecommendEva{
		private String domain;
		private String code;
		private int id;
		private String name;
		private String gameUrl;
		private String yearTypeSrt;
		private String userClass;
		private String useObj;
		private String categoryName;
		private int count;
		/**
		 * 答题状态
		 */
		private int status = -1;
		
		private String submitAnswerApi;
		private String testImgUrl;
		private String testImgEdUrl;
		
		/**
		 * Kept as a raw Gson JsonObject, so its keys are not checked at parse time and callers
		 * must read them by name.
		 */
		private JsonObject courseConfig;

		public String getDomain() {
			return domain;
		}

		public String getCode() {
			return code;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getGameUrl() {
			return gameUrl;
		}

		public String getYearTypeSrt() {
			return yearTypeSrt;
		}

		public String getUserClass() {
			return userClass;
		}

		public String getUseObj() {
			return useObj;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public int getCount() {
			return count;
		}

		public int getStatus() {
			return status;
		}

		public String getSubmitAnswerApi() {
			return submitAnswerApi;
		}

		public String getTestImgUrl() {
			return testImgUrl;
		}

		public String getTestImgEdUrl() {
			return testImgEdUrl;
		}

		public JsonObject getCourseConfig() {
			return courseConfig;
		}
		
    }
    
	/**
	 * One row of the ability table: a target point name, its position and a numeric status.
	 */
	public static class AbilityTableBean {
		private int status;
		private String targetPointName;
		private int index;

		public int getStatus() {
			return status;
		}
		public String getTargetPointName() {
			return targetPointName;
		}

		public int getIndex() {
			return index;
		}
	}
	
	
	/**
	 * Same shape as TargetPointAnalyseTableBean, a title plus InfoBean rows; the two differ only
	 * in the JSON key they are read from.
	 */
	public static class AbilityAnalyseTableBean{
		private String name;
		private List<InfoBean> info;

		public String getName() {
			return name;
		}
		public List<InfoBean> getInfo() {
			return info;
		}
	}

	public static class TargetPointAnalyseTableBean{
        private String name;
        private List<InfoBean> info;

        public String getName() {
            return name;
        }
        public List<InfoBean> getInfo() {
            return info;
        }
    }

	/**
	 * One row of an analysis table: score against maxScore, plus the public percent, goodStatus
	 * and upStatus that callers read directly.
	 */
	public static class InfoBean {
        private float maxScore;
        private String name;
        private float score;
		public int goodStatus;
		public int upStatus;
		public float percent;

        public float getMaxScore() {
			return maxScore;
		}
		/**
		 * StringUtils.null2Length0 turns a null name into "", so callers get "" rather than null.
		 */
		public String getName() {
			return StringUtils.null2Length0(name);
		}

        public float getScore() {
            return score;
        }
	}

	public static class AnswerInfoBean {
	    @SerializedName("target_point_name")
	    private String targetPointName;
	    @SerializedName("courseware_name")
	    private String coursewareName;
	    @SerializedName("question_index")
	    private int questionIndex;
	    @SerializedName("category_name")
	    private String categoryName;
	    @SerializedName("subject_name")
	    private String subjectName;
	    private float score;// 分数
	    @SerializedName("true_img_id")
	    private int trueImgId;
	    @SerializedName("answer_img_id")
	    private int answerImgId;
	    private String answerDesc;// 学生回答文字内容
	    private String guideVideoPath;
	    @SerializedName("answer_img_url")
	    private String answerImgUrl;
	    @SerializedName("true_img_url")
	    private String trueImgUrl;
	    /**
	     * Weights and the true/false scores are kept as strings as sent; nothing here parses them.
	     */
	    @SerializedName("true_weight")
	    private String trueWeight;
	    @SerializedName("false_weight")
	    private String falseWeight;
	    @SerializedName("time_long")
	    private int timeLong;// 用时
	    @SerializedName("content_module_name")
	    private String contentModuleName;

	    @SerializedName("counselor_analyze")
	    private String counselorAnalyze;

	    @SerializedName("content_module_id")
	    private int contentModuleId;
	    private int answer;// 回答结果
	    @SerializedName("true_score")
	    private String trueScore;
	    @SerializedName("false_score")
	    private String falseScore;
	    @SerializedName("question_id")
	    private int questionId;
	    @SerializedName("is_time_out")
	    private int isTimeOut;
	    @SerializedName("content_module_score")
	    private int contentModuleScore;
	    @SerializedName("category_id")
	    private int categoryId;

	    @SerializedName("target_point_id")
	    private int targetPointId;    //考点ID
	    @SerializedName("courseware_id")
	    private int coursewareId;
	    private int id;

		public int getAnswer() {
			return answer;
		}
		public String getTrueScore() {
			return trueScore;
		}

		public String getFalseScore() {
			return falseScore;
		}

		public int getQuestionId() {
			return questionId;
		}

		public int getIsTimeOut() {
			return isTimeOut;
		}

		public int getContentModuleScore() {
			return contentModuleScore;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public int getTargetPointId() {
			return targetPointId;
		}

		public int getCoursewareId() {
			return coursewareId;
		}

		public String getGuideVideoPath() {
			return guideVideoPath;
		}
		public String getTargetPointName() {
			return targetPointName;
		}
		public String getCoursewareName() {
			return coursewareName;
		}
		public int getQuestionIndex() {
			return questionIndex;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public String getSubjectName() {
			return subjectName;
		}
		public float getScore() {
			return score;
		}
		public int getTrueImgId() {
			return trueImgId;
		}
		public int getAnswerImgId() {
			return answerImgId;
		}
		public String getAnswerDesc() {
			return answerDesc;
		}
		public String getAnswerImgUrl() {
			return answerImgUrl;
		}
		public String getTrueImgUrl() {
			return trueImgUrl;
		}
		public String getTrueWeight() {
			return trueWeight;
		}
		public String getFalseWeight() {
			return falseWeight;
		}
		public int getTimeLong() {
			return timeLong;
		}
		public String getContentModuleName() {
			return contentModuleName;
		}
		public int getContentModuleId() {
			return contentModuleId;
		}
		public int getId() {
			return id;
		}
		public String getCounselorAnalyze() {
			return counselorAnalyze;
		}

	}

	/**
	 * Public lists read directly by callers; each is null when the report omits it.
	 */
	public List<LevelBean> levelInfo;

	public List<LevelDetailBean> levelDetail;

	/**
	 * One level summary: trueNum correct answers out of totalNum, with an upStatus code.
	 */
	public static class LevelBean{
		public String levelName;
		public int upStatus;
		public int trueNum;
		public int totalNum;
	}

	public static class LevelDetailBean{
		public String levelName;
		public String desc;
	}

	/**
	 * Text getters return "" in place of null. isMatching defaults to -1 and the three public
	 * status ints to 0 when the JSON omits them.
	 */
	public static class DemoInfoBean {

		private String startTime;
		private int isMatching = -1;
		private String target;
		private String content;
		private String coverUrl;

        public int subscribeStatus = 0;
        public int attendStatus = 0;
        public int payStatus = 0;

		public String getStartTime() {
			return StringUtils.null2Length0(startTime);
		}

		public int getIsMatching() {
			return isMatching;
		}

		public String getTarget() {
			return StringUtils.null2Length0(target);
		}

		public String getContent() {
			return StringUtils.null2Length0(content);
		}

		public String getCoverUrl() {
			return StringUtils.null2Length0(coverUrl);
		}
	}

    private DemoInfoBean demoInfo;
    public String wxAvatar;

	/**
	 * Unlike getRecommendEva, this returns null when the report has no demoInfo.
	 */
	public DemoInfoBean getDemoInfo() {
		return demoInfo;
	}

}
