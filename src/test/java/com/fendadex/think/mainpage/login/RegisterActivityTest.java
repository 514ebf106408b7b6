package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.FillDataActivity;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Register (/mainpage/register): a wrong SMS code registers nobody; the right one (sent as typed, a leading zero kept) registers, default-password notice, then sign-in to fill data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RegisterActivityTest extends WithServer {

    @Test
    public void registersWithSmsCodeAndGoesToFillData() throws Exception {
        RegisterActivity activity = MainPageHost.open(RegisterActivity.class, MainPageHost.navigator().toRegister());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900001111");
        activity.findViewById(R.id.tv_getCode).performClick();
        MainPageHost.idle(1500);
        @SuppressWarnings("unchecked")
        Map<String, Integer> sms = (Map<String, Integer>) server.store.get("mainpage.sms");
        sms.put("13900001111", 427); // the SMS reads 0427
        ((EditText) activity.findViewById(R.id.et_code)).setText("0000"); // a wrong code: no account, no default-password notice
        activity.findViewById(R.id.tv_register).performClick();
        MainPageHost.idle(1500);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> MainPageHost.texts(d.getWindow().getDecorView()).contains("账号默认密码提醒")));
        assertTrue(MainPageHost.toasted("验证码错误")); // said as such, not taken for a repeated registration (请勿重复注册)
        List<String> forms = MainPageHost.bodiesSent(server, "/api_index.php/index/account/register", () -> {
            ((EditText) activity.findViewById(R.id.et_code)).setText("0427");
            activity.findViewById(R.id.tv_register).performClick();
            MainPageHost.idle(6500);
        });
        assertTrue(forms.toString(), forms.size() == 1 && forms.get(0).contains("smsCode=0427"));
        @SuppressWarnings("unchecked")
        Map<String, ?> users = (Map<String, ?>) server.store.get("mainpage.users");
        assertTrue(server.calls.toString(), users.containsKey("13900001111"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillDataActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
