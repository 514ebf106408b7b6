/*
 * The mask has again and skip buttons and plays the answer_timeout sound whenever it is shown.
 * Each button dismisses the mask, runs its optional callback, then logs the click.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TimeoutMask extends BaseLayaMask {

    private final OnClickListener mOnAgain;
    private final OnClickListener mOnSkip;
    /**
     * The player must be non-null: onShowMask uses it unchecked, so a null player fails when the
     * mask is shown, not at construction.
     */
    private final AudioPlayer mPlayer;


    public TimeoutMask(AudioPlayer player, OnClickListener onAgain, OnClickListener onSkip) {
        mOnAgain = onAgain;
        mOnSkip = onSkip;
        mPlayer = player;
    }

    @Override
    protected View initMask(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mask_timeout, null);
        root.findViewById(R.id.btn_again).setOnClickListener(v -> {
            dismissSelf();
            if (mOnAgain != null) mOnAgain.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root.findViewById(R.id.btn_skip).setOnClickListener(v -> {
            dismissSelf();
            if (mOnSkip != null) mOnSkip.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return root;
    }

    /**
     * The sound plays on every show, so showing the same mask twice plays it twice.
     */
    @Override
    public void onShowMask() {
        super.onShowMask();
        mPlayer.loadPlaySoundEffects(R.raw.answer_timeout);
    }
}
