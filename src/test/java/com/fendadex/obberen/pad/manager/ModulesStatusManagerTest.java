package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trial modules come from the server for the signed-in pupil: one that is on for them (testOriginal) changes the
 * cache tab of the parent settings, and its first use is reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesStatusManagerTest extends WithServer {

    @Test
    public void moduleOnForThePupilShowsAndIsReportedUsed() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        UserBean pupil = MainPageHost.signIn(server, "13900007373"); // a change of user fetches the modules again
        ModulesStatusManager.init(); // as the home page does at its start
        // The answer reaches the manager on an IO thread after the server has sent it: the flag reads on once it is there.
        MainPageHost.waitFor(ModulesStatusManager::isTestOriginalActivate);

        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(2));
        String used = "moduleUsed:" + pupil.getData().getId() + ":testOriginal";
        MainPageHost.waitFor(() -> server.store.containsKey(used));
        MainPageHost.idle(500); // the report's answer arrives

        assertEquals(activity.getString(R.string.usage_detail), ((TextView) activity.findViewById(R.id.tv_titleUse)).getText().toString());
        assertTrue(server.calls.toString(), server.store.containsKey(used));
        assertFalse(MainPageHost.toasted("错误码：4001")); // the report's answer reads as the program expects
    }
}
