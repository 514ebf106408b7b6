/*
 * Runs the phone sign-up screen. The user requests a verification code, picks an area code from a
 * popup, and submits phone, area code and code to RegisterViewModel. initView fetches three view
 * models and observes them. VerificationViewModel drives the code button countdown and send
 * errors. RegisterViewModel reports validation and the newly created user. LoginViewModel's result
 * LiveData decides where the screen goes next. A new user first sees a default-password dialog,
 * then is handed to LoginViewModel.onLoginSuccess before the screen routes on and finishes.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.d_2;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.rx.BaseObserver;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.ui.dialog.AgreementDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.popwin.PhoneAreaPopWin;
import com.fendadex.obberen.pad.utils.TextViewUtils;
import com.fendadex.obberen.pad.view_model.CountdownState;
import com.fendadex.obberen.pad.view_model.LoginViewModel;
import com.fendadex.obberen.pad.view_model.RegisterViewModel;
import com.fendadex.obberen.pad.view_model.VerificationViewModel;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * <b>类说明：注册
 */
public class RegisterActivity extends BasePageActivity {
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
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * Recreated on each tap of the area-code view and kept so onPhoneAreaSelected can dismiss the
     * same popup that delivered the choice.
     */
    private PhoneAreaPopWin phoneAreaPopWin;
    private VerificationViewModel verificationViewModel;
    private RegisterViewModel registerViewModel;
    private LoginViewModel loginViewModel;
    /**
     * Area code sent with the registration request; starts at 86 and is replaced only in
     * onPhoneAreaSelected.
     */
    private int areaCode = 86;

    /**
     * Held in a field so the observer in showPasswordReminder can later dismiss the exact dialog
     * it opened.
     */
    private BaseDialog passwordDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Binding must come first: every @BindView field stays null until this returns, and the
        // span and observers below use those fields.
        ButterKnife.bind(this);

        EventTracker.track(6);

        mTvProtocol.setHighlightColor(d_2.a(R.color.transparent));
        SpanUtils.with(mTvProtocol)
                 .a("注册并登录即表示同意")
                 .a(d_2.a(R.color.text_main_content))
                 .a("《用户协议》")
                 .a(d_2.a(R.color.text_link2))
                 .setClickSpan(new ClickableSpan() {
                     @Override
                     public void onClick(@NonNull View widget) {
                         // registerViewModel is read when the link is clicked, not when the span
                         // is built, so its assignment further down in initView is already in
                         // place by then.
                         new AgreementDialog.Builder(RegisterActivity.this, registerViewModel).observeAgreement();
                     }

                     @Override
                     public void updateDrawState(@NonNull TextPaint ds) {
                         // Removes the underline that a ClickableSpan draws on its text by
                         // default.
                         ds.setUnderlineText(false);
                     }
                 }).b();

        // Every observer below uses this activity as its lifecycle owner, so LiveData stops
        // delivering to it once the activity is destroyed.
        verificationViewModel = getViewModel(VerificationViewModel.class);
        verificationViewModel.switchToResetType();
        verificationViewModel.getSendSuccessLiveData().observe(this, RegisterActivity::onBooleanResult);
        verificationViewModel.getCountdownLiveData().observe(this, this::updateGetCodeButton);
        verificationViewModel.getErrorLiveData().observe(this, this::showSendError);

