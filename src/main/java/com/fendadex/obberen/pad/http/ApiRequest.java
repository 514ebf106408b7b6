/*
 * Declares the HTTP endpoints the client calls as Retrofit service methods. Each method returns an
 * RxJava Observable, so a request is sent on subscription and its result arrives as an emission.
 * Most replies are parsed into an HttpResponse wrapping a bean, while a few are parsed straight
 * into a bean, a JsonObject or a raw Response. Requests are built from form fields, query
 * parameters, field maps or a converter-serialized body. Several methods share one path, such as
 * config/index, getStudyCert and wxOpenPlatformBind, and differ only in their parameters or in the
 * type the reply is parsed into. The interface holds no state, and paths resolve against the base
 * URL given when the interface is instantiated.
 */
package com.fendadex.obberen.pad.http;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.ADBean;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.AliLogToken;
import com.fendadex.obberen.pad.bean.AliToken;
import com.fendadex.obberen.pad.bean.AnswerCarnieDailyImgBean;
import com.fendadex.obberen.pad.bean.AnswerCarnieQuestionImgBean;
import com.fendadex.obberen.pad.bean.AnswerChallengeQuestionBean;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.BigLiveHandsUpTimeBean;
import com.fendadex.obberen.pad.bean.CarnieDailyQuestionBean;
import com.fendadex.obberen.pad.bean.CarnieQuestionBean;
import com.fendadex.obberen.pad.bean.ChallengeFinishBean;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBean;
import com.fendadex.obberen.pad.bean.CorrectBean;
import com.fendadex.obberen.pad.bean.CourseCalendarBean;
import com.fendadex.obberen.pad.bean.CourseDemoBean;
import com.fendadex.obberen.pad.bean.CourseDetailBean;
import com.fendadex.obberen.pad.bean.CourseDimensionBean;
import com.fendadex.obberen.pad.bean.CoursePreviewBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.ElfConfig;
import com.fendadex.obberen.pad.bean.EvaluationGuideBean;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.FeedbackDetailBean;
import com.fendadex.obberen.pad.bean.FeedbackListBean;
import com.fendadex.obberen.pad.bean.FeedbackResultBean;
import com.fendadex.obberen.pad.bean.FreezeTimeConfigResponseBean;
import com.fendadex.obberen.pad.bean.GetUserIsSubscribe;
import com.fendadex.obberen.pad.bean.GoOverAnswerResultBean;
import com.fendadex.obberen.pad.bean.HandsUpTimeBean;
import com.fendadex.obberen.pad.bean.HomeworkCarnieResultBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.bean.MissCourseWrapperBean;
import com.fendadex.obberen.pad.bean.MsgLimitWordResponseConfigBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.OneKeyLoginBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.PerviewCourseBean;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.bean.PropertyBean;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.bean.ReportMedalDataBean;
import com.fendadex.obberen.pad.bean.ReportStageBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.Robot;
import com.fendadex.obberen.pad.bean.RobotRequest;
import com.fendadex.obberen.pad.bean.RspEvaluationTimeoutFinish;
import com.fendadex.obberen.pad.bean.RspSmsCode;
import com.fendadex.obberen.pad.bean.ScoreDataDataWrapperBean;
import com.fendadex.obberen.pad.bean.ScreenshotBean;
import com.fendadex.obberen.pad.bean.SendCodeBean;
import com.fendadex.obberen.pad.bean.SetAnswerChallengeImgBean;
import com.fendadex.obberen.pad.bean.SetEvaluationAnswerBean;
import com.fendadex.obberen.pad.bean.SetEvaluationImgBean;
import com.fendadex.obberen.pad.bean.StageTakePhotoConfigData;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.bean.TopicStateBean;
import com.fendadex.obberen.pad.bean.UpdateBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.WxBindInfoBean;
import com.fendadex.obberen.pad.bean.request.ConfigNameBean;
import com.fendadex.obberen.pad.bean.request.FillDataTitleConfigBean;
import com.fendadex.obberen.pad.bean.request.FindPasswordRequest;
import com.fendadex.obberen.pad.bean.request.GoOverBean;
import com.fendadex.obberen.pad.bean.request.LittleTeacherAllConfigBean;
import com.fendadex.obberen.pad.bean.request.ReqCheckVerificationCode;
import com.fendadex.obberen.pad.bean.request.ReqEvaluationTimeoutFinish;
import com.fendadex.obberen.pad.http.annotation.RetryConfig;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds each request from a method's annotations at call time. Paths without a leading
 * slash are appended to the base URL's path, while paths starting with "/" resolve from the host
 * root and drop any path segment of the base URL.
 */
