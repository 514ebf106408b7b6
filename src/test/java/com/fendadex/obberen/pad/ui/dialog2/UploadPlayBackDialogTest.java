package com.fendadex.obberen.pad.ui.dialog2;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import layaair.game.browser.ExportJavaFunction;

/** The page opens the playback of a class whose record never reached the server: the dialog re-uploads the record kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class UploadPlayBackDialogTest extends OnHost {
    @After
    public void logOut() {
        RouterQuickAccess.loginService().updateAccount(null);
    }

    @Test
    public void reUploadSendsTheKeptRecordAndTellsThePage() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-80\",\"cookie\":{\"uid\":\"80\"},\"data\":{\"id\":\"80\"}}", UserBean.class));
        FileIOUtils.writeFileFromString(new File(KlzzFileUtils.getResourceDirectory(), "liveCourseDir/80/playback_room12/playback_student.json"),
                "{\"frames\":[1,2,3]}");
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"\",\"subModule\":\"course_playback\","
                + "\"param\":{\"playback\":{\"msg\":\"回放生成失败\",\"data\":{\"cid\":\"room12\",\"userFileId\":0,\"status\":0}},\"data\":{}}}}"));
        host.runUntil(() -> button() != null);

        button().performClick();
        host.runUntil(() -> server.store.containsKey("playbackRecord:room12") && ExportJavaFunction.calls.stream()
                .anyMatch(c -> ContainerHost.sent(c, "recordResourceUploadSuccess")));

        assertTrue(server.store.keySet().toString(), server.store.containsKey("playbackRecord:room12"));
        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "recordResourceUploadSuccess")));
    }

    @Test
    public void aRoomWhoseIdBeginsWithTheUserIdIsSentUnderItsWholeId() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-80\",\"cookie\":{\"uid\":\"80\"},\"data\":{\"id\":\"80\"}}", UserBean.class));
        FileIOUtils.writeFileFromString(new File(KlzzFileUtils.getResourceDirectory(), "liveCourseDir/80/playback_8012/playback_student.json"),
                "{\"frames\":[1,2,3]}");
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"\",\"subModule\":\"course_playback\","
                + "\"param\":{\"playback\":{\"msg\":\"回放生成失败\",\"data\":{\"cid\":\"8012\",\"userFileId\":0,\"status\":0}},\"data\":{}}}}"));
        host.runUntil(() -> button() != null);

        button().performClick();
        host.runUntil(() -> server.store.keySet().stream().anyMatch(k -> k.startsWith("playbackRecord:")));

        assertTrue(server.store.keySet().toString(), server.store.containsKey("playbackRecord:8012"));
    }

    /** The dialog's re-upload button. */
    private static View button() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_show_upload_tips) != null)
                .map(d -> (View) d.findViewById(R.id.tv_message_confirm)).findFirst().orElse(null);
    }
}
