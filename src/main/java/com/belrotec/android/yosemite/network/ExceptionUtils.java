/*
 * Turns failures from network calls into ResultException objects that carry a numeric code and a
 * user-facing message from string resources. wrapperException picks the code by exception type:
 * HTTP errors, server-reported errors, parse errors, connection errors, TLS handshake errors, and
 * everything else. handleException instead passes the throwable to the shared ExceptionHandler and
 * shows the result only in debug builds. handleResultException toasts a ResultException's message
 * and, for the login-expired code, clears the account and opens the login screen.
 */
package com.belrotec.android.yosemite.network;

import android.content.Intent;
import android.net.ParseException;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";
    /**
     * 服务器未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;
    /**
     * 资源不存在
     */
    private static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 内部服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 错误网关
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    public static void handleException(Throwable e) {
        ExceptionHandler.RespondThrowable respondThrowable = ExceptionHandler.handle(e);
        // Outside debug mode the handled result is dropped without being shown.
        if(KLConfigs.isDebug()) {
            respondThrowable.show();
        }
    }

    /**
     * These are the codes wrapperException assigns. HTTP_ERROR is used for every HTTP status, so
     * the code itself does not carry the status.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }

    private static void handleResultException(ResultException respondThrowable) {
        ToastUtils.showLong(respondThrowable.message);
        // 登录失效，跳转到登录页
        if(respondThrowable.code == 400010010) {
            LoggerWriter.d(TAG, "login expired..jump to login");

            AccountManager.inst().clear();
            Intent intent = new Intent(Utils.getApp(), YoseLoginActivity.class);
            // The application context is not an Activity, so starting an Activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }


    //对服务器返回过来的错误进行处理
    public static ResultException wrapperException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResultException ex = new ResultException(e, ERROR.HTTP_ERROR);
            // The status only picks the message: 401, 403 and 404 share one text, 408 and 504
            // share the timeout text, and every other status, such as 500 or 503, gets the generic
            // server text.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                    ex.message = Utils.getApp().getString(R.string.network_http_error);
                    break;
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    ex.message = Utils.getApp().getString(R.string.network_http_timeout);
                    break;
                default:
                    ex.message = Utils.getApp().getString(R.string.network_http_server_error);
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // A ServerException keeps its own code and message, so server-defined codes like the
            // login-expired one pass through unchanged.
            ResultException ex = new ResultException(resultException, resultException.code);
            ex.message = resultException.getMessage();
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all map to PARSE_ERROR with one shared
            // message.
            ResultException ex = new ResultException(e, ERROR.PARSE_ERROR);
            ex.message = Utils.getApp().getString(R.string.network_parse_error);  //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            // Refused connections, socket timeouts and failed DNS lookups all count as
            // NETWORD_ERROR.
            ResultException ex = new ResultException(e, ERROR.NETWORD_ERROR);
            ex.message = Utils.getApp().getString(R.string.network_connect_error);//连接失败
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ResultException ex = new ResultException(e, ERROR.SSL_ERROR);
            ex.message = Utils.getApp().getString(R.string.network_ssl_error);//证书验证失败
            return ex;
        } else {
            // Anything not matched above, including SSL errors other than handshake failures,
            // falls back to UNKNOWN.
            ResultException ex = new ResultException(e, ERROR.UNKNOWN);
            ex.message = Utils.getApp().getString(R.string.network_unknown);//未知错误
            return ex;
        }
    }

}
