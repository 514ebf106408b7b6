/*
 * Drives a login screen that has two input modes, chosen by the step held in LoginState: step 0
 * uses an SMS code and step 1 uses a password. getStateLiveData and getResultLiveData create their
 * LiveData lazily, and they must run before updateStep, login or any response handler, because
 * those use the fields directly. login checks the input and posts error flags, or else sends a
 * LoginBean. A successful response reaches onLoginSuccess, which saves the session, records
 * tracking events and posts result 2 for a new user or 0 otherwise. requestSmsCode's handler can
 * also post 3 or 4, or forward a WeChat login to the JavaScript bridge.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.base.viewmodel.UnPeekLiveData;
import com.fendadex.obberen.core.device.DeviceInfo;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.bean.LastLoginUserBeanDoKV;
import com.fendadex.obberen.pad.bean.LoginBean;
import com.fendadex.obberen.pad.bean.RxHttpSourceResponse;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserSession;
import com.fendadex.obberen.pad.tracking.AppLog;
import com.fendadex.obberen.pad.tracking.ErrorReporter;
import com.fendadex.obberen.pad.tracking.EventTracker;

public class LoginViewModel extends LoadingViewModel {

    /**
     * Mutable holder for field error flags, an optional message and the current step; setters
     * return this so calls can be chained.
     */
    public static class LoginState {

        private boolean phoneError;
        private boolean passwordError;
        private boolean codeError;
        private int errorMessageCode;
        private String errorMessage;

        /**
         * Default area code used in LoginBean until updateAreaCode changes it.
         */
        private int areaCode = 86;


        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Resets only the error flags and message, so step and area code survive.
         */
        public LoginState clearErrors() {
            phoneError = false;
            passwordError = false;
            codeError = false;
            errorMessage = null;

            return this;
        }


        public int getAreaCode() {
            return areaCode;
        }

        public LoginState setCodeError(boolean codeError) {
            this.codeError = codeError;
            return this;
        }

        public LoginState setAreaCode2(int areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        /**
         * The step is stored in errorMessageCode; setStep writes the same field.
         */
        public int getStep() {
            return errorMessageCode;
        }

        public LoginState setStep(int step) {
            this.errorMessageCode = step;
            return this;
        }

        public boolean isPhoneError() {
            return phoneError;
        }

        public LoginState setPhoneError(boolean phoneError) {
            this.phoneError = phoneError;
            return this;
        }

        public boolean isPasswordError() {
            return passwordError;
        }

        public LoginState setPasswordError(boolean passwordError) {
            this.passwordError = passwordError;
            return this;
        }
    }

    /**
     * The same LoginState instance is mutated and reposted by login and updateStep, not replaced.
     */
    private MutableLiveData<LoginState> stateLiveData;
    private MutableLiveData<Integer> resultLiveData;

    /**
     * Copied from the step at each login call; onLoginSuccess uses it to choose the tracking
     * event.
     */
    private int loginMode = 0;

    public MutableLiveData<Integer> getResultLiveData() {
        if(resultLiveData == null) {
            resultLiveData = new UnPeekLiveData<>();
        }

        return resultLiveData;
    }

    public MutableLiveData<LoginState> getStateLiveData() {
        if(stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.setValue(new LoginState());
        }

        return stateLiveData;
    }

    /**
     * Changing to the current step is ignored so its errors stay shown. Any real change clears all
     * errors.
     */
    public void updateStep(int newStep) {
        int oldStep = stateLiveData.getValue().getStep();

        if(newStep == oldStep) return;

        stateLiveData.postValue(stateLiveData.getValue().setStep(newStep).clearErrors());
    }

    public void updateAreaCode(int areaCode) {
        getStateLiveData().postValue(getStateLiveData().getValue().setAreaCode2(areaCode));
    }

    public void requestSmsCode(String phone) {
        ApiClient.getInstance().getUserApi().sendSmsCode(phone, null)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleSmsResponse((RxHttpSourceResponse) o);
                    }

                    // When the data object is present this follows the WeChat flow (result 4) or
                    // saves the user with the phone (result 3). When it is null, it posts a new
                    // LoginState whose message says the WeChat account is not yet bound.
                    public void handleSmsResponse(RxHttpSourceResponse<UserBean> liveBeanRxHttpSourceResponse) {
                        UserBean userBean = liveBeanRxHttpSourceResponse.getData();
                        if (userBean.getData() == null || r.a(userBean.getData().getId())) {
                            if (userBean.getData() != null) {
                                if (AppState.isWechatFlow()) {
                                    //广播成功
                                    notifyWechatLoginSuccess(liveBeanRxHttpSourceResponse);
                                    resultLiveData.postValue(4);
                                } else {
                                    UserSession.saveUser(userBean, phone);
                                    resultLiveData.postValue(3);
                                }
                            } else {
                                LoginState state = new LoginState();
                                state.errorMessage = "您的微信还没有绑定账号哦";
                                stateLiveData.postValue(state);
                            }
                        } else {
                            if (AppState.isWechatFlow()) {
                                notifyWechatLoginSuccess(liveBeanRxHttpSourceResponse);
                                resultLiveData.postValue(4);

                                // In the WeChat flow the user is saved without going through
                                // onLoginSuccess, so no login tracking or result 0/2 is posted.
                                UserSession.saveUser(userBean);
                            } else {
                                //user对象参数登录
                                onLoginSuccess(userBean);
                            }
                        }
                    }

                    @Override
                    public boolean onError(Throwable throwable) {
                        ErrorReporter.report(throwable);
                        return super.onError(throwable);
                    }
                });
    }

    /**
     * Sends
     * {"action":"wechat_loginSuccess","msgid":"0","data":{"subModule":"weixin_login","param":<whole
     * response>}} to the JavaScript side as one JSON string.
     */
    private void notifyWechatLoginSuccess(RxHttpSourceResponse<UserBean> liveBeanRxHttpSourceResponse) {

        JsonObject resposeJsonObject = new JsonObject();
        resposeJsonObject.addProperty("action", "wechat_loginSuccess");
        resposeJsonObject.addProperty("msgid", "0");
        JsonObject dataJsonObject = new JsonObject();
        JsonElement jsonObjectParam = GsonUtils.getGson().toJsonTree(liveBeanRxHttpSourceResponse);
        dataJsonObject.addProperty("subModule", "weixin_login");
        dataJsonObject.add("param", jsonObjectParam);

        resposeJsonObject.add("data", dataJsonObject);

        JSInterface.nativeCallJSB64(GsonUtils.getGson().toJson(resposeJsonObject));
    }

    /**
     * Validation stops at the first failure, sets that field's flag and reposts the state, so only
     * one flag is set at a time. Steps other than 0 and 1 do nothing.
     */
    public void login(String phone, String code, String password) {

        LoginState state = stateLiveData.getValue();
        state.clearErrors();

        loginMode = state.getStep();

        switch (state.getStep()) {
            case 0:
                // Needs 8 to 11 digits: "13800138000" passes and "12345" fails.
                if (r.a(phone) || !phone.matches("\\d{8,11}")) {
                    state.setPhoneError(true);
                    stateLiveData.postValue(state);
                    return;
                }
                // The code must be exactly 4 digits, which also keeps the Integer.valueOf below
                // from failing.
                if (r.a(code) || (!code.matches("\\d{4}"))) {
                    state.setCodeError(true);
                    stateLiveData.postValue(state);
                    return;
                }

                stateLiveData.postValue(state);

                LoginBean loginBean = new LoginBean(phone, Integer.valueOf(code), stateLiveData.getValue().getAreaCode(), DeviceInfo.getDeviceId());

                requestLogin(loginBean);
                break;
            case 1:
                state = stateLiveData.getValue();
                if (r.a(phone) || !phone.matches("\\d{8,11}")) {
                    state.setPhoneError(true);
                    stateLiveData.postValue(state);
                    return;
                }
                // Needs 6 to 16 letters or digits: "abc123" passes, while "abc12" and "abc 123"
                // fail.
                if ("".equals(password) || (!password.matches("([a-zA-Z0-9]{6,16})$"))) {
                    state.setPasswordError(true);
                    stateLiveData.postValue(state);
                    return;
                }
                stateLiveData.postValue(state);


                loginBean = new LoginBean(phone, password, stateLiveData.getValue().getAreaCode(), DeviceInfo.getDeviceId());
                requestLogin(loginBean);

                break;
        }
    }

    /**
     * On success, the area code and phone are saved as the last login before onLoginSuccess runs.
     */
    private void requestLogin(LoginBean loginBean) {
        ApiClient.getInstance().getUserApi().login(loginBean)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleUserBean((UserBean) o);
                    }

                    public void handleUserBean(UserBean userBean) {
                        LastLoginUserBeanDoKV.newInstance().setAreaCode(loginBean.getAreaCode());
                        LastLoginUserBeanDoKV.newInstance().setPhone(loginBean.getMobile());

                        onLoginSuccess(userBean);
                    }

                    // The error is reported, then handled as the base observer does.
                    @Override
                    public boolean onError(Throwable throwable) {
                        //登录异常的打点
                        ErrorReporter.report(throwable);
                        return super.onError(throwable);
                    }
                });
    }

    /**
     * Records event 9, then 12, 13 or 14 for loginMode 0, 1 or 2. It then flushes the log and
     * posts 2 when is_new_user equals 1, or 0 otherwise.
     */
    public void onLoginSuccess(UserBean userBean) {
        UserSession.saveUser(userBean);
        EventTracker.track(9);
        ErrorReporter.clear();

        switch (loginMode) {
            case 0:
                EventTracker.track(12);
                break;
            case 1:
                EventTracker.track(13);
                break;
            case 2:
                EventTracker.track(14);
                break;
        }

        AppLog.flush();
        if (UserSession.getCurrentUser().getData().getIs_new_user() == 1) {
            resultLiveData.postValue(2);
        } else {
            resultLiveData.postValue(0);
        }
    }
}
