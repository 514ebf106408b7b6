/*
 * Declares the Retrofit HTTP endpoints the client calls. Each method maps one request (verb, path,
 * parameters, headers) to a return type. Most calls return an RxJava Flowable or Single wrapping
 * ApiResponse of a bean, a few return a raw Gson JsonObject, and download and upload return a
 * Retrofit Call of ResponseBody. Retrofit builds the implementation at runtime, and each
 * invocation issues one request when it is subscribed or executed. Paths that begin with "/"
 * resolve against the host root of the configured base URL, so any path segment on that base URL
 * is dropped.
 */
package com.belrotec.android.yosemite.network;

import com.google.gson.JsonObject;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoBean;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoListBean;
import com.belrotec.android.yosemite.magicbunny.beans.AiHostBean;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfoListBean;
import com.belrotec.android.yosemite.magicears.beans.MainHostBean;
import com.belrotec.android.yosemite.magicears.beans.TeacherCertificateBeans;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.ApiResult;
import com.belrotec.android.yosemite.models.HelpIssues;
import com.belrotec.android.yosemite.models.beans.AIChineseListBean;
import com.belrotec.android.yosemite.models.beans.AIEnglishBean;
import com.belrotec.android.yosemite.models.beans.AiEntranceInfo;
import com.belrotec.android.yosemite.models.beans.AiLevelBean;
import com.belrotec.android.yosemite.models.beans.AreaBean;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseTrigger;
import com.belrotec.android.yosemite.models.beans.CourseWareBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.beans.CoursewareCheckInfoBean;
import com.belrotec.android.yosemite.models.beans.GuideVideoBean;
import com.belrotec.android.yosemite.models.beans.LoginInfoBean;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;
import com.belrotec.android.yosemite.models.beans.MyClassRequest;
import com.belrotec.android.yosemite.models.beans.NameListBean;
import com.belrotec.android.yosemite.models.beans.PhaseStatus;
import com.belrotec.android.yosemite.models.beans.ProtocolListResult;
import com.belrotec.android.yosemite.models.beans.RateTagResult;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.models.beans.SimpleLevelBean;
import com.belrotec.android.yosemite.models.beans.TeacherLicenseBean;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;
import com.belrotec.android.yosemite.models.beans.TopicClassListBean;
import com.belrotec.android.yosemite.models.beans.UpdateBean;
import com.belrotec.android.yosemite.models.beans.UserAssetsBean;
import com.belrotec.android.yosemite.models.beans.UserInfoBean;
import com.belrotec.android.yosemite.models.bodys.EnglishLevelBody;
import com.belrotec.android.yosemite.models.bodys.QuickLoginBody;
import com.belrotec.android.yosemite.models.preview.PreviewResult;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The methods have no bodies, so all behaviour comes from their annotations. Renaming a path
 * string or a field key changes the wire request with no compile-time check against the server.
 */
public interface CourseService {

    /**
     * Takes no arguments, so the request carries only the path and whatever the shared HTTP client
     * adds to every call.
     */
    @GET("/yosemite-web/uc/client/user/getUserInfo")
    Flowable<ApiResponse<UserInfoBean>> getUserInfo();

    /**
     * Same pattern as getUserInfo: a parameterless GET whose result is parsed into NameListBean.
     */
    @GET("/yosemite-web/uc/client/user/listNickName")
    Flowable<ApiResponse<NameListBean>> getNameList();

    /// 退出登录
    @GET("/yosemite-web/un/client/logout")
    Flowable<ApiResponse<ApiResult>> logout();

    /// 获取验证码
    @FormUrlEncoded
    @POST("/yosemite-web/un/client/loginOrRegister/code/v2")
    Flowable<ApiResponse<ApiResult>> getLoginCode(@Field("phone") String phone, @Field("areaCode") String areaCode, @Field("areaName") String areaName);

    /// 获取密码重置验证码
    @FormUrlEncoded
    @POST("/id/resetpwd/code")
    Flowable<ApiResponse<ApiResult>> getResetpasswordVerifyCode(@Field("phone") String phone, @Field("device") String device);

    /// 手机登录
    @FormUrlEncoded
    @POST("/yosemite-web/un/client/loginOrRegister")
    Flowable<ApiResponse<LoginInfoBean>> loginWithCode(@Field("phone") String phone, @Field("code") String code);

