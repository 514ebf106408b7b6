package com.fendadex.think.homework;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Little-teacher video homework from the H5 page: the question's work is fetched, and recording opens the recorder. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkLittleVideoFragmentNewTest extends WithServer {
    @Test
    public void questionOpensAndRecordingStarts() throws Exception {
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher fetched the API map
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"4\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"little_teacher\",\"param\":{\"teacherVideoStatus\":1,\"data\":{\"chapterId\":101}}}}"));
        HomeworkFragmentTest.pageShutsDownWhenAsked(host);
        // (the course download is not part of this test) its callback opens the chapter's questions
        CourseReviewData lesson = new Gson().fromJson("{\"courseId\":\"44\",\"chapterId\":\"101\",\"currentQuestionIndex\":0,"
                + "\"questionListBean\":{\"list\":[{\"level\":\"3_1\",\"linkType\":13}]}}", CourseReviewData.class);
        KlzzNavigator.getInstance(host.activity).toHomeworkLittleVideo(lesson);
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkLittleVideoFragmentNew);
        TextView record = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_record);
        host.runUntil(() -> record.getText().toString().equals(host.activity.getString(R.string.little_teacher_record))); // the work: none yet
        record.performClick();
        host.runUntil(() -> host.activity.getTopFragment().getClass().getSimpleName().startsWith("HomeworkLittleVideoRecord"));

        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment().getClass().getSimpleName().startsWith("HomeworkLittleVideoRecord"));
    }
}
