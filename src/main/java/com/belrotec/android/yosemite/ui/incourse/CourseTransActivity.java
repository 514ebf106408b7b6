/*
 * Shows a transition screen that prepares one of three kinds of lesson before entering it, chosen
 * by the integer type extra read in onCreate: 1 loads the next regular course, and 2 and 3
 * download AI lesson material. The static starters pack the extras and open this screen for a
 * result. startAITrans or startLoadNextCourse then registers enterCallback with the shared
 * JoinClassManager, and its callbacks drive the progress text and the warning and error dialogs.
 * On success the AI path opens the lesson screen and finishes. Quitting from a dialog sets result
 * 500 for regular courses or 501 for AI courses and finishes.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BasePresenter;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.ui.CommonAlertDialog;
import com.belrotec.android.yosemite.ui.toolbox.AIDetentionDialog;
import com.belrotec.android.yosemite.ui.toolbox.AIDownloadDialog;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.ui.toolbox.OpenClassRoomFailDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 课程过渡界面
 */
public class CourseTransActivity extends BaseActivity<CourseTransActivity.TransPresenter> {

    /**
     * Start time and course type of the next regular course, read from the extras in
     * startLoadNextCourse and handed to NativeIntent.gotoClassroom.
     */
    String startTime;
    int courseType;
    /**
     * A value of -1 means the extra was missing, and onCreate then finishes at once; enterCallback
     * also compares this field with DOWNLOAD_STEP_COURSE, whose value is 1.
     */
    private int transType;   //1:进入下一堂课；2:进入AI课堂；3:进入英文AI课堂
    private ImageView ivBg;
    private AIDownloadDialog aiDownloadDialog;
    private OpenClassRoomFailDialog failDialog;
    private AIDetentionDialog tipsDialog;
    /**
     * When true (from transfer_key), the AI path plays the transition animation first and starts
     * the download only once the animation passes 80% or fails to load.
     */
    private boolean transfer;
    /**
     * Time in milliseconds at which the starter method was called, forwarded unchanged to
     * AICourseActivity.
     */
    private long clickTime;
    /**
     * Set once the half-way broadcast has been sent, so the update listener sends it only one
     * time; the lottie failure listener also sets it without broadcasting.
     */
    private boolean animateHalfNotified = false;
    /**
     * Filled from the courseware reply only for type 2 and passed to AICourseActivity; otherwise
     * it stays null.
     */
    private String teacherName;
    /**
     * Lesson read from classroom_key; its level, unit, lesson, type and id feed the download
     * request, it is passed on to AICourseActivity, and for type 2 its teacher id is overwritten.
     */
    private ClassroomBean aiClassroomBean;
    /**
     * Becomes true once a download request has been sent; the animation listener checks it so the
     * 80% point starts the download only once, while retries from the dialogs send new requests
     * regardless.
     */
    private boolean aiCourseDownloading = false;
    /**
     * Size reported by checkDownloadNet and formatted into the mobile-network warning text.
     */
    private int totalSize;

    /**
     * Built only in startLoadNextCourse; its single visible button sets result 500 and finishes.
     */
    CommonAlertDialog alertDialog;

    /**
     * Entry-point code from ai_entrance_key, or 0 when absent (the English starter never sets it),
     * and passed to AICourseActivity.
     */
    private int aiEntranceCode;

    private final String TAG = "CourseTransActivity";

    /**
     * Download stages passed to updateDownloadText and updateDownloadProcess to choose the
     * message; any other value, such as -1, selects the generic text.
     */
    private final int DOWNLOAD_STEP_COURSE = 0x01; //课件下载阶段
    private final int DOWNLOAD_STEP_CODE = 0x02; //源码下载阶段
    private final int DOWNLOAD_STEP_VIDEO = 0x03; //视频下载阶段

    /**
     * Warning kinds for showDownloadTips, also stored in the tips dialog as its step so that
     * confirm can tell a mobile-network warning from a storage warning; they share values with the
     * stage constants but form a separate set.
     */
    private final int DOWNLOAD_TIPS_MOBILE_NET = 0x02; //弹出移动网络确认框
    private final int DOWNLOAD_TIPS_ROM_FULL = 0x03; //弹出可用内存不足确认框


