package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fendadex.common.widget.CustomInputView;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.think.mainpage.account.AccountInfoMainFragment;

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

/** Account page of the parent settings (/mainpage/parentsetting): the profile edited there reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class ParentSettingsActivityTest extends WithServer {

    private static View child(ParentSettingsActivity activity, String tag) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountInfoMainFragment) {
                Fragment child = fragment.getChildFragmentManager().findFragmentByTag(tag);
                return child == null ? null : child.getView();
            }
        }
        return null;
    }

    @Test
    public void editedProfileReadsBackOnTheAccountPage() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900003333");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null);
        child(activity, "0").findViewById(R.id.tv_edit).performClick();
        MainPageHost.idle(500);
        View edit = child(activity, "2");
        ((CustomInputView) edit.findViewById(R.id.tv_Name)).setText("大明");
        ((CustomInputView) edit.findViewById(R.id.tv_English)).setText("Tom");
        ((CustomInputView) edit.findViewById(R.id.civ_birthday)).setText("2015-03-02");
        edit.findViewById(R.id.civ_class).performClick();
        MainPageHost.pickInDialog(R.id.rv_list, 5);
        edit.findViewById(R.id.tv_ok).performClick();
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) server.store.get("mainpage.users");
        MainPageHost.waitFor(() -> "大明".equals(users.get("13900003333").get("name").getAsString()));
        assertEquals(server.calls.toString(), "大明", users.get("13900003333").get("name").getAsString());
        assertEquals("Tom", users.get("13900003333").get("nickName").getAsString());
    }
}
