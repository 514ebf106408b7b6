/*
 * Connects an AgreementDialog.Builder to its inflated layout. The constructor looks up the
 * register and agreement text views, stores them in the builder's fields, and routes register
 * clicks to the builder's onViewClicked; unbind clears those fields and the click listener again.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class AgreementDialog$Builder_ViewBinding implements Unbinder {

    private AgreementDialog.Builder target;

    private View registerClickListener;

    @UiThread
    public AgreementDialog$Builder_ViewBinding(final AgreementDialog.Builder target, View source) {
        this.target = target;

        View view;
        // This is a required lookup, so a layout without tv_register makes it throw with the given
        // description instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        registerClickListener = view;
        // The debouncing listener drops a click that follows another too closely, so one quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(); }
        });
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementDialog.Builder target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvRegister = null;
        target.mTvAgreement = null;

        registerClickListener.setOnClickListener(null);
        registerClickListener = null;
    }
}
