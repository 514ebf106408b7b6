package com.fendadex.think.airecord.lesson.makeup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.airecord.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The make-up lesson the H5 page chose opens in the host screen with its courseware, titled with the lesson. */
@RunWith(RobolectricTestRunner.class)
public class AiMakeUpLessonFragmentTest extends WithServer {
    @Test
    public void makeUpLessonRunsItsCourseware() throws Exception {
        ContainerHost host = new ContainerHost(server);
        NewAIRecordBean item = new Gson().fromJson("{\"remedialChapterName\":\"补课：图形的拼组\",\"remedialGameUrl\":\"file:///c/index.js\"}", NewAIRecordBean.class);

        KlzzNavigator.getInstance(host.activity).toAiMakeUpLesson(item);
        host.runUntil(() -> host.activity.getLayaVase() instanceof AiMakeUpLessonFragment);

        assertEquals("file:///c/index.js", ((AiMakeUpLessonFragment) host.activity.getLayaVase()).getLayoutGameUrl());
        assertEquals("补课：图形的拼组", ((TextView) host.activity.findViewById(R.id.tv_title_make_up)).getText().toString());
    }
}
