/*
 * Runs a change-password screen that verifies the account's phone by SMS or voice code and then
 * submits the new password. onViewCreated binds the view fields and routes six clickable views to
 * onClick. initView and initData dereference those fields, so they rely on being called after the
 * fields are assigned. Clicks start requests on VerificationViewModel or ResetPasswordViewModel,
 * and the observers registered in initData turn their LiveData results into button states, captcha
 * dialogs, toasts, analytics events and back navigation. mAreaCode, getCodeNum and firstVoiceCheck
 * are state shared between the click handlers and those observers.
 */
package com.fendadex.think.mainpage.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.CancelAccountDialog;
import com.fendadex.think.mainpage.login.PhoneAreaPopWin;
import com.fendadex.think.mainpage.login.ResetPasswordViewModel;
import com.fendadex.think.mainpage.login.VerificationViewModel;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.utils.SpannableHelper;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.ObserveUiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

//修改密码
public class ChangePasswordFragment extends KlzzBaseFragment<CommonActivity> implements ExchangeContract.IEditable, View.OnClickListener {

    /**
     * Phone input read by every code request, voice request and save; initSetView fills and
     * disables it once user info is available.
     */
    EditText mEtPhone;
    /**
     * A new popup is built on each area-code click; it is kept in a field so the selection
     * callback can dismiss it.
     */
    private PhoneAreaPopWin mAreaPw;
    // 手机区号
    TextView mTvLocalCode;
    // 手机提示
    TextView mTvPhoneErr;
    // 获取验证码
    EditText mEtCode;
    TextView mTvGetCode;
    // 向我语音提示
    TextView mTvVoiceTips;
    EditText mEtPws;
    TextView mTvToCancelLogin;
    TextView mTvRegister;
    // 手机背景
    View mIvPhoneBg;
    TextView tvBack;

    /**
     * Area code sent with every code request and save; it starts at 86 and is replaced by a popup
     * choice or by the stored user info.
     */
    private int mAreaCode = 86;
    /**
     * Both view models are assigned in initData, so they are null until it has run.
     */
    private VerificationViewModel mVerificationViewModel;
    private ResetPasswordViewModel mResetPasswordViewModel;

    /**
     * May stay null, in which case back navigation after a back click or a successful save is
     * skipped.
     */
    private ExchangeContract.IFunctionListener mListener;

