package com.fendadex.think.airecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.think.airecord.course.CourseReportActivity;
import com.fendadex.think.airecord.lesson.makeup.AiMakeUpLessonFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "/airecord/navigator" opens the recorded-lesson screens with what the H5 page chose. */
@RunWith(RobolectricTestRunner.class)
public class AiRecordNavigatorTest {

    private RouterNavigator.AiRecord navigator;

    @Before
    public void setUp() {
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        navigator = (RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation();
    }

    @Test
    public void makeUpLessonCarriesItsRecord() {
        NewAIRecordBean item = new Gson().fromJson("{\"remedialChapterName\":\"补课一\",\"remedialGameUrl\":\"file:///c/index.js\"}", NewAIRecordBean.class);

        BaseFragment<?> fragment = navigator.toAiMakeUpLesson(item);

        assertTrue(fragment instanceof AiMakeUpLessonFragment);
        NewAIRecordBean passed = fragment.getArguments().getParcelable("AiMakeUpLessonFragment.item");
        assertEquals("file:///c/index.js", passed.getRemedialGameUrl());
    }

    @Test
    public void courseReportOpensForTheLesson() {
        Intent intent = navigator.toCourseReport(7, 3, 12);

        assertEquals(CourseReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("evaId", 0));
        assertEquals(12, intent.getIntExtra("recordCid", 0));
    }
}
