/*
 * Holds the signed-in user's profile and the authorization token in static memory, backed by
 * key-value storage, and drives changes to login state. update stores or clears the profile, sends
 * its uid to crash and analytics reporting, passes any token in it to AuthorizationHolder, and
 * posts UserInfoChangedEvent on RxBus. A user counts as logged in only when a profile is cached
 * and AuthorizationHolder holds a token, so getUserId returns a non-empty id only when both are
 * set. loginOut clears state in a fixed order, while onLoginOut deletes the Laya cache and returns
 * the UI to the root page. A separate pair of fields holds a scan-bind user and auth code apart
 * from the main login.
 */
package com.fendadex.think.mainpage.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.base.util.SPUtil;
import com.i61.module.log.LogManager;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.arouter.RouterService.IPushUtil;
import com.fendadex.obberen.pad.bean.AuthorizationBeanDoKV;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.H5MessageStr;
import com.fendadex.obberen.pad.bean.LoginActiveBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.cdn.HighDefenseManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.RuntimeProxy;

/**
 * 用户信息管理
 */
public class LoginInfoManager {
    /**
     * Loaded lazily from UserBeanDoKV by getLoginInfo and kept in step with storage by update;
     * null means no profile is stored.
     */
    private static UserBean mCacheUserBean;//手机登录或微信登录用户资料
    private static UserBean mWXBindUserBean;//扫码微信用户资料
    private static String authCode;
    /**
     * Login attempts queued by addLoginActive and reported in one batch by sendLoginActiveList,
     * which then sets the list back to null.
     */
    public static List<LoginActiveBean> activiteBeanList;

    /**
     * Creates the list on first use, including after sendLoginActiveList has set it to null.
     */
    public static void addLoginActive(LoginActiveBean bean) {
        if (activiteBeanList == null) {
            activiteBeanList = new ArrayList<>();
        }
        activiteBeanList.add(bean);
    }

    /**
     * 获取登录用户资料
     */
    @Nullable
    public static UserBean getLoginInfo() {
        // Double-checked lazy load: storage is read once while it returns a profile, but a null
        // from storage leaves the field null, so each later call reads storage again until a
        // profile exists.
        if (mCacheUserBean == null) {
            synchronized (LoginInfoManager.class) {
                if (mCacheUserBean == null) {
                    mCacheUserBean = UserBeanDoKV.newInstance().getUserBean();
                }
            }
        }
        return mCacheUserBean;
    }

    /**
     * 用户id
     */
    public static String getUserId() {
        // Returns "" unless both a profile and a valid token exist; for example, right after
        // update(null) or removeAuthorization this is "".
        if (isLogin() && getLoginInfo() != null && getLoginInfo().getData() != null) {
            return getLoginInfo().getData().getId();
        }
        return "";
    }

    /**
     * 扫码的用户信息
     */
    public static UserBean getWxBindUserInfo() {
        return mWXBindUserBean;
    }

    /**
     * 微信扫码绑定的授权码
     */
    public static String getWxBindAuthCode() {
        return authCode;
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        // Both conditions are needed: a stored profile without a token, such as one left after
        // removeAuthorization, does not count as logged in.
        return getLoginInfo() != null && AuthorizationHolder.isValid();
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        KlzzLogWriter.i("退出登录loginOut");
        // The id is read before update(null) clears the profile, because afterwards getUserId
        // would return "" and the push logout would receive no id.
        String userId = getUserId();
        //1 置空Java保存用户信息
        update(null);
        //2 通知推送退出登录
        IPushUtil iPushUtil = (IPushUtil) ARouter.getInstance().build("/mainpage/pushutilimpl").navigation();
        iPushUtil._onLogout(userId);
        //3 清除用户相关缓存数据
        MemoryFieldHolder.h5LocalData.clear();
        //4 清除班级临时通知
        ClassNotifyManager.getInstance().exit();
        //5 清除授权信息
        AuthorizationHolder.removeAuthorization();
        // 6 清理CDN资源加载标识
        HighDefenseManager.resetReady();
        //7 清除用户信息
        UserInfoManager.setInfo(null);
        //8进行bindUser(获取不到用户信息清除 bindUser)
        KlzzLogWriter.d("loginOut bindUser:" + getUserId());
        // Passes an empty id to detach the log from the user; the log line above already prints ""
        // because the profile has been cleared.
        LogManager.getInstance().bindUser("");
        //9 重置习惯图表数据
        Utils.getApp().getSharedPreferences("habit_cookie", Context.MODE_PRIVATE).edit().clear().apply();
    }


