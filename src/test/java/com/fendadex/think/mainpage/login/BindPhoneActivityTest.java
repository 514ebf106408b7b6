package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Phone binding of the signed-in account (toBindPhone with no WeChat code, as KlzzNavigator.toBindPhone(requestCode) opens it): a phone another account has is refused; the SMS-checked phone (its code sent as typed, a leading zero kept) is the account's at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BindPhoneActivityTest extends WithServer {

    @Test
    public void checkedPhoneIsBoundToTheAccount() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006666");
        MainPageHost.signIn(server, "13900007777");
        BindPhoneActivity activity = MainPageHost.open(BindPhoneActivity.class, navigator.toBindPhone(""));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900006666"); // another account's
        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        activity.findViewById(R.id.tv_register).performClick();
        MainPageHost.waitFor(() -> MainPageHost.toasted("该手机号已注册"));
        assertTrue(server.calls.toString(), MainPageHost.toasted("该手机号已注册"));
        assertFalse(MainPageHost.clickInDialog(R.id.tv_message_confirm)); // no "绑定手机成功"
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900008888");
        activity.findViewById(R.id.tv_getCode).performClick();
        @SuppressWarnings("unchecked")
        Map<String, Integer> sms = (Map<String, Integer>) server.store.get("mainpage.sms");
        MainPageHost.waitFor(() -> sms.containsKey("13900008888"));
        sms.put("13900008888", 427); // the SMS reads 0427
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) server.store.get("mainpage.users");
        List<String> forms = MainPageHost.bodiesSent(server, "/api_index.php/index/account/mobileBinding", () -> {
            ((EditText) activity.findViewById(R.id.et_code)).setText("0427");
            activity.findViewById(R.id.tv_register).performClick();
            MainPageHost.waitFor(() -> users.containsKey("13900008888"));
        });
        assertTrue(forms.toString(), forms.size() == 1 && forms.get(0).contains("sms_code=0427"));
        assertEquals(server.calls.toString(), "13900008888", users.get("13900008888").get("mobile").getAsString());
    }
}
