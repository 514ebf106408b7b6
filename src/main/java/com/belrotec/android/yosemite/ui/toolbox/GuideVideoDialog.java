/*
 * Shows a class guide video in a dialog that cannot be cancelled. newInstance puts the URL in the
 * arguments, onCreate reads it back, and onCreateDialog builds the view and starts loading. The
 * dialog registers itself as the player's status listener, so the buffer, start, error and
 * complete callbacks switch the loading and error layouts on and off. An error records the
 * playback position; the retry button runs loadVideo again, and onVideoStart then seeks back to
 * that position. Fragment pause and resume are passed on to the video view, and several lifecycle
 * overrides only report to the analytics tracker.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 上课指导视频弹窗
 */

public class GuideVideoDialog extends DialogFragment implements SimpleTextureVideoView.OnVideoStatusChangeListener {
    private static final String TAG = "GuideVideoDialog";
    private SimpleTextureVideoView simpleTextureVideoView;
    /**
     * Filled from the fragment arguments in onCreate and read by every loadVideo attempt.
     */
    private String videoUrl;
    private LinearLayout llError;
    private LinearLayout llLoading;

    /**
     * Resets the overlays to the loading state before each attempt, so a retry from the error
     * layout hides the error first. The network is checked before any player call; with no
     * connection the error layout and a toast are shown and the player is left untouched.
     */
    private void loadVideo() {
        llError.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            llError.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            ToastUtils.showShort(R.string.net_failed);
            return;
        }
        // With an empty URL nothing is started and the loading layout stays shown. The listener is
        // attached before setup and start, so status callbacks from this attempt reach this
        // dialog.
        if (!TextUtils.isEmpty(videoUrl)) {
            simpleTextureVideoView.setVideoStatusChangeListener(this);
            simpleTextureVideoView.setup(videoUrl);
            simpleTextureVideoView.start();
        }
    }

    /**
     * The URL travels in the fragment arguments under the key videoUrl, which onCreate reads back;
     * the framework restores arguments when it recreates the fragment, which it does not do for
     * plain fields.
     */
    public static GuideVideoDialog newInstance(String videoUrl) {
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        GuideVideoDialog fragment = new GuideVideoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBuffer(boolean bufferEnd) {
        LogUtil.i(TAG, "onBuffer, end:" + bufferEnd);
        // A true bufferEnd hides the loading layout; false shows it again while playback waits for
        // data.
        llLoading.setVisibility(bufferEnd?View.GONE:View.VISIBLE);
    }

    @Override
    public void onComplete() {
        LogUtil.i(TAG, "onComplete");
        // Reaching the end of the video closes the dialog without any user action.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoUrl = getArguments().getString("videoUrl");
        }
        // Back presses and outside taps cannot close the dialog; within this class only the close
        // icon and playback completion dismiss it.
        setCancelable(false);
        /**
         * 神策数埋点，展示页面视频
         */
        SensorsDataYoseEvent.event(3, "levelEn", "", "page_name", "上课指导视频");
    }

    private View root;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppTheme_VideoDialog);
        // The inflated view is kept in a field and reused if the dialog is created again, so the
        // views and click listeners are set up once; loadVideo still runs on every creation.
        if (root == null) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide_video, null);
            ImageView iv_guide_video_close = root.findViewById(R.id.iv_guide_video_close);
            iv_guide_video_close.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llLoading = root.findViewById(R.id.ll_loading);
            simpleTextureVideoView = root.findViewById(R.id.video_player);
            llError = root.findViewById(R.id.ll_error);
            TextView tv_retry = root.findViewById(R.id.tv_retry);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    loadVideo();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 按 16:9 调整高度
            root.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so the width is known. The height is 9/16 of the width: a
                    // view 1600 px wide gets 1600 * 9 / 16 = 900 px. The cast requires the root's
                    // parent to give it FrameLayout parameters.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
                    params.height = (int)(root.getWidth() * 9 / 16f);
                    root.setLayoutParams(params);
                }
            });
        }

        loadVideo();

        builder.setView(root);

        return builder.create();
    }

    private int errorPosition;

    @Override
    public void onError(int position) {
        LogUtil.i(TAG, "onError errorPosition: " + position);
        // Saved so onVideoStart can resume from here after a retry; the value goes straight to
        // MediaPlayer.seekTo, which takes milliseconds.
        this.errorPosition = position;
        llLoading.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Passes the lifecycle pause on to the video view; onResume below does the same for
        // resume.
        simpleTextureVideoView.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        simpleTextureVideoView.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onVideoStart(MediaPlayer mp) {
        LogUtil.i(TAG, "onVideoStart");
        llLoading.setVisibility(View.GONE);
        // A zero position means no error has been recorded, so playback starts from the beginning.
        // Otherwise it jumps to the saved position: an error at 42000 ms followed by a retry
        // resumes at 42000 ms. A failure in seekTo is only logged.
        if (mp != null && errorPosition != 0) {
            try {
                mp.seekTo(errorPosition);
            } catch (Exception e) {
                LogUtil.i(TAG, "onVideoStart error: " + e.getMessage());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
