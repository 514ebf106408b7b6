/*
 * Binds a phone number entered with an area code and an SMS verification code, in one of two flows
 * chosen by r.a applied to the optional authorization code from the launching Intent.
 * VerificationViewModel drives the send-code countdown and phone errors in both flows. In one
 * flow, BindPhoneViewModel performs the binding and a success dialog closes the screen. In the
 * other, WechatBindingViewModel submits the phone with the session user's unionid and openid, and
 * a successful result leads to a LoginViewModel request whose result routes to either the
 * complete-info screen or the main screen. Every exit through finish clears UserSession.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.navigation.Navigator;
import com.fendadex.obberen.pad.session.UserSession;
import com.fendadex.obberen.pad.session.AppState;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog.MessageDialogBuilder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog.MessageDialogListener;
import com.fendadex.obberen.pad.ui.popwin.PhoneAreaPopWin;
import com.fendadex.obberen.pad.ui.view.ClearEditText;
import com.fendadex.obberen.pad.utils.TextViewUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.BindPhoneViewModel;
import com.fendadex.obberen.pad.view_model.CountdownState;
import com.fendadex.obberen.pad.view_model.LoginViewModel;
import com.fendadex.obberen.pad.view_model.VerificationViewModel;
import com.fendadex.obberen.pad.view_model.WechatBindingViewModel;

public class BindPhoneActivity extends BasePageActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    /**
     * The code is stored under "params_authCode", which initData reads back; the one-argument
     * newIntent leaves it null.
     */
    public static Intent newIntent(Context context, String wechatAuthCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("params_authCode", wechatAuthCode);
        return intent;
    }

    @BindView(R.id.iv_phoneBackground)
    View mIvPhoneBg;
    @BindView(R.id.tv_localCode)
    TextView mTvLocalCode;
    @BindView(R.id.tv_phoneErr)
    TextView mTvPhoneErr;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_code)
    ClearEditText mEtCode;
    @BindView(R.id.tv_vCodeErr)
    TextView mTvVCodeErr;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    private VerificationViewModel verificationViewModel;

    /**
     * Starts at 86; only onAreaSelected changes it, and both binding submissions send it.
     */
    private int areaCode = 86;

    private PhoneAreaPopWin phoneAreaPopWin;
    /**
     * Assigned only in initData's second branch, so it stays null in the other flow.
     */
    private WechatBindingViewModel wechatBindingViewModel;
    private String authCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int getBackgroundLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initView() {
        // Must run before initTextWatchers, because it fills mEtPhone and mEtCode.
        ButterKnife.bind(this);
        initTextWatchers();
    }


    @Override
    protected void initData() {
        authCode = getIntent().getStringExtra("params_authCode");
        verificationViewModel = getViewModel(VerificationViewModel.class);
        // The send result is observed with an empty handler; countdown and errors arrive through
        // the next two observers.
        verificationViewModel.getSendResult().observe(this, BindPhoneActivity::noOp);
        verificationViewModel.getCountdown().observe(this, this::updateCountdown);
        verificationViewModel.getSendError().observe(this, this::showSendError);
        // onViewClicked repeats this same check, so the observers registered here belong to the
        // view model that the register button later calls.
        if (r.a((CharSequence) authCode)) {
            BindPhoneViewModel viewModel = getViewModel(BindPhoneViewModel.class);
            viewModel.getBindSuccess().observe(this, this::showBindSuccess);
            viewModel.getBindMessage().observe(this, this::showBindErrors);
        } else {
            wechatBindingViewModel = getViewModel(WechatBindingViewModel.class);
            wechatBindingViewModel.getBindMessage().observe(this, this::showBindFieldErrors);
            wechatBindingViewModel.getBindResult().observe(this, this::handleWechatBindingResult);
            LoginViewModel loginViewModel = getViewModel(LoginViewModel.class);
            loginViewModel.getLoginResult().observe(this, this::handleLoginResult);
            loginViewModel.getLoginState().observe(this, this::showLoginError);
        }
    }

    private void updateCountdown(CountdownState state) {
        // While the countdown runs, the button is disabled and shows the remaining seconds, for
        // example "45秒"; when it finishes, the button is re-enabled with the get-code label.
        mTvGetCode.setEnabled(state.isFinished());
        mTvGetCode.setText(state.isFinished() ? "获取验证码" : String.format("%s秒", state.getRemainingSeconds()));
    }

    private void showSendError(VerificationViewModel.SendError sendError) {
        TextViewUtils.showText(mTvPhoneErr, sendError.phoneError);
    }

    private void showBindSuccess(Boolean isSuccess) {
        new MessageDialogBuilder(this)
                .setIcon(R.drawable.ic_dialog_success)
                .setMessage("绑定手机成功")
                .setListener(new MessageDialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The result is set at once, but finishing is delayed 2000 ms by posting
                        // through the phone error view.
                        setResult(RESULT_OK);
                        mTvPhoneErr.postDelayed(() -> finishBinding(), 2000);
                    }

                    private void finishBinding() {
                        // In H5 mode a "weixin_login" H5Message is sent before the screen closes.
                        if (AppState.isH5Mode()) {
                            H5Message.create().setAction("weixin_login").send();
                        }
                        BindPhoneActivity.this.finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
    }

    private void showBindErrors(BindPhoneViewModel.BindPhoneMessage message) {
        TextViewUtils.showText(mTvPhoneErr, message.phoneError);
        TextViewUtils.showText(mTvVCodeErr, message.codeError);
    }

    private void showBindFieldErrors(BindPhoneViewModel.BindPhoneMessage message) {
        TextViewUtils.showText(mTvPhoneErr, message.phoneError);
        TextViewUtils.showText(mTvVCodeErr, message.codeError);
    }

    private void handleWechatBindingResult(WechatBindingViewModel.BindResult result) {
        if (result.success) {
            // The outcome of this request arrives through the LoginViewModel observers registered
            // in initData, that is, handleLoginResult and showLoginError.
            getViewModel(LoginViewModel.class).requestSmsCode(authCode);
        } else {
            MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
            messageDialogBuilder.setTitle(result.message)
                    .setMessage(result.detail)
                    .setCancelable(true);
            // Result code 204 offers a register button; any other code shows a single "确定" button
            // whose confirm does nothing beyond the dialog's own handling.
            if (result.code == 204) {
                messageDialogBuilder.setConfirmText("注册示例学堂账号");
                messageDialogBuilder.setCancelText((CharSequence) null);
            } else {
                messageDialogBuilder.setConfirmText("确定");
                messageDialogBuilder.setCancelText((CharSequence) null);
            }
            messageDialogBuilder.setListener(new MessageDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    if (result.code == 204) {
                        // Opens registration with request value 653 and closes this screen, which
                        // also clears UserSession.
                        Navigator.with(BindPhoneActivity.this).toRegister(653);
                        BindPhoneActivity.this.finish();
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            }).show();
        }

    }

    private void handleLoginResult(Integer integer) {
        // A result of 2 leads to the complete-info screen; any other value sets RESULT_OK, calls
        // a_2.c() and opens the main screen. Both paths then finish.
        if (integer == 2) {
            Navigator.with(this).toCompleteInfo();
        } else {
            setResult(RESULT_OK);
            com.blankj.utilcode.util.a_2.c();

            Navigator.with(this).toMain();
        }
        finish();
    }

    private void showLoginError(LoginViewModel.LoginState state) {
        // This updates only the label, for example "+86" for area code 86; the areaCode field
        // keeps the last popup choice.
        mTvLocalCode.setText(String.format("+%d", state.getAreaCode()));
        // The error dialog appears only when r.a returns false for the message.
        if (!r.a((CharSequence) state.getErrorMessage())) {
            new MessageDialogBuilder(this)
                    .setIcon(R.drawable.ic_dialog_error)
                    .setMessage(state.getErrorMessage())
                    .setListener(new MessageDialogListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
    }

    /**
     * Both fields re-evaluate the register button on every text change, so it reflects the current
     * contents of both.
     */
    private void initTextWatchers() {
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
    }

    @OnClick({R.id.tv_localCode, R.id.tv_getCode, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_localCode:
                // A new popup is created on each tap and placed at the label's horizontal screen
                // position, anchored to the phone background view.
                phoneAreaPopWin = new PhoneAreaPopWin(this, this::onAreaSelected);
                int[] ints = new int[2];
                mTvLocalCode.getLocationOnScreen(ints);
                phoneAreaPopWin.showAt(mIvPhoneBg, ints[0], 0);
                break;
            case R.id.tv_getCode:
                // Only the trimmed phone number is sent; the area code is not passed to sendCode.
                verificationViewModel.sendCode(mEtPhone.getText().toString().trim());
                break;
            case R.id.tv_register:
                if (r.a((CharSequence) authCode)) {
                    getViewModel(BindPhoneViewModel.class).bindPhone(areaCode,
                            mEtPhone.getText().toString().trim(),
                            mEtCode.getText().toString().trim());
                } else {
                    // Supplies the unionid and openid that the second flow needs along with the
                    // phone and code.
                    UserBean userBean = UserSession.getUser();
                    getViewModel(WechatBindingViewModel.class).submitPhoneBinding(areaCode,
                            mEtPhone.getText().toString().trim(),
                            mEtCode.getText().toString().trim(),
                            userBean.getUnionid(),
                            userBean.getOpenid());

                }
                break;
        }
    }

    private void onAreaSelected(PhoneAreaBean bean) {
        // Parses the chosen code, so "852" becomes 852; a non-numeric code would throw
        // NumberFormatException.
        areaCode = Integer.valueOf(bean.getAreaCode());

        mTvLocalCode.setText("+" + bean.getAreaCode());
        phoneAreaPopWin.dismissPopup();
    }

    private void updateRegisterButton() {
        // Enabled only when r.a returns false for both the trimmed phone and the trimmed code.
        if (!r.a((CharSequence) mEtPhone.getText().toString().trim())
                && !r.a((CharSequence) mEtCode.getText().toString().trim())) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    /**
     * Empty handler that lets the send-result LiveData be observed without reacting to it.
     */
    private static void noOp(Boolean b) {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including bind success, login routing and the register redirect,
        // so the session user is cleared whenever this screen closes.
        UserSession.clear();
    }
}
