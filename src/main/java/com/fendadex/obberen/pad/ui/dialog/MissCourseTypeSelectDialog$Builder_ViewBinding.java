/*
 * Binds MissCourseTypeSelectDialog.Builder's two type tabs to views in its inflated layout and
 * routes their clicks to onViewClicked. Both tabs are cast to EasyTextView, and the views are kept
 * here so unbind, which may run only once, can clear the fields and remove the listeners.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;

/**
 * @description :缺课列表类型筛选Builder的ViewBinding
 */
public class MissCourseTypeSelectDialog$Builder_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a second unbind then throws.
     */
    private MissCourseTypeSelectDialog.Builder target;

    private View typeMissView;
    private View typeCompletedView;

    @UiThread
    public MissCourseTypeSelectDialog$Builder_ViewBinding(MissCourseTypeSelectDialog.Builder target, View source) {
        this.target = target;

        View view;
        // A missing id fails with this description at bind time, and the cast requires the view to
        // be an EasyTextView.
        view = Utils.findRequiredView(source, R.id.tv_typeMiss, "field 'mTvTypeMiss' and method 'onViewClicked'");
        target.mTvTypeMiss = Utils.castView(view, R.id.tv_typeMiss, "field 'mTvTypeMiss'", EasyTextView.class);
        typeMissView = view;
        // Debounced, so quick repeated taps do not run onViewClicked, and through it the listener,
        // several times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_typeCompleted, "field 'mTvTypeCompleted' and method 'onViewClicked'");
        target.mTvTypeCompleted = Utils.castView(view, R.id.tv_typeCompleted, "field 'mTvTypeCompleted'", EasyTextView.class);
        typeCompletedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MissCourseTypeSelectDialog.Builder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTypeMiss = null;
        target.mTvTypeCompleted = null;

        // Detaching the listeners stops the views calling into the builder after release.
        typeMissView.setOnClickListener(null);
        typeMissView = null;
        typeCompletedView.setOnClickListener(null);
        typeCompletedView = null;
    }
}
