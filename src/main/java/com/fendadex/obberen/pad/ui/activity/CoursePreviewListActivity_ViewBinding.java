/*
 * ButterKnife-style view binding for CoursePreviewListActivity: the constructor looks up the top
 * label and the course list by id with a type check and assigns them to the target, and unbind
 * clears both fields.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class CoursePreviewListActivity_ViewBinding implements Unbinder {
    private CoursePreviewListActivity target;

    @UiThread
    public CoursePreviewListActivity_ViewBinding(CoursePreviewListActivity target, View source) {
        this.target = target;

        target.mIvTopSelectLesson = Utils.findRequiredViewAsType(source, R.id.iv_top_select_lesson, "field 'mIvTopSelectLesson'", TextView.class);
        target.mRlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'mRlCourse'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePreviewListActivity target = this.target;
        // Clearing the target makes a second unbind call fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTopSelectLesson = null;
        target.mRlCourse = null;
    }
}
