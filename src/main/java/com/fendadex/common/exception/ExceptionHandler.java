/*
 * Converts any Throwable from network or parsing work into a RespondThrowable, which holds a
 * numeric code and a Chinese message for display. It does this through one process-wide handler
 * that init installs. The static handle, showToast and RespondThrowable.show all go through that
 * instance, so init must run before any of them. It also keeps a replaceable list of error codes
 * to skip on retry, a check for a fixed set of HTTP status codes, and a check that spots a missing
 * WebView from stack trace text.
 */
package com.fendadex.common.exception;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @description: 通用异常处理器
 */
public class ExceptionHandler {

    /**
     * Stays null until init is called. It is public and static, so any code can replace it.
     */
    public static ExceptionHandler instance;


    /**
     * http错误码
     */
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;


    /**
     * Holds 499, 500, 502 and 503 at first. It is wrapped in an ArrayList because the list from
     * Arrays.asList is fixed-size, and setSkipErrorCode needs to clear and refill it.
     */
    private static final List<Integer> mSkipErrorCodes = new ArrayList<>(Arrays.asList(499, 500, 502, 503));

    public static void init(ExceptionHandler handler) {
        instance = handler;
    }

    /**
     * Calls showT on the installed instance. Before init this throws a NullPointerException.
     */
    public static void showToast(RespondThrowable e) {
        instance.showT(e);
    }


    /**
     * Does nothing in the base class. A subclass passed to init overrides it to actually show the
     * message.
     */
    protected void showT(RespondThrowable e) {
    }

    /**
     * Checks the types in order, and the first match decides the code and message. For example, a
     * SocketTimeoutException gives 999998 with the timeout message. Any type that is not listed
     * gives 1000. The original throwable is always kept as the cause.
     */
    protected RespondThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            RespondThrowable ex = new RespondThrowable(e, 1003, null);
            // The switch has only a default branch, so every HTTP status code gets the same
            // message and code 1003.
            switch (httpException.code()) {
                default:
                    ex.message = "网络错误";  // 均视为网络错误
                    break;
            }
            return ex;
        } else if (e instanceof UnknownHostException) {
            return new RespondThrowable(e, 1003, "网络异常");
        } else if (e instanceof ServerException) {    //服务器返回的错误
            return new RespondThrowable(e, 1001, "请求失败");
        } else if (e instanceof JsonSyntaxException || e instanceof JSONException) {
            return new RespondThrowable(e, 1001,"网络错误");
        }else if (e instanceof RespondThrowable) {
            return new RespondThrowable(e, 1001,"网络错误");
        } else if (e instanceof ConnectException) {
            return new RespondThrowable(e, 1002, "网络连接失败");
        } else if (e instanceof SSLHandshakeException) {
            return new RespondThrowable(e, 1005, "证书验证失败");
        } else if (e instanceof LoginException) {
            return new RespondThrowable(e, 401, "登录异常");
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            return new RespondThrowable(e, 999998, "网络超时");
        } else if (e instanceof IllegalStateException) {
            return new RespondThrowable(e, 0, "解析异常");
        } else {
            return new RespondThrowable(e, 1000, "未知异常");
        }
    }

    /**
     * 统一包装后的异常
     *
     */
    public static class RespondThrowable extends RuntimeException {
        private static final long serialVersionUID = -5083884819615742522L;
        public int code; //错误码
        /**
         * This field is separate from Throwable's message. getMessage() comes from the cause
         * passed to super, not from this field.
         */
        public String message; //弹窗 Toast的信息


        public RespondThrowable(Throwable throwable, int code, String message) {
            super(throwable);
            this.code = code;
            this.message = message;
        }

        /**
         * Sends the exception back through the static showToast, so the handler given to init
         * decides how it is shown.
         */
        public void show() {
            showToast(this);
        }

    }

    /**
     * 错误异常
     */
    public static class ServerException extends IOException {
        private static final long serialVersionUID = 3539405475348189437L;

        public ServerException(String message) {
            super(message);
        }
    }

    /**
     * No message goes to super, so getMessage() returns null. The data is in msg and uid instead.
     */
    public static class AccountCancelException extends IOException {
        public String msg;
        public int uid;

        public AccountCancelException(String message, int uid) {
            this.msg = message;
            this.uid = uid;
        }
    }


    public static class APIErrorException extends IOException {

        private static final long serialVersionUID = -411818677732658910L;

        public int code;
        public String response;

        public APIErrorException(String detailMessage, int code, String response) {
            super(detailMessage);
            this.code = code;
            this.response = response;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * A checked exception with no fields; handleException maps it to code 401.
     */
    public static class LoginException extends Exception {
        private static final long serialVersionUID = -8826532466232795930L;
    }

    /**
     * http 错误码
     */
    public static boolean isHttpErrorCode(int code) {
        // Returns true only for 403, 404, 408, 500, 502, 503 and 504. For example, 401 or 499
        // returns false.
        return (code == NOT_FOUND || code == REQUEST_TIMEOUT || code == FORBIDDEN
                || code == INTERNAL_SERVER_ERROR || code == BAD_GATEWAY
                || code == SERVICE_UNAVAILABLE || code == GATEWAY_TIMEOUT);
    }


    public static RespondThrowable handle(Throwable e) {
        // Throws a NullPointerException if init has not installed a handler.
        return getHandler().handleException(e);
    }

    public static ExceptionHandler getHandler() {
        return instance;
    }


    /**
     * 排除掉错误码
     */
    public static void setSkipErrorCode(List<Integer> list) {
        // The list is cleared before copying, so a null argument throws inside addAll after the
        // list is already empty.
        mSkipErrorCodes.clear();
        mSkipErrorCodes.addAll(list);
    }

    public static boolean isSkipRetryErrorCodeList(int code) {
        // The int is boxed, and contains compares it by Integer equality.
        return mSkipErrorCodes.contains(code);
    }


    public static boolean handleWebViewNotFindException(Exception e) {
        // The full stack trace string includes the causes, so a nested missing-WebView error also
        // matches. A true result tells the caller the error can be ignored after it has been
        // printed.
        String message = Log.getStackTraceString(e);
        if (message.contains(
                "android.content.pm.PackageManager$NameNotFoundException")
                || message.contains(
                "java.lang.RuntimeException: Cannot load WebView")
                || message.contains(
                "android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
            //未安装webview 忽略此类型的错误
            e.printStackTrace();
            return true;
        }
        return false;

    }

}
