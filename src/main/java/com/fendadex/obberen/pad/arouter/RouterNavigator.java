package com.fendadex.obberen.pad.arouter;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.DataWrap;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.ReviewRecordBean;
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The screens that each module opens for the others. Every module registers its navigator as an
 * ARouter provider under "/&lt;group&gt;/navigator"; a method returns the Intent of an activity or a
 * new fragment for the caller to start.
 */
public interface RouterNavigator {

    interface MainPage extends IProvider {
        Intent toSplash(boolean isSplash);

        Intent toLogin();

        Intent toWechatLogin();

        Intent toBindPhone(String temp_token);

        Intent toCoursePreviewList();

        Intent toRegister();

        Intent toFillData();

        Intent toResetOrFindPassword(boolean isResetPwd);

        Intent toCaptchaActivity(int phoneLoginSide, String phone);

        Intent toFeedbackAndSuggest(FeedbackAndSuggestBean feedback, String peName, boolean isSuggest);

        Intent toAgreement(String title, boolean isLogon);

        Intent toParentSettings(int currentIndex);

        Intent toWechatLoginPhone(String state);

        Intent toWeb(String url, boolean isCache, String book, int pageSize, String courseId, int gradeId);

        Intent toActWeb(String url, boolean need_login);

        Intent toUpdateResources(ArrayList<AppConfigBean.ResList> resourceList, long total, int positon);

        Intent toBanner(DataWrap dataWrap);

        Intent toDeviceTest(String courseId, int groupType, int classId);
    }

    interface Homework extends IProvider {
        BaseFragment<?> toHomework(HomeWorkDetailBean bean);

        BaseFragment<?> toHomeworkPractice(PicHomeworkBean bean);

        BaseFragment<?> toAnswerViewPage(ArrayList<AnswerViewBean> bean, int courseId, ArrayList<ResourceConfigBean> configBeans,
                                         String source, String page, String element, int index);

        BaseFragment<?> toCurrentHomeWork(int bean, int phaseId, String source, String page, boolean isShow,
                                          PartHomeEnum element, String courseId);

        BaseFragment<?> toReportAnswerCurrent(int courseId, int phaseId, String source, String page, boolean isShow,
                                              PartHomeEnum element);

        BaseFragment<?> toReportAnswerDetail(ArrayList<AnswerViewBean> bean, int courseId, ArrayList<ResourceConfigBean> index,
                                             int i, String q);

        BaseFragment<?> toHomeWorkReport(HomeworkResultBean resultBean, HomeWorkDetailBean detailBean, boolean isReview);

        BaseFragment<?> toHomeworkLittleVideo(CourseReviewData bean);

        BaseFragment<?> toHomeworkReviewRecord(ReviewRecordBean bean);

        BaseFragment<?> toHomeworkPracticeTakePic(StageTakePhotoConfig configBean, PicHomeworkBean bean);

        BaseFragment<?> toHomeworkLittleVideoRecord(CourseReviewData reviewData, LittleTeacherBean teacherBean);

        BaseFragment<?> toHomeworkLittlePicRecord(CourseReviewData reviewData, LittleTeacherBean teacherBean,
                                                  ArrayList<String> keepImageForPlayPath);

        BaseFragment<?> toHomeworkLittleVideoSubmit(LittleTeacherBean reviewData, CourseReviewData teacherBean);
    }

    interface Live extends IProvider {
        BaseFragment<?> toLive(CourseAdapterClassBean courseAdapterThatClassBean, GoClassBean goClassBean, int startClassType);

        BaseFragment<?> toParentLive(CourseAdapterClassBean courseAdapterThatClassBean, GoClassBean goClassBean);
    }

    interface Playback extends IProvider {
        BaseFragment<?> toPlayback(PlaybackPageData pageData);

        BaseFragment<?> toPlaybackOld(PlaybackPageData pageData);

        BaseFragment<?> toPlaybackV2(PlayBackInfoV2 playBackInfoV2, PlayBackCourseData courseData);
    }

    interface Preview extends IProvider {
        BaseFragment<?> toPreview(PreviewPageData previewPageData);
    }

    interface Review extends IProvider {
        BaseFragment<?> toKnowledge(KnowledgePageData data);

        BaseFragment<?> toReview(CourseReviewData courseReviewData);
    }

    interface Spirits extends IProvider {
        BaseFragment<?> toSpirits();
    }

    interface CourseNote extends IProvider {
        BaseFragment<?> toCourseNote(CourseReviewData data, CourseAdapterClassBean course, GoClassBean goClass);
    }

    interface AiRecord extends IProvider {
        Intent toBoutiqueVideo(String chapterName, String courseResourceId, BoutiqueConfigBean item);

        Intent toParentsClass(String chapterName, String courseResourceId, BoutiqueConfigBean item);

        BaseFragment<?> toAiMakeUpLesson(NewAIRecordBean item);

        BaseFragment<?> toGoOverCourse(VipCourseConfigBean item);

        BaseFragment<?> toAiVideoCourse(VipCourseConfigBean bean);

        BaseFragment<?> toAiRecordCourse(VipCourseConfigBean bean);

        Intent toMedalReport(int campId, int recordCid);

        Intent toCourseReport(int evaId, int campId, int recordCid);

        Intent toCourseAiReport(int evaId, int campId, int recordCid, boolean evaluation);
    }

    interface Evaluation extends IProvider {
        BaseFragment<?> toTest(String url, String taskId, int requestCode);

        Intent toGuide(int evdId, int evaId, String sensors, String shareUrl, String gameUrl,
                       JsonObject galMsLevelAbility, JsonObject lessonData);

        Intent toExaminationReport(int evaId, boolean type);

        Intent toMathReport(int evaId, String courseStep, String code, int subject);

        Intent toTopicReport(int evaId);

        BaseFragment<?> toTopicStateReport(int evaId, String params);

        BaseFragment<?> toStageReport(int evaId, String gameUrl, String params);

        Intent toCampReport(int evaId);
    }

    interface Belrotec extends IProvider {
        Intent toTestEvaluationOrReport(String url, String apiHost, int type);

        Intent toTestEvaluationOrReportByFragment(String url, String apiHost, String type);

        Intent toGradingEvaluation(String title);

        Intent toEvaluationList();

        Intent toBookingCourse(String title);

        Intent toAIChoose(String jsonData);

        Intent toChineseList(String jsonData);

        Intent toEnglishList(String jsonData);

        Intent toCourseWare(String jsonData);

        Intent toPreviewAndReview(String courseId);

        Intent toSpecialSubjectCourse(String classId);

        void toAIClass(JsonObject jsonObject);

        void toLiveClass(String liveJsonData);
    }

    interface HmCodePage extends IProvider {
        Intent buildIntent(JsonObject json);
    }
}
