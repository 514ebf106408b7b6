package com.fendadex.obberen.pad.onekeylogin;

import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.view_model.OneKeyLoginViewModel;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * One-key login of the home page: checks that the phone's number can sign in, opens the
 * carrier's sign-in page ({@link CustomXmlConfig}) and signs in with its token. The home page
 * hears the outcome through the "resp_onekey_login" message: type 1 when one-key login is not
 * available or failed (the page then offers the other ways), 2 when the user closed the page.
 */
public class OneKeyLoginManager implements TokenResultListener {
    private static final String TAG = "OneKeyLogin";

    private final H5Fragment mFragment;
    private final boolean mEnabled;
    private PhoneNumberAuthHelper mAuthHelper;
    private boolean mEnvChecked;
    private long mLoginStartTime;

    public OneKeyLoginManager(H5Fragment fragment, boolean enabled) {
        mFragment = fragment;
        mEnabled = enabled;
    }

    /** isAuto 1: the page asked on its own; 0: the user asked. */
    public void checkEnvAvailable(int isAuto) {
        if (!mEnabled) {
            sendDataToH5(1, "disabled");
            return;
        }
        mEnvChecked = false;
        mAuthHelper = PhoneNumberAuthHelper.getInstance(mFragment.getBindingActivity(), this);
        mAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    @Override
    public void onTokenSuccess(String result) {
        if (!mEnvChecked) {
            mEnvChecked = true;
            new CustomXmlConfig(mFragment.getBindingActivity(), mAuthHelper).configAuthPage(this);
            mLoginStartTime = System.currentTimeMillis();
            mAuthHelper.getLoginToken(mFragment.getBindingActivity(), 5000);
            return;
        }
        com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
        if (!json.has("token") || json.get("token").isJsonNull()) {
            return;
        }
        String token = json.get("token").getAsString();
        mFragment.getViewModel(OneKeyLoginViewModel.class)
                .login(token, WalleChannel.getChannel(mFragment.getBindingActivity()), this, mLoginStartTime);
    }

    @Override
    public void onTokenFailed(String result) {
        KlzzLogWriter.i(TAG + " unavailable: " + result);
        quitLoginPage();
        sendDataToH5(1, result);
    }

    public void sendDataToH5(int type, String reason) {
        H5Message.create("resp_onekey_login").addDataProperty("type", type).addDataProperty("reason", reason).send();
    }

    public void quitLoginPage() {
        if (mAuthHelper != null) {
            mAuthHelper.quitLoginPage();
        }
    }

    public void destroy() {
        quitLoginPage();
        if (mAuthHelper != null) {
            mAuthHelper.setAuthListener(null);
            mAuthHelper = null;
        }
    }
}
