package com.fendadex.obberen.pad.http.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.StandInServer;

/**
 * A course download that fails offers to send the logs (the error dialog's copy of its code): with COS chosen for logs
 * in the app config, the zipped logs go to the COS storage the server signs for them, and the server is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentCosServiceTest extends WithServer {
    private final AppConfigBean config = MemoryFieldHolder.getAppConfigBean();

    @After
    public void putBack() {
        MemoryFieldHolder.setAppConfigBean(config);
    }

    @Test
    public void logsOfAFailedDownloadGoToCos() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        ContainerHost host = new ContainerHost(server);
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        MemoryFieldHolder.setAppConfigBean(GsonUtils.fromJson("{\"module_config\":{\"logs_oss_type\":{\"value\":2}}}", AppConfigBean.class));
        FileIOUtils.writeFileFromString(new File(KlzzFileUtils.getLogsDir(), "app.log"), "a line of the app's log");

        String missing = "{\"url\":\"" + server.baseUrl() + "/app/video/class/c32/course_1.zip\",\"md5\":\"00\",\"version\":\"1\"}"; // not on the CDN
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"8\",\"data\":{\"module\":\"\",\"subModule\":\"course_summary\","
                + "\"param\":{\"data\":{\"liveId\":32,\"courseResourceId\":\"c32\",\"chapterName\":\"L32\",\"courseConfig\":{\"liveChapterConfig\":"
                + "{\"thisConfig\":" + missing + "}}},\"publicConfig\":{\"versionCode\":\"1\",\"liveChapterConfig\":{\"courseSdk\":" + missing
                + ",\"courseShare\":" + missing + ",\"courseVersion\":" + missing + "}},\"studyInfoData\":{}}}}"));
        assertTrue("no error dialog", host.runUntil(() -> MainPageHost.clickInDialog(R.id.tv_dialog_copy)));
        boolean done = host.runUntil(() -> logs() != null && "1".equals(logs().get("status").getAsString()));
        assertTrue(server.calls.toString(), done);

        String key = "file:/" + logs().get("key").getAsString(); // where the upload signature put it
        assertTrue(server.store.keySet().toString(), server.store.get(key) instanceof byte[]);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream((byte[]) server.store.get(key)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null && !entry.getName().endsWith("/app.log")) {
                // the log folder's other entries
            }
            assertTrue("no app.log in the zip", entry != null);
            assertArrayEquals("a line of the app's log".getBytes(StandardCharsets.UTF_8), zip.readAllBytes());
        }
    }

    /** The server signs no upload (a busy answer): the caller is told the upload failed instead of waiting for ever. */
    @Test
    public void unsignedUploadIsReportedFailed() throws Exception {
        ContainerHost host = new ContainerHost(server);
        String path = "/api_index.php/index/my/notifySaveAttachmentNew";
        StandInServer.Handler signs = server.handler(path);
        server.on(path, call -> {
            JsonObject busy = server.envelope(null);
            busy.addProperty("code", 500);
            busy.addProperty("msg", "busy");
            return StandInServer.Reply.json(busy);
        });
        try {
            File log = new File(KlzzFileUtils.getLogsDir(), "app.log");
            FileIOUtils.writeFileFromString(log, "a line of the app's log");
            String[] failed = {null};
            new TencentCosService().uploadFile(log, "app/student/log/android/", new OnUploadListener() {
                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onSuccess(String fileId, String url) {
                }

                @Override
                public void onFail(String message) {
                    failed[0] = message;
                }
            });
            assertTrue(server.calls.toString(), host.runUntil(() -> failed[0] != null));
        } finally {
            server.on(path, signs);
        }
    }

    /** The record of the logs' zip the app asked the server to sign, if any. */
    private static JsonObject logs() {
        for (Map.Entry<String, Object> e : server.store.entrySet()) {
            if (e.getKey().startsWith("attachment:") && e.getValue().toString().contains("app/student/log/android/")) {
                return (JsonObject) e.getValue();
            }
        }
        return null;
    }
}
