package com.i61.aimedia.global;

import static com.i61.I61Host.app;
import static com.i61.I61Host.muLawWav;
import static com.i61.I61Host.openCourse;
import static com.i61.I61Host.replied;
import static com.i61.I61Host.runUntil;
import static com.i61.I61Host.toH5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Background audio asked by the course page ("gPlayAudioGlobal"): the music service gets the playlist, plays the chosen song and shows it in its notification. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void theCoursePagePlaysItsPlaylistInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        // Robolectric binds in no other component: the service the page binds is created here.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        ActivityController<CourseVideoActivity> page = openCourse();
        CourseVideoActivity activity = page.get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"gPlayAudioGlobal\",\"actionPramas\":{\"audioId\":\"a2\",\"playMode\":\"1\","
                + "\"playlist\":\"[{\\\"audioId\\\":\\\"a1\\\",\\\"title\\\":\\\"Song one\\\",\\\"url\\\":\\\"https://cdn.example/a1.mp3\\\"},"
                + "{\\\"audioId\\\":\\\"a2\\\",\\\"title\\\":\\\"Song two\\\",\\\"url\\\":\\\"https://cdn.example/a2.mp3\\\"}]\"}}");
        for (int i = 0; i < 50 && service.getPosition() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, service.getPlayingQueue().size());
        assertEquals("a2", service.getCurrentSong().getAudioId());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Song two", shown.extras.getString(Notification.EXTRA_TITLE));
        controller.destroy();
        page.pause().stop().destroy();
    }

    /** The page's song (a 10 s file) starts: the page is told its whole length, 10000 ms. */
    @Test
    public void thePageIsToldTheLengthOfTheSongThatStarts() throws Exception {
        Application app = app();
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), controller.get().onBind(null));
        File song = new File(app.getCacheDir(), "song.wav");
        Files.write(song.toPath(), muLawWav(10 * 8000));
        ActivityController<CourseVideoActivity> page = openCourse();
        List<String> toH5 = toH5(page.get());

        page.get().provideWebInterface().h5ToNative("{\"actionName\":\"gPlayAudioGlobal\",\"actionPramas\":{\"audioId\":\"1\",\"playMode\":\"1\","
                + "\"playlist\":\"[{\\\"audioId\\\":\\\"1\\\",\\\"title\\\":\\\"Song one\\\",\\\"url\\\":\\\"" + song.getPath() + "\\\"}]\"}}");

        assertTrue(toH5.toString(), runUntil(10_000, () -> replied(toH5, "gPlayAudioGlobalStartCallback", "\"totalDuration\":10000")));
        controller.destroy();
        page.pause().stop().destroy();
    }
}
