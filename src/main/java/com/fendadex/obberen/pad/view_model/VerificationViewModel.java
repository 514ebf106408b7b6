/*
 * Sends verification codes and runs a 60-second resend countdown. Its state is kept in the
 * CountdownStore singleton, so a new view model instance can pick up a countdown that is already
 * running. The first call to getCountdownLiveData restores that state. sendCode validates the
 * phone, starts the countdown and then sends the request, with a type of -1 for registration or 1
 * after switchToResetType. The getters must be called before sendCode, because it writes to the
 * fields directly.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.VerificationCodeRequestBean;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.CountdownUtils;
import com.uber.autodispose.c_2;

import io.b.l;

import java.util.concurrent.TimeUnit;

public class VerificationViewModel extends LoadingViewModel {
  private MutableLiveData<Boolean> sendSuccessLiveData;
  private MutableLiveData<CountdownState> countdownLiveData;
  private MutableLiveData<SendError> errorLiveData;
  private boolean isRegisterType = true;

  public void switchToResetType() {
    isRegisterType = false;
  }

  public MutableLiveData<Boolean> getSendSuccessLiveData() {
    if(sendSuccessLiveData == null) {
      sendSuccessLiveData = new MutableLiveData<>();
    }
    return sendSuccessLiveData;
  }

  public MutableLiveData<CountdownState> getCountdownLiveData() {
    if(countdownLiveData == null) {
      countdownLiveData = new MutableLiveData<>();
      // Restoring happens only when the LiveData is first created, so the saved countdown is read
      // once per view model.
      restoreCountdown();
    }
    return countdownLiveData;
  }

  public MutableLiveData<SendError> getErrorLiveData() {
    if(errorLiveData == null) {
      errorLiveData = new MutableLiveData<>();
    }
    return errorLiveData;
  }

  // 恢复计时
  private void restoreCountdown() {
    CountdownStore store = CountdownStore.getInstance();
    if(store.getSavedStartTime() != null) {
      // Computes the seconds left in the 60-second window and clamps them at 0. If the countdown
      // started 45 s ago, 15 remain and the countdown resumes from 15.
      int remaining = CountdownUtils.getRemainingSeconds(store.getStartTime(), 60);
      remaining = remaining < 0 ? 0 : remaining;
      int secs = remaining;
      // Only a remainder from 1 to 59 resumes the countdown. Any other value marks the stored
      // state finished and posts it.
      if(secs > 0 && secs < 60) {
        startCountdown(remaining);
      } else {
        store.setFinished(true);
        countdownLiveData.postValue(store);
      }
    } else {
      // With no saved start time, a fresh default state is posted.
      countdownLiveData.postValue(new CountdownState());
    }
  }

  // 开启计时
  private void startCountdown(int seconds) {
    CountdownStore store = CountdownStore.getInstance();
    // The start time is set back by the seconds already elapsed, so a resumed countdown keeps its
    // original 60-second window.
    store.setStartTime(System.currentTimeMillis() - (60 - seconds) * 1000L);
    // Worked example: resuming with 15 seconds sets the start time 45000 ms in the past and the
    // stored seconds to 15.
    store.setSeconds(seconds);
    store.setFinished(false);

    l.a(0L, 1L, TimeUnit.SECONDS)
        .c(seconds)
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver2<Long>() {
          @Override
          public void onValue(Long value) {
            // Each tick takes one second off the stored count, never going below 0, and sets
            // finished once the count reaches 0. The same store object is posted every time, so
            // observers always hold one shared, changing instance.
            int cc = store.getSeconds();
            cc --;
            cc = cc < 0 ? 0 : cc;
            store.setSeconds(cc);
            store.setFinished(store.getSeconds() == 0);
            countdownLiveData.postValue(store);
          }
        });
  }

  public void sendCode(String phone) {
    SendError error = new SendError();
    // Uses the same 8-to-11-digit rule as registration, so "12345678" passes and "1234567" fails.
    if(r.a((CharSequence) phone) || !phone.matches("\\d{8,11}")) {
      error.phoneError = "手机号码格式不正确";
      errorLiveData.postValue(error);
      return;
    }
    errorLiveData.postValue(error);
    // The countdown starts before the request is sent. If the send then fails, the countdown keeps
    // running while sendSuccessLiveData receives false.
    startCountdown(60);

    VerificationCodeRequestBean body = new VerificationCodeRequestBean(phone, isRegisterType ? -1 : 1);
    ApiClient.getInstance().getSecondaryApi().sendVerificationCode(body)
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver<BaseJsonBean>(this) {
          @Override
          public void onSuccess(BaseJsonBean bean) {
            handleSent(bean);
          }
          
          private void handleSent(BaseJsonBean bean) {
            sendSuccessLiveData.postValue(true);
          }
          
          @Override
          public boolean handleError(Throwable ex) {
            // Posts false, then returns false, unlike the other handlers in this package, which
            // return true after dealing with an error themselves.
            sendSuccessLiveData.postValue(false);
            return false;
          }
        });
  }
  
  public static class SendError {
    public String phoneError;
  }
}