    /// 手机密码登录
    @FormUrlEncoded
    @POST("/id/login/pwd")
    Flowable<ApiResponse<LoginInfoBean>> loginWithPassword(@Field("sid") String sId, @Field("externalId") String deviceId,
                                                           @Field("password") String password, @Field("keepLogin") boolean keepLogin, @Field("device") String device);

    /// 手机密码登录
    @FormUrlEncoded
    @POST("/yosemite-web/un/client/login/v2")
    Single<ApiResponse<LoginInfoBean>> loginWithPasswordPro(@Field("phone") String phone, @Field("password") String password, @Field("areaCode") String areaCode, @Field("areaName") String areaName);

    /// 手机Token登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/yosemite-web/un/client/straight/login")
    Flowable<ApiResponse<LoginInfoBean>> loginWithToken(@Body QuickLoginBody body);

    /// 密码重置
    @FormUrlEncoded
    @POST("/yosemite-web/un/client/reset/pwd")
    Flowable<ApiResponse<ApiResult>> resetPassword(@Field("phone") String phone, @Field("password") String password,
                                                   @Field("code") String code, @Field("areaCode") String areaCode, @Field("areaName") String areaName);

    /// 用户基本资料修改
    @FormUrlEncoded
    @POST("/yosemite-web/uc/client/user/setUserInfo")
    Flowable<ApiResponse<ApiResult>> editUserInfo(@Field("nick_name") String nickName, @Field("birth_date") String birthDate, @Field("gender") int gender);

    /// 用户 VIP 信息修改
    @Headers("Content-Type: application/json")
    @POST("/yosemite-web/uc/client/user/vip/info/edit")
    Flowable<ApiResponse> editVipInfo(@Body JsonObject jsonObject);

    /// 获取地区码
    @GET("/yosemite-web/un/client/area/codes")
    Flowable<ApiResponse<AreaBean>> getAreaCode();

    /// 获取能力级别信息
    @GET("/yosemite-web/uc/client/user/ability/level")
    Flowable<ApiResponse<ArrayList<SimpleLevelBean>>> getAbilityLevel();

    /// 获取课程等级
    @GET("/yosemite-web/uc/client/course/level/stage")
    Flowable<ApiResponse<ArrayList<SelectLevelBean>>> getCourseLevelList();

    /// 根据课程等级设置
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/yosemite-web/uc/client/user/update/grade/info")
    Flowable<ApiResponse<ApiResult>> setEnglishLevelInfo(@Body EnglishLevelBody body);

    /// 课程信息获取 (JSONObject)
    @GET("/yosemite-web/uc/client/course/card/list/v2")
    Flowable<JsonObject> getCardList();

    /**
     * categoryId is sent as a query string. A null categoryId makes Retrofit omit the parameter
     * rather than send an empty value.
     */
    @GET("/yosemite-web/uc/client/special/category")
    Flowable<ApiResponse<TopicClassHomeListBean>> getCategoryData(@Query("categoryId") String categoryId);

    /**
     * A parameterless GET with a typed result, unlike the remind endpoint below, which returns a
     * raw JsonObject.
     */
    @GET("/yosemite-web/uc/client/special/my")
    Flowable<ApiResponse<TopicClassListBean>> getMyCategoryData();

    /// 专题课关注
    @GET("/yosemite-web/uc/client/special/remind")
    Flowable<JsonObject> getMyCategoryBuddy();

    /**
     * Fetches guide-video data. labelGuideVideoShown reports back to the same guide path family
     * with a PUT.
     */
    @GET("/yosemite-web/uc/client/guide/guide")
    Flowable<ApiResponse<GuideVideoBean>> getGuideVideoData();

    /**
     * unit and level are strings here, while the AI courseware calls take ints. Both end up as
     * query text: level "3" and level 3 each send level=3.
     */
    @GET("/yosemite-web/uc/client/special/click/status")
    Flowable<ApiResponse<PhaseStatus>> getPhaseStatus(@Query("unit") String unit, @Query("level") String level);

    /**
     * A PUT with no body. The only data is the integer type in the query, so type 1 produces
     * ?type=1.
     */
    @PUT("/yosemite-web/uc/client/guide/labeling")
    Flowable<ApiResponse<ApiResult>> labelGuideVideoShown(@Query("type") int type);

