/*
 * Study report upload posted to record/addStudyInfo, the same path used by AddStudyInfoSubject,
 * AddStudyInfoSubjectDown and AddStudyInfoUP; the four classes differ only in which fields they
 * send. Here type starts at 2 and the counters and learning time start at 0. reportId and starNum
 * stay 0 until they are set.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 下载报告上传
 */
public class AddStudyInfoDown extends ApiSerializable<AddStudyInfoDown.Api> {
    /**
     * This field is package-private with no getter; callers outside the package can change it only
     * through setType.
     */
    int type = 2;

    int operNum = 0;

    int studyNum = 0;

    int reportId;

    int learningTime = 0;

    int starNum;

    @Override public AddStudyInfoDown.Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }


    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The parameter is named pageNum, but its value is stored as operNum.
     */
    public void setOperNum(int pageNum) {
        this.operNum = pageNum;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setLearningTime(int learningTime){
        this.learningTime = learningTime;
    }

    public int getLearningTime() {
        return learningTime;
    }

    public int getOperNum() {
        return operNum;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public interface Api {
        @POST("api_index.php/index/record/addStudyInfo") Observable<JsonObject> request(@Body AddStudyInfoDown body);
    }
}
