/*
 * Carries the state of one question screen: its position in the question set and the totals, work,
 * assessment and retest ids, request URLs, the current answer text, guide media paths, result
 * flags, a PartHomeEnum mode and a list of AnswerHistoryBean entries. It is Parcelable, so the
 * whole state can travel between Android components. writeToParcel and the Parcel constructor
 * encode every field in one fixed order and must stay in step. The history list is created lazily
 * and copied on set, so the bean never holds the caller's list itself.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendadex.obberen.pad.enums.PartHomeEnum;

import java.util.ArrayList;
import java.util.List;

public class AnswerViewBean implements Parcelable {
    private int position;//当前第几题
    private int listSize;//当前游戏题目集合的大小
    private int total;//游戏总题目数
    private int onlineWorkId;//学案ID
    private int evdId; //考核ID
    private int testId; // 重测ID
    private int level;
    private String title;

    /**
     * 以上是基础数据
     * 以下是请求必须数据
     **/
    private String mineUrl;//个人中心URL
    private String answerUrl;//获取答案URL
    private String gameUrl;//接口游戏URL

    /**
     * 以下是内容参数
     */
    private String answerDesc;//当前题目的答案描述
    private String guideVideoPath;//操作指导 - 视频
    private String guideVoicePath;//操作指导 - 音频
    private boolean answerResult;//答题结果
    private boolean showRetry = false; //显示重来按钮
    /**
     * Defaults to NORMAL for beans built with the no-arg constructor; the Parcel constructor
     * replaces it with the value read back.
     */
    private PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;
    private String sensors;
    private String answerAudio;
    private int questionType;

    private int reportAnswerResult;
    /**
     * Declared as ArrayList so the result of createTypedArrayList in the Parcel constructor can be
     * assigned directly.
     */
    private ArrayList<AnswerHistoryBean> answerHistory;

    public AnswerViewBean() {
    }

    /**
     * Creates and keeps an empty list on first call if none is held, so the result is never null
     * and edits to it change this bean.
     */
    public ArrayList<AnswerHistoryBean> getAnswerHistory() {
        if (answerHistory == null) {
            answerHistory = new ArrayList<>();
        }
        return answerHistory;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this bean; null becomes an empty list. Example: passing a list of 3 entries stores a
     * separate list holding the same 3 entry objects.
     */
    public void setAnswerHistory(List<AnswerHistoryBean> answerHistory) {
        if (answerHistory == null) {
            this.answerHistory = new ArrayList<>();
        } else {
            this.answerHistory = new ArrayList<>(answerHistory);
        }
    }

    public int getReportAnswerResult() {
        return reportAnswerResult;
    }

    public void setReportAnswerResult(int reportAnswerResult) {
        this.reportAnswerResult = reportAnswerResult;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public int getEvdId() {
        return evdId;
    }

    public void setEvdId(int evdId) {
        this.evdId = evdId;
    }

    public String getSensors() {
        return sensors;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }

    public String getAnswerAudio() {
        return answerAudio;
    }

    public void setAnswerAudio(String answerAudio) {
        this.answerAudio = answerAudio;
    }

    public PartHomeEnum getPartHomeEnum() {
        return partHomeEnum;
    }

    public void setPartHomeEnum(PartHomeEnum partHomeEnum) {
        this.partHomeEnum = partHomeEnum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getMineUrl() {
        return mineUrl;
    }

    public void setMineUrl(String mineUrl) {
        this.mineUrl = mineUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    public String getGuideVideoPath() {
        return guideVideoPath;
    }

    public void setGuideVideoPath(String guideVideoPath) {
        this.guideVideoPath = guideVideoPath;
    }

    public String getGuideVoicePath() {
        return guideVoicePath;
    }

    public void setGuideVoicePath(String guideVoicePath) {
        this.guideVoicePath = guideVoicePath;
    }

    public boolean getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(boolean answerResult) {
        this.answerResult = answerResult;
    }

    public boolean getShowRetry() {
        return showRetry;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.listSize);
        dest.writeInt(this.total);
        dest.writeInt(this.onlineWorkId);
        dest.writeInt(this.evdId);
        dest.writeInt(this.testId);
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeString(this.mineUrl);
        dest.writeString(this.answerUrl);
        dest.writeString(this.gameUrl);
        dest.writeString(this.answerDesc);
        dest.writeString(this.guideVideoPath);
        dest.writeString(this.guideVoicePath);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.answerResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRetry ? (byte) 1 : (byte) 0);
        // The enum is stored as its int type code, so partHomeEnum must be non-null here or the
        // getType call throws; PartHomeEnum.getEnum turns the code back into a value on read.
        dest.writeInt(this.partHomeEnum.getType());
        dest.writeString(this.sensors);
        dest.writeString(this.answerAudio);
        dest.writeInt(this.questionType);
        dest.writeInt(this.reportAnswerResult);
        // A null history is written as a null-list marker, for which createTypedArrayList returns
        // null on read; getAnswerHistory later replaces that null with an empty list.
        dest.writeTypedList(this.answerHistory);
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel, reading each value in the same order
     * it was written.
     */
    protected AnswerViewBean(Parcel in) {
        this.position = in.readInt();
        this.listSize = in.readInt();
        this.total = in.readInt();
        this.onlineWorkId = in.readInt();
        this.evdId = in.readInt();
        this.testId = in.readInt();
        this.level = in.readInt();
        this.title = in.readString();
        this.mineUrl = in.readString();
        this.answerUrl = in.readString();
        this.gameUrl = in.readString();
        this.answerDesc = in.readString();
        this.guideVideoPath = in.readString();
        this.guideVoicePath = in.readString();
        this.answerResult = in.readByte() != 0;
        this.showRetry = in.readByte() != 0;
        this.partHomeEnum = PartHomeEnum.getEnum(in.readInt());
        this.sensors = in.readString();
        this.answerAudio = in.readString();
        this.questionType = in.readInt();
        this.reportAnswerResult = in.readInt();
        this.answerHistory = in.createTypedArrayList(AnswerHistoryBean.CREATOR);
    }

    /**
     * Used by Android to recreate beans and arrays of beans from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<AnswerViewBean> CREATOR = new Creator<AnswerViewBean>() {
        @Override
        public AnswerViewBean createFromParcel(Parcel source) {
            return new AnswerViewBean(source);
        }

        @Override
        public AnswerViewBean[] newArray(int size) {
            return new AnswerViewBean[size];
        }
    };
}