    /**
     * A Single emits exactly one response or one error. userId travels as an HTTP header rather
     * than a query parameter, converted from int to its decimal string. The raw ApiResponse type
     * leaves the payload untyped.
     */
    @GET("/yosemite-web/uc/client/label/save/vip")
    Single<ApiResponse> saveWdEntranceShown(@Query("labelType") int labelType, @Header("userId") int userId);

    /// 获取主课信息列表
    @FormUrlEncoded
    @POST("/yosemite-web/uc/client/app/listCourse")
    Flowable<ApiResponse<MainCourseInfoListBean>> getMainCourseList(@Field("data_type") int data_type, @Field("page_type") int page_type, @Field("last_start_time") long last_start_time);

    /// 获取主课信息列表2.0
    @FormUrlEncoded
    @POST("/yosemite-web/uc/client/app/listCourse/v2")
    Flowable<ApiResponse<MainCourseInfoListBean>> getMainCourseListV2(@Field("data_type") int data_type, @Field("page_type") int page_type, @Field("last_start_time") long last_start_time);

    /// 获取对应 classId 的主课信息
    @GET("/yosemite-web/uc/client/app/course/info")
    Flowable<ApiResponse<MainCourseInfo>> getSingleCourseInfo(@Query("courseId") String courseId);

    /// 获取外教老师信息
    @GET("/yosemite-web/uc/teacher/qualify/data")
    Flowable<ApiResponse<TeacherCertificateBeans>> getTeacherCerfiticate(@Query("classroomId") String classroomId);

    /// 获取外教老师执照信息
    @GET("/yosemite-web/uc/client/teacher/certificate")
    Flowable<ApiResponse<TeacherLicenseBean>> getTeacherCertificateByTeacherId(@Query("teacherId") String teacherId);

    /// 获取层级间 Triggers
    @GET("/yosemite-web/un/client/triggers")
    Flowable<ApiResponse<CourseTrigger>> getTriggers();

    /// 获取教室访问状态
    @GET("/client/classroom/status/v2")
    Flowable<JsonObject> getClassroomStatus(@Query("classroomId") String classroomId, @Query("courseType") int courseType);

    /// 获取教室访问 Token
    @GET("/client/classroom/token/v2")
    Flowable<JsonObject> getClassroomToken(@Query("classroomId") String classroomId, @Query("courseType") int courseType);

    /// 获取课程检查信息
    @GET("/mservice/courseware-service/classroom/info")
    Flowable<ApiResponse<CourseWareBean>> checkCourseInfo(@Query("startTime") String startTime, @Query("courseType") int courseType, @Query("isRecord") boolean isRecord);

    /// 获取课程检查信息 (History Use)
    @GET("/mservice/courseware-service/classroom/info")
    Flowable<ApiResponse<CourseWareBean>> checkHistoryCourseInfo(@Query("startTime") String startTime, @Query("courseType") int courseType, @Query("isRecord") boolean isRecord, @Query("history") boolean history);

    /// 课程下载与课件检查
    @GET("/mservice/courseware-service/config/coursewareCheckInfo")
    Flowable<ApiResponse<CoursewareCheckInfoBean>> getCourseWareCheckInfo(@Query("classroomId") String classroomId, @Query("codeVersion") String codeVersion, @Query("version") String version);

    /// 课程下载与课件检查
    @GET("/mservice/courseware-service/cnCourseware/coursewareCheckInfo")
    Flowable<ApiResponse<CoursewareCheckInfoBean>> getAICourseWareCheckInfo(@Query("codeVersion") String codeVersion, @Query("version") String version);

    /**
     * All four arguments are primitives, so they can never be null and are always present in the
     * URL. develop and isRecord are sent as the literal text true or false.
     */
    @GET("/mservice/courseware-service/resource/download")
    Flowable<ApiResponse<CourseWarePackageBean>> getCoursePackage(@Query("courseType") int courseType, @Query("courseId") String courseId, @Query("develop") boolean develop, @Query("isRecord") boolean isRecord);

    /// AI 课件获取
    @GET("/mservice/courseware-service/classroom/aiCoursewareInfo")
    Flowable<ApiResponse<CourseWareBean>> getAiCourseWare(@Query("courseType") int courseType, @Query("level") int level, @Query("unit") int unit, @Query("lesson") int lesson);

    /// AI 中文课课件获取 By 主信息
    @GET("/mservice/courseware-service/cnCourseware/cnDownload")
    Flowable<ApiResponse<CourseWareBean>> getAiCNCourseWareDownload(@Query("classroomId") String classroomId);

