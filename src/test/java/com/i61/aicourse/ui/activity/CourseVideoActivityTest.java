package com.i61.aicourse.ui.activity;

import static com.i61.I61Host.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.R;
import com.i61.aiutil.entity.bean.Lesson;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The course player as the H5 home opens it (jump2CourseVideo): the course page loads over the player, and H5 ends the loading layer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseVideoActivityTest {
    @Test
    public void loadsCoursePageAndRemovesLoadingOnH5Signal() {
        Application app = I61Host.app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Activity home = Robolectric.setupActivity(Activity.class); // the H5 home page's screen
        Lesson lesson = new Gson().fromJson("{\"aiCourseUrl\":\"https://h5.example/course/1001?courseId=1001\",\"courseId\":1001,"
                + "\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}", Lesson.class);
        AICourseManager.Companion.jump2CourseVideo(home, lesson);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), intent.getComponent().getClassName()); // "/aicourse/CourseVideoActivity"
        CourseVideoActivity activity = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://h5.example/course/1001"));
        assertNotNull(activity.findViewById(R.id.lay_game_web_loading));

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"removeInitLoading\",\"actionPramas\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.lay_game_web_loading));
    }
}