public interface ApiRequest {
    /**
     * Sends sysType as a form field and parses the reply's payload into UpdateBean.
     */
    @FormUrlEncoded
    @POST("api_admin.php/api/versionUpdate/getNewVid")
    Observable<HttpResponse<UpdateBean>> updateApp(
            @Field("sysType") String sysType
    );

    /**
     * Both values go out as form strings exactly as passed, so the caller chooses the format of
     * versionNumber.
     */
    @FormUrlEncoded
    @POST("api_admin.php/api/versionUpdate/setIncDownload")
    Observable<HttpResponse<JsonObject>> setIncDownload(
            @Field("sysType") String sysType,
            @Field("versionNumber") String versionNumber
    );

    /**
     * Sent as a GET, so sizeType is appended to the URL query as its decimal text rather than
     * placed in a body.
     */
    @GET("api_index.php/index/publics/appInit")
    Observable<HttpResponse<ADBean>> getAD(
            @Query("sizeType") int sizeType
    );

    /**
     * Combines the fixed DEVICE_TYPE header with a per-call DEVICEID header. The reply is parsed
     * directly into UserBean rather than an HttpResponse wrapper, so the bean must match the whole
     * body. Because areaCode is an int, it is encoded as its decimal text.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/account/register")
    @Headers("DEVICE_TYPE:ApadStudent")
    Observable<UserBean> register(
            @Header("DEVICEID") String deviceID,
            @Field("mobile") String mobile,
            @Field("areaCode") int areaCode,
            @Field("source") String source,
            @Field("smsCode") String smsCode
    );

    /**
     * Posts to the sign-out endpoint with no fields and an empty body, and reads the payload only
     * as a generic Object.
     */
    @POST("api_index.php/index/account/signout")
    Observable<HttpResponse<Object>> switchAccount();

    /**
     * Carries no parameters, so the reply depends only on whatever the client adds outside this
     * declaration.
     */
    @POST("api_index.php/index/my/preClassTips")
    Observable<HttpResponse<JsonObject>> preClassTips();

    /**
     * Both ids are sent as decimal form fields, and the payload is parsed into TeamDetailBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/live/info")
    Observable<HttpResponse<TeamDetailBean>> teamDetail(
            @Field("liveId") int liveId,
            @Field("chapterId") int chapterId
    );

    /**
     * Lives under the student path segment rather than index, but is otherwise a single-field form
     * post.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/live/chapterLevelList")
    Observable<HttpResponse<ChapterLevelBean>> chapterLevelList(
            @Field("chapterId") int chapterId
    );

    /**
     * Returns the raw HttpResponse type, so the payload is not bound to a bean. The start and end
     * times are strings passed through unchanged, so their format is set entirely by the caller.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/live/classReportInfo")
    Observable<HttpResponse> classReportInfo(
            @Field("student_id") int student_id,
            @Field("class_id") int class_id,
            @Field("class_type") int class_type,
            @Field("class_start_time") String class_start_time,
            @Field("class_end_time") String class_end_time,
            @Field("device_info") String device_info,
            @Field("live_type") int live_type
    );

    /**
     * The id is a long, so values beyond the int range are still encoded in full as decimal text.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/course_content/contentDetail")
    Observable<HttpResponse<PerviewCourseBean>> contentDetail(
            @Field("id") long id
    );

    /**
     * The user and report ids are strings, so they are sent exactly as given with no numeric
     * conversion.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/getStudyReport")
    Observable<HttpResponse<CourseReportBean>> getRecordStudyReport(
            @Field("userId") String userId,
            @Field("reportId") String reportId
    );

    /**
     * Shares its path and fields with getStudyCertNew, and the two differ only in parsing the
     * payload into ReportMedalDataBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/getStudyCert")
    Observable<HttpResponse<ReportMedalDataBean>> getStudyCert(
            @Field("userId") String userId,
            @Field("campId") int campId,
            @Field("recordCid") int recordCid
    );

    /**
     * Same request as getStudyCert, but its payload is parsed into ReportCampDataBean. The caller
     * picks the method whose bean fits the reply it expects.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/getStudyCert")
    Observable<HttpResponse<ReportCampDataBean>> getStudyCertNew(
            @Field("userId") String userId,
            @Field("campId") int campId,
            @Field("recordCid") int recordCid
    );


    /**
     * Like the other evaluation-detail calls, it pairs a string userId with an int evaId. This one
     * parses the reply into ReportDataBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getGradeEvaluationDetail")
    Observable<HttpResponse<ReportDataBean>> getGradeEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId
    );


    /**
     * Same parameters and result type as getGradeEvaluationDetail, but sent to the
     * phase-evaluation path.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getPhaseEvaluationDetail")
    Observable<HttpResponse<ReportDataBean>> getPhaseEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId

    );

    /**
     * Parses the payload into ReportStageBean, unlike the grade and phase variants.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getStageEvaluationDetail")
    Observable<HttpResponse<ReportStageBean>> getStageEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId
    );

    /**
     * Parses the payload into ReportTopicDataBean and follows the same userId and evaId pattern.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getSubjectEvaluationDetail")
    Observable<HttpResponse<ReportTopicDataBean>> getSubjectEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId
    );

    /**
     * The Java parameter cId goes out under the field name campId, so the field name, not the
     * variable name, is what the server sees.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getGraduateEvaluationDetail")
    Observable<HttpResponse<ReportCampDataBean>> getGraduateEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId,
            @Field("recordCid") int recordCid,
            @Field("campId") int cId
    );

    /**
     * Takes only userId and evaId, unlike getGraduateEvaluationDetail, yet parses into the same
     * ReportCampDataBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getLiveGraduateEvaluationDetail")
    Observable<HttpResponse<ReportCampDataBean>> getLiveGraduateEvaluationDetail(
            @Field("userId") String userId,
            @Field("evaId") int evaId
    );

    /**
     * The path starts with "/", so it resolves from the host root. The SendCodeBean body is
     * serialized by the configured converter instead of being form-encoded.
     */
    @POST("/api_index.php/index/sms/sendCode")
    Observable<HttpResponse<RspSmsCode>> sendCode(
            @Body SendCodeBean bean);

