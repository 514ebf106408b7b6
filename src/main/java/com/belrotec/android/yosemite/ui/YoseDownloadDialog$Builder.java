/*
 * Drives a full-screen dialog that joins a course class, shows progress while its resources
 * download, and opens the in-course screen once the classroom is ready. The constructor binds the
 * views. initData then records the server/local time difference, registers a JoinClassManager
 * process callback and asks JoinClassManager to join the class for the course's start time and
 * type. The callback turns progress events into a percentage on the bar and text, and routes
 * reported failures to courseInfoRequestFailed, which shows the message and reveals a retry
 * button. On getclassSuccess it launches InCourseActivity and closes the dialog. Closing by hand
 * cancels the join download, restarts silent downloading and runs the optional cancel behavior.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.function.Behavior;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 约瑟现在下载课程
 **/
public final class YoseDownloadDialog$Builder extends CommonDialog$Builder<YoseDownloadDialog$Builder> implements
        View.OnClickListener {
    /**
     * Optional action run after the dialog is closed with the close button; may be null.
     */
    private Behavior mOnCancel;
    /**
     * Classroom returned by getclassSuccess, handed to InCourseActivity as the "courseInfo" extra.
     */
    private ClassroomBean mCacheInfo;


    private TextView mCourseName;
    /** 下载课程的文本提示 */
    private TextView mDownloadingText;
    /** 下载的进度条 */
    private TBProgressView mDownloadBar;
    /** 下载失败时候可用 */
    private Button mDownloadBtn;

    public YoseDownloadDialog$Builder(FragmentActivity fractivity, MainCourseInfo courseInfo, long obbeRenTime, long localTime, Behavior onCancle) {
        super(fractivity);
        mOnCancel = onCancle;
        setContentView(R.layout.download_yose_dialog);
        // Both dimensions are MATCH_PARENT so the dialog covers the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // initViews must run before initData, because initData and the callbacks it registers
        // write to the bound views.
        initViews();
        initData(courseInfo, obbeRenTime, localTime);
    }

    private void initViews() {
        mCourseName = findViewById(R.id.course_name);
        mDownloadBar = findViewById(R.id.download_bar);
        mDownloadingText = findViewById(R.id.downloading_text);
        mDownloadBtn = findViewById(R.id.download_btn);
        // The retry button and the close view both go to onClick, which tells them apart by view
        // id.
        mDownloadBtn.setOnClickListener(this);

        View closeView = findViewById(R.id.close_btn);
        closeView.setOnClickListener(this);
    }

    private void initData(MainCourseInfo courseInfo, long obbeRenTime, long localTime) {
        // A null course shows a toast and dismisses at once, returning before any time update,
        // callback registration or join request.
        if(courseInfo == null) {
            //异常了
            ToastUtils.showShort("数据异常:courseInfo must not null!");
            dismiss();
            return;
        }

        // Stores the difference between the two times in the shared data center; startClass later
        // reads it back with getDiffTime and passes it on as "diffTime".
        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(obbeRenTime, localTime);
        mCourseName.setText(courseInfo.getTopic());

        // The callback is set before the join request starts, so events the request raises, even
        // immediately, reach this dialog.
        registerJoinClassCallback();
        JoinClassManager.getInstance()
                .mainCourseClickJoinClass(String.valueOf(courseInfo.getStart_time()), courseInfo.getCourse_type());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.close_btn) {
            cancelDownload();
        }else if(v.getId() == R.id.download_btn) {
            // Retry asks JoinClassManager to restart the download; the callback set in initData
            // keeps receiving its progress and errors.
            JoinClassManager.getInstance().restartDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void cancelDownload() {
        //取消下载， 静默下载任务可以继续下载。
        LoggerWriter.d("JoinClassManager join class dilog close, restart silent download");
        // Cancels the join download first, then calls SilentDownloadManager.checkDownload(true) so
        // the silent background download starts again.
        JoinClassManager.getInstance().cancelDownload();
        // 开启静默下载
        SilentDownloadManager.inst().checkDownload(true);
        dismiss();
        // The cancel behavior runs after dismiss, and only when one was supplied.
        if(mOnCancel != null) {
            mOnCancel.execute();
        }
    }

    @Override
    protected String getFragmentTag() {
        return "YoseDownloadDialog";
    }

    private void registerJoinClassCallback() {
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void getclassSuccess(ClassroomBean mInfo) {
                LoggerWriter.i("JoinClassManager getclassSuccess: ");
                mCacheInfo = mInfo;
                // A null classroom leaves the dialog open with no further action.
                if(mCacheInfo != null) {
                    startClass();
                }
            }

            @Override
            public void getClassFail(String message) {
                LoggerWriter.w("JoinClassManager getClassFail: " + message);
                courseInfoRequestFailed(message);
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacher) {
                LoggerWriter.d("JoinClassManager getCoursewareSuccess");
            }

            @Override
            public void downloadcoursewareProcess(float process, long totalLength,float times) {
                LoggerWriter.d("JoinClassManager 第一个资源 downloadcoursewareProcess: "+ process+",totalLength is " + totalLength);
                // Multiplies the fraction by 100 and truncates to a whole percent, e.g. 0.456
                // becomes 45; that value sets the bar and is formatted into the courseware
                // progress text.
                int downloadProcess = (int)(process * 100);
                String text = String.format(BelrotecAppManager.getInstance().getContext().getResources().getString(R.string.courseware_downloading_course_text) , downloadProcess);
                mDownloadBar.setProgress(downloadProcess);
                mDownloadingText.setText(text);
            }

            @Override
            public void downloadCourseWareError(String error) {
                LoggerWriter.w("JoinClassManager downloadCourseWareError: " + error);
                courseInfoRequestFailed(error);
            }

            @Override
            public void downloadcoursewareSucess() {
                LoggerWriter.d("JoinClassManager downloadcoursewareSucess: ");

            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                LoggerWriter.d("JoinClassManager getCoursewareCheckInfoSuccess");
            }

            @Override
            public void getCourseWareCheckInfoFail(String error) {
                //下载码的信息拉取失败
                LoggerWriter.d("JoinClassManager getCourseWareCheckInfoFail: ");
                // Both courseware-info failures show the same fixed resource message instead of
                // the passed error text.
                courseInfoRequestFailed(StringUtils.getString(R.string.courseinfo_get_failed));
            }

            @Override
            public void getCourseWareFail(String error) {
                //去获取下载码的时候出错了
                LoggerWriter.d("JoinClassManager getCourseWareFail");
                courseInfoRequestFailed(StringUtils.getString(R.string.courseinfo_get_failed));

            }

            @Override
            public void checkDownloadMemory() {
                // Storage and network check failures also go through courseInfoRequestFailed, each
                // with its own resource message.
                courseInfoRequestFailed(StringUtils.getString(R.string.courseware_download_memory_failed));
            }

            @Override
            public void checkDownloadNet(int state) {
                courseInfoRequestFailed(StringUtils.getString(R.string.courseware_download_net_failed));
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo course) {
                LoggerWriter.d("JoinClassManager startDownloadcourseware: ");
                // When a course is given, its topic replaces the name and the retry button is
                // hidden with INVISIBLE, which keeps its layout space.
                if(course != null) {
                    mCourseName.setText(course.getTopic());
                    mDownloadingText.setText(R.string.courseware_download);
                    mDownloadBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void coursewareComplete() {
                LoggerWriter.d("JoinClassManager coursewareComplete: ");

            }

            @Override
            public void AllAIComplete() {
            }


            @Override
            public void downloadCodeError(String error) {
                LoggerWriter.e("JoinClassManager downloadCodeError: ");
                courseInfoRequestFailed(error);
            }

            @Override
            public void downloadVideoError(String error) {
                //第三个资源，视频下载报错
            }

            @Override
            public void downloadCodeProcess(float process, long totalLength,float times) {
                LoggerWriter.d("JoinClassManager 第二个资源 downloadCodeProcess: "+ process+",totalLength is " + totalLength);
                // Same truncating percent conversion as the courseware progress, but with the
                // code-download text; the views are null-checked before use.
                int downloadProcess = (int)(process * 100);
                String text = String.format(BelrotecAppManager.getInstance().getContext().getResources().getString(R.string.courseware_downloading_code_text) , downloadProcess);
                if(mDownloadBar != null && mDownloadingText != null) {
                    mDownloadBar.setProgress(downloadProcess);
                    mDownloadingText.setText(text);
                }
            }

            @Override
            public void downloadVideoProcess(float process, long totalLength,float times) {
                //第三个资源，视频，下载进度
            }

            @Override
            public void downloadCodeSucess() {
                //第二个资源，下载完成
                LoggerWriter.d("JoinClassManager downloadCodeSucess: ");
            }

            @Override
            public void downloadVideoSucess() {
                //第三个资源，下载完成
            }

            @Override
            public void stopJoinClass() {
            }

            @Override
            public void startJoinClass() {

            }
        }
        );
    }

    private void courseInfoRequestFailed(String text) {
        // Shared failure path: shows the message in place of the progress text and makes the retry
        // button visible so the user can call restartDownload.
        mDownloadingText.setText(text);
        mDownloadBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 开始课程
     */
    private void startClass() {
        LoggerWriter.d("JoinClassManager startClass...");
        // Uses the builder's activity both to build and to start the intent; joinClassSuccess is
        // reported and the dialog dismissed only after the activity has been started.
        Intent intent = new Intent(this.getActivity(), InCourseActivity.class);
        intent.putExtra("courseInfo", mCacheInfo);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        getActivity().startActivity(intent);
        JoinClassManager.getInstance().joinClassSuccess();
        dismiss(); // 关闭对话框
    }
}
