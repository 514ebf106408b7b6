package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The general family of the course player's bridge: "gUploadFileToOSS" uploads the page's file through the OSS client the server's token names;
 * "gMergeAudio" joins the page's recordings into one MP3; "gPlayAudio" plays a file in the page's audio player.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralH5MessageHandlerTest extends I61Host {
    @Test
    public void aPictureThePageNamesIsUploadedInPartsAndItsAddressGoesToThePage() throws Exception {
        Application app = app();
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);
        byte[] picture = new byte[200 * 1024]; // more than one part (128 KiB)
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 31 / 7);
        File file = new File(app.getCacheDir(), "drawing.png");
        Files.write(file.toPath(), picture);

        player.provideWebInterface().h5ToNative("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + file.getPath() + "\",\"type\":\"1\"}}");

        assertTrue(server.calls.toString(), waitFor(20_000, () -> toH5.stream().anyMatch(sent -> sent.contains("gFinishUploadFileToOSSCallback"))));
        String reply = toH5.stream().filter(sent -> sent.contains("gFinishUploadFileToOSSCallback")).findFirst().get();
        Matcher url = Pattern.compile(Pattern.quote(server.baseUrl() + "/i61/files/") + "([\\w-]+\\.png)").matcher(reply);
        assertTrue(reply, reply.contains("\"state\":0") && url.find());
        assertArrayEquals(picture, (byte[]) server.store.get("i61.file." + url.group(1)));
    }

    /** A camera preview the page asks for without its size is refused: the page hears it failed. */
    @Test
    public void aPreviewWithoutItsSizeIsRefused() throws Exception {
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);

        player.provideWebInterface().h5ToNative("{\"actionName\":\"gOpenCameraPreview\",\"actionPramas\":{\"x\":\"0\",\"y\":\"0\"}}");

        assertTrue(toH5.toString(), waitFor(5_000, () -> toH5.stream().anyMatch(sent -> sent.contains("gOpenCameraPreviewCallback") && sent.contains("\"state\":1"))));
    }

    /** Two WAV recordings the page makes (half a second, a quarter) are merged into one MP3 that holds both: its frames carry their 33 075 samples. */
    @Test
    public void thePagesRecordingsAreMergedIntoOneMp3() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<CourseVideoActivity> screen = openCourse();
        List<String> toH5 = toH5(screen.get());
        String first = record(screen.get(), toH5, 22_050);
        String second = record(screen.get(), toH5, 11_025);

        screen.get().provideWebInterface().h5ToNative("{\"actionName\":\"gMergeAudio\",\"actionPramas\":{\"paths\":\"[\\\"" + first + "\\\",\\\"" + second + "\\\"]\"}}");

        assertTrue(toH5.toString(), waitFor(20_000, () -> toH5.stream().anyMatch(sent -> sent.contains("gMergeAudioCallback"))));
        String reply = toH5.stream().filter(sent -> sent.contains("gMergeAudioCallback")).findFirst().get();
        assertTrue(reply, reply.contains("\"state\":0"));
        int frames = mp3Frames(Files.readAllBytes(Paths.get(reply.replaceAll(".*\"data\":\"([^\"]*)\".*", "$1"))));
        assertTrue("frames: " + frames, frames * 1152 >= 33_075 && frames * 1152 < 33_075 + 4 * 1152); // and the encoder's delay and padding
        screen.pause().stop().destroy();
    }

    /**
     * A WAV file the page names plays in its audio player, paused and resumed by the page: the page hears its start, with its length, and its end. (Its G.711
     * μ-law has no decoder under Robolectric, so the player plays it on its own clock, which runs with the test's; a PCM file would end as it starts.)
     */
    @Test
    public void aFileThePagePlaysReportsItsStartAndEnd() throws Exception {
        ActivityController<CourseVideoActivity> screen = openCourse();
        List<String> toH5 = toH5(screen.get());
        File sound = new File(app().getCacheDir(), "tap.wav");
        Files.write(sound.toPath(), muLawWav(4000)); // half a second

        screen.get().provideWebInterface().h5ToNative("{\"actionName\":\"gPlayAudio\",\"actionPramas\":{\"path\":\"" + sound.getPath() + "\"}}");
        assertTrue(toH5.toString(), runUntil(10_000, () -> replied(toH5, "gPlayAudioStartCallback", "\"totalDuration\":500")));
        screen.get().provideWebInterface().h5ToNative("{\"actionName\":\"gPauseAudio\",\"actionPramas\":{}}");
        runUntil(1_000, () -> false);
        assertFalse(toH5.toString(), toH5.stream().anyMatch(sent -> sent.contains("gPlayAudioEndCallback")));
        screen.get().provideWebInterface().h5ToNative("{\"actionName\":\"gResumeAudio\",\"actionPramas\":{}}");

        assertTrue(toH5.toString(), runUntil(10_000, () -> replied(toH5, "gPlayAudioEndCallback", "\"state\":0")));
        screen.pause().stop().destroy();
    }

    /** The page records {@code samples} of silence as WAV ("gStartRecordAudio", "gStopRecordAudio"): the path it is answered. */
    private static String record(CourseVideoActivity player, List<String> toH5, int samples) throws Exception {
        long stops = toH5.stream().filter(sent -> sent.contains("gStopRecordAudioCallback")).count();
        recordSilence(player, samples, "{\"actionName\":\"gStartRecordAudio\",\"actionPramas\":{\"format\":\"0\"}}",
                "{\"actionName\":\"gStopRecordAudio\",\"actionPramas\":{}}");
        assertTrue(waitFor(5_000, () -> toH5.stream().filter(sent -> sent.contains("gStopRecordAudioCallback")).count() > stops));
        String reply = toH5.stream().filter(sent -> sent.contains("gStopRecordAudioCallback")).reduce((a, b) -> b).get();
        assertTrue(reply, reply.contains("\"state\":0"));
        return reply.replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
    }

    /** The MPEG-1 layer III frames (44.1 kHz) an MP3 file is made of. */
    private static int mp3Frames(byte[] mp3) {
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int frames = 0;
        for (int at = 0; at < mp3.length; frames++) {
            assertTrue("no frame at " + at, (mp3[at] & 0xFF) == 0xFF && (mp3[at + 1] & 0xFE) == 0xFA && (mp3[at + 2] & 0x0C) == 0);
            at += 144_000 * kbps[(mp3[at + 2] & 0xFF) >> 4] / 44_100 + ((mp3[at + 2] >> 1) & 1);
        }
        return frames;
    }
}