    /**
     * Uses the route_student prefix instead of api_index.php, and sends the request object as a
     * converter-serialized body.
     */
    @POST("route_student/user/checkVerificationCode")
    Observable<HttpResponse<JsonObject>> checkVerificationCode(
            @Body ReqCheckVerificationCode request);

    /**
     * All three ids are ints, while versionCode is a string sent unchanged.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/getCourseDetail")
    Observable<HttpResponse<CourseDetailBean>> courseDetail(
            @Field("liveCnListId") int liveCnListId,
            @Field("liveStudentId") int liveStudentId,
            @Field("liveId") int liveId,
            @Field("versionCode") String versionCode
    );


    /**
     * Posts with no body or fields and parses the payload into CourseDemoBean.
     */
    @POST("api_index.php/index/course_content/contentList")
    Observable<HttpResponse<CourseDemoBean>> courseLists();


    /**
     * The fixed Content-type header takes the place of the media type the body converter would
     * otherwise attach, so the body is labelled JSON with UTF-8 charset.
     */
    @POST("/api_index.php/index/sobot/h5Url")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<HttpResponse<Robot>> getRobotLink(@Body RobotRequest bean);


    //提交图片(课后作业提交)
    @POST("/api_index.php/student/Carnie_online_work/answerCarnieQuestionImg")
    Observable<HttpResponse<JsonElement>> answerCarnieQuestionImg(
            @Body AnswerCarnieQuestionImgBean answerCarnieQuestionImgBean);


    //提交图片(课时擂台提交)
    @POST("/api_index.php/student/Carnie_Daily_Work/answerImage")
    Observable<HttpResponse<JsonElement>> answerCarnieDailyImg(
            @Body AnswerCarnieDailyImgBean answerCarnieDailyImgBean);

    /**
     * Sends the image-answer bean as a body from the host root, and leaves the payload as an
     * untyped JsonElement for the caller to inspect.
     */
    @POST("/api_index.php/student/young_challenge/setAnswerImg")
    Observable<HttpResponse<JsonElement>> upLoadChallengeAnswerImg(
            @Body SetAnswerChallengeImgBean bean);

    /**
     * Mirrors upLoadChallengeAnswerImg for evaluations, with a SetEvaluationImgBean body and an
     * untyped JsonElement result.
     */
    @POST("/api_index.php/index/evaluation_center/setAnswerImg")
    Observable<HttpResponse<JsonElement>> upLoadEvaAnswerImg(
            @Body SetEvaluationImgBean bean);

    /**
     * Sent as a GET with both ids in the query string. The whole body is parsed directly into
     * TopicStateBean, with no HttpResponse wrapper.
     */
    @GET("api_index.php/student/evaluate/pullDetail")
    Observable<TopicStateBean> getPullDetailEvaluationDetail(@Query("studentId") String studentId
            , @Query("evaluationId") int evaId);

    /**
     * The order of the annotations has no effect. Because liveId is a boxed Integer, passing null
     * leaves the field out entirely, since Retrofit skips null field values. The tag and image id
     * lists arrive pre-joined as strings, and this method does not format them.
     */
    @POST("api_index.php/index/feedback/commit")
    @FormUrlEncoded
    Observable<HttpResponse<FeedbackResultBean>> feedbackCommit(
            @Field("description") String desc,
            @Field("typeId") int typeId,
            @Field("tagIds") String tagIds,
            @Field("systemLog") int systemLog,
            @Field("imgIds") String ids,
            @Field("liveId") Integer liveId,
            @Field("page") String page
    );

