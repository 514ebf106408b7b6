/*
 * Runs the quality course screen: it shows the class number and title, plays a local video, and
 * handles the exit and replay buttons. The constructor stacks a VideoView and a LessonHost overlay
 * in the video container, points the video at a file under the app storage directory and starts
 * playback at once. Play, pause and completion events are forwarded to the owning
 * QualityRecordActivity. Exiting before the player reports 100 progress asks for confirmation
 * first. release stops both players and nulls them, and the playback callbacks skip their work
 * when the player is null.
 */
package com.fendadex.pad.recording;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppStorage;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.live.LessonHost;
import com.fendadex.obberen.pad.R;

import java.io.File;

/**
 * 精品课标题View
 */
public class QualityViewHolder {

    @BindView(R.id.tv_class)
    DesignText tvClass;
    @BindView(R.id.tv_title)
    DesignText tvTitle;
    @BindView(R.id.action_finish)
    KlzzConstraintLayout actionFinish;
    @BindView(R.id.video_layout)
    KlzzConstraintLayout videoLayout;
    @BindView(R.id.again_layout)
    KlzzConstraintLayout againLayout;

    QualityRecordActivity activity;

    LessonHost videoPlayer;

    public VideoView videoView;


    public QualityViewHolder(QualityRecordActivity activity, View parent) {
        this.activity = activity;
        ButterKnife.bind(this, parent);
        // The class number is converted to a string before it is formatted into the label.
        tvClass.setText(String.format(activity.getString(R.string.notice_chapter_quality_class), activity.classNumber + ""));
        tvTitle.setText(activity.title);

        videoView = new VideoView(activity.getContext());
        videoPlayer = new LessonHost(videoView);
        // The video view is added first and the LessonHost view second, so the overlay sits above
        // the video and both fill the container.
        videoLayout.getContainer().addView(videoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoLayout.getContainer().addView(videoPlayer.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // videoPath is resolved relative to the app storage directory.
        File videoFile = new File(AppStorage.getStorageDir() + File.separator + activity.videoPath);
        videoView.setVideoURI(Uri.fromFile(videoFile));
        // Playback is positioned at 1 ms before it starts; replay repeats the same seek.
        videoView.seekTo(1);
        videoView.requestFocus();
        // On completion the overlay player stops, the activity is told playback finished, and the
        // replay button appears.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                activity.onPlaybackCompleted();
                againLayout.setVisibility(View.VISIBLE);
            }
        });
        videoPlayer.setPlaybackListener(new LessonHost.PlaybackListener() {
            @Override
            public void onPlay() {
                // Play and pause are forwarded only while the overlay player still reports that it
                // is playing.
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    activity.handlePlay();
                }
            }

            @Override
            public void onPause() {
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    activity.handlePause();
                }
            }
        });
        startPlayback();

        // 退出录制
        actionFinish.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 100 progress the exit needs confirmation; at 100 or more the recording
                // finishes directly. Clicks are delayed by 3000 ms.
                if (videoPlayer.getProgress() < 100) {
                    showExitDialog();
                } else {
                    activity.finishRecording();
                }
            }
        });

        // 重复播放的按钮
        againLayout.setVisibility(View.GONE);
        // The replay button is hidden until playback completes, and it also uses a 3000 ms delayed
        // click.
        againLayout.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               replay(activity);
            }
        });

    }

    /**
     * Hides the replay button and resets the activity's playback state before seeking back and
     * starting again.
     */
    public void replay(QualityRecordActivity activity) {
        againLayout.setVisibility(View.GONE);
        activity.resetPlayback();
        videoView.seekTo(1);
        startPlayback();
    }

    /**
     * The overlay player is marked as playing so that its play and pause callbacks reach the
     * activity.
     */
    private void startPlayback() {
        videoView.start();
        if (videoPlayer != null) {
            videoPlayer.setPlaying(true);
        }
    }

    private void showExitDialog() {
        // Cancel only closes the dialog; confirm closes it and then calls exitRecording on the
        // activity.
        activity.showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {
            @Override
            public void initialize(CommonDialog dialog) {
                dialog.setText(R.id.answer_title, R.string.string_empty);
                dialog.setText(R.id.answer_hint, R.string.dialog_chapter_quality_exit_hint);
                DesignText answerHint = (DesignText) dialog.findViewById(R.id.answer_hint);
                answerHint.setTextColor(com.hjq.library.R.color.colorPrimary);
                answerHint.setKlzzTextSize(30);
                dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        activity.exitRecording();
                    }
                });
            }
        });
    }

    /**
     * Each player is released once and nulled, so a second call does nothing.
     */
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
}
