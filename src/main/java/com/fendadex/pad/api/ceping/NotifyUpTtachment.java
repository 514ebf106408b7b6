/*
 * Notifies the server about an uploaded attachment, posting this instance with its file id and
 * status as the body.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class NotifyUpTtachment extends ApiSerializable<NotifyUpTtachment.Api> {

    public interface Api {

        @POST("api_index.php/index/my/notifyUpTtachment")
        Observable<JsonObject> request(@Body NotifyUpTtachment param);
    }

    /**
     * Package-private fields, reachable from outside the package only through the setters; status
     * starts at 0 unless setStatus changes it.
     */
    int file_id;
    int status = 0;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
