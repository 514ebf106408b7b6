/*
 * Closes the examination report screen when its back icon is tapped, but ignores a second tap on
 * the same view within 600 ms. The last click time and view id are read and written through
 * SingleClickAspect's static accessors.
 */
package com.fendadex.pad.report;

import android.view.View;

import com.fendadex.aspect.SingleClickAspect;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

class BackClickListener implements View.OnClickListener{
    final ExaminationReportActivity activity;

    BackClickListener(ExaminationReportActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // 600ms 内重复点击同一个控件时忽略
        LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // A tap is dropped only when both conditions hold. For example, if the last click on this
        // id was at 1000 ms and this one is at 1500 ms, 500 < 600, so it is ignored. A different
        // view id, or a tap at 1600 ms, goes through.
        if (timeInMillis - SingleClickAspect.getLastClickTime() < 600L && v.getId() == SingleClickAspect.getLastViewId()) {
            return;
        }
        SingleClickAspect.setLastClickTime(timeInMillis);
        SingleClickAspect.setLastViewId(v.getId());
        LogUtils.e("SingleClickAspect currentTime:" + timeInMillis);
        this.activity.finish();
    }
}
