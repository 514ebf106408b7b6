/*
 * Binds a mobile number to the account: set the number and the SMS code, then post this instance;
 * the reply is typed as Object rather than JsonObject.
 */
package com.fendadex.pad.api.common;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class MobileBinding extends ApiSerializable<MobileBinding.Api> {

    public interface Api {

        @POST("api_index.php/index/account/mobileBinding")
        Observable<Object> request(@Body MobileBinding param);
    }

    private String mobile;
    /**
     * Held as an int, so it stays 0 until setSms_code runs.
     */
    private int sms_code;


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSms_code() {
        return sms_code;
    }

    public void setSms_code(int sms_code) {
        this.sms_code = sms_code;
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(MobileBinding.Api.class);
    }
}
