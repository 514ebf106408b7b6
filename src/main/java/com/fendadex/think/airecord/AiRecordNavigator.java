package com.fendadex.think.airecord;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.think.airecord.boutique.BoutiqueVideoActivity;
import com.fendadex.think.airecord.course.CourseReportActivity;
import com.fendadex.think.airecord.lesson.AiVideoCourseFragment;
import com.fendadex.think.airecord.lesson.GoOverCourseFragment;
import com.fendadex.think.airecord.lesson.VipCourseFragment;
import com.fendadex.think.airecord.lesson.makeup.AiMakeUpLessonFragment;
import com.fendadex.think.airecord.medal.MedalReportActivity;
import com.fendadex.think.airecord.parent.ParentsClassActivity;
import com.fendadex.think.airecord.report.CourseAiReportActivity;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;

/**
 * ARouter service at "/airecord/navigator": the recorded-lesson screens and reports, as intents
 * and new fragments for the caller to start.
 */
@Route(path = "/airecord/navigator")
public class AiRecordNavigator implements RouterNavigator.AiRecord {

    @Override
    public void init(Context context) {

    }

    @Override
    public Intent toBoutiqueVideo(String chapterName, String courseResourceId, BoutiqueConfigBean item) {
        return BoutiqueVideoActivity.getCallingIntent(chapterName, courseResourceId, item);
    }

    @Override
    public Intent toParentsClass(String chapterName, String courseResourceId, BoutiqueConfigBean item) {
        return ParentsClassActivity.getCallingIntent(chapterName, courseResourceId, item);
    }

    @Override
    public BaseFragment<?> toAiMakeUpLesson(NewAIRecordBean item) {
        return AiMakeUpLessonFragment.getInstance(item);
    }

    @Override
    public BaseFragment<?> toGoOverCourse(VipCourseConfigBean item) {
        return GoOverCourseFragment.getInstance(item);
    }

    @Override
    public BaseFragment<?> toAiVideoCourse(VipCourseConfigBean bean) {
        return AiVideoCourseFragment.getInstance(bean);
    }

    @Override
    public BaseFragment<?> toAiRecordCourse(VipCourseConfigBean bean) {
        return VipCourseFragment.getInstance(bean);
    }

    @Override
    public Intent toMedalReport(int campId, int recordCid) {
        return MedalReportActivity.getCallingIntent(campId, recordCid);
    }

    @Override
    public Intent toCourseReport(int evaId, int campId, int recordCid) {
        return CourseReportActivity.getCallingIntent(evaId, campId, recordCid);
    }

    @Override
    public Intent toCourseAiReport(int evaId, int campId, int recordCid, boolean evaluation) {
        return CourseAiReportActivity.getCallingIntent(evaId, campId, recordCid, evaluation);
    }
}
