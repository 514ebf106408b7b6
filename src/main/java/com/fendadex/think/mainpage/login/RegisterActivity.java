/*
 * Runs the phone registration screen: the user picks an area code, requests a verification code,
 * types it and submits, and three view models turn those actions into UI updates. initView binds
 * the views and builds the agreement text with clickable links. It then subscribes to the
 * verification countdown and phone errors, to register validation and success, and to login
 * routing. A successful registration shows a password notice; five seconds later it stores the
 * user, hands it to the login view model and closes the notice. The login view model's target
 * value then picks the next page, while the login link and back actions only log an event and
 * finish.
 */
package com.fendadex.think.mainpage.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.MainPageServiceProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.utils.ObserveUiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * The screen can be opened through this router path as well as through getCallingIntent.
 */
@Route(path = "/mainpage/register")
public class RegisterActivity extends BasePageActivity implements View.OnClickListener {

    private VerificationViewModel mVerificationViewModel;
    private RegisterViewModel mRegisterViewModel;
    private LoginViewModel mLoginViewModel;
    private PhoneAreaPopWin mAreaPw;
    private BaseDialog mRegisterSucceedDialog;
    /**
     * Sent with every register request and replaced by the value picked in the area popup, e.g.
     * picking "852" makes it 852.
     */
    private int mAreaCode = 86;//中国86

