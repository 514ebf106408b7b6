/*
 * Drives a password-reset screen. The user types a phone number, SMS code and new password,
 * requests a code through VerificationViewModel and submits through ResetPasswordViewModel.
 * initData observes their LiveData to show error labels, a countdown on the code button and a
 * success dialog. The "params_is_find" extra picks the mode. True, the default, leaves the phone
 * field editable. False needs a bound mobile: the field is prefilled from UserInfoManager and
 * locked, and the user is sent to bind a phone first if none is set. The submit view is enabled
 * only while all three fields hold non-blank text.
 */
package com.fendadex.think.mainpage.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.RspSmsCode;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.utils.ObserveUiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class ResetPasswordActivity extends BasePageActivity implements View.OnClickListener {

    View mIvPhoneBg;
    EditText mEtPhone, mEtCode, mEtPws;
    TextView mTvLocalCode, mTvPhoneErr, mTvVCodeErr, mTvPwdErr, mTvGetCode, mTvToLogin, mTvRegister;
    /**
     * Read from the intent in initView; decides whether tv_login just closes the screen or opens
     * CancelAccountDialog.
     */
    private boolean mIsFindPwd;
    private PhoneAreaPopWin mAreaPw;

    private VerificationViewModel mVerificationViewModel;
    /**
     * Replaced on every verification response: the data if present, otherwise null.
     */
    private RspSmsCode rspSmsCodeData;
    private ResetPasswordViewModel mResetPasswordViewModel;

    /**
     * Starts at 86 and is replaced by the popup choice or by the bound account's area code; sent
     * with both the code request and the reset.
     */
    private int mAreaCode = 86;
    /**
     * Passed to the bind-phone navigation and matched again in onActivityResult.
     */
    public final int request_code_bind_phone = 779;

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        mVerificationViewModel = getViewModel(VerificationViewModel.class);
        mResetPasswordViewModel = getViewModel(ResetPasswordViewModel.class);
        // A missing extra counts as true, so find mode is set unless the caller passes false
        // explicitly.
        if (getIntent().getBooleanExtra("params_is_find", true)) {
            mResetPasswordViewModel.setIsFind();
        }
        mVerificationViewModel.verificationCodeLive().observe(this, httpResponse -> {
            // A response code of 4011 opens the graphic captcha; the rest of this observer still
            // runs for that response.
            if (httpResponse != null && httpResponse.getCode() == 4011) {
                CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(this, AppConfigBeanDoKV.newInstance().getAppScene().getWandou_stu_logout(), new OnCaptchaCallback() {
                    @Override
                    public void onCaptchaShow() {
                        SensorsDataFlowEvent.event(30,
                                "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(2),
                                "pop_name", "图形验证");
                    }

                    @Override
                    public void onCaptchaCheck(boolean isSuccess, @Nullable String ticket) {
                        // Only a passed captcha repeats the code request, now with the ticket and
                        // the "wandou_stu_logout" scene; event 31 is sent either way with the
                        // outcome.
                        if (isSuccess) {
                            mVerificationViewModel.getVerificationCode(
                                    mEtPhone.getText().toString().trim(),
                                    mAreaCode,
                                    false,
                                    "wandou_stu_logout", ticket);
                        }
                        SensorsDataFlowEvent.event(31,
                                "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(2),
                                "pop_name", "图形验证",
                                "Isitsuccessful", isSuccess ? "成功" : "失败");
                    }
                });
            }
            // The data is kept even when the 4011 branch above fired, as long as the response
            // carries data.
            if (httpResponse != null && httpResponse.getData() != null) {
                rspSmsCodeData = httpResponse.getData();
            } else {
                rspSmsCodeData = null;
            }
        });
        // While disabled the button shows the seconds left, e.g. lastSecond 59 gives "59秒"; when
        // enabled it shows the fixed request text.
        mVerificationViewModel.viewStateLive().observe(this, down -> {
            mTvGetCode.setEnabled(down.isEnable());
            mTvGetCode.setText(down.isEnable() ? "获取验证码" : String.format("%s秒", down.getLastSecond()));
        });

        mVerificationViewModel.errorStateLive().observe(this, errorState -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.phoneErrStr);
        });

        // Fires after a successful reset request; confirming waits 2000 ms, posted on mTvPhoneErr,
        // before finishing, and cancel leaves the screen open.
        mResetPasswordViewModel.resetLive().observe(this, aBoolean -> {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setUiDrawable(UIDialog.HAPPY)
                    .setMessage("密码重设成功")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            mTvPhoneErr.postDelayed(() -> finish(), 2000);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        });
        // Each label follows one ErrorState field through setVisibleIfNotNull, so an ErrorState
        // with all fields null covers all three labels at once.
        mResetPasswordViewModel.errorStateLive().observe(this, errorState -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.mPhoneErr);
            ObserveUiUtils.setVisibleIfNotNull(mTvVCodeErr, errorState.mVCodeErr);
            ObserveUiUtils.setVisibleIfNotNull(mTvPwdErr, errorState.mPassworkErr);
        });
    }

    @Override
    protected void initView() {
        mIvPhoneBg = findViewById(R.id.iv_phoneBackground);
        mTvLocalCode = findViewById(R.id.tv_localCode);
        mTvPhoneErr = findViewById(R.id.tv_phoneErr);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_getCode);
        mTvVCodeErr = findViewById(R.id.tv_vCodeErr);
        mTvPwdErr = findViewById(R.id.tv_pwdErr);
        mEtPws = findViewById(R.id.et_pws);
        mTvToLogin = findViewById(R.id.tv_login);
        mTvRegister = findViewById(R.id.tv_register);
        mTvLocalCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvToLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        // Must run after the views are found, because every text change calls checkBtnEnable,
        // which reads all three fields and mTvRegister.
        initBtnEnableListeners();

        mIsFindPwd = getIntent().getBooleanExtra("params_is_find", true);
        if (!mIsFindPwd) {
            // Without a bound mobile the dialog either starts the bind flow, whose result returns
            // to onActivityResult, or finishes the screen on cancel.
            if (StringUtils.isEmpty(UserInfoManager.getInfo().getMobile())) {
                new MessageDialog.Builder(this)
                        .setTitle(R.string.warm_reminder)
                        .setMessage("还没有绑定手机哦!")
                        .setConfirm("现在去绑定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                finish();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                KlzzNavigator.getInstance(ResetPasswordActivity.this)
                                        .toBindPhone(request_code_bind_phone);
                            }
                        }).show();
            } else {
                initSetView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mainpage_activity_reset_password;
    }

    @Override
    protected int getBackgroundLayoutId() {
        return BasePageActivity.BackgroundLayout.SUB_1;
    }

    /**
     * Builds the launch intent from the application context; isFind is stored under the key read
     * in initData and initView.
     */
    public static Intent getCallingIntent(boolean isFind) {
        Intent intent = new Intent(Utils.getApp(), ResetPasswordActivity.class);
        intent.putExtra("params_is_find", isFind);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind flow started with request_code_bind_phone fills
        // in the phone; other results leave the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == request_code_bind_phone) {
            initSetView();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_localCode) {
            // The popup's area code text goes through Integer.parseInt, so a non-numeric code
            // would throw NumberFormatException here.
            mAreaPw = new PhoneAreaPopWin(this, areaBean -> {
                mAreaCode = Integer.parseInt(areaBean.getAreaCode());
                mTvLocalCode.setText("+" + areaBean.getAreaCode());
                mAreaPw.dismiss();
            });
            int[] location = new int[2];
            mTvLocalCode.getLocationOnScreen(location);
            // The popup drops below the phone background, shifted to the screen x of the area-code
            // label.
            mAreaPw.showPopAsDropDown(mIvPhoneBg, location[0], 0);
        } else if (id == R.id.tv_getCode) {
            // Requests with the "wandou_stu_password" scene and an empty ticket; a 4011 answer
            // leads to the captcha path in initData.
            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim(), mAreaCode, false, "wandou_stu_password", "");
        } else if (id == R.id.tv_register) {
            // tv_register is the submit; needCheck false skips the view model's format checks, so
            // checkBtnEnable's non-blank rule is the only client-side check.
            mResetPasswordViewModel.save(mAreaCode, mEtPhone.getText().toString().trim(),
                    mEtCode.getText().toString().trim(),
                    mEtPws.getText().toString().trim(), false);
        } else if (id == R.id.tv_login) {
            // In find mode this closes the screen; otherwise it opens CancelAccountDialog, though
            // initSetView hides this view once a bound phone is shown.
            if (mIsFindPwd) finish();
            else
                new CancelAccountDialog(ResetPasswordActivity.this, getSupportFragmentManager()).show();
        }
        // Every click is tracked after its branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each non-null user emission rewrites the phone and area code from UserInfoManager.getInfo(),
     * not from the emitted bean, and disables both inputs, so mAreaCode follows the account.
     */
    private void initSetView() {
        mTvToLogin.setVisibility(View.INVISIBLE);
        UserInfoManager.getInfoLiveData().observe(this, userBean -> {
            if (userBean != null) {
                mEtPhone.setText(UserInfoManager.getInfo().getMobile());
                mEtPhone.setEnabled(false);
                mTvLocalCode.setEnabled(false);
                // An area code of 86 shows as "+86"; the fixed locale keeps the digit formatting
                // the same whatever the device locale.
                mTvLocalCode.setText(String.format(Locale.SIMPLIFIED_CHINESE, "+%d",
                        UserInfoManager.getInfo().getAreaCode()));
                mAreaCode = UserInfoManager.getInfo().getAreaCode();
            }
        });
    }

    /***
     * 控制提交按钮是否可用
     */
    private void initBtnEnableListeners() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnEnable();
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
                checkBtnEnable();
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
                checkBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fields are trimmed before the check, so a phone of "   " counts as empty; phone
     * "13800000000", code "" and password "abc123" leave submit disabled.
     */
    private void checkBtnEnable() {
        if (!StringUtils.isEmpty(mEtPhone.getText().toString().trim()) &&
                !StringUtils.isEmpty(mEtCode.getText().toString().trim()) &&
                !StringUtils.isEmpty(mEtPws.getText().toString().trim())) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }
}
