package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aimedia.mediaplay.CommonAudioPlayer;
import com.i61.aiutil.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The lesson family of the course player's bridge: "appNewVersionDownload" asks the server, downloads the newer package and opens its install page;
 * "uploadPianoAudioRecord" uploads a take the page recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicH5MessageHandlerTest extends I61Host {
    @Test
    public void aNewerVersionIsDownloadedAndItsInstallPageOpened() throws Exception {
        Application app = app();
        CourseVideoActivity activity = openCourse().get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"appNewVersionDownload\",\"actionPramas\":{}}");

        boolean opened = waitFor(10_000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(server.calls.toString(), opened);
        assertTrue(server.calls.contains("POST /pjx-mobile/o/system/getAppVersion"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new FileHelper(app).getNewVersionApkFile(server.baseUrl() + "/i61/files/app-latest.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/i61/files/app-latest.apk")), Files.readAllBytes(apk.toPath()));
    }

    /** A piano take the page records (a quarter second) is uploaded under its id: the page is told its address, take-a.mp3. */
    @Test
    public void aPianoRecordingIsUploadedUnderItsName() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);
        recordSilence(player, 11_025, "{\"actionName\":\"startPianoAudioRecord\",\"actionPramas\":{\"id\":\"take-a\"}}",
                "{\"actionName\":\"stopPianoAudioRecord\",\"actionPramas\":{}}");

        player.provideWebInterface().h5ToNative("{\"actionName\":\"uploadPianoAudioRecord\",\"actionPramas\":{\"id\":\"take-a\"}}");

        assertTrue(toH5.toString(), waitFor(20_000, () -> replied(toH5, "uploadPianoAudioRecordFinishedCallback", "\"state\":0")));
        String reply = toH5.stream().filter(sent -> sent.contains("uploadPianoAudioRecordFinishedCallback")).findFirst().get();
        assertTrue(reply, reply.contains("/take-a.mp3\""));
    }

    /** The screen pauses while the page's MP3 is still loading: the sound does not start behind it. */
    @Test
    public void anMp3StillLoadingWhenTheScreenPausesDoesNotStartBehindIt() throws Exception {
        String url = "https://cdn.example/a/1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 500));
        ActivityController<CourseVideoActivity> page = openCourse();
        page.get().provideWebInterface().h5ToNative("{\"actionName\":\"playMP3Array\",\"actionPramas\":{\"urls\":\"[\\\"" + url + "\\\"]\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Object handler = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page.get(), "mMessageDispatcher"), "getMMusicMessageHandler");
        CommonAudioPlayer audio = ReflectionHelpers.getField(handler, "mAudioPlayer");

        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse("the sound plays behind the paused screen", audio.isPlaying());
        page.stop().destroy();
    }
}
