/*
 * Binds the five text views of MakeUpMissLessonsTypeActivity and sends taps on the confirm and
 * cancel texts to its onViewClicked(View) through debouncing listeners. The two clickable views
 * are also held here so unbind() can remove their listeners. unbind() clears the activity's fields
 * and may run once; a second call throws IllegalStateException.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class MakeUpMissLessonsTypeActivity_ViewBinding implements Unbinder {
    private MakeUpMissLessonsTypeActivity target;

    /**
     * Kept only for unbind(); they hold the same views as mTvSureSelectLesson and
     * mTvCancelSelectLesson.
     */
    private View viewTvSureSelectLesson;
    private View viewTvCancelSelectLesson;

    @UiThread
    public MakeUpMissLessonsTypeActivity_ViewBinding(final MakeUpMissLessonsTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure_select_lesson, "field 'mTvSureSelectLesson' and method " +
                "'onViewClicked'");
        target.mTvSureSelectLesson = Utils.castView(view, R.id.tv_sure_select_lesson, "field 'mTvSureSelectLesson'",
                TextView.class);
        viewTvSureSelectLesson = view;
        // The debouncing listener ignores repeat taps that arrive before the first is handled, so
        // a quick double tap does not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_select_lesson, "field 'mTvCancelSelectLesson' and method " +
                "'onViewClicked'");
        target.mTvCancelSelectLesson = Utils.castView(view, R.id.tv_cancel_select_lesson, "field 'mTvCancelSelectLesson'",
                TextView.class);
        viewTvCancelSelectLesson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are display-only and get no listener, so unbind() only nulls their
        // fields.
        target.mTvNameSelectLesson = Utils.findRequiredViewAsType(source, R.id.tv_name_select_lesson, "field " +
                "'mTvNameSelectLesson'", TextView.class);
        target.mTvCostSelectLesson = Utils.findRequiredViewAsType(source, R.id.tv_cost_select_lesson, "field " +
                "'mTvCostSelectLesson'", TextView.class);
        target.mTvDetailsSelectLesson = Utils.findRequiredViewAsType(source, R.id.tv_details_select_lesson, "field " +
                "'mTvDetailsSelectLesson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a repeated unbind fails at the guard.
        MakeUpMissLessonsTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSureSelectLesson = null;
        target.mTvCancelSelectLesson = null;
        target.mTvNameSelectLesson = null;
        target.mTvCostSelectLesson = null;
        target.mTvDetailsSelectLesson = null;

        // Removing the listeners breaks the path from the views back to the activity that the
        // anonymous listeners captured.
        viewTvSureSelectLesson.setOnClickListener(null);
        viewTvSureSelectLesson = null;
        viewTvCancelSelectLesson.setOnClickListener(null);
        viewTvCancelSelectLesson = null;
    }
}
