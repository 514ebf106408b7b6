/*
 * Binds the lesson list and header text of MyMissedCourseListActivity and forwards taps on the
 * header to onViewClicked through a debouncing listener. unbind() clears both fields and the
 * listener, and it throws IllegalStateException if called twice.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;

public class MyMissedCourseListActivity_ViewBinding implements Unbinder {
    private MyMissedCourseListActivity target;

    /**
     * Held only so unbind() can detach the listener from the header view.
     */
    private View viewTvChangeLessons;

    @UiThread
    public MyMissedCourseListActivity_ViewBinding(final MyMissedCourseListActivity target, View source) {
        this.target = target;

        View view;
        target.mRlListLessons = Utils.findRequiredViewAsType(source, R.id.rl_list_lessons, "field 'mRlListLessons'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_changeLessons, "field 'mTvChangeLessons' and method 'onViewClicked'");
        // castView checks that the view is an EasyTextView before it is stored in the activity.
        target.mTvChangeLessons = Utils.castView(view, R.id.tv_changeLessons, "field 'mTvChangeLessons'", EasyTextView.class);
        viewTvChangeLessons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMissedCourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlListLessons = null;
        target.mTvChangeLessons = null;

        // Detaching the listener drops the view's path back to the activity captured by the
        // anonymous listener.
        viewTvChangeLessons.setOnClickListener(null);
        viewTvChangeLessons = null;
    }
}
