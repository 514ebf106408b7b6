package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Declares no fields of its own. The instance is passed only as the request argument, and the
 * reply is a JsonObject.
 */
public class Info extends ApiSerializable<Info.Api> {
    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @o(a = "api_index.php/index/my/info")
        e_2<JsonObject> request(
                @a_2 Info ceping
        );
    }
}
