package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A handed-in photo homework that the teacher reviewed: its review record opens from the homework page and shows the comment, and its voice comment plays and is marked read. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReviewRecordFragmentTest extends WithServer {
    /** The review record of homework 7 (handed in earlier), opened from the H5 page's photo homework. */
    private static ContainerHost openReview() throws Exception {
        server.store.put("homework.photos:7", JsonParser.parseString("{\"fileIds\":[],\"liveId\":43,\"homeworkId\":7,\"version\":1}"));
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"submit_homework_photo\",\"param\":{\"chapterName\":\"认识图形\",\"liveId\":43}}}"));
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkPracticeFragment
                && ((Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_review_record).isShown());
        ((Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_review_record).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReviewRecordFragment
                && ((TextView) ((Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.tv_comment_text)).getText().length() > 0);
        return host;
    }

    @Test
    public void reviewRecordShowsTheTeachersComment() throws Exception {
        ContainerHost host = openReview();
        TextView comment = ((Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.tv_comment_text);
        assertEquals("字写得很工整，继续加油！", comment.getText().toString());
    }

    @Test
    public void voiceCommentPlaysAndIsMarkedRead() throws Exception {
        // the device's player knows the comment's length (the host has no audio decoder)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example/homework/comment7.mp3"), new ShadowMediaPlayer.MediaInfo(12500, 0));
        ContainerHost host = openReview();
        View page = ((Fragment) host.activity.getTopFragment()).requireView();
        TextView time = page.findViewById(R.id.tv_little_audio_time);
        host.runUntil(() -> time.getText().toString().equals("12″"));
        assertEquals("12″", time.getText().toString());
        assertTrue(page.findViewById(R.id.tv_little_audio_unread).isShown()); // not heard yet

        page.findViewById(R.id.ll_little_teacher_audio_play).performClick();
        host.runUntil(() -> server.store.containsKey("homework.voiceRead:7"));
        assertTrue(server.store.containsKey("homework.voiceRead:7"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_little_audio_unread).getVisibility());
    }
}
