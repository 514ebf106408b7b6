/*
 * Turns any throwable from a request into a RespondThrowable that carries a code and a user-facing
 * message, writes a log line, and shows error toasts through showT. handleException tests the
 * exception type in a fixed order, because some of the nested types extend APIErrorException and
 * would otherwise take the general API branch. A login-expired API code opens one modal dialog
 * that logs the user out. An AtomicBoolean shared between handleException, onLoginTimeOut and the
 * dialog's confirm listener keeps a second dialog from opening while one is pending. The nested
 * annotation holds the server codes, and isInApiError decides which of them isApiError accepts.
 */
package com.hm.kids.exception;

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

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class HmExceptionHandler extends ExceptionHandler {

    /**
     * Returns true only when e is an APIErrorException whose code equals one of errorCodes and
     * that code is also accepted by isInApiError. An empty errorCodes returns false. For example,
     * code 401 with errorCodes {401} gives true, while a code not listed in isInApiError gives
     * false even if it is passed in.
     */
    @KlzzApiError
    public static boolean isApiError(Throwable e, @KlzzApiError int... errorCodes) {
        if (e instanceof ExceptionHandler.APIErrorException) {
            for (int code : errorCodes) {
                if (((ExceptionHandler.APIErrorException) e).code == code && isInApiError(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created with the handler. It keeps a second login-expired dialog from opening while
     * one is pending, and the dialog's confirm button clears it.
     */
    private AtomicBoolean mLoginDialogShowBoolean = new AtomicBoolean(false);

    /**
     * Every toast in this class goes through this one helper.
     */
    private void createAndShowT(String msg) {
        KlzzToastUtils.showErrorMsg(msg);
    }

    @Override
    protected void showT(final RespondThrowable t) {
        // A null throwable still posts a generic message to the UI thread, but only when some
        // activity is on top.
        if (t == null) {
            ViewUtils.runOnUiThread(() -> {
                if (ActivityUtils.getTopActivity() != null) {
                    createAndShowT("未知异常");
                }
            });
            return;
        }
        switch (t.code) {
            // 网络不可用
            case 1002:
                // This branch checks the top activity and shows the toast on the calling thread,
                // without posting to the UI thread as the other branches do.
                if (ActivityUtils.getTopActivity() != null) {
                    createAndShowT("当前网络不可用，请检查网络情况");
                }
                break;

            // 不弹提示
            case 80086:
                break;

            default:
                // An empty or null message is replaced on t itself before posting, so the lambda
                // reads the filled-in text.
                if (StringUtils.isEmpty(t.message)) {
                    t.message = "未知异常";
                }
                ViewUtils.runOnUiThread(() -> {
                    if (ActivityUtils.getTopActivity() != null) {
                        createAndShowT(t.message);
                    }
                });
                break;
        }
    }

    @Override
    protected RespondThrowable handleException(Throwable e) {

        // Debug builds show a long toast for every failure except one whose message is exactly
        // "取消下载". e.getMessage() is called here, so e must not be null.
        if (KLConfigs.isDebug() && !"取消下载".equals(e.getMessage())) {
            ViewUtils.runOnUiThread(() -> {
                ToastUtils.showLong("DEBUG:发生错误,请关注日志:" + e.getMessage());
            });
        }

        // UnknownAPIErrorException extends APIErrorException, so it must be tested first. It
        // reports event 125 with the uid, the formatted time and the message, then returns the
        // server code unchanged.
        if (e instanceof UnknownAPIErrorException) {
            MTA2_4Event.event(125, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", e.getMessage());
            UnknownAPIErrorException apiErrorException = (UnknownAPIErrorException) e;
            KlzzLogWriter.w("net", "ExceptionHandler:未知接口异常" + apiErrorException.code, e);
            return new RespondThrowable(e, apiErrorException.code, e.getMessage());
        } if (e instanceof APIErrorException && !(e instanceof DataFormatErrorException)) {
            APIErrorException apiErrorException = (APIErrorException) e;
            switch (apiErrorException.code) {
                case KlzzApiError.LOGIN_TIME_OUT:
                case KlzzApiError.LOGIN_TIME_OUT_MM:
                    // Re-creates the flag if it is ever null, so compareAndSet below always has an
                    // object to work on.
                    if (mLoginDialogShowBoolean == null) {
                        mLoginDialogShowBoolean = new AtomicBoolean(false);
                    }
                    // Only the caller that switches the flag from false to true opens the dialog.
                    // Other login-expired errors arriving before it is cleared skip the dialog,
                    // but they still fall through and return their code.
                    if (mLoginDialogShowBoolean.compareAndSet(false, true)) {
                        KlzzLogWriter.w("net", "ExceptionHandler:登录过期", e);
                        onLoginTimeOut(mLoginDialogShowBoolean);
                    }
                    break;
				default:
					break;
            }
            // Every API error, login-expired ones included, returns its own server code and
            // message.
            KlzzLogWriter.w("net", "ExceptionHandler:正常接口异常" + apiErrorException.code, e);
            return new RespondThrowable(e, apiErrorException.code, e.getMessage());
        } else if (e instanceof DataFormatErrorException) {
            KlzzLogWriter.w("net", "ExceptionHandler:后台数据格式异常", e);
            // Format errors lose the server code and are reported as code 0 with a fixed text.
            return new RespondThrowable(e, 0, "ExceptionHandler:后台数据格式异常");
        } else if (e instanceof ArkException) {
            KlzzLogWriter.w("net", "ExceptionHandler:方舟异常", e);
            // Code 0 with a fixed user-facing text. HighDefenseInterruptException below gets code
            // 0 too, but no log line.
            return new RespondThrowable(e, 0, "服务器异常");
        } else if (e instanceof HighDefenseInterruptException) {
            return new RespondThrowable(e, 0, "请求失败");
        } else if (e instanceof JsonSyntaxException) {
            KlzzLogWriter.w("ExceptionHandler:错误码：4001", e);
            // A Gson parse failure is mapped to the fixed code 4001.
            return new RespondThrowable(e, 4001, "错误码：4001");
        } else {
            // Any other throwable, including BackstageException, goes to the base handler. Event
            // 125 is reported unless the base handler returned code 1000.
            RespondThrowable respondThrowable = super.handleException(e);
            if (respondThrowable.code != 1000) {
                MTA2_4Event.event(125, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", e.getMessage());
            }
            KlzzLogWriter.w("ExceptionHandler:", respondThrowable);
            return respondThrowable;
        }
    }

    /**
     * Expects the flag to be true already. The flag is cleared at once when no dialog can be
     * shown, or otherwise by the confirm button, which is the only place shown that clears it once
     * a dialog is up. The dialog is built non-cancelable.
     */
    protected void onLoginTimeOut(AtomicBoolean loginDialogShowBoolean) {
        // The top activity is read on the calling thread before posting. Without a
        // FragmentActivity on top no dialog can be shown, so the flag is cleared.
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            loginDialogShowBoolean.set(false);
            return;
        }
        FragmentActivity topActivity = (FragmentActivity) top;
        ViewUtils.runOnUiThread(() -> MessageDialog2.newBuild(topActivity.getSupportFragmentManager()).setTitle("提示")
                .setMessage("你的登录信息已过期，请重新登录")
                .setConfirmListener(messageDialog -> {
                    // Dismisses the dialog, logs out through the login service with loginOut and
                    // then onLoginOut, and only then clears the flag, so a later login-expired
                    // error can open a new dialog.
                    messageDialog.dismiss();
                    RouterService.ILogin login = RouterQuickAccess.loginService();
                    login.loginOut();
                    login.onLoginOut();
                    loginDialogShowBoolean.set(false);
                }).setCancelText(null)
                .setCancelable(false)
                .build().show());
    }


    /**
     * Numeric server result codes, also used to mark int parameters that carry them.
     * LOGIN_TIME_OUT_MM is not in isInApiError's list, although handleException treats it like
     * LOGIN_TIME_OUT.
     */
    public @interface KlzzApiError {
        // region 校验模块
        // 手机号格式错误
        int PHONE_FORMAT = 10001;
        // 密码格式错误
        int PWD = 10002;
        // 验证码错误
        int VCODE = 10003;
        //确认密码与密码不一致
        int PWS_INCONFORMITY = 10004;
        //账号不存在
        int ACCOUNT_EMPTY = 10005;
        //密码为空
        int PWS_EMPTY = 10006;
        //手机号被占用
        int PHONE_HAS_BEEN_USED = 10007;
        //手机号格式不规范,乱输密码的
        int NON_CONFORMANCE = 10008;
        //未绑定过手机号
        int BIND_PHONE = 10009;
        // endregion

        // region code相关
        /**
         * 小朋友/扫描与绑定/已微信绑定(203)
         */
        int WX_REPEAT = 203;
        /**
         * 未注册/点击获取code/手机号流程(204)
         */
        int NO_REGIST = 204;
        // endregion

        /**
         * @desc 失败（通用）
         */
        int FAILURE = 201;

        /**
         * @desc 获取小孩列表/小孩手机端小程序端(401)
         * @desc 无权访问、登录过期、无权访问、没有相应权限(全文通用)
         */
        int LOGIN_TIME_OUT = 401;
        /**
         * 你的登录信息已过期，请重新登录，接口调用上限。。。
         */
        int LOGIN_TIME_OUT_MM = 400010010;

        /**
         * @desc 权限不足(202)
         */
        int PERMISSION_DENIED = 202;

        /**
         * @desc 账户多次注册(206)
         */
        int MULTIPLE_REGISTRATION = 206;

        /**
         * @desc 小孩列表(301)
         * @desc 没有数据
         */
        int NO_DATA = 301;

        /**
         * @desc 小孩手机端小程序端(501)
         */
        int VIOLATE = 501;

        /**
         * @desc 请求方法不支持(601)
         */
        int NO_METHOD = 601;

        /**
         * @desc 小孩手机端小程序端(701)
         */
        int NO_DATA_TYPE = 701;

        /**
         * @desc 短信验证码校验失败(801)
         */
        int SMS_CODE = 801;

        /**
         * 手机号错误
         */
        int PHONE_ERROR = 11009;

        /**
         * 获取扫描小程序次数过多,请稍后重试
         */
        int GET_CODE = 20001;
    }


    /**
     * api 请求  数据异常
     */
    public static class DataFormatErrorException extends APIErrorException {

        private static final long serialVersionUID = -6048488917659537029L;

        /**
         * Caught by its own branch in handleException, which reports code 0 rather than the code
         * passed here.
         */
        public DataFormatErrorException(String message, int code, String detail) {
            super(message, code, detail);
        }
    }

    /**
     * 后台接口没给 code的异常
     */
    public static class BackstageException extends IOException {
        /**
         * No branch of handleException matches this type, so it takes the base-handler path.
         */
        private static final long serialVersionUID = -239798581011113998L;

    }

    /**
     * 未知接口异常，有正常的 code和 message
     */
    public static class UnknownAPIErrorException extends APIErrorException {
        /**
         * Handled first in handleException, which reports an event and keeps the given code.
         */
        public UnknownAPIErrorException(String message, int code, String detail) {
            super(message, code, detail);
        }

    }

    /**
     * 高防拦截异常
     */
    public static class HighDefenseInterruptException extends IOException {

        /**
         * handleException maps this to code 0 with "请求失败" and writes no log line.
         */
        private static final long serialVersionUID = -4111409644434409840L;

    }

    /**
     * 方舟异常
     */
    public static class ArkException extends IOException {

        /**
         * handleException logs this and maps it to code 0 with "服务器异常".
         */
        private static final long serialVersionUID = -4070299193709622906L;

    }

    /**
     * Both case groups give true and every other code gives false. For example, 400010010
     * (LOGIN_TIME_OUT_MM) gives false, so isApiError with that code alone always returns false.
     */
    public static boolean isInApiError(@KlzzApiError int errorCode) {
        boolean easyPass = false;
        switch (errorCode) {
            case KlzzApiError.PHONE_FORMAT:
            case KlzzApiError.PWD:
            case KlzzApiError.VCODE:
            case KlzzApiError.PWS_INCONFORMITY:
            case KlzzApiError.ACCOUNT_EMPTY:
            case KlzzApiError.PWS_EMPTY:
            case KlzzApiError.PHONE_HAS_BEEN_USED:
            case KlzzApiError.NON_CONFORMANCE:
            case KlzzApiError.BIND_PHONE:
                easyPass = true;
                break;


            case KlzzApiError.NO_REGIST:
            case KlzzApiError.WX_REPEAT:
            case KlzzApiError.FAILURE:
            case KlzzApiError.MULTIPLE_REGISTRATION:
            case KlzzApiError.NO_DATA:
            case KlzzApiError.LOGIN_TIME_OUT:
            case KlzzApiError.PERMISSION_DENIED:
            case KlzzApiError.VIOLATE:
            case KlzzApiError.NO_METHOD:
            case KlzzApiError.NO_DATA_TYPE:
            case KlzzApiError.SMS_CODE:
            case KlzzApiError.PHONE_ERROR:
            case KlzzApiError.GET_CODE:
                easyPass = true;
                break;
            default:
                break;
        }
        return easyPass;
    }

}
