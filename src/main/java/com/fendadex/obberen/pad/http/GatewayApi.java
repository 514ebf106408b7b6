/*
 * Declares the Retrofit endpoints the student pad uses on its gateway: class and user info, app
 * config, lesson preparation, records, in-class cards, homework, large-class live, little-teacher
 * videos, evaluations, playback, collections, device checks, language, sensitive-content checks
 * and message settings. Most methods take a request bean as the JSON @Body and return an RxJava
 * Observable of HttpResponse with a typed payload. getAppConfig instead returns a bare JsonObject,
 * and getUserModulesStatus returns a Single. The methods share no state, and each request is made
 * when a caller subscribes. getMessageSetting and updateMessageSetting use the same
 * MessageSettingBean, so a value that was read can be edited and posted back.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.AddReportBean;
import com.fendadex.obberen.pad.bean.AnsweringClassmateInfo;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.ChangeUserInfoBean;
import com.fendadex.obberen.pad.bean.ChapterKnowledgeCollection;
import com.fendadex.obberen.pad.bean.ChatLogListBean;
import com.fendadex.obberen.pad.bean.CheckDeviceResBean;
import com.fendadex.obberen.pad.bean.CheckDeviceStatusBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.LangInfoDataBean;
import com.fendadex.obberen.pad.bean.LargeLiveConfigBean;
import com.fendadex.obberen.pad.bean.LevelOperLog;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.bean.LittleTeacherSubmitResponseBean;
import com.fendadex.obberen.pad.bean.LiveStudentInfoBean;
import com.fendadex.obberen.pad.bean.MessageSettingBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.PrepareLessonsBean;
import com.fendadex.obberen.pad.bean.ReportBean;
import com.fendadex.obberen.pad.bean.RspAfterClassHomework;
import com.fendadex.obberen.pad.bean.RspBuriedPointClassInto;
import com.fendadex.obberen.pad.bean.RspCardBaseConfig;
import com.fendadex.obberen.pad.bean.RspCardData;
import com.fendadex.obberen.pad.bean.RspCourseHomeworkConfig;
import com.fendadex.obberen.pad.bean.RspInClassHomework;
import com.fendadex.obberen.pad.bean.RspJudgeBeforeNextCourse;
import com.fendadex.obberen.pad.bean.RspLiveRoomSwitch;
import com.fendadex.obberen.pad.bean.RspStudentCard;
import com.fendadex.obberen.pad.bean.ScreenshotBean;
import com.fendadex.obberen.pad.bean.SensitiveCheckResult;
import com.fendadex.obberen.pad.bean.SetEvaluationImgBean;
import com.fendadex.obberen.pad.bean.SetRecordBean;
import com.fendadex.obberen.pad.bean.SetRecordRepostBean;
import com.fendadex.obberen.pad.bean.request.AnswerStudentRequestBean;
import com.fendadex.obberen.pad.bean.request.AppConfigRequest;
import com.fendadex.obberen.pad.bean.request.BusTypeBean;
import com.fendadex.obberen.pad.bean.request.ChapterIdBean;
import com.fendadex.obberen.pad.bean.request.ChapterKnowledgeRequestBean;
import com.fendadex.obberen.pad.bean.request.ChatLogRequestBean;
import com.fendadex.obberen.pad.bean.request.CollectKnowledgeCollectionBean;
import com.fendadex.obberen.pad.bean.request.GoClassRequest;
import com.fendadex.obberen.pad.bean.request.LittleTeacherDetailRequestBean;
import com.fendadex.obberen.pad.bean.request.LittleTeacherSubmitRequestBean;
import com.fendadex.obberen.pad.bean.request.LiveInfoRequestBean;
import com.fendadex.obberen.pad.bean.request.PrepareAttachRequest;
import com.fendadex.obberen.pad.bean.request.QuestionListBean;
import com.fendadex.obberen.pad.bean.request.RecordingFinishBean;
import com.fendadex.obberen.pad.bean.request.ReportPrepareVideoRequest;
import com.fendadex.obberen.pad.bean.request.ReqCollectCards;
import com.fendadex.obberen.pad.bean.request.ReqCommitHomework;
import com.fendadex.obberen.pad.bean.request.ReqEvaluationAnswerBean;
import com.fendadex.obberen.pad.bean.request.ReqGetCards;
import com.fendadex.obberen.pad.bean.request.ReqGetCommentDetail;
import com.fendadex.obberen.pad.bean.request.ReqGetStudentByPage;
import com.fendadex.obberen.pad.bean.request.ReqHomeworkId;
import com.fendadex.obberen.pad.bean.request.ReqInitHomework;
import com.fendadex.obberen.pad.bean.request.ReqLiveId;
import com.fendadex.obberen.pad.bean.request.ReqLiveId2;
import com.fendadex.obberen.pad.bean.request.ReqLiveRoomSwitch;
import com.fendadex.obberen.pad.bean.request.ReqResetEva;
import com.fendadex.obberen.pad.bean.request.ReqSubmitEvaluationTimeOut;
import com.fendadex.obberen.pad.bean.request.SaveLangRequest;
import com.fendadex.obberen.pad.bean.request.SensitiveCheckBean;
import com.fendadex.obberen.pad.bean.request.ShareQrCodeRequestBean;
import com.fendadex.obberen.pad.bean.request.SyncBabyShowRequestBean;
import com.fendadex.obberen.pad.http.annotation.Ark;
import com.fendadex.obberen.pad.http.annotation.RetryConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 基础服务
 * 日志上报、消息反馈
 */

