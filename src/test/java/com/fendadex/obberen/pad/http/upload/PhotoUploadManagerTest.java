package com.fendadex.obberen.pad.http.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * A homework page hands its answer photos to the home page (RxBus photo_homework_action_key, key 10): each is
 * signed at the server, put to the storage it names, reported uploaded and saved as the answer of its online work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PhotoUploadManagerTest extends OnHost {

    @After
    public void logOut() {
        RouterQuickAccess.loginService().updateAccount(null);
    }

    @Test
    public void answerPhotoIsUploadedAndSavedAsTheAnswer() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-41\",\"cookie\":{\"uid\":\"41\"},\"data\":{\"id\":\"41\"}}", UserBean.class));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page1.jpg");
        byte[] bytes = {1, 2, 3, 4};
        FileIOUtils.writeFileFromBytesByStream(photo, bytes);
        CaptureScreenBean capture = new CaptureScreenBean();
        capture.setFilePath(photo.getPath());
        capture.setChapterId("5");
        capture.setLiveId("9");
        capture.setOnlineWorkId(41);
        BusWrapListBean<CaptureScreenBean> message = new BusWrapListBean<>();
        message.setKey(10);
        message.setData(Collections.singletonList(capture));

        RxBus.getDefault().post(message, "photo_homework_action_key");
        assertTrue(server.calls.toString(), host.runUntil(() -> server.store.containsKey("answerImg:41")));

        JsonObject answer = (JsonObject) server.store.get("answerImg:41");
        String key = "app/student/homework/41/" + answer.get("answerImgId").getAsInt() + "_5_page1.jpg";
        Map.Entry<String, Object> file = server.store.entrySet().stream()
                .filter(e -> e.getKey().startsWith("file:") && e.getKey().endsWith(key)).findFirst().orElse(null);
        assertTrue(server.store.keySet().toString(), file != null);
        assertArrayEquals(bytes, (byte[]) file.getValue());
        JsonObject attachment = (JsonObject) server.store.get("attachment:" + answer.get("answerImgId").getAsInt());
        assertEquals(1, attachment.get("status").getAsInt());
        assertEquals("9", answer.get("liveId").getAsString());
    }
}
