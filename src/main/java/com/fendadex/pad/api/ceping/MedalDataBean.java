/*
 * Requests a study certificate record: userId, recordCid and campId are filled through their
 * setters, and the whole instance becomes the POST body of the service built in getApi.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class MedalDataBean extends ApiSerializable<MedalDataBean.Api> {

    public interface Api {

        @POST("api_index.php/index/record/getStudyCert")
        Observable<JsonObject> request(@Body MedalDataBean param);
    }

    /**
     * All three ids are primitive ints, so any one left unset stays 0 rather than null.
     */
    public int userId;
    public int recordCid;
    public int campId;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setUserId(int param) {
        this.userId = param;
    }

    public void setRecordCid(int recordCid) {
        this.recordCid = recordCid;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }
}
