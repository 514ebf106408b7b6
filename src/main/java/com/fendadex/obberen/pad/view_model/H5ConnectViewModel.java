/*
 * Forwards requests from an H5 page to the backend. H5Request removes several entries from the
 * page's body and header objects, then posts the body as JSON with the remaining headers. When
 * action is empty it uses normalApi with key as the path; otherwise it uses arkEduApi with action
 * as the path. coursewareNetRequest fetches courseware network data by live id.
 */
package com.fendadex.obberen.pad.view_model;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class H5ConnectViewModel extends LoadingViewModel {
    /**
     * @param key    action 为空时使用的路径
     * @param action 动作
     */

    public Observable<JsonObject> H5Request(String key, JsonObject data, JsonObject header, String action) {
        // Entries are removed in place, so the caller's JsonObjects lose them too.
        data.remove("arkKey");
        data.remove("apiVersion");
        header.remove("device_type");
        header.remove("VERSION_NUMBER");
        header.remove("authorization");

        // Wrapping in just(1).flatMap builds the request only when something subscribes.
        return Observable.just(1).flatMap(integer -> {

            if (StringUtils.isEmpty(action)) {
                // The body is sent as the JSON text of data with type application/json, and the
                // headers as a map built from header.
                return ApiService.getInstance().normalApi().layaH5(KlzzGsonUtils.getMap(header), TextUtils.isEmpty(action) ? key : action, RequestBody.create(MediaType.parse("application/json"), data.toString()));
            } else {
                return ApiService.getInstance().arkEduApi().layaH5(KlzzGsonUtils.getMap(header), TextUtils.isEmpty(action) ? key : action, RequestBody.create(MediaType.parse("application/json"), data.toString()));
            }
        });
    }

    @Log(tag = "h5")
    public Observable<HttpResponse<JsonObject>> coursewareNetRequest(int liveId, int liveStudentId, int liveCnListId) {

        // The live id is sent as a string.
        return Observable.just(1).flatMap(i -> ApiService.getInstance().normalApi().getCourseWareNet(String.valueOf(liveId)));
    }
}
