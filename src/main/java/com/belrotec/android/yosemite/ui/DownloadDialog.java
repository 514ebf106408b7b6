/*
 * Shows download progress for a course being joined: its picture and name, a progress bar with
 * percentage text, and a failed panel with a retry button. A caller drives it in order:
 * downloadCourseItem shows and resets it, downloadProcess updates progress, and downloadFailed or
 * downloadFinish ends the attempt. The close button cancels the join download through
 * JoinClassManager, restarts the silent download check and dismisses. A cancel of the dialog
 * itself only cancels the join download. The retry button asks JoinClassManager to restart the
 * download.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadDialog extends BaseDialog
        implements View.OnClickListener, DialogInterface.OnCancelListener {
    public static String TAG = "DownloadDialog";
    private ImageButton  mClose;
    private ImageView mCourseImg;
    private TextView mCourseName;
    private TextView mDownloadingText;
    private Button mDownloadBtn;
    private ImageView mDownloadStatus;
    private View mDownload;
    private View mDownloadFailed;
    private ProgressBar mDownloadBar;
    private AiCourseInfo mCourseItem;
    /**
     * Remembers a hideCourseInfo call made before the views exist, so onCreate can apply it.
     */
    private boolean showCourseInfo = true;

    public DownloadDialog(Context context) {
        super(context);
    }

    public void downloadCourseItem(AiCourseInfo courseItem) {
        mCourseItem = courseItem;
        // The view fields are only set in onCreate, so the dialog is shown before any of them is
        // touched here.
        showWithFocus();
        mDownloadStatus.setImageResource(R.mipmap.download);
        mDownload.setVisibility(View.VISIBLE);
        mDownloadFailed.setVisibility(View.GONE);

        // Skips the image load when the owning activity is gone, since Glide rejects a destroyed
        // activity; the image view then keeps its earlier content.
        if (!BaseApi.isDestroy(parentActivity)) {
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)));
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            Glide.with(parentActivity)
                    .load(mCourseItem.getPicture())
                    .placeholder(R.mipmap.course_place_holder)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .apply(options)
                    .into(mCourseImg);
        }

        mCourseName.setText(mCourseItem.getTopic());

        // Resets progress and text so a reused dialog does not show the previous attempt.
        mDownloadBar.setProgress(0);
        mDownloadingText.setText(R.string.courseware_download);
    }

    public void downloadProcess(float process, long taskId, boolean isCode) {
        // Treats process as a fraction of 1 and truncates it to a whole percent: 0.457 gives 45.
        int percent = (int)(process * 100);
        Context appContext = BelrotecAppManager.getInstance().getContext();
        String processText;
        // isCode chooses the code download text over the courseware text; both take the same
        // percent.
        if (isCode) {
            processText = String.format(appContext.getResources().getString(R.string.courseware_downloading_code_text), percent);
        } else {
            processText = String.format(appContext.getResources().getString(R.string.courseware_downloading_course_text), percent);
        }

        // Updates that arrive before onCreate are dropped, not stored.
        if (mDownloadBar != null && mDownloadingText != null) {
            mDownloadBar.setProgress(percent);
            mDownloadingText.setText(processText);
        }
    }

    public void downloadFailed(String error) {
        // Swaps the progress panel for the failed panel; the dialog stays open so the user can
        // retry or close.
        if (mDownload != null && mDownloadFailed != null) {
            mDownload.setVisibility(View.GONE);
            mDownloadFailed.setVisibility(View.VISIBLE);
        }
    }

    public void cancelDownload() {
        LoggerWriter.d(TAG + "join class dilog close, restart silent download");
        JoinClassManager.getInstance().cancelDownload();
        // Restarts the silent download check once the join download is cancelled.
        SilentDownloadManager.inst().checkDownload(true);
        dismiss();
    }

    public void downloadFinish() {
        if (mDownload != null && mDownloadFailed != null) {
            mDownload.setVisibility(View.GONE);
            mDownloadFailed.setVisibility(View.GONE);
        }
        // Dismisses even when the views were never created.
        dismiss();
    }

    public void hideCourseInfo() {
        showCourseInfo = false;
        if (mCourseImg != null && mCourseName != null) {
            mCourseImg.setVisibility(View.GONE);
            mCourseName.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == mClose) {
            cancelDownload();
        } else if (v == mDownloadBtn) {
            JoinClassManager.getInstance().restartDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view;
        // Portrait when the screen is narrower than it is tall; equal width and height use the
        // landscape layout.
        if (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) {
            view = onCreateImpl(savedInstanceState, R.layout.download_dialog);
        } else {
            view = onCreateImpl(savedInstanceState, R.layout.download_dialog_landscape);
        }

        mClose = view.findViewById(R.id.close_btn);
        mDownloadStatus = view.findViewById(R.id.download_status);
        mDownload = view.findViewById(R.id.download);
        mCourseImg = view.findViewById(R.id.course_img);
        mCourseName = view.findViewById(R.id.course_name);
        mDownloadBar = view.findViewById(R.id.download_bar);
        mDownloadingText = view.findViewById(R.id.downloading_text);
        mDownloadFailed = view.findViewById(R.id.download_failed);
        mDownloadBtn = view.findViewById(R.id.download_btn);

        if (!showCourseInfo) {
            mCourseImg.setVisibility(View.GONE);
            mCourseName.setVisibility(View.GONE);
        }

        mClose.setOnClickListener(this);
        mDownloadBtn.setOnClickListener(this);

        // Keeps the screen on while this dialog's window is showing, for the length of a download.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        JoinClassManager.getInstance().cancelDownload();
    }

}
