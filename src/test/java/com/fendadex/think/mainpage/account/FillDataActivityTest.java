package com.fendadex.think.mainpage.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.fendadex.common.widget.CustomInputView;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import java.util.Map;

/** A new user fills the profile (/mainpage/filldata): the server keeps what was sent and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FillDataActivityTest extends WithServer {

    @Test
    public void newUserSavesProfile() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002222");
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        MainPageHost.idle(500);
        ((CustomInputView) activity.findViewById(R.id.tv_Name)).setText("小明");
        ((CustomInputView) activity.findViewById(R.id.civ_birthday)).setText("2016-05-01");
        activity.findViewById(R.id.civ_class).performClick();
        MainPageHost.pickInDialog(R.id.rv_list, 4);
        activity.findViewById(R.id.rb_girl).performClick();
        activity.findViewById(R.id.tv_ok).performClick();
        MainPageHost.idle(2000);
        @SuppressWarnings("unchecked")
        JsonObject user = ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900002222");
        assertEquals(server.calls.toString(), "小明", user.get("name").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(4, user.get("attendClass").getAsInt());
        assertTrue(activity.isFinishing());
    }

    /** The profile's three inputs say what each takes (each read 请输入). */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi") // the pad's layout
    public void inputsSayWhatEachTakes() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002233");
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        assertEquals("请输入姓名", ((CustomInputView) activity.findViewById(R.id.tv_Name)).getEditText().getHint().toString());
        assertEquals("请选择生日", ((CustomInputView) activity.findViewById(R.id.civ_birthday)).getEditText().getHint().toString());
        assertEquals("请选择年级", ((CustomInputView) activity.findViewById(R.id.civ_class)).getEditText().getHint().toString());
    }

    /** Skipping the profile records the skip (bus type 1) at the server, the user is no longer new, and the page closes. */
    @Test
    public void skipIsRecordedAndClosesThePage() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002229");
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        activity.findViewById(R.id.ib_skip).performClick();
        @SuppressWarnings("unchecked")
        JsonObject user = ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900002229");
        MainPageHost.waitFor(() -> user.has("skipRecord"));
        assertTrue(server.calls.toString(), user.has("skipRecord"));
        assertEquals(1, user.getAsJsonObject("skipRecord").get("busType").getAsInt());
        assertEquals(0, user.get("isNewUser").getAsInt());
        assertTrue(activity.isFinishing());
    }

    /** The back button of the profile page switches the account: the app tells the server (sign-out) and signs out. */
    @Test
    public void backSwitchesTheAccount() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002230");
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        activity.findViewById(R.id.ib_back).performClick();
        MainPageHost.waitFor(() -> !LoginInfoManager.isLogin() && server.calls.contains("POST /api_index.php/index/account/signout"));
        assertTrue(server.calls.toString(), server.calls.contains("POST /api_index.php/index/account/signout"));
        assertFalse(LoginInfoManager.isLogin());
    }

    /** A picked avatar is uploaded and saved with the profile, together with the interest tags the parent chose. */
    @Test
    public void avatarAndInterestsAreSavedWithTheProfile() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002231");
        @SuppressWarnings("unchecked")
        JsonObject user = ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900002231");
        // The page fills in (and offers the interest tags to) an account the server keeps with its name unknown.
        user.addProperty("name", "未知");
        UserInfoManager.getInfoSource().blockingFirst();
        MainPageHost.idle(200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        MainPageHost.idle(500);
        ViewGroup tags = activity.findViewById(R.id.interests_tag_view_group1).findViewById(R.id.ll_interests);
        CheckBox first = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i) instanceof CheckBox && first == null) {
                first = (CheckBox) tags.getChildAt(i);
            }
        }
        assertNotNull("no interest tags shown", first);
        first.performClick();
        activity.findViewById(R.id.iv_user).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        @SuppressWarnings("unchecked")
        OnResultCallbackListener<LocalMedia> album = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull("the album did not open", album);
        album.onResult(result); // the parent picks it in the album
        ((CustomInputView) activity.findViewById(R.id.tv_Name)).setText("小红");
        ((CustomInputView) activity.findViewById(R.id.civ_birthday)).setText("2016-05-01");
        activity.findViewById(R.id.civ_class).performClick();
        MainPageHost.pickInDialog(R.id.rv_list, 2);
        activity.findViewById(R.id.tv_ok).performClick();
        MainPageHost.waitFor(activity::isFinishing);
        assertTrue(server.calls.toString(), activity.isFinishing());
        String avatar = user.get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl()) && server.store.get("file:" + avatar.substring(server.baseUrl().length())) != null);
        assertTrue(user.toString(), user.get("interestTagPopListSaveReqDtos").toString().contains("\"status\":1"));
    }

    /** Without storage and camera permissions the avatar tap asks for them; refused, the tips send the parent to the app's settings. */
    @Test
    public void refusedPhotoPermissionsLeadToTheSettings() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900002232");
        FillDataActivity activity = MainPageHost.open(FillDataActivity.class, navigator.toFillData());
        activity.findViewById(R.id.iv_user).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.btn_device_sure)); // the reason, then the system's question
        MainPageHost.idle(300);
        Fragment ask = activity.getSupportFragmentManager().findFragmentByTag("XXPermissionsStandIn");
        ask.onRequestPermissionsResult(44, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}); // the parent refuses
        MainPageHost.idle(300);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // opened before
        }
        assertTrue("no permission tips", MainPageHost.clickInDialog(R.id.btn_device_sure));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
