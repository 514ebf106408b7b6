package com.fendadex.obberen.pad.http.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/**
 * After a class the host screen packs the pupil's recorded courseware of that room, uploads the zip
 * to the storage the server names, tells the server the upload is done and saves the class's
 * playback record with that file.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWareUploadManagerTest extends WithServer {
    @After
    public void logOut() {
        RouterQuickAccess.loginService().updateAccount(null);
    }

    @Test
    public void recordedCoursewareIsZippedUploadedAndConfirmed() throws Exception {
        ContainerHost host = new ContainerHost(server);
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-77\",\"cookie\":{\"uid\":\"77\"},\"data\":{\"id\":\"77\"}}", UserBean.class));
        File record = new File(KlzzFileUtils.getResourceDirectory(), "liveCourseDir/77/playback_room9/playback_student.json");
        FileIOUtils.writeFileFromString(record, "{\"frames\":[1,2,3]}");

        RxBus.getDefault().post("room9", "courseware_upload_key"); // the class has ended
        assertTrue(server.calls.toString(), host.runUntil(() -> server.store.containsKey("playbackRecord:room9")));

        JsonObject attachment = uploaded();
        assertEquals("1", attachment.get("status").getAsString());
        assertTrue(server.store.keySet().stream().anyMatch(k -> k.startsWith("file:") && k.contains("room9")));
        String id = server.store.entrySet().stream().filter(e -> e.getValue() == attachment).findFirst().get().getKey();
        assertEquals(id, "attachment:" + ((Map<?, ?>) server.store.get("playbackRecord:room9")).get("userFile"));
    }

    private static JsonObject uploaded() {
        for (Map.Entry<String, Object> e : server.store.entrySet()) {
            if (e.getKey().startsWith("attachment:") && e.getValue().toString().contains("room9")) {
                return (JsonObject) e.getValue();
            }
        }
        return null;
    }
}
