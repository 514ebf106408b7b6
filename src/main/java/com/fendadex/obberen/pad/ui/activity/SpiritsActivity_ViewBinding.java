/*
 * Wires SpiritsActivity's views. The constructor looks up fl_content into mContentLayout and puts
 * a debouncing click listener on iv_back that forwards to target.onClick. unbind clears the field
 * and the listener.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class SpiritsActivity_ViewBinding implements Unbinder {
    private SpiritsActivity target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View view2131231250;

    @UiThread
    public SpiritsActivity_ViewBinding(final SpiritsActivity target, View source) {
        this.target = target;

        View view;
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131231250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpiritsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;

        view2131231250.setOnClickListener(null);
        view2131231250 = null;
    }
}
