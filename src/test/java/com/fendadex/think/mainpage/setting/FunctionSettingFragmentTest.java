package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Function settings page of the parent settings (/mainpage/parentsetting, tab 1): the class reminder range, the elf switch and the study reminder set there are kept by the server and show again on the next visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class FunctionSettingFragmentTest extends WithServer {

    private static Fragment page(ParentSettingsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FunctionSettingFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void classReminderRangeIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004444");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null);
        MainPageHost.idle(500);
        page(activity).getView().findViewById(R.id.rb_5_15).performClick();
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) server.store.get("mainpage.users");
        MainPageHost.waitFor(() -> users.get("13900004444").has("classRemind"));
        assertEquals(server.calls.toString(), 15, users.get("13900004444").getAsJsonObject("classRemind").get("config").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && ((RadioButton) page(again).getView().findViewById(R.id.rb_5_15)).isChecked());
        assertTrue(((RadioButton) page(again).getView().findViewById(R.id.rb_5_15)).isChecked());
    }

    private static SwitchButton button(ParentSettingsActivity activity, int id) {
        return page(activity).getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private JsonObject kept(String phone, String name) {
        return ((Map<String, JsonObject>) server.store.get("mainpage.users")).get(phone).getAsJsonObject(name);
    }

    @Test
    public void elfSwitchedOffIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004445");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null && button(activity, R.id.sb_switchElf).isChecked());
        button(activity, R.id.sb_switchElf).performClick();
        MainPageHost.waitFor(() -> kept("13900004445", "elf") != null);
        assertEquals(0, kept("13900004445", "elf").get("openSwitch").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> server.calls.stream().filter(c -> c.endsWith("getSpriteConfig")).count() == 2);
        MainPageHost.idle(500);
        assertFalse(button(again, R.id.sb_switchElf).isChecked());
    }

    @Test
    public void studyReminderSwitchedOffIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004446");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null && server.calls.stream().anyMatch(c -> c.endsWith("messageSetting/get")));
        MainPageHost.idle(500);
        button(activity, R.id.sb_switchStudyNotify).performClick();
        MainPageHost.waitFor(() -> kept("13900004446", "messageSetting") != null);
        assertEquals(0, kept("13900004446", "messageSetting").get("learningReminder").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && !button(again, R.id.sb_switchStudyNotify).isChecked());
        assertFalse(button(again, R.id.sb_switchStudyNotify).isChecked());
    }
}
