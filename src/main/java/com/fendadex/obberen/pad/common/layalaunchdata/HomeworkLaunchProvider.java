/*
 * Extends the evaluation launch data for homework-style launches. The constructor picks the
 * launcher kind from the part, getCourseType maps that kind to a number, and getEvaData adds
 * homework fields, an optional challenge configuration and optional quest fields on top of the
 * base evaData.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;

import java.util.List;

public class HomeworkLaunchProvider extends EvaluationLaunchProvider {

    private HomeWorkDetailBean.ChallengeBean mChallenge;


    public HomeworkLaunchProvider(PartHomeEnum part, @Nullable List<Integer> indices, @Nullable HomeWorkDetailBean.ChallengeBean challenge, int count, @Nullable EvaluationLaunchSource layaSource) {
        // EXERCISE and PRACTICE map to themselves; any other part, null included, maps to
        // HOMEWORK.
        super(part == PartHomeEnum.EXERCISE ? LauncherEnum.EXERCISE : (part == PartHomeEnum.PRACTICE ? LauncherEnum.PRACTICE : LauncherEnum.HOMEWORK), indices, count, layaSource);
        this.mChallenge = challenge;
    }

    @Override
    public int getCourseType() {
        // Practice gives 16 and homework 12; anything else, which from this constructor can only
        // be exercise, gives 15.
        return getLayaLauncherEnum() == LauncherEnum.PRACTICE ? 16 : getLayaLauncherEnum() == LauncherEnum.HOMEWORK ? 12 : 15;
    }

    @Override
    protected JsonObject getEvaData() {
        // Base fields such as code, id and count are filled first, and the homework fields are
        // added after them.
        JsonObject evaData = super.getEvaData();
        evaData.addProperty("onlineHomeworkType", 1);
        int userOnlineWorkId = this.mSource != null ? this.mSource.getUserOnlineWorkId() : 0;
        // Without a source, enterSource defaults to 1, while the ids default to 0.
        int enterSource = this.mSource != null ? this.mSource.getEnterSource() : 1;
        int liveId = this.mSource != null ? this.mSource.getLiveId() : 0;
        evaData.addProperty("userOnlineWorkId", userOnlineWorkId);
        evaData.addProperty("enterSource", enterSource);
        evaData.addProperty("liveId", liveId);
        evaData.addProperty("submitAnswerAPI", StringUtils.null2Length0(this.mSource != null ? this.mSource.getAnswerApi() : ""));

        // homeworkChallengeConfig is added only when a challenge was given.
        if (mChallenge != null) {
            final JsonObject homeworkChallengeConfig = GsonObject.create()
                    .addProperty("unlock", mChallenge.isUnlock())
                    .addProperty("isFirst", mChallenge.isFirst())
                    .addProperty("finishPercent", mChallenge.getFinishPercent())
                    .addProperty("startNum", mChallenge.getStartNum())
                    .addProperty("startIndex", mChallenge.getStartIndex())
                    .addProperty("pageNum", mChallenge.getPageNum())
                    .get();
            evaData.add("homeworkChallengeConfig", homeworkChallengeConfig);
        }
        // Grade, stage, difficulty and questId are written only when there is a source whose
        // questId is not -1; null strings become empty ones.
        if (this.mSource != null && this.mSource.getQuestId() != -1) {
            evaData.addProperty("grade", StringUtils.null2Length0(this.mSource != null ? this.mSource.getGrade() : ""));
            evaData.addProperty("stage", StringUtils.null2Length0(this.mSource != null ? this.mSource.getStage() : ""));
            evaData.addProperty("difficulty", StringUtils.null2Length0(this.mSource != null ? this.mSource.getDifficulty() : ""));
            evaData.addProperty("questId", this.mSource.getQuestId());
        }
        return evaData;
    }

}