    /**
     * 跳转过渡页（AI课堂）
     *
     * @param context
     * @param coursewareBean
     */
    public static void startTransForAI(Context context, ClassroomBean coursewareBean, boolean transfer, int entranceCode) {
        // Packs type 2, the lesson, the transfer flag, the current time and the entry code. From
        // an Activity it opens for a result with request code 101, so the caller can see 501 when
        // the user quits. From any other Context no result can be returned, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Intent intent = new Intent(context, CourseTransActivity.class);
        intent.putExtra("trans_type_key", 2);
        intent.putExtra("classroom_key", coursewareBean);
        intent.putExtra("transfer_key", transfer);
        intent.putExtra("click_time_key", System.currentTimeMillis());
        intent.putExtra("ai_entrance_key",entranceCode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 101);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转过渡页（英文AI课堂）
     *
     * @param context
     * @param coursewareBean
     */
    public static void startTransForAIEN(Context context, ClassroomBean coursewareBean, boolean transfer) {
        // Works like startTransForAI but uses type 3 and sets no entry code, so aiEntranceCode
        // later reads its default of 0.
        Intent intent = new Intent(context, CourseTransActivity.class);
        intent.putExtra("trans_type_key", 3);
        intent.putExtra("classroom_key", coursewareBean);
        intent.putExtra("transfer_key", transfer);
        intent.putExtra("click_time_key", System.currentTimeMillis());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 101);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转过渡页（普通课堂）
     *
     * @param activity
     * @param startTime
     * @param courseType
     */
    public static void startTransForNextCourse(Activity activity, String startTime, int courseType) {
        // Regular-course starter: sets type 1 with the start time and course type and always opens
        // for a result with request code 100; quitting returns result 500.
        Intent intent = new Intent(activity, CourseTransActivity.class);
        intent.putExtra("trans_type_key", 1);
        intent.putExtra("startTime", startTime);
        intent.putExtra("courseType", courseType);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_trans);
        // Without a type no path applies, so the screen logs and closes before touching any view.
        transType = getIntent().getIntExtra("trans_type_key", -1);
        if (transType == -1) {
            LoggerWriter.i("transType is not settle !");
            finish();
            return;
        }
        // Found before the start methods run, because the AI paths change the mask's visibility
        // and load the background into it.
        ivBg = findViewById(R.id.iv_trans_mask);
        // Types 2 and 3 share startAITrans, which later calls startAiENCourseDownload for 3 and
        // startAiCourseDownload otherwise.
        if (transType == 1) {
            startLoadNextCourse();
        } else if (transType == 2) {
            startAITrans();
        } else if (transType == 3) {
            startAITrans();
        }
    }


    /**
     * Presenter required by BaseActivity's type parameter; it passes null to its parent
     * constructor and adds nothing.
     */
    static class TransPresenter extends BasePresenter<CourseTransActivity> {

        protected TransPresenter() {
            super(null);
        }
    }

    /**
     * The regular path shows the message in alertDialog. The AI paths first close the progress and
     * tips dialogs so only the failure dialog is visible; its enter button retries the download
     * and its quit button returns 501.
     */
    private void showDownloadError(String errMessage) {
        //普通课堂
        if (transType == 1) {
            alertDialog.setMessage(errMessage);
            alertDialog.show();
        } else {
            if (aiDownloadDialog != null) aiDownloadDialog.dismiss();
            if (tipsDialog != null) tipsDialog.dismiss();
            if (failDialog != null) {
                String showMessage;
                // A lost connection takes priority over the given message; with a connection, null
                // or empty text (which the download error callbacks pass) falls back to the
                // generic open-failure string.
                if (!NetworkUtils.isConnected()) {
                    showMessage = getResources().getString(R.string.network_tips);
                } else {
                    showMessage = TextUtils.isEmpty(errMessage) ? getResources().getString(R.string.dialog_ai_course_open_fail) : errMessage;
                }
                failDialog.setContent(showMessage);
                failDialog.show();
            }
        }
    }

