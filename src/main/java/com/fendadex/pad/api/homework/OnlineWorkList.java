/*
 * Request body for listing online work, filtered by status, month and category. Status and month
 * start from the values of the OnlineWorkStatus and Month constants, so a bare instance already
 * asks for those defaults. getApi supplies the interface whose request posts this object.
 */
package com.fendadex.pad.api.homework;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;
import com.fendadex.pad.constant.Month;
import com.fendadex.pad.constant.OnlineWorkStatus;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class OnlineWorkList extends ApiSerializable<OnlineWorkList.Api> {


    /**
     * Holds the int from getValue rather than the enum itself, so any int can be set and sent.
     */
    private int onlineWorkStatus = OnlineWorkStatus.WAIT.getValue();
    private int month = Month.MONTH_1.getValue();
    /**
     * Has no initializer, so it is 0 unless setCateId is called.
     */
    private int cateId;



    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }


    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        /**
         * The reply is typed Object rather than JsonObject, so callers get whatever the converter
         * produces for Object.
         */
        @POST("api_index.php/index/online_work/onlineWorkList") Observable<Object> request(@Body OnlineWorkList body);
    }

}
