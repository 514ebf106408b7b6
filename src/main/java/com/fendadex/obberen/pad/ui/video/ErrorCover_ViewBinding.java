/*
 * Looks up the error text and retry views inside source, stores them in the ErrorCover's fields
 * and sends retry clicks to its onViewClick through a debounced listener. unbind undoes this once,
 * and a second call throws because target has already been cleared.
 */
package com.fendadex.obberen.pad.ui.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class ErrorCover_ViewBinding implements Unbinder {
    private ErrorCover target;

    /**
     * Kept so unbind can detach the click listener after the target's own field is nulled.
     */
    private View retryView;

    @UiThread
    public ErrorCover_ViewBinding(final ErrorCover target, View source) {
        this.target = target;

        View view;
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
        target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorCover target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfo = null;
        target.mRetry = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
