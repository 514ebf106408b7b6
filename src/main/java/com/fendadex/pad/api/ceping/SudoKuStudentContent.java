/*
 * Requests student content by title, posting this instance to the getStudentContent endpoint; the
 * title starts at a fixed default that setTitle can replace.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class SudoKuStudentContent extends ApiSerializable<SudoKuStudentContent.Api> {

    public interface Api {

        @POST("api_index.php/index/publics/getStudentContent")
        Observable<JsonObject> request(@Body SudoKuStudentContent param);
    }

    /**
     * Preset so a request built without setTitle still carries a non-null title.
     */
    public String title = "数独";

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