public interface GatewayApi {

    //<editor-fold desc="教研服务">

    /**
     * 获取班级列表信息
     */
    @Ark
    @POST("api-class/aic-student-core/live/student/goClass")
    Observable<HttpResponse<GoClassBean>> myGoClass(@Body GoClassRequest requestBody);

    /**
     * 获取我的信息
     */
    @POST("api-class/aic-student-core/client-api/user/info")
    Observable<HttpResponse<MyInfoBean>> myInfo();

    /**
     * 获取app 配置项
     */
    @Ark
    @RetryConfig(needRetry = false)
    @POST("/api-class/aic-student-core/publics/appConfig")
    Observable<JsonObject> getAppConfig(@Body AppConfigRequest requestBody);

    /**
     * 预习接口
     */
    @POST("/api-class/aic-student-course/open/study/prepareLessons")
    Observable<HttpResponse<PrepareLessonsBean>> prepareLessons(@Body ReqLiveId requestBody);

    /**
     * 上有素材
     */
    @POST("/api-class/aic-student-course/open/study/pushPrepareAttach")
    Observable<HttpResponse> pushPrepareAttach(@Body PrepareAttachRequest requestBody);

    /**
     * 上报pad录屏时长
     */
    @POST("/api-class/aic-student-course/open/study/reportPrepareVideo")
    Observable<HttpResponse> reportPrepareVideo(@Body ReportPrepareVideoRequest requestBody);

    //</editor-fold>

    //<editor-fold desc="记录服务">

    /**
     * WEB链接埋点
     *
     * @param requestBody BusTypeBean
     * @return HttpResponse
     */
    @POST("/api/aic-student/client-api/userRecord/save")
    Observable<HttpResponse> skip(@Body BusTypeBean requestBody);

    /**
     * 网络状态日志上报
     */
    @POST("/api/aic-live/v1/online/report/student/addStatusLog")
    Observable<HttpResponse<Object>> addStatusLog(@Body AddReportBean requestBody);

    /**
     * 用户授权
     *
     * @return HttpResponse<Object>
     */
    @Headers("Content-type:application/x-www-form-urlencoded")
    @POST("api-class/aic-student-course/open/user/saveUserAuthorize")
    Observable<HttpResponse<Object>> saveUserAuthorize();

    //</editor-fold>

    //<editor-fold desc="课堂接口">

    /**
     * 获取课堂问答卡片, 停止作答, 答案解析主动拉取
     */
    @POST("/api/aic-live/v1/live/getCards")
    Observable<HttpResponse<RspCardData>> getCards(@Body ReqGetCards requestBody);

