/*
 * Request body for record/getStudyCert carrying campId, recordCid and userId. The class has only
 * setters, so these values cannot be read back from the object. Each is 0 until set, and getApi
 * supplies the interface whose request posts the object and emits a JsonObject.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class StudyCert extends ApiSerializable<StudyCert.Api>{
    private int campId;
    private int recordCid;
    private int userId;


    @Override
    public StudyCert.Api getApi() {
        return RetrofitClient.getInstance().create(StudyCert.Api.class);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRecordCid(int recordCid) {
        this.recordCid = recordCid;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }
    public interface Api{
        @POST("api_index.php/index/record/getStudyCert") Observable<JsonObject> request(@Body StudyCert  body);

    }

}
