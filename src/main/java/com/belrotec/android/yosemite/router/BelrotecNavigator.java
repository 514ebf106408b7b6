/*
 * Serves the router interface registered under "/belrotec/navigator", turning requests from other
 * modules into screens of this app. Most methods only build and return an Intent, using the
 * application context from Utils.getApp(), and leave starting it to the caller. toAIClass and
 * toLiveClass instead act on the current top activity. They first ask for microphone and camera
 * permission through checkPermission and go on only when the combined result is granted. A live
 * class is then either shown in a download dialog or joined directly, depending on the top
 * activity's type, and live-class JSON is saved to preferences when getChineseTeacherAi() is 3.
 */
package com.belrotec.android.yosemite.router;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.function.Behavior;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.YoseShowFragmentActivity;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.YoseLiveClassBean;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.ui.LandOutlineActivity;
import com.belrotec.android.yosemite.ui.LandTopicClassActivity;
import com.belrotec.android.yosemite.ui.YoseDownloadDialog$Builder;
import com.belrotec.android.yosemite.ui.aicourse.AIChineseActivity;
import com.belrotec.android.yosemite.ui.aicourse.AIChooseActivity;
import com.belrotec.android.yosemite.ui.aicourse.AIEnglishActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.test.LandTestMainActivity;
import com.belrotec.android.yosemite.ui.test.TestWebViewActivity;
import com.belrotec.android.yosemite.ui.webview.LandWebActivity;
import com.belrotec.android.yosemite.ui.webview.RatingTestActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

@Route(path = "/belrotec/navigator")
public class BelrotecNavigator implements RouterNavigator.Belrotec {

    /**
     * AI课程退出直播专用key
     */
    public static String AI_COURSE_QUIT_SP_NAME = "ai_course_quit_data";
    /**
     * Key inside the AI_COURSE_QUIT_SP_NAME preference file; its value is the raw live-class JSON
     * string written by openEnLiveClass.
     */
    public static String AI_COURSE_QUIT_DATA_KEY = "quit_data";

    @Override
    public void init(Context context) {
        // The given context is not used; set-up is delegated entirely to RouterInitializer.
        RouterInitializer.init();
    }

    @Override
    public Intent toTestEvaluationOrReport(String url, String apiHost, int type) {
        // The int type is passed on as its decimal string, so a type of 2 arrives as "2".
        return TestWebViewActivity.getCallingIntent(url, apiHost, String.valueOf(type));
    }

    @Override
    public Intent toTestEvaluationOrReportByFragment(String url, String apiHost, String type) {
        // Same three values as toTestEvaluationOrReport, but type is already a string and the host
        // activity shows a fragment.
        return YoseShowFragmentActivity.getCallingIntent(url, apiHost, type);
    }

    @Override
    public Intent toGradingEvaluation(String title) {
        return RatingTestActivity.getCallingIntent(Utils.getApp(), title);
    }

    @Override
    public Intent toEvaluationList() {
        return new Intent(Utils.getApp(), LandTestMainActivity.class);
    }

    @Override
    public Intent toBookingCourse(String title) {
        return LandWebActivity.newInstance(title);
    }

    @Override
    public Intent toAIChoose(String jsonData) {
        return AIChooseActivity.getCallingIntent(Utils.getApp(), jsonData);
    }

    @Override
    public Intent toChineseList(String jsonData) {
        return AIChineseActivity.getCallingIntent(Utils.getApp(), jsonData);
    }

    @Override
    public Intent toEnglishList(String jsonData) {
        return AIEnglishActivity.getCallingIntent(Utils.getApp(), jsonData);
    }

    @Override
    public Intent toCourseWare(String jsonData) {

        // The JSON must parse into MainCourseInfo; its start time and course type are copied into
        // extras for InCourseActivity.
        MainCourseInfo mainCourseInfo = GsonUtils.getGson()
                .fromJson(jsonData, MainCourseInfo.class);

        Intent intent = new Intent(Utils.getApp(), InCourseActivity.class);
        // Concatenating with "" stores the start time as a string extra, so a start time of 12345
        // becomes "12345".
        intent.putExtra("mainCourseStartTime", mainCourseInfo.getStart_time() + "");
        intent.putExtra("mainCourseType", mainCourseInfo.getCourse_type());
        // The preview flag is always true for intents built here.
        intent.putExtra("preview", true);
        // diffTime comes from the shared data center at the moment the intent is built, not when
        // the activity starts.
        intent.putExtra("diffTime",
                BelrotecAppManager.getInstance().getDataCenter().getDiffTime());

        return intent;
    }

    @Override
    public Intent toPreviewAndReview(String courseId) {
        return LandOutlineActivity.getCallingIntent(courseId);
    }

    @Override
    public Intent toSpecialSubjectCourse(String classId) {
        // The int argument is always 0 here; only the class id varies.
        return LandTopicClassActivity.getCallingIntent(Utils.getApp(), 0, classId);
    }

    @Override
    public void toAIClass(JsonObject jsonObject) {

        // The top activity must be an AppCompatActivity, because checkPermission needs it for
        // RxPermissions, the lifecycle scope and its support fragment manager.
        AppCompatActivity activity = (AppCompatActivity) ActivityUtils.getTopActivity();

        checkPermission(activity, new String[]{
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"
        }, new OnPermissionResultListener() {
            @Override
            public void onGranted() {
                // Subject id 6 is fixed for every AI class opened through this route.
                openEnAIClass(jsonObject, activity, 6);
            }
        });

    }