    /**
     * 收藏卡片-老师收藏的卡片
     */
    @POST("/api/aic-live/v1/live/collectCards")
    Observable<HttpResponse> collectCards(@Body ReqCollectCards requestBody);

    /**
     * 获取卡片试题配置
     */
    @POST("/api/aic-live/v1/live/getCardBaseConfig")
    Observable<HttpResponse<RspCardBaseConfig>> getCardBaseConfig(@Body ReqGetCards requestBody);

    /**
     * 提交截图
     *
     * @param requestBody ScreenshotBean
     * @return HttpResponse
     */
    @POST("/api/aic-live/v1/live/student/commitInClassHomework")
    Observable<HttpResponse> commitInClassHomework(@Body ScreenshotBean requestBody);

    /**
     * 取课后作业配置
     */
    @POST("/api/aic-homework/admin-api/app/v1/offline-work/student/getCourseHomeworkConfig")
    Observable<HttpResponse<RspCourseHomeworkConfig>> getCourseHomeworkConfig(@Body ReqGetCards requestBody);
    /**
     * 获取课中手写板训练数据
     */
    @POST("/api/aic-homework/admin-api/app/v1/offline-work/student/getInClassHomework")
    Observable<HttpResponse<RspInClassHomework>> getInClassHomework(@Body ReqGetCards requestBody);

    /**
     * 获取课后作业
     */
    @POST("/api/aic-homework/open-api/app/v2/offline-work/student/getAfterClassHomeworkV2")
    Observable<HttpResponse<RspAfterClassHomework>> getAfterClassHomework(@Body ReqGetCards requestBody);

    /**
     * 查看课中手写板训练数据
     */
    @POST("/api/aic-homework/admin-api/app/v1/offline-work/student/viewInClassHomework")
    Observable<HttpResponse> viewInClassHomework(@Body ReqGetCards requestBody);

    /**
     * 初始化作业状态
     *
     * @param requestBody ReqInitHomework
     * @return HttpResponse
     */
    @POST("/api/aic-homework/open-api/live/v1/offline-work/initHomework")
    Observable<HttpResponse<Integer>> initHomework(@Body ReqInitHomework requestBody);

    /**
     * 获取课后作业点评详情
     */
    @POST("/api/aic-homework/open-api/app/v2/offline-work/student/getCommentDetail")
    Observable<HttpResponse<RspAfterClassHomework>> getCommentDetail(@Body ReqGetCommentDetail requestBody);

    /**
     * 更新弹窗次数
     */
    @POST("/api/aic-homework/open-api/app/v2/offline-work/student/updatePopupNum")
    Observable<HttpResponse> updatePopupNum(@Body ReqGetCommentDetail requestBody);

    /**
     * 提交课后作业
     */
    @POST("/api/aic-homework/open-api/app/v2/offline-work/student/commitAfterClassHomework")
    Observable<HttpResponse<Boolean>> commitAfterClassHomework(@Body ReqCommitHomework requestBody);

    /**
     * 已读点评视频
     */
    @POST("/api/aic-homework/admin-api/app/v1/offline-work/student/readCommentVideo")
    Observable<HttpResponse> readCommentVideo(@Body ReqHomeworkId requestBody);

    /**
     * 提交保存课后作业
     */
    @POST("/api/aic-homework/open-api/live/v1/offline-work/commitHomework")
    Observable<HttpResponse> commitHomework(@Body ReqCommitHomework requestBody);

    /**
     * 判断下节课是否已经开始上课
     */
    @POST("/api/aic-live/v1/live/judgeBeforeNextCourse")
    Observable<HttpResponse<RspJudgeBeforeNextCourse>> judgeBeforeNextCourse(@Body ReqGetCards requestBody);

    /**
     * 大班课直播配置
     *
     * @return HttpResponse<LargeLiveConfigBean>
     */
    @POST("/api/aic-live/v1/largeLive/config")
    Observable<HttpResponse<LargeLiveConfigBean>> getLargeLiveConfig(@Body Integer configId);

