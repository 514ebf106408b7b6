package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Under api_admin.php, like OrderIndex.
 */
public class UpdateInfo extends ApiSerializable<UpdateInfo.Api> {
    /**
     * No setter exists, so "android" is the only value this class ever holds.
     */
    private String sysType = "android";

    @Override
    public Api getApi () {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @o(a = "api_admin.php/api/versionUpdate/getNewVid")
        e_2<JsonObject> request(
                @a_2 UpdateInfo info
        );
    }
}
