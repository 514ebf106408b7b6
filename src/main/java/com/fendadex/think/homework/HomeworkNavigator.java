/*
 * Builds the homework screens that other modules open through the router. Each method returns a
 * new fragment from that fragment's static factory, passing its arguments through in the same
 * order. Most methods delegate directly. Two of them pick between implementations: the
 * little-video page by Android SDK level, and the little-video recorder by a camera switch read
 * from the app config held in MemoryFieldHolder. No state is kept and init does nothing, so the
 * methods can be called in any order.
 */
package com.fendadex.think.homework;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.think.homework.answer.AnswerViewPageFragment;
import com.fendadex.think.homework.redo.CurrentHomeWorkFragment;
import com.fendadex.think.homework.redo.HomeWorkReportAnswerDetailFragment;
import com.fendadex.think.homework.redo.HomeWorkReportCurrentHomeWorkFragment;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.ReviewRecordBean;
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;

import java.util.ArrayList;

/**
 * ARouter service registered at "/homework/navigator". Other modules get homework fragments
 * through RouterNavigator.Homework without referencing these fragment classes directly.
 */
@Route(path = "/homework/navigator")
public class HomeworkNavigator implements RouterNavigator.Homework {
    /**
     * Nothing is set up here; every fragment is created on demand by the methods below.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment<?> toHomework(HomeWorkDetailBean bean) {
        return HomeworkFragment.getInstance(bean);
    }

    @Override
    public BaseFragment<?> toHomeworkPractice(PicHomeworkBean bean) {
        return HomeworkPracticeFragment.getInstance(bean);
    }

    /**
     * All seven arguments go to AnswerViewPageFragment unchanged, in declaration order.
     */
    @Override
    public BaseFragment<?> toAnswerViewPage(ArrayList<AnswerViewBean> bean,
                                            int courseId,
                                            ArrayList<ResourceConfigBean> configBeans,
                                            String source,
                                            String page,
                                            String element,
                                            int index) {
        return AnswerViewPageFragment.getInstance(bean, courseId, configBeans, source, page, element, index);
    }

    /**
     * The int named bean is passed in the first position. courseId arrives here as a String,
     * unlike the int courseId of toReportAnswerCurrent.
     */
    @Override
    public BaseFragment<?> toCurrentHomeWork(int bean,
                                             int phaseId,
                                             String source,
                                             String page,
                                             boolean isShow,
                                             PartHomeEnum element,
                                             String courseId) {
        return CurrentHomeWorkFragment.getInstance(bean, phaseId, source, page, isShow, element, courseId);
    }

    @Override
    public BaseFragment<?> toReportAnswerCurrent(int courseId,
                                                 int phaseId,
                                                 String source,
                                                 String page,
                                                 boolean isShow,
                                                 PartHomeEnum element) {
        return HomeWorkReportCurrentHomeWorkFragment.getInstance(courseId, phaseId, source, page, isShow, element);
    }

    /**
     * Here index is the list of resource configs and i is a separate int. This fragment is built
     * with getCalling rather than getInstance.
     */
    @Override
    public BaseFragment<?> toReportAnswerDetail(ArrayList<AnswerViewBean> bean,
                                                int courseId,
                                                ArrayList<ResourceConfigBean> index,
                                                int i,
                                                String q) {
        return HomeWorkReportAnswerDetailFragment.getCalling(bean, courseId, index, i, q);
    }

    @Override
    public BaseFragment<?> toHomeWorkReport(HomeworkResultBean resultBean,
                                            HomeWorkDetailBean detailBean,
                                            boolean isReview) {
        return HomeworkReportFragment.getCallingIntent(resultBean, detailBean, isReview);
    }

    @Override
    public BaseFragment<?> toHomeworkLittleVideo(CourseReviewData bean) {
        // Devices at API 21 (Lollipop) or newer get HomeworkLittleVideoFragmentNew. Anything older
        // falls back to HomeworkLittleVideoFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当前系统大于等于5.0的时候
            return HomeworkLittleVideoFragmentNew.getInstance(bean);
        }
        return HomeworkLittleVideoFragment.getInstance(bean);

    }

    @Override
    public BaseFragment<?> toHomeworkReviewRecord(ReviewRecordBean bean) {
        return HomeworkReviewRecordFragment.getInstance(bean);
    }

    @Override
    public BaseFragment<?> toHomeworkPracticeTakePic(StageTakePhotoConfig configBean,
                                                     PicHomeworkBean bean) {
        return HomeworkPracticeTakePicFragment.getInstance(configBean, bean);
    }

    @Override
    public BaseFragment<?> toHomeworkLittleVideoRecord(CourseReviewData reviewData,
                                                       LittleTeacherBean teacherBean) {
        // The switch defaults to 1. Any exception while walking the config chain, such as a null
        // at any step, is printed and leaves it at 1, so the CameraX recorder is the fallback.
        int cameraxSwitch = 1;
        try {
            cameraxSwitch = MemoryFieldHolder.getAppConfigBean().getModule_config().getCamerax_preview_switch().getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Value 1 picks the CameraX recorder, 2 picks the Rtc one, and anything else picks the
        // plain recorder. For example, a configured 0 or 3 gives
        // HomeworkLittleVideoRecordFragment.
        if (cameraxSwitch == 1) {
            return HomeworkLittleVideoRecordCameraxFragment.getInstance(reviewData, teacherBean);
        }

        if (cameraxSwitch == 2) {
            return HomeworkLittleVideoRecordRtcFragment.getInstance(reviewData, teacherBean);
        }
        return HomeworkLittleVideoRecordFragment.getInstance(reviewData, teacherBean);
    }

    @Override
    public BaseFragment<?> toHomeworkLittlePicRecord(CourseReviewData reviewData,
                                                     LittleTeacherBean teacherBean,
                                                     ArrayList<String> keepImageForPlayPath) {
        return HomeworkLittlePictureRecordFragment.getInstance(reviewData, teacherBean, keepImageForPlayPath);
    }

    /**
     * Here the parameter named reviewData holds the LittleTeacherBean and teacherBean holds the
     * CourseReviewData. They are passed to the submit fragment in that order.
     */
    @Override
    public BaseFragment<?> toHomeworkLittleVideoSubmit(LittleTeacherBean reviewData,
                                                       CourseReviewData teacherBean) {
        return HomeworkLittleVideoSubmitFragment.getInstance(reviewData, teacherBean);
    }
}
