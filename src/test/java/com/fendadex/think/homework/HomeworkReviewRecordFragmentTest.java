package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A handed-in photo homework that the teacher reviewed: its review record opens from the homework page and shows the comment. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReviewRecordFragmentTest extends WithServer {
    @Test
    public void reviewRecordShowsTheTeachersComment() throws Exception {
        // handed in earlier
        server.store.put("homework.photos:7", JsonParser.parseString("{\"fileIds\":[],\"liveId\":43,\"homeworkId\":7,\"version\":1}"));
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"submit_homework_photo\",\"param\":{\"chapterName\":\"认识图形\",\"liveId\":43}}}"));
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkPracticeFragment
                && ((androidx.fragment.app.Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_review_record).isShown());
        ((androidx.fragment.app.Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_review_record).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReviewRecordFragment
                && ((TextView) ((androidx.fragment.app.Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.tv_comment_text)).getText().length() > 0);

        TextView comment = ((androidx.fragment.app.Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.tv_comment_text);
        assertEquals("字写得很工整，继续加油！", comment.getText().toString());
    }
}
