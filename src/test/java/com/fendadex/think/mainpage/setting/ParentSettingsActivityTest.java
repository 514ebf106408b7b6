package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.common.widget.CustomInputView;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.think.mainpage.account.AccountInfoMainFragment;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;

import com.fendadex.think.mainpage.other.WebActivity;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Account page of the parent settings (/mainpage/parentsetting): the profile edited there reaches the server; the account is cancelled step by step (a wrong SMS code stops it), or the change-password page tells the other way (a phone call). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ParentSettingsActivityTest extends WithServer {

    private static Fragment childFragment(ParentSettingsActivity activity, String tag) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountInfoMainFragment) {
                return fragment.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return null;
    }

    private static View child(ParentSettingsActivity activity, String tag) {
        Fragment child = childFragment(activity, tag);
        return child == null ? null : child.getView();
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
        ((CustomInputView) edit.findViewById(R.id.tv_English)).setText("Tom Lee");
        edit.findViewById(R.id.tv_ok).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.toasted("英文名需为1-12位字母或数字")); // the English name's check: a space is not allowed
        ((CustomInputView) edit.findViewById(R.id.tv_English)).setText("Tom");
        edit.findViewById(R.id.tv_ok).performClick(); // the new user has no birthday and no grade yet
        MainPageHost.idle(300);
        assertTrue(MainPageHost.toasted("生日未选择"));
        ((CustomInputView) edit.findViewById(R.id.civ_birthday)).setText("2015-03-02");
        edit.findViewById(R.id.tv_ok).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.toasted("年级未选择"));
        edit.findViewById(R.id.civ_class).performClick();
        MainPageHost.pickInDialog(R.id.rv_list, 5);
        edit.findViewById(R.id.tv_ok).performClick();
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) server.store.get("mainpage.users");
        MainPageHost.waitFor(() -> "大明".equals(users.get("13900003333").get("name").getAsString()));
        assertEquals(server.calls.toString(), "大明", users.get("13900003333").get("name").getAsString());
        // Saved, the account page shows the English name and grade again.
        MainPageHost.waitFor(() -> child(activity, "0") != null && child(activity, "0").isShown()
                && MainPageHost.texts(child(activity, "0")).contains("英文名Tom|"));
        assertTrue(MainPageHost.texts(child(activity, "0")), MainPageHost.texts(child(activity, "0")).contains("英文名Tom|"));
        assertTrue(MainPageHost.texts(child(activity, "0")).contains("学生年级二年级|"));
    }

    /** On a pad, with the report entry shown, the account page's 注销账号, 修改密码 and 退出登录 are on the screen. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void accountRowsStayOnThePadScreen() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        ContainerHost.keepAppConfig(server); // the config the start fetched: account cancellation is on
        MainPageHost.signIn(server, "13900003338");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null && child(activity, "0").findViewById(R.id.rl_report).hasOnClickListeners());
        MainPageHost.idle(300);
        for (int id : new int[]{R.id.tv_account_go_cancel, R.id.tv_change_psw, R.id.tv_btnChangeLogin}) {
            View row = child(activity, "0").findViewById(id);
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(((TextView) row).getText() + " at " + at[1], row.isShown() && at[1] + row.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }
    }

    @Test
    public void changePasswordPageShowsTheCancelNotice() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900003335");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null);
        child(activity, "0").findViewById(R.id.tv_change_psw).performClick();
        MainPageHost.waitFor(() -> child(activity, "1") != null);
        child(activity, "1").findViewById(R.id.tv_cancelLogin).performClick();
        MainPageHost.idle(300);
        assertNotNull("关闭 lies on the dim", ((View) ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getParent()).getBackground());
        assertTrue(MainPageHost.clickInDialog(R.id.tv_ok));
    }

    @Test
    public void cancelAccountStepsEndWithTheAccountGone() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        ContainerHost.keepAppConfig(server); // the config the start fetched: account cancellation is on
        MainPageHost.signIn(server, "13900003334");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null && child(activity, "0").findViewById(R.id.tv_account_go_cancel).hasOnClickListeners());
        assertEquals(activity.getString(R.string.deregister_account), ((TextView) child(activity, "0").findViewById(R.id.tv_account_go_cancel)).getText().toString());
        child(activity, "0").findViewById(R.id.tv_account_go_cancel).performClick();
        MainPageHost.waitFor(() -> child(activity, "3") != null);
        child(activity, "3").findViewById(R.id.tv_register).performClick();
        MainPageHost.waitFor(() -> child(activity, "4") != null);
        View captcha = child(activity, "4");
        assertEquals("+86", ((TextView) captcha.findViewById(R.id.tv_localCode)).getText().toString()); // the account's area code
        captcha.findViewById(R.id.tv_getCode).performClick();
        MainPageHost.waitFor(() -> ((Map<?, ?>) server.store.get("mainpage.sms")).containsKey("13900003334"));
        @SuppressWarnings("unchecked")
        int code = ((Map<String, Integer>) server.store.get("mainpage.sms")).get("13900003334");
        ((EditText) captcha.findViewById(R.id.et_code)).setText("0000"); // a wrong code stops here
        captcha.findViewById(R.id.tv_register).performClick();
        MainPageHost.idle(1500);
        assertTrue(server.calls.toString(), server.calls.stream().anyMatch(c -> c.endsWith("/checkVerificationCode")));
        assertNull(childFragment(activity, "5"));
        assertNull(childFragment(activity, "6"));
        ((EditText) captcha.findViewById(R.id.et_code)).setText(String.valueOf(code));
        captcha.findViewById(R.id.tv_register).performClick();
        MainPageHost.waitFor(() -> child(activity, "5") != null);
        // Lessons are left: the parent sees them first, then goes on.
        child(activity, "5").findViewById(R.id.tv_register).performClick();
        MainPageHost.waitFor(() -> child(activity, "6") != null);
        View warning = child(activity, "6");
        ((CheckBox) warning.findViewById(R.id.rb_read_privacy)).setChecked(true);
        warning.findViewById(R.id.tv_register).performClick();
        MainPageHost.idle(500);
        assertTrue(MainPageHost.clickInDialog(R.id.btn_exit_confirm));
        @SuppressWarnings("unchecked")
        Map<String, ?> users = (Map<String, ?>) server.store.get("mainpage.users");
        MainPageHost.waitFor(() -> !LoginInfoManager.isLogin());
        assertFalse(server.calls.toString(), users.containsKey("13900003334"));
        assertFalse(LoginInfoManager.isLogin());
    }

    /** An account with no phone bound still gets the cancel row on the account page. */
    @Test
    public void accountWithoutPhoneStillOffersCancel() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        ContainerHost.keepAppConfig(server); // account cancellation is on
        MainPageHost.signIn(server, "13900003336");
        MyInfoBean info = UserInfoManager.getInfo();
        info.setMobile(null);
        UserInfoManager.setInfo(info);
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null && child(activity, "0").findViewById(R.id.tv_account_go_cancel).hasOnClickListeners());
        assertTrue(child(activity, "0") != null && child(activity, "0").findViewById(R.id.tv_account_go_cancel).hasOnClickListeners());
    }

    /** WeChat bound from the account page (WechatBindingViewModel): the scanned WeChat user is kept at the server, shows as bound, and "解除绑定" unbinds it. */
    @Test
    public void wechatScannedOnTheAccountPageIsBoundThenUnbound() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900003336");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null);
        TextView state = child(activity, "0").findViewById(R.id.tv_wechatBindState);
        state.performClick();
        // WeChat's QR service answers the dialog's listener once the phone confirms.
        Object qr = ReflectionHelpers.getField(childFragment(activity, "0"), "mWechatQrDialog");
        ((OAuthListener) ReflectionHelpers.getField(qr, "listener")).onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-code-6");
        @SuppressWarnings("unchecked")
        JsonObject user = ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900003336");
        String bound = activity.getString(R.string.already_bound);
        MainPageHost.waitFor(() -> bound.contentEquals(state.getText()));
        assertEquals(server.calls.toString(), "union-wx-code-6", user.get("unionid").getAsString());
        assertEquals(bound, state.getText().toString());
        MainPageHost.idle(2100); // the page takes one tap per two seconds (@SingleClick)
        state.performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_message_cancel));
        MainPageHost.waitFor(() -> user.get("unionid").getAsString().isEmpty());
        assertEquals(server.calls.toString(), "", user.get("unionid").getAsString());
        MainPageHost.waitFor(() -> activity.getString(R.string.unbound).contentEquals(state.getText()));
        assertEquals(activity.getString(R.string.unbound), state.getText().toString());
    }

    /** The report entry the server offers for the channel opens the report page, whose button opens the report link in the web page. */
    @Test
    public void reportEntryOpensTheReportPageAndItsLink() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900003337");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(0));
        MainPageHost.waitFor(() -> child(activity, "0") != null && child(activity, "0").findViewById(R.id.rl_report).hasOnClickListeners());
        child(activity, "0").findViewById(R.id.rl_report).performClick();
        MainPageHost.waitFor(() -> child(activity, "7") != null);
        assertEquals(server.calls.toString(), "举报账号", ((TextView) child(activity, "7").findViewById(R.id.tv_title)).getText().toString());
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what opened before
        }
        child(activity, "7").findViewById(R.id.btn_report).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://report.app.example/account", started.getStringExtra("url"));
    }
}
