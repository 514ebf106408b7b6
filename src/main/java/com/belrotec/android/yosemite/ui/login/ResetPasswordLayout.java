/*
 * Runs a password reset form with a phone field, a verification code field and a new password
 * field. Three text watchers each set a validity flag, and loginButtonEnable turns the submit
 * button on only when all three flags are true. A valid phone number enables the send-code button.
 * A successful code request then starts a 60-second countdown that relabels that button every
 * second and restores it at the end. Submitting sends phone, password, code and the AccountManager
 * area values through ApiManager; both requests live in one CompositeDisposable that is cleared on
 * detach, and loading state and results go to the ResetPasswordListener.
 */
package com.belrotec.android.yosemite.ui.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.databinding.LayoutResetPasswordBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordLayout extends RelativeLayout {
    private static final String TAG = "ResetPasswordLayout";

    private Context context;
    private LayoutResetPasswordBinding mBinding;

    /**
     * May be null. Every use checks for null first, so without a listener, loading indicators and
     * reset results are dropped.
     */
    private ResetPasswordListener mResetLitener;
    /**
     * Holds at most one running countdown. A new one replaces it after each successful send, and
     * it is cancelled when the phone entry becomes invalid.
     */
    private codeCountdownTimer codeTimer;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Validity flags written by the three watchers and read by loginButtonEnable. The setters
     * change a flag without updating the button, so the new value only counts after the next text
     * change.
     */
    private boolean codeExisted;
    private boolean phoneExisted;
    private boolean passwordExisted;

    public boolean isCodeExisted() {
        return codeExisted;
    }

    public boolean isPhoneExisted() {
        return phoneExisted;
    }

    public void setCodeExisted(boolean codeExisted) {
        this.codeExisted = codeExisted;
    }

    public void setPhoneExisted(boolean phoneExisted) {
        this.phoneExisted = phoneExisted;
    }

    public void setResetPasswordListener(ResetPasswordListener listener) {
        this.mResetLitener = listener;
    }

    public ResetPasswordLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ResetPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ResetPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private String getPhoneString() {
        return mBinding.phoneText.getText().toString();
    }

    private String getPassword() {
        return  mBinding.passwordText.getText().toString();
    }

    private String getCodeString() {
        return mBinding.verifyCodeText.getText().toString();
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the bound views become children of this layout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_reset_password, this, true);
        // Stays disabled until the phone watcher sees a valid number.
        mBinding.sendCodeButton.setEnabled(false);

        //phone text changed listener
        mBinding.phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // Accepts only digits with a nonzero first digit, and the length check below then
                // requires exactly 11 characters. For example, "12345678901" passes, while
                // "02345678901" (leading zero) and "1234567890" (10 digits) fail.
                Pattern pattern = Pattern.compile("^[1-9]\\d*$");
                Matcher isNum = pattern.matcher(phone);
                if (isNum.matches() && phone.length() == 11) {
                    mBinding.sendCodeButton.setEnabled(true);
                    phoneExisted = true;
                    // Runs after every edit that leaves a valid number, so focus jumps to the code
                    // field each time.
                    mBinding.verifyCodeText.requestFocus();
                } else {
                    phoneExisted = false;
                    // Restores the default label and stops the countdown below so onTick cannot
                    // overwrite it. The setEnabled(false) that follows overrides the enable inside
                    // resetSendCodeButton.
                    resetSendCodeButton();
                    mBinding.sendCodeButton.setEnabled(false);
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                }
                loginButtonEnable();
            }
        });

        //verifyCode text changed listener
        mBinding.verifyCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked: four or more characters of any kind count as a code.
                if (mBinding.verifyCodeText.getText().toString().length() >= 4) {
                    codeExisted = true;
                } else {
                    codeExisted = false;
                }
                loginButtonEnable();
            }
        });

        mBinding.passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A password counts as present from six characters on; there is no upper limit or
                // content rule here.
                if (editable.toString().length() < 6) {
                    passwordExisted = false;
                } else {
                    passwordExisted = true;
                }
                loginButtonEnable();
            }
        });

        mBinding.sendCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mBinding.sendCodeButton.isEnabled()) {
                    sendVerifyCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mBinding.loginButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mBinding.loginButton.isEnabled()) {
                    resetPassword();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void loginButtonEnable() {
        if ((phoneExisted && codeExisted && passwordExisted)) {
            mBinding.loginButton.setEnabled(true);
        } else {
            mBinding.loginButton.setEnabled(false);
        }
    }

    /**
     * Disables the submit button first so repeated taps cannot send duplicate requests. Only the
     * failure path enables it again; after success it stays disabled.
     */
    private void resetPassword() {
        mBinding.loginButton.setEnabled(false);
        LogUtil.d(TAG, "resetPassword");

        String phone = ResetPasswordLayout.this.getPhoneString();
        String authCode = ResetPasswordLayout.this.getCodeString();
        String password = ResetPasswordLayout.this.getPassword();
        showLoading(true);
        mDisposables.add(ApiManager.getCourseService().resetPassword(phone, password, authCode, AccountManager.AREA_CODE, AccountManager.AREA_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        showLoading(false);
                        LogUtil.d("belrotec", "resetPassword onSuccess");
                        if (mResetLitener != null) {
                            mResetLitener.resetSuccess();
                        }
                    }
                    else {
                        // With RxJava, an exception thrown inside the success consumer is routed
                        // to the error consumer. A non-success response therefore takes the same
                        // failure path as a network error.
                        throw new ServerException(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        LogUtil.d("belrotec", "resetPassword onFailure: " + throwable.getMessage());
                        showLoading(false);
                        // Re-enables submission so the user can retry with the same input.
                        mBinding.loginButton.setEnabled(true);
                        ExceptionUtils.handleException(throwable);
                        if (mResetLitener != null) {
                            mResetLitener.resetFailed();
                        }
                    }
                }));
    }

    /**
     * Always enables the button, whatever the phone's validity. It is called from the
     * invalid-phone branch (which disables the button again), from the countdown finishing, and
     * from a failed code request.
     */
    private void resetSendCodeButton() {
        mBinding.sendCodeButton.setEnabled(true);
        mBinding.sendCodeButton.setText(R.string.login_sendcode);
    }

    private void sendVerifyCode() {
        LoggerWriter.d("belrotec", "getLoginCodeCall");

        showLoading(true);
        mDisposables.add(ApiManager.getCourseService().getResetpasswordVerifyCode(mBinding.phoneText.getText().toString(), DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response.isSuccessfull()) {
                                showLoading(false);
                                LogUtil.d(TAG, "sendVerifyCode onSuccess ");

                                // Keeps the button off for the countdown, though a later valid
                                // edit of the phone field enables it again.
                                mBinding.sendCodeButton.setEnabled(false);
                                mBinding.sendCodeButton.setText(R.string.login_sendcode_complete);

                                if (codeTimer != null) {
                                    codeTimer.cancel();
                                }
                                // Counts down 60,000 ms in 1,000 ms steps. Cancelling the previous
                                // timer first stops two timers from writing to the same button
                                // label.
                                codeTimer = new codeCountdownTimer(1000 * 60, 1000);
                                codeTimer.start();

                                ToastUtils.showLong(R.string.login_verifycode_sent);
                            } else {
                                throw new ServerException(response);
                            }
                        },
                        throwable -> {
                            LogUtil.d(TAG, "sendVerifyCode onFailure: " + throwable.getMessage());
                            showLoading(false);
                            resetSendCodeButton();
                            ExceptionUtils.handleException(throwable);
                }));
    }

    /**
     * Hides the soft keyboard only when showing the loading state, and only when a listener is
     * set.
     */
    private void showLoading(boolean showLoading) {
        if (mResetLitener != null) {
            if (showLoading) KeyboardUtils.hideSoftInput(mBinding.getRoot());
            mResetLitener.showLoading(showLoading);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes any request still in flight so its callbacks do not touch this view after
        // detach. clear() leaves the container usable if the view is attached again.
        mDisposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Implemented by the host to show or hide loading and to react to the reset result. Each
     * callback is invoked on the main thread.
     */
    public interface ResetPasswordListener {
        void showLoading(boolean show);
        void resetSuccess();
        void resetFailed();
    }

    /**
     * Non-static inner class, so its callbacks can reach mBinding and resetSendCodeButton of the
     * owning layout.
     */
    protected class codeCountdownTimer extends CountDownTimer {

        public codeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetSendCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction. For example, 42,300 ms remaining shows as 42.
            String showTxt = "重新发送(" + millisUntilFinished / 1000 + ")";
            mBinding.sendCodeButton.setText(showTxt);
        }
    }
}
