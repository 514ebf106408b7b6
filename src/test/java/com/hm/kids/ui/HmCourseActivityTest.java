package com.hm.kids.ui;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Opening a course (the "/hm/navigator" intent): the bundled base sources are unpacked, the update chain
 * asks the server, the game starts, and once it runs it gets the base script of the unpacked sources.
 */
@RunWith(RobolectricTestRunner.class)
public class HmCourseActivityTest extends WithServer {

    @Test
    public void theCourseUnpacksChecksForUpdatesAndStartsTheGame() throws Exception {
        HmCourse course = new HmCourse();
        assertTrue(server.calls.contains("GET /v1/app/common/config"));
        assertTrue(server.calls.contains("POST /v1/app/resource/check"));

        EgretNativeAndroid game = course.game;
        assertTrue(game.getUrl(), game.getUrl().contains("version=%5B1.10.1%5D") || game.getUrl().contains("version=[1.10.1]"));
        game.jsCall("@onState", "running");
        assertTrue(waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> "excJs".equals(sent[0]) && sent[1].contains("code_egret_base"))));
        course.controller.pause().stop().destroy();
    }

    @Test
    public void theGameLeavesTheCourseBehindTheCloud() throws Exception {
        HmCourse course = new HmCourse();
        course.game.jsCall("@onState", "running");

        course.game.jsCall("webCall", "{\"protocol\":100135,\"data\":{\"type\":2}}");
        for (int i = 0; i < 100 && !course.activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the cloud closes in, then the page ends
        }
        assertTrue(course.activity.isFinishing());
        course.controller.pause().stop().destroy();
    }

    @Test
    public void theGamesRequestIsAnsweredFromTheServer() throws Exception {
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100130,\"data\":{\"httpID\":7,\"requestType\":\"GET\",\"path\":\"/v1/app/common/loadingVideo\",\"param\":{},\"timeout\":5000,\"tryCount\":1}}");
        assertTrue(waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> sent[1].contains("\"protocol\":100130") && sent[1].contains("\"httpID\":7") && sent[1].contains("videoCode"))));
        assertTrue(server.calls.contains("GET /v1/app/common/loadingVideo"));
        course.controller.pause().stop().destroy();
    }
}
