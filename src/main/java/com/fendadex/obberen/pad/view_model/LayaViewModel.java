/*
 * Forwards an H5 request, with its headers and JSON body, to either the primary or the backup API
 * service.
 */
package com.fendadex.obberen.pad.view_model;

import android.text.TextUtils;

import com.blankj.utilcode.util.r;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.JsonUtils;

import io.b.d.g;
import io.b.l;
import io.b.p;

import okhttp3.ab;
import okhttp3.v;

public class LayaViewModel extends LoadingViewModel {

    @CourseTrace(value = "  h5  ")
    public l<JsonObject> H5Request(final String path, JsonObject param, JsonObject headers, String finalTargetPath) {
        return l.b(1).a((g<Integer, p<? extends JsonObject>>) integer -> {
            // When r.a accepts finalTargetPath the primary service is used, otherwise the backup
            // one. In both cases the path sent is finalTargetPath, or path when finalTargetPath is
            // empty, and param's text goes with the "application/json" type.
            if (r.a((CharSequence) finalTargetPath)) {
                return ApiClient.getInstance().getService().h5Request(JsonUtils.toMap(headers), TextUtils.isEmpty(finalTargetPath) ? path : finalTargetPath, ab.a(v.b("application/json"), param.toString()));
            } else {
                return ApiClient.getInstance().getBackupService().h5Request(JsonUtils.toMap(headers), TextUtils.isEmpty(finalTargetPath) ? path : finalTargetPath, ab.a(v.b("application/json"), param.toString()));
            }
        });
    }
}
