/*
 * Validates a password-reset form, then sends one of two reset requests, chosen by the resetByCode
 * flag. Field errors go to errorLiveData and a successful reset posts true to successLiveData.
 * enableCodeReset must be called before resetPassword to pick the code-based endpoint, and nothing
 * in this class clears the flag again. Both getters must be called first, because validation and
 * the callbacks write to the fields directly.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.PhoneNumberUtils;
import com.uber.autodispose.c_2;

import io.b.d.g;
import io.b.l;
import io.b.p;

public class ResetPasswordViewModel extends LoadingViewModel {
  private MutableLiveData<Boolean> successLiveData;
  private MutableLiveData<FormErrors> errorLiveData;
  private boolean resetByCode;

  public MutableLiveData<Boolean> getSuccessLiveData() {
    if (successLiveData == null) {
      successLiveData = new MutableLiveData<>();
    }
    return successLiveData;
  }

  public MutableLiveData<FormErrors> getErrorLiveData() {
    if (errorLiveData == null) {
      errorLiveData = new MutableLiveData<>();
    }
    return errorLiveData;
  }

  public void resetPassword(int accountType, String phone, String code, String password) {
    // validateInput returns true when the input is invalid, so true here means stop.
    if(validateInput(accountType, phone, code, password)) {
      return;
    }

    // The four-digit check has already passed, so Integer.valueOf cannot throw. "0042" is sent as
    // 42.
    l.b(resetByCode ? ApiClient.getInstance().getPrimaryApi().resetPasswordByCode(phone, Integer.valueOf(code), password)
        : ApiClient.getInstance().getPrimaryApi().resetPassword(phone, Integer.valueOf(code), password))
        .a((g) ((g<l, p>) ResetPasswordViewModel::toObservable))
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse>(this) {
          @Override
          public void onSuccess(RxHttpResponse response) {
            handleResponse(response);
          }
          
          private void handleResponse(RxHttpResponse response) {
            successLiveData.postValue(true);
          }
        });
  }

  /**
   * Checks phone, then code, then password, posts only the first error it finds, and returns true
   * on any failure.
   */
  private boolean validateInput(int accountType, String phone, String code, String password) {
    FormErrors errors = new FormErrors();
    Long phoneNumber = null;
    // A blank or non-numeric phone leaves phoneNumber null, which becomes a phone error.
    // "13800138000" parses to a Long and is then checked by PhoneNumberUtils.isValid for the given
    // accountType.
    if(!r.a((CharSequence) phone)) {
      try {
        phoneNumber = Long.valueOf(phone);
      } catch (NumberFormatException e) {
        phoneNumber = null;
      }
    }
    if(phoneNumber == null || !PhoneNumberUtils.isValid(phoneNumber, accountType)) {
      errors.phoneError = "请输入正确的手机号码";
      errorLiveData.postValue(errors);
      return true;
    }
    if(r.a((CharSequence) code) || !code.matches("\\d{4}")) {
      errors.codeError = "请输入正确的验证码";
      errorLiveData.postValue(errors);
      return true;
    }
    // matches() requires the whole string to match, so the password must be 6 to 16 letters or
    // digits. "abc12" is too short and "abc_123" fails on the underscore.
    if(r.a((CharSequence) password) || !password.matches("([a-zA-Z0-9]{6,16})$")) {
      errors.passwordError = "请输入6-16位字母或数字";
      errorLiveData.postValue(errors);
      return true;
    }
    // Posts an empty FormErrors after the checks pass, which clears messages left from an earlier
    // attempt.
    errorLiveData.postValue(errors);
    return false;
  }

  private static p toObservable(l source) throws Exception {
    return source;
  }

  public void enableCodeReset() {
    resetByCode = true;
  }

  public static class FormErrors {
    public String phoneError;
    public String codeError;
    public String passwordError;
  }
}
