package com.fendadex.think.evaluation;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.think.evaluation.camp.CampReportActivity;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.evaluation.grade.MathReportActivity;
import com.fendadex.think.evaluation.guide.EvaluationGuideActivity;
import com.fendadex.think.evaluation.old.ExaminationReportActivity;
import com.fendadex.think.evaluation.stage.StageReportFragment;
import com.fendadex.think.evaluation.topic.TopicReportActivity;
import com.fendadex.think.evaluation.topic.TopicStateReportFragment;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.google.gson.JsonObject;

/**
 * ARouter service at "/evaluation/navigator": the test, its guide and the reports, as intents and
 * new fragments for the caller to start. Arguments go to the screens' factories in order.
 */
@Route(path = "/evaluation/navigator")
public class EvaluationNavigator implements RouterNavigator.Evaluation {

    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment<?> toTest(String url, String taskId, int requestCode) {
        return EvaluationTestFragment.getInstance(url, taskId, requestCode);
    }

    @Override
    public Intent toGuide(int evdId, int evaId, String sensors, String shareUrl, String gameUrl,
                          JsonObject galMsLevelAbility, JsonObject lessonData) {
        return EvaluationGuideActivity.getCallingIntent(evdId, evaId, sensors, shareUrl, gameUrl, galMsLevelAbility, lessonData);
    }

    @Override
    public Intent toExaminationReport(int evaId, boolean type) {
        return ExaminationReportActivity.getCallingIntent(evaId, type);
    }

    @Override
    public Intent toMathReport(int evaId, String courseStep, String code, int subject) {
        return MathReportActivity.getCallingIntent(evaId, courseStep, code, subject);
    }

    @Override
    public Intent toTopicReport(int evaId) {
        return TopicReportActivity.getCallingIntent(evaId);
    }

    @Override
    public BaseFragment<?> toTopicStateReport(int evaId, String params) {
        return TopicStateReportFragment.getInstance(evaId, params);
    }

    @Override
    public BaseFragment<?> toStageReport(int evaId, String gameUrl, String params) {
        return StageReportFragment.getCallingIntent(evaId, gameUrl, params);
    }

    @Override
    public Intent toCampReport(int evaId) {
        return CampReportActivity.getCallingIntent(evaId);
    }
}
