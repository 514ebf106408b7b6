package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Find password (navigator toResetOrFindPassword): a phone no account has is refused; a new password set with the SMS code (sent as typed, a leading zero kept) signs in; one against the password rule is refused before any request, a wrong one by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ResetPasswordActivityTest extends WithServer {

    @Test
    public void newPasswordSignsInShortOneIsRefused() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13700001111");
        RouterQuickAccess.loginService().loginOut();
        ResetPasswordActivity reset = MainPageHost.open(ResetPasswordActivity.class, navigator.toResetOrFindPassword(true));
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13700002222"); // no account has it
        ((EditText) reset.findViewById(R.id.et_code)).setText("1234");
        ((EditText) reset.findViewById(R.id.et_pws)).setText("abc123");
        reset.findViewById(R.id.tv_register).performClick();
        MainPageHost.idle(1500);
        assertTrue(server.calls.toString(), MainPageHost.toasted("该手机号未注册"));
        assertFalse(MainPageHost.clickInDialog(R.id.tv_message_confirm)); // no "密码重设成功"
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13700001111");
        reset.findViewById(R.id.tv_getCode).performClick();
        MainPageHost.idle(1500);
        @SuppressWarnings("unchecked")
        Map<String, Integer> sms = (Map<String, Integer>) server.store.get("mainpage.sms");
        MainPageHost.waitFor(() -> sms.containsKey("13700001111"));
        sms.put("13700001111", 427); // the SMS reads 0427
        List<String> bodies = MainPageHost.bodiesSent(server, "/api_index.php/index/publics/findPassword", () -> {
            ((EditText) reset.findViewById(R.id.et_code)).setText("0427");
            ((EditText) reset.findViewById(R.id.et_pws)).setText("abc123");
            reset.findViewById(R.id.tv_register).performClick();
            MainPageHost.idle(1500);
        });
        assertTrue(bodies.toString(), bodies.size() == 1 && bodies.get(0).contains("\"smsCode\":\"0427\""));
        assertTrue(server.calls.toString(), MainPageHost.clickInDialog(R.id.tv_message_confirm));
        MainPageHost.idle(2500);
        assertTrue(reset.isFinishing());

        LoginActivity login = MainPageHost.open(LoginActivity.class, navigator.toLogin());
        login.findViewById(R.id.tv_tabPassWord).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700001111");
        ((EditText) login.findViewById(R.id.et_pws)).setText("abc");
        int calls = server.calls.size();
        login.findViewById(R.id.btn_login).performClick();
        MainPageHost.idle(500);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_pwsErr).getVisibility());
        assertEquals(calls, server.calls.size());
        ((EditText) login.findViewById(R.id.et_pws)).setText("abc124");
        login.findViewById(R.id.btn_login).performClick();
        MainPageHost.idle(1500);
        assertTrue(MainPageHost.toasted("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_pws)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        MainPageHost.idle(2000);
        assertNotNull(server.calls.toString(), shadowOf(login).getNextStartedActivity());
    }
}
