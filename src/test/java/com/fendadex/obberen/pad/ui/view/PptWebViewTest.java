package com.fendadex.obberen.pad.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.airecord.lesson.VipCourseFragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recorded lesson's courseware turns to its slides tab: the lesson's PPT page loads in the PPT view, whose file pages reach no other origin. */
@RunWith(RobolectricTestRunner.class)
public class PptWebViewTest extends OnHost {

    @Test
    public void slidesTabLoadsTheLessonsPpt() throws Exception {
        VipCourseConfigBean lesson = new Gson().fromJson("{\"campId\":\"201\",\"relationId\":\"3\",\"liveId\":\"31\",\"campChapterId\":\"9\","
                + "\"name\":\"找规律\",\"courseResourceId\":\"r3\",\"version\":\"v1\",\"path\":\"/c3\",\"subjectId\":12,\"type\":1}", VipCourseConfigBean.class);
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toVipCourse(lesson));
        assertTrue("the lesson did not open", host.runUntil(() -> host.activity.getTopFragment() instanceof VipCourseFragment && host.activity.isLayaEnable()));

        new JSCommonAPI().switchTab("{\"goTabId\":4,\"goTabType\":8,\"courseResourceType\":1,\"currentInfo\":{\"tabId\":4,\"tabType\":8,\"pageIndex\":2}}");
        PptWebView ppt = host.activity.findViewById(R.id.web_ppt);
        host.runUntil(() -> shadowOf(ppt).getLastLoadedUrl() != null);
        String url = shadowOf(ppt).getLastLoadedUrl();
        assertTrue(url, url != null && url.endsWith("file://" + KlzzFileUtils.getRecordCoursePath() + "/r3/4/index.html"));
        assertFalse(ppt.getSettings().getAllowUniversalAccessFromFileURLs());
    }
}
