/*
 * This guide mask's only button dismisses it and passes the logged-in user's uid to
 * KlzzSpUtils.setGuideLittleTeacherCourseware.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LittleTeacherMask extends BaseLayaMask {
    @Override
    protected View initMask(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_little_teacher_guide, null);
        View videoHelp = rootView.findViewById(R.id.btn_video_help);
        videoHelp.setOnClickListener(v -> {
            dismissSelf();
            // The uid is read at click time, after dismissSelf, so the stored value belongs to
            // whoever is logged in when the button is pressed.
            KlzzSpUtils.setGuideLittleTeacherCourseware(RouterQuickAccess.loginService().getUid());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return rootView;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();

    }
}