    /**
     * Runs a full UI-side logout; it does not itself call loginOut, so stored login state is not
     * cleared here.
     */
    public static void onLoginOut(){
        LoggerWriter.i("onLoginOut");
        //完全退出登录，需要删除LayaCache
        Activity activity = ActivityUtils.getTopActivity();
        // Without a top activity no runtime proxy can be built, so cache deletion is skipped, but
        // the navigation and H5 notice below still run.
        if (activity != null) {
            IPluginRuntimeProxy proxy = new RuntimeProxy(activity);
            String cacheDirInSdcard = (String) proxy.laya_get_value("CacheDirInSdcard");
            // The fallback applies only when the sdcard value is null; an empty string skips the
            // fallback and then fails the isEmpty check below, so nothing is deleted.
            if (cacheDirInSdcard == null) {
                cacheDirInSdcard = (String) proxy.laya_get_value("CacheDir");
            }
            if(!StringUtils.isEmpty(cacheDirInSdcard)) {
                String layaCacheDirName ="/LayaCache";
                String layaCacheUrl = cacheDirInSdcard + layaCacheDirName;
                // Deletion failures are logged and swallowed so the logout continues.
                try {
                    File layaCacheFile = new File(layaCacheUrl);
                    if (layaCacheFile.exists()) {
                        KlzzLogWriter.c("clean layaCache" + layaCacheUrl);
                        FileUtils.delete(layaCacheUrl);
                    }
                } catch (Exception e) {
                    KlzzLogWriter.e("clean layaCache.error" + e.getMessage());
                }
            }
        }
        LoggerWriter.i("H5退出登录");
        // The H5 logout message is sent from the callback, after activities and the Laya page have
        // been returned to the root.
        LayaPopAssistor.finishActivityAndLayaToRootPage(() -> {
            //提示H5退出登录
            H5Message.create().setAction("login_logoutSuccess").setMsgid("8").setSubModule("system_setting").send();
        });
    }

    /**
     * 手机登录实体
     */
    public static void update(@Nullable UserBean loginInfo) {
        // Analytics and crash user ids come from the cookie uid; any exception here, such as a
        // missing cookie, is logged and reported as event 1002 without stopping the update.
        if (loginInfo != null) {
            KlzzLogWriter.i("用户信息更新");
            try {
                String uid = loginInfo.getCookie().getUid();
                BuglyUtils.setUser(uid);
                SensorsDataHelper.onLogin(uid);
            } catch (Exception e) {
                e.printStackTrace();
                KlzzLogWriter.e("native", e);
                MTATechEvent.event(1002, "msg", "设置腾讯系监控id失败");
            }
        } else {
            KlzzLogWriter.i("用户信息清空");
            BuglyUtils.removeUser();
        }
        // Cache and storage are written together so getLoginInfo and later process starts see the
        // same profile; null clears both.
        mCacheUserBean = loginInfo;
        UserBeanDoKV.newInstance().setUserBean(loginInfo);
        if (loginInfo != null) {
            // Runs after the cache is set, so the call that setAuthorization makes back into
            // update sees the new profile.
            updateAuth(loginInfo);//更新授权码
            if (loginInfo.getData() != null) {
                KlzzLogWriter.writeId(loginInfo.getData().getId());
            }
        }
        KlzzLogWriter.d("update bindUser:" + getUserId());
        // Stores the id as getUserId reports it, so "" is written when the token is missing, even
        // though a profile was just saved.
        SPUtil.put(Utils.getApp(), "wonderUserId", getUserId());
        // Posted for both non-null and null updates, so subscribers also hear about logout.
        RxBus.getDefault().post(new RouterService.ILogin.UserInfoChangedEvent());
    }

    /**
     * An empty token in the profile leaves the current authorization unchanged rather than
     * clearing it.
     */
    private static void updateAuth(UserBean loginInfo) {
        String klzzOlHomeAuth = loginInfo.getKlzzOlHomeAuth();
        if (!TextUtils.isEmpty(klzzOlHomeAuth)) {
            AuthorizationHolder.setAuthorization(klzzOlHomeAuth);
        }
    }

    /**
     * Keeps the scanned user apart from mCacheUserBean, so it has no effect on isLogin or
     * getUserId.
     */
    public static void wxBindState(UserBean loginInfo, String authCode) {
        mWXBindUserBean = loginInfo;
        LoginInfoManager.authCode = authCode;
    }

    public static void resetBindState() {
        mWXBindUserBean = null;
        LoginInfoManager.authCode = null;
    }

