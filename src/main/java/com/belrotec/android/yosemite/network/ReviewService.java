/*
 * Declares Retrofit endpoints for two review flows, one for the main course and one AI-driven.
 * Each flow has an initialising form POST and a GET that fetches the review content, and a shared
 * form POST submits one answered question. Every call returns an RxJava Flowable wrapping
 * ApiResponse. Both query calls are declared as ApiResponse<ReviewResult>, the exact type
 * ReviewResponseConverterFactory intercepts. Where that factory is installed, their mixed question
 * content is parsed by its "type" rules.
 */
package com.belrotec.android.yosemite.network;

import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.review.InitReviewResult;
import com.belrotec.android.yosemite.models.review.ReviewResult;
import com.belrotec.android.yosemite.models.review.SubmitReviewResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries.
 */
public interface ReviewService {

    // 主课复习
    @FormUrlEncoded
    @POST("/material/api/record/generateRecord")
    Flowable<ApiResponse<InitReviewResult>> initMainCourseReview(@Field("classroomId") String classroomId,
                                                                 @Field("materialId") int materialId,
                                                                 @Field("device") String device);

    /**
     * Main-course content is looked up by classroomId alone, sent as a URL query parameter rather
     * than a form field.
     */
    @GET("/material/api/query")
    Flowable<ApiResponse<ReviewResult>> queryMainCourseReview(@Query("classroomId") String classroomId);

    // AI复习
    @FormUrlEncoded
    @POST("/material/api/record/aiGenerateRecord")
    Flowable<ApiResponse<InitReviewResult>> initAIReview(@Field("materialId") int materialId,
                                                         @Field("device") String device,
                                                         @Field("level") int level,
                                                         @Field("unit") int unit,
                                                         @Field("lesson") int lesson,
                                                         @Field("courseType") int courseType);

    /**
     * Takes the same level, unit, lesson and courseType as initAIReview, but neither materialId
     * nor device.
     */
    @GET("/material/api/aiQuery")
    Flowable<ApiResponse<ReviewResult>> queryAIReview(@Query("level") int level,
                                                      @Query("unit") int unit,
                                                      @Query("lesson") int lesson,
                                                      @Query("courseType") int courseType);

    //复习的提交接口
    @FormUrlEncoded
    @POST("/material/api/record/submitQuestion")
    Flowable<ApiResponse<SubmitReviewResult>> submitAIReivewQuestion(@Field("recordId") int recordId,
                                                                     @Field("questionId") int questionId,
                                                                     @Field("stars") int stars,
                                                                     @Field("score") int score,
                                                                     @Field("duration") int duration,
                                                                     @Field("isRight") boolean isRight,
                                                                     @Field("status") int status,
                                                                     @Field("answer") String answer);
}
