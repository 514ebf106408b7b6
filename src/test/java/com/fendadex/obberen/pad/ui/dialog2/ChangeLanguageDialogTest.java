package com.fendadex.obberen.pad.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hjq.language.MultiLanguages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The language switch of the parent settings: English chosen in the dialog becomes the app's language and reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ChangeLanguageDialogTest extends WithServer {
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLanguage() {
        MultiLanguages.clearAppLanguage(RuntimeEnvironment.getApplication());
        Locale.setDefault(before);
    }

    @Test
    public void choosingEnglishSwitchesTheAppAndTellsTheServer() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900005555"); // the parent settings are a signed-in family's page
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        activity.findViewById(R.id.iv_language_setting_views).performClick();
        MainPageHost.idle(300);

        MainPageHost.clickInDialog(R.id.rb_en);
        assertTrue(MainPageHost.clickInDialog(R.id.btn_privacy_agree));
        MainPageHost.waitFor(() -> server.store.get("classLanguage") != null);

        assertEquals(3, server.store.get("classLanguage"));
        assertEquals(3, LanguageUtilsKt.getLanguage(activity));
    }
}
