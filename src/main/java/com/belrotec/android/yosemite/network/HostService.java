/*
 * Retrofit endpoint that fetches the host list for a given role, emitting the wrapped HostsBean
 * response through an RxJava Flowable.
 */
package com.belrotec.android.yosemite.network;

import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.HostsBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HostService {
    @GET("/yosemite-web/un/client/hosts")
    Flowable<ApiResponse<HostsBean>> getHosts(@Query("role") String role);
}
