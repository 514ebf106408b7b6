/*
 * Shows the detail screen for one AI course and sends taps on its class, review and report tiles
 * to their flows, with runtime permissions checked first. When the view is created, it reads the
 * current course from the app data center, builds the dialogs, registers an upload broadcast
 * receiver and installs a join-class callback on the JoinClassManager singleton. onDestroyView
 * removes the receiver and the callback. Each resume fetches the course again from the server,
 * merges the result into the shared course object, asks the list to refresh and redraws the tiles.
 * Permission requests use code 22 for class and code 23 for review.
 */
package com.belrotec.android.yosemite.magicbunny;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BelrotecBroadcastReceiver;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.databinding.FragmentCourseInfoBinding;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoBean;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.ClassReportActivity;
import com.belrotec.android.yosemite.ui.DownloadDialog;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.belrotec.android.yosemite.ui.review.YoseReviewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

@SuppressLint("AutoDispose")
public class FragmentCourseInfo extends YoseBaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    /**
     * Every one of these must be granted before joining a class; they are requested together with
     * code 22.
     */
    private final static String[] INCOURSE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Review needs only audio recording; it is requested with code 23.
     */
    private final static String[] REVIEW_PERMISSION = {Manifest.permission.RECORD_AUDIO};

    private FragmentCourseInfoBinding mBinding;
    /**
     * True only when onCreateView found a current course; when false, the dialog and loadUI are
     * skipped and onResume finishes the screen.
     */
    private boolean mDataReady = false;
    /**
     * The course object held by the data center; updateCourseInfo changes it in place, so every
     * holder of the same object sees the server's latest fields.
     */
    private AiCourseInfo courseItem;
    private AiDataViewModel mModel;
    private BelrotecBroadcastReceiver mBroadcastReceiver;
    /**
     * Set by the broadcast receiver, then read and cleared in onResume, so several broadcasts
     * arriving between two resumes cause a single upload.
     */
    private boolean needUploadIncourseLoggerWriter;
    /**
     * Filled by getclassSuccess and read by startClass, which passes it to InCourseActivity.
     */
    private ClassroomBean cacheClassRoom;

    private PopupDialog popupDialog;
    /**
     * Created only when mDataReady is true; download callbacks check it for null or showing before
     * touching it.
     */
    private DownloadDialog mDownloadDialog;
    /**
     * Builds a readable list from only those permissions in the given list that are not yet
     * granted, mapped to their labels; the counter i puts the full-width comma before every label
     * except the first. Example: for RECORD_AUDIO and CAMERA with only CAMERA missing, the result
     * is just the camera label.
     */
    private String getPermissionMergedString(List<String> permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String permission : permissions) {
            if (!EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), permission)) {
                if (i > 0)
                    stringBuilder.append("，");
                if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                    stringBuilder.append(getString(R.string.permission_audio_recording));
                } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                    stringBuilder.append(getString(R.string.permission_camera));
                } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    stringBuilder.append(getString(R.string.permission_storage));
                }
                i++;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * True only when all three class permissions are granted; a partial grant returns false.
     */
    private boolean hasCoursePermissions() {
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), INCOURSE_PERMISSIONS);
    }

    private boolean hasReviewPermissions() {
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), REVIEW_PERMISSION);
    }

    /**
     * Draws the header image, names and teacher icon, then sets each of the three tiles to an
     * enabled, disabled or done look. It runs on view creation and after every successful refresh,
     * so both branches set every tile property to replace any look left from an earlier status.
     */
    private void loadUI() {
        MultiTransformation multi = new MultiTransformation( // 对图像进行多次转换
                new CenterCrop(), // 将其中心区域居中放大作裁剪显示
                new RoundedCorners(ConvertUtils.dp2px(10))); // 图像边框圆角化

        // The placeholder shows while loading, then the picture cross-fades over 300 ms after a
        // center crop and 10 dp rounded corners, applied in that order.
        Glide.with(BelrotecAppManager.getInstance().getContext()).load(courseItem.getPicture()).placeholder(R.mipmap.course_place_holder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(new RequestOptions().transform(multi)).into(mBinding.courseImg);
        mBinding.courseName.setText(courseItem.getTopic());
        Glide.with(BelrotecAppManager.getInstance().getContext()).load(courseItem.getTeacher_pic_url()).transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(new RequestOptions().circleCrop()).into(mBinding.teacherIcon);
        mBinding.teacherName.setText(courseItem.getTeacher_name());
        // Status 0 enables only the class tile; any other status value marks class as done and
        // enables review.
        if(courseItem.getCourse_status() == 0) {// 未开始上课
            // 上课
            mBinding.classItemState.setImageResource(R.mipmap.state_enable);
            mBinding.classItem.setBackgroundResource(R.drawable.rectgle_radius16_fff9e9);
            mBinding.classItemImage.setImageResource(R.mipmap.class_enable);
            mBinding.classItemOver.setVisibility(View.GONE);
            // 复习
            mBinding.reviewItemState.setImageResource(R.mipmap.state_disable);
            mBinding.reviewItem.setBackgroundResource(R.drawable.rectgle_radius16_f6f6f6);
            mBinding.reviewItemImage.setImageResource(R.mipmap.review_disable);
            mBinding.reviewItemOver.setVisibility(View.GONE);
            // 报告
            mBinding.reportItemState.setImageResource(R.mipmap.state_disable);
            mBinding.reportItem.setBackgroundResource(R.drawable.rectgle_radius16_f6f6f6);
            mBinding.reportItemImage.setImageResource(R.mipmap.report_disable);
            mBinding.reportItemOver.setVisibility(View.GONE);
        }else {
            // Review status 0 means review is available but not done, and any other value means
            // done; the report tile depends only on reportReady.
            int reviewStatus = courseItem.getReview_status();
            boolean reportReadyFlag = courseItem.reportReady();
            // 上课
            mBinding.classItemState.setImageResource(R.mipmap.state_over);
            mBinding.classItem.setBackgroundResource(R.drawable.rectgle_radius16_fff9e9);
            mBinding.classItemImage.setImageResource(R.mipmap.class_enable);
            mBinding.classItemOver.setVisibility(View.VISIBLE);
            // 复习
            mBinding.reviewItem.setBackgroundResource(R.drawable.rectgle_radius16_fff9e9);
            mBinding.reviewItemImage.setImageResource(R.mipmap.review_enable);
            if(reviewStatus == 0) {// 未开始复习
                mBinding.reviewItemState.setImageResource(R.mipmap.state_enable);
                mBinding.reviewItemOver.setVisibility(View.GONE);
            }else {
                mBinding.reviewItemState.setImageResource(R.mipmap.state_over);
                mBinding.reviewItemOver.setVisibility(View.VISIBLE);
            }
            // 报告
            if(reportReadyFlag ) {// 报告已生成
                mBinding.reportItemState.setImageResource(R.mipmap.state_over);
                mBinding.reportItem.setBackgroundResource(R.drawable.rectgle_radius16_fff9e9);
                mBinding.reportItemImage.setImageResource(R.mipmap.report_enable);
                mBinding.reportItemOver.setVisibility(View.VISIBLE);
            }else {
                mBinding.reportItemState.setImageResource(R.mipmap.state_disable);
                mBinding.reportItem.setBackgroundResource(R.drawable.rectgle_radius16_f6f6f6);
                mBinding.reportItemImage.setImageResource(R.mipmap.report_disable);
                mBinding.reportItemOver.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the data center's current index to the activity-scoped view model so the list screen
     * can refresh the entry this screen just updated; nothing is posted when the model is null.
     */
    private void notifyCourseListRefresh() {
        if(mModel != null) {
            mModel.getCourseListRefreshIndexLiveData().postValue(BelrotecAppManager.getInstance().getDataCenter().getCurrentIndex());
        }
    }

    /**
     * Opens review at once when audio is granted; otherwise it asks with code 23, and the
     * rationale names only the missing permission. A grant resumes through onPermissionsGranted.
     */
    private void onJoinOutline() {
        if (hasReviewPermissions())
            joinOutline();
        else
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(REVIEW_PERMISSION))), 23, REVIEW_PERMISSION);

    }

    /**
     * Same pattern for class with code 22; the rationale lists only those of the three permissions
     * still missing.
     */
    private void onNewClickJoinClass() {
        if( hasCoursePermissions()) {
            newClickJoinClass();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(INCOURSE_PERMISSIONS))), 22, INCOURSE_PERMISSIONS);

        }
    }


    /**
     * Gives JoinClassManager this fragment's handlers for the steps of joining a class, covering
     * classroom lookup, courseware checks, downloads and the loading dialog. It is cleared again
     * in onDestroyView.
     */
    private void regeditJoinclassCallback(){
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void getClassFail(String message) {
                LoggerWriter.i("JoinClassManager", "getClassFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getclassSuccess(ClassroomBean classroomBean) {
                LoggerWriter.i("JoinClassManager", "getclassSuccess: ");
                // The classroom must be cached before startClass, which reads it from the field.
                cacheClassRoom = classroomBean;
                startClass();
            }

            @Override
            public void getCourseWareFail(String message) {
                LoggerWriter.i("JoinClassManager", "getCourseWareFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacherDTO) {
                LoggerWriter.i("JoinClassManager", "getCoursewareSuccess: ");
            }

            @Override
            public void getCourseWareCheckInfoFail(String message) {
                LoggerWriter.i("JoinClassManager", "getCourseWareCheckInfoFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                LoggerWriter.i("JoinClassManager", "getCoursewareCheckInfoSuccess: ");
            }

            @Override
            public void checkDownloadMemory() {
                // The dialog is shared with checkDownloadNet, so clearListener removes any Yes
                // listener set there before this Yes-only notice is shown.
                popupDialog.clearListener();
                popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
                popupDialog.setText("", parentActivity.getString(R.string.courseware_download_memory_failed));
                popupDialog.show();
            }

            @Override
            public void checkDownloadNet(int downloadNet) {
                popupDialog.clearListener();
                popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
                popupDialog.setText("", parentActivity.getString(R.string.courseware_download_net_failed));
                popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
                    @Override
                    public void onYes(Dialog dialog) {
                        JoinClassManager.getInstance().checkDownloadNetCallBack();
                    }
                });
                popupDialog.show();
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo courseItem) {
                LoggerWriter.i("JoinClassManager", "startDownloadcourseware: ");
                if(mDownloadDialog != null) {
                    mDownloadDialog.downloadCourseItem(courseItem);
                }
            }

            @Override
            public void downloadcoursewareProcess(float pos, long count, float speed) {
                LoggerWriter.i("JoinClassManager", "downloadcoursewareProcess: ");
                if(BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(pos, count,false);
                }
            }

            @Override
            public void downloadcoursewareSucess() {
                LoggerWriter.i("JoinClassManager", "downloadcoursewareSucess: ");
            }

            @Override
            public void downloadCourseWareError(String message) {
                LoggerWriter.i("JoinClassManager", "downloadCourseWareError: ");
                if(BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }

            @Override
            public void downloadCodeProcess(float pos, long count, float speed) {
                LoggerWriter.i("JoinClassManager", "downloadCodeProcess: ");
                if(BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(pos, count, true);
                }
            }

            @Override
            public void downloadCodeSucess() {
                LoggerWriter.i("JoinClassManager", "downloadCodeSucess: ");
            }

            @Override
            public void downloadCodeError(String message) {
                LoggerWriter.i("JoinClassManager", "downloadCodeError: ");
                if(BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }

            // Video download events get no handling on this screen.
            @Override
            public void downloadVideoProcess(float pos, long count, float speed) {

            }

            @Override
            public void downloadVideoSucess() {

            }

            @Override
            public void downloadVideoError(String message) {

            }

            @Override
            public void coursewareComplete() {
                LoggerWriter.i("JoinClassManager", "coursewareComplete: ");
                if(BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFinish();
                }
            }

            @Override
            public void AllAIComplete() {

            }

            @Override
            public void startJoinClass() {
                // Shown when the manager starts a join and dismissed through safeDismiss in
                // stopJoinClass.
                parentActivity.loadingDialog.show();
            }

            @Override
            public void stopJoinClass() {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
            }
        });

    }

    /**
     * Listens for the action named by the broadcast_upload string. The receiver only sets a flag,
     * and the upload itself waits for the next onResume. Registration is on the hosting activity
     * and must stay paired with the unregister in onDestroyView.
     */
    private void registerBroadcast() {
        mBroadcastReceiver = new BelrotecBroadcastReceiver(new BelrotecBroadcastReceiver.OnClassNameListener() {

            @Override
            public void className(String className, Intent intent) {
                if (className.equals(getResources().getString(R.string.broadcast_upload))) {
                    LoggerWriter.i("BelrotecBroadcastReceiver", "receive broadcast");
                    needUploadIncourseLoggerWriter = true;
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getResources().getString(R.string.broadcast_upload));
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Sends the cached classroom and the data center's server time difference to InCourseActivity,
     * then reports the successful join to the manager. This needs getclassSuccess to have set
     * cacheClassRoom first.
     */
    private void startClass() {
        LoggerWriter.i("AiCourseInfo", "startClass...");

        Intent intent = new Intent(parentActivity, InCourseActivity.class);
        intent.putExtra("courseInfo", cacheClassRoom);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        parentActivity.startActivity(intent);
        JoinClassManager.getInstance().joinClassSuccess();
    }

    private void unregeditJoinclassCallback() {
        JoinClassManager.getInstance().setProcessCallBack(null);
    }

    /**
     * Starts two independent requests on the io scheduler and handles both results on the main
     * thread. The first refreshes this course and redraws the screen. The second stores user info
     * and only logs failures.
     */
    private void updateCourseInfo() {
        LoggerWriter.d("belrotec", "updateCourseInfoCall");

        ApiManager.getCourseService().updateAiCourseInfo(courseItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-successful response is thrown from the success handler; RxJava sends
                    // that throw to the error handler below, which logs it and passes it to
                    // ExceptionUtils.
                    if (response.isSuccessfull()) {
                        LoggerWriter.d("belrotec", "updateCourseInfoCall onSuccess ");
                        AiCourseInfoBean result = response.getResult();
                        // The time difference is updated here from the same result; startClass
                        // later reads it through getDiffTime.
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(result);
                        AiCourseInfo aiCourseInfo = result.getCourse_info();
                        // The fresh info is merged into the shared course object before the list
                        // is notified and the tiles are redrawn, so both see the new statuses.
                        courseItem.updateCourseInfo(aiCourseInfo);
                        notifyCourseListRefresh();
                        loadUI();
                    } else {
                        throw new ServerException(response);
                    }
                }, throwable -> {
                    LoggerWriter.d("belrotec", "updateCourseInfoCall onFailure: " + throwable.getMessage());
                    ExceptionUtils.handleException(throwable);
                });

        ApiManager.getCourseService().getUserInfo().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        LoggerWriter.d("belrotec", "getUserInfoCall onSuccess ");
                        // Both managers get the same result object.
                        AccountManager.inst().setUserInfoBean(response.getResult());
                        HostManager.inst().setUserInfoBean(response.getResult());
                    } else {
                        throw new ServerException(response);
                    }
                }, throwable -> {
                    LoggerWriter.d("belrotec", "getUserInfoCall onFailure: " + throwable.getMessage());
                });

    }

    /**
     * Review opens only when the course status is exactly 1; any other value, including other
     * non-zero values that loadUI treats as done, shows the disabled toast instead.
     */
    public void joinOutline(){
        if (courseItem.getCourse_status() == 1) {
            // ReviewCache looks up review data by level, unit, lesson and course type, then
            // reports loading state and navigation through this listener.
            ReviewCache.inst().queryReviewData(courseItem.getLevel(), courseItem.getUnit(), courseItem.getLesson(), courseItem.getCourse_type(), new ReviewCache.ReviewLoadListener() {
                @Override
                public void showLoading(boolean isShow) {
                    // Loading changes are skipped once the activity is finishing, so the dialog is
                    // not touched on a closing activity.
                    if(!parentActivity.isFinishing()) {
                        if (isShow) {
                            parentActivity.loadingDialog.show();
                        } else {
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                        }
                    }
                }

                @Override
                public void mainCourseGotoReview(String reviewVideoUrl) {

                }

                @Override
                public void gotoReview(int level, int unit, int lesson, int courseType) {
                    // The arguments passed in are not used; the extras come from courseItem's own
                    // fields.
                    Intent intent = new Intent(parentActivity, YoseReviewActivity.class);
                    intent.putExtra("key_level", courseItem.getLevel());
                    intent.putExtra("key_unit", courseItem.getUnit());
                    intent.putExtra("key_lesson", courseItem.getLesson());
                    intent.putExtra("key_course_type", courseItem.getCourse_type());
                    parentActivity.startActivity(intent);
                }
            });
        } else {
            ToastUtils.showShort(R.string.review_disable_tips);
        }
    }

    /**
     * Passes the course to the manager, which runs the join steps and reports back through the
     * callback set in regeditJoinclassCallback.
     */
    public void newClickJoinClass() {
        JoinClassManager.getInstance().aiCourseClickJoinClass(courseItem);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Tiles are matched by view identity against the bound views.
        if (v == mBinding.classItem) {
            onNewClickJoinClass();
        } else if (v == mBinding.reviewItem) {
            onJoinOutline();
        } else if(v == mBinding.reportItem) {
            // The report opens only when it is ready; otherwise the tap does nothing.
            if(courseItem.reportReady()) {
                Intent intent = new Intent(parentActivity, ClassReportActivity.class);
                intent.putExtra("key_report_url", courseItem.getReport());
                startActivity(intent);
            }

        } else if(v == mBinding.backBtn){
            finish();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model comes from the activity, so it is the same instance the course list
        // observes.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_info, container, false);
        mModel = new BaseViewModelProvider(getActivity()).get(AiDataViewModel.class);

        mBinding.backBtn.setOnClickListener(this);
        mBinding.classItem.setOnClickListener(this);
        mBinding.reviewItem.setOnClickListener(this);
        mBinding.reportItem.setOnClickListener(this);

        // May be null; then mDataReady stays false and onResume finishes the screen.
        courseItem = BelrotecAppManager.getInstance().getDataCenter().getCurrentCourseInfo();

        // Always created, even without data, because the join callbacks registered below use it.
        popupDialog = new PopupDialog(parentActivity);
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);

        needUploadIncourseLoggerWriter = false;
        if(courseItem != null) {
            mDataReady = true;
        }else {
            mDataReady = false;
        }

        if(mDataReady) {
            mDownloadDialog = new DownloadDialog(parentActivity);
            loadUI();
        }

        // The receiver and callback are registered whether or not data is ready, which matches the
        // unconditional teardown in onDestroyView.
        registerBroadcast();

        regeditJoinclassCallback();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregeditJoinclassCallback();
        // Must pair with registerReceiver in registerBroadcast; unregistering a receiver that was
        // never registered throws.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        BaseApi.safeDismiss(popupDialog);
        // An ongoing download is cancelled only when its dialog is showing.
        if(mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.cancelDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LoggerWriter.d("AiCourseInfo", "onPermissionsDenied...requestCode:" + requestCode);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.permission_rationale_ask_again, getPermissionMergedString(perms)))
                    .setTitle(R.string.permission_rationale_title)
                    .setPositiveButton(R.string.permission_rationale_positive_text)
                    .setNegativeButton(R.string.cancel)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LoggerWriter.d("AiCourseInfo", "onPermissionsGranted...requestCode:" + requestCode);
        // EasyPermissions calls this with the granted subset even when others were denied. For
        // example, with CAMERA and storage granted but RECORD_AUDIO denied, the full-set check
        // fails and no join starts.
        if (22 == requestCode) {
            LoggerWriter.d("AiCourseInfo", "onPermissionsGranted...gotoclass");
            if( hasCoursePermissions()) {
                newClickJoinClass();
            }
        } else if (23 == requestCode){
            if (hasReviewPermissions())
                joinOutline();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LoggerWriter.d("AiCourseInfo", "onRationaleAccepted...requestCode:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LoggerWriter.d("AiCourseInfo", "onRationaleDenied...requestCode:" + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which calls onPermissionsGranted and
        // onPermissionsDenied with the matching subsets.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerWriter.i("FragmentCourseInfo", "FragmentCourseInfo resume");
        if(mDataReady) {
            updateCourseInfo();
        }else {
            finish();
        }

        // A log upload requested by broadcast runs here; the flag is cleared first, so a later
        // broadcast can request another upload.
        if (needUploadIncourseLoggerWriter) {
            LoggerWriter.i("BelrotecBroadcastReceiver", "start upload incourseLoggerWriters");
            needUploadIncourseLoggerWriter = false;
            BelrotecUtil.uploadLogsRightNow(getContext(), false);
        }
    }
}
