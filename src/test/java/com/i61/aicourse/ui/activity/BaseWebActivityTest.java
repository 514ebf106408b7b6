package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i61.I61Host;
import com.i61.aicourse.ui.dialog.AddressPickerAdvancedWidget;
import com.i61.aiutil.entity.bean.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page asks the user to choose a delivery address ("openAddressChooseAlert"): the list comes from the server, and the chosen one goes back to the page.
 * A lesson the page opens ("openLesson") goes to the course player with the numbers the page sent as text.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest extends I61Host {
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theChosenAddressGoesBackToThePage() throws Exception {
        Application app = app();
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/order");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"openAddressChooseAlert\",\"actionPramas\":{\"addressId\":\"1\"}}");

        assertTrue(waitFor(10_000, () -> ShadowDialog.getLatestDialog() instanceof AddressPickerAdvancedWidget));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(find(picker.getWindow().getDecorView(), "家长") != null);
        picker.findViewById(com.i61.aicourse.R.id.address_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("openAddressChooseAlertCallback") && reply.contains("学习路1号"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void aLessonThePageOpensGoesToTheCoursePlayer() {
        Application app = app();
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/course-list");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"openLesson\",\"actionPramas\":{\"aiCourseUrl\":\"https://h5.example/course/1001\","
                + "\"courseId\":\"1001\",\"userCourseId\":\"5001\",\"lessonNum\":\"3\",\"courseTitle\":\"认识节奏\",\"lockCourseTime\":\"soon\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent player = shadowOf(app).getNextStartedActivity(); // "/aicourse/CourseVideoActivity"
        assertEquals(CourseVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://h5.example/course/1001", player.getStringExtra("web_url"));
        assertEquals(5001L, player.getLongExtra("userCourseId", 0));
        Lesson lesson = new Gson().fromJson(player.getStringExtra("lesson_info"), Lesson.class);
        assertEquals(1001L, lesson.getCourseId());
        assertEquals(3, lesson.getLessonNum());
        assertNull(player.getStringExtra("course_time")); // a lock time that is not a time is not passed on
    }

    @Test
    public void aLessonWithoutItsNumberStillGoesToTheCoursePlayer() {
        Application app = app();
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/course-list");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"openLesson\",\"actionPramas\":{\"aiCourseUrl\":\"https://h5.example/course/1001\","
                + "\"courseId\":\"1001\",\"lessonNum\":\"\"}}"); // the page has no number for this lesson
        shadowOf(Looper.getMainLooper()).idle();

        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1001L, new Gson().fromJson(player.getStringExtra("lesson_info"), Lesson.class).getCourseId());
    }
}