        registerViewModel = getViewModel(RegisterViewModel.class);
        registerViewModel.getUserLiveData().observe(this, this::showPasswordReminder);
        // A raw Observer receives Object, so the value is cast; anything other than a
        // ValidationState would throw ClassCastException.
        registerViewModel.getValidationLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateValidation((RegisterViewModel.ValidationState) o);
            }

            public void updateValidation(RegisterViewModel.ValidationState validation) {
                mTvPhoneErr.setVisibility(validation.phoneError ? View.VISIBLE : View.GONE);
                mTvPhoneErr.setText(validation.phoneMessage);
                // An existing account gets a dialog with no cancel button; confirming closes this
                // screen and returns to the previous one in the back stack.
                if (validation.accountExists) {
                    new MessageDialog.MessageDialogBuilder(RegisterActivity.this)
                            .setCancel((CharSequence) null)
                            .setTitle("请勿重复注册")
                            .setMessage("系统检测到您已注册过启明学堂账号，请使用正确手机号码登录")
                            .setConfirm("直接登录")
                            .setListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            }).show();
                }
            }
        });

        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.getResultLiveData().observe(this, this::handleRegisterResult);
    }

    /**
     * The button is clickable only once the countdown has finished; while it runs it shows the
     * remaining time, e.g. getSeconds() of 42 gives "42秒".
     */
    private void updateGetCodeButton(CountdownState countdownState) {
        mTvGetCode.setEnabled(countdownState.isFinished());
        mTvGetCode.setText(
                countdownState.isFinished()
                        ? "获取验证码"
                        : String.format("%s秒", countdownState.getSeconds())
        );
    }

    /**
     * Send errors write to the same phone error view that validation uses, so whichever arrives
     * last is what shows.
     */
    private void showSendError(VerificationViewModel.SendError sendError) {
        TextViewUtils.setTextOrGone(mTvPhoneErr, sendError.phoneError);
    }

    /**
     * 展示密码提醒
     *
     * @param userBean userBean
     */
    private void showPasswordReminder(UserBean userBean) {
        passwordDialog = new MessageDialog.MessageDialogBuilder(RegisterActivity.this)
                .setIcon(R.drawable.ic_leedi_phone)
                .setTitle("账号默认密码提醒")
                .setMessage("账号关联的六位数登陆密码，\n已发到您手机，请查收")
                .setImage(R.drawable.ic_leedi_phone).show();
        // 提醒展示 5 秒后完成登录并关闭
        io.b.l.a(5, TimeUnit.SECONDS)
                .c(1)
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .a(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Hands the newly created user to LoginViewModel before closing the
                        // reminder; the login outcome comes back through handleRegisterResult.
                        loginViewModel.onLoginSuccess(userBean);
                        passwordDialog.dismiss();
                    }
                });
    }

    /**
     * A result of 2 tracks event 7 and opens the guide screen. Any other value opens the main
     * screen and sets RESULT_OK for the caller. Both branches finish this activity.
     */
    private void handleRegisterResult(Integer integer) {
        if (integer != 2) {
            Navigator.with(this)
                    .toMain();
            com.blankj.utilcode.util.a_2.c();
            setResult(Activity.RESULT_OK);
        } else {
            EventTracker.track(7);
            Navigator.with(this).toGuide();
        }
        finish();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onBackClicked() {
        // Both back paths run the base handling and then track event 8, the same event the login
        // link sends.
        super.onBackClicked();
        EventTracker.track(8);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.track(8);
    }

    @OnClick({R.id.tv_getCode, R.id.tv_register, R.id.tv_localCode, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                verificationViewModel.sendCode(mEtPhone.getText().toString().trim());
                break;
            case R.id.tv_localCode:
                // The popup is anchored to the phone background view at the area-code view's x
                // position on screen, with no vertical offset.
                phoneAreaPopWin = new PhoneAreaPopWin(this, this::onPhoneAreaSelected);
                int[] location = new int[2];
                mTvLocalCode.getLocationOnScreen(location);
                phoneAreaPopWin.show(mIvPhoneBg, location[0], 0);
                break;
            case R.id.tv_register:
                // Inputs are only trimmed here; RegisterViewModel judges them and answers through
                // its validation LiveData.
                registerViewModel.register(
                        mEtPhone.getText().toString().trim(),
                        areaCode,
                        mEtCode.getText().toString().trim()
                );
                break;
            case R.id.tv_login:
                //关闭注册返回登陆
                EventTracker.track(8);
                finish();
                break;
        }
    }

    private void onPhoneAreaSelected(PhoneAreaBean phoneAreaBean) {
        // Integer.valueOf throws NumberFormatException if the bean's area code is not a plain
        // integer, before the label or popup are touched.
        areaCode = Integer.valueOf(phoneAreaBean.getAreaCode());
        mTvLocalCode.setText("+" + phoneAreaBean.getAreaCode());
        phoneAreaPopWin.dismiss();
    }

    private static void onBooleanResult(Boolean result) {

    }

}
