package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SMS code countdown: a code asked for on the sign-in screen locks the button of the next screen for the rest of the minute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class VerificationViewModelTest extends WithServer {

    @Test
    public void countdownGoesOnInTheRegisterScreen() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        LoginActivity login = MainPageHost.open(LoginActivity.class, navigator.toLogin());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13812349999");
        login.findViewById(R.id.tv_getCode).performClick();
        MainPageHost.idle(2200);
        RegisterActivity register = MainPageHost.open(RegisterActivity.class, navigator.toRegister());
        MainPageHost.idle(1200);
        TextView code = register.findViewById(R.id.tv_getCode);
        assertFalse(code.isEnabled());
        String text = code.getText().toString();
        assertTrue(text, text.matches("5\\d秒"));
    }
}