    /**
     * Sends the reply text and image id string alongside the numeric feedbackId as form fields.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/feedback/reply")
    Observable<HttpResponse<JsonObject>> replyFeedback(
            @Field("feedbackId") int feedbackId,
            @Field("description") String description,
            @Field("imgIds") String imgIds
    );

    /**
     * feedbackId is a string here, while replyFeedback and getFeedbackDetail take an int.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/feedback/upReadStatus")
    Observable<HttpResponse<Object>> setFeedbackRead(
            @Field("feedbackId") String feedbackId
    );

    /**
     * Both the id and the status are strings, passed through as the caller formats them.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/feedback/setLogStatus")
    Observable<HttpResponse<JsonObject>> setLogStatus(
            @Field("feedbackId") String feedbackId,
            @Field("status") String status
    );


    //OSS授权接口
    @FormUrlEncoded
    @POST("api_index.php/openapi/oss_token/getOssSts")
    Observable<HttpResponse<AliToken>> getAliCloudToken(
            @Field("stoken") String stoken,
            @Field("client_id") String client_id,
            @Field("user_id") String user_id,
            @Field("oss_driver") String oss_driver
    );

    //腾讯云
    @POST("api_index.php/index/my/notifySaveAttachment")
    Observable<HttpResponse<OssSignatureBean>> getTencentCos(
            @Body OssNotifySaveBean OssNotifySaveBean
    );

    //腾讯云New
    @POST("api_index.php/index/my/notifySaveAttachmentNew")
    Observable<HttpResponse<OssSignatureBean>> getTencentCosNew(
            @Body OssNotifySaveBean OssNotifySaveBean
    );

    /**
     * The single driver field selects which storage configuration is returned as OssConfigBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/getOssConfig")
    Observable<HttpResponse<OssConfigBean>> getTencentOss(
            @Field("driver") String driver
    );

    //OSS回调接口
    @FormUrlEncoded
    @POST("api_index.php/openapi/oss_token/callBackOss")
    Observable<HttpResponse> callBackAliCloudToServer(
            @Field("stoken") String stoken,
            @Field("callback_id") String callback_id,
            @Field("file") String file,
            @Field("bucket") String bucket,
            @Field("is_success") String is_success,
            @Field("endpoint") String endpoint,
            @Field("token_name") String token_name
    );

    //阿里日志上传接口
    @GET("api_index.php/index/monitor/stsToken")
    Observable<HttpResponse<AliLogToken>> getAliCloudLogToken();


    //大班课仪表盘点亮
    @Deprecated
    @FormUrlEncoded
    @POST("api_index.php/index/my/setLiveEvaluateInfo")
    Observable<HttpResponse> commitCourseScore(
            @Field("userId") int userId,
            @Field("liveId") int liveId,
            @Field("teacherId") int teacherId,
            @Field("evaluateClass") int evaluateClass,
            @Field("evaluateQuality") int evaluateQuality,
            @Field("chapterDifficulty") int chapterDifficulty,
            @Field("evaluateServe") Integer evaluateServe,
            @Field("remark") String remark
    );

    //查询老师点亮大班课的评分
    @Deprecated
    @FormUrlEncoded
    @POST("api_index.php/index/my/getLiveEvaluateInfo")
    Observable<HttpResponse<LiveScoreInfoBean>> getCourseScoreInfo(
            @Field("userId") int userId,
            @Field("liveId") int liveId
    );


    /**
     * The reply is parsed directly into CoursePreviewBean, not wrapped in HttpResponse, and both
     * ids travel as strings.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/getCoursewarePreview")
    Observable<CoursePreviewBean> getCourseWarePreview(
            @Field("chapterId") String chapterId,
            @Field("liveId") String liveId
    );

    /**
     * Takes liveId as a string and returns the payload as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/getClassLatestSocket")
    Observable<HttpResponse<JsonObject>> getCourseWareNet(
            @Field("liveId") String liveId
    );

    /**
     * Returns the raw HttpResponse, so only the wrapper's own fields are read and no typed payload
     * is parsed.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/setRecordPrepareStatus")
    Observable<HttpResponse> setRecordPrepareStatus(
            @Field("campChapterId") String campChapterId
    );

    /**
     * Serializes GoOverBean as the body and parses the payload into GoOverAnswerResultBean.
     */
    @POST("api_index.php/index/review/setAnswer")
    Observable<HttpResponse<GoOverAnswerResultBean>> setAnswer(
            @Body GoOverBean bean
    );

