package com.i61.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.OnHost;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.base.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AI course as the H5 home opens it ("open_Gubi_*"): the home's sign-in is turned into the SDK's token at the back end first,
 * then the lesson the home gives, or the course of a link, opens in the course player. A page that asks for a sign-in gets a fresh
 * token through the host's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AICourseFromHomeTest extends OnHost {

    /** The SDK's token, when the back end issued it. */
    private boolean sdkSignedIn() {
        String token = UserInfoManager.getInstance().getUserInfo() == null ? null : UserInfoManager.getInstance().getUserInfo().getAccessToken();
        return token != null && server.store.containsKey("i61.bizToken." + token);
    }

    @Test
    public void aLessonFromTheHomeOpensTheCoursePlayer() throws Exception {
        UserInfoManager.getInstance().deleteUserInfo();
        MainPageHost.signIn(server, "13800000061");
        host.requestOpenView("open_Gubi_AiCourse", "{\"authorizeStatus\":1,\"lesson\":{\"aiCourseUrl\":\"https://h5.example/course/1001\",\"courseId\":1001,"
                + "\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}}");

        assertTrue(server.calls.toString(), host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null));
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.example/course/1001", started.getStringExtra("web_url"));
        assertEquals(5001L, started.getLongExtra("userCourseId", 0));
        assertTrue(server.calls.toString(), sdkSignedIn());
    }

    @Test
    public void aCourseLinkFromTheHomeFetchesItsLessonForThePlayer() throws Exception {
        // ARouter keeps the application of the test class that set it up first; as in a fresh process, a route opened without a screen starts from this one.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"),
                "mContext", RuntimeEnvironment.getApplication());
        SdkManager.getInstance().init(); // the SDKs the splash sets up once privacy is agreed
        UserInfoManager.getInstance().deleteUserInfo();
        MainPageHost.signIn(server, "13800000062");
        host.requestOpenView("open_Gubi_CommonWeb", "{\"authorizeStatus\":1,\"web_url\":\"https://h5.example/course/1001?courseId=1001\"}");

        assertTrue(server.calls.toString(), host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null));
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.calls.contains("POST /pjx-mobile/o/user/lessonV2/getUserCourseInfoV2"));
        assertEquals(5001L, started.getLongExtra("userCourseId", 0)); // the lesson the server holds for course 1001
        assertEquals("link", started.getStringExtra("course_source"));
    }

    @Test
    public void aPageAskingForSignInGetsAFreshTokenFromTheHost() throws Exception {
        SdkManager.isInit = false; // as in a fresh process: the start registers the host's bridge with the SDK
        SdkManager.getInstance().init();
        MainPageHost.signIn(server, "13800000063");
        UserInfoManager.getInstance().deleteUserInfo();
        Intent intent = new Intent(host.activity, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        page.provideWebInterface().h5ToNative("{\"actionName\":\"showLogin\",\"actionPramas\":{}}");
        assertTrue(server.calls.toString(), host.runUntil(this::sdkSignedIn));
    }
}
