package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Holds no fields, and the response is left untyped as Object.
 */
public class Reserve extends ApiSerializable<Reserve.Api> {
    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @o(a = "api_index.php/index/my/reserve")
        e_2<Object> request(
                @a_2 Reserve reserve
        );
    }
}
