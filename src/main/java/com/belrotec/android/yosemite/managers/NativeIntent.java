/*
 * Static helpers that move the user between screens. Some put the arguments into Intent extras and
 * start an activity, others show a dialog fragment on the caller's support fragment manager, and
 * others hand off to CourseTransActivity or JoinClassManager. The two class-entry methods share
 * one set of extras, take the click time from JoinClassManager and mark the join as successful
 * before starting the activity. gotoClassroom is the gate in front of JoinClassManager: it shows a
 * loading dialog, checks permissions for a live class, and asks the user for them when they are
 * missing.
 */
package com.belrotec.android.yosemite.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.i61.module.log.LogUtil;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.ui.LandOutlineActivity;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.ENAICourseActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.review.YoseReviewActivity;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.ui.toolbox.RateDialogFragment;
import com.belrotec.android.yosemite.ui.toolbox.TeacherLicenseDialog;
import com.belrotec.android.yosemite.utils.BelrotecPermission;

import java.util.Arrays;

/**
 * 跳转页工具类
 */
public class NativeIntent {
    private static final String TAG = "NativeIntent";

    /**
     * Extras go onto the caller's Intent, so any flags or extras it already carries travel along;
     * setClass then points it at the outline activity, replacing any target it had.
     */
    public static void gotoOutLine(Context context, Intent intent, int level, int unit, int lesson, int courseType, long startTime, String topic, String courseId, long endTime) {
        intent.putExtra("level", level);
        intent.putExtra("unit", unit);
        intent.putExtra("courseType", courseType);
        intent.putExtra("lesson", lesson);
        intent.putExtra("startTime", startTime);
        intent.putExtra("topic", topic);
        intent.putExtra("courseId", courseId);
        intent.putExtra("endTime", endTime);
        intent.setClass(context, LandOutlineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转评课页面
     */
    public static void evaluateClass(AppCompatActivity activity, String courseId, int role, String coachName, RateDialogFragment.OnRateSuccessListener listener) {
        // The listener is attached before show, so a rating made in the dialog can reach the
        // caller; "Rate" is the fragment tag in the manager.
        RateDialogFragment rateDialogFragment = RateDialogFragment.newInstance(courseId, role, coachName);
        rateDialogFragment.setRateSuccessListener(listener);
        rateDialogFragment.show(activity.getSupportFragmentManager(), "Rate");
    }

    public static void lookIntelligence(AppCompatActivity activity, String aiGuideVideo) {
        // Opens the guide-video dialog under the tag "guideVideo" with the given video string.
        TeacherLicenseDialog.newInstance(aiGuideVideo).show(activity.getSupportFragmentManager(), "guideVideo");
    }

    public static void nextAICourseClass(Context ctx, ClassroomBean classroomBean, int badNetwork) {
        LogUtil.i(TAG, "进入AI课");
        // Both AI entry paths go through CourseTransActivity with the boolean argument false; only
        // this one also passes badNetwork.
        CourseTransActivity.startTransForAI(ctx, classroomBean, false, badNetwork);
    }

    public static void nextENAICourseClass(Context ctx, ClassroomBean classroomBean) {
        LogUtil.i(TAG, "进入AI课");
        CourseTransActivity.startTransForAIEN(ctx, classroomBean, false);
    }

    /**
     * Builds the same extras as nextCourseClass and differs only in the target activity, so a
     * change to one set of extras usually belongs in both.
     */
    public static void nextENAIClass(Context ctx, ClassroomBean classroomBean, boolean islook) {
        Intent intent = new Intent(ctx, ENAICourseActivity.class);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        intent.putExtra("preview", islook);
        intent.putExtra("mainCourseType", classroomBean.getCourse_type());
        // The start time is sent as a String by concatenation with "", so the receiver must read
        // it with getStringExtra, not as a long.
        intent.putExtra("mainCourseStartTime", "" + classroomBean.getClass_start_time());
        intent.putExtra("eyes", AccountManager.getProtectEyes());
        intent.putExtra("courseInfo", classroomBean);
        intent.putExtra("clickTime", JoinClassManager.getInstance().getMainCourseClickTime());
        LogUtil.i(TAG, islook ? "LookClass..." : "startClass...");
        // joinClassSuccess runs before startActivity, so the join is marked successful even though
        // the activity launch happens afterwards.
        JoinClassManager.getInstance().joinClassSuccess();
        ctx.startActivity(intent);
    }

    public static void nextCourseClass(Context ctx, ClassroomBean classroomBean, boolean islook) {
        Intent intent = new Intent(ctx, InCourseActivity.class);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        intent.putExtra("preview", islook);
        intent.putExtra("mainCourseType", classroomBean.getCourse_type());
        intent.putExtra("mainCourseStartTime", "" + classroomBean.getClass_start_time());
        intent.putExtra("eyes", AccountManager.getProtectEyes());
        intent.putExtra("courseInfo", classroomBean);
        intent.putExtra("clickTime", JoinClassManager.getInstance().getMainCourseClickTime());
        LogUtil.i(TAG, islook ? "LookClass..." : "startClass...");
        JoinClassManager.getInstance().joinClassSuccess();
        ctx.startActivity(intent);
    }

    /**
     * These extras use the key_ prefix, and domainType goes under key_course_type.
     */
    public static void gotoAIReview(Context ctx, int level, int unit, int lesson, int domainType) {
        Intent intent = new Intent(ctx, YoseReviewActivity.class);
        intent.putExtra("key_level", level);
        intent.putExtra("key_unit", unit);
        intent.putExtra("key_lesson", lesson);
        intent.putExtra("key_course_type", domainType);
        ctx.startActivity(intent);
    }

    /**
     * History classes skip the permission check entirely. A live class joins only when every
     * requested permission is already held. Otherwise the loading dialog is dismissed and the
     * permissions are requested, and in the join paths the dialog is left showing.
     */
    public static void gotoClassroom(Activity activity, LandLoadingDialog landLoadingDialog, String courseId, int courseType, boolean isHistory, int requestCode, String... permission) {
        if (!landLoadingDialog.isShowing()) {
            landLoadingDialog.show();
        }
        if (!isHistory) {
            if (BelrotecPermission.hasPreviewPermissions(permission)) {
                JoinClassManager.getInstance().mainCourseClickJoinClass(courseId, courseType);
            } else {
                if (landLoadingDialog.isShowing()) {
                    landLoadingDialog.dismiss();
                }
                String permissionResult = BelrotecPermission.getPermissionMergedString(activity, Arrays.asList(permission));
                // The rationale text lists the merged permission names, and requestCode is what
                // the activity's permission result callback receives, so the caller can retry the
                // join.
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.permission_rationale_ask, permissionResult), requestCode, permission);
            }
        } else {
            JoinClassManager.getInstance().mainCourseClickHistory(courseId, courseType);
        }
    }
}
