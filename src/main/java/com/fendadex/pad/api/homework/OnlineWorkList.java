package com.fendadex.pad.api.homework;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;
import com.fendadex.pad.constant.Month;
import com.fendadex.pad.constant.OnlineWorkStatus;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Filter for the online work list. The reply is typed Object, unlike the JsonObject replies
 * elsewhere, so callers must convert it themselves.
 */
public class OnlineWorkList extends ApiSerializable<OnlineWorkList.Api> {


    /**
     * Status and month start at WAIT and MONTH_1, so an unset request carries those values rather
     * than 0.
     */
    private int onlineWorkStatus = OnlineWorkStatus.WAIT.getValue();
    private int month = Month.MONTH_1.getValue();
    /**
     * Left at 0 when not set.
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
        @o(a = "api_index.php/index/online_work/onlineWorkList") e_2<Object> request(@a_2 OnlineWorkList body);
    }

}