    /**
     * Builds the warning text for a mobile-network or low-storage stop; any other step leaves the
     * text empty.
     */
    private void showDownloadTips(int downloadStep) {
        //普通课堂
        if (transType == 1) {
            String tips = "";
            if (downloadStep == DOWNLOAD_TIPS_MOBILE_NET) {
                tips = String.format(getResources().getString(R.string.dialog_ai_mobile_download_tips), totalSize);
            } else if (downloadStep == DOWNLOAD_TIPS_ROM_FULL) {
                tips = getResources().getString(R.string.courseware_download_memory_failed);
            }
            alertDialog.setMessage(tips);
            alertDialog.show();
        } else {
            // The AI paths close the other two dialogs so only the tips dialog shows; its step is
            // stored so that confirm knows which warning was accepted.
            if (aiDownloadDialog != null) aiDownloadDialog.dismiss();
            if (failDialog != null) failDialog.dismiss();
            if (tipsDialog != null) {
                String tips = "";
                if (downloadStep == DOWNLOAD_TIPS_MOBILE_NET) {
                    tips = String.format(getResources().getString(R.string.dialog_ai_mobile_download_tips), totalSize);
                } else if (downloadStep == DOWNLOAD_TIPS_ROM_FULL) {
                    tips = getResources().getString(R.string.courseware_download_memory_failed);
                }
                tipsDialog.setTipStep(downloadStep);
                tipsDialog.setContent(tips);
                tipsDialog.show();
            }
        }
    }

    /**
     * Creates the three AI dialogs, reads the extras and wires the dialog buttons before any
     * download request is made, because showDownloadError and showDownloadTips use these dialogs
     * once a request is made.
     */
    private void startAITrans() {
        aiDownloadDialog = new AIDownloadDialog(this);
        failDialog = new OpenClassRoomFailDialog(this);
        tipsDialog = new AIDetentionDialog(this);
        aiClassroomBean = (ClassroomBean) getIntent().getParcelableExtra("classroom_key");
        transfer = getIntent().getBooleanExtra("transfer_key", false);
        clickTime = getIntent().getLongExtra("click_time_key", 0);
        aiEntranceCode = getIntent().getIntExtra("ai_entrance_key",0);
        // Passes true to setShowNetType; confirming the mobile-network warning passes false before
        // retrying, and AllAIComplete restores true.
        JoinClassManager.getInstance().setShowNetType(true);
        aiDownloadDialog.setCloseClickListener(new AIDownloadDialog.OnCloseClickListener() {
            @Override
            public void onCloseClicked() {
                // Closing the progress dialog cancels the manager's download before returning 501.
                JoinClassManager.getInstance().cancelDownload();
                CourseTransActivity.this.setResult(501);
                LoggerWriter.i("aiDownloadClose");
                CourseTransActivity.this.finish();
            }
        });
        failDialog.setBtnClickListener(new OpenClassRoomFailDialog.BtnClickListener() {
            @Override
            public void enter() {
                // A retry picks the request by type: the English request for 3 and the other AI
                // request for 2.
                if (transType == 3) {
                    startAiENCourseDownload();
                } else {
                    startAiCourseDownload();
                }
            }

            @Override
            public void quit() {
                CourseTransActivity.this.setResult(501);
                LoggerWriter.i("fail dialog quit");
                CourseTransActivity.this.finish();
            }
        });
        tipsDialog.setBtnClickListener(new AIDetentionDialog.BtnClickListener() {
            @Override
            public void cancel() {
                CourseTransActivity.this.setResult(501);
                LoggerWriter.i("tips dialog cancel");
                CourseTransActivity.this.finish();
            }

            @Override
            public void confirm() {
                // Only accepting the mobile-network warning changes the network flag; accepting
                // the storage warning retries with the flag unchanged.
                if (tipsDialog.getTipStep() == DOWNLOAD_TIPS_MOBILE_NET) {
                    JoinClassManager.getInstance().setShowNetType(false);
                }
                if (transType == 3) {
                    startAiENCourseDownload();
                } else {
                    startAiCourseDownload();
                }
            }
        });
        // With transfer set, the download waits for the animation; without it the mask shows at
        // once and the download starts immediately.
        if (transfer) {
            startTransferAnim();
        } else {
            ivBg.setVisibility(View.VISIBLE);
            if (transType == 3) {
                startAiENCourseDownload();
            } else {
                startAiCourseDownload();
            }
        }
        // In both cases the background is loaded into the mask at its original size.
        Glide.with(this).load(R.mipmap.img_ai_course_bg).override(Target.SIZE_ORIGINAL).into(ivBg);
    }

