/*
 * Drives a phone-number login form that works in one of two modes, SMS verification code or
 * password, and reports the outcome through a LoginListener. Text watchers on the phone, code and
 * password fields set three validity flags, and loginButtonEnable combines the flags for the
 * active mode to enable or disable the login button. Sending a code or logging in calls the course
 * service on an IO thread and handles the result on the main thread, with loading shown through
 * the listener. After a code is sent, a countdown timer keeps the send button disabled and
 * relabels it each second.
 */
package com.belrotec.android.yosemite.ui.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.databinding.PanelLoginBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class PanelLogin extends RelativeLayout implements View.OnClickListener {

  /**
   * Mode values stored in mLoginType; verification-code mode (1) is the initial mode.
   */
  private static final int LOGIN_TYPE_PASSWORD = 2;

  private static final String TAG = "LoginCode";

  private static final int LOGIN_TYPE_VERIFYCODE = 1;

  /**
   * True once the verification code field holds at least 4 characters.
   */
  private boolean codeExisted;

  private codeCountdownTimer codeTimer;

  private PanelLoginBinding mBinding;

  private LoginListener mLoginLitener;

  /**
   * True once the password field holds at least 6 characters.
   */
  private boolean passwordExisted;

  /**
   * True only while the phone field holds 11 digits with no leading zero; both login modes require
   * it.
   */
  private boolean phoneExisted;

  private int mLoginType = LOGIN_TYPE_VERIFYCODE;

  private Context context;

  public PanelLogin(Context context) {
    super(context);
    this.context = context;
    initView(context);
  }

  public PanelLogin(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
  }

  public PanelLogin(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView(context);
  }

  private String getPassword() {
    return mBinding.passwordText.getText().toString();
  }

  private void initView(Context context) {
    // The layout is attached to this view, so every binding field used below exists once inflation
    // returns.
    mBinding =
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.panel_login, this, true);
    mBinding.loginSwitch.setVisibility(View.VISIBLE);
    mBinding.forgetPassword.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (mLoginLitener != null) {
          mLoginLitener.onResetPassword();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    mBinding.loginSwitch.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        LoggerWriter.d(TAG, "login switch clicked, type:" + mLoginType);
        // Switching modes sends an analytics record, swaps the two button labels, then re-runs the
        // layout and button-enable checks so the button reflects the newly required field.
        if (mLoginType == LOGIN_TYPE_VERIFYCODE) {
          LoginRecord.sendRecordRegisterPassword();
          mLoginType = LOGIN_TYPE_PASSWORD;
          mBinding.login.setText(R.string.login_type_password);
          mBinding.loginSwitch.setText(R.string.login_type_code);
        } else {
          // A true login path sends the new-user record, otherwise the old-user record.
          if(AccountManager.inst().getLoginPath()) {
            LoginRecord.sendRecordRegisterNewUserVerificationCode();
          } else{
            LoginRecord.sendRecordRegisterOldUserVerificationCode();
          }
          mLoginType = LOGIN_TYPE_VERIFYCODE;
          mBinding.login.setText(R.string.login_type_code);
          mBinding.loginSwitch.setText(R.string.login_type_password);
        }
        updateLoginTypeLayout();
        loginButtonEnable();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    updateLoginTypeLayout();
    // Starts disabled because the phone field begins empty and only the phone watcher enables it.
    mBinding.sendCodeButton.setEnabled(false);
    mBinding.phoneText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        String phone = mBinding.phoneText.getText().toString();
        // Digits only, with the first digit 1-9; together with the length check, "13800000000"
        // passes and "03800000000" or a 10-digit number fails.
        Pattern pattern = Pattern.compile("^[1-9]\\d*$");
        if (pattern.matcher(phone)
            .matches() && phone.length() == 11) {
          mBinding.sendCodeButton.setEnabled(true);
          phoneExisted = true;
          // Focus jumps to the code field as soon as a complete number is entered.
          mBinding.verifyCodeText.requestFocus();
        } else {
          phoneExisted = false;
          // Resetting first restores the send label, then the next line disables the button again,
          // so an invalid number shows the plain label on a disabled button and any running
          // countdown is stopped.
          resetSendCodeButton();
          mBinding.sendCodeButton.setEnabled(false);
          if (codeTimer != null) {
            codeTimer.cancel();
          }
        }
        loginButtonEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
    mBinding.verifyCodeText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (mBinding.verifyCodeText.getText()
            .toString()
            .length() >= 4) {
          codeExisted = true;
        } else {
          codeExisted = false;
        }
        loginButtonEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
    mBinding.passwordText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.toString()
            .length() < 6) {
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
      public void onClick(View v) {
        // The enabled check guards against the click arriving while a countdown or request has
        // disabled the button.
        if (mBinding.sendCodeButton.isEnabled()) {
          sendCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    mBinding.loginButton.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The mode decides which request runs; the button is only enabled when the flags for that
        // mode are set.
        if (mBinding.loginButton.isEnabled()) {
          if (mLoginType == LOGIN_TYPE_VERIFYCODE) {
            loginByVerifyCode();
          } else if (mLoginType == LOGIN_TYPE_PASSWORD) {
            loginByPassword();
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    mBinding.quickLogin.setOnClickListener(this);
    mBinding.quickLoginText.setOnClickListener(this);
  }

  /**
   * Enables the login button only when the phone is valid and the active mode's second field is
   * valid; the other mode's flag is ignored.
   */
  private void loginButtonEnable() {
    if (mLoginType == LOGIN_TYPE_VERIFYCODE) {
      if (phoneExisted && codeExisted) {
        mBinding.loginButton.setEnabled(true);
      } else {
        mBinding.loginButton.setEnabled(false);
      }
    } else if (mLoginType == LOGIN_TYPE_PASSWORD) {
      if (phoneExisted && passwordExisted) {
        mBinding.loginButton.setEnabled(true);
      } else {
        mBinding.loginButton.setEnabled(false);
      }
    }
  }

  private void loginByPassword() {
    // Disabled for the duration of the request so repeated taps cannot start a second login; the
    // error handler re-enables it.
    mBinding.loginButton.setEnabled(false);
    LoggerWriter.d("belrotec", "loginWithCodeCall");
    final String phoneNumber = getPhoneString();
    final String password = getPassword();
    showLoading(true);

    // Arguments are passed as the service expects: an empty first value, the phone, the password,
    // true, and the device type.
    ApiManager.getCourseService()
        .loginWithPassword("", phoneNumber, password, true, DeviceInfo.getInstance()
                .getDeviceType())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccessfull()) {
            showLoading(false);
            LoggerWriter.d("belrotec", "loginByPassword onSuccess");
            AccountManager.inst()
                .setLoginInfoBean(response.getResult());
            if (mLoginLitener != null) {
              mLoginLitener.loginSuccess();
            }
          } else {
            // In RxJava 2, throwing from the success consumer routes the exception to the error
            // consumer below, so unsuccessful responses share the failure path.
            throw new ServerException(response);
          }
        }, throwable -> {
          LoggerWriter.d("belrotec", "loginWithCodeCall onFailure: " + throwable.getMessage());
          showLoading(false);
          mBinding.loginButton.setEnabled(true);
          // The loading indicator is hidden and the button re-enabled before the error is handled
          // and the listener told of the failure.
          ExceptionUtils.handleException(throwable);
          if (mLoginLitener != null) {
            mLoginLitener.loginFailed();
          }
        });
  }

  private void loginByVerifyCode() {
    mBinding.loginButton.setEnabled(false);
    LoggerWriter.d("belrotec", "loginWithCodeCall");
    final String phoneNumber = getPhoneString();
    final String code = getCodeString();
    showLoading(true);

    ApiManager.getCourseService()
        .loginWithCode(phoneNumber, code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccessfull()) {
            showLoading(false);
            LoggerWriter.d("belrotec", "loginWithCodeCall onSuccess");
            AccountManager.inst()
                .setLoginInfoBean(response.getResult());
            if (mLoginLitener != null) {
              mLoginLitener.loginSuccess();
            }
          } else {
            throw new ServerException(response);
          }
        }, throwable -> {
          LoggerWriter.d("belrotec", "loginWithCodeCall onFailure: " + throwable.getMessage());
          showLoading(false);
          mBinding.loginButton.setEnabled(true);
          ExceptionUtils.handleException(throwable);
          if (mLoginLitener != null) {
            mLoginLitener.loginFailed();
          }
        });
  }

  /**
   * Re-enables the send button and restores its default label; used after a countdown ends, after
   * a failed send, on invalid phone input and on detach.
   */
  private void resetSendCodeButton() {
    mBinding.sendCodeButton.setEnabled(true);
    mBinding.sendCodeButton.setText(R.string.login_sendcode);
  }

  private void sendCode() {
    LoggerWriter.d("belrotec", "getLoginCodeCall");
    showLoading(true);

    // The code is requested for the current text of the phone field together with the fixed area
    // code and name from AccountManager.
    ApiManager.getCourseService()
        .getLoginCode(mBinding.phoneText.getText()
                .toString(), AccountManager.AREA_CODE, AccountManager.AREA_NAME)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccessfull()) {
            showLoading(false);
            LoggerWriter.d("belrotec", "getLoginCodeCall onSuccess ");
            mBinding.sendCodeButton.setEnabled(false);
            mBinding.sendCodeButton.setText(R.string.login_sendcode_complete);
            // A 60-second countdown ticking once a second. The send button stays disabled until
            // onFinish re-enables it or the view is detached.
            if (codeTimer != null) {
              codeTimer.cancel();
            }
            codeTimer = new codeCountdownTimer(60000, 1000);
            codeTimer.start();
            ToastUtils.showLong(R.string.login_verifycode_sent);
          } else {
            throw new ServerException(response);
          }
        }, throwable -> {
          LoggerWriter.d("belrotec", "getLoginCodeCall onFailure: " + throwable.getMessage());
          showLoading(false);
          // A failed send restores the button immediately so the user can retry without waiting
          // for a countdown.
          resetSendCodeButton();
          ExceptionUtils.handleException(throwable);
        });
  }

  /**
   * Does nothing without a listener; when loading starts, the soft keyboard is hidden first.
   */
  private void showLoading(boolean loading) {
    if (mLoginLitener != null) {
      if (loading) {
        KeyboardUtils.hideSoftInput(mBinding.getRoot());
      }
      mLoginLitener.showLoading(loading);
    }
  }

  private void updateLoginTypeLayout() {
    if (mLoginType == LOGIN_TYPE_PASSWORD) {
      mBinding.verifyCodeLayout.setVisibility(View.GONE);
      mBinding.passwordLayout.setVisibility(View.VISIBLE);
    } else {
      mBinding.verifyCodeLayout.setVisibility(View.VISIBLE);
      mBinding.passwordLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stopping the timer here keeps it from updating the button after detach; the button is then
    // left enabled only if the phone is valid.
    if (codeTimer != null) {
      codeTimer.cancel();
      resetSendCodeButton();
      mBinding.sendCodeButton.setEnabled(phoneExisted);
    }
  }

  public String getCodeString() {
    return mBinding.verifyCodeText.getText()
        .toString();
  }

  public Button getLoginButton() {
    return mBinding.loginButton;
  }

  public String getPhoneString() {
    return mBinding.phoneText.getText()
        .toString();
  }

  public boolean isCodeExisted() {
    return codeExisted;
  }

  public boolean isPhoneExisted() {
    return phoneExisted;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    if (view == mBinding.quickLogin || view == mBinding.quickLoginText) {
      if (mLoginLitener != null) {
        mLoginLitener.quickLogin();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Only the flag changes; the login button is re-evaluated on the next text edit or mode switch.
   */
  public void setCodeExisted(boolean codeExisted) {
    this.codeExisted = codeExisted;
  }

  public void setLoginListener(LoginListener listener) {
    mLoginLitener = listener;
  }

  public void setPhoneExisted(boolean phoneExisted) {
    this.phoneExisted = phoneExisted;
  }

  /**
   * Shows or hides both quick-login views together; clicks on either go through onClick to the
   * listener's quickLogin.
   */
  public void setQuickLoginEnable(boolean enable) {
    if (enable) {
      mBinding.quickLogin.setVisibility(View.VISIBLE);
      mBinding.quickLoginText.setVisibility(View.VISIBLE);
    } else {
      mBinding.quickLogin.setVisibility(View.GONE);
      mBinding.quickLoginText.setVisibility(View.GONE);
    }
  }

  public interface LoginListener {

    void loginFailed();

    void loginSuccess();

    void onResetPassword();

    void quickLogin();

    void showLoading(boolean flag);

  }

  /**
   * Non-static inner class, so its callbacks update this panel's send button.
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
      // Integer division shows whole seconds left, e.g. 59500 ms remaining is shown as 59.
      mBinding.sendCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }
  }
}
