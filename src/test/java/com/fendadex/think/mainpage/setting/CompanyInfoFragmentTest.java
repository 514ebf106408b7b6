package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Company page of the parent settings (/mainpage/parentsetting, tab 4): the company text the server holds, the about
 * dialog behind six taps on the logo, and the privacy tips (DeviceTipsDialog) whose "disagree" asks whether to leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CompanyInfoFragmentTest extends WithServer {

    private static Fragment page(ParentSettingsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompanyInfoFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static String shown(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void companyTextAboutDialogAndPrivacyTips() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900003338");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(4));
        MainPageHost.waitFor(() -> page(activity) != null
                && ((TextView) page(activity).getView().findViewById(R.id.tv_content)).getText().toString().contains("示例教育科技有限公司"));
        assertTrue(server.calls.toString(), ((TextView) page(activity).getView().findViewById(R.id.tv_content)).getText().toString().contains("示例教育科技有限公司"));

        for (int i = 0; i < 6; i++) {
            page(activity).getView().findViewById(R.id.iv_logo).performClick();
        }
        MainPageHost.idle(300);
        assertEquals(AppUtils.getAppVersionName(), shown(R.id.tv_version_name));
        ShadowDialog.getLatestDialog().dismiss();

        page(activity).getView().findViewById(R.id.tv_userAgreement).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.btn_privacy_disagree));
        MainPageHost.idle(300);
        assertTrue("no exit question", MainPageHost.clickInDialog(R.id.btn_exit_cancel));
        MainPageHost.idle(300);
        assertTrue(LoginInfoManager.isLogin());
        assertFalse(activity.isFinishing());
    }
}
