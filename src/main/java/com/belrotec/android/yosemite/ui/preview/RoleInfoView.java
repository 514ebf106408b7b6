/*
 * Shows one line of a role-play dialogue: a round avatar loaded with Glide and the line's text in
 * a speech bubble. The side, left or right, is set by the view type given at construction.
 * setViewState moves the view among five display states. Each state toggles the recording-wave
 * image and the play cover with its looping animation, and sets the text color and a bubble
 * background that matches the side. Callers construct the view with a type, call initTalkData,
 * then change state as playback or recording goes on.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.review.RoleInfo;
import com.belrotec.android.yosemite.models.review.TalkInfo;

public class RoleInfoView extends ConstraintLayout {
    private ConstraintLayout roleinfoLayout;
    private ImageView recordWaveImageView;
    private FrameLayout playCoverLayout;
    private ImageView playCoverImageView;
    private TextView roleTextView;
    private ImageView iconImageView;
    /**
     * This stays null unless the three-argument constructor is used. Null is treated like the
     * right side both in initView and in setViewState.
     */
    private RoleInfoViewType viewType;
    /**
     * Built once in initView. Both playing states start it and the normal and end states stop it.
     */
    private AnimationDrawable mAnimation;

    public RoleInfoView(Context context) {
        super(context);
        initView(context);
    }

    public RoleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * viewType must be assigned before initView runs, because initView picks the layout from it.
     */
    public RoleInfoView(Context context, RoleInfoViewType viewType) {
        super(context);
        this.viewType = viewType;
        initView(context);
    }

    private void initView(Context context) {
        // Any type other than left, including null, inflates the right-side layout.
        if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
            LayoutInflater.from(context).inflate(R.layout.mereview_roleinfoleftview, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.mereview_roleinforightview, this, true);
        }
        this.roleinfoLayout = findViewById(R.id.roleinfo_layout);
        this.recordWaveImageView = findViewById(R.id.record_image);
        this.iconImageView = findViewById(R.id.icon_image);
        this.playCoverLayout = findViewById(R.id.cover_layout);
        this.playCoverImageView = findViewById(R.id.play_image);
        this.roleTextView = findViewById(R.id.role_textview);

        // The animation is set as the play cover image's background, so starting and stopping it
        // in setViewState animates the cover.
        mAnimation = ReviewUtil.getRolePlayAudioWaveAnimation(context);
        playCoverImageView.setBackground(mAnimation);
    }

    /**
     * roleInfo is dereferenced for its image, so it must not be null.
     */
    public void  initTalkData(TalkInfo talkInfo, RoleInfo roleInfo) {
        Glide.with(this.getContext()).load(roleInfo.getImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconImageView);
        roleTextView.setText(talkInfo.getTalkText());

        // Leaves the row in the normal state: no wave, no cover, animation stopped and the plain
        // bubble.
        this.setViewState(RoleInfoViewState.RoleInfoViewState_nomal);
    }

    /**
     * Bubble backgrounds by state: normal uses al/ar and playing uses pl/pr. The three record
     * states all use rl/rr with white text and differ only in what is visible and whether the
     * animation runs.
     */
    public void setViewState(RoleInfoViewState viewState) {
        switch (viewState) {
            case RoleInfoViewState_nomal:
            {
                recordWaveImageView.setVisibility(View.INVISIBLE);
                playCoverLayout.setVisibility(View.INVISIBLE);
                roleTextView.setTextColor(getResources().getColor(R.color.color_review_choose));
                mAnimation.stop();
                if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_al);
                } else {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_ar);
                }
            }
                break;
            case RoleInfoViewState_playing:
            {
                recordWaveImageView.setVisibility(View.INVISIBLE);
                playCoverLayout.setVisibility(View.VISIBLE);
                roleTextView.setTextColor(getResources().getColor(R.color.color_review_choose));
                mAnimation.start();
                if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_pl);
                } else {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_pr);
                }
            }
                break;
            // Recording shows the wave image but leaves the animation untouched, so the animation
            // keeps whatever running state it already had.
            case RoleInfoViewState_recording:
            {
                recordWaveImageView.setVisibility(View.VISIBLE);
                playCoverLayout.setVisibility(View.INVISIBLE);
                roleTextView.setTextColor(getResources().getColor(R.color.color_white));
                if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rl);
                } else {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rr);
                }
            }
                break;
            // Like playing, but styled as a recorded take, with the record bubble and white text.
            case RoleInfoViewState_playingRecord:
            {
                recordWaveImageView.setVisibility(View.INVISIBLE);
                playCoverLayout.setVisibility(View.VISIBLE);
                roleTextView.setTextColor(getResources().getColor(R.color.color_white));
                mAnimation.start();
                if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rl);
                } else {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rr);
                }
            }
                break;
            // Hides the cover and stops the animation, but keeps the record styling, unlike the
            // normal state.
            case RoleInfoViewState_playingRecordEnd:
            {
                recordWaveImageView.setVisibility(View.INVISIBLE);
                playCoverLayout.setVisibility(View.INVISIBLE);
                roleTextView.setTextColor(getResources().getColor(R.color.color_white));
                mAnimation.stop();
                if (viewType == RoleInfoViewType.RoleInfoViewType_left) {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rl);
                } else {
                    roleTextView.setBackgroundResource(R.mipmap.review_roleplay_rr);
                }
            }
                break;
        }
        // Applied after every state change. Setting a background can replace the padding with the
        // drawable's own, so the padding is set again afterwards, converted from dp to px.
        roleTextView.setPadding(SizeUtils.dp2px(19), SizeUtils.dp2px(8), SizeUtils.dp2px(15), SizeUtils.dp2px(8));
    }


    public enum RoleInfoViewType{
        RoleInfoViewType_left,
        RoleInfoViewType_right
    }

    public enum RoleInfoViewState{
        RoleInfoViewState_nomal,
        RoleInfoViewState_playing,
        RoleInfoViewState_recording,
        RoleInfoViewState_playingRecord,
        RoleInfoViewState_playingRecordEnd

    }
}
