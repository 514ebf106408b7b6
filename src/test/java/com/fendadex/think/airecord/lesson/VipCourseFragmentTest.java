package com.fendadex.think.airecord.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.airecord.R;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The recorded lessons the H5 page opens start in the host screen and tell the server the chapter's study began. */
@RunWith(RobolectricTestRunner.class)
public class VipCourseFragmentTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        server.store.remove("airecord.study");
    }

    private static VipCourseConfigBean course(int type) {
        return new Gson().fromJson("{\"campId\":\"201\",\"relationId\":\"3\",\"liveId\":\"31\",\"campChapterId\":\"9\",\"name\":\"找规律\","
                + "\"courseResourceId\":\"r3\",\"path\":\"index.js\",\"type\":" + type + "}", VipCourseConfigBean.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> started() throws InterruptedException {
        host.runUntil(() -> server.store.containsKey("airecord.study"));
        return ((List<Map<String, String>>) server.store.get("airecord.study")).get(0);
    }

    @Test
    public void videoCourseStartsTheChapter() throws Exception {
        KlzzNavigator.getInstance(host.activity).toVipCourse(course(5));

        assertEquals("3", started().get("relationId"));
        assertTrue(host.activity.getTopFragment() instanceof AiVideoCourseFragment);
    }

    @Test
    public void recordedLessonStartsTheChapter() throws Exception {
        KlzzNavigator.getInstance(host.activity).toVipCourse(course(1));

        assertEquals("3", started().get("relationId"));
        assertTrue(host.activity.getTopFragment() instanceof VipCourseFragment);
    }

    @Test
    public void reviewOpensWithTheLessonsName() throws Exception {
        KlzzNavigator.getInstance(host.activity).toGoOverCourse(course(1));
        host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseFragment);

        assertEquals("找规律", ((TextView) host.activity.findViewById(R.id.tv_name_course)).getText().toString());
    }
}
