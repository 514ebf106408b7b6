/*
 * Lets the signed-in user confirm account cancellation with an SMS code sent to the phone number
 * already on the account. The phone and area code are filled from UserInfoManager, and a tap on
 * tv_getCode asks VerificationViewModel for a code. A reply with code 4011 first goes through a
 * graphical captcha, whose token is then used to ask again. A tap on tv_register sends the code
 * for checking; on success CancelAccountViewModel loads the property info. The host is then told
 * to open page 5 when a property bean comes back, or page 6 when it is null.
 */
package com.fendadex.think.mainpage.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.CancelAccountViewModel;
import com.fendadex.think.mainpage.login.VerificationViewModel;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.RspSmsCode;
import com.fendadex.obberen.pad.bean.request.ReqCheckVerificationCode;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.fendadex.obberen.pad.utils.AESCipher;
import com.fendadex.obberen.pad.utils.ObserveUiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class CancelAccountCaptchaFragment extends KlzzBaseFragment<CommonActivity>
        implements ExchangeContract.IEditable, View.OnClickListener {

    private ExchangeContract.IFunctionListener mListener;       // 事件调度用监听程序
    /**
     * Stays 86 until the user info arrives in initSetView; it is sent with both the code request
     * and the check.
     */
    private int mAreaCode = 86;
    private VerificationViewModel mVerificationViewModel;
    private CancelAccountViewModel cancelAccountViewModel;
    View mIvPhoneBg;
    TextView mTvPhoneErr;
    TextView mTvLocalCode;
    TextView mTvRegister;
    TextView tvBack;
    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvGetCode;
    /**
     * Data from the last code reply, kept for its verification code token; set back to null when a
     * reply carries no data.
     */
    private RspSmsCode rspSmsCodeData;
    /**
     * Counts code replies other than 4011, so the first is logged as a first request and later
     * ones as repeat requests.
     */
    private int getCodeNum = 0;   // 获取验证码次数


    public static CancelAccountCaptchaFragment getInstance() {
        return new CancelAccountCaptchaFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_account_captcha;
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        initCallbacks();
    }

    //事件回调观察
    private void initCallbacks() {
        //获取vc回调
        mVerificationViewModel = getViewModel(VerificationViewModel.class);
        cancelAccountViewModel = getViewModel(CancelAccountViewModel.class);
        mVerificationViewModel.verificationCodeLive().observe(this, rspSmsCodeResponse -> {
            // Code 4011 means a graphical captcha must be passed first; the dialog uses the logout
            // scene taken from app config.
            if (rspSmsCodeResponse != null && rspSmsCodeResponse.getCode() == 4011) {
                //需要先进行图形验证码校验
                CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(getActivity(), AppConfigBeanDoKV.newInstance().getAppScene().getWandou_stu_logout(), new OnCaptchaCallback() {
                    @Override
                    public void onCaptchaShow() {
                        SensorsDataFlowEvent.event(30, "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(6), "pop_name", "图形验证");
                    }

                    @Override
                    public void onCaptchaCheck(boolean success, @Nullable String token) {
                        // On success the same SMS request is sent again, now carrying the captcha
                        // token; a failure only records the event.
                        if (success) {
                            //重新获取验证码
                            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim(), mAreaCode, false, "wandou_stu_logout", token);
                        }
                        SensorsDataFlowEvent.event(31, "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(6), "pop_name", "图形验证", "Isitsuccessful", success ? "成功" : "失败");
                    }
                });
            } else {
                // Every other reply, null included, counts as a finished request. Success means
                // code 200, and the logged button name depends on whether getCodeNum is still 0.
                boolean isSuccess = rspSmsCodeResponse != null && rspSmsCodeResponse.getCode() == 200;
                if (getCodeNum == 0)
                    SensorsDataEvent.event(100, "button_name", "获取验证码", "page_name", "修改密码页面", "test_codeacquire", isSuccess ? "成功" : "不成功");
                else
                    SensorsDataEvent.event(100, "button_name", "重新获取验证码", "page_name", "修改密码页面", "test_codeacquire", isSuccess ? "成功" : "不成功");
                getCodeNum++;

            }
            // Runs after either branch, so a 4011 reply without data also clears the stored token
            // source.
            if (rspSmsCodeResponse != null && rspSmsCodeResponse.getData() != null){
                rspSmsCodeData = rspSmsCodeResponse.getData();
            }else {
                rspSmsCodeData = null;
            }
        });
        //vc界面状态
        mVerificationViewModel.viewStateLive().observe(this, state -> {
            // The button is enabled exactly when the state says so; while it is disabled it shows
            // the seconds left, e.g. a lastSecond of 42 gives "42秒".
            mTvGetCode.setEnabled(state.isEnable());
            mTvGetCode.setText(state.isEnable() ? getString(R.string.settings_get_sms) : String.format("%s秒", state.getLastSecond()));

        });
        //各种错误
        mVerificationViewModel.errorStateLive().observe(this, errorState -> {
            ObserveUiUtils.setVisibleIfNotNull(mTvPhoneErr, errorState.phoneErrStr);
        });
        mVerificationViewModel.verificationCodeCheckLive().observe(this, b -> {
            // Only a passed check moves on to loading property info; a failed check does nothing
            // here.
            if (b) {
                cancelAccountViewModel.getUserPropertyInfo();
            }
        });
        //资产
        cancelAccountViewModel.getPropertyResultLiveData().observe(this, propertyBean -> {
            if (propertyBean != null) {
                // mListener is called without a null check, so the host must set it before a
                // property result arrives; AccountInfoMainFragment does so right after creating
                // this page.
                mListener.toTarget(this, 5, propertyBean);
            }else {
                mListener.toTarget(this, 6, null);
            }
        });
    }

    @Override
    protected void initView() {
        initBtnEnableListeners();
        initSetView();
    }

    //设置注册按钮是否可用
    private void checkBtnEnable() {
        // The submit button needs both the phone and the code to be non-empty after trimming, e.g.
        // a code of only spaces keeps it disabled.
        if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())
                || StringUtils.isEmpty(mEtCode.getText().toString().trim())
        ) {
            mTvRegister.setEnabled(false);
        } else {
            mTvRegister.setEnabled(true);
        }
    }

    private void initBtnEnableListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int before, int start, int count) {
                // Runs for every change to either field, including the phone text filled in by
                // initSetView.
                checkBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
    }

    // 手机号与区号回显
    private void initSetView() {
        //填入当前账号的手机号和区号
        UserInfoManager.getInfoLiveData().observe(this, myInfoBean -> {
            if (myInfoBean != null) {
                // Phone and area code are read from UserInfoManager.getInfo() rather than from the
                // observed bean. Both fields are then disabled so the user cannot edit them.
                mEtPhone.setText(UserInfoManager.getInfo().getMobile());
                mEtPhone.setEnabled(false);
                mTvLocalCode.setEnabled(false);
                // Writes the area code with a leading plus, e.g. 86 gives "+86".
                mTvLocalCode.setText(String.format(Locale.SIMPLIFIED_CHINESE, "+%d", UserInfoManager.getInfo().getAreaCode()));
                mAreaCode = UserInfoManager.getInfo().getAreaCode();
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_getCode) {
            // A first request carries an empty captcha token; the 4011 path above resends it with
            // a real one.
            mVerificationViewModel.getVerificationCode(mEtPhone.getText().toString().trim(), mAreaCode, false, "wandou_stu_logout", "");
        } else if (v.getId() == R.id.tv_register) {
            // Sends the token from the last code reply, or an empty string when there was none.
            // The phone number is AES-encrypted and the area code is sent as text.
            mVerificationViewModel.checkVerificationCode(new ReqCheckVerificationCode(mEtCode.getText().toString().trim(),
                    (rspSmsCodeData == null || StringUtils.isEmpty(rspSmsCodeData.getVerificationCodeToken())) ? "" : rspSmsCodeData.getVerificationCodeToken(),
                    "" + mAreaCode, AESCipher.encryptString(mEtPhone.getText().toString().trim()), true));
        } else if (v.getId() == R.id.tv_back) { // 返回
            // 关闭
            if (mListener != null) {
                mListener.back(this);
            }
        }
        // Every click is reported to the Sensors tracker, including tv_localCode, which matches no
        // branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvPhoneBg = findViewById(R.id.iv_phoneBackground);
        mTvLocalCode = (TextView) findViewById(R.id.tv_localCode);
        mTvPhoneErr = (TextView) findViewById(R.id.tv_phoneErr);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_getCode);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        tvBack = (TextView) findViewById(R.id.tv_back);

        mTvLocalCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override   // 设置页面切换响应
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        this.mListener = listener;
    }
}
