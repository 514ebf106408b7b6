/*
 * A base fragment that links each subclass to its host activity. It slides in and out from the
 * right unless animated() returns false. It swallows touches on its root view so they do not reach
 * pages beneath, and it reports lifecycle events to the log and the analytics fragment tracker. On
 * each resume it also records its simple class name as the current page through the routed app
 * service.
 */
package com.belrotec.android.yosemite.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class YoseBaseFragment extends Fragment implements View.OnTouchListener {

    /**
     * Set in onAttach and null before the first attach, so finish must not be called before then.
     */
    public BaseActivity parentActivity;

    /**
     * Leaves through the activity's back handling rather than removing the fragment directly, and
     * does nothing once the activity is finishing.
     */
    public void finish() {
        if (!parentActivity.isFinishing()) {
            parentActivity.onBackPressed();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws a ClassCastException.
        parentActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (animated()) {
            if (enter) {
                return AnimationUtils.loadAnimation(parentActivity, R.anim.slide_right_in);
            } else {
                return AnimationUtils.loadAnimation(parentActivity, R.anim.slide_right_out);
            }
        } else {
            // Returning null leaves the transition to the framework defaults.
            return null;
        }
    }

    /**
     * Subclasses override this and return false to skip the slide animations.
     */
    protected boolean animated() {
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LoggerWriter.i(this.getClass().getSimpleName(), "#onHiddenChanged:" + hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        LoggerWriter.i(this.getClass().getSimpleName(), "#onResume");
        // Resolves the app service at route /app/mainImpl on every resume. The cast assumes the
        // service implements RouterService.IApp.
        RouterService.IApp iApp = (RouterService.IApp) ARouter.getInstance()
                .build("/app/mainImpl").navigation();
        iApp.setCurPageClassName(this.getClass().getSimpleName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        //消费触摸事件，防止点击穿透到下层页面
        view.setOnTouchListener(this);
        LoggerWriter.i(this.getClass().getSimpleName(), "#onViewCreated");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerWriter.i(this.getClass().getSimpleName(), isVisibleToUser? "可见" : "不可见");
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Returning true consumes every event that reaches the root view, so taps on empty areas do
     * not fall through. Child views still receive their own touches first.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消费触摸事件，防止点击穿透到下层页面
        return true;
    }

}