    /**
     * Builds the intent from the application context, so no Activity reference is needed to create
     * it.
     */
    public static Intent getCallingIntent() {
        return new Intent(Utils.getApp(), RegisterActivity.class);
    }

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mIvPhoneBg = findViewById(R.id.iv_phoneBackground);
        mTvLocalCode = findViewById(R.id.tv_localCode);
        mTvPhoneErr = findViewById(R.id.tv_phoneErr);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_getCode);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvRegister = findViewById(R.id.tv_register);
        mTvLogin = findViewById(R.id.tv_login);
        mTvLocalCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        MTAEvent.event(6);
        // A transparent highlight keeps the link text from flashing a colored background when it
        // is tapped.
        mTvProtocol.setHighlightColor(ColorUtils.getColor(R.color.transparent));
        // Builds one line in which each of the three bracketed agreement titles is its own click
        // span. Each span opens the matching agreement through the register service, passing the
        // current top activity twice, the view model provider and the title to show.
        SpanUtils.with(mTvProtocol)
                .append("注册并登录即表示同意")
                .setForegroundColor(ColorUtils.getColor(R.color.text_main_content))
                .append("《用户协议》")
                .setForegroundColor(ColorUtils.getColor(R.color.text_link2))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Only this first link drops the underline; the other two spans keep the
                        // default drawing.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // The cast assumes the foreground screen is a FragmentActivity at the
                        // moment the link is tapped.
                        FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
                        MainPageServiceProvider.registerService().autoShowProtocol(topActivity, topActivity, getViewModelProvider(), "用户协议", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .append("、")
                .append("《隐私协议》")
                .setClickSpan(new ClickableSpan() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
                        MainPageServiceProvider.registerService().autoShowProtocol(topActivity, topActivity, getViewModelProvider(), "隐私协议", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .append("及")
                .append("《儿童隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
                        MainPageServiceProvider.registerService()
                                .autoShowProtocol(topActivity, topActivity, getViewModelProvider(), "儿童隐私协议政策", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .create();

        //验证码
        mVerificationViewModel = getViewModel(VerificationViewModel.class);
        // Marks verification requests as being for registration before any code can be requested.
        mVerificationViewModel.setIsRegister();
        // The body is empty; the button state comes from viewStateLive below instead.
        mVerificationViewModel.verificationCodeLive().observe(RegisterActivity.this, response -> {
        });

        mVerificationViewModel.viewStateLive().observe(this, down -> {
            mTvGetCode.setEnabled(down.isEnable());
            // While disabled, the button shows the remaining seconds, e.g. 42 becomes "42秒"; once
            // enabled, it returns to the request label.
            mTvGetCode.setText(down.isEnable() ? "获取验证码" : String.format("%s秒", down.getLastSecond()));
        });

        mVerificationViewModel.errorStateLive().observe(this, state -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, state.phoneErrStr);
        });

        mRegisterViewModel = getViewModel(RegisterViewModel.class);

        // Runs after each successful register call; bean is the newly created user.
        mRegisterViewModel.registerLiveData().observe(this, bean -> {
            mRegisterSucceedDialog = new MessageDialog.Builder(RegisterActivity.this)
                    .setUiDrawable(UIDialog.PHONE)
                    .setTitle("账号默认密码提醒")
                    .setMessage("账号关联的六位数登录密码，\n已发到您手机，请查收")
                    .setCustomImage(R.drawable.ic_leedi_phone)
                    .show();
            // Waits five seconds so the password notice can be read, then emits once on the UI
            // thread; the subscription goes through autoDispose.
            Observable.interval(5, TimeUnit.SECONDS)
                    .take(1)
                    .observeOn(RxSchedulers.getUi())
                    .as(autoDispose())
                    .subscribe(new NextObserver<Long>() {

                        @Override
                        public void onNext(Long l) {
                            // Stores the user first, then reports the login. mLoginViewModel is
                            // assigned further down in initView, which finishes before this
                            // delayed callback can run.
                            LoginInfoManager.update(bean);
                            mLoginViewModel.onLoginSucceed(bean);
                            mRegisterSucceedDialog.dismiss();
                        }
                    });
        });

        mRegisterViewModel.viewStateLive().observe(this, new Observer<RegisterViewModel.RegisterState>() {
            @Override
            public void onChanged(RegisterViewModel.RegisterState state) {
                // The empty state posted when validation passes hides the label and clears its
                // text.
                mTvPhoneErr.setVisibility(state.mIsPhoneErr ? View.VISIBLE : View.GONE);
                mTvPhoneErr.setText(state.mPhoneErrTips);

                // Set only when the register request fails with the two error codes checked in
                // RegisterViewModel. The dialog has no cancel button, and confirming closes it and
                // finishes this screen.
                if (state.mIsDeviceRepeat) {
                    new MessageDialog.Builder(RegisterActivity.this)
                            .setCancel(null)
                            .setTitle("请勿重复注册")
                            .setMessage("系统检测到您已注册过星河学堂账号，请使用正确手机号码登录")
                            .setConfirm("直接登录")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    //不响应取消
                                }
                            })
                            .show();
                }

            }
        });

        mLoginViewModel = getViewModel(LoginViewModel.class);
        // A value of 2 logs an event and opens the fill-data page. Any other value opens the main
        // page, finishes every activity and sets RESULT_OK. In both cases this screen then
        // finishes.
        mLoginViewModel.loginToTargetLive().observe(this, integer -> {
            if (integer != 2) {
                KlzzNavigator.getInstance(this).toMain();
                ActivityUtils.finishAllActivities();
                setResult(RESULT_OK);
            } else {
                MTAEvent.event(7);
                KlzzNavigator.getInstance(this).toFillData(0);
            }
            finish();
        });
    }

    /**
     * View fields are bound in initView and are null before it runs.
     */
    View mIvPhoneBg;
    TextView mTvLocalCode;
    TextView mTvPhoneErr;
    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvGetCode;
    TextView mTvProtocol;
    TextView mTvRegister;
    TextView mTvLogin;

    @SuppressLint("SetTextI18n")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_localCode) {
            // A new popup is created on each tap. Its callback parses the picked code, e.g. "852"
            // becomes 852 with the label "+852", then dismisses the popup.
            mAreaPw = new PhoneAreaPopWin(this, bean -> {
                mAreaCode = Integer.parseInt(bean.getAreaCode());
                mTvLocalCode.setText("+" + bean.getAreaCode());
                mAreaPw.dismiss();
            });
            // Uses the label's screen x as the horizontal offset, so the popup drops below the
            // phone field background, lined up with the label.
            int[] location = new int[2];
            mTvLocalCode.getLocationOnScreen(location);
            mAreaPw.showPopAsDropDown(mIvPhoneBg, location[0], 0);
        } else if (v.getId() == R.id.tv_getCode) {
            // Only the trimmed phone is sent; the countdown and errors come back through the
            // observers set up in initView.
            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim());
        } else if (v.getId() == R.id.tv_register) {
            // Sends the trimmed inputs plus the current area code; all validation happens in
            // RegisterViewModel.register.
            mRegisterViewModel.register(mEtPhone.getText().toString().trim(), mAreaCode, mEtCode.getText().toString().trim());
        } else if (v.getId() == R.id.tv_login) {
            MTAEvent.event(8);
            finish();
        }
        // Click tracking runs for every view, including the branches that finish the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onBackButtonClick() {
        // Both back paths run the default handling first and then log the same event as the login
        // link.
        super.onBackButtonClick();
        MTAEvent.event(8);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        MTAEvent.event(8);
    }

}
