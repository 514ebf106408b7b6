package com.belrotec.android.yosemite.ui.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.ENAICourseActivity;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.review.YoseReviewActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** The page's AI course list with only foreign-teacher courses open: "study" opens the AI classroom and joins its class, "practice" the AI review. */
@RunWith(RobolectricTestRunner.class)
public class AIEnglishActivityTest extends WithServer {
    @Test
    public void studyOpensTheAiClassroom() throws Exception {
        ContainerHost host = EnH5.host(server);
        AIEnglishActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":false,\"enStatus\":true,\"level\":\"1\"}", AIEnglishActivity.class);
        RecyclerView courses = list.findViewById(R.id.my_class_recycleView_ai_english);
        EnH5.clickRow(host, courses, 0, R.id.btn_goto_study);
        assertEquals("  L1-U1-Lesson1  ", ((TextView) courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_context_level_course)).getText().toString());
        CourseTransActivity trans = EnH5.next(host, list, CourseTransActivity.class);
        ENAICourseActivity room = EnH5.next(host, trans, ENAICourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);

        assertTrue(server.calls.contains("POST /yosemite-web/uc/ai/course/aiCourseInfo"));
        assertTrue(new File(courseware.getUrl().substring("file://".length())).isFile());
        // The page joins the room the server handed out: its classroom, then its state with the class's videos.
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("GetClassInfo");
        EnH5.await(host, () -> server.calls.contains("GET /client/classroom/token/v2"));
        bridge.invokeMethod("GetClassState");
        TextView tips = room.findViewById(R.id.joinclass_tips);
        EnH5.await(host, () -> room.findViewById(R.id.operation_username) != null || tips.getText().toString().equals(room.getString(R.string.classroom_getCoursewarefail)));
        assertNotNull("the class did not open: " + tips.getText(), room.findViewById(R.id.operation_username));
    }

    /** A finished course's "practice" opens the AI review on its questions: the word read after its prompt earns its trophies on the server. */
    @Test
    public void practiceOpensTheAiReview() throws Exception {
        ContainerHost host = EnH5.host(server);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // every sound plays for 0.3 s
        EnH5.loudMicrophone();
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AIEnglishActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":false,\"enStatus\":true,\"level\":\"1\"}", AIEnglishActivity.class);
        RecyclerView courses = list.findViewById(R.id.my_class_recycleView_ai_english);
        EnH5.clickRow(host, courses, 1, R.id.btn_look_ai_course); // the second course (Numbers) is finished
        YoseReviewActivity review = EnH5.next(host, list, YoseReviewActivity.class);
        EnH5.await(host, () -> server.calls.contains("POST /material/api/record/aiGenerateRecord"));

        assertTrue(server.calls.contains("GET /material/api/aiQuery"));
        assertTrue(server.calls.contains("POST /material/api/record/aiGenerateRecord"));
        // "red": its prompt plays, the reading is recorded until the ring runs out, scored and sent
        TextView total = review.findViewById(R.id.totalTrophyText);
        EnH5.await(host, () -> "3".equals(total.getText().toString()));
        assertEquals("the reading was not scored and sent", 3, server.store.get("belrotec.trophies"));
        assertEquals("3", total.getText().toString());
    }
}
