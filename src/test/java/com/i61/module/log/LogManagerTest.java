package com.i61.module.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.i61.I61Host;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.impl.ShadowLogManagerImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Logging as the host starts it: lines land in the day's log file, and the user is bound at the log gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLogManagerImp.class, instrumentedPackages = "com.i61.module.log.impl")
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
}
