/*
 * Exposes login, account and profile state to other modules through the router-registered ILogin
 * service, passing nearly every call straight to LoginInfoManager, UserInfoManager or
 * AuthRefresher. init must run before the interceptor getters are used, because it creates the two
 * OkHttp interceptors they return. Values taken from the login record (tokens, belrotec uid) are
 * read only after isLogin() succeeds, and fall back to an empty string or zero otherwise.
 */
package com.fendadex.think.mainpage.service;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.think.mainpage.interceptor.HttpHeadInterceptor;
import com.fendadex.think.mainpage.interceptor.TokenRenewalInterceptor;
import com.fendadex.think.mainpage.manager.AuthRefresher;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.LoginActiveBean;
import com.fendadex.obberen.pad.bean.BelrotecTokenBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.UserBean;

import okhttp3.Interceptor;

/**
 * Registered with ARouter under this path so callers can look up the ILogin implementation by
 * path.
 */
@Route(path = "/mainpage/loginimpl")
public class LoginService implements RouterService.ILogin {
    /**
     * Created in init and handed out by getAuthInterceptor; null until init has run.
     */
    private HttpHeadInterceptor mHeaderInterceptor;
    /**
     * Created in init and handed out by getAuthRefreshInterceptor; null until init has run.
     */
    private TokenRenewalInterceptor mTokenRenewalInterceptor;

    /**
     * Each call replaces both interceptors with new instances, so anyone holding an earlier
     * instance keeps the old one.
     */
    @Override
    public void init(Context context) {
        this.mHeaderInterceptor = new HttpHeadInterceptor();
        this.mTokenRenewalInterceptor = new TokenRenewalInterceptor();
    }


    @Override
    public Interceptor getAuthRefreshInterceptor() {
        return mTokenRenewalInterceptor;
    }

    @Override
    public Interceptor getAuthInterceptor() {
        return mHeaderInterceptor;
    }

    @Override
    public UserBean getAccount() {
        return LoginInfoManager.getLoginInfo();
    }

    @Override
    public String getStudentType() {
        return UserInfoManager.getStudentType();
    }

    @Override
    public void sendLoginSensorsEvent() {
        LoginInfoManager.sendLoginActiveList();
    }

    @Override
    public void addLoginSensorsEventBean(LoginActiveBean bean) {
        LoginInfoManager.addLoginActive(bean);
    }

    @Override
    public void onLoginOut() {
        LoginInfoManager.onLoginOut();
    }

    @Override
    public LiveData<MyInfoBean> getInfo() {
        return UserInfoManager.getInfoLiveData();
    }

    @Override
    public void updateInfo(MyInfoBean myInfoBean) {
        UserInfoManager.setInfo(myInfoBean);
    }

    @Override
    public int getAttendClass() {
        // With no cached profile info the result is -1 rather than a class value.
        MyInfoBean info = UserInfoManager.getInfo();
        if (info != null) {
            return info.getAttendClass();
        }
        return -1;
    }

    @Override
    public String getAttendClassName(int attendClass) {
        return UserInfoManager.getAttendClassName(attendClass);
    }

    @Override
    public String getAttendClassName() {
        // Goes through getAttendClass, so when no profile info is cached the name lookup receives
        // -1.
        return getAttendClassName(getAttendClass());
    }

    @Override
    public int getBelroTecUid() {
        // Returns 0 when logged out or when the account has no belrotec cookie.
        int userId = 0;
        if (isLogin()) {
            BelrotecTokenBean belrotecTokenBean = LoginInfoManager.getLoginInfo().getBelrotec_cookie();
            if (belrotecTokenBean != null) {
                userId = belrotecTokenBean.getUserId();
            }
        }
        return userId;
    }

    @Override
    public String getBelrotecToken() {
        // Returns "" rather than null when logged out or when the account has no belrotec cookie.
        String token = "";
        if (isLogin()) {
            BelrotecTokenBean belrotecTokenBean = LoginInfoManager.getLoginInfo().getBelrotec_cookie();
            if (belrotecTokenBean != null) {
                token = belrotecTokenBean.getToken();
            }
        }
        return token;
    }

    @Override
    public void loginOut() {
        // The stored login is cleared first; if the router returns no tools service, only this
        // logout step happens and no reminder is cancelled.
        LoginInfoManager.loginOut();
        //关闭课程提醒
        if (RouterQuickAccess.belrotecToolsService() != null)
            RouterQuickAccess.belrotecToolsService().cancelClassReminder();
    }

    @Override
    public void refreshAuth(AuthCallback callback) {
        AuthRefresher.requestAuth(callback);
    }

    @Override
    public String getUid() {
        return LoginInfoManager.getUserId();
    }

    @Override
    public boolean isLogin() {
        return LoginInfoManager.isLogin();
    }

    @Override
    public String getName() {
        return UserInfoManager.getName();
    }

    @Override
    public String getAvatar() {
        return UserInfoManager.getAvatar();
    }

    @Override
    public boolean isPaidUser() {
        return UserInfoManager.isPaidUser();
    }

    @Override
    public void updateAccount(@Nullable UserBean userBean) {
        LoginInfoManager.update(userBean);
    }

    @Override
    public void subscribeLoginChanged(Object tag, RxBus.Callback<UserInfoChangedEvent> callback) {
        LoginInfoManager.subscribeLoginInfoChangedEvent(tag, callback);
    }

    @Override
    public String getToken() {
        String token = "";
        // Returns "" when logged out; otherwise reads the token from the login record's cookie.
        if (isLogin()) {
            token = LoginInfoManager.getLoginInfo().getCookie().getToken();
        }
        return token;
    }

    @Override
    public String getAuth() {
        // The authorization string is kept in AuthorizationHolder, apart from the cookie token
        // that getToken returns.
        return LoginInfoManager.AuthorizationHolder.getAuthorization();
    }


    @Override
    public void updateAuth(String auth) {
        LoginInfoManager.AuthorizationHolder.setAuthorization(auth);
    }

    @Override
    public void notifyAuth2H5() {
        // Pushes whatever authorization AuthorizationHolder currently holds to the H5 side through
        // sendToH5.
        LoginInfoManager.AuthorizationHolder.sendToH5();
    }

}
