/*
 * ViewModel behind one-key login. login runs the login request on the IO scheduler, handles
 * results on the UI scheduler, and ties the subscription to this ViewModel. On success it stores
 * the account and auth through the login service, pushes the result to the H5 page, records
 * analytics for either registration or login, and closes the login page. On failure it records
 * failure analytics and then lets LoadingObserver handle the error. The caller's loginStartTime is
 * used for every elapsed time reported.
 */
package com.fendadex.obberen.pad.view_model;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.utils.ChannelAttributionUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.LoginActiveBean;
import com.fendadex.obberen.pad.bean.OneKeyLoginBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.onekeylogin.OneKeyLoginManager;
import com.uber.autodispose.AutoDispose;

public class OneKeyLoginViewModel extends LoadingViewModel {

    /**
     * Sends the login result to the H5 page wrapped with action resp_login_result and msgid "0";
     * if serialization gives an empty string, nothing is sent.
     */
    private void sendDataToH5(OneKeyLoginBean login) {
        String dataString = GsonUtils.toJson(login);
        JsonObject object = new JsonObject();
        if (!TextUtils.isEmpty(dataString)) {

            object.addProperty("action", "resp_login_result");
            object.addProperty("msgid", "0");
            // Parsing the JSON back into an object nests data as an object rather than an escaped
            // string.
            JsonObject jsonObject = GsonUtils.getGson().fromJson(dataString, JsonObject.class);
            object.add("data", jsonObject);
            // 发送给混合页，告诉登录结果
            JSInterface.nativeCallJSB64(GsonUtils.toJson(object));
        }
    }

    /**
     * 登录接口
     *
     * @param token
     * @param oneKeyLoginManager
     */
    public void login(String token, String channel, OneKeyLoginManager oneKeyLoginManager, long loginStartTime) {
        // Starts the registration_submit timer; only the registration success branch ends it.
        SLSEvent.beginTime("registration_submit");

        // Gets the attribution track id for the app's process and logs it with the channel before
        // both go into the request.
        String trackId = ChannelAttributionUtils.getTrackId(Utils.getApp().getApplicationContext(), Utils.getApp().getApplicationInfo().processName);
        KlzzLogWriter.i("获取的归因信息："
                + "(channel:" + channel + ") " + trackId);
        ApiService.getInstance().normalApi().login(3, token, channel, trackId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<OneKeyLoginBean>(OneKeyLoginViewModel.this) {
                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // Elapsed time is end minus the caller's start, e.g. 1000 and 3500 give
                        // 2500 ms.
                        long loginEndTime = System.currentTimeMillis();
                        LoginActiveBean loginActiveBean = new LoginActiveBean("一键登录", "", loginEndTime - loginStartTime, "失败", e.getMessage());
                        RouterQuickAccess.loginService().addLoginSensorsEventBean(loginActiveBean);
                        SLSEvent.endTime("login_active")
                                .setState(0)
                                .putContent("login_mode", "一键登录")
                                .setErrorMsg(e.getMessage())
                                .send();

                        // Arguments after the event id alternate key then value; on failure the
                        // error message goes in fail_reason and student_type is left empty.
                        SensorsDataEvent.event(
                                106,
                                "module_name",
                                "注登",
                                "event_name",
                                "注登结果-一键登录",
                                "Isitsuccessful",
                                "失败",
                                "fail_reason",
                                e.getMessage(),
                                "$app_name",
                                "示例应用", "student_type", ""
                        );
                        // Whatever the base observer decides for this error is returned unchanged.
                        return super.onErrorFun(e);
                    }

                    @Override
                    public void onNextFun(OneKeyLoginBean bean) {
                        // A null bean skips storage and analytics, but the login page is still
                        // closed below.
                        if (bean != null) {
                            UserBean userBean = new UserBean();
                            userBean.setCookie(bean.getCookie());
                            userBean.setData(bean.getData());
                            RouterService.ILogin loginService = RouterQuickAccess.loginService();
                            //更新本地用户账户信息
                            loginService.updateAccount(userBean);
                            loginService.updateAuth(bean.getKlzz_ol_home_auth());

                            //发送数据h5
                            sendDataToH5(bean);
                            long loginEndTime = System.currentTimeMillis();
                            // isRegister 1 counts as a registration: it sends event 78 and ends
                            // registration_submit. Any other value records a login bean and ends
                            // login_active.
                            if (bean.getData().getIsRegister() == 1) {//注册
                                SensorsDataEvent.event(
                                        78,
                                        "register_type",
                                        "一键注册",
                                        "spent_Time",
                                        loginEndTime - loginStartTime,
                                        "Isitsuccessful",
                                        "成功"
                                );
                                SLSEvent.endTime("registration_submit")
                                        .setState(1)
                                        .putContent("register_type", "一键注册")
                                        .send();
                            } else {//登录
                                LoginActiveBean loginActiveBean = new LoginActiveBean("一键登录", "", loginEndTime - loginStartTime, "成功", "");
                                RouterService.ILogin loginActiveBeanLisetener = RouterQuickAccess.loginService();
                                loginActiveBeanLisetener.addLoginSensorsEventBean(loginActiveBean);
                                SLSEvent.endTime("login_active")
                                        .setState(1)
                                        .putContent("login_mode", "一键登录")
                                        .send();
                            }

                            // student_type gets the first label when sex is 3, else the second
                            // when pay_status is 1, else the third.
                            SensorsDataEvent.event(
                                    106,
                                    "module_name",
                                    "注登",
                                    "event_name",
                                    "注登结果-一键登录",
                                    "Isitsuccessful",
                                    "成功",
                                    "fail_reason",
                                    "",
                                    "$app_name",
                                    "示例应用",
                                    "student_type",
                                    RouterQuickAccess.loginService().getAccount().getData().getSex() == 3 ? "新用户" :
                                            RouterQuickAccess.loginService().getAccount().getData().getPay_status() == 1 ? "学员" : "非学员"

                            );
                        }

                        // Runs only when a result arrives; on error the login page stays open.
                        if (oneKeyLoginManager != null) {
                            oneKeyLoginManager.quitLoginPage();
                        }
                    }
                });
    }
}
