package com.fendadex.obberen.pad.common;

import static org.junit.Assert.assertEquals;

import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.rtc.AgoraRtc;
import com.fendadex.think.live.ParentLiveClassFragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The class answer's cpbUse picks the RTC a class runs on: 1 (and any unknown value) Agora. (2, Tencent's TRTC, is the
 * served SDK, whose native library does not load on the test machine.)
 */
@RunWith(RobolectricTestRunner.class)
public class RtcFactoryTest extends OnHost {

    /** Opens a parent's live class whose class answer names cpbUse; the class of its RTC. */
    private Class<?> rtcOfAClassWith(int cpbUse) throws Exception {
        Gson gson = new Gson();
        CourseAdapterClassBean course = gson.fromJson("{\"courseType\":1,\"liveId\":33,\"courseResourceId\":\"r33\"}", CourseAdapterClassBean.class);
        GoClassBean go = gson.fromJson("{\"liveId\":33,\"roomId\":\"room33\",\"teacherId\":9,\"startTime\":1,\"cpbUse\":" + cpbUse + "}", GoClassBean.class);
        KlzzNavigator.getInstance(host.activity).toParentLiveClassActivity(course, go);
        host.runUntil(() -> host.activity.getTopFragment() instanceof ParentLiveClassFragment);
        assertEquals(ParentLiveClassFragment.class, host.activity.getTopFragment().getClass());
        Object rtc = ((ParentLiveClassFragment) host.activity.getTopFragment()).rtcVideo;
        return rtc == null ? null : rtc.getClass();
    }

    @Test
    public void agoraByDefault() throws Exception {
        assertEquals(AgoraRtc.class, rtcOfAClassWith(0));
    }
}
