/*
 * Turns Retrofit's two callback methods into the abstract hooks success and failure. Every error
 * reaches failure as a NetworkException carrying a user-facing message, except an ApiException,
 * which is passed through as it is. Error responses and thrown exceptions both end in failure, so
 * a subclass handles a single error path.
 */
package com.belrotec.android.yosemite.network;

import android.net.ParseException;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.belrotec.android.yosemite.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<T> {

    /**
     * Only 401, 403, 404, 408 and 504 have their own cases in onHttpException. The 500, 502 and
     * 503 constants have no case, so those codes reach the default branch.
     */
    private static final int BAD_GATEWAY = 502;
    private static final int FORBIDDEN = 403;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int UNAUTHORIZED = 401;

    public abstract void success(Call<T> call, Response<T> response);

    public abstract void failure(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers codes 200 to 299. A 404 response therefore goes to failure with its
        // code and message, and its body is never inspected here.
        if (response.isSuccessful()) {
            success(call, response);
        } else {
            failure(call, new NetworkException(response.code(),response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The checks run in order and the first match wins. An ApiException is forwarded unchanged
        // so the subclass receives it as it was thrown.
        if (t instanceof ApiException) {
            failure(call, t);
        } else if (t instanceof HttpException) {
            // HTTP errors that arrive as a thrown HttpException are mapped by their status code
            // instead of being passed on directly.
            onHttpException(call, ((HttpException) t).code());
        } else if (t instanceof ServerException) {
            failure(call, new NetworkException(((ServerException) t).getMessage()));
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            // Parse failures from Gson, org.json and Android all get the same parse-error message.
            failure(call, new NetworkException(Utils.getApp()
                    .getString(R.string.network_parse_error)));
        } else if (t instanceof ConnectException
                || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            // Refused connections, timeouts and unresolved hosts all get the connection-error
            // message.
            failure(call, new NetworkException(Utils.getApp()
                    .getString(R.string.network_connect_error)));
        } else if (t instanceof SSLHandshakeException) {
            failure(call, new NetworkException(Utils.getApp()
                    .getString(R.string.network_ssl_error)));
        } else {
            // Any other throwable, including IOExceptions not matched above, gets the generic
            // unknown-error message.
            failure(call, new NetworkException(Utils.getApp()
                    .getString(R.string.network_unknown)));
        }
    }

    /**
     * Public and overridable, so a subclass can map codes differently. For example, 503 has no
     * case and falls to default, which gives the server-error message, while 401, 403 and 404
     * share one generic HTTP message.
     */
    public void onHttpException(Call<T> call, int errorCode) {
        switch (errorCode) {
            case UNAUTHORIZED:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_error)));
                break;
            case FORBIDDEN:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_error)));
                break;
            case NOT_FOUND:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_error)));
                break;
            case REQUEST_TIMEOUT:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_timeout)));
                break;
            case GATEWAY_TIMEOUT:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_timeout)));
                break;
            default:
                failure(call, new NetworkException(Utils.getApp()
                        .getString(R.string.network_http_server_error)));
        }
    }


}