    /**
     * Sends userId before subjectId. setReviewFinishTimeLong takes the same ids in the opposite
     * order, so callers must match positions carefully.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/review/setReviewFinish")
    Observable<HttpResponse<JsonObject>> setReviewFinish(
            @Field("userId") int userId,
            @Field("subjectId") int subjectId
    );

    /**
     * The parameter order is subjectId, userId, then timeLong, which differs from setReviewFinish.
     * Swapped int arguments would still compile but send the wrong values.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/review/setReviewFinishTimeLong")
    Observable<HttpResponse<JsonObject>> setReviewFinishTimeLong(
            @Field("subjectId") int subjectId,
            @Field("userId") int userId,
            @Field("timeLong") int timeLong
    );


    /**
     * Each map entry becomes one form field, with its key as the name and its integer as the
     * value. Retrofit rejects a null key or value with an IllegalArgumentException before sending.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/Carnie_Daily_Work/finishAnswer")
    Observable<HttpResponse<HomeworkCarnieResultBean>> carnieDailyFinishAnswer(
            @FieldMap Map<String, Integer> map
    );

    /**
     * Takes the same map shape and result type as carnieDailyFinishAnswer, but is sent to the
     * online-work path.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/Carnie_online_work/finishAnswer")
    Observable<HttpResponse<HomeworkCarnieResultBean>> carnieFinishAnswer(
            @FieldMap Map<String, Integer> map
    );


    /**
     * Sends two int ids and parses the payload into HomeworkResultBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/online_work/userFinishLiveChallenge")
    Observable<HttpResponse<HomeworkResultBean>> userFinishLiveChallenge(
            @Field("userId") int userId,
            @Field("liveId") int liveId
    );

    /**
     * A GET with no parameters, so the list returned is not filtered by anything in the request.
     */
    @GET("api_index.php/index/feedback/list")
    Observable<HttpResponse<FeedbackListBean>> getFeedbackList();

    /**
     * pageKey is added to the query string, and a null value would leave the parameter out.
     */
    @GET("api_index.php/index/feedback/tags")
    Observable<HttpResponse<FeedbackAndSuggestBean>> getFeedbackTags(@Query("pageKey") String pageKey);

    /**
     * Sends the int feedbackId as a query parameter on a GET.
     */
    @GET("api_index.php/index/feedback/detail")
    Observable<HttpResponse<FeedbackDetailBean>> getFeedbackDetail(@Query("feedbackId") int feedbackId);

    /**
     * The three nullable Integer fields are simply left out of the form when null. For example, a
     * call with type 1 and only liveId 5 sends just type=1 and liveId=5.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/evaluate_dimension/getEvaluateDimension")
    Observable<HttpResponse<CourseDimensionBean>> getClassDimension(
            @Field("type") int type,
            @Field("liveId") @Nullable Integer liveId,
            @Field("campChapterId") @Nullable Integer campChapterId,
            @Field("subjectId") @Nullable Integer subjectId
    );

    /**
     * Serializes the score wrapper bean as the body and returns the raw HttpResponse.
     */
    @POST("api_index.php/student/evaluate_dimension/saveEvaluate")
    Observable<HttpResponse> saveCourseScore(
            @Body ScoreDataDataWrapperBean bean);

    /**
     * The payload is parsed as a list of PhoneAreaBean rather than as a single bean.
     */
    @POST("api_index.php/index/publics/countryPrefixList")
    Observable<HttpResponse<List<PhoneAreaBean>>> countryPrefixList();


    /**
     * Resolves from the host root, and the reply is parsed straight into OneKeyLoginBean with no
     * HttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/api_index.php/index/account/login")
    Observable<OneKeyLoginBean> login(
        @Field("loginType") int loginType,
        @Field("token") String token,
        @Field("source") String source,
        @Field("channelAttribution") String channelAttribution
    );
    /**
     * The boolean happySalt is encoded as the text true or false. This overload shares its path
     * with the six-parameter bindWechat.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/account/wxOpenPlatformBind")
    Observable<HttpResponse<WxBindInfoBean>> bindWechat(
        @Field("mobile") String mobile,
        @Field("unionid")String unionid,
        @Field("openid") String openid,
        @Field("happySalt") boolean happySalt
    );

    /**
     * An overload of bindWechat on the same endpoint that adds areaCode, smsCode and source. Java
     * chooses between the two from the argument types at the call site.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/account/wxOpenPlatformBind")
    Observable<HttpResponse<WxBindInfoBean>> bindWechat(
        @Field("mobile") String mobile,
        @Field("areaCode") int areaCode,
        @Field("unionid") String unionid,
        @Field("openid")String openid,
        @Field("smsCode")String smsCode,
        @Field("source")String source
    );

    /**
     * Posts with no fields and returns the raw HttpResponse.
     */
    @POST("api_index.php/index/my/wxOpenPlatformUnBind")
    Observable<HttpResponse> unbindWechat();

