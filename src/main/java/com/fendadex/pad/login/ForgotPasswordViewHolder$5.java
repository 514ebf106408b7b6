/*
 * Handles taps on the SMS button of the forgot-password form. onClick wraps the tap in an AspectJ
 * join point and runs the network check first. If a connection is available, or no
 * FragmentActivity is on top to show the dialog, sendSmsCode runs. It reads the phone field of the
 * shared ForgotPasswordViewHolder, starts the button countdown and asks the presenter's
 * accountModel to send a code for that phone and country code.
 */
package com.fendadex.pad.login;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.fendadex.KlzzApplication;
import com.fendadex.aspect.NetworkAspect;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.NetworkUtils;
import com.fendadex.util.RegexUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForgotPasswordViewHolder$5 implements View.OnClickListener {
    final ForgotPasswordViewHolder holder;
    final LoginActivity2 presenter;
    /**
     * Built once in the static initializer and reused for every click; it describes onClick for
     * the join point handed to the advice.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ForgotPasswordViewHolder.java", ForgotPasswordViewHolder$5.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.login.ForgotPasswordViewHolder$5", "android.view.View", "v", "", "void"), 216);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        checkNetworkAndClick(this, view, point, NetworkAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Network advice: when offline, shows a dialog on the top FragmentActivity instead of handling the click.
    private static final void checkNetworkAndClick(ForgotPasswordViewHolder$5 $ajc$this, View view, JoinPoint proceedingJoinPoint, NetworkAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint2) {
        LogUtils.e("aroundJoinPoint \u62e6\u622a\u4e8b\u4ef6,\u8fd9\u91cc\u5224\u65ad\u6709\u6ca1\u6709\u7f51\u7edc");
        if (!NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
            LogUtils.e("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // Without a FragmentActivity on top no dialog is shown, and the SMS path below still
            // runs.
            if (activity instanceof FragmentActivity) {
                DialogHelper.showNetworkDialog((FragmentActivity) activity);
                return;
            }
        }
        sendSmsCode($ajc$this, view, proceedingJoinPoint2);
    }

    ForgotPasswordViewHolder$5(ForgotPasswordViewHolder forgotPasswordViewHolder, LoginActivity2 loginActivity2) {
        this.holder = forgotPasswordViewHolder;
        this.presenter = loginActivity2;
    }

    private static final void sendSmsCode(ForgotPasswordViewHolder$5 $ajc$this, View view,
                                          JoinPoint proceedingJoinPoint) {
        String obj = $ajc$this.holder.inputPhone.getEditTextView().getText().toString();
        // An empty or non-mobile number shows the phone error hint and disables the button, so no
        // request is sent.
        if (StringUtils2.isEmpty(obj) || !RegexUtils.isMobileNumber(obj)) {
            $ajc$this.holder.inputPhoneError.setVisibility(0);
            $ajc$this.holder.btSmsAction.disable();
            return;
        }
        // The countdown starts before the request is issued; the request sends holder.countryCode,
        // which the country picker may have changed from its default.
        $ajc$this.holder.btSmsAction.startCountdown(R.string.bnt_login_sms_timer, 60, R.color.colorAssistWindowButton);
        $ajc$this.presenter.accountModel.sendSmsCode(obj, $ajc$this.holder.countryCode);
    }
}
