/*
 * Builds the evaluation part of a Laya launch payload: getLaunchData nests the object from
 * getEvaData under evaData, then adds the evaluation type, course indices and app language.
 * Subclasses extend getEvaData by calling super and adding their own fields. Course indices come
 * from the redo list or, for special, homework, exercise and practice launches, from lists held in
 * MemoryFieldHolder.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;

import java.util.List;

public class EvaluationLaunchProvider extends BaseLayaLaunchProvider {
    protected final EvaluationLaunchSource mSource;
    private final List<Integer> mRedoIndices;
    private int mCount = 0;

    //为 -1 时不写入 evaData
    private int remainingTime = -1;

    private boolean timeLimited;

    /**
     * Leaves count at 0, remainingTime at -1, timeLimited false, sdkStageEvaluation and subject at
     * 0, and name and courseStep null.
     */
    public EvaluationLaunchProvider(LauncherEnum launcherEnum, @Nullable List<Integer> redoIndices, @Nullable EvaluationLaunchSource source) {
        this(launcherEnum, redoIndices, 0, source);
    }

    public EvaluationLaunchProvider(LauncherEnum launcherEnum, @Nullable List<Integer> redoIndices, int count, @Nullable EvaluationLaunchSource source) {
        super(launcherEnum);
        this.mSource = source;
        this.mRedoIndices = redoIndices;
        this.mCount = count;
    }

    //sdk阶段评估可选参数
    private int sdkStageEvaluation;

    private String name;
    private String courseStep;
    private int subject;

    public EvaluationLaunchProvider(LauncherEnum launcherEnum, @Nullable List<Integer> redoIndices, int count, @Nullable EvaluationLaunchSource source,int remainingTime, boolean timeLimited, int sdkStageEvaluation,String name,String courseStep,int subject) {
        super(launcherEnum);
        this.mSource = source;
        this.mRedoIndices = redoIndices;
        this.mCount = count;
        this.remainingTime=remainingTime;
        this.timeLimited=timeLimited;
        this.sdkStageEvaluation = sdkStageEvaluation;
        this.name=name;
        this.courseStep=courseStep;
        this.subject=subject;
    }

    @Override
    public int getCourseType() {
        // Returns 0 for kinds not listed, including homework, exercise and practice; the
        // controller treats 0 as unset and uses its own mapping.
        switch (getLayaLauncherEnum()) {
            case SPECIAL:
                return 5;
            case BATTALION:
                return 10;
            case RANK:
                return 11;
            case NEW_STAGE:
                return 14;
            default:
                return 0;
        }
    }

    protected JsonObject getEvaData() {
        final JsonObject evaData = new JsonObject();
        // With no source, code is an empty string and id is 0.
        evaData.addProperty("code", StringUtils.null2Length0(mSource != null ? mSource.getCourseResourceIdCode() : ""));
        evaData.addProperty("id", mSource != null ? mSource.getOnlineWorkId() : 0);
        evaData.addProperty("version", 2);
        evaData.addProperty("count", mCount);
        if (remainingTime != -1)
            evaData.addProperty("remainingTime", remainingTime);

        evaData.addProperty("timeLimited", timeLimited);
        // A null name or courseStep, as the shorter constructors leave them, is written as JSON
        // null.
        evaData.addProperty("name",name);
        evaData.addProperty("courseStep",courseStep);
        evaData.addProperty("subject",subject);
        return evaData;
    }

    @Override
    public JsonObject getLaunchData() {
        final JsonObject jsonObject = new JsonObject();
        // getEvaData runs on each call, so fields added by subclass overrides land here too.
        jsonObject.add("evaData", getEvaData());
        jsonObject.addProperty("sdk_evaluation_type", sdkStageEvaluation);
        // Writes courseIndices as a JSON string of the list, even when the list is empty.
        if (mRedoIndices != null) {
            jsonObject.addProperty("courseIndices", GsonUtils.toJson(mRedoIndices));
        }
        // For these kinds later writes replace courseIndices, so the order of priority is
        // courseIndicesIndex, then courseIndices, then evaluationIndices, then the redo list; for
        // example redo [1,2], an empty courseIndicesIndex and courseIndices [3] give "[3]".
        if (mLauncherEnum == LauncherEnum.SPECIAL || mLauncherEnum == LauncherEnum.HOMEWORK || mLauncherEnum == LauncherEnum.EXERCISE || mLauncherEnum == LauncherEnum.PRACTICE) {
            if (mRedoIndices != null && mRedoIndices.size() > 0) {
                jsonObject.addProperty("courseIndices", GsonUtils.toJson(mRedoIndices));
            }

            List<Integer> indices = MemoryFieldHolder.courseIndices;
            List<Integer> indexs = MemoryFieldHolder.courseIndicesIndex;
            List<Integer> evaluationIndices = MemoryFieldHolder.evaluationIndices;
            if (indexs != null && indexs.size() > 0) {
                jsonObject.addProperty("courseIndices", GsonUtils.toJson(indexs));
            } else if (indices != null && indices.size() > 0) {
                jsonObject.addProperty("courseIndices", GsonUtils.toJson(indices));
            } else if (evaluationIndices != null && evaluationIndices.size() > 0) {
                jsonObject.addProperty("courseIndices", GsonUtils.toJson(evaluationIndices));
            }

        }
        // The language is read from the application context on each call.
        jsonObject.addProperty("language", LanguageUtilsKt.getLanguage(Utils.getApp()));
        return jsonObject;
    }
}