    /**
     * 大班课聊天记录
     *
     * @return HttpResponse<ChatLogListBean>
     */
    @POST("/api/aic-queue/v1/largeLive/chatLogByPage")
    Observable<HttpResponse<ChatLogListBean>> getChatLogByPage(@Body ChatLogRequestBean requestBody);

    /**
     * 大班课本课匹配小老师题目
     */
    @POST("/api/aic-ug/client-api/v3/littleTeacher/question/list")
    Observable<HttpResponse<QuestionListBean>> getLittleTeacherQuestionList(@Body ChapterIdBean requestBody);

    /**
     * 预上课获取小老师句子详细数据
     */
    @POST("/api/aic-ug/client-api/v4/littleTeacher/detail")
    Observable<HttpResponse<LittleTeacherBean>> getLittleVideoDetail(@Body LittleTeacherDetailRequestBean requestBody);

    /**
     * 上传小老师录屏
     */
    @POST("/api/aic-ug/client-api/v4/littleTeacher/videoRecord/submit")
    Observable<HttpResponse<LittleTeacherSubmitResponseBean>> uploadLittleVideo(@Body LittleTeacherSubmitRequestBean requestBody);

    /**
     * 进入小老师话题评价
     */
    @POST("/api/aic-ug/client-api/v4/littleTeacher/teacherComment/enter")
    Observable<HttpResponse<LittleTeacherSubmitResponseBean>> enterTeacherComment(@Body SyncBabyShowRequestBean requestBody);

    /**
     * 同步宝宝秀
     */
    @POST("/api/aic-ug/client-api/v4/littleTeacher/babyShow/sync")
    Observable<HttpResponse> syncBabyShow(@Body SyncBabyShowRequestBean requestBody);

    /**
     * 老师分享二维码/再次分享小程序
     */
    @POST("/api/aic-ug/client-api/v4/littleTeacher/qrCodeUrl")
    Observable<HttpResponse> qrCodeUrl(@Body ShareQrCodeRequestBean requestBody);

    //</editor-fold>

    //<editor-fold desc="直播相关">

    /**
     * 进入课堂埋点
     */
    @POST("/api/aic-live/v1/buriedPoint/classInto")
    Observable<HttpResponse<RspBuriedPointClassInto>> classInto(@Body ReqLiveId2 requestBody);

    /**
     * 获取直播状态及老师信息
     *
     * @param requestBody LiveInfoRequestBean
     * @return hr
     */
    @POST("/api/aic-live/v1/live/getLiveStudentInfo")
    Observable<HttpResponse<LiveStudentInfoBean>> getLiveStudentInfo(@Body LiveInfoRequestBean requestBody);

    /**
     * 大班课直播-上下台切换
     */
    @POST("/api/aic-live/v1/student/liveroom/switch")
    Observable<HttpResponse<List<RspLiveRoomSwitch>>> getLiveRoomSwitch(@Body ReqLiveRoomSwitch requestBody);

    /**
     * 大班课直播
     */
    @POST("/api/aic-queue/v1/largeLive/answerStudentList")
    Observable<HttpResponse<AnsweringClassmateInfo>> answerStudentList(@Body AnswerStudentRequestBean requestBody);

    @POST("api/aic-evaluation/expression/resetEvaluation")
    @RetryConfig(needRetry = false)
    @Headers("Content-type:application/json")
    Observable<HttpResponse<JsonElement>> resetNewStageEvaluation(@Body ReqResetEva body);

    /**
     * 测评结果提交第三方评测
     */
    @POST("/api/aic-evaluation/grade/submitEvaluation")
    Observable<HttpResponse<JsonElement>> submitEvaluationTimeOut(@Body ReqSubmitEvaluationTimeOut body);

    /**
     * 测评录音完成,调用此接口更新图片
     */
    @POST("/api/aic-evaluation/open-api/v1/evaluation_answer/student/setAnswerImg")
    Observable<HttpResponse<JsonElement>> upLoadEvaAnswerImgStageEva(@Body SetEvaluationImgBean body);

    /**
     * 提交测评答案
     */
    @POST("/api/aic-evaluation/open-api/v1/evaluation_answer/student/answer")
    @RetryConfig(needRetry = false)
    Observable<HttpResponse<JsonElement>> setEvaluationAnswer(@Body ReqEvaluationAnswerBean body);


