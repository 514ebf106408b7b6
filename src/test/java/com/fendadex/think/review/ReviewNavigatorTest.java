package com.fendadex.think.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A course review opens through /review/navigator, reports the review done and pages through the course's resources. */
@RunWith(RobolectricTestRunner.class)
public class ReviewNavigatorTest extends OnHost {
    @Test
    public void reviewReportsAndPagesThroughResources() throws Exception {
        CourseReviewData data = new CourseReviewData("认识图形", "41", "2", "1", "r41", 7, JsonParser.parseString(
                "{\"courseConfig\":{\"courseResourceList\":[{\"resourceId\":11,\"type\":1,\"pageSize\":2},{\"resourceId\":12,\"type\":1,\"pageSize\":1}]}}").getAsJsonObject());

        KlzzNavigator.getInstance(host.activity).toCourseReview(data);
        host.runUntil(() -> server.store.containsKey("review:41"));

        assertTrue(host.activity.getTopFragment() instanceof CourseReviewFragment);
        assertEquals(1, server.store.get("review:41"));
        View previous = host.activity.findViewById(R.id.iv_preview_course_review);
        View next = host.activity.findViewById(R.id.iv_next_course_review);
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        next.performClick();
        host.runUntil(previous::isEnabled);
        assertTrue(previous.isEnabled());
    }

    /** A little teacher's class (no level) opens its courseware on the last page: once the courseware tells its 5 pages and that it is on the fifth, next is off and previous goes back. */
    @Test
    public void littleTeacherReviewOpensOnTheLastPage() throws Exception {
        CourseReviewData data = new CourseReviewData("认识图形", "43", "2", "1", "r43", 7, JsonParser.parseString(
                "{\"courseConfig\":{\"courseResourceList\":[{\"resourceId\":13,\"type\":-1,\"pageSize\":0}]}}").getAsJsonObject());
        data.setLittleTeacher(true);

        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toCourseReview(data));
        host.runUntil(() -> server.store.containsKey("review:43"));
        assertTrue("the courseware is not up", host.runUntil(host.activity::isLayaEnable));
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.updateLessonStatus, "{\"otherSetting\":{\"webPadParam\":{\"page\":[5,5]}}}"), "laya_js_call_key");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(host.activity.findViewById(R.id.iv_next_course_review).isEnabled());
        assertTrue(host.activity.findViewById(R.id.iv_preview_course_review).isEnabled());
    }
}
