/*
 * Lets the user set a new password from a phone, a verification code and a password, in a mode
 * chosen by the "params_is_find" extra. In find mode, the default when the extra is absent, the
 * login link is shown and ResetPasswordViewModel.enableCodeReset is called. Otherwise the
 * signed-in user's phone and area code are filled in from UserManager and locked, with a detour to
 * the bind-phone screen first when the mobile check fails. initView binds views and text watchers,
 * and initData fetches the view models and observes their results. A success dialog leads to the
 * main screen, and form errors appear under each field.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.user.UserManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.popwin.PhoneAreaPopWin;
import com.fendadex.obberen.pad.utils.TextViewUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CountdownState;
import com.fendadex.obberen.pad.view_model.ResetPasswordViewModel;
import com.fendadex.obberen.pad.view_model.VerificationViewModel;

import java.util.Locale;

/**
 * 重设密码
 */
public class ResetPasswordActivity extends BasePageActivity {


    @BindView(R.id.iv_phoneBackground)
    View mIvPhoneBg;
    @BindView(R.id.tv_localCode)
    TextView mTvLocalCode;
    @BindView(R.id.tv_phoneErr)
    TextView mTvPhoneErr;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.et_pws)
    EditText mEtPws;
    @BindView(R.id.tv_vCodeErr)
    TextView mTvVCodeErr;
    @BindView(R.id.tv_pwdErr)
    TextView mTvPwdErr;
    @BindView(R.id.tv_login)
    TextView mTvToLogin;

    private VerificationViewModel verificationViewModel;
    private ResetPasswordViewModel resetPasswordViewModel;

    private PhoneAreaPopWin phoneAreaPopWin;

    /**
     * Sent with the reset request; starts at 86 and is overwritten by a popup choice or by the
     * bound user's area code.
     */
    private int areaCode = 86;

    /**
     * Request code for the bind-phone screen; onActivityResult compares against the literal 779,
     * so the two must stay equal.
     */
    public final int requestCode = 779;

    @Override
    protected ViewModelProvider createViewModelProvider() {
        // Replaces the provider the base class would otherwise create with a BaseViewModelProvider
        // for this activity.
        return new BaseViewModelProvider(this);
    }

    /**
     * isFind true opens find mode; false resets the password of the signed-in account.
     */
    public static Intent createIntent(Context context, boolean isFind) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("params_is_find", isFind);
        return intent;
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        addTextWatchers();

        // The default of true makes an intent without the extra behave as find mode, matching the
        // same check in initData.
        if (getIntent().getBooleanExtra("params_is_find", true)) {
            mTvToLogin.setVisibility(View.VISIBLE);
        } else {
            // When the r.a check on the user's mobile is true, a prompt to bind a phone appears.
            // Confirming opens the bind-phone screen with requestCode, and cancelling finishes the
            // activity.
            if (r.a((CharSequence) UserManager.getUser().getMobile())) {
                new MessageDialog.MessageDialogBuilder(this)
                        .setTitle("温馨提示")
                        .setMessage("还没有绑定手机哦!")
                        .setConfirm("现在去绑定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // The dialog is not dismissed here; the bind result comes back
                                // through onActivityResult, which then starts observing user info.
                                Navigator.with(ResetPasswordActivity.this).toBindPhone(requestCode);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                finish();
                            }
                        }).show();
            } else {
                observeUserInfo();
            }
        }
    }

    private void observeUserInfo() {
        // Observation starts only once a bound phone is expected, either at start-up or after
        // binding returns RESULT_OK.
        UserManager.getMyInfoLiveData().observe(this, this::showUserInfo);
    }

    private void showUserInfo(MyInfoBean myInfoBean) {
        // A null value leaves the fields editable. Otherwise the phone is taken from
        // UserManager.getUser() rather than the bean, and both phone and area code are locked.
        if (myInfoBean != null) {
            mEtPhone.setText(UserManager.getUser().getMobile());
            mEtPhone.setEnabled(false);
            mTvLocalCode.setEnabled(false);
            // E.g. an area code of 86 renders as "+86"; the fixed locale keeps the %d output in
            // plain digits.
            mTvLocalCode.setText(String.format(Locale.SIMPLIFIED_CHINESE, "+%d", UserManager.getUser().getAreaCode()));
            areaCode = UserManager.getUser().getAreaCode();
        }
    }

    @Override
    protected void initData() {
        verificationViewModel = getViewModel(VerificationViewModel.class);
        resetPasswordViewModel = getViewModel(ResetPasswordViewModel.class);

        // Uses the same extra and default as initView, so the shown UI and the view model's mode
        // agree.
        if (getIntent().getBooleanExtra("params_is_find", true)) {
            resetPasswordViewModel.enableCodeReset();
        }

        verificationViewModel.getSendSuccessLiveData().observe(this, ResetPasswordActivity::onBooleanResult);
        verificationViewModel.getCountdownLiveData().observe(this, this::updateGetCodeButton);
        verificationViewModel.getErrorLiveData().observe(this, this::showSendError);
        resetPasswordViewModel.getSuccessLiveData().observe(this, this::showResetSuccessDialog);
        resetPasswordViewModel.getErrorLiveData().observe(this, this::showFormErrors);
    }

    /**
     * Same rule as the register screen: clickable only after the countdown ends, otherwise showing
     * e.g. "42秒".
     */
    private void updateGetCodeButton(CountdownState countdownState) {
        mTvGetCode.setEnabled(countdownState.isFinished());
        mTvGetCode.setText(
                countdownState.isFinished()
                        ? "获取验证码"
                        : String.format("%s秒", countdownState.getSeconds())
        );
    }

    private void showSendError(VerificationViewModel.SendError sendError) {
        // Send errors share the phone error view with showFormErrors, so the most recent write is
        // what the user sees.
        TextViewUtils.setTextOrGone(mTvPhoneErr, sendError.phoneError);
    }

    //展示重设密码成功弹窗
    private void showResetSuccessDialog(Boolean success) {
        // The Boolean is not read; any emission on the success LiveData shows this dialog.
        new MessageDialog.MessageDialogBuilder(ResetPasswordActivity.this)
                .setIcon(R.drawable.ic_dialog_success)
                .setMessage("密码重设成功")
                .setListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Waits 2000 ms after confirm, posted through a view so it runs on the UI
                        // thread, then opens the main screen and finishes.
                        mTvPhoneErr.postDelayed(this::finishSuccess, 2000);
                    }

                    private void finishSuccess() {
                        Navigator.with(ResetPasswordActivity.this).toMain();
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();
    }

    private void showFormErrors(ResetPasswordViewModel.FormErrors formErrors) {
        // Each of the three error views is updated from its own FormErrors field in one pass.
        TextViewUtils.setTextOrGone(mTvPhoneErr, formErrors.phoneError);
        TextViewUtils.setTextOrGone(mTvVCodeErr, formErrors.codeError);
        TextViewUtils.setTextOrGone(mTvPwdErr, formErrors.passwordError);
    }

    /**
     * All three watchers call updateRegisterButton on every text change, so the submit button's
     * state is recomputed whenever any field is edited.
     */
    private void addTextWatchers() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateRegisterButton() {
        // Submit is enabled only when none of the three trimmed inputs passes the r.a check; one
        // such field is enough to disable it.
        if (r.a((CharSequence) mEtPhone.getText().toString().trim())
                || r.a((CharSequence) mEtCode.getText().toString().trim())
                || r.a((CharSequence) mEtPws.getText().toString().trim())) {
            mTvRegister.setEnabled(false);
        } else {
            mTvRegister.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the bind-phone request restarts user info observation; any other
        // result leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 779) {
            observeUserInfo();
        }
    }

    @OnClick({R.id.tv_localCode, R.id.tv_register, R.id.tv_login,R.id.tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_localCode:
                // The popup is anchored to the phone background at the area-code view's screen x
                // position, with zero vertical offset.
                phoneAreaPopWin = new PhoneAreaPopWin(this, this::onPhoneAreaSelected);
                int[] location = new int[2];
                mTvLocalCode.getLocationOnScreen(location);
                phoneAreaPopWin.show(mIvPhoneBg, location[0], 0);
                break;
            case R.id.tv_register:
                // The argument order differs from RegisterViewModel.register: here the area code
                // comes first.
                resetPasswordViewModel.resetPassword(
                        areaCode,
                        mEtPhone.getText().toString().trim(),
                        mEtCode.getText().toString().trim(),
                        mEtPws.getText().toString().trim()
                );
                break;
                case R.id.tv_login:
                    // The login link only closes this screen; initView makes it visible in find
                    // mode.
                    finish();
                    break;
                case R.id.tv_getCode:
                    verificationViewModel.sendCode(mEtPhone.getText().toString().trim());
                    break;
        }
    }

    private void onPhoneAreaSelected(PhoneAreaBean phoneAreaBean) {
        // Integer.valueOf throws NumberFormatException on a non-integer area code, before the
        // label or the popup change.
        areaCode = Integer.valueOf(phoneAreaBean.getAreaCode());
        mTvLocalCode.setText("+" + phoneAreaBean.getAreaCode());
        phoneAreaPopWin.dismiss();
    }

    private static void onBooleanResult(Boolean result) {

    }
}
