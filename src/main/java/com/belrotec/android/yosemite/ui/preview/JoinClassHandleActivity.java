/*
 * Provides join-class and permission handling for activities that extend it. A MainDataViewModel
 * event with dataType 0 and a pre-enter or started class shows a join prompt. Accepting the prompt
 * stops background audio, downloads and evaluation, checks the in-class permissions (request 22),
 * registers a progress callback with JoinClassManager and asks it to join. The callback drives the
 * shared popupDialog, the download dialog and the loading dialog, and on success opens
 * InCourseActivity and finishes this one. The preview and review helpers first require the
 * record-audio permission (requests 24 and 23), and onDestroy clears the callback.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.PopupDialog;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.MainDataViewModel;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.DownloadDialog;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.review.ReviewCache;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.Subscribe;

public class JoinClassHandleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks, CancelAdapt {
    /**
     * All three must be granted before joining; hasCoursePermissions checks them and
     * onClickJoinClass requests them with code 22.
     */
    protected static final String[] INCOURSE_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    /**
     * Only record-audio is needed for both preview and review; hasPreviewPermissions checks it.
     */
    protected static final String[] REVIEW_PERMISSION = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    //popupDialog tag
    private final int popupDialogTagJoinClass = 0;
    /**
     * setJoinClassDialog stamps tag 0 and setDownloadDialog stamps tag 1; checkDownloadMemory and
     * checkDownloadNet read the tag so they do not cover a join prompt that is already showing.
     */
    private final int popupDialogTagDownload = 1;
    /**
     * One instance is reused for every prompt, so each setup method dismisses it and clears its
     * listeners before reconfiguring it.
     */
    private PopupDialog popupDialog;
    /**
     * Created with course info hidden; progress callbacks update it only while it is showing, and
     * onEvent will not prompt over it.
     */
    private DownloadDialog mDownloadDialog;

    /**
     * The course from the last prompt shown; it stays null until one arrives, and onClickJoinClass
     * and the retry prompt read its start time and course type.
     */
    private MainCourseInfo courseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built here so they exist before any event or join callback touches
        // them.
        popupDialog = new PopupDialog(this);
        mDownloadDialog = new DownloadDialog(this);
        mDownloadDialog.hideCourseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback set by registerJoinClassCallback, so later join progress no longer
        // reaches this activity's dialogs.
        JoinClassManager.getInstance().setProcessCallBack(null);
    }

    @Subscribe
    public void onEvent(MainDataViewModel model) {
        // Only dataType 0 carries a course-state change handled here; other types are ignored.
        if (model.dataType != 0) {
            return;
        }
        MainCourseInfo courseEntity = model.mainCourseInfo;
        LoggerWriter.i("JoinClassHandleActivity", "course state changed ,review activity show dialog : " + courseEntity.getClass_state());
        if (courseEntity.getClass_state() == MainCourseInfo.CLASS_STATE_PRE_ENTER || courseEntity.getClass_state() == MainCourseInfo.CLASS_STATE_START) {
            // A visible download dialog takes priority, so no join prompt is stacked over it.
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                return;
            }
            courseItem = courseEntity;
            // A started class uses the notice_join text and a pre-enter class uses
            // notice_pre_join; both share the enter and cancel buttons.
            if (courseEntity.getClass_state() == MainCourseInfo.CLASS_STATE_START) {
                setJoinClassDialog(R.string.notice_join, R.string.courseware_download_success_enter, R.string.cancel);
            } else {
                setJoinClassDialog(R.string.notice_pre_join, R.string.courseware_download_success_enter, R.string.cancel);
            }
            // The listener is attached after setJoinClassDialog because that method clears all
            // listeners.
            popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
                @Override
                public void onYes(Dialog dialog) {
                    onClickJoinClass();
                }
            });
            popupDialog.show();
        }
    }

    /**
     * Opens the preview at once if record-audio is granted, otherwise requests it with code 24;
     * onPermissionsGranted acts only on code 22, so a grant here does not itself open the preview.
     */
    protected void checkPreviewPermission(PreviewResult result, String preTitle) {
        if (hasPreviewPermissions()) {
            gotoPreview(result, preTitle);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(
                            R.string.permission_rationale_ask,
                            getPermissionMergedString(Arrays.asList(REVIEW_PERMISSION))
                    ),
                    24,
                    REVIEW_PERMISSION);
        }
    }

    /**
     * Same check as the preview path, using code 23 and opening the review screen when granted.
     */
    protected void checkReviewPermission(String classId, String preTitle) {
        if (hasPreviewPermissions()) {
            gotoReview(classId, preTitle);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(
                            R.string.permission_rationale_ask,
                            getPermissionMergedString(Arrays.asList(REVIEW_PERMISSION))
                    ),
                    23,
                    REVIEW_PERMISSION);
        }
    }

    /**
     * Builds readable names only for permissions not yet granted, joined by a full-width comma;
     * with camera granted and audio and storage missing, the result is the audio name, the comma,
     * then the storage name.
     */
    protected String getPermissionMergedString(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String permission : permissions) {
            if (EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), permission)) continue;
            // i counts the names already added, so the comma goes only between entries, never
            // before the first.
            if (i > 0) sb.append("，");
            if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                sb.append(getString(R.string.permission_audio_recording));
            } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                sb.append(getString(R.string.permission_camera));
            } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sb.append(getString(R.string.permission_storage));
            }
            ++i;
        }

        return sb.toString();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * True only when every permission in INCOURSE_PERMISSIONS is granted.
     */
    protected boolean hasCoursePermissions() {
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), INCOURSE_PERMISSIONS);
    }

    protected boolean hasPreviewPermissions() {
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), REVIEW_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the join request resumes by itself, and all three permissions are rechecked because
        // perms may hold a partial grant.
        if (22 == requestCode && hasCoursePermissions()) {
            onClickJoinClass();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A settings prompt appears only when a denial is permanent; the names come from
        // getPermissionMergedString, which leaves out any already granted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(getString(
                    R.string.permission_rationale_ask_again,
                    getPermissionMergedString(perms)))
                    .setTitle(R.string.permission_rationale_title)
                    .setPositiveButton(R.string.permission_rationale_positive_text)
                    .setNegativeButton(R.string.cancel)
                    .build().show();
        }
    }

    /**
     * Runs from the join prompt's yes button and again after the in-class permissions are granted.
     */
    private void onClickJoinClass() {
        if (courseItem == null) {
            return;
        }
        if (courseItem.isClassOver()) {
            ToastUtils.showShort(R.string.notice_class_over);
            return;
        }
        // Silent downloads, audio playback and sound evaluation are stopped so none keeps running
        // into the class.
        SilentDownloadManager.inst().cancel();
        AudioPlayerManager.inst().stop();
        SoundEvalManager.inst().stopEvalution();
        if (hasCoursePermissions()) {
            // The callback is registered before the join starts so the earliest progress reports
            // reach this activity.
            registerJoinClassCallback();
            JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseItem.getStart_time()), courseItem.getCourse_type());
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(INCOURSE_PERMISSIONS))),
                    22,
                    INCOURSE_PERMISSIONS);
        }
    }

    /**
     * Maps each JoinClassManager stage onto the UI: loading dialog on start and stop, download
     * dialog for progress and errors, popupDialog for memory, network and course-info problems,
     * and startClass on success.
     */
    private void registerJoinClassCallback() {
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void checkDownloadMemory() {
                // 已经显示了下载对话窗口并且是提示要进入教室的窗口。
                if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagJoinClass)
                    return;
                // setDownloadDialog sets a yes/no style, so the yes-only style is applied after
                // it; no yes listener is set, so the button only closes the prompt.
                setDownloadDialog(R.string.courseware_download_memory_failed, R.string.ok, R.string.cancel);
                popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
                popupDialog.show();
            }

            @Override
            public void getClassFail(String message) {
                LoggerWriter.i("JoinClassManager","getClassFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void coursewareComplete() {
                LoggerWriter.i("JoinClassManager","coursewareComplete: ");
                // Progress and result updates are dropped when the download dialog is not on
                // screen.
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFinish();
                }
            }

            @Override
            public void downloadVideoProcess(float percent, long speed, float totalSize) {

            }

            @Override
            public void downloadVideoError(String message) {

            }

            @Override
            public void downloadVideoSucess() {

            }

            @Override
            public void downloadCodeProcess(float percent, long speed, float totalSize) {
                LoggerWriter.i("JoinClassManager","downloadCodeProcess: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    // The last argument is true for code downloads and false for courseware
                    // downloads.
                    mDownloadDialog.downloadProcess(percent, speed, true);
                }
            }

            @Override
            public void downloadCodeError(String message) {
                LoggerWriter.i("JoinClassManager","downloadCodeError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }

            @Override
            public void downloadCodeSucess() {
                LoggerWriter.i("JoinClassManager","downloadCodeSucess: ");

            }

            @Override
            public void downloadcoursewareProcess(float percent, long speed, float totalSize) {
                LoggerWriter.i("JoinClassManager","downloadcoursewareProcess: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(percent, speed, false);
                }
            }

            @Override
            public void downloadCourseWareError(String message) {
                LoggerWriter.i("JoinClassManager","downloadCourseWareError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }

            @Override
            public void downloadcoursewareSucess() {
                LoggerWriter.i("JoinClassManager","downloadcoursewareSucess: ");

            }

            @Override
            public void startJoinClass() {
                // stopJoinClass and courseInfoRequestFailed are the places that dismiss this
                // loading dialog.
                loadingDialog.show();
            }

            @Override
            public void getclassSuccess(ClassroomBean ClassroomBean) {
                LoggerWriter.i("JoinClassManager","getclassSuccess: ");
                startClass(ClassroomBean);
            }

            @Override
            public void getCourseWareFail(String message) {
                LoggerWriter.i("JoinClassManager","getCourseWareFail: ");
                // This failure and the check-info failure lead to the same retry prompt.
                courseInfoRequestFailed();
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO coursewareData) {
                LoggerWriter.i("JoinClassManager","getCoursewareSuccess: ");

            }

            @Override
            public void startDownloadcourseware(AiCourseInfo AiCourseInfo) {
                LoggerWriter.i("JoinClassManager","startDownloadcourseware: ");
                // Unlike the progress callbacks, this needs only a non-null dialog, not a visible
                // one.
                if (mDownloadDialog != null) {
                    mDownloadDialog.downloadCourseItem(AiCourseInfo);
                }
            }

            @Override
            public void getCourseWareCheckInfoFail(String message) {
                LoggerWriter.i("JoinClassManager","getCourseWareCheckInfoFail: ");
                // 走到这里则等同于获取课件数据出错
                courseInfoRequestFailed();
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                LoggerWriter.i("JoinClassManager","getCoursewareCheckInfoSuccess: ");
            }

            @Override
            public void stopJoinClass() {
                BaseApi.safeDismiss(loadingDialog);
            }

            @Override
            public void AllAIComplete() {

            }


            @Override
            public void checkDownloadNet(int countSize) {

                // 已经显示了下载对话窗口并且是提示要进入教室的窗口。
                if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagJoinClass)
                    return;
                // Pressing yes lets JoinClassManager carry on through checkDownloadNetCallBack.
                setDownloadDialog(R.string.courseware_download_net_failed, R.string.ok, R.string.cancel);
                popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
                    @Override
                    public void onYes(Dialog dialog) {
                        JoinClassManager.getInstance().checkDownloadNetCallBack();
                    }
                });
                popupDialog.show();
            }
        });
    }

    /**
     * Dismisses loading, tells JoinClassManager the request failed, and offers a prompt whose yes
     * repeats the join for the same courseItem.
     */
    private void courseInfoRequestFailed() {
        BaseApi.safeDismiss(loadingDialog);
        JoinClassManager.getInstance().getCourseInfoFailed();
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
        setDownloadDialog(R.string.courseinfo_get_failed, R.string.ok, R.string.cancel);
        popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
            @Override
            public void onYes(Dialog dialog) {
                // The callback from registerJoinClassCallback is still set, so the retry reports
                // through the same handlers.
                JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseItem.getStart_time()), courseItem.getCourse_type());
            }
        });
        popupDialog.show();
    }

    /**
     * 提示框 加载窗口等使用
     */
    private void setDownloadDialog(int editText, int yes_Text, int no_Text) {
        // Listeners are cleared so a yes action from an earlier prompt cannot fire on this one;
        // tag 1 and the crying image mark it as a download or error prompt.
        BaseApi.safeDismiss(popupDialog);
        popupDialog.clearListener();
        popupDialog.setText("", getString(editText));
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
        popupDialog.setButtonText(getString(yes_Text), getString(no_Text));
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setTag(popupDialogTagDownload);
    }

    /**
     * 提示加入课程
     */
    private void setJoinClassDialog(int editText, int yes_Text, int no_Text) {
        // Same reset as setDownloadDialog, but with the smiling image and tag 0, which the
        // download checks use to leave a join prompt alone.
        BaseApi.safeDismiss(popupDialog);
        popupDialog.clearListener();
        popupDialog.setText("", getString(editText));
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
        popupDialog.setButtonText(getString(yes_Text), getString(no_Text));
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnySmile);
        popupDialog.setTag(popupDialogTagJoinClass);
    }

    /**
     * Hands the classroom and the data center's time difference to InCourseActivity, finishes this
     * activity so back does not return here, then reports success to JoinClassManager.
     */
    private void startClass(ClassroomBean ClassroomBean) {
        LoggerWriter.i("MainCourseInfo", "startClass...");
        Intent intent = new Intent(this, InCourseActivity.class);
        intent.putExtra("courseInfo", ClassroomBean);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        startActivity(intent);
        finish();
        JoinClassManager.getInstance().joinClassSuccess();
    }

    private void gotoPreview(PreviewResult previewResultData, String preTitle) {
        // The preview result travels through ReviewCache rather than the intent; only the topic
        // goes as an extra.
        ReviewCache.inst().setPreviewResult(previewResultData);
        Intent intent = new Intent(this, YosePreviewActivity.class);
        intent.putExtra("topic", preTitle);
        startActivity(intent);
    }

    private void gotoReview(String classId, String preTitle) {
        Intent intent = new Intent(this, MEReviewActivity.class);
        // MEReviewActivity receives the classroom id and topic under the keys "classroomId" and
        // "topic".
        intent.putExtra("classroomId", classId);
        intent.putExtra("topic", preTitle);
        startActivity(intent);
    }
}
