/*
 * Screen that binds a phone number in one of two modes, chosen by whether an auth code extra was
 * passed in. With no auth code, the phone and code go to BindPhoneViewModel, and success shows a
 * dialog before finishing. With an auth code, WechatBindingViewModel binds using the stored WeChat
 * user info, and on success LoginViewModel logs in with that code and routes to the main or
 * fill-data page. In both modes VerificationViewModel requests the code and drives the countdown.
 * onClick depends on mAuth and mVerificationViewModel, which initData sets, and every finish()
 * resets the bind state.
 */
package com.fendadex.think.mainpage.login;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.common.widget.ClearEditText;
import com.fendadex.obberen.pad.utils.ObserveUiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/mainpage/bindphone")
public class BindPhoneActivity extends BasePageActivity implements View.OnClickListener {
    // ~ Static fields/initializers

    // 参数
    private static final String params_authCode = "params_authCode";

    // ~ Fields
    //

    View mIvPhoneBg;
    TextView mTvLocalCode;
    TextView mTvPhoneErr;
    ClearEditText mEtPhone;
    ClearEditText mEtCode;
    TextView mTvVCodeErr;
    TextView mTvGetCode;
    TextView mTvRegister;

    private String mAuth;
    private VerificationViewModel mVerificationViewModel;
    private PhoneAreaPopWin mAreaPw;
    /**
     * Starts at 86 and is replaced by a popup choice or, in WeChat mode, by each LoginViewModel
     * view state; it is sent with every code request and bind.
     */
    private int mAreaCode = 86;