    /**
     * A single listener that the manager reports to for all three types; each callback branches on
     * transType, so regular courses use downLoadDialog and toasts while AI courses use the AI
     * dialogs.
     */
    private final JoinClassManager.JoinClassProcessCallBack enterCallback = new JoinClassManager.JoinClassProcessCallBack() {

        @Override
        public void startJoinClass() {
            LoggerWriter.i("startJoinClass");
            // DOWNLOAD_STEP_COURSE equals 1, so this test selects the regular-course type.
            if (transType == DOWNLOAD_STEP_COURSE) {
                downLoadDialog.show();
            } else if (transType == 2 || transType == 3) {
                // A stage of -1 selects the generic opening message in updateDownloadText.
                updateDownloadText(-1, true);
            }
        }

        @Override
        public void stopJoinClass() {
            LoggerWriter.i("stopJoinClass");
        }

        @Override
        public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacherDTO) {
            LoggerWriter.i("getCoursewareSuccess");
            // Only type 2 takes the teacher from the courseware reply; the id goes into the lesson
            // bean and the name is kept for AICourseActivity.
            if (transType == 2 && aiClassroomBean != null && teacherDTO != null) {
                LoggerWriter.i(teacherDTO.toString());
                aiClassroomBean.setTeacher_id(teacherDTO.teacherId);
                CourseTransActivity.this.teacherName = teacherDTO.teacherName;
            }
        }

        @Override
        public void getCoursewareCheckInfoSuccess() {
            LoggerWriter.i("getCoursewareCheckInfoSuccess");
        }

        @Override
        public void getCourseWareFail(String message) {
            LoggerWriter.i("getCourseWareFail, message: " + message);
            if (transType == 2 || transType == 3) {
                showDownloadError(message);
            } else {
                ToastUtils.show(message);
            }
        }

        @Override
        public void getCourseWareCheckInfoFail(String message) {
            LoggerWriter.i("getCourseWareCheckInfoFail, message: " + message);
            if (transType == 2 || transType == 3) {
                showDownloadError(message);
            } else {
                ToastUtils.show(message);
            }
        }

        @Override
        public void checkDownloadNet(int totalSize) {
            LoggerWriter.i("checkDownloadNet");
            // The AI types stop and ask the user about downloading totalSize over mobile data; the
            // regular type replies to the manager at once through checkDownloadNetCallBack without
            // asking.
            if (transType == 2 || transType == 3) {
                CourseTransActivity.this.totalSize = totalSize;
                showDownloadTips(DOWNLOAD_TIPS_MOBILE_NET);
            } else {
                JoinClassManager.getInstance().checkDownloadNetCallBack();
            }
        }

        @Override
        public void checkDownloadMemory() {
            LoggerWriter.i("checkDownloadMemory");
            if (transType == 2 || transType == 3) {
                showDownloadTips(DOWNLOAD_TIPS_ROM_FULL);
            } else {
                ToastUtils.show("手机内存不足，请清理手机内存！");
            }
        }

        @Override
        public void startDownloadcourseware(AiCourseInfo info) {
            LoggerWriter.i("startDownloadcourseware");
            // Shows the courseware start message; the progress and done messages follow through
            // the process and success callbacks.
            updateDownloadText(DOWNLOAD_STEP_COURSE, true);
        }

        @Override
        public void downloadcoursewareProcess(float process, long downloadedSize, float currentSpeed) {
            LoggerWriter.i("downloadcoursewareProcess, process:" + process);
            if (transType == DOWNLOAD_STEP_COURSE) {
                if (!downLoadDialog.isShowing()) {
                    downLoadDialog.show();
                }
                // Progress arrives as a fraction: for example, 0.456 times 100 is cast to 45, so
                // the text ends in 45%.
                downLoadDialog.setTvText("课件下载中：" + (int) (process * 100) + "%");
            } else if (transType == 2 || transType == 3) {
                updateDownloadProcess(DOWNLOAD_STEP_COURSE, process, currentSpeed);
            }

        }

