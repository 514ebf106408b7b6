/*
 * Executes HTTP requests on behalf of the Egret runtime and writes the outcome back into the same
 * message object. httpRequest reads the path, method and param from the message. It sends only an
 * exact "GET" to httpGet; every other value, including null or lowercase, goes to httpPost. Both
 * build a call through HmCodeApi, wrap it with HmNetCacheUtil using the message's cache flag, run
 * it on the io scheduler and observe it on the main thread. handlerSucceed or handleError then set
 * errorCode, returnObject and cacheId and invoke the stored callback. That callback is called
 * without a null check, so it must be set before any response arrives.
 */
package com.hm.kids.egret;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hm.kids.bean.HmEgretHttpMessage;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.http.HmCodeApi;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmNetCacheUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description：http请求
 */
public class HmEgretHttp {
    private static final String TAG = "HmEgretHttp";
    /**
     * The only listener; each setOnResponseCallBack call replaces it.
     */
    private IOnResponseCallBack mOnResponseCallBack;


    //GET请求
    private void httpGet(String path, JsonElement data, HmEgretHttpMessage message) {
        // A missing param becomes an empty object. If the param is an array or primitive,
        // getAsJsonObject throws; the failure is logged and reported, and the request still goes
        // out with an empty query map.
        if (data == null || data.isJsonNull()) {
            data = new JsonObject();
        }
        Map<String, String> param = null;
        try {
            param = KlzzGsonUtils.getMap(data.getAsJsonObject());
        } catch (Throwable e) {
            KlzzLogWriter.e(TAG, "提取get请求参数失败");
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("http-get", e));
        }
        if (param == null) {
            param = new HashMap<>();
        }

        // Effectively final copy of the possibly replaced data, required because the anonymous
        // observer captures it for error logging.
        JsonElement finalData = data;
        // Timeout and retry count are converted to strings before they are passed to the service
        // call.
        HmNetCacheUtil.cacheAndNetworkObservable(
                HmCodeApi.getCodeService().get(path
                        , message.getData().getMapHeader()
                        , param
                        , message.getData().getTimeout() + ""
                        , message.getData().getTryCount() + ""
                )
                , path, data, message.getData().isCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HmLog.d(TAG, "httpGet网络请求成功", jsonObject.toString());

                        handlerSucceed(jsonObject, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmLog.e(TAG, "httpGET网络请求失败",e, path, finalData);
                        handleError(e, message);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * post请求
     */
    private void httpPost(String path, JsonElement data, HmEgretHttpMessage message) {
        // Null becomes an empty primitive, which gives an empty body. A primitive is sent as its
        // raw string, e.g. the primitive "a=1" goes out as a=1 without quotes, while objects and
        // arrays are sent as JSON text. The content type is application/json in every case.
        if (data == null || data.isJsonNull()) {
            data = new JsonPrimitive("");
        }
        //请求体数据
        String postData = null;
        try {
            if (data instanceof JsonPrimitive) {
                postData = data.getAsString();
            } else {
                postData = data.toString();
            }
        } catch (Exception e) {
            KlzzLogWriter.e(TAG, "提取post请求参数失败");
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("http-post", e));
        }
        if (postData == null) {
            postData = "";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

        JsonElement finalData = data;
        HmNetCacheUtil.cacheAndNetworkObservable(
                HmCodeApi.getCodeService().post(path
                        , message.getData().getMapHeader()
                        , body
                        , message.getData().getTimeout() + ""
                        , message.getData().getTryCount() + ""
                )
                , path, data, message.getData().isCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HmLog.d("httpPost网络请求成功", jsonObject.toString());

                        handlerSucceed(jsonObject, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmLog.e(TAG, "httpPost网络请求失败",e, path, finalData);

                        handleError(e, message);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //网络请求错误处理
    public void handleError(Throwable e, HmEgretHttpMessage message) {
        // Failures report "-1", never the "00" of a successful code 0.
        message.getData().setErrorCode("-1");
        // Clears any returnObject the message already carried, so the callback receives only the
        // error state.
        message.getData().setReturnObject(null);
        //将缓存id定为无缓存
        message.getData().setCacheId(0);
        mOnResponseCallBack.onError(e, message);
    }

    //网络请求成功处理，将结果发送给白鹭
    public void handlerSucceed(JsonObject resultBean, HmEgretHttpMessage message) {
        // Example: a body with code 0 sets errorCode "00", and code 1001 sets "1001". When
        // isFromCache is true, that field is removed from the body before it is handed on;
        // otherwise cacheId is reset.
        int code = KlzzGsonUtils.getInt(resultBean, "code");
        boolean isFormCache = KlzzGsonUtils.getBoolean(resultBean, "isFromCache");
        if (code == 0) {
            message.getData().setErrorCode("00");
        } else {
            message.getData().setErrorCode(code + "");
        }
        if (isFormCache) {
            resultBean.remove("isFromCache");
        } else {
            //将缓存id定为无缓存
            message.getData().setCacheId(0);
        }
        // The same JsonObject is stored in the message and also passed separately to onSuccess.
        message.getData().setReturnObject(resultBean);
        KlzzLogWriter.i("----handle:" + GsonUtils.toJson(message));
        mOnResponseCallBack.onSuccess(resultBean, message);
    }


    /**
     * 网络请求
     */
    public void httpRequest(String messageType, HmEgretHttpMessage message) {
        //获取请求数据
        String path = message.getData().getPath();
        HmEgretHttpMessage.HttpMessage body = message.getData();

        String requestType = body.getRequestType(); //GET  POST
        //请求参数
        JsonElement data = body.getParam();

        if ("GET".equals(requestType)) {
            httpGet(path, data, message);
        } else {
            HmLog.e(TAG, "httpRequest: 处理post请求");
            httpPost(path, data, message);
        }
    }

    /**
     * 网络请求相应接口
     */
    public interface IOnResponseCallBack {
        void onSuccess(JsonObject resultBean, HmEgretHttpMessage message);

        void onError(Throwable e, HmEgretHttpMessage message);
    }

    public void setOnResponseCallBack(IOnResponseCallBack callBack) {
        mOnResponseCallBack = callBack;
    }
}
