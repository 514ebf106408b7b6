package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

public class CateList extends ApiSerializable<CateList.Api> {

    /**
     * Defaults to 1, so a fresh request carries entrance type 1, not 0.
     */
    int entranceType = 1;

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public interface Api {
        @o(a = "api_index.php/index/record/cateList") e_2<JsonObject> request(@a_2 CateList body);
    }
}
