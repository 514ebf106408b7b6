/*
 * Validates registration input, sends the register request with the device id, and reports
 * outcomes through three lazily created LiveData: field errors, the registered user and the
 * agreement text. Each register call posts at least one ValidationState: either the first failed
 * check, or an empty state when the input passes. A later server error with codes 206/10007 posts
 * another state with only accountExists set. The getters must be called before register or
 * loadAgreement, because those methods write to the fields directly.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.device.DeviceInfo;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.helper.ApiErrors;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.c_2;

public class RegisterViewModel extends LoadingViewModel {
  private MutableLiveData<UserBean> userLiveData;
  private MutableLiveData<String> agreementLiveData;
  private MutableLiveData<ValidationState> validationLiveData;

  public MutableLiveData<UserBean> getUserLiveData() {
    if(userLiveData == null) {
      userLiveData = new MutableLiveData<>();
    }
    return userLiveData;
  }

  public MutableLiveData<String> getAgreementLiveData() {
    if(agreementLiveData == null) {
      agreementLiveData = new MutableLiveData<>();
    }
    return agreementLiveData;
  }

  public MutableLiveData<ValidationState> getValidationLiveData() {
    if(validationLiveData == null) {
      validationLiveData = new MutableLiveData<>();
    }
    return validationLiveData;
  }

  /**
   * Checks the phone first, then the code, and stops at the first failure. A bad phone therefore
   * hides a bad code until the phone is corrected.
   */
  public void register(String mobile, int type, String code) {
    ValidationState state = new ValidationState();

    // The phone must be 8 to 11 digits and nothing else: "123456789" passes, while "1380013800a"
    // and "1234567" fail.
    if(r.a((CharSequence) mobile) || !mobile.matches("\\d{8,11}")) {
      state.phoneError = true;
      state.phoneMessage = "请输入正确的手机号码";
      validationLiveData.postValue(state);
      return;
    }
    // The code must be exactly four digits. This is what keeps Integer.valueOf below from
    // throwing.
    if(r.a((CharSequence) code) || !code.matches("\\d{4}")) {
      state.codeError = true;
      state.codeMessage = "请输入验证码";
      validationLiveData.postValue(state);
      return;
    }

    // Posting an empty state after the checks pass lets the observer clear error messages left
    // from an earlier attempt.
    validationLiveData.postValue(state);
    // The code is sent as an int, so a leading zero is dropped: "0123" goes out as 123.
    ApiClient.getInstance().getPrimaryApi().register(DeviceInfo.getId()
        , mobile, type, Integer.valueOf(code))
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver<UserBean>(this) {
          @Override
          public void onSuccess(UserBean userBean) {
            handleUser(userBean);
          }
          
          private void handleUser(UserBean bean) {
            userLiveData.postValue(bean);
          }
          
          @Override
          public boolean handleError(Throwable ex) {
            // For error codes 206 and 10007, it posts a fresh state with only accountExists set
            // and marks the error handled. All other errors go to the base handler.
            if(ApiErrors.isErrorCode(ex, 206, 10007)) {
              ValidationState s = new ValidationState();
              s.accountExists = true;
              validationLiveData.postValue(s);
              return true;
            }

            return super.handleError(ex);
          }
        });
  }

  public void loadAgreement() {
    // Requests the document titled "用户协议" (user agreement) with a null id and posts only the
    // content string of its data.
    ApiClient.getInstance().getPrimaryApi().getAgreement((Integer) null, "用户协议")
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<AgreementBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<AgreementBean> bean) {
            handleAgreement(bean);
          }
          
          private void handleAgreement(RxHttpResponse<AgreementBean> bean) {
            agreementLiveData.postValue(bean.getData().getContent());
          }
        });
  }

  /**
   * Field results for one register attempt. The register method sets at most one error flag or
   * accountExists in each state it posts.
   */
  public static class ValidationState {
    public boolean phoneError;
    public String phoneMessage;

    public boolean codeError;
    public String codeMessage;

    public boolean accountExists;
  }
}
