package com.fendadex.obberen.pad.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.i61.aicourse.AICourseManager;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.ErrorObserver;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.BizTokenBeanDoKV;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.KnowledgeCollectionDetail;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the H5 page. It turns H5 requests into course downloads, permission checks and
 * navigation to class, review, preview and evaluation pages.
 */
public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {

    private H5ViewModel mViewModel;
    /**
     * Public flag, set true once go-over course navigation has been requested.
     */
    public boolean over_start = false;
    private boolean isNoticeToLiveClass;
    OnGubiTokenListener mGubiTokenListener;
    private WeakReference<BaseDialog> mDeviceHintDialog;
    boolean isShareLittleTeacher;
    boolean isDetailLittleTeacher;

    /**
     * onGet fires only after a non-empty token has been saved. onFailed fires when the request
     * fails or the token is empty.
     */
    interface OnGubiTokenListener {
        void onGet();

        void onFailed();
    }

    /**
     * 执行下载的课程task
     */
    private void _lambda$downCourse$7(String h5ParamsData, H5OpenViewEnum viewEnum, CourseAdapterClassBean courseAdapterClassBean) {
        // Each download completion records its version code before opening the page.
        NoUiSignalCommIo.setLastDownloadVersionCode(h5ParamsData);
        if (viewEnum == H5OpenViewEnum.record_preview) {
            // The second argument falls back to campChapterId when liveId is 0 or negative. The
            // ninth argument always passes liveId as is.
            PreviewPageData previewPageData = new PreviewPageData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() > 0 ? courseAdapterClassBean.getLiveId() + "" : courseAdapterClassBean.getCampChapterId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getChapterId() + "",
                    courseAdapterClassBean.getCampChapterId() + "",
                    courseAdapterClassBean.getPrepareLessons(),
                    1,
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getParamsData()
            );
            previewPageData.setChapterName(courseAdapterClassBean.getChapterName());
            previewPageData.setCourseStep(courseAdapterClassBean.getCourseStep());
            previewPageData.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());

            previewPageData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            KlzzNavigator.getInstance(this)
                    .toCoursePreview(previewPageData);

        } else if ((viewEnum == H5OpenViewEnum.review_knowledge_pocket || viewEnum == H5OpenViewEnum.open_review_card_page)) {
            KnowledgePageData knowledgePageData = new KnowledgePageData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            knowledgePageData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            // This branch only handles review_knowledge_pocket and open_review_card_page, so this
            // always evaluates to false here.
            knowledgePageData.setLecture(viewEnum == H5OpenViewEnum.lecture_data);

            knowledgePageData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            knowledgePageData.setKnowledgePocketData(GsonUtils.fromJson(courseAdapterClassBean.getKnowledgePocketData(), KnowledgeCollectionDetail.class));
            knowledgePageData.setOpenPageScene(courseAdapterClassBean.getOpenPageScene());

            KlzzNavigator.getInstance(this)
                    .toCourseKnowledge(knowledgePageData);

        } else if (viewEnum == H5OpenViewEnum.course_review || viewEnum == H5OpenViewEnum.lecture_data) {
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            courseReviewData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            // True for lecture_data and false for course_review, the only two values reaching this
            // branch.
            courseReviewData.setLecture(viewEnum == H5OpenViewEnum.lecture_data);

            courseReviewData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            KlzzNavigator.getInstance(this)
                    .toCourseReview(courseReviewData);
        } else if (viewEnum == H5OpenViewEnum.little_teacher) {
            JsonObject jsonObject = courseAdapterClassBean.getParamsData();
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    jsonObject
            );
            courseReviewData.setLittleTeacher(true);
            courseReviewData.setSubjectType(courseAdapterClassBean.getSubject());
            courseReviewData.setPageSource(KlzzGsonUtils.getString(jsonObject, "page_source"));
            courseReviewData.setOriginalButtonName(KlzzGsonUtils.getString(jsonObject, "original_button_name"));
            courseReviewData.setLevel(courseAdapterClassBean.getLevel());
            courseReviewData.setCourseType(courseAdapterClassBean.getCourseType());
            // Share and detail flags are read from the fragment fields when the download
            // completes, not when it was requested.
            courseReviewData.setToShare(isShareLittleTeacher);
            courseReviewData.setToDetail(isDetailLittleTeacher);

            // Defaults to the little-teacher current chapter level. It is replaced below only when
            // sharing and the course level is non-empty.
            String chapterLevel = courseAdapterClassBean.getLittleTeacher().getCurrentChapterLevel();
            // 分享时优先使用课程自带的等级
            if (courseReviewData.isToShare() && !TextUtils.isEmpty(courseAdapterClassBean.getLevel())) {
                chapterLevel = courseAdapterClassBean.getLevel();

                LoggerWriter.i("aa chapterLevel", chapterLevel);
            }

            // Unlike the other branches, nothing navigates here. The view model first fetches the
            // question list for this level.
            mViewModel.getLittleTeacherQuestionList(courseReviewData, chapterLevel);
        } else if (viewEnum == H5OpenViewEnum.note_detail_page) {
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            courseReviewData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            // Always true here, because this branch is entered only for note_detail_page.
            courseReviewData.setLecture(viewEnum == H5OpenViewEnum.note_detail_page);
            courseReviewData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());

            KlzzNavigator.getInstance(this)
                    .toCourseNote(courseReviewData, courseAdapterClassBean, null);
        }
    }


    private void _lambda$downloadGoOverOld$15(CourseAdapterClassBean courseAdapterClassBean, JsonObject data) {
        NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
        VipCourseConfigBean configBean = new VipCourseConfigBean();
        configBean.setCampId(String.valueOf(courseAdapterClassBean.getCampId()));
        configBean.setCampChapterId(String.valueOf(courseAdapterClassBean.getCampChapterId()));
        configBean.setRelationId(String.valueOf(courseAdapterClassBean.getRelationId()));
        configBean.setSort(courseAdapterClassBean.getSort());
        configBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
        configBean.setName(courseAdapterClassBean.getChapterName());
        configBean.setVersion(courseAdapterClassBean.getPublicVersion());
        configBean.setPath(courseAdapterClassBean.getRecordPathDirs());
        configBean.setRepair(false);
        configBean.setSubjectId(courseAdapterClassBean.getSubjectId());
        configBean.setReviewType(courseAdapterClassBean.getReviewType());
        configBean.setCourseType(courseAdapterClassBean.getCourseType());
        configBean.setFinishCount(courseAdapterClassBean.getFinishCount());
        configBean.setCourseCategory(courseAdapterClassBean.getCourseCategory());
        configBean.setUnitID(courseAdapterClassBean.getUnitID());
        configBean.setUnitName(courseAdapterClassBean.getUnitName());
        configBean.setStudyInfoData(KlzzGsonUtils.getObject(data, "studyInfoData").toString());

        KlzzNavigator.getInstance(this).toGoOverCourse(configBean);
        // Set only after navigation to the go-over page has been requested.
        over_start = true;

    }

    private void _lambda$goClassAction$3(boolean isOnlyLayaCourse, int loginTypes, String h5ParamsData,
                                         H5ViewModel.AttendClassWrapper attendClassWrapper) {
        dismissLeDiDialog();
        GoClassBean goClassBean = attendClassWrapper.getGoClassBean();
        goClassBean.setOnlyLayaFlag(isOnlyLayaCourse);
        toClass(goClassBean, attendClassWrapper.getClassBean(), loginTypes, h5ParamsData);

    }

    private void _lambda$goClassAction$4(boolean isNoticeToLiveClass, CourseAdapterClassBean courseAdapterClassBean, int loginTypes,
                                         boolean toJump, String h5ParamsData,
                                         List granted, List denied) {
        // Entry counts as allowed only when no requested permission was denied.
        boolean result = denied.isEmpty();
        String elementName = result ? "好" : "不允许";
        // The popup label depends only on whether the camera is already granted: camera granted
        // reports the camera popup, otherwise the microphone popup.
        String type = XXPermissions.isGrantedPermission(requireContext(), PermissionLists.getCameraPermission()) ?
                "相机授权弹窗" : "麦克风授权弹窗";
        // Both events carry the same page and popup names. The second also carries the button
        // label chosen from the denied list.
        SensorsDataFlowEvent.event(30, "page_name", "上课页", "pop_name", type);
        SensorsDataFlowEvent.event(31, "page_name", "上课页", "pop_name", type, "$element_name", elementName);
        SLSAppEvent.putEnterClassProperty("5", result, result ? "" : "无权限");
        if (result) {
            // Stored only on success. _lambda$toClass$5 reads it once and resets it to false.
            this.isNoticeToLiveClass = isNoticeToLiveClass;
            mViewModel.getCourseDetail(courseAdapterClassBean.getLiveId(), courseAdapterClassBean.getLiveStudentId(),
                    courseAdapterClassBean.getLiveCnListId(), courseAdapterClassBean, 0, loginTypes)
                    .loading()
                    .bindError(this, new ErrorObserver() {
                        // The loading dialog is dismissed before delegating. toClassError's return
                        // value decides whether the error counts as handled.
                        @Override
                        protected boolean handleThrowable(Throwable throwable) {
                            H5Fragment.this.dismissLeDiDialog();
                            return H5Fragment.this.toClassError(throwable);
                        }
                    })
                    .bind(this, (bean) -> _lambda$goClassAction$3(toJump, loginTypes, h5ParamsData, bean));
        } else {
            SLSAppEvent.putEnterClassProperty("5", false, "无权限");
            // Cleared on denial, just as _lambda$toClass$5 clears it once navigation starts, so
            // the flag is not left set after either outcome.
            ClassNotifyManager.getInstance().requestCourseClassProcess = false;
        }
    }

    private void _lambda$gotoParentsClass$2(CourseAdapterClassBean courseAdapterClassBean, BoutiqueConfigBean boutiqueConfig)
            throws Exception {
        KlzzNavigator.getInstance(this)
                .toParentsClass(courseAdapterClassBean.getTitle(),
                        courseAdapterClassBean.getCourseResourceId(),
                        boutiqueConfig);
    }

    private void _lambda$initData$10(Boolean isSuccess) {
        if (isSuccess) {
            String token = BizTokenBeanDoKV.newInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                KlzzLogWriter.e(">>>H5Fragment", "token is Empty " + token);
                mGubiTokenListener.onFailed();
            } else {
                // The user id is stored as a string next to the token.
                AICourseManager.Companion.saveToken(token, String.valueOf(BizTokenBeanDoKV.newInstance().getUserId()));
                if (mGubiTokenListener != null)
                    mGubiTokenListener.onGet();
            }
        } else {
            if (mGubiTokenListener != null)
                mGubiTokenListener.onFailed();
        }
        // Runs on every path, success or failure, so the loading dialog never stays open.
        dismissLeeDiLoadingDialog();

    }

    private void _lambda$loadEvaluationResource$0(EvaluationDetailBean detailBean, CourseAdapterClassBean courseAdapterClassBean) {
        NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
        // Navigation uses the bean stored as the adapter's flag, not the detailBean passed in. If
        // the flag is null, nothing opens.
        EvaluationDetailBean detailBean2 = (EvaluationDetailBean) courseAdapterClassBean.getFlag();
        if (detailBean2 != null) {
            KlzzNavigator.getInstance(this)
                    .toEvaluationAnswer(detailBean2.getParams());
        }
    }

    private void _lambda$showDownloadPlaybackCourseFailDialog$12(Boolean networkAvailable, CourseAdapterClassBean beans) {
        if (networkAvailable) {
            LogUtil.i("H5Fragment", "网络可用");
            getBuilder(beans, R.string.windows_loading_res_fails_tips).show();
        } else {
            LogUtil.i("H5Fragment", "网络不可用");
            getBuilder(beans, R.string.material_f_connection).show();
        }
    }

    private void _lambda$showDownloadPlaybackCourseFailDialog$13(CourseAdapterClassBean beans, Boolean result) {
        // The download callback may arrive off the main thread, so the dialog is shown via the UI
        // thread. Note the argument order is swapped for the inner method.
        ViewUtils.runOnUiThread(() -> _lambda$showDownloadPlaybackCourseFailDialog$12(result, beans));
    }

    private void _lambda$showRomNotEnoughDialog$11(HttpResponse response, CourseAdapterClassBean beans, PlayBean bean, BaseDialog dialog, View view) {
        // The low-storage dialog is closed before the playback download is retried.
        dialog.dismiss();
        downloadPlaybackCourse(response, beans, bean);
    }

    private void _lambda$toClass$5(String h5ParamsData, CourseAdapterClassBean classBean, GoClassBean goClassBean,
                                   int loginTypes) {
        NoUiSignalCommIo.setLastDownloadVersionCode(h5ParamsData);
        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
        // The dialog is held weakly, so the reference may be cleared. Each level is checked before
        // dismissing.
        if (mDeviceHintDialog != null
                && mDeviceHintDialog.get() != null
                && mDeviceHintDialog.get().isShowing()) {
            mDeviceHintDialog.get().dismiss();
        }
        // Course type 10 opens the parent live class. Every other type opens the regular live
        // class with loginTypes.
        if (classBean.getCourseType() == 10) {
            KlzzNavigator.getInstance(this)
                    .toParentLiveClassActivity(classBean, goClassBean);
        } else {
            KlzzNavigator.getInstance(this)
                    .toLiveClassActivity(classBean, goClassBean, loginTypes);
        }

        // The top activity is finished only when the permission step asked for it. The flag is
        // reset after every entry so it cannot carry over.
        if (isNoticeToLiveClass) {
            ClassNotifyManager.getInstance().notifyTofinishTopActivity();
        }
        isNoticeToLiveClass = false;

    }

    private void _lambda$toDown$6(NewAIRecordBean item) {
        KlzzNavigator.getInstance(H5Fragment.this).toAiMakeUpLesson(item);

    }

    private void loadEvaluationResource(String h5ParamsData) {
        EvaluationDetailBean detailBean = GsonUtils.fromJson(h5ParamsData, EvaluationDetailBean.class);
        //构建大课配置
        detailBean.reBuildCourseConfig(true);
        // Keeps the raw H5 JSON so the evaluation answer page can receive it unchanged.
        detailBean.setParams(h5ParamsData);
        //适配大课展示
        CourseAdapterClassBean classBean = detailBean.createCourseAdapterBean();
        //拼接课件列表
        ArrayList buildLiveChapterConfigs = new ArrayList<>();
        // Chapter configs held in memory come first, followed by this course's own configs.
        buildLiveChapterConfigs.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        buildLiveChapterConfigs.addAll(classBean.getBuildLiveChapterConfigs());
        KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
        // On completion the evaluation answer page opens. This fragment receives loading progress
        // as the LoadingListener.
        CourseDownloadExecutor.down(getBindingActivity(),
                H5OpenViewEnum.evaluation_lesson,
                ResourceType.COURSES,
                classBean.getId() + "",
                classBean.getResourceMsg(),
                buildLiveChapterConfigs,
                () -> _lambda$loadEvaluationResource$0(detailBean, classBean),
                this);
    }

}
