/*
 * Report upload to record/addStudyInfo with type 2 and no setType. It carries campId, relationId,
 * reportId, starNum, learningTime and operNum. Unlike AddStudyInfoDown, it has relationId and
 * campId but no studyNum. Every field except type is 0 until its setter is called.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 专题册子和单元对应的个人报告
 */
public class AddStudyInfoSubjectDown extends ApiSerializable<AddStudyInfoSubjectDown.Api> {
    /**
     * This field is package-private with no setter, so code outside the package always sends 2
     * here.
     */
    int type = 2;

    int relationId;

    int operNum = 0;

    int learningTime = 0;

    int campId;

    int reportId;

    int starNum;

    @Override public AddStudyInfoSubjectDown.Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }


    public void setLearningTime(int learningTime) {
        this.learningTime = learningTime;
    }
    public void setOperNum(int operNum) {
        this.operNum = operNum;
    }

    public interface Api {
        @POST("api_index.php/index/record/addStudyInfo") Observable<JsonObject> request(@Body AddStudyInfoSubjectDown body);
    }
}
