/*
 * Holds the bound views of one local video tile and maps a raw voice level onto one of eight wave
 * drawables. The constructor hides the pencil, hand and upper icons and shows a star count of
 * zero. After that, setVoiceLevel can be called repeatedly to swap the voice icon's background.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.obberen.pad.R;

public class AgoraMyselfVideowHolder {

    @BindView(R.id.agora_video_container)
    public FrameLayout videoFrame;

    @BindView(R.id.v_myself_placeholder)
    public ImageView placeholder;

    @BindView(R.id.iv_star)
    public ImageView ivStar;

    @BindView(R.id.tv_star_number)
    public TextView tvStarNumber;

    @BindView(R.id.iv_pencil)
    public ImageView ivPencil;

    @BindView(R.id.iv_hand)
    public ImageView ivHand;

    @BindView(R.id.iv_upper)
    public ImageView ivUpper;

    @BindView(R.id.iv_microphone)
    public ImageView ivMicrophone;

    @BindView(R.id.iv_voice)
    public ImageView ivVoice;

    @BindView(R.id.iv_net)
    public ImageView ivNet;

    @BindView(R.id.tv_net_notice)
    public TextView tvNetNotice;


    /**
     * setVoiceLevel picks a higher index for a higher level, and the array length sets the number
     * of bands.
     */
    public int[] waveIcons = {
            R.drawable.icon_wave_0,
            R.drawable.icon_wave_1,
            R.drawable.icon_wave_2,
            R.drawable.icon_wave_3,
            R.drawable.icon_wave_4,
            R.drawable.icon_wave_5,
            R.drawable.icon_wave_6,
            R.drawable.icon_wave_7
    };

    public AgoraMyselfVideowHolder(View view) {
        ButterKnife.bind(this, view);
        ivPencil.setVisibility(View.GONE);
        ivHand.setVisibility(View.GONE);
        ivUpper.setVisibility(View.GONE);
        tvStarNumber.setText("0");
    }


    /**
     * 设置音量
     *
     * @param voiceLevel 音量 范围：0 - 255
     */
    public void setVoiceLevel(int voiceLevel) {
        // Band width is 255 / 8 = 31.875. A level of 100 gives 100 / 31.875 = 3.14, which
        // truncates to index 3. A level of 255 gives 8, which is clamped to 7. Only the top is
        // clamped, so a level must stay above -31.875 to keep the index at 0 or more.
        float ceil = 255f / waveIcons.length;
        int index = Math.min((int) (voiceLevel / ceil), waveIcons.length - 1);
        ivVoice.setBackgroundResource(waveIcons[index]);
    }
}
