package com.i61.aicourse.commonvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.i61.I61Host;
import com.i61.aimedia.R;
import com.i61.aimedia.entity.VideoMediaInfo;
import com.i61.aimedia.entity.local.VideoInfo;
import com.i61.aimedia.view.CommonVideoPlayerView;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The common video screen as CourseVideoActivity opens it: the chosen video of the list goes to the native player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AICommonVideoActivityTest {

    @Test
    public void playsChosenVideoOfTheList() {
        Application app = I61Host.app();
        VideoInfo info = new VideoInfo();
        info.setCourseName("认识节奏");
        VideoMediaInfo first = new VideoMediaInfo("https://cdn.example/v/1.mp4", 1L, true, 3);
        VideoMediaInfo second = new VideoMediaInfo("https://cdn.example/v/2.mp4", 2L, true, 3);
        second.setExtraInfo(info);
        second.setPlayPosition(75_000L);
        ArrayList<VideoMediaInfo> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        Intent intent = new Intent(app, AICommonVideoActivity.class)
                .putExtra("video_media_list", list)
                .putExtra("cur_video_pos", 1)
                .putExtra("auto_play", false);

        AICommonVideoActivity activity = Robolectric.buildActivity(AICommonVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonVideoPlayerView player = activity.findViewById(R.id.common_video_player);
        assertEquals("https://cdn.example/v/2.mp4", player.getCurVideoMedia().getUrl());
        assertEquals(75_000L, player.getCurVideoMedia().getPlayPosition());
    }
}
