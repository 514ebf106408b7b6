/*
 * Reacts to a permission result by laying a lectern photo overlay over a LiveClassFragment. The
 * observer holds the fragment, a flag that picks either the full LecternMask or the minimized
 * LecternHideMask, the photo paths and the homework id and type. When the permission is granted it
 * builds the chosen mask, registers it through addMask and reports a photo status to Laya. The
 * full mask's listener runs the photo flow: it collapses into a hide mask, pauses local video
 * before capture, uploads the pictures and restores the live view on dismiss. Both branches read
 * and write shared fragment state (the mask fields, isShowTakePhoto), and most user steps also
 * send an analytics event carrying the same course properties.
 */
package com.fendadex.think.live;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.think.live.widget.LecternHideMask;
import com.fendadex.obberen.pad.bean.ScreenshotBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.ui.mask.overcourse.LecternMask;

import java.util.List;

/**
 * Only onNext is overridden from NextObserver. Everything the nested callbacks need later is
 * captured in final fields when the observer is built.
 */
class LiveClassFragmentPermissionObserver extends NextObserver<Permission> {
    /**
     * Picks the overlay: true builds the full LecternMask with its capture listener, false builds
     * only the minimized LecternHideMask.
     */
    final boolean isShow;
    /**
     * Raw list of photo paths handed to whichever mask is built. It is passed on exactly as
     * received, with no copy and no null check here.
     */
    final List path;
    /**
     * Sent to LecternMask, passed again to showLectern when a minimized mask is resumed, and
     * written into the ScreenshotBean on upload.
     */
    final int homeworkId;
    /**
     * Neither mask receives this value; it is used only in showLectern on resume and in the upload
     * bean.
     */
    final int homeworkType;
    /**
     * Every callback below reads and changes fields of this fragment and calls its methods, so its
     * course data must still be set when a callback fires.
     */
    final LiveClassFragment liveFragment;
    /**
     * The arguments are stored without validation, so a null fragment only fails later, inside
     * onNext.
     */
    LiveClassFragmentPermissionObserver(LiveClassFragment liveClassFragment, boolean is, List paths, int id, int type) {
        liveFragment = liveClassFragment;
        isShow = is;
        path = paths;
        homeworkId = id;
        homeworkType = type;
    }

