package com.fendadex.think.mainpage.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.common.widget.CustomInputView;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A new user fills the profile (/mainpage/filldata): the server keeps what was sent and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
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
        assertEquals(4, user.get("attend_class").getAsInt());
        assertTrue(activity.isFinishing());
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
}
