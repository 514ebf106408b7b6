package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.FillDataActivity;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Sign-in by SMS code, opened through the navigator /mainpage/navigator as the program does; a wrong code shows the server's error, is sent once and signs nobody in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoginActivityTest extends WithServer {

    private LoginActivity open() throws InterruptedException {
        MainPageHost.pauseFrames();
        ShadowEnvironment.addExternalDir("sdcard");
        // The app config the splash screen fetched and stored (graphic captcha off).
        MemoryFieldHolder.setAppConfigBean(GsonUtils.fromJson(
                "{\"module_config\":{\"graphic_verification_code_switch\":{\"value\":0}}}", AppConfigBean.class));
        // The API map the splash screen loads before any sign-in (ark requests are named by key).
        ArkApiMapManager.init();
        for (long end = System.currentTimeMillis() + 30_000; ArkApiMapManager.getMap() == null && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            idle(50);
        }
        Intent intent = ((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toLogin();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Looper time runs with real time, so frames (and the view traversals they hold up) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void newUserSignsInWithSmsCodeAndGoesToFillData() throws Exception {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.tv_getCode).performClick();
        idle(2000);
        @SuppressWarnings("unchecked")
        int code = ((Map<String, Integer>) server.store.get("mainpage.sms")).get("13812345678");
        ((EditText) activity.findViewById(R.id.et_code)).setText(String.valueOf(code));
        activity.findViewById(R.id.btn_login).performClick();
        idle(2000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.calls.toString(), FillDataActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The SMS tab, checked as the page opens, shows its code field but not the password tab's field, 忘记密码？ or the WeChat image. */
    @Test
    public void smsTabShowsOnlyItsOwnFields() throws Exception {
        LoginActivity activity = open();
        idle(200); // a frame lays the page out
        assertTrue(activity.findViewById(R.id.et_code).isShown());
        for (int id : new int[] {R.id.et_pws, R.id.tv_forgotPws, R.id.iv_elf}) {
            assertFalse(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
    }

    /** On a pad the area codes stand on a white panel, and each code's row has room to be tapped. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void areaCodeRowsHaveRoomToBeTapped() throws Exception {
        LoginActivity activity = open();
        activity.findViewById(R.id.tv_localCode).performClick();
        View panel = ReflectionHelpers.<PopupWindow>getField(ReflectionHelpers.getField(activity, "mAreaPw"), "mPopWin").getContentView();
        ViewGroup rows = panel.findViewById(R.id.rv_phone_list);
        MainPageHost.waitFor(() -> rows.getChildCount() > 2);
        assertNotNull("no panel under the codes", panel.getBackground());
        View row = rows.getChildAt(2).findViewById(R.id.fl_phone_address);
        assertTrue("a row has no room to tap: " + row.getWidth() + "x" + row.getHeight(), row.getWidth() > 0 && row.getHeight() > 0);
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity activity = open();
        int calls = server.calls.size();
        activity.findViewById(R.id.btn_login).performClick();
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_phoneErr).getVisibility());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812340000");
        activity.findViewById(R.id.tv_getCode).performClick();
        idle(2000);
        ((EditText) activity.findViewById(R.id.et_code)).setText("0000");
        int calls = server.calls.size();
        activity.findViewById(R.id.btn_login).performClick();
        idle(2000);
        assertTrue(server.calls.toString(), MainPageHost.toasted("验证码错误"));
        assertEquals(server.calls.toString(), 1, server.calls.subList(calls, server.calls.size()).stream().filter(c -> c.endsWith("/account/login")).count()); // a refused sign-in is not sent again
        assertFalse(LoginInfoManager.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