    /// AI 中文课课件获取 By 课信息
    @GET("/mservice/courseware-service/cnCourseware/cnDownloadByLUL")
    Flowable<ApiResponse<CourseWareBean>> getAiCNCourseWareDownloadLUL(@Query("level") int level, @Query("unit") int unit, @Query("lesson") int lesson, @Query("tag") String localTag);

    /// AI 教室全局信息获取
    @FormUrlEncoded
    @POST("/yosemite-web/uc/ai/course/aiCourseInfo")
    Flowable<ApiResponse<ClassroomBean>> getAiClassroom(@Field("courseType") int courseType, @Field("level") int level, @Field("unit") int unit, @Field("lesson") int lesson, @Field("codeVersion") String codeVersion, @Field("coursewareVersion") String coursewareVersion);

    /// 获取可体验课程信息列表
    @GET("/yosemite-web/uc/client/ai/entrance/status")
    Flowable<ApiResponse<AiEntranceInfo>> getAiEntranceInfo();

    /// 获取级别
    @GET("/yosemite-web/uc/client/ai/entrance/level/stage")
    Flowable<ApiResponse<AiLevelBean>> getAiLevelList();

    /// 获取特定阶段的英文课程
    @GET("/yosemite-web/uc/client/ai/entrance/en/list")
    Flowable<ApiResponse<AIEnglishBean>> getAIEnglishList(@Query("pageSize") int pageSize, @Query("lastId") int lastId);

    /// 获取特定阶段的中文课程
    @GET("/yosemite-web/uc/client/ai/entrance/cn/list")
    Flowable<ApiResponse<AIChineseListBean>> getAIChineseList(@Query("level") int level, @Query("stage") int stage, @Query("pageSize") int pageSize, @Query("lastId") int lastId);

    /// AI课程更新
    @FormUrlEncoded
    @POST("/yosemite-web/uc/client/ai/courseInfo")
    Flowable<ApiResponse<AiCourseInfoBean>> updateAiCourseInfo(@Field("id") int id);

    /// 中文AI课程进度更新
    @Headers("Content-Type: application/json")
    @POST("/yosemite-web/uc/client/cn/ai/schedule/save")
    Flowable<ApiResponse<ApiResult>> updateAICourseProgress(@Body JsonObject json);

    /// AI 课程信息获取
    @FormUrlEncoded
    @POST("/yosemite-web/uc/client/ai/listCourse/v3")
    Flowable<ApiResponse<AiCourseInfoListBean>> getAiCourseList(@Field("last_Id") int lastId, @Field("type") int courseType);

    /// 帮助信息
    @GET("/yosemite/issue/list")
    Flowable<ApiResponse<HelpIssues.HelpListBean>> getHelpList(@Query("courseType") int type, @Query("device") String device);

    /// 未登录的AI 课程信息获取
    @GET("/yosemite-web/un/client/activity/list")
    Flowable<ApiResponse<AiCourseInfoListBean>> getAiUnLoginCourseList();

    /**
     * The whole MyClassRequest is serialized as the request body by the configured converter. No
     * Content-Type header is fixed on this method, so the converter's media type applies.
     */
    @POST("/yosemite-web/uc/client/course/list")
    Flowable<ApiResponse<MyClassListBean>> getMyClassList(@Body MyClassRequest request);

    /// 专题课课程获取
    @POST("/yosemite-web/uc/client/course/list/special")
    Flowable<ApiResponse<MyClassListBean>> getTopicClassList(@Query("unit") String unit, @Query("level") String level, @Query("page") int page);

    /// 用户资产信息
    @GET("/yosemite-web/uc/client/user/vip/info")
    Flowable<ApiResponse<UserAssetsBean>> getUserAssets();

    /**
     * Posts a caller-built JsonObject, so the evaluation fields are assembled outside this
     * interface. The raw ApiResponse result leaves the payload untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("/yosemite-web/uc/client/evaluation/save/student/evaluation")
    Flowable<ApiResponse> saveRate(@Body JsonObject jsonObject);

    /**
     * ts is passed through as a string query parameter with no formatting here, so its format is
     * set by the caller.
     */
    @GET("/yosemite-web/uc/client/evaluation/student/evaluation")
    Flowable<ApiResponse<RateTagResult>> getRateTags(@Query("ts") String ts, @Query("courseType") int courseType);

