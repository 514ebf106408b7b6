package com.fendadex.obberen.pad.view_model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** Uploading the logs zips the app's log folder and sends it to the log server, which the app reads as success. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogViewModelTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void logsAreZippedAndSentToTheLogServer() throws Exception {
        FileIOUtils.writeFileFromString(new File(KlzzFileUtils.getLogsDir(), "app.log"), "a line of the app's log");
        UploadLogViewModel model = new UploadLogViewModel();
        List<UploadLogViewModel.UploadState> states = new CopyOnWriteArrayList<>();
        model.uploadLive().subscribe(states::add);

        model.uploadLog();
        for (long end = System.currentTimeMillis() + 30_000; states.isEmpty() && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no upload state within 30 s", !states.isEmpty());

        assertTrue(states.get(0).errorMsg, states.get(0).isSucceed);
        assertTrue(server.store.keySet().stream().anyMatch(k -> k.startsWith("log:") && k.endsWith("_student.zip")));
    }
}
