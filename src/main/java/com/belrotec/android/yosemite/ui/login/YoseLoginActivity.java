package com.belrotec.android.yosemite.ui.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;

/**
 * The login screen: the login panel, or the self test (age and English level) that leads to
 * registration.
 */
public class YoseLoginActivity extends BaseActivity {
    /**
     * Whether one-key login can be offered; it needs a carrier SDK this app doesn't have.
     */
    public boolean loginTokenEnable = false;
    private final RegisterInfo registerInfo = new RegisterInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yose_login);
        showLoginView();
    }

    public void showLoginView() {
        registerInfo.clear();
        show(new LoginView());
    }

    public void showQuickLoginView() {
        show(new LoginView());
    }

    public void showSelfTestView() {
        show(new SelfTestView());
    }

    /**
     * Registration is a code login on the register path; the self-test answers are sent once the
     * user is in.
     */
    public void showRegisterView(String birthDate, int level) {
        registerInfo.set(birthDate, level);
        show(new LoginView());
    }

    public void onLoginSuccess() {
        registerInfo.send();
        finish();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment)
                .commitAllowingStateLoss();
    }
}
