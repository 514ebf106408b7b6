package com.fendadex.think.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.device.DeviceTestActivity;
import com.fendadex.think.mainpage.setting.AgreementContainerActivity;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;
import java.util.concurrent.atomic.AtomicReference;

/** The main page's providers as the H5 home page reaches them (requestOpenView): /mainpage/registerimpl, /mainpage/filldataimpl, /mainpage/deviceimpl and /mainpage/notifyconfig; /mainpage/upload_util as the feedback uploads its photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MainPageProvidersTest extends OnHost {

    private void openView(String subModule) throws Exception {
        openView(subModule, "{}");
    }

    private void openView(String subModule, String param) throws Exception {
        host.requestOpenView(subModule, param);
    }

    @Test
    public void userAgreementRequestOpensTheAgreementPage() throws Exception {
        MainPageHost.navigator();
        openView("req_user_agreement");
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(AgreementContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("用户协议", started.getStringExtra("params_agreement"));
    }

    @Test
    public void userInfoRequestShowsTheSignedInAccount() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006666");
        openView("homePage_userInfo");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_phone) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_phone)).getText().toString().contains("139****6666"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.activity.getString(R.string.current_account, "139****6666"),
                ((TextView) dialog.findViewById(R.id.tv_user_phone)).getText().toString());
    }

    /** The profile shows its info and 补课条款's code without edit controls; 编辑资料 swaps it for the edit view, 取消 brings it back. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi") // the pad's layout
    public void editProfileSwapsTheInfoForTheEditView() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006668");
        openView("homePage_userInfo");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fill_viewStub) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.tv_user_phone).isShown());
        assertTrue("no 补课条款 code", host.runUntil(() -> ((ImageView) dialog.findViewById(R.id.iv_QR)).getDrawable() != null));
        assertFalse(dialog.findViewById(R.id.tv_ok).isShown());
        dialog.findViewById(R.id.iv_selectPhoto).performClick();
        View edit = dialog.findViewById(R.id.fill_viewStub);
        assertTrue(edit.findViewById(R.id.tv_ok).isShown());
        assertFalse(dialog.findViewById(R.id.tv_user_phone).isShown());
        edit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.findViewById(R.id.tv_user_phone).isShown());
        assertFalse(edit.findViewById(R.id.tv_ok).isShown());
    }

    @Test
    public void deviceTestRequestOpensTheDeviceTest() throws Exception {
        MainPageHost.navigator();
        openView("device_testing", "{\"sourceType\":1}");
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(DeviceTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("工具箱-检测", started.getStringExtra("source"));
    }

    @Test
    public void uploadUtilPutsThePhotoAndReportsItsId() throws Exception {
        MainPageHost.navigator();
        File photo = File.createTempFile("photo", ".jpeg");
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        AtomicReference<Object> ids = new AtomicReference<>();
        ((RouterService.IUploadUtil) ARouter.getInstance().build("/mainpage/upload_util").navigation())
                .getUploadFileObservable(Collections.singletonList(photo), "app/student/feedback/", (file, index) -> "7_" + index + ".jpeg")
                .subscribe(ids::set, ids::set);
        MainPageHost.waitFor(() -> ids.get() != null);
        @SuppressWarnings("unchecked")
        List<Integer> uploaded = (List<Integer>) ids.get();
        assertEquals("jpeg", new String((byte[]) server.store.get("file:/app/student/feedback/" + uploaded.get(0) + "_7_0.jpeg"), StandardCharsets.UTF_8));
        assertEquals(1, ((com.google.gson.JsonObject) server.store.get("attachment:" + uploaded.get(0))).get("status").getAsInt());
    }

    /** The home page's script got from native code (decoded) a message with this action, or "" . */
    private static String sentToPage(String action) {
        return ExportJavaFunction.calls.stream().filter(c -> c.startsWith("nativeCallJSB64("))
                .map(c -> new String(Base64.getDecoder().decode(c.substring(16, c.length() - 1)), StandardCharsets.UTF_8))
                .filter(m -> m.contains(action)).findFirst().orElse("");
    }

    /** Entering the home page hands it the parent's elf setting (/mainpage/notifyconfig): an elf switched off reads as closed (open type 2) whatever its opening. */
    @Test
    public void enteredHomePageGetsTheElfSetting() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006667");
        @SuppressWarnings("unchecked")
        JsonObject user = ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900006667");
        user.add("elf", JsonParser.parseString("{\"showConfig\":1,\"openSwitch\":0,\"openType\":3,\"openConfig\":{\"week\":[1,5],\"time\":[\"08:00\",\"20:00\"]}}"));
        openView("enterHomePage_action");
        host.runUntil(() -> !sentToPage("event_sprite_home_state_setting").isEmpty());
        String sent = sentToPage("event_sprite_home_state_setting");
        assertTrue(server.calls.toString(), !sent.isEmpty());
        assertTrue(sent, sent.contains("\"openType\":2"));
        assertTrue(sent, sent.contains("\"week\":[1,5]"));
    }
}
