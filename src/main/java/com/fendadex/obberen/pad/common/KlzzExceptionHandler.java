/*
 * Turns request failures into RespondThrowable results carrying a code and a user-facing message,
 * and toasts them. handleException tests specific exception types in a fixed order. It handles
 * expired login by opening at most one re-login dialog at a time, and passes anything else to the
 * base handler, reporting that result by code. showT picks the toast text by code, and the static
 * helpers test whether a throwable is an API error with given codes.
 */
package com.fendadex.obberen.pad.common;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonSyntaxException;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.dialog2.MessageDialog2;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.UnknownBuglyException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 方舟平台异常处理.
 */
public class KlzzExceptionHandler extends ExceptionHandler {

    /**
     * 未知的接口异常
     */
    public static class UnknownAPIErrorException extends APIErrorException {
        public UnknownAPIErrorException(String message, int code, String type) {
            super(message, code, type);
        }
    }

    //AtomicBoolean 对象值
    private AtomicBoolean mLoginDialogShowBoolean = new AtomicBoolean(false);

    /**
     * The order of checks matters. UnknownAPIErrorException and DataFormatErrorException both
     * extend APIErrorException, so the first is tested earlier and the second is excluded from the
     * general API branch. In debug builds every error is also toasted first.
     */
    @Override
    protected RespondThrowable handleException(Throwable e) {

        //调试模式下提示错误
        if(KLConfigs.isDebug()){
            ViewUtils.runOnUiThread(() -> {
                ToastUtils.showLong("DEBUG:发生错误,请关注日志:"+e.getMessage());
            });
        }

        if (e instanceof UnknownAPIErrorException) {//未知异常
            // Unknown API errors are sent as analytics event 125 with uid, time and message, then
            // returned with their own code.
            MTA2_4Event.event(125, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", e.getMessage());
            APIErrorException exception = (APIErrorException) e;
            KlzzLogWriter.w("net", "ExceptionHandler:未知接口异常" + exception.code, e);
            return new RespondThrowable(e, exception.code, e.getMessage());
        } else if (e instanceof APIErrorException && !(e instanceof DataFormatErrorException)) { //如果是已经正常处理过的接口异常
            APIErrorException exception = (APIErrorException) e;
            int code = exception.code;
            switch (code) {
                //登录过期
                case 401://即 HttpURLConnection.HTTP_UNAUTHORIZED
                // Both 401 and this server code are treated as an expired login.
                case 400010010:
                    if (mLoginDialogShowBoolean == null) {
                        mLoginDialogShowBoolean = new AtomicBoolean(false);
                    }
                    // compareAndSet lets only the first of several expiry errors open the dialog;
                    // the rest skip it. The flag is reset by onLoginTimeOut, either when no
                    // FragmentActivity can host the dialog or after the user confirms.
                    if (mLoginDialogShowBoolean.compareAndSet(false, true)) {//去设置为true, 并返回false(判断旧值)
                        KlzzLogWriter.w("net", "ExceptionHandler:登录过期", e);
                        onLoginTimeOut(mLoginDialogShowBoolean);
                    }
                    break;
            }
            // Every API error in this branch, expired login or not, returns the exception's own
            // code and message.
            KlzzLogWriter.w("net", "ExceptionHandler:正常接口异常" + exception.code, e);
            return new RespondThrowable(e, exception.code, e.getMessage());
        } else if (e instanceof DataFormatErrorException) {//后台数据格式异常
            KlzzLogWriter.w("net", "ExceptionHandler:后台数据格式异常", e);
            return new RespondThrowable(e, 0, "ExceptionHandler:后台数据格式异常");
        } else if (e instanceof ArkException) { //方舟异常
            KlzzLogWriter.w("net", "ExceptionHandler:方舟异常", e);
            return new RespondThrowable(e, 0, "服务器异常");
        } else if (e instanceof HighDefenseInterruptException) {//防护系统异常
            return new RespondThrowable(e, 0, "请求失败");
        } else if (e instanceof JsonSyntaxException) {
            KlzzLogWriter.w("ExceptionHandler:错误码：4001", e);
            return new RespondThrowable(e, 4001, "错误码：4001");
        }
        //继续原始的处理流程
        RespondThrowable respondThrowable = super.handleException(e);
        // For results from the base handler, code 1000 is sent to Bugly with the full stack trace
        // from getErrorInfo. Any other code goes to analytics event 125.
        if (respondThrowable.code != 1000) {
            MTA2_4Event.event(125, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", e.getMessage());
        } else {
            //上报异常信息
            String errorStr = getErrorInfo(respondThrowable);
            BuglyUtils.postCatchException(UnknownBuglyException.newInstance(errorStr));
        }
        //发送到日志
        KlzzLogWriter.w("ExceptionHandler:", respondThrowable);
        return respondThrowable;
    }

    /**
     * 登陆失效，需要重新登陆
     *
     * @param atomicBoolean 弹窗是否正在显示
     */
    protected void onLoginTimeOut(AtomicBoolean atomicBoolean) {
        // Without a FragmentActivity on top no dialog can be shown, so the flag is cleared.
        final Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            atomicBoolean.set(false);
            return;
        }
        final FragmentActivity context = (FragmentActivity) top;
        // The dialog is built on the UI thread with no cancel text and cancelable set to false.
        // The flag is cleared only inside the confirm listener.
        ViewUtils.runOnUiThread(() -> {
            MessageDialog2.newBuild(context.getSupportFragmentManager())
                    .setTitle("提示")
                    .setMessage("你的登录信息已过期，请重新登录")
                    .setConfirmListener(dialog -> {
                        dialog.dismiss();
                        //重新登录
                        RouterService.ILogin loginService = RouterQuickAccess.loginService();
                        // Logout runs before the flag is reset, so another expiry error during
                        // logout does not open a second dialog.
                        loginService.loginOut();
                        loginService.onLoginOut();
                        atomicBoolean.set(false);
                    })
                    .setCancelText(null)
                    .setCancelable(false).build().show();
        });
    }

    @Override
    protected void showT(RespondThrowable respondThrowable) {
        // A null result still shows a generic message if an activity is on screen.
        if (respondThrowable == null) {
            ViewUtils.runOnUiThread(() -> {
                if (ActivityUtils.getTopActivity() != null) {
                    createAndShowT("未知异常");
                }
            });
            return;
        }
        // Code 1002 shows a fixed network message, and 80086 shows nothing. Any other code shows
        // its message, replaced by a default when empty.
        switch (respondThrowable.code) {
            case 1002://没有网络
                if (ActivityUtils.getTopActivity() != null) {
                    createAndShowT("当前网络不可用，请检查网络情况");
                }
                break;
            case 80086:
                //不提示
                break;
            default:
                if (StringUtils.isEmpty(respondThrowable.message)) {
                    // The default message is written back into the result object itself.
                    respondThrowable.message = "未知异常";
                }
                ViewUtils.runOnUiThread(() -> {
                    if (ActivityUtils.getTopActivity() != null) {
                        createAndShowT(respondThrowable.message);
                    }
                });
                break;
        }
    }

    private void createAndShowT(String content) {
        KlzzToastUtils.showErrorMsg(content);
    }

    /**
     * 是否为接口错误
     *
     * @param errorCode 错误码
     * @return 是否属于接口错误码
     */
    public static boolean isInApiError(int errorCode) {

        // Fixed set of codes that isApiError accepts as API error codes.
        switch (errorCode) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 206:
            case 301:
            case 401:
            case 501:
            case 601:
            case 701:
            case 801:
            case 10001:
            case 10002:
            case 10003:
            case 10004:
            case 10005:
            case 10006:
            case 10007:
            case 10008:
            case 10009:
            case 11009:
            case 20001:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when t is an API error whose own code is one of the passed codes; with no codes it
     * returns false.
     */
    public static boolean isApiError(Throwable t, int... errorCode) {
        if (!(t instanceof APIErrorException)) {
            return false;
        }

        // A code matches only if it is also in isInApiError's set. For example, isApiError(t, 401)
        // can be true, but isApiError(t, 400010010) is false even when t carries that code.
        for (int code : errorCode) {
            if (isInApiError(code) && code == ((APIErrorException) t).code) {
                return true;
            }
        }
        return false;
    }


    /**
     * 后台数据格式异常
     */
    public static class DataFormatErrorException extends APIErrorException {

        private static final long serialVersionUID = -6048488917659537029L;

        public DataFormatErrorException(String message, int code, String type) {
            super(message, code, type);
        }
    }

    /**
     * 方舟平台异常
     */
    public static class ArkException extends IOException {

        private static final long serialVersionUID = -4070299193709622906L;

    }

    /**
     * 防护系统阻止请求
     */
    public static class HighDefenseInterruptException extends IOException {

        private static final long serialVersionUID = -4111409644434409840L;

    }

    /**
     * 获取错误日志
     *
     * @param throwable 异常对象
     * @return 返回错误日志字符串
     */
    private String getErrorInfo(Throwable throwable) {
        // Builds toString plus one tab-indented line per stack frame; this text becomes the Bugly
        // report for code 1000.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(throwable.toString());
        stringBuffer.append("\n");
        StackTraceElement[] stackArray = throwable.getStackTrace();
        for (StackTraceElement element : stackArray) {
            stringBuffer.append("\t");
            stringBuffer.append(element.toString());
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }
}
