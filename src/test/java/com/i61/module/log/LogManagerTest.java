package com.i61.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.i61.I61Host;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.listener.ILogCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logging as the host starts it: lines land in the day's log file, and the user is bound at the log gateway. The stored logs are
 * uploaded to the gateway when asked (the parent settings' upload), and the caller hears it went through.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest extends I61Host {
    @Test
    public void writesLogFileAndBindsUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogManager.getInstance().initLog(app, "obbeRenStudent", new LogConfig.ConfigBuilder().setDebug(false).build(), null);
        DLLog.i("course", "lesson opened");

        File[] logs = new File(app.getFilesDir(), "log").listFiles((d, n) -> n.endsWith(".xlog"));
        assertTrue(logs != null && logs.length == 1);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("lesson opened"));

        LogManager.getInstance().bindUser("42", "device-1", "push-token");
        assertTrue(waitFor(10_000, () -> server.calls.contains("POST /log-center/o/v1/device/bindUser")));
        assertTrue(String.valueOf(server.store.get("i61.logBindUser")).contains("\"userId\":\"42\""));
    }

    @Test
    public void storedLogsAreUploadedAndTheCallerHearsSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogManager.getInstance().initLog(app, "obbeRenStudent", new LogConfig.ConfigBuilder().setDebug(false).build(), null);
        DLLog.i("course", "lesson opened");
        List<String> results = new CopyOnWriteArrayList<>();

        LogManager.getInstance().uploadLog(new ILogCallBack<Void>() { // as the parent settings ask for it
            @Override
            public void onSuccess(Void unused) {
                results.add("uploaded");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add(code + " " + msg);
            }
        });

        assertTrue(server.calls.toString(), waitFor(15_000, () -> !results.isEmpty()));
        assertEquals("uploaded", results.get(0));
        assertTrue(server.store.containsKey("i61.logUpload"));
    }
}