    public static ChangePasswordFragment getInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_change_pwd;
    }

    @Override
    protected void initData() {
        // 获取验证码
        mVerificationViewModel = getViewModel(VerificationViewModel.class);
        // 重置密码
        mResetPasswordViewModel = getViewModel(ResetPasswordViewModel.class);
        // region 获取验证码通知
        mVerificationViewModel.verificationCodeLive().observe(this, response -> {
            // region 图形验证码验证
            if (response != null && response.getCode() == 4011) {
                // A response code of 4011 opens the graphic captcha dialog instead of logging the
                // request, so getCodeNum is not advanced for it.
                CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(getActivity(),
                        AppConfigBeanDoKV.newInstance().getAppScene().getWandou_stu_password(),
                        new OnCaptchaCallback() {
                            //验证结果回调
                            @Override
                            public void onCaptchaCheck(boolean isSuccess,
                                                       @Nullable String captchaToken) {
                                if (isSuccess) {
                                    // Only a passed captcha re-requests the code, repeating the
                                    // current phone and area code and adding the captcha token; a
                                    // failed check sends nothing.
                                    mVerificationViewModel.getVerificationCode(
                                            mEtPhone.getText().toString().trim(),
                                            mAreaCode,
                                            false,
                                            "wandou_stu_password",
                                            captchaToken);
                                }
                                // Event 31 is logged after every check, passed or failed, with the
                                // success flag as "成功" or "失败".
                                SensorsDataFlowEvent.event(
                                        31,
                                        "page_name",
                                        CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(5), //页面名称
                                        "pop_name",
                                        "图形验证",  // 图形验证弹窗名称
                                        "Isitsuccessful",
                                        isSuccess ? "成功" : "失败"  // 验证是否成功
                                );
                            }

                            //弹框显示回调
                            @Override
                            public void onCaptchaShow() {
                                // Event 30 is logged each time the captcha dialog appears.
                                SensorsDataFlowEvent.event(
                                        30,
                                        "page_name",
                                        CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(5), //页面名称
                                        "pop_name",
                                        "图形验证");  //弹框名称

                            }
                        }
                );
            }
            // endregion
            else {
                // Only code 200 counts as success, so a null response is logged as "不成功".
                boolean getCodeStatus = (response != null && response.getCode() == 200);
                // A count of 0 marks the first logged response, reported as "获取验证码"; later ones
                // are reported as "重新获取验证码". For example, a 4011 followed by a 200 still logs the
                // first label, because the 4011 did not advance the counter.
                if (getCodeNum == 0) {
                    SensorsDataEvent.event(
                            100,
                            "button_name",
                            "获取验证码",
                            "page_name",
                            "修改密码页面",
                            "test_codeacquire",
                            getCodeStatus ? "成功" : "不成功");
                } else {
                    SensorsDataEvent.event(
                            100,
                            "button_name",
                            "重新获取验证码",
                            "page_name",
                            "修改密码页面",
                            "test_codeacquire",
                            getCodeStatus ? "成功" : "不成功");
                }
                getCodeNum++;
            }
        });
        // endregion

        // region 重置密码通知
        mVerificationViewModel.viewStateLive().observe(this, verificationViewState -> {
            // While disabled, the button shows the remaining countdown; for example,
            // getLastSecond() of 45 gives "45秒".
            mTvGetCode.setEnabled(verificationViewState.isEnable());
            mTvGetCode.setText(verificationViewState.isEnable() ? getString(R.string.settings_get_sms) : String.format("%s秒", verificationViewState.getLastSecond()));
            // firstVoiceCheck starts false, so the first emitted state always hides the voice tips
            // and sets the flag. After that, the tips appear only when the button is enabled
            // again, such as when a countdown ends, and stay hidden while it runs.
            if (verificationViewState.isEnable() && firstVoiceCheck) {
                showOrHideVoiceTips(verificationViewState.isEnable());
            } else {
                firstVoiceCheck = true;
                showOrHideVoiceTips(false);
            }
        });
        mVerificationViewModel.errorStateLive().observe(this, s -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, s.phoneErrStr);
        });
        // Any emission counts as success, since the emitted value is never inspected; the toast
        // appears and the listener, if set, navigates back.
        mResetPasswordViewModel.resetLive().observe(this, aBoolean -> {
            KlzzToastUtils.show("修改成功");
            if (mListener != null) {
                mListener.back(this);
            }
        });
        // endregion
        mTvVoiceTips.setText(SpannableHelper.
                start(getString(R.string.settings_voice_code_1))
                .color(ColorUtils.getColor(R.color.text_unenable_gray))
                .next(getString(R.string.settings_voice_code_2))
                .color(ColorUtils.getColor(R.color.text_error))
                .build());

        // The phone error goes to the inline label, while a verification-code error takes priority
        // over a password error, so at most one toast is shown per emission.
        mResetPasswordViewModel.errorStateLive().observe(this, new Observer<ResetPasswordViewModel.ErrorState>() {
            @Override
            public void onChanged(ResetPasswordViewModel.ErrorState s) {
                ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, s.mPhoneErr);
                if (!StringUtils.isEmpty(s.mVCodeErr)) {
                    KlzzToastUtils.show(s.mVCodeErr);
                } else if (!StringUtils.isEmpty(s.mPassworkErr)) {
                    KlzzToastUtils.show(s.mPassworkErr);
                }
            }
        });
    }

    /**
     * Text watchers must be attached before initSetView fills the phone field, so that filling it
     * also re-checks the submit button.
     */
    @Override
    protected void initView() {
        // 初始化按钮可点击改变状态
        initBtnEnableListeners();
        initSetView();

    }

    /**
     * View models are created through a BaseViewModelProvider that is built with this fragment.
     */
    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request_code_bind_phone reruns initSetView to pick up the newly
        // bound phone; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == request_code_bind_phone) {
                initSetView();
            }
        }
    }

    /**
     * Dispatches by view id; the tracking call at the end runs for every click, including ids that
     * match no branch.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_localCode) {
            // Integer.parseInt throws NumberFormatException if the chosen item's area code is not
            // plain digits, leaving mAreaCode unchanged.
            mAreaPw = new PhoneAreaPopWin(getBindingActivity(), item -> {
                mAreaCode = Integer.parseInt(item.getAreaCode());
                mTvLocalCode.setText("+" + item.getAreaCode());
                mAreaPw.dismiss();
            });
            // The popup drops down from the phone background, shifted horizontally by the
            // area-code label's on-screen x position, with no vertical offset.
            int[] mLocation = new int[2];
            mTvLocalCode.getLocationOnScreen(mLocation); //获取当前控件的位置
            mAreaPw.showPopAsDropDown(mIvPhoneBg, mLocation[0], 0);
        }
        // region 获取验证码
        else if (id == R.id.tv_getCode) {
            // The first request sends an empty captcha token; a token is supplied only on the
            // retry after a passed captcha.
            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim(), mAreaCode, false, "wandou_stu_password", "");
        }
        // endregion
        // region 注册
        else if (id == R.id.tv_register) {
            // Sends the trimmed phone, code and password; the result arrives through resetLive or
            // the view model's errorStateLive.
            mResetPasswordViewModel.save(mAreaCode, mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim(), mEtPws.getText().toString().trim(), false);
        }
        // endregion
        // 注销账号
        else if (id == R.id.tv_cancelLogin) {
            new CancelAccountDialog(getBindingActivity(), getChildFragmentManager()).show();
        } else if (id == R.id.tv_back) {
            if (mListener != null) {
                mListener.back(this);
            }
        } else if (id == R.id.tv_voice_tips) {
            // Starts the voice countdown, opens the captcha screen with type 1 for the same phone,
            // and hides the tips until the next enabled state.
            mVerificationViewModel.startVoiceDownTime(this.mEtPhone.getText().toString().trim());
            KlzzNavigator.getInstance(this).toCaptchaActivity(1, mEtPhone.getText().toString().trim());
            showOrHideVoiceTips(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    //region tools
    private int getCodeNum = 0;
    /**
     * Matched in onActivityResult to refresh the prefilled phone.
     */
    public final int request_code_bind_phone = 779;
    /**
     * Set by the first view-state emission; see the viewStateLive observer.
     */
    private boolean firstVoiceCheck = false;

    /**
     * The submit button is enabled only when all three trimmed fields are non-empty, so a password
     * of only spaces keeps it disabled.
     */
    private void checkBtnEnable() {
        if (!StringUtils.isEmpty(mEtPhone.getText().toString().trim())
                && !StringUtils.isEmpty(mEtCode.getText().toString().trim())
                && !StringUtils.isEmpty(mEtPws.getText().toString().trim())) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    /**
     * Each call registers another observer owned by this fragment. When user info is present, it
     * locks the phone and area-code fields to the stored values and copies the area code into
     * mAreaCode. It reads the values from UserInfoManager.getInfo() rather than from the emitted
     * bean.
     */
    private void initSetView() {
        mTvToCancelLogin.setTypeface(Typeface.DEFAULT);    //字体恢复
        mTvToCancelLogin.setText(getString(R.string.deregister_account));
        // 判断是否绑定了手机号
        UserInfoManager.getInfoLiveData().observe(this, infoBean -> {
            if (infoBean != null) {
                mEtPhone.setText(UserInfoManager.getInfo().getMobile());
                mEtPhone.setEnabled(false);
                mTvLocalCode.setEnabled(false);
                mTvLocalCode.setText(String.format(Locale.SIMPLIFIED_CHINESE, "+%d", UserInfoManager.getInfo().getAreaCode()));
                mAreaCode = UserInfoManager.getInfo().getAreaCode();
            }
        });
    }

    /**
     * One shared watcher re-checks the submit button on every text change in any of the three
     * inputs.
     */
    private void initBtnEnableListeners() {
        // 输入框监听
        TextWatcher watcher = new TextWatcher() {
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
        };
        // 电话号码输入框
        mEtPhone.addTextChangedListener(watcher);
        //验证码
        mEtCode.addTextChangedListener(watcher);
        // 密码
        mEtPws.addTextChangedListener(watcher);
    }

    /**
     * GONE also removes the tips from layout, so the views below them move up.
     */
    private void showOrHideVoiceTips(boolean isShow) {
        mTvVoiceTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every clickable view shares this fragment as its listener, so adding a button needs both a
     * setOnClickListener call here and an id branch in onClick.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 手机区号背景
        mIvPhoneBg = findViewById(R.id.iv_phoneBackground);
        // 手机区号
        mTvLocalCode = findViewById(R.id.tv_localCode);
        // 手机提示
        mTvPhoneErr = findViewById(R.id.tv_phoneErr);
        // 号码input
        mEtPhone = findViewById(R.id.et_phone);
        // 验证码input
        mEtCode = findViewById(R.id.et_code);
        // 获取验证码
        mTvGetCode = findViewById(R.id.tv_getCode);
        mTvVoiceTips = findViewById(R.id.tv_voice_tips);
        // 密码input
        mEtPws = findViewById(R.id.et_pws);
        // 注销登陆
        mTvToCancelLogin = findViewById(R.id.tv_cancelLogin);
        // 注册按钮
        mTvRegister = findViewById(R.id.tv_register);
        tvBack = findViewById(R.id.tv_back);
        // 按钮点击事件
        mTvLocalCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvToCancelLogin.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        mTvVoiceTips.setOnClickListener(this);
    }

}