    /**
     * The verCode parameter goes out under the field name sms_code, unlike the smsCode used by
     * register and bindWechat.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/account/mobileBinding")
    Observable<HttpResponse> bindMobile(
            @Field("mobile") String mobile,
            @Field("sms_code") String verCode
    );

    /**
     * Sends a single int liveId and ignores any typed payload.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/updateReviewStatus")
    Observable<HttpResponse> updateReviewStatus(@Field("liveId") int liveId);


    /**
     * Annotated with RetryConfig and needRetry false. It takes the same SetEvaluationAnswerBean as
     * setEvaluationAnswer but posts to a different path and parses into CorrectBean.
     */
    @POST("api_index.php/student/evaluate/answerCorrect")
    @RetryConfig(needRetry = false)
    Observable<HttpResponse<CorrectBean>> answerCorrect(
            @Body SetEvaluationAnswerBean bean
    );


    /**
     * Flagged needRetry false through RetryConfig, like the other answer submissions in this
     * interface.
     */
    @POST("api_index.php/student/Carnie_Daily_Work/answerQuestion")
    @RetryConfig(needRetry = false)
    Observable<HttpResponse<JsonObject>> answerCarnieDailyQuestion(
            @Body CarnieDailyQuestionBean bean);

    /**
     * Same retry flag and untyped JsonObject result as answerCarnieDailyQuestion, with a
     * CarnieQuestionBean body.
     */
    @POST("api_index.php/student/Carnie_online_work/answerCarnieQuestion")
    @RetryConfig(needRetry = false)
    Observable<HttpResponse<JsonObject>> answerCarnieQuestion(
            @Body CarnieQuestionBean bean);

    /**
     * The challenge answer goes out as a converter-serialized body and is flagged needRetry false.
     */
    @POST("api_index.php/student/young_challenge/answerQuestion")
    @RetryConfig(needRetry = false)
    Observable<HttpResponse<JsonObject>> challengeAnswerQuestion(
            @Body AnswerChallengeQuestionBean bean);

    /**
     * logId and playId are both ints, and the payload is parsed into ChallengeFinishBean.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/young_challenge/setChallengeFinish")
    Observable<HttpResponse<ChallengeFinishBean>> setChallengeFinish(
            @Field("logId") int logId,
            @Field("playId") int playId
    );

    // 请求路径由调用方传入
    @Headers("h5Request:true")
    @POST("{key}")
    Observable<JsonObject> layaH5(
            @HeaderMap Map<String,String> headersMap,
            @Path(encoded = true,value = "key") String key,
            @Body RequestBody data
    );


    /**
     * No field identifies the account, so the request carries no user id of its own.
     */
    @POST("route_student/member/saveLogoff")
    Observable<HttpResponse<JsonObject>> cancelAccount();


    /**
     * Unlike cancelAccount, this sends the userId explicitly as a form field.
     */
    @FormUrlEncoded
    @POST("route_student/user/cancelLogoff")
    Observable<HttpResponse<JsonObject>> abortCancelAccount(
            @Field("userId")int userId);

    //获取微课堂列表数据
    @FormUrlEncoded
    @POST("api_index.php/student/little_teacher/getLittleTeacherDetail")
    Observable<HttpResponse<LittleTeacherBean>> getLittleTeacherDetail(
            @Field("userId")String userId,
            @Field("liveId") String liveId
    );


    //上传微课视频
    @FormUrlEncoded
    @POST("/api_index.php/student/little_teacher/uploadLittleTeacher")
    Observable<HttpResponse> uploadLittleVideo(
            @Field("liveId") String liveId,
            @Field("page")String page,
            @Field("index") String index,
            @Field("videoId") String videoId,
            @Field("videoUrl") String videoUrl,
            @Field("coverId") String coverId,
            @Field("coverUrl") String coverUrl
    );


    //获取小视频列表数据
    @FormUrlEncoded
    @POST("/api_index.php/student/little_teacher/getLittleTeacherDetailV2")
    Observable<HttpResponse<LittleTeacherBean>> getLittleVideoDetail(
            @Field("liveId") String liveId,
            @Field("page") String page,
            @Field("index") String index
    );

    // 漏课补录点击是否要补录接口
    @FormUrlEncoded
    @POST("api_index.php/index/missed_lesson/reserveMissedLesson")
    Observable<HttpResponse> reserveMissedLesson(
            @Field("liveId") int liveId,
            @Field("remedialTeachChapterId") int remedialTeachChapterId,
            @Field("type") int type
    );

    // 漏课补录列表
    @FormUrlEncoded
    @POST("api_index.php/index/missed_lesson/list")
    Observable<MissCourseWrapperBean> missCourseList(
        @Field("status") int status,
        @Field("catePid") Integer catePid
    );

