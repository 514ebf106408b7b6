package com.hm.kids.ui;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
