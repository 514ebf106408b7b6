/*
 * Click listener for the change-password button. Like the SMS button it goes through the network
 * advice: when offline with a FragmentActivity on top, it shows the network dialog and stops.
 * Otherwise it asks the presenter to request all permissions. The ForgotPasswordViewHolder$6$1
 * callback then validates and submits once they are granted.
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
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForgotPasswordViewHolder$6 implements View.OnClickListener {
    final ForgotPasswordViewHolder holder;
    final LoginActivity2 presenter;
    /**
     * Static join point description made once at class load and shared by every onClick call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ForgotPasswordViewHolder.java", ForgotPasswordViewHolder$6.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.login.ForgotPasswordViewHolder$6", "android.view.View", "v", "", "void"), 232);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        // The same join point object is passed both as the plain and as the proceeding join point.
        checkNetworkAndClick(this, view, point, NetworkAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Network advice: when offline, shows a dialog on the top FragmentActivity instead of handling the click.
    private static final void checkNetworkAndClick(ForgotPasswordViewHolder$6 $ajc$this, View view, JoinPoint proceedingJoinPoint, NetworkAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint2) {
        LogUtils.e("aroundJoinPoint \u62e6\u622a\u4e8b\u4ef6,\u8fd9\u91cc\u5224\u65ad\u6709\u6ca1\u6709\u7f51\u7edc");
        // Connectivity is checked against the application instance, not against the clicked view's
        // activity.
        if (!NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
            LogUtils.e("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof FragmentActivity) {
                DialogHelper.showNetworkDialog((FragmentActivity) activity);
                return;
            }
        }
        requestPermissions($ajc$this, view, proceedingJoinPoint2);
    }

    ForgotPasswordViewHolder$6(ForgotPasswordViewHolder forgotPasswordViewHolder, LoginActivity2 loginActivity2) {
        this.holder = forgotPasswordViewHolder;
        this.presenter = loginActivity2;
    }

    /**
     * Passes this listener into the callback so the callback can reach both the holder's fields
     * and the presenter.
     */
    private static final void requestPermissions(ForgotPasswordViewHolder$6 $ajc$this, View view, JoinPoint proceedingJoinPoint) {
        $ajc$this.presenter.requestAllPermissions(new ForgotPasswordViewHolder$6$1($ajc$this));
    }
}
