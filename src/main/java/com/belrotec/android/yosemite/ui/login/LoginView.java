/*
 * Fragment that shows the login panel and routes its events to its host, a YoseLoginActivity or
 * else a parent YoseLoginFragmentYose. onCreateView inflates the layout through data binding,
 * registers a listener on the code login panel, and makes this fragment the click handler for the
 * icon image and the back button. The stored binding is used by the other methods, so they need
 * onCreateView to have run. Five taps on the icon within five seconds switch the HTTP environment.
 * updateHead refreshes the head image and quick-login availability from the account manager and
 * the host.
 */
package com.belrotec.android.yosemite.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.ScreenAdaptUtil;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.databinding.LoginViewBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.network.HttpConst;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginView extends YoseBaseFragment implements View.OnClickListener {
    private static final String TAG = "FragmentLogin";

    /**
     * Holds the uptimes of the last five icon taps, oldest first. It starts as zeros, and since
     * uptime counts from boot, early taps rarely pass the five-second check.
     */
    long[] mHits = new long[5];
    private LoginViewBinding mBinding;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == mBinding.iconImage) {
            // Shifting left drops the oldest tap so the newest can go in the last slot. Example:
            // taps at 10000, 10800, 11500, 12300 and 13900 ms give 13900 - 10000 = 3900, which is
            // within 5000, so the environment switches.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[mHits.length - 1] - mHits[0] <= 5000) {
                // Refilling the array with zeros stops a sixth quick tap from triggering a second
                // switch; five fresh taps are needed.
                mHits = null;
                mHits = new long[5];
                //切换环境
                HttpConst.switchEnvironment();
            }
        } else if (view == mBinding.backBtn) {
            // The activity host is checked first; if neither host type matches, the back tap does
            // nothing.
            if (parentActivity instanceof YoseLoginActivity)
                ((YoseLoginActivity) parentActivity).showSelfTestView();
            else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                ((YoseLoginFragmentYose) getParentFragment()).showSelfTestView();
            }
        }
        // Runs for every click, including ones that match neither view above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.login_view, container, false);

        mBinding.codeLoginView.setLoginListener(new PanelLogin.LoginListener() {
            @Override
            public void loginSuccess() {
                // Login success goes to whichever host matches, activity first; with no matching
                // host it is dropped.
                if (parentActivity instanceof YoseLoginActivity) {
                    ((YoseLoginActivity) parentActivity).onLoginSuccess();
                } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                    ((YoseLoginFragmentYose) getParentFragment()).onLoginSuccess();
                }
            }

            @Override
            public void loginFailed() {

            }

            @Override
            public void onResetPassword() {
                // parentActivity serves as the context for starting the reset password screen.
                Intent intent = new Intent(parentActivity, ResetPasswordActivity.class);
                startActivity(intent);
            }

            @Override
            public void quickLogin() {
                if (parentActivity instanceof YoseLoginActivity) {
                    ((YoseLoginActivity) parentActivity).showQuickLoginView();
                } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                    ((YoseLoginFragmentYose) getParentFragment()).showQuickLoginView();
                }
            }

            @Override
            public void showLoading(boolean loading) {
                // Shows or hides the host activity's shared loading dialog, so parentActivity must
                // be set whenever the panel reports loading.
                if (loading) {
                    parentActivity.loadingDialog.show();
                } else {
                    parentActivity.loadingDialog.dismiss();
                }
            }
        });
        mBinding.iconImage.setOnClickListener(this);
        mBinding.backBtn.setOnClickListener(this);
        return mBinding.getRoot();
    }

    public void setHeadStyle(boolean loginPath) {
        int res = 0;
        // High layouts get the full-size images, and middle or low layouts get the small ones; any
        // other layout type leaves res at 0. loginPath true picks the register image, and false
        // picks the login image.
        switch (ScreenAdaptUtil.getScreenLayoutType()) {
            case ScreenLayoutType_high:
                res = loginPath ? R.mipmap.head_register : R.mipmap.head_login;
                break;
            case ScreenLayoutType_middle:
            case ScreenLayoutType_low:
                res = loginPath ? R.mipmap.head_register_small : R.mipmap.head_login_small;
                break;
        }
        mBinding.iconImage.setImageResource(res);
    }

    public void updateHead() {
        // Both branches apply the same head style and differ only in where loginTokenEnable is
        // read; with no matching host, the head and the quick-login state stay unchanged.
        if (parentActivity instanceof YoseLoginActivity) {
            setHeadStyle(AccountManager.inst().getLoginPath());
            mBinding.codeLoginView.setQuickLoginEnable(((YoseLoginActivity) parentActivity).loginTokenEnable);
        } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
            setHeadStyle(AccountManager.inst().getLoginPath());
            mBinding.codeLoginView.setQuickLoginEnable(((YoseLoginFragmentYose) getParentFragment()).loginTokenEnable);
        }
    }
}
