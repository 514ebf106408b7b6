package com.fendadex.obberen.pad.ui.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseBoutiqueRecordBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.PlayBackStatusBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.h5_event_data.ReqAgreementDataBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5GoHomeworkDetailDataBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5GoOverDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.ui.dialog.CourseLearningWayDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.ui.dialog2.ParentsVerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.UploadPlayBackDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {

    private H5ViewModel mViewModel;

    private ChatWindow chatWindow;
    private ChatWindow onlineServiceChatWindow;

    boolean isDetailLittleTeacher;
    public boolean star_start;
    MutableLiveData<Boolean> mH5FragmentIsShow;

    boolean isShareLittleTeacher;

    private class H5CallNativeListenerImpl {

        public void actionOpenNativeView(H5OpenViewEnum h5OpenViewEnum, JsonObject paramsJson) {
            switch (h5OpenViewEnum) {
                case homePage_userInfo: {//H5展示修改用户信息Dialog
                    RouterService.IUserInfo iFillData = (RouterService.IUserInfo) ARouter.getInstance().
                            build("/mainpage/filldataimpl").navigation();
                    iFillData.showUserInfo(getBindingActivity(),H5Fragment.this);
                    break;
                }
                case course$course_summary: {//课程：启动课程
                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    JsonObject publicConfigObject = paramsJson.getAsJsonObject("publicConfig");

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfigObject, CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    MemoryFieldHolder.classBean = adapterClassBean;

                    ArrayList<ResourceConfigBean> liveResourceConfigBeans = new ArrayList<>();
                    liveResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    liveResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());

                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.course$course_summary, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), liveResourceConfigBeans,
                            () -> _lambda$actionOpenNativeView$1(publicConfigBean, adapterClassBean, paramsJson),
                            H5Fragment.this);
                    break;
                }
                case weixin_login: {//微信登录
                    if (!AndroidUtils.checkIsTable()
                            && WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())) {
                        goToWXPage(3, null, null, -1);
                        break;
                    }
                    KlzzNavigator.getInstance(H5Fragment.this).toWechatLogin(798);
                    break;
                }
                case live_course: {//课程：开始直播上课H5
                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(
                            KlzzGsonUtils.getObject(paramsJson, "data"), CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(
                            KlzzGsonUtils.getObject(paramsJson, "publicConfig"), CourseMainBean.PublicConfigBean.class);
                    String versionCode = publicConfigBean.getVersionCode();
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();

                    mViewModel.classInto(adapterClassBean.getLiveId(),
                            () -> _lambda$actionOpenNativeView$2(adapterClassBean, paramsJson, publicConfigBean, listBean,
                                    versionCode));

                    break;
                }
                case ai_lesson_view:{
                    aiLessonViewAction(paramsJson);

                }
                break;
                case ai_record_course:
                case ai_record_course_video: {
                    LoggerWriter.d("ai_view$online_work params is " + paramsJson);
                    JsonObject data = paramsJson.getAsJsonObject("data");

                    JsonArray chapterList = data.get("chapterList").getAsJsonArray();
                    if (chapterList.isJsonNull() || chapterList.size() <= 0) {
                        KlzzToastUtils.show(R.string.common_not_found_resource);
                        return;
                    }
                    JsonObject chapter = chapterList.get(0).getAsJsonObject();
                    String gameUrl = chapter.get("gameUrl").getAsString();
                    if (TextUtils.isEmpty(gameUrl)) {
                        KlzzToastUtils.show(R.string.common_not_found_resource);
                        return;
                    }

                    CourseAiRecordBean recordBean = GsonUtils.getGson().fromJson(data, CourseAiRecordBean.class);
                    CourseAiRecordBean.ChapterListBean chapterListBean = recordBean.getChapterList().get(0);

                    CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean(gameUrl);
                    adapterClassBean.setCourseResourceId(gameUrl);
                    adapterClassBean.setChapterName(chapter.get("chapterName").getAsString());
                    adapterClassBean.setSort(chapter.get("sort").getAsInt());

                    JsonElement resourceConfig;
                    if (adapterClassBean.getWorkType() == 5 && h5OpenViewEnum == H5OpenViewEnum.ai_record_course_video){
                        JsonObject publicConfig = KlzzGsonUtils.getObject(paramsJson, "publicConfig");
                        CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfig, CourseMainBean.PublicConfigBean.class);
                        publicConfigBean.initPublicResourceConfig();
                        adapterClassBean.setPublicVersion(KlzzGsonUtils.getString(publicConfig, "liveVersion"));

                        resourceConfig = chapterListBean.getCourseConfig().getLiveChapterConfig().getThisConfig();
                    }else {
                        adapterClassBean.setPublicVersion(chapterListBean.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                        resourceConfig = chapterListBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                    }

                    String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(resourceConfig.getAsJsonObject().get("url").getAsString(),
                            resourceConfig.getAsJsonObject().get("version").getAsString());
                    LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                    adapterClassBean.setRecordPathDirs(recordPathDirs);
                    adapterClassBean.setCampId(recordBean.getCampId());
                    adapterClassBean.setLiveId(chapterListBean.getCampChapterId());
                    adapterClassBean.setRelationId(chapterListBean.getRelationId());

                    String studyInfoData = KlzzGsonUtils.getObject(paramsJson, "studyInfoData").toString();
                    adapterClassBean.setStudyInfoData(studyInfoData);
                    downAIRecord(adapterClassBean);
                }
                break;
                case record$ai_view: {
                    LoggerWriter.d("ai_view params is " + paramsJson);
                    break;
                }
                case course$online_homework: {//我的作业：查看作业H5
                    LoggerWriter.d("homework params is " + paramsJson);
                    break;
                }
                case open_chinese_evaluation_result: {//语文智能报告
                    mH5FragmentIsShow = new MutableLiveData<>();
                    ReportTopicDataBean beanData = GsonUtils.getGson().fromJson(GsonUtils.toJson(paramsJson)
                            , ReportTopicDataBean.class);
                    if (beanData != null) {
                        ((RouterService.IEvaluation) ARouter.getInstance().build("/evaluation/chineseimp")
                                .navigation())
                                .showChineseDialog((FragmentActivity) ActivityUtils.getTopActivity(), H5Fragment.this
                                        , mH5FragmentIsShow, beanData)
                                .show();
                    }

                    break;
                }
                case open_evaluation_report: {//分类测评报告
                    if (!paramsJson.has("id")) {
                        if (paramsJson.has("evaId")) {
                            paramsJson.addProperty("id", paramsJson.get("evaId").getAsInt());
                        }
                    }
                    int reportID = paramsJson.get("id").getAsInt();
                    int categoryId = paramsJson.get("categoryId").getAsInt();
                    if (categoryId == 2) {
                        //专项
                        MemoryFieldHolder.cepingEnum = CepingEnum.SPECIAL;
                    } else if (categoryId == 4) {
                        //分级
                        MemoryFieldHolder.cepingEnum = CepingEnum.RANK;
                    } else if (categoryId == 5) {
                        //新阶段
                        MemoryFieldHolder.cepingEnum = CepingEnum.NEW_STAGE;
                    } else if (categoryId == 3 || categoryId == 6) {
                        //营队
                        MemoryFieldHolder.cepingEnum = CepingEnum.BATTALION;
                    } else {
                        break;
                    }
                    CepingEnum cepingEnum = MemoryFieldHolder.cepingEnum;
                    if (cepingEnum == CepingEnum.RANK || cepingEnum == CepingEnum.NEW_STAGE) {
                        String code = null;
                        if (paramsJson.has("code")) {
                            code = paramsJson.get("code").getAsString();
                        }
                        if (cepingEnum == CepingEnum.NEW_STAGE) {
                            //新阶段
                            String gameUrl = paramsJson.get("gameUrl").getAsString();
                            String reportUrl = "";
                            if (paramsJson.has("reportUrl")) {
                                reportUrl = paramsJson.get("reportUrl").getAsString();
                            }
                            if (!StringUtils.isEmpty(reportUrl)) {
                                //多学科
                                if (paramsJson.has("subject")) {
                                    int subject = paramsJson.get("subject").getAsInt();
                                    if (subject != 0) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toWeb(reportUrl, false, paramsJson.toString(),
                                                reportID, gameUrl, 0);

                                        return;
                                    }
                                }
                            }
                            int stage = paramsJson.has("stage") ? paramsJson.get("stage").getAsInt() : 0;
                            if (stage == 2) {
                                KlzzNavigator.getInstance(H5Fragment.this).toStageReport(reportID, gameUrl, paramsJson.toString());
                                return;
                            }
                        } else if (cepingEnum == CepingEnum.RANK) {
                            //分级
                            String gameUrl = paramsJson.get("gameUrl").getAsString();
                            String reportUrl = null;
                            if (paramsJson.has("reportUrl")) {
                                reportUrl = paramsJson.get("reportUrl").getAsString();
                            }
                            if (!StringUtils.isEmpty(reportUrl)) {
                                //多学科
                                if (paramsJson.has("subject")) {
                                    int subject = paramsJson.get("subject").getAsInt();
                                    if (subject != 0) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toWeb(reportUrl, false, paramsJson.toString(),
                                                reportID, gameUrl, 0);
                                        return;
                                    }
                                }
                            }
                            int gradeType = paramsJson.get("gradeType").getAsInt();
                            if (gradeType == 1) {
                                String courseStep = KlzzGsonUtils.getString(paramsJson, "courseStep");
                                int subject = paramsJson.has("subject") ? paramsJson.get("subject").getAsInt() : 0;
                                KlzzNavigator.getInstance(H5Fragment.this).toRateReport(reportID, courseStep, code, subject);

                                return;
                            }

                        }
                        KlzzNavigator.getInstance(H5Fragment.this).toExaminationReport(reportID, cepingEnum == CepingEnum.NEW_STAGE);
                    } else if (cepingEnum == CepingEnum.SPECIAL) {
                        int subjectType = KlzzGsonUtils.getInt(paramsJson, "subjectType");
                        if (subjectType == 11){
                            KlzzNavigator.getInstance(H5Fragment.this).toTopicStateReport(reportID, paramsJson.toString());
                            return;
                        }
                        KlzzNavigator.getInstance(H5Fragment.this).toTopicReport(reportID);

                    } else if (cepingEnum == CepingEnum.BATTALION) {
                        KlzzNavigator.getInstance(H5Fragment.this).toCampReport(reportID);
                    }
                    break;
                }
                case open_upgrade_challenge://首页打开升级挑战三大H5
                case open_class_exercise_park:
                case open_dailyPractice_park: {
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_challenge is " + paramsJson);
                    HomeWorkDetailBean detailBean = new HomeWorkDetailBean();
                    detailBean.setPlayId(KlzzGsonUtils.getInt(paramsJson, "playId"));
                    detailBean.setTestId(KlzzGsonUtils.getInt(paramsJson, "testId"));
                    detailBean.setTestSort(KlzzGsonUtils.getInt(paramsJson, "testSort"));
                    detailBean.setName(KlzzGsonUtils.getString(paramsJson, "testName"));
                    detailBean.setGameUrl(KlzzGsonUtils.getString(paramsJson, "gameUrl"));
                    detailBean.setCourseCategory(KlzzGsonUtils.getString(paramsJson, "courseCategory"));
                    detailBean.setCourseStep(KlzzGsonUtils.getString(paramsJson, "courseStep"));
                    detailBean.setChallengeType(1);

                    if ((h5OpenViewEnum == H5OpenViewEnum.open_class_exercise_park)||
                            (h5OpenViewEnum == H5OpenViewEnum.open_dailyPractice_park)) {
                        //习题大厅
                        detailBean.setTid(KlzzGsonUtils.getInt(paramsJson, "tId"));
                        detailBean.setCid(KlzzGsonUtils.getInt(paramsJson, "cId"));
                        detailBean.setChapterId(KlzzGsonUtils.getInt(paramsJson, "chapterId"));
                        detailBean.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                        detailBean.setGrade(KlzzGsonUtils.getString(paramsJson, "grade"));
                        detailBean.setStage(KlzzGsonUtils.getString(paramsJson, "stage"));
                        detailBean.setDifficulty(KlzzGsonUtils.getString(paramsJson, "difficulty"));
                        detailBean.setQuestId(KlzzGsonUtils.getInt(paramsJson, "questId"));
                    }

                    HomeWorkDetailBean bean = GsonUtils.fromJson(paramsJson.toString(), HomeWorkDetailBean.class);
                    detailBean.setCourseConfig(bean.getCourseConfig());

                    detailBean.setCourseResourceId(KlzzGsonUtils.getString(paramsJson, "courseKey"));
                    detailBean.reBuildCourseConfig(true);

                    CourseAdapterClassBean adapterClassBean = detailBean.createCourseAdapterBean(true);
                    adapterClassBean.setFlag(detailBean);

                    ArrayList<ResourceConfigBean> liveResourceConfigBeans = new ArrayList<>();
                    liveResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    liveResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), h5OpenViewEnum, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), liveResourceConfigBeans,
                            () -> _lambda$actionOpenNativeView$6(detailBean, adapterClassBean, h5OpenViewEnum), H5Fragment.this);
                    break;
                }
                case open_upgrade_detail://首页打开升级试炼（答题报告页）
                case class_exercise_analysis_park://首页打开课堂练习报告页
                case class_dailyPractice_analysis_park: {//首页打开每日练习报告页
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_detail is " + paramsJson);
                    H5GoHomeworkDetailDataBean hwDetailData = GsonUtils.fromJson(paramsJson.toString()
                            , H5GoHomeworkDetailDataBean.class);
                    Observable.fromIterable(hwDetailData.getTopicArray())
                            .map(bean -> {
                                AnswerViewBean viewBean = new AnswerViewBean();
                                viewBean.setMineUrl(bean.getAnswerImg());
                                viewBean.setAnswerUrl(bean.getTrueImg());
                                viewBean.setAnswerDesc(bean.getAnswerDesc());
                                viewBean.setPosition(bean.getLevel());
                                viewBean.setAnswerResult(bean.getStatus() == 1);
                                viewBean.setTotal(hwDetailData.getTotalCount());
                                viewBean.setGuideVideoPath(bean.getGuideVideoPath());
                                viewBean.setShowRetry(true);
                                viewBean.setLevel(bean.getLevel());
                                viewBean.setTestId(bean.getTestId());

                                viewBean.setGameUrl(hwDetailData.getGameUrl());
                                viewBean.setTitle(hwDetailData.getTestName());
                                PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;
                                if (h5OpenViewEnum == H5OpenViewEnum.class_exercise_analysis_park){
                                    //课堂练习报告
                                    partHomeEnum = PartHomeEnum.EXERCISE;
                                }else if (h5OpenViewEnum == H5OpenViewEnum.class_dailyPractice_analysis_park){
                                    //每日练习报告
                                    partHomeEnum = PartHomeEnum.PRACTICE;
                                }
                                viewBean.setPartHomeEnum(partHomeEnum);
                                String sensors = KlzzGsonUtils.getObject(paramsJson,"sensors").toString();
                                viewBean.setSensors(sensors);
                                return viewBean;
                            }).toList().toObservable().subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new NextObserver<List<AnswerViewBean>>() {
                                @Override
                                public void onNext(List<AnswerViewBean> viewBeans) {
                                    HomeWorkDetailBean detailBean = GsonUtils.fromJson(paramsJson.toString()
                                            , HomeWorkDetailBean.class);
                                    detailBean.setCourseResourceId(hwDetailData.getCourseKey());
                                    detailBean.reBuildCourseConfig(true);
                                    ArrayList<ResourceConfigBean> resourceConfigBeans = detailBean.getResources();
                                    KlzzNavigator.getInstance(ActivityUtils.getTopActivity()).
                                            toAnswerView(new ArrayList<AnswerViewBean>(viewBeans)
                                                    ,hwDetailData.getIndex(), resourceConfigBeans);
                                }
                            });

                    break;
                }
                case open_upgrade_challenge_wrong://升级挑战（错题本）
                case class_exercise_wrong_park://课堂练习（错题本）
                case class_dailyPractice_wrong_park: {//每日练习（错题本）
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_challenge_wrong is " + paramsJson);
                    MemoryFieldHolder.courseIndices.clear();
                    JsonArray array = paramsJson.get("wrongIndex").getAsJsonArray();
                    if (array != null && array.size() > 0) {
                        for (int index = 0; index < array.size(); index++) {
                            MemoryFieldHolder.courseIndices.add(array.get(index).getAsInt());
                        }
                    }

                    HomeWorkDetailBean homeWorkDetailBeanData = new HomeWorkDetailBean();
                    homeWorkDetailBeanData.setPlayId(KlzzGsonUtils.getInt(paramsJson, "playId"));
                    homeWorkDetailBeanData.setTestId(KlzzGsonUtils.getInt(paramsJson, "testId"));
                    homeWorkDetailBeanData.setTestSort(KlzzGsonUtils.getInt(paramsJson, "testSort"));
                    homeWorkDetailBeanData.setName(KlzzGsonUtils.getString(paramsJson, "testName"));
                    homeWorkDetailBeanData.setGameUrl(KlzzGsonUtils.getString(paramsJson, "gameUrl"));
                    homeWorkDetailBeanData.setLogId(KlzzGsonUtils.getInt(paramsJson, "logId"));
                    homeWorkDetailBeanData.setPreLogId(KlzzGsonUtils.getInt(paramsJson, "preLogId"));
                    homeWorkDetailBeanData.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                    homeWorkDetailBeanData.setCourseCategory(KlzzGsonUtils.getString(paramsJson, "courseCategory"));
                    homeWorkDetailBeanData.setCourseStep(KlzzGsonUtils.getString(paramsJson, "courseStep"));
                    homeWorkDetailBeanData.setChallengeType(2);


                    if ((h5OpenViewEnum == H5OpenViewEnum.class_exercise_wrong_park)||
                            (h5OpenViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)) {
                        //课堂练习（错题本）/每日练习（错题本）
                        homeWorkDetailBeanData.setTid(KlzzGsonUtils.getInt(paramsJson, "tId"));
                        homeWorkDetailBeanData.setCid(KlzzGsonUtils.getInt(paramsJson, "cId"));
                        homeWorkDetailBeanData.setChapterId(KlzzGsonUtils.getInt(paramsJson, "chapterId"));
                        homeWorkDetailBeanData.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                        homeWorkDetailBeanData.setGrade(KlzzGsonUtils.getString(paramsJson, "grade"));
                        homeWorkDetailBeanData.setStage(KlzzGsonUtils.getString(paramsJson, "stage"));
                        homeWorkDetailBeanData.setDifficulty(KlzzGsonUtils.getString(paramsJson, "difficulty"));
                        homeWorkDetailBeanData.setQuestId(KlzzGsonUtils.getInt(paramsJson, "questId"));
                    }


                    HomeWorkDetailBean detailBeanData = GsonUtils.fromJson(paramsJson.toString(),HomeWorkDetailBean.class);

                    homeWorkDetailBeanData.setCourseConfig(detailBeanData.getCourseConfig());

                    homeWorkDetailBeanData.setCourseResourceId(KlzzGsonUtils.getString(paramsJson, "courseKey"));

                    homeWorkDetailBeanData.reBuildCourseConfig(true);

                    CourseAdapterClassBean bean = homeWorkDetailBeanData.createCourseAdapterBean(true);
                    bean.setFlag(homeWorkDetailBeanData);

                    ArrayList<ResourceConfigBean> worstResourceConfigBeans = new ArrayList<>();
                    worstResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    worstResourceConfigBeans.addAll(bean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), h5OpenViewEnum, ResourceType.COURSES,
                            bean.getId() + "", bean.getResourceMsg(), worstResourceConfigBeans,
                            () -> _lambda$actionOpenNativeView$8(homeWorkDetailBeanData, bean, h5OpenViewEnum), H5Fragment.this);

                    break;
                }

                case record_course_report: {
                    JsonObject reportData = KlzzGsonUtils.getObject(paramsJson,"reportData");
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"position");
                    String reportID = KlzzGsonUtils.getInt(paramsJson,"reportID") + "";
                    ((RouterService.IVipCourse) ARouter.getInstance().build("/airecord/courseimpl")
                            .navigation()).showCongratulateStar(getBindingActivity(),H5Fragment.this,
                            mViewModel,reportData,newRole,reportID);
                    break;
                }
                case recordCourse_campEnd_evaluation: {//营末评测
                    JsonObject evaData = paramsJson.get("evaData").getAsJsonObject();
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"newRole");
                    int campId = paramsJson.get("campId").getAsInt();
                    int recordCid = paramsJson.get("recordCid").getAsInt();
                    evaData.addProperty("newRole",newRole);
                    evaData.addProperty("campId",campId);
                    evaData.addProperty("recordCid",recordCid);
                    int status = KlzzGsonUtils.getInt(evaData,"status");
                    if (status == 2){
                        mViewModel.resetEvaluation(evaData,false);
                        return;
                    }
                    if (!evaData.isJsonNull()){
                        //跳转评测页面
                        initEvaluationParams(evaData.toString());
                        loadEvaluationResource(evaData.toString());
                    }else {
                        KlzzToastUtils.showErrorMsg("数据错误,无法打开页面");
                    }

                    break;
                }
                case recordCourse_campEnd_openReport: {//打开测评报告
                    int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                    int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                    int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                    KlzzNavigator.getInstance(H5Fragment.this).toCourseReport(evaluationID,campId,recordCid);
                }
                break;
                case recordCourse_campEnd_openReportNew: {//新的，直接打开测评报告
                    int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                    int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                    int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                    boolean showShare = true;
                    KlzzNavigator.getInstance(H5Fragment.this).toCourseReportNew(evaluationID,campId,recordCid,showShare);
                }
                break;
                case recordCourse_achievement_center: {//成就中心
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"newRole");
                    if (newRole == 1){
                        int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                        int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                        int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                        boolean showShare = false;
                        KlzzNavigator.getInstance(H5Fragment.this).toCourseReportNew(evaluationID,campId,recordCid,showShare);
                    }else {
                        int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                        int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                        KlzzNavigator.getInstance(H5Fragment.this).toMedalReport(campId,recordCid);
                    }
                }
                break;
                case game_of_spirit: {
                    //精灵游戏
                    KlzzNavigator.getInstance(H5Fragment.this).toSpiritsActivity();
                    break;
                }
                case show_loading_cloud_animation: {
                    enterCloudAnim(null);
                    break;
                }
                case dismiss_loading_cloud_animation: {
                    endCloudAnim(null);
                    break;
                }
                case show_loading_animation: {
                    showLeeDiLoadingDialog();
                    break;
                }
                case dismiss_loading_animation: {
                    dismissLeeDiLoadingDialogPost();
                    break;
                }
                case lecture_data://课件资源
                case record_preview:
                case review_knowledge_pocket:
                case note_detail_page:
                case course_review://课程回顾
                case open_review_card_page: {
                    if (paramsJson == null) {
                        KlzzLogWriter.e("课程详情页-课件回顾 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    if (dataObject.has("prepareStatus")) {
                        star_start = dataObject.get("prepareStatus").getAsInt() == 0;
                    }
                    JsonObject publicConfigObject = paramsJson.getAsJsonObject("publicConfig");

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfigObject, CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    adapterClassBean.setParamsData(dataObject);
                    adapterClassBean.setStudyInfoData(KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString());
                    if (h5OpenViewEnum == H5OpenViewEnum.open_review_card_page){
                        //卡片复习
                        adapterClassBean.setKnowledgePocketData(KlzzGsonUtils.getObject(paramsJson,"cardData").toString());
                    }else {
                        //知识口袋
                        adapterClassBean.setKnowledgePocketData(KlzzGsonUtils.getObject(paramsJson,"knowledgePocketData").toString());

                    }
                    adapterClassBean.setOpenPageScene(KlzzGsonUtils.getString(paramsJson,"openPageScene"));
                    MemoryFieldHolder.classBean = adapterClassBean;
                    downCourse(h5OpenViewEnum,adapterClassBean, publicConfigBean.getVersionCode());


                    break;
                }
                case course_preview: {
                    //课程预览
                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    if (dataObject == null || dataObject.isJsonNull()) {
                        KlzzLogWriter.h("启动预习数据异常");
                        break;
                    }

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(
                            paramsJson.getAsJsonObject("publicConfig"), CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    adapterClassBean.setParamsData(dataObject);

                    ArrayList<ResourceConfigBean> previewResourceConfigBeans = new ArrayList<>();
                    previewResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    previewResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    previewResourceConfigBeans.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.course_preview, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), previewResourceConfigBeans,
                            () -> _lambda$actionOpenNativeView$9(publicConfigBean, adapterClassBean, paramsJson),
                            H5Fragment.this);
                    break;
                }
                case course_playback: {//课程-启动录播
                    if (paramsJson == null) {
                        ToastUtils.showShort("数据异常");
                        return;
                    }

                    if(paramsJson.toString().contains("\"playback\":{")){
                        JsonElement playbackJson = paramsJson.get("playback");
                        if (playbackJson != null && !playbackJson.isJsonNull() && playbackJson.isJsonObject()){
                            JsonObject playbackObject = playbackJson.getAsJsonObject();
                            PlayBackStatusBean playBackStatusBean = GsonUtils.getGson().fromJson(playbackObject, PlayBackStatusBean.class);
                            if (playBackStatusBean.getData() != null){
                                boolean isUpload = playBackStatusBean.getData().getUserFileId() == 0;
                                int status = playBackStatusBean.getData().getStatus();
                                String msg = playbackObject.get("msg").getAsString();
                                if (status < 4 || isUpload){
                                    new UploadPlayBackDialog.Builder(getBindingActivity(), msg, isUpload, playBackStatusBean.getData())
                                            .setOnUploadProgressListener(new UploadPlayBackDialog.OnUploadProgressListener() {
                                                @Override
                                                public void onCancel() {
                                                    H5Message.create("recordResourceUploadSuccess").send();

                                                }
                                            }).show();
                                    return;
                                }
                            }
                        }
                    }

                    CourseAdapterClassBean bean = GsonUtils.fromJson(paramsJson.get("data").getAsJsonObject().toString(),
                            CourseAdapterClassBean.class);
                    KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());

                    bean.setStudyInfoData(KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString());

                    if (paramsJson.has("referrer_title")){
                        String  referrer_title = paramsJson.get("referrer_title").getAsString();
                        SensorsDataEvent.setReferrerTitleMap(bean.getLiveId()+"",referrer_title);
                    }

                    if (paramsJson.has("title")){
                        String title = paramsJson.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(bean.getLiveId()+"",title);
                    }
                    showPlaybackDialog(bean);
                    break;
                }
                case course_playback_v2: {
                    if (paramsJson == null) {
                        ToastUtils.showShort("数据异常");
                        return;
                    }
                    try {
                        // 解析 data 字段为 PlayBackInfoV2 对象
                        PlayBackInfoV2 coursePlayVo = GsonUtils.fromJson(paramsJson.get("data").getAsJsonObject().toString(),
                                PlayBackInfoV2.class);
                        // 解析 courseData 字段为 PlayBackCourseData 对象
                        PlayBackCourseData courseData = GsonUtils.fromJson(paramsJson.get("courseData").getAsJsonObject().toString(),
                                PlayBackCourseData.class);

                        LoggerWriter.i("H5Fragment","Parsed PlayBackInfoV2: " + coursePlayVo);
                        KlzzNavigator.getInstance(H5Fragment.this).toPlaybackV2(coursePlayVo,courseData);

                    } catch (JsonSyntaxException e) {
                        System.err.println("JSON 解析错误: " + e.getMessage());
                    } catch (IllegalStateException e) {
                        System.err.println("尝试将元素作为错误的类型进行访问: " + e.getMessage());
                    }

                    break;
                }
                case boutique_video_record_course: {//精品录播课
                    JsonObject data = KlzzGsonUtils.getObject(paramsJson,"data");
                    JsonArray list = KlzzGsonUtils.getArray(data,"chapterList");
                    int courseIndex = KlzzGsonUtils.getInt(paramsJson,"courseIndex");
                    if (courseIndex >= 0 && courseIndex < list.size()){
                        JsonObject courseObject = list.get(courseIndex).getAsJsonObject();
                        JsonObject courseConfig = KlzzGsonUtils.getObject(courseObject,"courseConfig");
                        JsonObject recordChapterConfig = KlzzGsonUtils.getObject(courseConfig,"recordChapterConfig");
                        JsonObject configThis = KlzzGsonUtils.getObject(recordChapterConfig,"thisConfig");
                        String videoDir = KlzzGsonUtils.getString(configThis,"videoUrl");
                        if(StringUtils.isEmpty(videoDir)){
                            new MessageDialog.Builder(H5Fragment.this).setUiDrawable(UIDialog.HELPLESS)
                                    .setTitle(R.string.download_fail_res_title)
                                    .setMessage(R.string.material_f_address)
                                    .setFailureIcon()
                                    .setCancel(null)
                                    .setConfirm(null).setCancelable(true).show();
                            return;
                        }
                        CourseBoutiqueRecordBean boutiqueRecordBean = GsonUtils.getGson().fromJson(
                                paramsJson,CourseBoutiqueRecordBean.class);

                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterListBeans = new ArrayList<>(
                                boutiqueRecordBean.getData().getChapterList()
                        );

                        int index = boutiqueRecordBean.getCourseIndex();
                        CourseBoutiqueRecordBean.ChapterListBean chapterListBean = chapterListBeans.get(index);
                        CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean();
                        adapterClassBean.setCampId(boutiqueRecordBean.getData().getCampId());
                        adapterClassBean.setBoutiqueIndex(index);
                        adapterClassBean.setBoutiqueList(chapterListBeans);
                        adapterClassBean.setIsEvaluateDimension(boutiqueRecordBean.getIsEvaluateDimension());

                        ArrayList<ResourceConfigBean> boutiqueResourceConfigBeans = new ArrayList<>();
                        boutiqueResourceConfigBeans.addAll(adapterClassBean.getBuildRecordChapterConfigs());
                        KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.boutique_video_record_course, ResourceType.BOUTIQUE_RECORD,
                                adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), boutiqueResourceConfigBeans,
                                () -> _lambda$actionOpenNativeView$5(adapterClassBean), H5Fragment.this);

                    }
                    break;
                }
                case parent_video_course: {//课程分发-启动H5录播视频
                    JsonObject data = KlzzGsonUtils.getObject(paramsJson,"data");
                    JsonArray list = KlzzGsonUtils.getArray(data,"chapterList");
                    int courseIndex = KlzzGsonUtils.getInt(paramsJson,"courseIndex");
                    if (courseIndex >= 0 && courseIndex < list.size()){
                        JsonObject courseObject = list.get(courseIndex).getAsJsonObject();
                        JsonObject courseConfig = KlzzGsonUtils.getObject(courseObject,"courseConfig");
                        JsonObject recordChapterConfig = KlzzGsonUtils.getObject(courseConfig,"recordChapterConfig");
                        JsonObject configThis = KlzzGsonUtils.getObject(recordChapterConfig,"thisConfig");
                        String videoDir = KlzzGsonUtils.getString(configThis,"videoUrl");
                        if(StringUtils.isEmpty(videoDir)){
                            new MessageDialog.Builder(H5Fragment.this).setUiDrawable(UIDialog.HELPLESS)
                                    .setTitle(R.string.download_fail_res_title)
                                    .setMessage(R.string.material_f_address)
                                    .setFailureIcon()
                                    .setCancel(null)
                                    .setConfirm(null).setCancelable(true).show();
                            return;
                        }
                        CourseBoutiqueRecordBean boutiqueRecordBean = GsonUtils.getGson().fromJson(
                                paramsJson,CourseBoutiqueRecordBean.class);

                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterListBeans = new ArrayList<>(
                                boutiqueRecordBean.getData().getChapterList()
                        );

                        int index = boutiqueRecordBean.getCourseIndex();
                        CourseBoutiqueRecordBean.ChapterListBean chapterListBean = chapterListBeans.get(index);
                        CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean();
                        adapterClassBean.setCampId(boutiqueRecordBean.getData().getCampId());
                        adapterClassBean.setBoutiqueIndex(index);
                        adapterClassBean.setBoutiqueList(chapterListBeans);
                        adapterClassBean.setIsEvaluateDimension(boutiqueRecordBean.getIsEvaluateDimension());

                        gotoParentsClass(adapterClassBean);

                    }
                    break;
                }
                case look_speed_report: {//学习进度弹框
                    int percent = KlzzGsonUtils.getInt(paramsJson, "speed") * 100 / KlzzGsonUtils.getInt(paramsJson, "numAll");
                    new CourseLearningWayDialog.Builder(getBindingActivity(), percent).show();
                    break;
                }
                case course_introduction_list: {//课程-课程介绍列表H5
                    KlzzNavigator.getInstance(H5Fragment.this).toCoursePreviewList();

                    break;
                }
                case open_classroomAppraise: {//评价课程的弹框
                    if(paramsJson != null){
                        JsonElement type = paramsJson.get("type");
                        JsonElement liveId = paramsJson.get("liveId");

                        JsonElement classType = paramsJson.get("classType");
                        JsonElement subjectId = paramsJson.get("subjectId");

                        if (type != null && liveId == null &&
                                classType != null && classType.getAsInt() == 1 &&
                                subjectId != null){
                            //paramsJson 额外添加 courseType字段
                            if (!paramsJson.has("courseType") && paramsJson.has("type")){
                                paramsJson.addProperty("courseType",paramsJson.get("type").getAsInt());
                            }
                            int courseType = KlzzGsonUtils.getInt(paramsJson,"courseType");
                            int subjectId2 = KlzzGsonUtils.getInt(paramsJson,"subjectId");
                            ParentCourseScoreDialog.Shower
                                    .show(getBindingActivity(), null, subjectId2, courseType, null);
                            return;
                        }

                        if (classType !=null && classType.getAsInt() != 2){
                            //家长端评分
                            int courseType = paramsJson.has("courseType") ? KlzzGsonUtils.getInt(paramsJson,"courseType")
                                    : KlzzGsonUtils.getInt(paramsJson,"type");
                            ParentCourseScoreDialog.Shower
                                    .show(getBindingActivity(), paramsJson.get("liveId").getAsInt(), 0, courseType, null);

                            return;
                        }

                        CourseScoreDialog courseScoreDialog = new CourseScoreDialog(getBindingActivity(), getParentFragmentManager(),
                                paramsJson.get("liveId").getAsInt(), paramsJson.get("courseType").getAsInt(), false);
                        courseScoreDialog.show();
                    }else{
                        KlzzLogWriter.w("open_classroomAppraise params == null!");
                    }

                    break;
                }
                case feedback_suggestions: {
                    setCanPauseLaya(false);
                    int haveReply = KlzzGsonUtils.getInt(paramsJson,"haveReply");
                    String pageKey = KlzzGsonUtils.getString(paramsJson,"pageKey");
                    ApiService.getInstance().normalApi()
                            .getFeedbackTags(pageKey)
                            .take(1)
                            .map(HttpResponse::getData)
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .take(1)
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                    .from(getBindingActivity(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new NextObserver<FeedbackAndSuggestBean>() {
                                @Override
                                public void onNext(FeedbackAndSuggestBean bean) {
                                    KlzzNavigator.getInstance(getBindingActivity()).toFeedbackAndSuggest(bean,pageKey,
                                            haveReply == 1);
                                }
                            });

                    break;
                }
                case open_ReviweCourseWare: {//H5打开课件回顾页
                    LoggerWriter.d("ai_view$online_work params is " + paramsJson);
                    if (paramsJson == null || paramsJson.isJsonNull()){
                        return;
                    }

                    H5GoOverDataBean mH5GoOverDataBean = GsonUtils.fromJson(paramsJson.toString(),H5GoOverDataBean.class);
                    OptionalBean.ofNullable(mH5GoOverDataBean.getData())
                            .getBean(H5GoOverDataBean.DataBean::getChapterList)
                            .getBean(list -> list.get(0))
                            .ifNotNull(chapterBean -> _lambda$actionOpenNativeView$23(mH5GoOverDataBean, h5OpenViewEnum,
                                    paramsJson, chapterBean));

                    break;
                }
                case open_link: {//打开链接
                    KlzzNavigator.getInstance(H5Fragment.this).toWeb(paramsJson.get("link").getAsString(),
                            KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);
                    break;
                }
                case req_user_agreement: {//请求用户协议
                    ((RouterService.IRegister) ARouter.getInstance().build("/mainpage/registerimpl").navigation())
                            .autoShowProtocol(getBindingActivity(), H5Fragment.this, getViewModelProvider(),
                                    "用户协议", true);

                    break;
                }
                case enterHomePage_action: {//进入首页,检查权限
                    afterRequestExternalPermission();
                    break;
                }
                case login_newUser: {
                    if (MemoryFieldHolder.needPerfectInfo()) {
                        KlzzNavigator.getInstance(H5Fragment.this).toFillData(800);
                    } else {
                        mViewModel.skipUserInfo();
                        newLoginSuccess();
                    }

                    break;
                }
                case evaluation_lesson: {//测评
                    ClassNotifyManager.getInstance().checkChePing1530(new ClassNotifyManager.ChepingListener() {
                        @Override
                        public void onContinue() {
                            if (paramsJson == null || paramsJson.isJsonNull() || paramsJson.get("status") == null) {
                                //如果出现数据异常，除了toast提示，还需要上报事件
                                KlzzToastUtils.showErrorMsg("数据异常，无法打开页面");
                                KlzzLogWriter.e("h5测评列表跳转遇到了数据异常!");
                                MTATechEvent.event(200, "msg", "h5测评列表跳转遇到了数据异常！");
                                return;
                            }

                            //先初始化所有数据，根据状态进行跳转
                            initEvaluationParams(paramsJson.toString());
                            final int status = paramsJson.get("status").getAsInt();
                            int subject = paramsJson.has("subject") ? paramsJson.get("subject").getAsInt() : 0;

                            if (subject == 0) {
                                if (status == 2) {
                                    mViewModel.resetEvaluation(paramsJson, false);
                                    return;
                                }
                            } else {
                                if(paramsJson.get("categoryId").getAsInt() == 5 &&
                                        status == 1){
                                    paramsJson.addProperty("answerProgress", 0);
                                    mViewModel.resetEvaluation(paramsJson, true);
                                    return;
                                }

                            }
                            loadEvaluationResource(paramsJson.toString());
                        }
                    });

                    break;
                }
                case evaluation_service: {//测评服务

                    if (chatWindow == null) {
                        chatWindow = new ChatWindow(getBindingActivity(), 10);
                    }
                    if (chatWindow.isShow()) {
                        chatWindow.cancel();
                        return;
                    }
                    chatWindow.show();

                    break;
                }
                case eye_protect:
                case en_eye_protect:
                    {//开启护眼模式
                        if (WalleChannel.isTmallElf(getBindingActivity())) {
                            new MessageDialog.Builder(H5Fragment.this)
                                    .setTitle("提醒")
                                    .setMessage("该设备当前不支持“护眼功能”使用，若需开启，请更换设备！")
                                    .setConfirm("确定")
                                    .setCancel(null)
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {

                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    })
                                    .show();
                            return;
                        }

                        //权限检测
                        if (!XXPermissions.isGrantedPermission(getBindingActivity(), PermissionLists.getSystemAlertWindowPermission())) {
                            new MessageDialog.Builder(H5Fragment.this)
                                    .setTitle("权限开启提醒")
                                    .setMessage("护眼模式需要您开启悬浮窗的相关权限，建议前往开启")
                                    .setConfirm("立即前往")
                                    .setCancel(null)
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            XXPermissions.with(getBindingActivity())
                                                    .permission(PermissionLists.getSystemAlertWindowPermission())
                                                    .request((permissions, all) -> {
                                                        if (all.isEmpty() && KlzzSpUtils.isEyeshield()) {
                                                            KlzzLogWriter.c("进入护眼模式");
                                                            EyeshieldWindow.getInstance(Utils.getApp()).setProgress(KlzzSpUtils.getEyeshieldlevel()).show();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    })
                                    .show();
                            return;
                        }
                        RouterService.IParentSetting mParent = (RouterService.IParentSetting) ARouter.getInstance().build("/mainpage/notifyconfig").navigation();
                        mParent.showEyeShield(getBindingActivity());
                        break;
                    }
                case req_agreement_list: {//协议页H5获取协议页
                    String result = "";
                    boolean isChina = true;
                    if (paramsJson != null && !"{}".equals(paramsJson.toString())){
                        ReqAgreementDataBean reqAgreement = GsonUtils.fromJson(paramsJson.toString(), ReqAgreementDataBean.class);
                        result = reqAgreement.getProtoStr();
                        isChina = reqAgreement.getIsChina() == 1;
                        reqAgreement.getWhere();

                    }
                    KlzzNavigator.getInstance(H5Fragment.this)
                            .toAgreement(result,isChina);
                    break;
                }
                case req_onekey_login: {//一建登录
                    //是否开启了一键登录
                    boolean hasOpenOneLogin = MemoryFieldHolder.getAppConfigBean().getModule_config()
                            .getOne_click_login().getValue() == 1;

                    //平板不支持
                    if (AndroidUtils.checkIsTable()) {
                        hasOpenOneLogin = false;
                    }
                    int isAutoLogin = KlzzGsonUtils.getInt(paramsJson,"isAuto");

                    checkEnvAvailable(isAutoLogin,hasOpenOneLogin);
                    break;
                }
                case open_online_service: {//H5打开在线客服
                    int serviceType = paramsJson.get("serviceType").getAsInt();
                    SensorsDataNegativeEvent.event(37);
                    if (onlineServiceChatWindow == null){
                        onlineServiceChatWindow = new ChatWindow(getBindingActivity(),serviceType);
                    }
                    if (onlineServiceChatWindow.isShow()) {
                        onlineServiceChatWindow.cancel();
                        return;
                    }
                    onlineServiceChatWindow.show();
                    break;
                }
                case open_program_view:
                case open_new_programmingPage: {
                    KlzzNavigator.getInstance(getBindingActivity()).toHmCodeMainPage(paramsJson);
                    break;
                }
                case open_payment_page: {//课程商城，打开商品编辑购买H5
                    KlzzNavigator.getInstance(H5Fragment.this).toWeb(KlzzGsonUtils.getString(paramsJson,"link"),
                            KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);

                    break;
                }
                case open_NTVerifyCode_View: {//打开验证码页面
                    KlzzNavigator.getInstance(H5Fragment.this).toCaptchaActivity(0,"");
                    break;
                }

                case device_testing:
                case en_device_testing:
                    {
                    //设备检测
                    SpeedTestManager.startTestIfTimeOut();

                    int sourceType = KlzzGsonUtils.getInt(paramsJson,"sourceType");
                    String typeValue = "";

                    switch (sourceType){
                        case 0:
                            typeValue = "系统自曝光";
                            break;
                        case 1:
                            typeValue = "工具箱-检测";

                            break;
                        case 2:
                            typeValue = "设备检测卡片";
                            break;
                        default:
                            typeValue = "工具箱-检测";
                            break;
                    }

                    RouterService.IDevice iFillData = (RouterService.IDevice) ARouter.getInstance().
                            build("/mainpage/deviceimpl").navigation();
                    iFillData.showDeviceTest(getBindingActivity(),typeValue,0,1);

                    break;
                }
                case downloadSubpackage:
                case downloadNotNecessaryResource: {//下载后续课件资源
                    LoggerWriter.d("downloadResource[" + h5OpenViewEnum.toString() + "]　param is " + paramsJson);
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("H5 数据异常");
                        return;
                    }

                    Observable.just(paramsJson.getAsJsonArray("res_list")).flatMap(jsonArray -> {
                                if (jsonArray.size() == 0) {
                                    return Observable.empty();
                                }
                                ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                                ArrayList<AppConfigBean.ResList> needDownList = new ArrayList<>();
                                ArrayList<String> needDownSet = new ArrayList<>();
                                KlzzLogWriter.c("downloadNotNecessaryResource:开始提取还没有下载的数据");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject object = jsonArray.get(i).getAsJsonObject();
                                    AppConfigBean.ResList resList = GsonUtils.getGson()
                                            .fromJson(object, AppConfigBean.ResList.class);
                                    String resUrl = resList.getRes_url();
                                    String md5 = resList.getMd5();
                                    String version = resList.getVersion();
                                    if (StringUtils.isEmpty(resUrl) || StringUtils.isEmpty(md5) ||
                                            StringUtils.isEmpty(version)) {
                                        //数据不完整
                                        continue;
                                    }

                                    ResourceBean.filterH5Resource(needDownSet,needDownList, h5OpenViewEnum== H5OpenViewEnum.downloadNotNecessaryResource ?
                                            resourceBean.getH5ResourceConfigMap() :
                                            resourceBean.getH5ExtendResourceConfigMap(), resList);
                                }

                                return Observable.fromIterable(needDownList);
                            }).map(resList -> (AppConfigBean.ResList) resList)
                            .toList()
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .as(autoDispose())
                            .subscribe(resList -> _lambda$actionOpenNativeView$17(h5OpenViewEnum, resList),
                                    Throwable::printStackTrace);

                    break;
                }
                case little_teacher: {//小老师辅导
                    JsonElement teacherVideoStatus = KlzzGsonUtils.getObject(paramsJson,"teacherVideoStatus");
                    if (paramsJson == null || TextUtils.isEmpty(teacherVideoStatus.toString())){
                        KlzzLogWriter.e("小老师 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    JsonObject dataObject = KlzzGsonUtils.getObject(paramsJson,"data");
                    isShareLittleTeacher = KlzzGsonUtils.getBoolean(paramsJson,"isShare");
                    isDetailLittleTeacher = KlzzGsonUtils.getBoolean(paramsJson,"isDetails");

                    int chapterId = KlzzGsonUtils.getInt(dataObject,"chapterId");

                    if (chapterId == -1) {
                        KlzzLogWriter.e("小老师 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    mViewModel.chapterLevelList(chapterId,paramsJson);

                    break;
                }
                case jump_to_appStore: {
                    UpdateDialog.updateToNewest(getBindingActivity());
                    break;
                }
                case open_activity_link: {
                    KlzzNavigator.getInstance(H5Fragment.this).toActWeb(KlzzGsonUtils.getString(paramsJson,"link")
                            ,KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);

                    break;
                }
                case open_applet://跳转微信小程序
                    if(WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())){
                        String appletAppid = KlzzGsonUtils.getString(paramsJson,"appletAppid");
                        String appletPath = KlzzGsonUtils.getString(paramsJson,"appletPath");
                        int appletType = KlzzGsonUtils.getInt(paramsJson,"appletType");
                        goToWXPage(4, appletAppid, appletPath,appletType);

                    }else{
                        KlzzToastUtils.showErrorMsg("未安装微信");
                    }
                    break;

                case open_app: {//打开或下载第三方应用
                    String appName = KlzzGsonUtils.getString(paramsJson, "AppName");
                    String appUrlSchema = KlzzGsonUtils.getString(paramsJson, "AppUrlschema");
                    String appStoreUrl = KlzzGsonUtils.getString(paramsJson, "APPliCationStoreUrl");
                    try {
                        if (!appUrlSchema.isEmpty() && AppUtils.isAppInstalled(appUrlSchema)) {
                            AppUtils.launchApp(appUrlSchema);
                            SensorsDataFlowEvent.event(33, "name", appName, "restBtn_type", "打开");
                            break;
                        }
                        if (!appStoreUrl.isEmpty()) {
                            SensorsDataFlowEvent.event(33, "name", appName, "restBtn_type", "下载");
                            Uri uri = Uri.parse(appStoreUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityUtils.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case open_video:
                case en_open_video: {//视频播放
                    if (paramsJson.size() > 1){
                        String videoUrl;

                        boolean isPortrait = false;
                        boolean needCloseButton = false;
                        boolean needSkipButton = false;
                        boolean needControlBar  = false;
                        boolean isLocalVideo = false;
                        String embedingPointKey;
                        String embedingPointValue;
                        boolean autoFullScreen = false;
                        boolean autoCloseOfFinished = false;
                        int star = 0;
                        videoUrl = KlzzGsonUtils.getString(paramsJson,"videoUrl");
                        isPortrait = KlzzGsonUtils.getInt(paramsJson,"videoFullScreen") == 1;
                        needCloseButton = KlzzGsonUtils.getInt(paramsJson,"needCloseButton") == 1;
                        needSkipButton = KlzzGsonUtils.getInt(paramsJson,"needSkipButton") == 1;
                        needControlBar = KlzzGsonUtils.getInt(paramsJson,"needControlBar") == 1;
                        isLocalVideo = KlzzGsonUtils.getInt(paramsJson,"playType") == 1;
                        embedingPointKey = KlzzGsonUtils.getString(paramsJson,"embedingPointKey");
                        embedingPointValue = KlzzGsonUtils.getString(paramsJson,"embedingPointValue");
                        autoFullScreen = KlzzGsonUtils.getInt(paramsJson,"autoPlay") == 1;
                        autoCloseOfFinished = KlzzGsonUtils.getInt(paramsJson,"autoCloseOfFinished") == 1;
                        star = KlzzGsonUtils.getInt(paramsJson,"startSecond");
                        KlzzNavigator.getInstance(H5Fragment.this).toCommonVideo(
                                videoUrl,isPortrait,false,needCloseButton,needSkipButton,needControlBar,
                                isLocalVideo,autoFullScreen,autoCloseOfFinished,star,true
                        );

                        return;
                    }

                    String videoUrl = KlzzGsonUtils.getString(paramsJson,"videoUrl");
                    KlzzNavigator.getInstance(H5Fragment.this).toCommonVideo(videoUrl,null,0,true,true);

                    break;
                }
                case online_homework: {//平板端我的作业H5
                    if (paramsJson.has("onlineWorkStatus")) {
                        star_start = paramsJson.get("onlineWorkStatus").getAsInt() == 0;
                    }
                    int liveId = paramsJson.get("liveId").getAsInt();
                    int rankId = paramsJson.get("onlineWorkId").getAsInt();
                    String gameUrl = paramsJson.get("courseResourceId").getAsString();
                    int type = paramsJson.get("type").getAsInt();
                    int campChapterId = 0;
                    if (type == 2 && !paramsJson.get("campChapterId").isJsonNull()){
                        campChapterId = paramsJson.get("campChapterId").getAsInt();
                    }

                    String referrer_title =null;
                    String title =null;

                    if (paramsJson.has("referrer_title")){
                        referrer_title = paramsJson.get("referrer_title").getAsString();
                        SensorsDataEvent.setReferrerTitleMap(liveId+"",referrer_title);
                    }

                    if (paramsJson.has("title")){
                        title = paramsJson.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(liveId+"",title);
                    }

                    String studyInfoData = KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString();
                    String page_source = resolveLittleTeacherTrackValue(paramsJson,KlzzGsonUtils.getObject(paramsJson,"data"),"page_source");
                    String original_button_name = resolveLittleTeacherTrackValue(paramsJson,KlzzGsonUtils.getObject(paramsJson,"data"),"original_button_name");

                    mViewModel.onlineWorkDetail(rankId, liveId, campChapterId, type, gameUrl,studyInfoData,page_source,original_button_name);
                    break;
                }
                case open_parent_verify: {//家长验证
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_parent_verify is " + paramsJson);
                    H5Message verifyH5Message = H5Message.create("resp_verify_result")
                            .addDataProperty("moduleName", KlzzGsonUtils.getString(paramsJson, "moduleName"));
                    new Point9VerifyDialog(new Point9VerifyDialog.Config()
                            .setRoundCount(3)
                            .setUseChinese()
                            .setShark(), getBindingActivity(),
                            getParentFragmentManager(),
                            new Point9VerifyDialog.ParentPassListener() {
                                int point9CheckNum = 0;

                                @Override
                                public void failed(Point9VerifyDialog dialog) {
                                    //连续失败三次关闭弹框
                                    if (++point9CheckNum >= 3) {
                                        point9CheckNum = 0;
                                        dialog.dismiss();
                                    }
                                    verifyH5Message.addDataProperty("result", 0).send();
                                }

                                @Override
                                public void pass(Point9VerifyDialog dialog) {
                                    dialog.dismiss();
                                    verifyH5Message.addDataProperty("result", 1).send();
                                }
                            }).show();
                    break;
                }

                case system_setting: {//家长设置
                    if (KLConfigs.isDebug()) {
                        KlzzNavigator.getInstance(H5Fragment.this).toParentSetting();
                    } else {
                        new Point9VerifyDialog(new Point9VerifyDialog.Config()
                                .setRoundCount(3)
                                .setUseChinese()
                                .setShark(), getBindingActivity(),
                                getParentFragmentManager(),
                                new Point9VerifyDialog.ParentPassListener() {
                                    @Override
                                    public void failed(Point9VerifyDialog dialog) {
                                        dialog.dismiss();
                                        ParentsVerifyDialog.showErrorTips(getBindingActivity(), "该操作仅限家长操作，通过验证进入才能进入家长设置哦！");
                                    }

                                    @Override
                                    public void pass(Point9VerifyDialog dialog) {
                                        dialog.dismiss();
                                        KlzzNavigator.getInstance(H5Fragment.this).toParentSetting();
                                    }
                                }).show();
                    }

                    break;
                }

                default:
                    break;

            }
        }

    }

}
