package com.belrotec.android.yosemite.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;

/**
 * The login overlay of the main screen, with the same panels as {@link YoseLoginActivity}. The
 * main screen removes it when the login state changes.
 */
public class YoseLoginFragmentYose extends YoseBaseFragment {
    /**
     * Whether one-key login can be offered; it needs a carrier SDK this app doesn't have.
     */
    public boolean loginTokenEnable = false;
    private final RegisterInfo registerInfo = new RegisterInfo();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_yose_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    public void showRegisterView(String birthDate, int level) {
        registerInfo.set(birthDate, level);
        show(new LoginView());
    }

    public void onLoginSuccess() {
        registerInfo.send();
    }

    private void show(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment)
                .commitAllowingStateLoss();
    }
}
