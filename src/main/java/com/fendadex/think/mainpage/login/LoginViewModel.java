/*
 * Drives the login screen: it checks phone-plus-SMS or phone-plus-password input, runs the login
 * request or the WeChat code exchange, and posts where the screen should go next. The tab, area
 * code and error flags live in one LoginViewState that methods change in place and post again.
 * Results reach mLoginTargetLD as an integer target, and cancelled-account errors from WeChat
 * login reach the cancel LiveData. viewStateLive() and loginToTargetLive() create their LiveData
 * lazily, so both must be called before login, switchTab or any success path touches the fields.
 */
package com.fendadex.think.mainpage.login;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.think.mainpage.login.store.LoginStore;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.core.livedata.SingleEventLiveDate;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.CancelInfoBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HttpSourceResponse;
import com.fendadex.obberen.pad.bean.LastLoginUserBeanDoKV;
import com.fendadex.obberen.pad.bean.LoginActiveBean;
import com.fendadex.obberen.pad.bean.LoginBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.LoginRecordManager;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.uber.autodispose.AutoDispose;

public class LoginViewModel extends LoadingViewModel {
    /**
     * Tab index taken from the view state at the last login(phone, vCode, psw) call, used by
     * onLoginSucceed to pick the tracking event; loginByWechat leaves it unchanged.
     */
    private int loginType = 0;
    private LoginStore mLoginFactory;
    private MutableLiveData<LoginViewState> mStateLiveData;
    public static class LoginViewState {

        private int index;
        private int localCode = 86;
        private boolean smsErr;
        private boolean phoneError;
        private boolean pswError;
        private String wechatErrTips;

        public LoginViewState setLocalCode(int localCode) {
            this.localCode = localCode;
            return this;
        }

        public LoginViewState setIndex(int index) {
            this.index = index;
            return this;
        }

        public int getLocalCode() {
            return localCode;
        }

        public int getIndex() {
            return index;
        }

        public LoginViewState setPhoneError(boolean phoneError) {
            this.phoneError = phoneError;
            return this;
        }

        public LoginViewState setPswError(boolean pswError) {
            this.pswError = pswError;
            return this;
        }

        public LoginViewState setSmsErr(boolean smsErr) {
            this.smsErr = smsErr;
            return this;
        }

        /**
         * Resets only the error flags and the WeChat tip, while the tab index and area code
         * survive, so a failed attempt or a tab change keeps the chosen area code.
         */
        public LoginViewState clear() {
            this.phoneError = false;
            this.pswError = false;
            this.smsErr = false;
            this.wechatErrTips = null;
            return this;
        }

        public String getWechatErrTips() {
            return wechatErrTips;
        }

        public boolean isPswError() {
            return pswError;
        }

        public boolean isPhoneError() {
            return phoneError;
        }
    }

    @Override
    protected void initModel() {
        mLoginFactory = new LoginStore();

    }


    /**
     * Navigation target posted after login work: 0 for an existing account, 2 for a new user who
     * needs extra info, 3 for a WeChat account that must bind a phone number, and 4 for a hand-off
     * to the H5 page.
     */
    private MutableLiveData<Integer> mLoginTargetLD;


    public MutableLiveData<CancelInfoBean> cancelInfoLiveData() {
        if (mCancelInfoLiveData == null) {
            mCancelInfoLiveData = new MutableLiveData<>();
        }

        return mCancelInfoLiveData;
    }

    private MutableLiveData<CancelInfoBean> mCancelInfoLiveData;

    public void setAreaCode(int code) {

        // Mutates the current state and posts it, so this can run off the main thread;
        // viewStateLive() makes sure a state exists first.
        viewStateLive().postValue(viewStateLive().getValue().setLocalCode(code));
    }

    /**
     * Reads mStateLiveData directly, so viewStateLive() must have run first. Choosing the tab
     * already shown does nothing, while a real switch also clears error flags, e.g. moving from 0
     * to 1 drops a phone error raised on the SMS tab.
     */
    public void switchTab(int index) {
        if (index != mStateLiveData.getValue().getIndex())
            mStateLiveData.postValue(mStateLiveData.getValue().setIndex(index).clear());
    }

