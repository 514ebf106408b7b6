package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Shares campId and recordCid with ChapterList and adds userId.
 */
public class StudyCert extends ApiSerializable<StudyCert.Api>{
    /**
     * There are setters but no getters. Any id never set stays 0.
     */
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
        @o(a = "api_index.php/index/record/getStudyCert") e_2<JsonObject> request(@a_2 StudyCert  body);

    }

}