    /**
     * Builds the intent on the application context; passing null or "" here later makes the screen
     * use plain binding instead of WeChat binding.
     */
    public static Intent getCallingIntent(String authCode){
        Intent intent = new Intent(Utils.getApp(),BindPhoneActivity.class);
        intent.putExtra(params_authCode, authCode);
        return intent;
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        mIvPhoneBg = findViewById(R.id.iv_phoneBackground);
        mTvLocalCode = findViewById(R.id.tv_localCode);
        mTvPhoneErr = findViewById(R.id.tv_phoneErr);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvVCodeErr = findViewById(R.id.tv_vCodeErr);
        mTvGetCode = findViewById(R.id.tv_getCode);
        mTvRegister = findViewById(R.id.tv_register);
        mTvLocalCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        initBtnEnableListeners();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_localCode) {
            // The callback parses the chosen code string to an int, e.g. "852" gives 852 and the
            // label "+852". mAreaPw is assigned before the popup is shown, so it is set by the
            // time the callback dismisses it.
            mAreaPw = new PhoneAreaPopWin(this, phoneAreaBean -> {
                mAreaCode = Integer.valueOf(phoneAreaBean.getAreaCode());
                mTvLocalCode.setText("+" + phoneAreaBean.getAreaCode());
                mAreaPw.dismiss();
            });
            // Only the x coordinate is used, so the popup drops below the phone background and
            // lines up horizontally with the area-code label.
            final int[] location = new int[2];
            mTvLocalCode.getLocationOnScreen(location);
            mAreaPw.showPopAsDropDown(mIvPhoneBg, location[0], 0);
        } else if (id == R.id.tv_getCode) {
            // The phone number is trimmed before sending; invalid input comes back through the
            // errorStateLive observer registered in initData.
            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim(), mAreaCode);
        } else if (id == R.id.tv_register) {
            // Uses the same mAuth test as initData, so the request goes to the view model whose
            // observers were registered there.
            if (StringUtils.isEmpty(mAuth)) {
                BindPhoneViewModel bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
                bindPhoneViewModel.bind(mAreaCode, mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
            } else {
                // WeChat mode sends the stored WeChat user's unionid and openid, plus the install
                // channel, along with the area code, phone and code.
                UserBean wxBindUserInfo = LoginInfoManager.getWxBindUserInfo();
                WechatBindingViewModel wechatBindingViewModel = getViewModel(WechatBindingViewModel.class);
                wechatBindingViewModel.WXUserBindPhone(mAreaCode, mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim(), wxBindUserInfo.getUnionid(),wxBindUserInfo.getOpenid(), WalleChannel.getChannel(Utils.getApp()));

            }
        }
        // Runs after every branch, so each click is tracked whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_1;
    }

    @Override
    protected void initData() {
        // The extra is read once, and it fixes the mode for the whole life of this activity.
        mAuth = getIntent().getStringExtra(params_authCode);

        mVerificationViewModel = getViewModel(VerificationViewModel.class);
        // The response body is ignored; only the countdown state and the phone error below change
        // the UI.
        mVerificationViewModel.verificationCodeLive().observe(this, verificationResponse -> {
        }); // 获取验证嘛
        mVerificationViewModel.viewStateLive().observe(this, countDown -> {
            mTvGetCode.setEnabled(countDown.isEnable());
            // While counting down the button is disabled and shows the remaining seconds, e.g. 45
            // gives "45秒"; once enabled it shows the request label again.
            mTvGetCode.setText(countDown.isEnable() ? "获取验证码" : String.format("%s秒", countDown.getLastSecond()));
        }); // 验证码计时
        mVerificationViewModel.errorStateLive().observe(this, errorState -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.phoneErrStr);
        }); // 验证手机号error

        if (StringUtils.isEmpty(mAuth)) {
            BindPhoneViewModel bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
            // Plain-mode success: the dialog's confirm sets RESULT_OK and then waits before
            // closing, and cancel does nothing.
            bindPhoneViewModel.getBindResultLiveData().observe(this, aBoolean -> {
                new MessageDialog.Builder(this)
                        .setUiDrawable(UIDialog.HAPPY)
                        .setMessage("绑定手机成功")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                setResult(RESULT_OK);
                                // The view is used only as a timer. After 2000 ms, in an H5
                                // context a weixin_login message is sent first, and then the
                                // activity finishes.
                                mTvPhoneErr.postDelayed(() -> {
                                    if(MemoryFieldHolder.isH5()){
                                        H5Message.create().setAction("weixin_login").send();
                                    }
                                    finish();
                                }, 2000);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
            });
            // Each emitted state sets both error labels, so a passing validation, which posts an
            // empty state, clears earlier messages.
            bindPhoneViewModel.errorStateLive().observe(this, (errorState) -> {
                ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.mPhoneErr);
                ObserveUiUtils.setVisibleIfNotNull(mTvVCodeErr, errorState.mVCodeErr);
            });
        } else {
            mWechatBindingViewModel = getViewModel(WechatBindingViewModel.class);
            mWechatBindingViewModel.errorStateLive().observe(this, errorState -> {
                ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.mPhoneErr);
                ObserveUiUtils.setVisibleIfNotNull(mTvVCodeErr, errorState.mVCodeErr);
            });
            // A successful WeChat bind logs in with the same auth code. On failure, error code 204
            // changes the confirm label and, on confirm, opens registration and finishes. Other
            // codes only show the dialog.
            mWechatBindingViewModel.bindResultLive().observe(this, result -> {
                if (result.isSucceed) {
                    // 绑定成功登录
                    LoginViewModel loginViewModel = getViewModel(LoginViewModel.class);
                    loginViewModel.loginByWechat(mAuth);
                } else {
                    // 绑定失败
                    new MessageDialog.Builder(this).setTitle(result.msg)
                            .setMessage(result.subMsg)
                            .setCancelable(true)
                            .setConfirm(result.errorCode == 204 ? "注册示例账号" : "确定")
                            .setCancel(null)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (result.errorCode == 204) {
                                        //注册
                                        KlzzNavigator.getInstance(BindPhoneActivity.this).toRegister(653);
                                        finish();
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            }).show();
                }
            });
            LoginViewModel loginViewModel = getViewModel(LoginViewModel.class);


            // Any target other than 2 records RESULT_OK, clears every activity and opens the main
            // page. Target 2 opens the fill-data page instead. Both paths then finish this screen.
            loginViewModel.loginToTargetLive().observe(this,
                    integer -> {
                        if (integer != 2) {
                            setResult(RESULT_OK);
                            ActivityUtils.finishAllActivities();
                            KlzzNavigator.getInstance(this).toMain();
                        } else {
                            KlzzNavigator.getInstance(this).toFillData(0);
                        }
                        finish();
                    }
            );

            // Each emission overwrites the area code with the state's value, even after a popup
            // choice, e.g. 86 shows as "+86". A non-empty WeChat error tip also opens a dialog.
            loginViewModel.viewStateLive().observe(this, state -> {
                mAreaCode=state.getLocalCode();
                mTvLocalCode.setText(String.format("+%d", state.getLocalCode()));

                if(!StringUtils.isEmpty(state.getWechatErrTips())){
                    new MessageDialog.Builder(this)
                            .setUiDrawable(UIDialog.HELPLESS)
                            .setMessage(state.getWechatErrTips())
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {

                                }
                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            })
                            .show()
                    ;
                }

            });
        }


    }

    /**
     * The register button is enabled only when both trimmed fields are non-empty, e.g. a code of "
     * " keeps it disabled. Format checks are left to the view models.
     */
    private void checkBtnEnable() {
        if (!StringUtils.isEmpty(mEtPhone.getText().toString().trim())
                && !StringUtils.isEmpty(mEtCode.getText().toString().trim())) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    private void initBtnEnableListeners() {
        // Both watchers call checkBtnEnable on every edit, so the button state tracks either field
        // as it changes.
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
    }

    /**
     * Assigned only in WeChat mode and stays null in plain mode.
     */
    private WechatBindingViewModel mWechatBindingViewModel;

    @Override
    public void finish() {
        // Runs after super.finish, so the bind state is reset on every path that calls finish(),
        // including the delayed success close and the 204 route.
        super.finish();
        LoginInfoManager.resetBindState();
    }
}