    // 漏课补录信息接口
    @FormUrlEncoded
    @POST("api_index.php/index/missed_lesson/liveInfo")
    Observable<HttpResponse<NewAIRecordBean>> getMakeUpMissLessonsTypes(@Field("liveId") int liveId, @Field("remedialTeachChapterId") int remedialTeachChapterId);

    /**
     * Sends three ints as form fields and returns the payload as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("route_student/upgrade/rewardRecord")
    Observable<HttpResponse<JsonObject>> rewardRecord(
            @Field("liveId")int liveId,
            @Field("isUpgrade")int isUpgrade,// 0-非升级课  1-升级课
            @Field("rewardId")int rewardId
    );

    /**
     * Shares its body type with answerCorrect but leaves the payload untyped, and is likewise
     * flagged needRetry false.
     */
    @RetryConfig(needRetry = false)
    @POST("api_index.php/index/evaluation_center/setevaluationanswer")
    Observable<HttpResponse<JsonElement>> setEvaluationAnswer(@Body SetEvaluationAnswerBean answerBean);

    // 学情口袋
    @FormUrlEncoded
    @POST("api_index.php/student/parent_center/monthCourseList")
    Observable<HttpResponse<CourseCalendarBean>> getMonthCourseList(
            @Field("userId")int userId,
            @Field("year")int year,
            @Field("month")int month);

    /**
     * Both ids are strings here, while most evaluation calls take evaId as an int. It is also
     * flagged needRetry false.
     */
    @RetryConfig(needRetry = false)
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/resetEvaluation")
    Observable<HttpResponse<JsonElement>> resetEvaluation(
            @Field("userId") String userId,
            @Field("evaId") String evaId
    );

    /**
     * Resolves from the host root and sends only evaId.
     */
    @FormUrlEncoded
    @POST("/api_index.php/index/evaluation_center/updateStageEvaExitSnap")
    Observable<HttpResponse<JsonElement>> updateStageEvaExitSnap(@Field("evaId") int evaId);

    /**
     * The static header sets the body's content type to application/json, overriding the
     * converter's media type for this request.
     */
    @Headers("Content-type:application/json")
    @POST("api_index.php/index/evaluation_center/timeoutFinish")
    Observable<HttpResponse<RspEvaluationTimeoutFinish>> getEvaluationTimeoutFinish(@Body ReqEvaluationTimeoutFinish request);

    /**
     * userId is an int in this call, whereas setAnswerTime and the detail calls pass it as a
     * string.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/evaluation_center/getGuide")
    Observable<HttpResponse<EvaluationGuideBean>> getEvaluationGuide(
            @Field("evaId") int evaId,
            @Field("userId") int userId
    );

    /**
     * Resolves from the host root and mixes int evaId and questionIndex with a string userId.
     */
    @FormUrlEncoded
    @POST("/api_index.php/index/evaluation_center/setAnswerTime")
    Observable<HttpResponse<JsonElement>> setAnswerTime(@Field("evaId") int evaId,
                                                        @Field("userId") String userId,
                                                        @Field("questionIndex") int questionIndex);

