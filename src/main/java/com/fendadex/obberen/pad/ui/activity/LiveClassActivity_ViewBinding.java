/*
 * Binds a LiveClassActivity's views to its fields. The constructor looks up each required view in
 * the given source by id, assigns it to the matching field on the target, and wires the back icon
 * to target.onClick through a debouncing listener. unbind reverses this by clearing the target
 * reference, nulling every bound field and removing the click listener. A second unbind throws.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.agora.AgoraVideoViewContainer;
import com.fendadex.obberen.pad.ui.view.course_function.CourseFunctionView;

public class LiveClassActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call and
     * throw.
     */
    private LiveClassActivity target;

    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View backView;

    @UiThread
    public LiveClassActivity_ViewBinding(LiveClassActivity target, View source) {
        this.target = target;

        View view;
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.root_frame, "field 'mFrameLayout'", FrameLayout.class);
        target.mTeacherPlaceholder = Utils.findRequiredViewAsType(source, R.id.v_teacher_placeholder, "field 'mTeacherPlaceholder'", ImageView.class);
        target.mTeacherView = Utils.findRequiredViewAsType(source, R.id.vv_teacher, "field 'mTeacherView'", FrameLayout.class);
        target.mMyselfView = Utils.findRequiredViewAsType(source, R.id.holder_myself, "field 'mMyselfView'", FrameLayout.class);
        target.agoiaVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.grid_video_view_container, "field 'agoiaVideoViewContainer'", AgoraVideoViewContainer.class);
        target.cvLayaLayout = Utils.findRequiredViewAsType(source, R.id.cv_laya_layout, "field 'cvLayaLayout'", CardView.class);
        target.cvWaittinglayout = Utils.findRequiredViewAsType(source, R.id.cv_waitting_layout, "field 'cvWaittinglayout'", CardView.class);
        target.mWaittingWebview = Utils.findRequiredViewAsType(source, R.id.fv_webview, "field 'mWaittingWebview'", ImageView.class);
        target.mWaittingTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mWaittingTimes'", TextView.class);
        target.mBntEye = Utils.findRequiredViewAsType(source, R.id.btn_eye, "field 'mBntEye'", TextView.class);
        target.mBntVideo = Utils.findRequiredViewAsType(source, R.id.bnt_video, "field 'mBntVideo'", TextView.class);
        target.mCourseFunctionView = Utils.findRequiredViewAsType(source, R.id.courseFunctionView, "field 'mCourseFunctionView'", CourseFunctionView.class);
        target.llPrivateBar = Utils.findRequiredViewAsType(source, R.id.ll_private_bar, "field 'llPrivateBar'", ConstraintLayout.class);
        target.tvPrivateNotice = Utils.findRequiredViewAsType(source, R.id.label_private_notice, "field 'tvPrivateNotice'", TextView.class);
        // The back icon is looked up without a type cast because only its click is bound, not a
        // field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener lets one click through and ignores rapid repeats, so a quick
        // double tap calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveClassActivity target = this.target;
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
        target.mTeacherPlaceholder = null;
        target.mTeacherView = null;
        target.mMyselfView = null;
        target.agoiaVideoViewContainer = null;
        target.cvLayaLayout = null;
        target.cvWaittinglayout = null;
        target.mWaittingWebview = null;
        target.mWaittingTimes = null;
        target.mBntEye = null;
        target.mBntVideo = null;
        target.mCourseFunctionView = null;
        target.llPrivateBar = null;
        target.tvPrivateNotice = null;

        // Removing the listener drops the path from the back view through the anonymous listener
        // to the target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
