/*
 * Shows a guide screen with three colored boards, a notice text and a play/stop toggle for a
 * spoken guide. setActivity stores the container activity, and bindingEvents then binds the views,
 * takes the shared VoicePlayer, tints the boards, wires the toggle and starts a GuideController.
 * setGuideData fills the notice and the audio URL, and it needs the views bound because it writes
 * to boardNotice. The playing flag is shared between the click handler and the player callback,
 * and onDestroyView stops any audio.
 */
package com.fendadex.pad.ceping;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.fendadex.AppSession;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.util.VoicePlayer;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.WorkContainerActivity;
import com.fendadex.pad.constant.CourseType;
import com.fendadex.obberen.pad.R;

public class EvaluationGuideFragment extends BaseFragment {
    @BindView(R.id.board_background)
    KlzzConstraintLayout boardBackground;
    @BindView(R.id.board_one)
    KlzzConstraintLayout boardOne;
    @BindView(R.id.board_two)
    KlzzConstraintLayout boardTwo;
    @BindView(R.id.guide_play)
    KlzzConstraintLayout guidePlay;
    @BindView(R.id.board_notice)
    DesignText boardNotice;

    /**
     * Set by setActivity and null until then, which is why bindingEvents checks it before changing
     * the background.
     */
    WorkContainerActivity workContainer;

    GuideController guideController;

    public VoicePlayer voicePlayer;
    public String voiceGuideUrl;
    public String content;
    /**
     * True from a start click until the user stops playback or the player reports that it stopped.
     * The click handler uses it to choose between starting and stopping.
     */
    boolean playing = false;


    @Override
    protected int getLayoutId() {
        return R.layout.work_fragment_evaluation_guide;
    }

    @Override
    protected void bindingEvents(View contentView) {
        ButterKnife.bind(this, contentView);
        voicePlayer = VoicePlayer.getInstance();
        guideController = new GuideController(this);
        // Only changes the container background if setActivity ran first and the container has
        // that view.
        if(workContainer != null && workContainer.workContainerBackground != null ){
            workContainer.workContainerBackground.setBackgroundResource(R.mipmap.bg_bg);
        }
        ((GradientRoundLayout) boardBackground.findViewById(R.id.widget_progress))
                .setColorBackground(com.hjq.library.R.color.colorPrimaryDark);
        ((GradientRoundLayout) boardOne.findViewById(R.id.widget_progress))
                .setColorBackground(R.color.colorAssistWindowButtonNormal);
        ((GradientRoundLayout) boardTwo.findViewById(R.id.widget_progress))
                .setColorBackground(com.hjq.library.R.color.white);
        guidePlay.setDelayedClickListener(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting swaps in the pause icon and sets the flag before playback begins, so a
                // quick second click takes the stop branch.
                if (!playing) {
                    guidePlay.setBackgroundResource(R.mipmap.btn_zanting);
                    playing = true;
                    // Reacts only when playback stops, for example when the clip ends. It restores
                    // the play icon and clears the flag so the next click starts the guide again.
                    VoicePlayer.PlayListener playListener = new VoicePlayer.PlayListener() {
                        @Override
                        public void onPlayStateChanged(boolean isPlaying) {
                            if (!isPlaying) {
                                guidePlay.setBackgroundResource(R.mipmap.btn_bofang);
                                playing = false;
                            }
                        }
                    };
                    // fall back to the bundled guide audio when no URL was provided
                    if (StringUtils2.isEmpty(voiceGuideUrl)) {
                        voicePlayer.play(R.raw.test_guide, false, playListener);
                    } else {
                        voicePlayer.play(voiceGuideUrl, false, playListener);
                    }
                } else {
                    // Icon and flag are reset before stop(), so the UI is back in the idle state
                    // whatever the player does next.
                    guidePlay.setBackgroundResource(R.mipmap.btn_bofang);
                    playing = false;
                    voicePlayer.stop();
                }
            }
        });

        // Started last, after the views, tints and listener are in place.
        guideController.start();
    }

    public void setGuideData(JsonObject examinationInfo) {
        // Only STAGE courses read content and voiceGuideUrl from the JSON. For any other course
        // type, content keeps its earlier value, which is null until set, and the notice is left
        // unchanged.
        if (AppSession.getInstance().courseType == CourseType.STAGE) {
            content = JsonUtils.getString(examinationInfo, "content");
            voiceGuideUrl = JsonUtils.getString(examinationInfo, "voiceGuideUrl");
        }
        if (!StringUtils2.isEmpty(content)) {
            // Every line break is doubled to space the notice out. For example, "a\nb" becomes
            // "a\n\nb".
            content = content.replaceAll("\n", "\n\n");
            boardNotice.setText(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setActivity(Activity activity, JSONObject config) {
        // The cast throws ClassCastException if the host is not a WorkContainerActivity. The
        // config argument is not used.
        this.workContainer = (WorkContainerActivity)activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the guide audio when the view is torn down, so playback does not outlive the
        // screen. It relies on voicePlayer having been set in bindingEvents.
        voicePlayer.stop();
    }
}
