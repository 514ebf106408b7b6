/*
 * Assigns a CustomInputView's area-code label and divider from source and nulls them on unbind,
 * which may run only once because target is cleared first.
 */
package com.fendadex.obberen.pad.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class CustomInputView_ViewBinding implements Unbinder {
    private CustomInputView target;

    @UiThread
    public CustomInputView_ViewBinding(CustomInputView target, View source) {
        this.target = target;

        // Throws if either id is missing from source. These are the same views the constructor
        // already finds by id.
        target.mTvLocalCode = Utils.findRequiredViewAsType(source, R.id.tv_localCode, "field 'mTvLocalCode'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomInputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocalCode = null;
        target.mDivider = null;
    }
}
