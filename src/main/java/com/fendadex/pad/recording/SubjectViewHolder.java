/*
 * Builds and drives the on-screen controls of a recorded subject lesson: it binds the layout's
 * views, puts a VideoView into the teacher panel, wires the previous, next and back buttons to the
 * SubjectRecordActivity, and shows or hides a resource loading overlay. playVideo records a mode
 * and looping flag that the video completion listener reads later to decide whether to replay,
 * send an "unLock" command or move to the next subject. showLoading and hideLoading share the
 * single animation field, so each call stops any animation that is still running before another is
 * set or the field is cleared.
 */
package com.fendadex.pad.recording;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.live.LiveController;
import com.fendadex.obberen.pad.R;

import java.io.File;

public class SubjectViewHolder {
    @BindView(R.id.video_teacher)
    KlzzConstraintLayout videoTeacher;
    @BindView(R.id.video_myself)
    KlzzConstraintLayout videoMyself;
    @BindView(R.id.layabox_layout)
    KlzzConstraintLayout layaboxLayout;
    @BindView(R.id.all_board_layout)
    public FrameLayout boardLayout;
    @BindView(R.id.loading_layout)
    KlzzConstraintLayout loadingLayout;
    @BindView(R.id.laya_resource_percent)
    KlzzConstraintLayout layaResourcePercentLayout;
    @BindView(R.id.laya_resource_percent_hint)
    DesignText layaResourcePercentHint;
    @BindView(R.id.laya_resource_loading)
    KlzzConstraintLayout layaResourceLoadingLayout;
    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;

    @BindView(R.id.board_background_0)
    KlzzConstraintLayout background_0;
    @BindView(R.id.board_background_tab)
    KlzzConstraintLayout board_background_tab;
    @BindView(R.id.tab_title)
    DesignText tabTitle;
    @BindView(R.id.tab_index)
    DesignText tabIndex;
    @BindView(R.id.button_left)
    KlzzConstraintLayout buttonLeft;
    /**
     * Found inside buttonLeft by the constructor rather than bound by annotation, so it is null
     * until the constructor has run.
     */
    GradientRoundLayout leftButton;
    DesignText leftButtonText;
    @BindView(R.id.button_right)
    KlzzConstraintLayout buttonRight;
    GradientRoundLayout rightButton;
    DesignText rightButtonText;

    LinearLayout gameBox = null;

    /**
     * Activity that receives every navigation, command and exit request made from this holder's
     * listeners.
     */
    private final SubjectRecordActivity _activity;
    /**
     * Stays false until the first playVideo that finds its file; the completion listener ignores
     * all completions while it is false.
     */
    boolean videoStarted = false;
    public VideoView videoView;
    /**
     * Set by playVideo and compared with "standby", "wrongSum" and "rightSum" in the completion
     * listener; any other value makes a completion do nothing.
     */
    String videoMode = "";
    /**
     * Only takes effect in "standby" mode; in the other modes this flag is ignored.
     */
    boolean videoLooping = false;

    FrameLayout teacherVideoFrame;
    FrameLayout teacherGlassFrame;
    FrameLayout myselfVideoFrame;

    ImageView loadingImage;
    /**
     * Frame animation from the latest showLoading; null when no loading animation is active.
     */
    AnimationDrawable animation = null;