    //发送登录的行为
    public static void sendLoginActiveList() {
        // Null means no attempts have been queued since the last flush.
        if (activiteBeanList == null) return;
        int size = activiteBeanList.size();
        for (int i = 0; i < size; i++) {
            LoginActiveBean bean = activiteBeanList.get(i);
            // Sends each queued attempt as event 77 with its mode, type, time spent, result and
            // reason.
            SensorsDataEvent.event(77,
                    "login_mode", bean.getLogin_mode(),
                    "login_type", bean.getLogin_type(),
                    "spent_Time", bean.getSpent_Time(),
                    "Isitsuccessful", bean.getIsItSuccessful(),
                    "reason", bean.getReason()
            );
        }
        activiteBeanList.clear();
        // Set to null after clearing, so addLoginActive starts a fresh list next time.
        activiteBeanList = null;
    }

    /**
     * Keeps the current authorization token, its expiry and a validity flag in statics, loaded
     * once from AuthorizationBeanDoKV when the class initializes and written back on each change.
     */
    public static class AuthorizationHolder {
        private static final String TAG = "AuthorizationHolder";
        /**
         * klzz_ol_home_auth
         */
        private static volatile String authorization;
        /**
         * 有效期
         */
        private static volatile long expiredTime;

        /**
         * True exactly while a non-empty token is held; set by the static block, setAuthorization
         * and removeAuthorization.
         */
        private final static AtomicBoolean valid = new AtomicBoolean(false);

        static {
            AuthorizationBeanDoKV doKV = AuthorizationBeanDoKV.newInstance();
            String klzz_ol_home_auth = doKV.getKlzz_ol_home_auth();
            // The stored expiry is loaded only together with a non-empty token; otherwise
            // expiredTime stays 0.
            long expiredTime = doKV.getExpiredTime();
            if (!StringUtils.isEmpty(klzz_ol_home_auth)) {
                authorization = klzz_ol_home_auth;
                AuthorizationHolder.expiredTime = expiredTime;
                valid.set(true);
            } else {
                valid.set(false);
            }
        }

        public static String getAuthorization() {
            return authorization;
        }

        public static long getExpiredTime() {
            return expiredTime;
        }

        public static boolean isValid() {
            return valid.get();
        }

        /**
         * Clears the flag, the field and the stored token, but leaves expiredTime unchanged in
         * memory and in storage.
         */
        private static void removeAuthorization() {
            LoggerWriter.d("AuthorizationHolder%s", "authorization 移除");
            valid.set(false);
            authorization = null;
            AuthorizationBeanDoKV.newInstance().setKlzz_ol_home_auth(null);
        }

        public static void sendToH5() {
            // Nothing is sent while no token is held, so H5 never receives a null authorization.
            if (!isValid()) {
                return;
            }
            RouterQuickAccess.appService().sendH5Message(
                    H5MessageStr
                            .create("updateAuthorIzation")
                            .setData(authorization)
                            .getJson()
            );
        }

        public static void setAuthorization(String authorization) {
            if (StringUtils.isEmpty(authorization)) {
                KlzzLogWriter.w(TAG, "authorization 不应为空!");
                return;
            }
            // This early return also ends the recursion: update below calls updateAuth, which
            // calls back here with the same token and stops at this check.
            if (authorization.equals(AuthorizationHolder.authorization)) {
                return;
            }
            LoggerWriter.d("AuthorizationHolder%s", "authorization 更新");
            valid.set(true);
            AuthorizationHolder.authorization = authorization;
            AuthorizationBeanDoKV.newInstance().setKlzz_ol_home_auth(authorization);
            //更新
            UserBean loginInfo = LoginInfoManager.getLoginInfo();
            if (loginInfo != null) {
                loginInfo.setKlzzOlHomeAuth(authorization);
            }
            // Saves the profile with the new token, so the profile and AuthorizationBeanDoKV hold
            // the same token.
            LoginInfoManager.update(loginInfo);
            sendToH5();
        }


        public static void setExpiredTime(long expiredTime) {
            // Zero or negative values are ignored, and storage is written only when the value
            // changes.
            if (expiredTime <= 0) {
                return;
            }
            if (AuthorizationHolder.expiredTime != expiredTime) {
                LoggerWriter.d("AuthorizationHolder%s", "expiredTime 更新" + expiredTime);
                AuthorizationHolder.expiredTime = expiredTime;
                AuthorizationBeanDoKV.newInstance().setExpiredTime(expiredTime);
            }
        }
    }

    /**
     * Lets a target receive the UserInfoChangedEvent that update posts.
     */
    public static void subscribeLoginInfoChangedEvent(Object target,RxBus.Callback<RouterService.ILogin.UserInfoChangedEvent> callback) {
        RxBus.getDefault().subscribe(target, callback);
    }
}
