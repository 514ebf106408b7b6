/*
 * Reads and updates the user's MyInfoBean profile, which lives in MyInfoBeanDoKV storage and is
 * mirrored to observers through one shared LiveData. Profiles arrive from the gateway myInfo call
 * through getInfoSource or refreshInfo and pass through setInfo. setInfo stores and posts each
 * profile and, when the debouncer allows, runs the login-time side effects for push, crash
 * reporting, analytics and SDK logging. Passing null to setInfo, as LoginInfoManager.loginOut
 * does, clears the profile and the biz token and resets the debouncer. The remaining helpers map
 * stored codes to display strings.
 */
package com.fendadex.think.mainpage.manager;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.i61.module.dlsaturn.DLSaturn;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService.IPushUtil;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.BizTokenBeanDoKV;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.MyInfoBeanDoKV;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import io.reactivex.Observable;

/**
 * Describe: 用户信息
 */
public class UserInfoManager {
    /**
     * Created on first use by getInfoLiveData and shared by all callers.
     */
    private static MutableLiveData<MyInfoBean> liveData;

    /**
     * Returns "" when no profile is stored or the field is empty; getName and getNickName follow
     * the same rule.
     */
    public static String getAvatar() {
        MyInfoBean info = getInfo();
        if (info == null || StringUtils.isEmpty(info.getAvatar())) {
            return "";
        }
        return info.getAvatar();
    }

    public static String getName() {
        MyInfoBean info = getInfo();
        if (info == null || StringUtils.isEmpty(info.getName())) {
            return "";
        }
        return info.getName();
    }

    public static String getNickName() {
        MyInfoBean info = getInfo();
        if (info == null || StringUtils.isEmpty(info.getNickName())) {
            return "";
        }
        return info.getNickName();
    }

    @Nullable
    public static MyInfoBean getInfo() {
        // Reads storage on every call; nothing is cached in memory here.
        return MyInfoBeanDoKV.newInstance().getMyInfoBean();
    }

    public static synchronized LiveData<MyInfoBean> getInfoLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        // postValue is asynchronous, so on the first call the returned LiveData may still hold
        // null, and observers receive the stored profile shortly afterwards on the main thread.
        if (liveData.getValue() == null) {
            liveData.postValue(getInfo());
        }
        return liveData;
    }

    /**
     * 更新用户资料
     */
    public static Observable<HttpResponse<MyInfoBean>> getInfoSource() {
        // The request runs only when the caller subscribes, and each response's data, including
        // null, is passed to setInfo.
        return ApiService.getInstance().gatewayApi().myInfo().doOnNext(myInfoBeanHttpResponse -> setInfo(myInfoBeanHttpResponse.getData()));
    }

    /**
     * 获取学生状态
     */
    public static String getStudentType() {
        if (LoginInfoManager.isLogin()) {
            // Codes 0 to 7 map to the labels below; any other code, or a logged-out user, yields
            // "未知".
            switch (MyInfoBeanDoKV.newInstance().getStudentType()) {
                case 0: {
                    //0已付费
                    return "付费";
                }
                case 1: {
                    //1等班
                    return "等班";
                }
                case 2: {
                    //2执行中
                    return "执行中";
                }
                case 3: {
                    //3已结课
                    return "结课";
                }
                case 4: {
                    //4已退费
                    return "退费";
                }
                case 5: {
                    //5已停课
                    return "停课";
                }
                case 6: {
                    //6已屯课
                    return "屯课";
                }
                case 7: {
                    //7退费中
                    return "退费中";
                }
            }
        }
        return "未知";
    }

    /**
     * 是否是付费用户 1：付费
     */
    public static boolean isPaidUser() {
        if (!LoginInfoManager.isLogin()) {
            return false;
        }
        // Only payStatus 1 counts as paid, and never while logged out.
        return MyInfoBeanDoKV.newInstance().getPayStatus() == 1;
    }

    public static void refreshInfo() {
        // The request runs on the IO scheduler, and only responses delivered to onNext reach
        // setInfo; nothing is returned to the caller.
        ApiService.getInstance().gatewayApi().myInfo().subscribeOn(RxSchedulers.getIo()).subscribe(new NextObserver<HttpResponse<MyInfoBean>>() {
            @Override
            public void onNext(HttpResponse<MyInfoBean> myInfoBeanHttpResponse) {
                setInfo(myInfoBeanHttpResponse.getData());
            }
        });
    }

    /**
     * Gates the login side effects in setInfo; it is reset when setInfo receives null.
     */
    private static DebouncingHelper debouncingHelper = new DebouncingHelper(5000);

    public static void setInfo(MyInfoBean bean) {
        // Storage and LiveData are updated on every call, whether or not the side effects below
        // run.
        MyInfoBeanDoKV.newInstance().setMyInfoBean(bean);
        ((MutableLiveData<MyInfoBean>) getInfoLiveData()).postValue(bean);
        // A non-null bean that arrives while the debouncer refuses is stored and posted but
        // triggers none of the login side effects.
        if (bean != null && debouncingHelper.canIGoOn()) {
            // The profile's expiry feeds AuthorizationHolder, which ignores values of 0 or less.
            LoginInfoManager.AuthorizationHolder.setExpiredTime(bean.getTokenExpired());
            //设置腾讯系监控统计用户标识,仅登录时设置
            BuglyUtils.setUser(LoginInfoManager.getUserId());
            //初始化推送 传入账号uid,userToken
            IPushUtil iPushImpl = (IPushUtil) ARouter.getInstance().build("/mainpage/pushutilimpl").navigation();
            // Push login takes its uid and token from the login service, not from this bean.
            iPushImpl._onLogin(RouterQuickAccess.loginService().getUid(), RouterQuickAccess.loginService().getToken());
            iPushImpl._pullTags(debouncingHelper);
            SensorsDataHelper.onLogin(bean.getId() + "");
            SensorsDataHelper.onUserInfo(bean);
            DLSaturn.setUserId(bean.getId() + "");
            SdkManager.bindLogUser();
        } else if (bean == null) {
            // Resetting lets the next non-null profile after logout run the login side effects at
            // once.
            debouncingHelper.reset();
            BizTokenBeanDoKV.newInstance().setBizTokenBean(null);
        }
    }

    /**
     * 班型转化
     */
    public static String getAttendClassName(int attendClass) {
        // Codes 1 to 13 map to class and grade string resources; any other value, including 0,
        // gives settings_not_enter.
        switch (attendClass) {
            case 1:
                return BaseApp.getContext().getString(R.string.junior_class);
            case 2:
                return BaseApp.getContext().getString(R.string.middle_class);
            case 3:
                return BaseApp.getContext().getString(R.string.senior_class);
            case 4:
                return BaseApp.getContext().getString(R.string.grade_one);
            case 5:
                return BaseApp.getContext().getString(R.string.grade_two);
            case 6:
                return BaseApp.getContext().getString(R.string.grade_three);
            case 7:
                return BaseApp.getContext().getString(R.string.grade_four);
            case 8:
                return BaseApp.getContext().getString(R.string.grade_five);
            case 9:
                return BaseApp.getContext().getString(R.string.grade_six);
            case 10:
                return BaseApp.getContext().getString(R.string.grade_pre_junior);
            case 11:
                return BaseApp.getContext().getString(R.string.grade_g7);
            case 12:
                return BaseApp.getContext().getString(R.string.grade_g8);
            case 13:
                return BaseApp.getContext().getString(R.string.grade_g9);
            default:
                return BaseApp.getContext().getString(R.string.settings_not_enter);
        }
    }
}