    public SubjectViewHolder(SubjectRecordActivity activity, View view) {
        _activity = activity;
        // Must run first: it fills the annotated fields that every findViewById call below reads.
        ButterKnife.bind(this, view);
        gameBox = (LinearLayout) layaboxLayout.findViewById(R.id.game_box);

        teacherVideoFrame = (FrameLayout) videoTeacher.findViewById(R.id.video_frame);
        teacherGlassFrame = (FrameLayout) videoTeacher.findViewById(R.id.glass_frame);
        myselfVideoFrame = (FrameLayout) videoMyself.findViewById(R.id.video_frame);

        FrameLayout myselfGlassFrame = (FrameLayout) videoMyself.findViewById(R.id.glass_frame);
        // The learner's panel never shows its glass overlay; only the teacher's glass frame is
        // toggled.
        myselfGlassFrame.setVisibility(View.GONE);

        videoView = new VideoView(activity.getContext());
        teacherVideoFrame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        teacherVideoFrame.setBackgroundColor(activity.getResources().getColor(com.hjq.library.R.color.colorPrimary));
        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The if/else-if chain picks one action per completion. Example: mode "wrongSum"
                // with isLoop true fails the standby test, so it still sends "unLock" with an
                // empty JsonObject. Mode "standby" with isLoop false does nothing.
                if(videoStarted){
                    if(videoLooping && videoMode.equals("standby")){
                        // Rewinds to 0 and restarts, so the standby clip repeats until another
                        // playVideo replaces it.
                        videoView.seekTo(0);
                        videoView.start();
                    }else if(videoMode.equals("wrongSum")) {
                        activity.sendCommand("unLock", new JsonObject());
                    }else if(videoMode.equals("rightSum")) {
                        activity.switchSubject(1);
                    }
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Hides the glass overlay that playVideo shows once the new source is ready to
                // play.
                teacherGlassFrame.setVisibility(View.GONE);
            }
        });

        GradientRoundLayout background0 = (GradientRoundLayout) background_0.findViewById(R.id.widget_progress);
        background0.setColorBackground(R.color.colorAssistWindowButtonNormal);
        GradientRoundLayout backgroundTab = (GradientRoundLayout) board_background_tab.findViewById(R.id.widget_progress);
        backgroundTab.setColorBackground(R.color.colorAssistWindowButtonNormal);

        leftButton = (GradientRoundLayout) buttonLeft.findViewById(R.id.round_background_in).findViewById(R.id.all_round_h2);
        // Both buttons start with the flag false. The left one uses the library's disable colour
        // and the right one the assist-window normal colour.
        leftButton.setColorBackgroundEnabled(false, com.hjq.library.R.color.colorButtonDisable);
        leftButtonText = (DesignText) buttonLeft.findViewById(R.id.btn_text);
        leftButtonText.setText(R.string.checkpoint_preview);
        // Clicks closer together than 3000 ms are throttled, so one tap cannot step back through
        // several subjects.
        leftButton.setThrottledClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the LiveController before switching, for both buttons, so the next
                // subject starts from a reset controller.
                LiveController.getInstance().reset();
                activity.switchSubject(-1);
            }
        });

        rightButton = (GradientRoundLayout) buttonRight.findViewById(R.id.round_background_in).findViewById(R.id.all_round_h2);
        rightButton.setColorBackgroundEnabled(false, R.color.colorAssistWindowButtonNormal);
        rightButtonText = (DesignText) buttonRight.findViewById(R.id.btn_text);
        rightButtonText.setText(R.string.checkpoint_next);
        rightButton.setThrottledClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveController.getInstance().reset();
                activity.switchSubject(1);
            }
        });

        // The chapter number is turned into text and put into the format string, then ":" and the
        // title are appended. Example: chapterIndex 3 and title "Fractions" give the formatted
        // string followed by ":Fractions".
        tabTitle.setText(String.format(activity.getString(R.string.notice_chapter_quality_class), "" + activity.chapterIndex) + ":" + activity.chapterTitle);

        layoutBack.setDelayedClickListener(3000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a 462 by 332 confirmation dialog; only the confirm button ends the
                // recording.
                activity.showCommonDialog(
                        462, 332, R.layout.work_dialog_title_message_answer,
                        new CommonDialog.DialogInitializer() {
                            @Override
                            public void initView(CommonDialog dialog) {
                                dialog.setText(R.id.answer_title, R.string.string_empty);
                                dialog.setText(R.id.answer_hint, R.string.dialog_chapter_quality_exit_hint);
                                DesignText answerHint = (DesignText) dialog.findView(R.id.answer_hint);
                                answerHint.setTextColor(R.color.colorTextTitle);
                                answerHint.setTypeface(Typeface.BOLD);
                                answerHint.setKlzzTextSize(25.0F);
                                dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Dismisses the dialog before exitRecording, so it is no
                                        // longer shown when the activity leaves the recording.
                                        dialog.dismiss();
                                        activity.exitRecording();
                                    }
                                });
                            }
                        });
            }
        });

        loadingImage = (ImageView) layaResourceLoadingLayout.findViewById(R.id.single_img);
    }

    public void playVideo(String mode,String filePath, boolean isLoop)
    {
        // Hiding the glass first means a missing file returns with the overlay hidden and the
        // current playback left untouched.
        teacherGlassFrame.setVisibility(View.GONE);
        File videoFile = new File(filePath);
        if(!videoFile.exists()){
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Sizes the video to the teacher frame's current measured size, which stays 0 until the
        // frame has been laid out.
        layoutParams.width = teacherVideoFrame.getWidth();
        layoutParams.height = teacherVideoFrame.getHeight();
        videoView.setLayoutParams(layoutParams);
        System.out.println("mViewHolder.videoTeacher.getContainer().getWidth()>>>="+ teacherVideoFrame.getWidth() +"  tViewHeight=" + teacherVideoFrame.getHeight() +"  "+ teacherVideoFrame.getWidth()*1.0f/teacherVideoFrame.getHeight()
        );
        // Mode and looping are stored before playback starts, so the completion of this clip is
        // judged by the new values.
        videoMode = mode;
        videoLooping = isLoop;
        // Shown while the new source loads; the prepared listener hides it again.
        teacherGlassFrame.setVisibility(View.VISIBLE);
        if(videoStarted){
            // Stops the previous clip before the new URI is set; this only runs after an earlier
            // playVideo found its file.
            videoView.stopPlayback();
        }
        videoView.setVideoURI(Uri.fromFile(videoFile));
        // Positions at 1 ms before start, not at 0.
        videoView.seekTo(1);
        videoView.start();
        videoStarted = true;
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        layaResourcePercentLayout.setBackgroundResource(R.drawable.icon_loading_middle);
        String hintStr = String.format(AppContext.getInstance().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(hintStr));

        // Stops and drops any earlier animation, so repeated calls never leave two animations
        // running.
        if(animation != null) {
            animation.stop();
            animation = null;
        }
        animation = new AnimationDrawable();
        // Five frames of 200 ms each make a 1000 ms cycle, and setOneShot(false) below makes it
        // repeat.
        animation.addFrame(AppContext.getInstance().getResources().getDrawable(R.drawable.loading0001), 200); //每一帧的图片、动画持续时间
        animation.addFrame(AppContext.getInstance().getResources().getDrawable(R.drawable.loading0015), 200);
        animation.addFrame(AppContext.getInstance().getResources().getDrawable(R.drawable.loading0030), 200);
        animation.addFrame(AppContext.getInstance().getResources().getDrawable(R.drawable.loading0045), 200);
        animation.addFrame(AppContext.getInstance().getResources().getDrawable(R.drawable.loading0060), 200);
        animation.setOneShot(false); //是否只播放一次
        loadingImage.setImageDrawable(animation);

        animation.start();
    }

    public void hideLoading() {
        // The hint is set to 100% before the overlay is hidden; the next showLoading puts it back
        // to 50%.
        String hintStr = String.format(AppContext.getInstance().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(hintStr));

        loadingLayout.setVisibility(View.GONE);
        // The null check lets hideLoading run without a prior showLoading, or run twice in a row.
        if(animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