        @Override
        public void downloadcoursewareSucess() {
            LoggerWriter.i("downloadcoursewareSucess");
            updateDownloadText(DOWNLOAD_STEP_COURSE, false);
        }

        @Override
        public void downloadCodeProcess(float process, long downloadedSize, float currentSpeed) {
            LoggerWriter.i("downloadCodeProcess, process:" + process);
            if (transType == DOWNLOAD_STEP_COURSE) {
                if (!downLoadDialog.isShowing()) {
                    downLoadDialog.show();
                }
                downLoadDialog.setTvText("配置文件下载中：" + (int) (process * 100) + "%");
            } else if (transType == 2 || transType == 3) {
                updateDownloadProcess(DOWNLOAD_STEP_CODE, process, currentSpeed);
            }
        }

        @Override
        public void downloadCodeError(String message) {
            LoggerWriter.i("downloadCodeError, message: " + message);
            // Passes null so the AI failure dialog falls back to its generic open-failure text.
            showDownloadError(null);
        }

        @Override
        public void downloadCodeSucess() {
            LoggerWriter.i("downloadCodeSucess");
            updateDownloadText(DOWNLOAD_STEP_CODE, false);
        }

        @Override
        public void downloadVideoProcess(float process, long downloadedSize, float currentSpeed) {
            LoggerWriter.i("downloadVideoProcess, process:" + process);
            // Unlike the courseware and code callbacks, this one does not branch on type;
            // updateDownloadProcess itself sends type 1 to downLoadDialog.
            updateDownloadProcess(DOWNLOAD_STEP_VIDEO, process, currentSpeed);
        }

        @Override
        public void downloadVideoError(String message) {
            LoggerWriter.i("downloadVideoError, message: " + message);
            showDownloadError(null);
        }

        @Override
        public void downloadVideoSucess() {
            LoggerWriter.i("downloadVideoSucess");
            updateDownloadText(DOWNLOAD_STEP_VIDEO, false);
        }

        @Override
        public void downloadCourseWareError(String message) {
            LoggerWriter.i("downloadCourseWareError, message: " + message);
            showDownloadError(null);
        }

        @Override
        public void AllAIComplete() {
            LoggerWriter.i("AllAIComplete");
            // Restores the network-check flag, hands the lesson, teacher name, click time and
            // entry code to AICourseActivity, and finishes with no transition animation, so the
            // lesson screen replaces this one directly.
            JoinClassManager.getInstance().setShowNetType(true);
            Intent i = new Intent(CourseTransActivity.this, AICourseActivity.class);
            i.putExtra("courseInfo", (Parcelable) aiClassroomBean);
            i.putExtra("teacherName", teacherName);
            i.putExtra("clickTime", clickTime);
            i.putExtra("aiEntranceCode",aiEntranceCode);
            startActivity(i);
            overridePendingTransition(0, 0);
            finish();
        }

        @Override
        public void getclassSuccess(ClassroomBean classroomBean) {
            LoggerWriter.i("getclassSuccess");
            // Type 1 clears the account's download-dialog flag and opens the next course through
            // NativeIntent without finishing here; type 3 opens the English AI class and finishes;
            // type 2 takes no action here.
            if (transType == 1) {
                downLoadDialog.dismiss();
                AccountManager.IS_SHOW_DOWNLOAD_DIALOG = false;
                NativeIntent.nextCourseClass(mContext, classroomBean, false);
            } else if (transType == 3) {
                NativeIntent.nextENAIClass(mContext, classroomBean, false);
                finish();
            }
        }

        @Override
        public void getClassFail(String message) {
            LoggerWriter.i("getClassFail, message: " + message);
        }

