package com.fendadex.obberen.pad.manager.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The class frames a pupil's device kept (recording/uid/room/chunk) go up once the home page sees the pupil signed in
 * (H5Fragment: RecordingManager.checkLeftOverData), with the recording switched on by the app config.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingManagerTest extends WithServer {
    private ContainerHost host;

    /** The switch and the channels are the process's: later tests start with recording off and no channel, as a fresh start has. */
    @After
    public void closeRecording() {
        RecordingManager.setOperationMode(0);
        RecordingManager.shutdownAndDestroyAll();
    }

    /** Frames of the class in room (a lesson's room in the stand-in's data) left on the device; the next start's home page, the pupil signed in. */
    private File framesLeftIn(String room) throws Exception {
        // A device has shared storage: the request headers read the device id from it. Without it, Robolectric's
        // storage check throws on OkHttp's thread, whose call then never ends and holds the upload queue.
        ShadowEnvironment.addExternalDir("sdcard");
        SdkManager.getInstance().init(); // the SDKs the splash sets up once privacy is agreed
        MainPageHost.signIn(server, "13900001212");
        File chunk = new File(KlzzFileUtils.getRecordingDir(), RouterQuickAccess.loginService().getUid() + "/" + room + "/1700000000000");
        chunk.getParentFile().mkdirs();
        Files.write(chunk.toPath(), "{\"page\":1},".getBytes(StandardCharsets.UTF_8));
        RecordingManager.setOperationMode(3); // the app config's recording_channel as the splash hands it over: on for every pupil
        host = new ContainerHost(server);
        return chunk;
    }

    @Test
    public void framesLeftFromAnEndedClassAreUploadedAndTheRoomReported() throws Exception {
        File chunk = framesLeftIn("room48"); // lesson 48 has ended
        host.runUntil(() -> server.store.containsKey("frameDataFinish:room48"));

        assertTrue(server.calls.toString(), String.valueOf(server.store.get("frameData:1700000000000")).contains("{\"page\":1},"));
        JsonObject finish = (JsonObject) server.store.get("frameDataFinish:room48");
        assertEquals(RouterQuickAccess.loginService().getUid(), finish.get("userId").getAsString());
        assertEquals("1", finish.get("finish").getAsString()); // the stand-in says the room's class has ended: every chunk arrived
        assertFalse(chunk.exists());
    }

    @Test
    public void framesOfAClassNotOverYetAreUploadedAndTheRoomStaysOpen() throws Exception {
        File chunk = framesLeftIn("room42"); // lesson 42 is on
        host.runUntil(() -> !chunk.exists()); // its frames went up

        RecordingChannel channel = RecordingChannel.INSTANCE_LIST.get(RouterQuickAccess.loginService().getUid() + "room42");
        assertTrue(server.calls.toString(), channel != null && !channel.isClassOver());
        assertFalse(server.store.containsKey("frameDataFinish:room42"));
    }

    /** Frames written less than a second before the class stops (the channel moves them to its file once a second) go up with the last chunk. */
    @Test
    public void framesWrittenJustBeforeTheStopAreUploaded() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        SdkManager.getInstance().init();
        MainPageHost.signIn(server, "13900001212");
        RecordingManager.setOperationMode(3);
        RecordingChannel channel = RecordingManager.getInstance(RouterQuickAccess.loginService().getUid(), "room42");
        channel.start();
        channel.write("{\"page\":2},");
        channel.stop();

        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && server.store.values().stream().noneMatch(v -> String.valueOf(v).contains("{\"page\":2},"))) {
            Thread.sleep(50);
        }
        assertTrue(server.calls.toString(), server.store.values().stream().anyMatch(v -> String.valueOf(v).contains("{\"page\":2},")));
    }
}