    /**
     * Both file_id and status are encoded as decimal text, and the result is the raw HttpResponse.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/my/notifyUpTtachment")
    Observable<HttpResponse> upTencentOss(
            @Field("file_id") int file_id,
            @Field("status") int status
    );

    /**
     * Sends only functionCode and returns the payload as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/function_gray/createWhiteList")
    Observable<HttpResponse<JsonObject>> createWhiteList(@Field("functionCode") String functionCode);

    /**
     * One of several methods posting a ConfigNameBean to config/index. The reply is parsed into
     * whichever bean the chosen method declares, so the name inside the request bean has to match
     * this method's result type.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<StageTakePhotoConfigData>> getStageTakePhotoConfigData(@Body ConfigNameBean bean);

    /**
     * Same endpoint and body as getStageTakePhotoConfigData, but parses the payload into
     * LittleTeacherAllConfigBean.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<LittleTeacherAllConfigBean>> getLittleTeacherConfig(@Body ConfigNameBean bean);

    /**
     * The config/index request is parsed here as FillDataTitleConfigBean.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<FillDataTitleConfigBean>> getFillDataConfig(@Body ConfigNameBean bean);

    /**
     * The config/index request is parsed here as HandsUpTimeBean, which is distinct from the
     * BigLiveHandsUpTimeBean used by getBigLiveHandsUpTime.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<HandsUpTimeBean>> getHandsUpTime(@Body ConfigNameBean bean);
    /**
     * The config/index request is parsed here as FreezeTimeConfigResponseBean.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<FreezeTimeConfigResponseBean>> getFreezeTimeConfig(@Body ConfigNameBean bean);


    /**
     * Sends a single int liveId to the review-chapter path and returns an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/little_teacher/getReviewChapter")
    Observable<HttpResponse<JsonObject>> getChapterInfo(@Field("liveId")int liveId);

    /**
     * The config/index request is parsed here as MsgLimitWordResponseConfigBean.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<MsgLimitWordResponseConfigBean>> getMsgLimitWordConfig(@Body ConfigNameBean bean);

    /**
     * Sends a string campChapterId with two int counters and returns the raw HttpResponse.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/submitPassData")
    Observable<HttpResponse> submitPassData(@Field("campChapterId") String campChapterId,
                                            @Field("level") int level,
                                            @Field("clickNum") int clickNum);

    /**
     * The config/index request is parsed here as BigLiveHandsUpTimeBean.
     */
    @POST("api_admin.php/api/config/index")
    Observable<HttpResponse<BigLiveHandsUpTimeBean>> getBigLiveHandsUpTime(@Body ConfigNameBean bean);
    /**
     * Returns a bare Response with a Void body, so the reply body is discarded. A non-2xx status
     * still arrives as an emission rather than an error, and only network failures signal onError.
     * The switchX and countDown parameters are sent as switch and config.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/parent_center/setGoClassRemindConfig")
    Observable<Response<Void>> setGoClassRemindConfig(
            @Field("userId")int userId,
            @Field("switch")int switchX,
            @Field("config")int countDown
    );


    /**
     * Reads the setting back as ClassNotifySettingBean, using the same userId field that
     * setGoClassRemindConfig writes.
     */
    @FormUrlEncoded
    @POST("api_index.php/student/parent_center/getGoClassRemindConfig")
    Observable<HttpResponse<ClassNotifySettingBean>> getGoClassRemindConfig(@Field("userId")int userId);

    /**
     * Posts to route_student with no parameters and parses the payload into PropertyBean.
     */
    @POST("route_student/user/hourBalance")
    Observable<HttpResponse<PropertyBean>> getUserPropertyInfo();


    /**
     * Carries no fields and parses the payload into GetUserIsSubscribe.
     */
    @POST("api_index.php/index/record/getUserIsSubscribe")
    Observable<HttpResponse<GetUserIsSubscribe>> getUserIsSubscribe();

    /**
     * Each String entry becomes one form field. A null key or value makes Retrofit throw an
     * IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/record/addStudyInfo")
    Observable<HttpResponse<BaseJsonBean>> addStudyInfo(@FieldMap Map<String,String> map);

    /**
     * The request bean is sent as a converter body, and the whole reply is parsed into UserBean
     * without an HttpResponse wrapper.
     */
    @POST("api_index.php/index/publics/findPassword")
    Observable<UserBean> findPassword(@Body FindPasswordRequest request);

    /**
     * The reply is returned as a bare JsonObject, so any status or payload fields must be read by
     * key.
     */
    @FormUrlEncoded
    @POST("api_index.php/sprite/index/setSceneTime")
    Observable<JsonObject> setSceneTime(@Field("type")int type,
                                             @Field("sceneId")int sceneId);

    //查询精灵情况
    @FormUrlEncoded
    @POST("api_index.php/student/parent_center/getSpriteConfig")
    Observable<HttpResponse<ElfConfig>> getElfConfig(@Field("userId") int userId,
                                                     @Field("version") int version);
    //点击收起精灵
    @POST("api_index.php/student/parent_center/setSpriteConfig")
    Observable<HttpResponse<ElfConfig>> setElfConfig(@Body ElfConfig config);


    /**
     * type is a boxed Integer, so passing null sends only the title field.
     */
    @FormUrlEncoded
    @POST("api_index.php/index/publics/getStudentContent")
    Observable<HttpResponse<AgreementBean>> getAgreement(@Field("type") Integer type,@Field("title") String title);


    /**
     * The int cpb is sent as its decimal text, and the payload comes back as an untyped
     * JsonObject.
     */
    @POST("api_index.php/student/live_video/reportUserCpb")
    @FormUrlEncoded
    Observable<HttpResponse<JsonObject>> reportUserCpb(@Field("cpb") int cpb);


    /**
     * Sends commentId and type as two int form fields and returns the raw HttpResponse.
     */
    @POST("api_index.php/student/little_teacher/readComment")
    @FormUrlEncoded
    Observable<HttpResponse> readComment(@Field("commentId") int commentId,@Field("type") int type);

    /**
     * Serializes ScreenshotBean as the body and reads the payload only as a generic Object.
     */
    @POST("api_index.php/index/live/screenshot")
    Observable<HttpResponse<Object>> screenshot(@Body ScreenshotBean bean);
}