    @Override
    public void toLiveClass(String liveJsonData) {
        AppCompatActivity activity = (AppCompatActivity) ActivityUtils.getTopActivity();

        checkPermission(activity,
                new String[]{
                        "android.permission.RECORD_AUDIO",
                        "android.permission.CAMERA"
                },
                new OnPermissionResultListener() {
                    @Override
                    public void onGranted() {
                        // openEnLiveClass looks up the top activity again itself instead of using
                        // the one the permission check ran on.
                        openEnLiveClass(liveJsonData);
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void openEnLiveClass(String jsonData) {
        // Read after the permission result arrives, so this is the top activity at grant time.
        AppCompatActivity topActivity =
                (AppCompatActivity) ActivityUtils.getTopActivity();
        LoggerWriter.i("toLiveClass is :" + jsonData);
        YoseLiveClassBean yoseLiveClassBean = GsonUtils.getGson()
                .fromJson(jsonData, YoseLiveClassBean.class);

        // Class reminders are paused before either branch; only the download dialog's Behavior
        // callback resumes them, and the direct-join branch has no resume call here.
        RouterQuickAccess
                .belrotecToolsService()
                .pauseClassReminder();

        LoggerWriter.i("bean.getData() == null is :" +
                (yoseLiveClassBean.getData() == null)
        );

        // Both static flags on AccountManager are set before either branch, so they apply to the
        // dialog and to a direct join alike.
        AccountManager.COURSE_TYPE = false;
        AccountManager.IS_SHOW_DOWNLOAD_DIALOG = true;
        // A ContainerActivity on top shows the download dialog with the class data, current
        // timestamp and prepare time. Any other activity hands the start time, as a string, and
        // the course type to JoinClassManager.
        if (topActivity instanceof ContainerActivity) {
            new YoseDownloadDialog$Builder(
                    topActivity,
                    yoseLiveClassBean.getData(),
                    yoseLiveClassBean.getCurrentTimestamp(),
                    yoseLiveClassBean.getPrepareTime(),
                    new Behavior() {
                        @Override
                        public void execute() {
                            RouterQuickAccess
                                    .belrotecToolsService()
                                    .resumeClassReminder();
                        }
                    }
            ).show();
        } else {
            JoinClassManager.getInstance()
                    .mainCourseClickJoinClass(
                            String.valueOf(yoseLiveClassBean.getData().getStart_time()),
                            yoseLiveClassBean.getData().getCourse_type()
                    );
        }

        /**
         * 记录AI直播专用
         */
        if (yoseLiveClassBean.getData() != null
                && yoseLiveClassBean.getData().getChineseTeacherAi() == 3) {
            LoggerWriter.i("EnAITag", "en live class with ai data:" + jsonData);
            // Each qualifying call overwrites the previous value under the same key, so only the
            // latest live-class JSON is kept.
            SPUtils.getInstance(AI_COURSE_QUIT_SP_NAME).put(AI_COURSE_QUIT_DATA_KEY, jsonData);
        }
    }

    private void openEnAIClass(JsonObject jsonObject, AppCompatActivity activity, int enSubjectId) {
        // Builds the classroom from five JSON fields: courseId as a string, and courseType, level,
        // unit and lesson as ints. Gson's get returns null for an absent key, so every key must be
        // present or the chained getAs call throws.
        ClassroomBean mClassRoomBean = new ClassroomBean();

        mClassRoomBean.setCourse_id(jsonObject.get("courseId")
                .getAsString());

        mClassRoomBean.setCourse_type(jsonObject.get("courseType")
                .getAsInt());

        mClassRoomBean.setLevel(jsonObject.get("level")
                .getAsInt());

        mClassRoomBean.setUnit(jsonObject.get("unit")
                .getAsInt());

        mClassRoomBean.setLesson(jsonObject.get("lesson")
                .getAsInt());

        NativeIntent.nextAICourseClass(activity, mClassRoomBean, enSubjectId);
    }

    @SuppressLint("CheckResult")
    private void checkPermission(AppCompatActivity activity,
                                 String[] permissions,
                                 OnPermissionResultListener resultListener) {
        // RxPermissions is bound to this activity, so requests are made against its fragment
        // manager.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEachCombined(permissions)
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        LoggerWriter.d(permission.toString());

                        // A null listener is allowed; the grant is then only logged.
                        if (permission.granted) {
                            // all permission granted
                            if (null != resultListener) {
                                resultListener.onGranted();
                            }
                        } else {
                            // permission denied
                            LoggerWriter.w("permission denied!");
                            // On denial, the device service is resolved through ARouter by its
                            // path and shows its permission dialog under the "camera_record" tag,
                            // with null as the last argument.
                            RouterService.IDevice deviceService = (RouterService.IDevice)
                                    ARouter.getInstance()
                                            .build("/mainpage/deviceimpl")
                                            .navigation();

                            deviceService.getPermissionDialog(
                                    activity.getSupportFragmentManager(),
                                    activity,
                                    "camera_record",
                                    null
                            )
                                    .show();
                        }
                    }
                });
    }

    /**
     * Reports only a grant; denial is handled entirely inside checkPermission, so callers get no
     * callback in that case.
     */
    interface OnPermissionResultListener {
        void onGranted();
    }
}