    /**
     * Validates the input for the selected tab and, if it passes, builds a LoginBean for
     * login(LoginBean). Tab 0 sends phone plus SMS code, tab 1 sends phone plus password, and any
     * other index only records loginType. Each failed check sets one flag, posts the state and
     * returns, so at most one error shows at a time.
     */
    public void login(String phone, String vCode, String psw) {
        LoginViewState viewState = mStateLiveData.getValue();
        // Clears flags left from the previous attempt before any new check, so a corrected field
        // stops showing its error.
        viewState.clear();
        loginType = viewState.getIndex();
        switch (viewState.getIndex()) {
            case 0:
                // String.matches needs the whole string to match, so only exactly 11 digits pass;
                // a 10-digit number or one with spaces or "+" is rejected.
                if (StringUtils.isEmpty(phone) || !phone.matches("\\d{11}")) {

                    viewState.setPhoneError(true);
                    mStateLiveData.postValue(viewState);
                    return;
                }
                // The SMS code must be exactly four digits, and Integer.valueOf below turns it
                // into a number, so "0123" is sent as 123.
                if (StringUtils.isEmpty(vCode) || !vCode.matches("\\d{4}")) {
                    viewState.setSmsErr(true);
                    mStateLiveData.postValue(viewState);

                    return;
                }
                mStateLiveData.postValue(viewState);


                login(new LoginBean(phone,
                        Integer.valueOf(vCode),
                        mStateLiveData.getValue().getLocalCode(),
                        DeviceUuidFactory.getDeviceUuid(Utils.getApp())
                ));

                break;

            case 1:
                viewState = mStateLiveData.getValue();

                if (StringUtils.isEmpty(phone) || !phone.matches("\\d{11}")) {

                    viewState.setPhoneError(true);
                    mStateLiveData.postValue(viewState);
                    return;
                }
                // Whole-string match of 6 to 16 letters or digits: "abc123" passes, while "abc12"
                // (5 characters) and "abc_123" fail.
                if ("".equals(psw) || !psw.matches("([a-zA-Z0-9]{6,16})$")) {
                    viewState.setPswError(true);
                    mStateLiveData.postValue(viewState);
                    return;
                }
                mStateLiveData.postValue(viewState);
                login(new LoginBean(phone, psw,
                        mStateLiveData.getValue().getLocalCode(),

                        DeviceUuidFactory.getDeviceUuid(Utils.getApp())


                ));


                break;
            default:

        }
    }
    /**
     * Exchanges a WeChat authorization code through the server and routes the result. The time
     * from this call to the response is reported, with success or failure, both to the login
     * sensors bean and to the SLS "login_active" timer started here.
     */
    public void loginByWechat(String code) {
        long startTime = System.currentTimeMillis();
        SLSEvent.beginTime("login_active");
        ApiService.getInstance().arkEduApi()
                .getWxOpenPlatformCode(code, null, false, WalleChannel.getChannel(Utils.getApp()))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpSourceResponse<UserBean>>(LoginViewModel.this) {
                    @Override
                    public boolean onErrorFun(Throwable e) {
                        long time = System.currentTimeMillis() - startTime;

                        LoginActiveBean bean = new LoginActiveBean("普通方式登录", "微信登录", time, "失败", e.getMessage());

                        RouterQuickAccess.loginService().addLoginSensorsEventBean(bean);

                        SLSEvent.endTime("login_active").setState(0).putContent("login_mode", "普通方式登录").putContent("login_type", "微信登录").setErrorMsg(e.getMessage()).send();
                        SensorsDataNegativeEvent.event(7, "reason", e.getMessage());
                        LoginRecordManager.failure(e);
                        // A cancelled account is handed to the cancel LiveData with its message
                        // and uid, and returning true skips super.onErrorFun. Every other error
                        // takes the LoadingObserver default path after the same logging.
                        if (e instanceof ExceptionHandler.AccountCancelException) {
                            ExceptionHandler.AccountCancelException cancelException = ((ExceptionHandler.AccountCancelException) e);
                            cancelInfoLiveData().postValue(new CancelInfoBean(cancelException.msg, cancelException.uid));
                            return true;
                        }

                        return super.onErrorFun(e);

                    }

                    @Override
                    public void onNextFun(HttpSourceResponse<UserBean> sourceResponse) {

                        long time = System.currentTimeMillis() - startTime;
                        UserBean userBean = sourceResponse.getData();
                        // A non-empty user id leads to the logged-in paths. Without one, the
                        // non-H5 path stores the bean and WeChat code in LoginInfoManager and
                        // posts target 3.
                        if (userBean.getData() != null && !StringUtils.isEmpty(userBean.getData().getId())) {
                            LoginActiveBean bean = new LoginActiveBean("普通方式登录", "微信登录", time, "成功", "");
                            RouterQuickAccess.loginService().addLoginSensorsEventBean(bean);
                            SLSEvent.endTime("login_active").setState(1).putContent("login_mode", "普通方式登录").putContent("login_type", "微信登录").send();
                            // In H5 mode the raw response goes to the page and target 4 replaces
                            // the 0/2 decision that onLoginSucceed would make.
                            if (MemoryFieldHolder.isH5()) {
                                sendDataToH5(sourceResponse);
                                mLoginTargetLD.postValue(4);//跳转到h5
                                LoginInfoManager.update(userBean);
                            } else {
                                LoginInfoManager.update(userBean);
                                onLoginSucceed(userBean);
                            }
                        } else {
                            if (MemoryFieldHolder.isH5()) {
                                sendDataToH5(sourceResponse);
                                mLoginTargetLD.postValue(4);//跳转到h5
                            } else {
                                LoginInfoManager.wxBindState(userBean, code);
                                mLoginTargetLD.postValue(3);//绑定手机号
                            }
                        }


                    }
                });
    }

    /**
     * Forwards the server's raw JSON to the H5 page as message wechat_loginSuccess, wrapping the
     * response's "data" object as {"code":"200","data":...} under "param". getAsJsonObject
     * requires "data" to be a JSON object in the raw text.
     */
    private void sendDataToH5(HttpSourceResponse<UserBean> code) {
        JsonObject codejsonObject = GsonUtils.getGson().fromJson(code.getSourceData(), JsonObject.class);
        H5Message.create("wechat_loginSuccess")
                .setMsgid("0")
                .addDataProperty("param", GsonObject.create()
                        .addProperty("code", "200")
                        .add("data", codejsonObject.get("data").getAsJsonObject())
                        .get()
                ).send();
    }
    protected void login(LoginBean bean) {

        ApiService.getInstance().arkEduApi().login(bean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this)).subscribe(new LoadingObserver<UserBean>(LoginViewModel.this) {
            @Override
            public boolean onErrorFun(Throwable e) {
                LoginRecordManager.failure(e);
                return super.onErrorFun(e);
            }

            @Override
            public void onNextFun(UserBean userBean) {

                LastLoginUserBeanDoKV.newInstance().setAreaCode(bean.getAreaCode());
                LastLoginUserBeanDoKV.newInstance().setPhone(bean.getMobile());
                // Must run before onLoginSucceed, which reads the new-user flag from
                // LoginInfoManager and not from userBean. The area code and phone saved above come
                // from the request, not the response.
                LoginInfoManager.update(userBean);
                onLoginSucceed(userBean);
            }
        });

    }

    /**
     * Lazily creates the target LiveData as a SingleEventLiveDate. Success paths post to
     * mLoginTargetLD directly, so this must be called before any login completes.
     */
    public MutableLiveData<Integer> loginToTargetLive() {
        if (mLoginTargetLD == null) {
            mLoginTargetLD = new SingleEventLiveDate<>();

        }
        return mLoginTargetLD;
    }

    /**
     * 0 登录成功  不补充临时信息
     * 2 登录成功 并且补充信息
     * 3 微信绑定手机号
     */
    public void onLoginSucceed(UserBean bean) {
        // Event 9 is sent on every success, then one of 12, 13 or 14 according to loginType; any
        // other loginType adds nothing.
        MTAEvent.event(9);
        switch (loginType) {
            case 0:
                MTAEvent.event(12);
                break;
            case 1:
                MTAEvent.event(13);
                break;
            case 2:
                MTAEvent.event(14);
        }

        // Reads the stored login info rather than the bean argument, so callers update
        // LoginInfoManager first. An is_new_user of 1 sends target 2, and any other value sends
        // target 0.
        boolean isNew = LoginInfoManager.getLoginInfo().getData().getIs_new_user() == 1;

        if (isNew) {
            mLoginTargetLD.postValue(2);// 补充信息页
        } else
            mLoginTargetLD.postValue(0);


    }

    /**
     * Creates the state LiveData on first call with a default LoginViewState (tab 0, area code
     * 86). Because setValue must run on the main thread, the first call belongs there; later calls
     * return the same instance.
     */
    public MutableLiveData<LoginViewState> viewStateLive() {

        if (mStateLiveData == null) {
            mStateLiveData = new MutableLiveData<>();
            mStateLiveData.setValue(new LoginViewState());
        }
        return mStateLiveData;
    }
}
