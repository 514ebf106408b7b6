/*
 * The mask shows the star count passed in, with one button that dismisses it and then calls the
 * optional take-star callback.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RewardsMask extends BaseLayaMask {

    private final int mStarCount;

    private final OnClickListener mOnTakeStarClickListener;

    public RewardsMask(int starCount, OnClickListener takeStarListener) {
        mStarCount = starCount;
        mOnTakeStarClickListener = takeStarListener;
    }


    @Override
    protected View initMask(Context context) {
        // The count goes into tv_starCount with a plus sign, so a starCount of 3 displays "+3" and
        // 0 displays "+0".
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mask_rewards, null);
        ((TextView) root.findViewById(R.id.tv_starCount)).setText("+" + mStarCount);

        // This button keeps the btn_again id from its layout but acts as the take-star button. It
        // dismisses, then runs mOnTakeStarClickListener if that is set.
        root.findViewById(R.id.btn_again).setOnClickListener(v -> {
            dismissSelf();
            if (mOnTakeStarClickListener != null) mOnTakeStarClickListener.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return root;
    }
}
