package com.fendadex.think.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import layaair.game.browser.ConchJNI;

/** The first lesson opens through /spirits/navigator, reports its start scene to the server, and loads its game and the videos the game asks for from the CDN host of the app config. */
@RunWith(RobolectricTestRunner.class)
public class SpiritsNavigatorTest extends OnHost {
    @Test
    public void firstLessonReportsItsStartScene() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toSpiritsActivity());
        host.runUntil(() -> server.store.containsKey("scene:1:1"));

        assertTrue(host.activity.getTopFragment() instanceof SpiritsFragment);
        assertEquals(1, server.store.get("scene:1:1"));

        String game = server.baseUrl() + "/video/class/index.js?course=spirit_1"; // the runtime is sent to the game on the CDN host
        host.runUntil(() -> host.activity.isLayaEnable() && ConchJNI.scripts.stream().anyMatch(js -> js.replace("\\/", "/").contains(game)));
        assertTrue(ConchJNI.scripts.toString(), ConchJNI.scripts.stream().anyMatch(js -> js.replace("\\/", "/").contains(game)));
        try (InputStream page = new URL(game).openStream()) {
            assertTrue(page.readAllBytes().length > 0);
        }
        // The game asks for a video: it is downloaded from the CDN host, then played.
        VideoView video = CourseVideoViewInstance.getInstance().getVideoView();
        new JSCommonAPI().noticeNative("{\"args\":{\"type\":\"video\",\"data\":{\"act\":\"videoUrl\",\"url\":\"spirit_1/intro.mp4\",\"needJump\":1}}}");
        host.runUntil(() -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("/intro.mp4"));
        assertTrue(server.calls.toString(), String.valueOf(shadowOf(video).getVideoURIString()).endsWith("/intro.mp4"));
    }
}
