package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.util.Size;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;
import com.i61.I61Host;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aimedia.mediaplay.SyncPlayerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The general family's video actions from the course page: the front camera records between "gStartRecordVideo" and
 * "gStopRecordVideo" and the page gets the file with its cover; a recorded take plays with the page's audio ("gSyncPlay").
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralH5VideoTest extends I61Host {

    @Test
    public void theFrontCameraRecordsWhatThePageAsksAndThePageGetsTheFileWithItsCover() throws Exception {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics frontShadow = Shadow.extract(front);
        frontShadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        frontShadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        ActivityController<CourseVideoActivity> page = openCourse();
        List<String> toH5 = toH5(page.get());

        send(page, "gOpenCameraPreview", "{\"x\":\"20\",\"y\":\"30\",\"width\":\"160\",\"height\":\"90\"}");
        assertTrue(toH5.toString(), waitFor(10_000, () -> replied(toH5, "gOpenCameraPreviewCallback", "\"state\":0")));
        // Robolectric's TextureView makes no texture of its own (ShadowTextureView): the one the window would make goes to the view's listener
        TextureView preview = findView(page.get().findViewById(R.id.layer_media), TextureView.class);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 90);
        // the camera opens on its own thread: the page records once the preview runs, as on a device
        Object handler = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page.get(), "mMessageDispatcher"), "getMGeneralMessageHandler");
        Object camera = ((kotlin.Lazy<?>) ReflectionHelpers.getField(handler, "mCameraHelper$delegate")).getValue();
        assertTrue(waitFor(10_000, () -> ReflectionHelpers.getField(camera, "session") != null));
        send(page, "gStartRecordVideo", "{}");
        assertTrue(toH5.toString(), waitFor(10_000, () -> replied(toH5, "gStartRecordVideoCallback", "\"state\":0")));

        // Robolectric's MediaRecorder writes no file: what the device's recorder wrote, and the cover and length the platform reads from it
        byte[] recorded = "ftyp recorded take".getBytes();
        Files.write(new File(app.getExternalCacheDir(), "music_video.mp4").toPath(), recorded);
        File target = new File(app.getExternalCacheDir(), "video/video_record.mp4");
        ShadowMediaMetadataRetriever.addFrame(target.getPath(), 1000, Bitmap.createBitmap(128, 72, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(target.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3200");
        send(page, "gStopRecordVideo", "{}");

        assertTrue(toH5.toString(), waitFor(10_000, () -> replied(toH5, "gStopRecordVideoCallback", "\"state\":0")));
        String reply = toH5.stream().filter(sent -> sent.contains("gStopRecordVideoCallback")).findFirst().get();
        assertTrue(reply, reply.contains("\"path\":\"" + target.getPath() + "\"") && reply.contains("\"duration\":3") && reply.matches("(?s).*\"coverBase64\":\"[^\"]+\".*"));
        assertArrayEquals(recorded, Files.readAllBytes(target.toPath())); // moved to the front (stream copy), as recorded
        page.pause().stop().destroy();
    }

    @Test
    public void aTakePlaysWithThePagesAudioUntilThePageStopsAndClosesIt() throws Exception {
        Application app = app();
        server.store.put("i61.file.accompaniment.wav", muLawWav(10 * 8000));
        File take = new File(app.getCacheDir(), "take.wav");
        Files.write(take.toPath(), muLawWav(10 * 8000));
        ActivityController<CourseVideoActivity> page = openCourse();
        List<String> toH5 = toH5(page.get());

        send(page, "gOpenPlaybackVideoPreview", "{\"x\":\"0\",\"y\":\"0\",\"width\":\"320\",\"height\":\"180\",\"videoUri\":\"" + take.getPath()
                + "\",\"audioUri\":\"" + server.baseUrl() + "/i61/files/accompaniment.wav\"}");
        assertTrue(toH5.toString(), replied(toH5, "gOpenPlaybackVideoPreviewCallback", "\"state\":0"));
        TextureView screen = findView(page.get().findViewById(R.id.layer_media), TextureView.class);
        send(page, "gSyncPlay", "{}");

        assertTrue(toH5.toString(), runUntil(10_000, () -> replied(toH5, "gSyncPlayProgressCallback", "\"state\":0")));
        assertTrue(toH5.toString(), replied(toH5, "gSyncPlayStartCallback", "\"state\":0"));
        Object handler = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page.get(), "mMessageDispatcher"), "getMGeneralMessageHandler");
        SyncPlayerV2 sync = ReflectionHelpers.callInstanceMethod(handler, "getMSyncPlayer");
        assertTrue("the page's audio does not play with the take", sync.getAudioPlayer().isPlaying());
        send(page, "gSyncStop", "{}");
        assertTrue(toH5.toString(), replied(toH5, "gSyncStopCallback", "\"state\":0"));
        assertEquals(Player.STATE_IDLE, sync.getAudioPlayer().getPlaybackState());
        send(page, "gClosePlaybackVideoPreview", "{}");
        assertTrue(toH5.toString(), replied(toH5, "gClosePlaybackVideoPreviewCallback", "\"state\":0"));
        assertNull(screen.getParent());
        page.pause().stop().destroy();
    }

    /** The page seeks the playing take back to its start and pauses it there ("isPause" 0): the page's audio pauses with it. */
    @Test
    public void aSeekThatPausesTheTakePausesThePagesAudioToo() throws Exception {
        Application app = app();
        server.store.put("i61.file.accompaniment.wav", muLawWav(10 * 8000));
        File take = new File(app.getCacheDir(), "take.wav");
        Files.write(take.toPath(), muLawWav(10 * 8000));
        ActivityController<CourseVideoActivity> page = openCourse();
        List<String> toH5 = toH5(page.get());
        send(page, "gOpenPlaybackVideoPreview", "{\"x\":\"0\",\"y\":\"0\",\"width\":\"320\",\"height\":\"180\",\"videoUri\":\"" + take.getPath()
                + "\",\"audioUri\":\"" + server.baseUrl() + "/i61/files/accompaniment.wav\"}");
        send(page, "gSyncPlay", "{}");
        assertTrue(toH5.toString(), runUntil(10_000, () -> replied(toH5, "gSyncPlayProgressCallback", "\"state\":0")));

        send(page, "gSyncSeekTo", "{\"time\":\"0\",\"isPause\":\"0\"}");

        Object handler = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page.get(), "mMessageDispatcher"), "getMGeneralMessageHandler");
        SyncPlayerV2 sync = ReflectionHelpers.callInstanceMethod(handler, "getMSyncPlayer");
        assertFalse("the page's audio plays on under the paused take", sync.getAudioPlayer().getPlayWhenReady());
        page.pause().stop().destroy();
    }

    /** The page's message to the native side. */
    private static void send(ActivityController<CourseVideoActivity> page, String action, String params) {
        page.get().provideWebInterface().h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