        @Override
        public void coursewareComplete() {
            LoggerWriter.i("coursewareComplete");
        }
    };

    private void startAiCourseDownload() {
        // Without a connection no request is sent and the failure dialog shows the network
        // message. Otherwise the callback is registered before the request, then the flag is set
        // and the progress dialog is shown with the generic opening text.
        if (NetworkUtils.isConnected()) {
            JoinClassManager.getInstance().setProcessCallBack(enterCallback);

            // A course type other than -1 selects the request keyed by course id and type; -1
            // falls back to the request keyed by level, unit, lesson and tag.
            if (aiClassroomBean.getCourse_type() != -1) {
                JoinClassManager.getInstance().aiCourseClickJoinClass(aiClassroomBean.getCourse_id(),
                        aiClassroomBean.getCourse_type(),
                        aiClassroomBean.getLevel(),
                        aiClassroomBean.getUnit(),
                        aiClassroomBean.getLesson());
            } else {
                JoinClassManager.getInstance().aiCourseClickJoinClass(aiClassroomBean.getLevel(),
                        aiClassroomBean.getUnit(),
                        aiClassroomBean.getLesson(),
                        aiClassroomBean.getTag());
            }
            aiCourseDownloading = true;
            updateDownloadText(-1, true);
            aiDownloadDialog.show();
        } else {
            showDownloadError(getResources().getString(R.string.network_tips));
        }
    }

    private void startAiENCourseDownload() {
        if (NetworkUtils.isConnected()) {
            // Stores 1 under downloadEN in shared preferences before each English download
            // request.
            SPUtils.getInstance().put("downloadEN", 1);
            JoinClassManager.getInstance().setProcessCallBack(enterCallback);
            // Builds the request from lesson, unit, course type and level only; the course id and
            // tag are not carried over.
            AiCourseInfo coursewareInfo = new AiCourseInfo();
            coursewareInfo.setLesson(aiClassroomBean.getLesson());
            coursewareInfo.setUnit(aiClassroomBean.getUnit());
            coursewareInfo.setCourse_type(aiClassroomBean.getCourse_type());
            coursewareInfo.setLevel(aiClassroomBean.getLevel());
            JoinClassManager.getInstance().aiCourseClickJoinClass(coursewareInfo);
            aiCourseDownloading = true;
            updateDownloadText(-1, true);
            aiDownloadDialog.show();
        } else {
            showDownloadError(getResources().getString(R.string.network_tips));
        }
    }


    private void startLoadNextCourse() {
        // Shows the loading dialog, then builds the one-button alert used for regular-course
        // errors, and registers the callback before asking NativeIntent to open the classroom for
        // the stored start time and course type.
        downLoadDialog.show();
        alertDialog = new CommonAlertDialog.Builder(this).positiveButton((dialog, which) -> {
            LoggerWriter.i("alert dialog close");
            CourseTransActivity.this.setResult(500);
            CourseTransActivity.this.finish();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }).build();
        // Hides the alert's button at index 1, leaving the positive button that returns 500.
        alertDialog.setButtonVisibility(1, View.GONE);
        downLoadDialog.setCloseClickListener(new LandLoadingDialog.OnCloseClickListener() {
            @Override
            public void onCloseClicked() {
                CourseTransActivity.this.setResult(500);
                CourseTransActivity.this.finish();
            }
        });
        // The start time is null if the extra is missing; the course type defaults to 0.
        startTime = getIntent().getStringExtra("startTime");
        courseType = getIntent().getIntExtra("courseType", 0);
        JoinClassManager.getInstance().setProcessCallBack(enterCallback);
        NativeIntent.gotoClassroom(CourseTransActivity.this, downLoadDialog, startTime, courseType, false, 27, BaseActivity.REVIEW_PERMISSION);
    }

    private void startTransferAnim() {
        // Plays a sound and the lottie animation from the assets. The update listener drives the
        // rest: past half-way it broadcasts once and shows the mask, and past 80% it starts the
        // download if none has been requested yet.
        AudioPlayerManager.inst().playAudio(R.raw.aud_0, new AudioPlayerManager.AudioPlayListener() {
            @Override
            public void onDurationReturned(long duration) {
            }

            @Override
            public void onPlayCompleted() {
            }
        });
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_trans);
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.setAnimation("data.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LoggerWriter.i("onAnimationEnd");
            }
        });
        lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Because of the else-if, the frame that sends the half-way broadcast never also
                // starts the download: a first frame at 0.85 only broadcasts, and the next frame
                // above 0.8 starts the download.
                if (!animateHalfNotified && animation.getAnimatedFraction() > 0.5) {
                    Intent i = new Intent("com.belrotec.action_ai_trans_anim_half");
                    CourseTransActivity.this.sendBroadcast(i);
                    animateHalfNotified = true;
                    ivBg.setVisibility(View.VISIBLE);
                } else if (!aiCourseDownloading && animation.getAnimatedFraction() > 0.8) {
                    if (transType == 3) {
                        startAiENCourseDownload();
                    } else {
                        startAiCourseDownload();
                    }
                }
            }
        });
        // If the animation cannot load, the same end state is forced: the half-way flag is set
        // without sending the broadcast, the mask is shown and the download starts.
        lottieAnimationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                LoggerWriter.i("ai transfer lottie failed ,message " + result.getMessage());
                //lottie动画加载失败容错处理
                animateHalfNotified = true;
                ivBg.setVisibility(View.VISIBLE);
                if (transType == 3) {
                    startAiENCourseDownload();
                } else {
                    startAiCourseDownload();
                }
            }
        });
    }

    private void updateDownloadProcess(int downloadStep, float process, float currentSpeed) {
        // Type 1 shows an integer percent in downLoadDialog whatever the stage. The AI types
        // format process times 100 into the stage string (0.5 gives 50.0) and turn currentSpeed
        // into a speed label.
        if (transType == 1) {
            downLoadDialog.setTvText("课件下载中：" + (int) (process * 100) + "%");
            downLoadDialog.show();
        } else {
            String progress = "";
            switch (downloadStep) {
                case 0x01:
                    progress = String.format(getResources().getString(R.string.dialog_ai_course_download_progress), process * 100);
                    break;
                case 0x02:
                    progress = String.format(getResources().getString(R.string.dialog_ai_code_download_progress), process * 100);
                    break;
                case 0x03:
                    progress = String.format(getResources().getString(R.string.dialog_ai_video_download_progress), process * 100);
                    break;
                default:
                    progress = String.format(getResources().getString(R.string.dialog_ai_default_download_progress), process * 100);
                    break;
            }
            String speed = "";
            // currentSpeed is treated as KB/s: values up to 1 show 0B/s, values up to 1024 are
            // printed as they are (512.34 gives 512.3KB/s), and larger values are divided by 1024
            // (2048 gives 2.0M/s).
            if (currentSpeed <= 1f) {
                speed = "0B/s";
            } else if (currentSpeed <= 1024f) {
                speed = String.format("%.1fKB/s", currentSpeed);
            } else {
                speed = String.format("%.1fM/s", currentSpeed / 1024);
            }
            aiDownloadDialog.updateText(progress, speed);
        }
    }

    /**
     * The start flag picks the start or done string for a stage; -1 or any other unknown stage
     * falls back to the fixed opening text, which ignores the flag.
     */
    private void updateDownloadText(int downloadStep, boolean start) {
        String msg = "";
        switch (downloadStep) {
            case 0x01:
                msg = getResources().getString(start ? R.string.dialog_ai_course_download_start : R.string.dialog_ai_course_download_done);
                break;
            case 0x02:
                msg = getResources().getString(start ? R.string.dialog_ai_code_download_start : R.string.dialog_ai_code_download_done);
                break;
            case 0x03:
                msg = getResources().getString(start ? R.string.dialog_ai_video_download_start : R.string.dialog_ai_video_download_done);
                break;
            default:
                msg = "打开AI课堂中...";
                break;
        }
        if (transType == 1) {
            downLoadDialog.setTvText(msg);
        } else if (transType == 2 || transType == 3) {
            aiDownloadDialog.updateText(msg, "");
        }
    }

    @Override
    public void errorStatue(int reasonCode, String errMessage) {
        // After the base handling, shows the error message in alertDialog, which
        // startLoadNextCourse builds.
        super.errorStatue(reasonCode, errMessage);
        LoggerWriter.i("errorStatue reasonCode = " + reasonCode);
        alertDialog.setMessage(errMessage);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog this screen may have opened and passes null to the singleton
        // manager's setProcessCallBack, so the manager no longer holds enterCallback, an anonymous
        // inner object that refers to this activity.
        super.onDestroy();
        BaseApi.safeDismiss(downLoadDialog);
        if (aiDownloadDialog != null) aiDownloadDialog.dismiss();
        if (failDialog != null) failDialog.dismiss();
        if (tipsDialog != null) tipsDialog.dismiss();
        JoinClassManager.getInstance().setProcessCallBack(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
