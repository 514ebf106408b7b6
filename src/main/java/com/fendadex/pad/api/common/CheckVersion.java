/*
 * Asks for the newest version for the Android platform; sysType is preset from PlatformType, and
 * the reply is typed as Object, so its shape is left to the converter.
 */
package com.fendadex.pad.api.common;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;
import com.fendadex.pad.constant.PlatformType;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CheckVersion extends ApiSerializable<CheckVersion.Api> {

    public interface Api {

        @POST("api_admin.php/api/versionUpdate/getNewVid")
        Observable<Object> request(@Body CheckVersion param);

    }

    public String sysType= PlatformType.ANDROID.getValue();

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
