/*
 * Connects ResetPasswordActivity's view fields to the views of its inflated layout, and sends
 * clicks on four of those views to the activity's single onViewClicked handler. The constructor
 * fills each field from source and attaches the click listeners. The views that got listeners are
 * kept in private fields so that unbind can detach them later. unbind may be called only once; it
 * clears the activity's fields first and then removes the listeners.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private ResetPasswordActivity target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners. The
     * other bound views need no cleanup beyond nulling the activity field.
     */
    private View viewLocalCode;
    private View viewRegister;
    private View viewToLogin;
    private View viewGetCode;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source, and the quoted text names the field
        // in that error. A layout change that drops a view therefore fails here at bind time
        // rather than later.
        target.mIvPhoneBg = Utils.findRequiredView(source, R.id.iv_phoneBackground, "field 'mIvPhoneBg'");
        view = Utils.findRequiredView(source, R.id.tv_localCode, "field 'mTvLocalCode' and method 'onViewClicked'");
        target.mTvLocalCode = Utils.castView(view, R.id.tv_localCode, "field 'mTvLocalCode'", TextView.class);
        viewLocalCode = view;
        // All four clickable views share target.onViewClicked, which must tell them apart by the
        // clicked view's id. The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPhoneErr = Utils.findRequiredViewAsType(source, R.id.tv_phoneErr, "field 'mTvPhoneErr'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvVCodeErr = Utils.findRequiredViewAsType(source, R.id.tv_vCodeErr, "field 'mTvVCodeErr'", TextView.class);
        target.mTvPwdErr = Utils.findRequiredViewAsType(source, R.id.tv_pwdErr, "field 'mTvPwdErr'", TextView.class);
        target.mEtPws = Utils.findRequiredViewAsType(source, R.id.et_pws, "field 'mEtPws'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvToLogin' and method 'onViewClicked'");
        target.mTvToLogin = Utils.castView(view, R.id.tv_login, "field 'mTvToLogin'", TextView.class);
        viewToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind call finds target already null and throws, so it never reaches the
        // nulled listener views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvPhoneBg = null;
        target.mTvLocalCode = null;
        target.mTvPhoneErr = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mTvVCodeErr = null;
        target.mTvPwdErr = null;
        target.mEtPws = null;
        target.mTvToLogin = null;
        target.mTvRegister = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        viewLocalCode.setOnClickListener(null);
        viewLocalCode = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewToLogin.setOnClickListener(null);
        viewToLogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