    //</editor-fold>

    //<editor-fold desc="大班课 回放">

    /**
     * 调用直播服务-结束回放数据采集
     */
    @POST("api/rxd-server/v1/video/frame-data/finish")
    Observable<HttpResponse<Object>> playbackRecordFinish(@Body RecordingFinishBean requestBody);

    //</editor-fold>

    //<editor-fold desc="表现管理">

    /**
     * 收藏- 宝宝秀
     */
    @POST("/api/aic-queue/v1/live/getStudentByPage")
    Observable<HttpResponse<RspStudentCard>> getStudentByPage(@Body ReqGetStudentByPage requestBody);


    //收藏-知识采撷
    @POST("/api/aic-live/v1/live/student/collectKnowledgeCollection")
    Observable<HttpResponse> collectKnowledgeCollection(@Body CollectKnowledgeCollectionBean requestBody);

    //获取课中 章节所有收藏的知识采撷
    @POST("/api/aic-live/v1/live/student/getChapterKnowledgeCollection")
    Observable<HttpResponse<ChapterKnowledgeCollection>> getChapterKnowledgeCollection(@Body ChapterKnowledgeRequestBean requestBody);


    //修改学生信息
    @POST("/api/aic-student/client-api/user/editInfoV2")
    Observable<HttpResponse> editUserInfo(@Body ChangeUserInfoBean requestBody);


    //</editor-fold>

    //<editor-fold desc="微策系统">

    @POST("/api/aic-student/client-api/checkDevice/checkDeviceStatus")
    Observable<HttpResponse<CheckDeviceStatusBean>> checkDeviceStatus(@Body CheckDeviceResBean body);

    //绘本课-离线报告
    @POST("/api/aiclass-course-ai-record/c/v1/course/report/collect")
    Observable<HttpResponse<BaseJsonBean>> afterMissReportInfo(@Body SetRecordBean body);

    //旧AI课的课程报告
    @POST("/api/aiclass-course-ai-record/c/v1/course/report/detail")
    Observable<HttpResponse<CourseReportBean>> getMissReport(@Body SetRecordRepostBean body);

    //AI录课课程上报
    @POST("/api/aiclass-course-ai-record/c/v1/course/report/reportAiRecordStudy")
    Observable<HttpResponse> reportAiRecordStudy(@Body LevelOperLog body);


    //麦粒背诵接口
    @GET("/api/aic-config/open-api/getAppReportInfo")
    Observable<HttpResponse<ReportBean>> getReportInfo(@Header("channel") String channel);


    /**
     * 获取语言配置
     */
    @POST("/api-class/aic-student-course/student/lang/info")
    Observable<HttpResponse<LangInfoDataBean>> getLangInfo();

    /**
     * 保存课堂语言
     */
    @POST("/api-class/aic-student-course/student/lang/save")
    Observable<HttpResponse> saveLangInfo(@Body SaveLangRequest langRequest);


    /**
     * 检测内容是否含有敏感信息
     */
    @POST("/api/aic-ug/api/sensitive/check")
    Observable<HttpResponse<SensitiveCheckResult>> sensitiveCheck(@Body SensitiveCheckBean body);


    /**
     * Sends no body and returns a Single, so it emits exactly one HttpResponse or one error.
     * Callers therefore use Single operators, or call toObservable() before combining it with the
     * other calls here. The payload is a raw JsonObject, so the status of each module is read by
     * key, and a missing key yields null from Gson's get.
     */
    @POST("/api-class/aic-student-core/Abtest/getUserModulesStatus")
    Single<HttpResponse<JsonObject>> getUserModulesStatus();
    /**
     * 直播课消息设置
     */
    @POST("/api/aic-student/client-api/messageSetting/get")
    Observable<HttpResponse<MessageSettingBean>> getMessageSetting();

    /**
     * 直播课消息设置修改
     */
    @POST("/api/aic-student/client-api/messageSetting/save")
    Observable<HttpResponse> updateMessageSetting(@Body MessageSettingBean requestBody);

    //</editor-fold>
}