    /**
     * ignoreState is a boxed Boolean. Passing null drops the parameter from the URL entirely,
     * while true or false sends ignoreState=true or ignoreState=false.
     */
    @GET("/yosemite/file/latest_version_new")
    Flowable<ApiResponse<UpdateBean>> getNewVersion(@Query("device") String device, @Query("role") String role, @Query("ignoreState") Boolean ignoreState);

// ------------------Streaming-----------------

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl, @Header("Range") String range);

    @Multipart
    @POST(" /yosemite/log/upload")
    Call<ResponseBody> upload(@Query("device") String device, @Part MultipartBody.Part body);

    /**
     * A RequestBody parameter is sent as is, without going through the Gson converter. The caller
     * must therefore supply JSON bytes that match the declared Content-Type header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/shence/addEvent")
    Flowable<ApiResponse<ApiResult>> submitSensorAnalyticsEvent(@Body RequestBody requestBody);

    /**
     * Same payload form and headers as submitSensorAnalyticsEvent, posted to the nonAuthentic path
     * instead.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/shence/nonAuthentic/addEvent")
    Flowable<ApiResponse<ApiResult>> submitSensorAnalyticsNonAuthenticEvent(@Body RequestBody requestBody);

    /**
     * Records agreement by posting a caller-built JsonObject. checkProtocolUpdate and getProtocols
     * read protocol lists back from the uc and un variants of the list path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/yosemite-web/uc/client/security/pact/label")
    Flowable<ApiResponse<ApiResult>> protocolAgree(@Body JsonObject jsonObject);

    /// 获取当前用户最新协议信息（已同意）
    @GET("/yosemite-web/uc/client/security/pact/list")
    Flowable<ApiResponse<ProtocolListResult>> checkProtocolUpdate();

    /// 获取所有用户最新协议信息
    @GET("/yosemite-web/un/client/security/pact/list")
    Flowable<ApiResponse<ProtocolListResult>> getProtocols();

    /**
     * A parameterless GET returning MainHostBean configuration from the un app config path.
     */
    @GET("/yosemite-web/un/client/app/config")
    Flowable<ApiResponse<MainHostBean>> mainHost();

    /**
     * Same shape as mainHost, but it reads the ai config path into AiHostBean.
     */
    @GET("/yosemite-web/un/client/ai/config")
    Flowable<ApiResponse<AiHostBean>> aiHost();

    /**
     * Uses a /previews prefix instead of /yosemite-web, yet the leading slash still resolves it
     * against the same base host. All six values are query parameters, with classStartTime passed
     * as plain text.
     */
    @GET("/previews/v1/info")
    Flowable<ApiResponse<PreviewResult>> queryMainCoursePreview(@Query("level") int level, @Query("unit") int unit, @Query("lesson") int lesson, @Query("courseType") int courseType, @Query("studentId") int studentId, @Query("classStartTime") String classStartTime);

    /**
     * The body is whatever JsonObject the caller assembles, and the response stays a raw
     * JsonObject read by field name.
     */
    @POST("/material/api/record/update")
    Flowable<JsonObject> reviewCompleteSubmit(@Body JsonObject params);

    /**
     * Form-encoded, so the six fields go in the request body as key=value pairs. For example, a
     * score of 80 and a duration of 5000 send score=80&duration=5000 alongside the other fields.
     */
    @FormUrlEncoded
    @POST("/material/api/scoreRecord")
    Flowable<JsonObject> reviewSubmitAudioInfo(@Field("recordId") int recordId, @Field("questionId") int questionId, @Field("answerId") int answerId, @Field("score") int score, @Field("duration") int duration, @Field("url") String url);

    /**
     * The id is substituted into the path, so id 42 requests /previews/v1/score/submit/42. This is
     * a GET with no body.
     */
    @GET("/previews/v1/score/submit/{previewCourseId}")
    Flowable<JsonObject> previewCompleteSubmit(@Path("previewCourseId") int id);

    /**
     * Form-encoded like reviewSubmitAudioInfo, but keyed by a single id and with an added device
     * field.
     */
    @FormUrlEncoded
    @POST("/previews/v1/scoreRecord")
    Flowable<JsonObject> submitSoundEvalAudioInfo(@Field("id") int id, @Field("score") int score, @Field("duration") int duration, @Field("url") String url, @Field("device") String device);
}
