package com.fendadex.think.homework;

import static com.fendadex.think.homework.HomeworkFragmentTest.cdn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

/** Little-teacher video homework from the H5 page: the chapter's course is downloaded, the question's work is fetched, and recording opens the recorder. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkLittleVideoFragmentNewTest extends WithServer {
    @Test
    public void questionOpensAndRecordingStarts() throws Exception {
        ContainerHost host = HomeworkFragmentTest.homePage();
        String lesson = "{\"liveId\":44,\"chapterId\":101,\"chapterName\":\"认识图形\",\"courseResourceId\":\"S1_1\",\"littleTeacher\":{\"currentChapterLevel\":\"3_1\"},"
                + "\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("S1_1/S1_1_1.zip") + "}}}";
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":{\"courseSdk\":" + cdn("sdk_1.zip") + ",\"courseShare\":" + cdn("share_1.zip")
                + ",\"courseVersion\":" + cdn("version_1.zip") + "}}";
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"4\",\"data\":{\"module\":\"\",\"subModule\":\"little_teacher\","
                + "\"param\":{\"teacherVideoStatus\":1,\"data\":" + lesson + ",\"publicConfig\":" + publicConfig + "}}}"));
        HomeworkFragmentTest.pageShutsDownWhenAsked(host);
        HomeworkFragmentTest.downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkLittleVideoFragmentNew);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeworkLittleVideoFragmentNew);
        View guide = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_guide);
        String[] video = new String[1];
        host.runUntil(() -> { // until the guide video's address is fetched, 讲解引导 only says it is still loading: the child taps again
            video[0] = guideVideo();
            if (video[0] == null) {
                guide.performClick();
            }
            return video[0] != null;
        });
        assertEquals(server.baseUrl() + "/files/little_teacher_guide.mp4", video[0]);
        assertTrue(new URL(video[0]).openStream().readAllBytes().length > 0); // the stand-in serves it
        assertFalse(MainPageHost.toasted("没有该协议")); // the theme animation and the guide video are both there
        TextView record = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_record);
        host.runUntil(() -> { // until the question's work is fetched, recording only says it is still loading: the child taps again
            if (recording(host)) {
                return true;
            }
            record.performClick();
            return false;
        });

        assertTrue(String.valueOf(host.activity.getTopFragment()), recording(host));
        Fragment recorder = (Fragment) host.activity.getTopFragment();
        host.runUntil(() -> recorder.getView() != null);
        assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.btn_guide).getVisibility()); // the little teacher's guide
    }

    /** The address of the guide video opened (the started activities up to it are taken), null while none is. */
    private static String guideVideo() {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && CommonVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started.getStringExtra("params_url");
            }
        }
        return null;
    }

    private static boolean recording(ContainerHost host) {
        return host.activity.getTopFragment().getClass().getSimpleName().startsWith("HomeworkLittleVideoRecord");
    }
}
