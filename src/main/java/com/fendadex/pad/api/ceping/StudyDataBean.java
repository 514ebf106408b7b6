/*
 * Requests a study report for one user: setUserId and setReportId fill the ids, and the instance
 * is then posted as the body through the service from getApi.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class StudyDataBean extends ApiSerializable<StudyDataBean.Api> {

    public interface Api {

        @POST("api_index.php/index/record/getStudyReport")
        Observable<JsonObject> request(@Body StudyDataBean param);
    }

    /**
     * Unset ids remain 0, since both are primitive ints.
     */
    public int userId;
    public int reportId;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setUserId(int param) {
        this.userId = param;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
