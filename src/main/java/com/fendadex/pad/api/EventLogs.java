/*
 * Describes a multipart file upload: getApi builds a service whose postFile sends one multipart
 * part to the upfile endpoint, and the param string is set separately through setParam.
 */
package com.fendadex.pad.api;

import com.fendadex.http.action.RetrofitClient;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class EventLogs extends ApiSerializable<EventLogs.Api> {

    public interface Api {

        /**
         * Multipart form; the caller builds the MultipartBody.Part, so the file name and content
         * type are chosen there.
         */
        @Multipart
        @POST("upfile")
        Call<ResponseBody> postFile(@Part MultipartBody.Part param);

    }

    public String param;

    @Override
    public Api getApi() {
        // Log uploads go to their own host instead of the default base URL
        return RetrofitClient.getInstance()
                .create(Api.class, "http://clog.example/");
    }

    public void setParam(String param) {
        this.param = param;
    }
}