    @Override
    public void onNext(Permission permission) {
        // A denied permission is ignored: no mask is shown, nothing is logged and no analytics
        // event is sent, so the caller gets no feedback from this observer.
        if (permission.granted) {
            // Minimized branch: only the collapsed bar with the given paths is shown, and the
            // student has to press resume to reopen the full lectern.
            if (!isShow) {
                //显示最小化的遮罩层
                liveFragment.lecternHideMask = new LecternHideMask(liveFragment.getBindingActivity()
                        , liveFragment.cvLayaLayout, path);
                // The resume handler does not reuse a mask. It rebuilds the full lectern through
                // showLectern, passing the paths the hide mask reports back, which may be null or
                // empty, together with this observer's homework id and type.
                liveFragment.lecternHideMask.setResumeClick(new LecternHideMask.ResumeClick() {
                    @Override
                    public void onClick(@Nullable List<String> paths) {
                        // When paths is null or empty the log shows an empty string instead of the
                        // list, so a null list never reaches toString.
                        LoggerWriter.i("LecternMask", "setResumeClick onClick:" + ((paths == null || paths.isEmpty()) ? "" : paths.toString()));
                        // Removes whatever mask the fragment's lecternHideMask field refers to at
                        // the moment of the click. It runs before showLectern, so the collapsed
                        // bar is gone before the full lectern is requested.
                        liveFragment.removeMask(liveFragment.lecternHideMask);
                        liveFragment.showLectern(homeworkId, homeworkType, paths, false, true);
                        // Click event for resume. The course properties are read from the fragment
                        // at send time, so goClassData and courseData must be non-null whenever
                        // any of these events fire.
                        SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                .putContent("$element_name", "最小化-开始拍照")
                                .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                .putContent("coursewareCode", liveFragment.courseResourceId)
                                .putContent("coursewareID", liveFragment.courseData.getCnId())
                                .putContent("liveid", liveFragment.liveId)
                                .putContent("classroom_id", liveFragment.roomId)
                                .putContent("teacherId", liveFragment.teacherId)
                                .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                .putContent("subject", liveFragment.courseData.getSubjectName())
                                .putContent("courseName", liveFragment.courseData.getChapterName())
                                .putContent("room_style", liveFragment.getZbjMode())
                                .send();

                    }
                });
                // The mask is registered only after its resume handler is set, so it never appears
                // without a resume action.
                liveFragment.addMask(liveFragment.lecternHideMask);
                // The collapsed state reports 0 to Laya, while the full-mask branch below reports
                // 1.
                liveFragment.sendPhotoStatusToLaya(0);

                // This is an exposure event, not a click event, and it is sent once when the
                // collapsed bar is shown.
                SensorsDataNewEvent.with("student_zbj_exposure").putContent("module_name", "讲台")
                        .putContent("$element_name", "最小化-开始拍照")
                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                        .putContent("coursewareCode", liveFragment.courseResourceId)
                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                        .putContent("liveid", liveFragment.liveId)
                        .putContent("classroom_id", liveFragment.roomId)
                        .putContent("teacherId", liveFragment.teacherId)
                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                        .putContent("subject", liveFragment.courseData.getSubjectName())
                        .putContent("courseName", liveFragment.courseData.getChapterName())
                        .putContent("room_style", liveFragment.getZbjMode())
                        .send();

            } else {
                //显示正常的遮罩层
                liveFragment.lecternMask = new LecternMask(liveFragment.getBindingActivity()
                        , liveFragment.cvLayaLayout, homeworkId, path,
                        new LecternMask.OnCompletionListener() {
                            // Only records the press: it logs, passes 13 to setTakePhotoSensor and
                            // sends a click event. Nothing here starts a capture.
                            @Override
                            public void clickTakePicture() {
                                LoggerWriter.i("LecternMask", "clickTakePicture");
                                liveFragment.setTakePhotoSensor(13);
                                SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                        .putContent("$element_name", "开始拍照")
                                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                        .putContent("coursewareCode", liveFragment.courseResourceId)
                                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                                        .putContent("liveid", liveFragment.liveId)
                                        .putContent("classroom_id", liveFragment.roomId)
                                        .putContent("teacherId", liveFragment.teacherId)
                                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                        .putContent("subject", liveFragment.courseData.getSubjectName())
                                        .putContent("courseName", liveFragment.courseData.getChapterName())
                                        .putContent("room_style", liveFragment.getZbjMode())
                                        .send();
                            }

                            // Clears isShowTakePhoto, which undoes the true value set when the
                            // full mask was added, and then calls recoverLiving. No analytics
                            // event is sent for dismissal.
                            @Override
                            public void dismissMask() {
                                LoggerWriter.i("LecternMask", "dismissMask");
                                liveFragment.isShowTakePhoto = false;
                                liveFragment.recoverLiving();
                            }

                            // Collapses into a new LecternHideMask built from the paths the full
                            // mask hands over, so photos taken so far carry into the minimized
                            // bar. This overwrites the fragment's lecternHideMask field.
                            @Override
                            public void takePictureHide(List<String> paths) {
                                LoggerWriter.i("LecternMask", "takePictureHide");
                                liveFragment.lecternHideMask = new LecternHideMask(liveFragment.getBindingActivity()
                                        , liveFragment.cvLayaLayout, paths);
                                // Same resume behaviour as the minimized branch: remove the
                                // collapsed bar, reopen through showLectern and send the click
                                // event.
                                liveFragment.lecternHideMask.setResumeClick(new LecternHideMask.ResumeClick() {

                                    @Override
                                    public void onClick(@Nullable List<String> paths) {
                                        // This parameter shadows takePictureHide's paths, so
                                        // resume uses the list the hide mask returns at click
                                        // time, not the list given when collapsing.
                                        LoggerWriter.i("LecternMask", "setResumeClick onClick:" + ((paths == null || paths.isEmpty()) ? "" : paths.toString()));
                                        liveFragment.removeMask(liveFragment.lecternHideMask);
                                        liveFragment.showLectern(homeworkId, homeworkType, paths, false, true);

                                        SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                                .putContent("$element_name", "最小化-开始拍照")
                                                .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                                .putContent("coursewareCode", liveFragment.courseResourceId)
                                                .putContent("coursewareID", liveFragment.courseData.getCnId())
                                                .putContent("liveid", liveFragment.liveId)
                                                .putContent("classroom_id", liveFragment.roomId)
                                                .putContent("teacherId", liveFragment.teacherId)
                                                .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                                .putContent("subject", liveFragment.courseData.getSubjectName())
                                                .putContent("courseName", liveFragment.courseData.getChapterName())
                                                .putContent("room_style", liveFragment.getZbjMode())
                                                .send();

                                    }
                                });
                                // Registered, and status 0 sent, just as in the minimized branch.
                                // Here, though, the event that follows is a click on the collapse
                                // action rather than an exposure.
                                liveFragment.addMask(liveFragment.lecternHideMask);
                                liveFragment.sendPhotoStatusToLaya(0);
                                SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                        .putContent("$element_name", "收起拍摄")
                                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                        .putContent("coursewareCode", liveFragment.courseResourceId)
                                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                                        .putContent("liveid", liveFragment.liveId)
                                        .putContent("classroom_id", liveFragment.roomId)
                                        .putContent("teacherId", liveFragment.teacherId)
                                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                        .putContent("subject", liveFragment.courseData.getSubjectName())
                                        .putContent("courseName", liveFragment.courseData.getChapterName())
                                        .putContent("room_style", liveFragment.getZbjMode())
                                        .send();
                            }

                            // Before capture, local RTC video is disabled, the cover view is shown
                            // and state 2 is reported through ProMateController. If rtcVideo is
                            // null, none of this runs, including the report.
                            @Override
                            public void takePictureReady() {
                                LoggerWriter.i("LecternMask", "takePictureReady");
                                if (liveFragment.rtcVideo != null) {
                                    liveFragment.rtcVideo.disableVideo();
                                    liveFragment.ivTakePhotoCover.setVisibility(View.VISIBLE);
                                    ProMateController.stuPhotoChange(liveFragment.myselfId, 2, null);
                                }
                            }

                            // Every step here depends on viewModel being non-null: the state 3
                            // report, the upload, the loading dialog and the analytics event. If
                            // it is null, the paths are only logged.
                            @Override
                            public void submitPicture(List<String> paths) {
                                //上传图片
                                LoggerWriter.i("LecternMask", "submitPicture->path:" + paths);
                                if (liveFragment.viewModel != null) { //答案上传服务
                                    ProMateController.stuPhotoChange(liveFragment.myselfId, 3, null);
                                    // The ScreenshotBean nests a LiveBean filled from goClassData
                                    // and courseData, alongside the student, teacher and homework
                                    // ids.
                                    int classType = liveFragment.goClassData.getCourseCategoryId();
                                    int courseStepId = liveFragment.goClassData.getCourseStepId();
                                    String number = liveFragment.goClassData.getNumber();
                                    ScreenshotBean screenshotBean = new ScreenshotBean();
                                    ScreenshotBean.LiveBean liveBean = new ScreenshotBean.LiveBean();
                                    liveBean.setLiveId(liveFragment.liveId);
                                    liveBean.setChapterId(liveFragment.courseData.getChapterId());
                                    liveBean.setClassName(liveFragment.courseData.getChapterName());
                                    liveBean.setCourseCategoryId(classType);
                                    liveBean.setCourseStepId(courseStepId);
                                    liveBean.setNumber(number);
                                    liveBean.setStartTime(liveFragment.goClassData.getStartTime());
                                    // TextUtils.isEmpty returns true for both null and "". A
                                    // missing or empty eventName gives screenshot type 2, and any
                                    // non-empty name gives type 1.
                                    liveBean.setScreenshotType(TextUtils.isEmpty(liveFragment.eventName) ? 2 : 1);
                                    screenshotBean.setLive(liveBean);
                                    screenshotBean.setStudentId(liveFragment.myselfId);
                                    screenshotBean.setTeacherId(liveFragment.teacherId);
                                    screenshotBean.setHomeworkId(homeworkId);
                                    screenshotBean.setHomeworkType(homeworkType);
                                    // Uploads the given paths for this student. The empty string,
                                    // 4, the -1 values and the nulls are fixed arguments for the
                                    // remaining parameters.
                                    liveFragment.viewModel.uploadScreenCapture(liveFragment.myselfId, "", paths, 4, screenshotBean, -1, -1, null, null, -1, null);
                                    // The loading dialog is shown after the upload call is issued;
                                    // nothing in this class dismisses it.
                                    liveFragment.showLeeDiLoadingDialog();
                                    //埋点 确认上传
                                    SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                            .putContent("$element_name", "确认上传")
                                            .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                            .putContent("coursewareCode", liveFragment.courseResourceId)
                                            .putContent("coursewareID", liveFragment.courseData.getCnId())
                                            .putContent("liveid", liveFragment.liveId)
                                            .putContent("classroom_id", liveFragment.roomId)
                                            .putContent("teacherId", liveFragment.teacherId)
                                            .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                            .putContent("subject", liveFragment.courseData.getSubjectName())
                                            .putContent("courseName", liveFragment.courseData.getChapterName())
                                            .putContent("room_style", liveFragment.getZbjMode())
                                            .send();
                                }
                            }

                            // Only sends analytics; the camera switch itself does not happen here.
                            @Override
                            public void switchLens() {
                                //埋点 切换摄像头
                                SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                        .putContent("$element_name", "切换摄像头")
                                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                        .putContent("coursewareCode", liveFragment.courseResourceId)
                                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                                        .putContent("liveid", liveFragment.liveId)
                                        .putContent("classroom_id", liveFragment.roomId)
                                        .putContent("teacherId", liveFragment.teacherId)
                                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                        .putContent("subject", liveFragment.courseData.getSubjectName())
                                        .putContent("courseName", liveFragment.courseData.getChapterName())
                                        .putContent("room_style", liveFragment.getZbjMode())
                                        .send();

                            }

                            // Only sends an exposure event once the lectern photo is taken.
                            @Override
                            public void finishTakedPicture() {
                                //埋点 讲台拍完照
                                SensorsDataNewEvent.with("student_zbj_exposure").putContent("module_name", "讲台")
                                        .putContent("$element_name", "讲台拍完照")
                                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                        .putContent("coursewareCode", liveFragment.courseResourceId)
                                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                                        .putContent("liveid", liveFragment.liveId)
                                        .putContent("classroom_id", liveFragment.roomId)
                                        .putContent("teacherId", liveFragment.teacherId)
                                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                        .putContent("subject", liveFragment.courseData.getSubjectName())
                                        .putContent("courseName", liveFragment.courseData.getChapterName())
                                        .putContent("room_style", liveFragment.getZbjMode())
                                        .send();
                            }

                            // Only sends a click event; the extra capture is not started here.
                            @Override
                            public void takeMorePicture() {
                                //埋点 再拍一张
                                SensorsDataNewEvent.with("student_zbj_click").putContent("module_name", "讲台")
                                        .putContent("$element_name", "再拍一张")
                                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                                        .putContent("coursewareCode", liveFragment.courseResourceId)
                                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                                        .putContent("liveid", liveFragment.liveId)
                                        .putContent("classroom_id", liveFragment.roomId)
                                        .putContent("teacherId", liveFragment.teacherId)
                                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                                        .putContent("subject", liveFragment.courseData.getSubjectName())
                                        .putContent("courseName", liveFragment.courseData.getChapterName())
                                        .putContent("room_style", liveFragment.getZbjMode())
                                        .send();
                            }

                        });
                // Registers the full mask, sets isShowTakePhoto to true (dismissMask clears it
                // again), reports 1 to Laya and passes 12 to setTakePhotoSensor. All of this
                // happens before the exposure event below.
                liveFragment.addMask(liveFragment.lecternMask);
                liveFragment.isShowTakePhoto = true;
                liveFragment.sendPhotoStatusToLaya(1);
                liveFragment.setTakePhotoSensor(12);
                LoggerWriter.i("LecternMask", "addMask_showTakePhoto");

                //埋点 讲台拍照
                SensorsDataNewEvent.with("student_zbj_exposure").putContent("module_name", "讲台")
                        .putContent("$element_name", "讲台拍照")
                        .putContent("courseCategoryId", liveFragment.goClassData.getCourseCategoryId())
                        .putContent("coursewareCode", liveFragment.courseResourceId)
                        .putContent("coursewareID", liveFragment.courseData.getCnId())
                        .putContent("liveid", liveFragment.liveId)
                        .putContent("classroom_id", liveFragment.roomId)
                        .putContent("teacherId", liveFragment.teacherId)
                        .putContent("courseStep", liveFragment.courseData.getCourseStep())
                        .putContent("subject", liveFragment.courseData.getSubjectName())
                        .putContent("courseName", liveFragment.courseData.getChapterName())
                        .putContent("room_style", liveFragment.getZbjMode())
                        .send();
            }
        }
    }
}
