package com.fendadex.obberen.pad.ui.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseBoutiqueRecordBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.course.CourseConfigBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5GoOverDataBean;
import com.fendadex.obberen.pad.bean.pagedata.GoOverStage2InfoBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseSummaryData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.view_model.H5ViewModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener
{
    long downloadNotNecessaryResourceSize;
    private boolean isSupportPreClass;
    private H5ViewModel mViewModel;

    private BaseDialog mH5Show;

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider()
    {
        return null;
    }

    @Override
    public void onCanExit()
    {
    }

    @Override
    public void pop()
    {
    }

    /**
     * Handles the actions the H5 page asks native code to perform: resource downloads, course
     * pages, review courses, boutique videos and exercises.
     */
    private class H5CallNativeListenerImpl
    {
        private void dismissH5Dialog(BaseDialog dialog, View view)
        {
            mH5Show.dismiss();
        }
        
        private void onDownloadFinished(H5OpenViewEnum openViewEnum)
        {
            // Only these two open types send an end message to the page. Any other value finishes
            // silently.
            if(openViewEnum == H5OpenViewEnum.downloadNotNecessaryResource)
            {
                H5Message.create("downloadNotNecessaryResourceEnd")
                        .send();
                // Integer division truncates toward zero, e.g. 3,145,728 bytes gives 3072 and
                // 1,500 bytes gives 1. Any size under 1024 bytes is reported as 0.
                SensorsDataFlowEvent.endKeyTime(26, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "", "size", downloadNotNecessaryResourceSize / 1024L);
                SLSEvent.endTime("updates_download")
                        .setState(1)
                        .send();
                
            }
            else if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
            {
                H5Message.create("downloadSubpackageEnd")
                        .send();
            }
        }
        
        private void startDownloadResources(List<AppConfigBean.ResList> resList, H5OpenViewEnum openViewEnum, BaseDialog dialog, View view)
        {
            mH5Show.dismiss();
            ArrayList<ResourceConfigBean> resourceConfigBeans = new ArrayList<>(resList.size());
            for(AppConfigBean.ResList list : resList)
            {
                list.getName();
                String res_url = list.getRes_url();
                String md5 = list.getMd5();
                String version = list.getVersion();
                // Entries missing a url, md5 or version are skipped without notice, so the
                // download list can be shorter than resList or even empty.
                if(!StringUtils.isEmpty(res_url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version))
                {
                    ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                    resourceConfigBean.setDownloadKey(list.getName());
                    resourceConfigBean.setResourceKey(list.getName());
                    resourceConfigBean.setUrl(res_url);
                    resourceConfigBean.setMd5(md5);
                    // Subpackage downloads go to the H5_JS_EXTEND chapter config, and every other
                    // open type uses H5_JS.
                    if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
                    {
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.H5_JS_EXTEND);
                        // The target dir is set only when the path is non-empty and contains at
                        // least one "/". Every "h5/" is removed and a separator is prefixed, so
                        // "h5/games/abc" becomes "/games/abc". A path such as "abc" leaves the
                        // target dir unset.
                        if(!StringUtils.isEmpty(list.getUn_zip_path()) && list.getUn_zip_path().split("/").length > 1)
                        {
                            resourceConfigBean.setTagetDir(File.separator + list.getUn_zip_path().replace("h5/", ""));
                        }
                    }
                    else
                    {
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.H5_JS);
                    }
                    resourceConfigBean.setVersion(version);
                    resourceConfigBeans.add(resourceConfigBean);
                }
            }
            CourseAdapterClassBean classBean = new CourseAdapterClassBean(CourseEnum.EMPTY);
            classBean.setH5ResourceConfigs(resourceConfigBeans);
            classBean.setResourceMsg("游乐园");
            ArrayList<ResourceConfigBean> configBeans = new ArrayList<>();
            // The executor is given its own copy of the list, not the list held by classBean.
            configBeans.addAll(classBean.getH5ResourceConfigs());
            // The start timer must be opened here so that onDownloadFinished can close it with
            // endTime on the same key.
            SLSEvent.beginTime("updates_download")
                    .putContent("size", String.valueOf(downloadNotNecessaryResourceSize / 1024L));
            KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
            // The completion callback runs onDownloadFinished with the same openViewEnum. This
            // fragment is also passed in as the loading listener.
            CourseDownloadExecutor.down(getBindingActivity(), openViewEnum, ResourceType.H5, classBean.getId() + "", classBean.getResourceMsg(), configBeans, () ->
            {
                onDownloadFinished(openViewEnum);
            }, H5Fragment.this);
        }
        
        private void showDownloadConfirm(List<AppConfigBean.ResList> resources, H5OpenViewEnum openViewEnum, Long size)
        {
            // Saved before the dialog check so the download-end and download-start events can
            // report it in KB. A second call while the dialog is open still overwrites this value,
            // but the open dialog keeps the resource list it was built with.
            downloadNotNecessaryResourceSize = size;
            String fitMemorySize = KlzzFileUtils.byte2FitMemorySize(size);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringUtils.getString(R.string.download_check_update_tips));
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String string = StringUtils.getString(R.string.download_check_update_msg, fitMemorySize);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(string);
            ForegroundColorSpan custom = new ForegroundColorSpan(ColorUtils.getColor(R.color.text_necessity));
            AbsoluteSizeSpan size1 = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getBindingActivity(), 20.0F));
            // The formatted message must contain a newline. Everything from the first newline to
            // the end is coloured and set to 20dp. Without one, indexOf returns -1 and setSpan
            // throws.
            spannableStringBuilder2.setSpan(custom, string.indexOf("\n"), string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder2.setSpan(size1, string.indexOf("\n"), string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Only one confirm dialog exists at a time. onH5DialogDismiss resets mH5Show to null,
            // so the next request after a dismiss builds a fresh dialog. A request made while one
            // is showing gets no new dialog.
            if(mH5Show == null)
            {
                // With auto-dismiss off, the close and confirm handlers must dismiss the dialog
                // themselves, as dismissH5Dialog and startDownloadResources do. The dialog cannot
                // be cancelled by back or an outside touch.
                mH5Show = new MessageDialog.Builder(getBindingActivity()).setTitle(spannableStringBuilder)
                        .setMessage(spannableStringBuilder2)
                        .setCancel(null)
                        .setCancelable(false)
                        .setAutoDismiss(false)
                        .setConfirm(StringUtils.getString(R.string.download_update_res))
                        .addOnDismissListener(dialog ->
                        {
                            onH5DialogDismiss(dialog);
                        })
                        .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                        .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> dismissH5Dialog(dialog, view))
                        .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> startDownloadResources(resources, openViewEnum, dialog, view))
                        .show();
            }
        }
        
        private void checkDownloadResources(H5OpenViewEnum openViewEnum, List<AppConfigBean.ResList> resources) throws Exception
        {
            // When nothing needs downloading, the page is told at once that the download has
            // ended, with no dialog and no size query. Other open types just return.
            if(resources.size() == 0)
            {
                if(openViewEnum == H5OpenViewEnum.downloadNotNecessaryResource)
                {
                    KlzzLogWriter.c("downloadNotNecessaryResource:本地已经有相关的资源包了,通知laya");
                    H5Message.create("downloadNotNecessaryResourceEnd")
                            .send();
                }
                else if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
                {
                    KlzzLogWriter.c("downloadSubpackage:本地已经有相关的资源包了,通知laya");
                    H5Message.create("downloadSubpackageEnd")
                            .send();
                }
                return;
            }
            KlzzLogWriter.c("downloadResource[" + openViewEnum.toString() + "]:启动下载");
            // The total size is fetched asynchronously and handed to showDownloadConfirm. Delivery
            // is bound to the view lifecycle owner.
            mViewModel.getTotalSize(resources)
                    .loading()
                    .bind(getViewLifecycleOwner(), aLong -> showDownloadConfirm(resources, openViewEnum, aLong));
        }

        private void openClassAction(CourseAdapterClassBean itemBean, JsonObject requestBeanJson, CourseMainBean.PublicConfigBean publicConfig, CourseMainBean.ListBean classBean, String json)
        {
            dismissLeDiDialog();
            itemBean.setSupportPreclass(isSupportPreClass);
            // The raw studyInfoData object is passed on as a JSON string.
            itemBean.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            // The bean is published to a shared static holder before the class page is opened.
            MemoryFieldHolder.classBean = itemBean;
            LogUtil.json("live_course",GsonUtils.toJson(requestBeanJson));
            LogUtil.json("publicConfig",GsonUtils.toJson(publicConfig));

            // Both titles are optional in the request. When present, they are stored against the
            // live id as a string for later analytics events.
            if(requestBeanJson.has("referrer_title"))
            {
                String referrer_title = requestBeanJson.get("referrer_title").getAsString();
                SensorsDataEvent.setReferrerTitleMap(itemBean.getLiveId()+"", referrer_title);
            }
            if(requestBeanJson.has("title"))
            {
                String title = requestBeanJson.get("title").getAsString();
                SensorsDataEvent.setTitleMap(itemBean.getLiveId()+"", title);
            }
            // The start event is recorded before goClassAction and its result is passed to it.
            int startCourseEvent = EnterCourseFlowEvent.startCourseEvent(itemBean);
            boolean onlyLayaFlag = classBean.getCourseConfig().isOnlyLayaFlag();
            goClassAction(itemBean, false, startCourseEvent,onlyLayaFlag, json);
        }

        /**
         * 打开复习课第二阶段
         *
         * @param mChapterListBean 本节课程
         * @param thisChapterConfigWrapper 本节课配置
         * @param jsonObject 请求数据
         */
        private void openGoOverStage2(H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean, CourseConfigBean.ThisChapterConfigWrapper thisChapterConfigWrapper, JsonObject jsonObject)
        {
            GoOverStage2InfoBean endInfoBean = new GoOverStage2InfoBean(
                    mChapterListBean.getChapterName(),
                    mChapterListBean.getGameUrl(),
                    mChapterListBean.getUnitID(),
                    mChapterListBean.getUnitName(),
                    mChapterListBean.getCourseCategory(),
                    mChapterListBean.getSubjectId(),
                    mChapterListBean.getFinishCount(),
                    mChapterListBean.getReviewType(),
                    thisChapterConfigWrapper.getVersion(),
                    mChapterListBean.getRelationId(),
                    mChapterListBean.getGetScore(),
                    mChapterListBean.getTotalScore()
            );
            endInfoBean.setStudyInfoData(KlzzGsonUtils.getObject(jsonObject, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toGoOverCourseStage2(endInfoBean, 124);
        }

        /**
         * 下载复习课课件
         *
         * @param goOverDataBean 复习课数据
         * @param mChapterListBean 本节课
         * @param openViewEnum 打开课程类型
         * @param jsonObject 请求数据
         * @param thisChapterConfig 本节课配置
         */
        private void downloadGoOverCourses(H5GoOverDataBean goOverDataBean, H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean, H5OpenViewEnum openViewEnum, JsonObject jsonObject, CourseConfigBean.ThisChapterConfigWrapper thisChapterConfig)
        {
            // Public live resources come first, followed by this chapter's resources built from
            // its game url. The download key and message are left empty.
            List resList = new ArrayList<>(goOverDataBean.getPublicLiveResourceConfig());
            resList.addAll(thisChapterConfig.createLiveRecourseConfigs(mChapterListBean.getGameUrl()));
            CourseDownloadExecutor.down(getBindingActivity(), openViewEnum, ResourceType.COURSES, "", "", resList, () -> {
                // The stage-2 page opens only after the download completes, with request code 124.
                openGoOverStage2(mChapterListBean, thisChapterConfig, jsonObject);
            }, H5Fragment.this);
        }

        /**
         * 处理复习课
         *
         * @param mGoOverDataBean 复习课数据
         * @param openViewEnum 打开课程类型
         * @param jsonObject 请求数据
         * @param mChapterListBean 本节课程
         */
        private void handleGoOverChapter(H5GoOverDataBean mGoOverDataBean, H5OpenViewEnum openViewEnum, JsonObject jsonObject, H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean)
        {
            // Only card type 3 is routed by review type. Every other card type, and review type 3,
            // takes the downloadGoOverOld path.
            if(mChapterListBean.getCardType() == 3)
            {
                switch(mChapterListBean.getReviewType())
                {
                    case 1:
                    case 2:
                        //取第一个当前课程 H5GoOverDataBean.DataBean.ChapterListBean
                        H5GoOverDataBean.DataBean.ChapterListBean currentCourse = OptionalBean.ofNullable(mGoOverDataBean.getData())
                                .getBean(H5GoOverDataBean.DataBean::getChapterList)
                                .getBean(it -> it.get(0))
                                .get();
                      // If the live chapter config is missing, this only logs a warning. Nothing
                      // is downloaded and no page is opened.
                      OptionalBean.of(currentCourse.getCourseConfig())
                                .getBean(CourseConfigBean::getLiveChapterConfig)
                                .ifNull(() -> KlzzLogWriter.w("缺少复习课课件资源"))
                                .ifNotNull((thisChapterConfig) -> {
                                    downloadGoOverCourses(
                                            mGoOverDataBean,
                                            currentCourse,
                                            openViewEnum,
                                            jsonObject,
                                            thisChapterConfig
                                    );

                                });
                        break;
                    case 3:
                        downloadGoOverOld(openViewEnum, jsonObject);
                        break;
                    default:
                        KlzzLogWriter.w("未知的复习课类型:" + mChapterListBean.getReviewType());
                        break;
                }
            }
            else
            {
                downloadGoOverOld(openViewEnum, jsonObject);
            }
        }

        private void onH5DialogDismiss(BaseDialog mH5Show1)
        {
            // Clearing the field lets showDownloadConfirm build a new dialog next time.
            mH5Show = null;
        }
        
        private void openCourseSummary(CourseMainBean.PublicConfigBean publicConfig, CourseAdapterClassBean itemBean, JsonObject requestBeanJson)
        {
            // The version code is recorded before the summary page is opened, as in the other open
            // methods.
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            CourseSummaryData courseSummaryData = new CourseSummaryData(
                    itemBean.getTitle(), itemBean.getLiveId() + "", itemBean.getCourseCategory(), itemBean.getCourseStep()
                    , itemBean.getCourseResourceId()
            );
            courseSummaryData.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toCourseSummary(courseSummaryData);
        }
        
        /**
         * 下载精品课列表数据
         *
         * @param itemBean 课程课件数据
         */
        private void loadBoutiqueList(CourseAdapterClassBean itemBean)
        {
            NoUiSignalCommIo.setLastDownloadVersionCode(itemBean.getVersionCode());
            // The bean mapping runs on the io scheduler and navigation runs on the UI scheduler.
            // Errors, such as a non-primitive videoUrl in getAsString, are only printed and the
            // video page does not open.
            Observable.just(itemBean)
                    .map(it -> {
                        BoutiqueConfigBean boutiqueConfigBean = new BoutiqueConfigBean();
                        boutiqueConfigBean.setIndex(it.getBoutiqueIndex());
                        boutiqueConfigBean.setIsEvaluateDimension(it.getIsEvaluateDimension());
                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterList = it.getBoutiqueList();
                        ArrayList<BoutiqueConfigBean.BoutiqueListBean> list = new ArrayList<>(chapterList.size());
                        for(int index = 0; index < chapterList.size(); index++)
                        {
                            CourseBoutiqueRecordBean.ChapterListBean listBean = chapterList.get(index);
                            
                            BoutiqueConfigBean.BoutiqueListBean boutiqueListBean = new BoutiqueConfigBean.BoutiqueListBean();
                            
                            JsonElement mJsonDownConfig = listBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                            // Only a JSON object config is read. A null, JSON null or array config
                            // leaves path, version and download config unset, while the remaining
                            // fields are still filled.
                            if(mJsonDownConfig != null && !mJsonDownConfig.isJsonNull() && !mJsonDownConfig.isJsonArray())
                            {
                                JsonObject object = mJsonDownConfig.getAsJsonObject();
                                JsonElement video_url = object.get("videoUrl");
                                if(video_url != null)
                                {
                                    boutiqueListBean.setPath(video_url.getAsString());
                                }
                                JsonElement public_version = object.get("publicVersion");
                                if(public_version != null)
                                {
                                    boutiqueListBean.setVersion(public_version.getAsString());
                                }
                                boutiqueListBean.setDownConfig(mJsonDownConfig.toString());
                            }
                            
                            boutiqueListBean.setTitle(listBean.getChapterName());
                            boutiqueListBean.setId(String.valueOf(listBean.getLiveId()));
                            boutiqueListBean.setCourseResourceId(listBean.getGameUrl());
                            boutiqueListBean.setCampId(String.valueOf(it.getCampId()));
                            boutiqueListBean.setRelationId(String.valueOf(listBean.getRelationId()));
                            boutiqueListBean.setImgUrl(listBean.getCoverUrl());
                            boutiqueListBean.setTimeLog(listBean.getUnlockTime());
                            boutiqueListBean.setPlayNum(listBean.getPlayNum());
                            boutiqueListBean.setVideoUrl(listBean.getVideoUrl());
                            boutiqueListBean.setStudyStatus(listBean.getStudyStatus());
                            boutiqueListBean.setLockStatus(listBean.getLockStatus());
                            list.add(boutiqueListBean);
                        }
                        boutiqueConfigBean.setList(list);
                        return boutiqueConfigBean;
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(autoDispose())
                    .subscribe(boutiqueConfigBean -> openBoutiqueVideo(itemBean, boutiqueConfigBean), Throwable::printStackTrace);
        }
        
        private void openBoutiqueVideo(CourseAdapterClassBean itemBean, BoutiqueConfigBean boutiqueConfigBean) throws Exception
        {
            KlzzNavigator.getInstance(H5Fragment.this).toBoutiqueVideo(itemBean.getTitle(), itemBean.getCourseResourceId(), boutiqueConfigBean);
        }
        
        /**
         * 游乐园作业打开 一日一练也是这里
         */
        private void openClassExercise(HomeWorkDetailBean publicConfig, CourseAdapterClassBean itemBean, H5OpenViewEnum openViewEnum)
        {
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            // The flag is expected to hold a HomeWorkDetailBean. When it is null nothing opens,
            // but the version code above has already been set.
            HomeWorkDetailBean homeWorkDetailBean = (HomeWorkDetailBean) itemBean.getFlag();
            if(homeWorkDetailBean != null)
            {
                // Open types other than these two keep the bean's existing PartHomeEnum and go out
                // with request code 136.
                if(openViewEnum == H5OpenViewEnum.open_class_exercise_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.EXERCISE);
                }
                else if(openViewEnum == H5OpenViewEnum.open_dailyPractice_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.PRACTICE);
                }
                // Daily practice uses request code 137. Every other type uses 136.
                if(openViewEnum == H5OpenViewEnum.open_dailyPractice_park)
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 137);
                }
                else
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 136);
                }
            }
        }
        
        /**
         * 游乐园做完错题列表
         */
        private void openWrongExercise(HomeWorkDetailBean publicConfig, CourseAdapterClassBean itemBean, H5OpenViewEnum openViewEnum)
        {
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            HomeWorkDetailBean homeWorkDetailBean = (HomeWorkDetailBean) itemBean.getFlag();
            if(homeWorkDetailBean != null)
            {
                // These are the same rules as openClassExercise, keyed on the wrong-question open
                // types.
                if(openViewEnum == H5OpenViewEnum.class_exercise_wrong_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.EXERCISE);
                }
                else if(openViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.PRACTICE);
                }
                if(openViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 137);
                }
                else
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 136);
                }
            }
        }
        
        /**
         * 课程预览
         */
        private void openCoursePreview(CourseMainBean.PublicConfigBean publicConfig, CourseAdapterClassBean itemBean, JsonObject requestBeanJson)
        {
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            // The live id is passed twice, once as the id and once as the trailing string, with 0
            // between the prepare-lessons and live-id arguments.
            PreviewPageData previewPageData = new PreviewPageData(
                    itemBean.getTitle(), itemBean.getLiveId() + "", itemBean.getCourseCategory(), itemBean.getCourseStep()
                    , itemBean.getChapterId() + "", itemBean.getCampChapterId() + ""
                    , itemBean.getPrepareLessons(), 0, "" + itemBean.getLiveId(), itemBean.getParamsData()
            );
            previewPageData.setChapterName(itemBean.getChapterName());
            previewPageData.setCourseStep(itemBean.getCourseStep());
            previewPageData.setCourseResourceId(itemBean.getCourseResourceId());
            previewPageData.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toCoursePreview(previewPageData);
        }

        private void onPagePrepared(Long aLong) throws Exception
        {
            MTATechEvent.event(122);
            // Marks the page as ready. It ends the cloud animation and sends event 122, and the
            // incoming value is ignored.
            endCloudAnim(null);
        }

        private void newLoginSuccess()
        {
            // The action and msgid are fixed values that the page matches on.
            H5Message message = H5Message.create();
            message.setAction("login_newUserSuccess");
            message.setMsgid("8");
            message.send();
        }

    }
}
