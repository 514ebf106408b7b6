package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agreements page (toAgreement(title, isChina), as the company-info page opens it) turns to the asked agreement and shows it as the server holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AgreementContainerActivityTest extends WithServer {

    private static String shown(AgreementContainerActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (title.equals(((AgreementFragment) fragment).getAgreement()) && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(R.id.tv_agreement)).getText().toString().trim();
            }
        }
        return "";
    }

    @Test
    public void askedAgreementIsShown() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        AgreementContainerActivity activity = MainPageHost.open(AgreementContainerActivity.class, navigator.toAgreement("隐私协议", true));
        MainPageHost.waitFor(() -> shown(activity, "隐私协议").contains("我们只收集"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_content_setting_views)).getCurrentItem());
        assertEquals("隐私协议\n\n我们只收集上课所需的信息。", shown(activity, "隐私协议"));
    }
}
