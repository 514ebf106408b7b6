/*
 * Requests an SMS code for a mobile number, posting this instance with the number, the message
 * type and the area code.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;
import com.fendadex.pad.constant.SmsType;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class SmsSends extends ApiSerializable<SmsSends.Api> {

    public interface Api {

        @POST("api_index.php/index/sms/sends")
        Observable<JsonObject> request(@Body SmsSends param);

    }

    private String mobile;
    /**
     * Defaults to the register type from SmsType; setType switches it.
     */
    private int type = SmsType.REGISTER.getValue();
    private int areaCode;


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAreaCode(String areaCode) {
        // Integer.valueOf parses the text, so "86" becomes 86 and "086" also becomes 86; null or
        // non-digit text throws NumberFormatException.
        this.areaCode = Integer.valueOf(areaCode);
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(SmsSends.Api.class);
    }
}
