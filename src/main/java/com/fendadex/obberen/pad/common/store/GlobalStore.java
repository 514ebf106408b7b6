/*
 * Wraps two network calls as RxJava Singles that subscribe on the IO scheduler. Neither sets an
 * observe thread, so callers choose where results arrive.
 */
package com.fendadex.obberen.pad.common.store;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Single;

public class GlobalStore {

    //获取模块状态
    public Single<JsonObject> getUserModulesStatus() {
        // The transformer yields the bare JsonObject, while updateActivationStatus below returns
        // the HttpResponse wrapper for the caller to inspect.
        return ApiService.getInstance().gatewayApi()
                .getUserModulesStatus()
                .compose(RxUtils.httpResponseTransformerSingle())
                .subscribeOn(RxSchedulers.getIo());
    }

    //激活接口
    public Single<HttpResponse<JsonObject>> updateActivationStatus(String userCode) {
        return ApiService.getInstance().secondApi().updateActivationStatus(userCode).subscribeOn(RxSchedulers.getIo());
    }
}
