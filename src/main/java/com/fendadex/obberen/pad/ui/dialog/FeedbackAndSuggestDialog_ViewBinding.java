/*
 * Connects FeedbackAndSuggestDialog's annotated fields and its onViewClicked handler to views in
 * the inflated layout, and later releases them. The constructor looks up each required view by id
 * and assigns it to the dialog, keeping the three clickable views so unbind can detach their
 * listeners. unbind may run only once per binding: it clears the dialog's view fields and
 * listeners and drops its own references.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @description :意见反馈和建议弹窗ViewBinding
 */

public class FeedbackAndSuggestDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private FeedbackAndSuggestDialog target;

    /**
     * The close, cancel and confirm views are kept only so unbind can remove the click listeners
     * set on them.
     */
    private View closeView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public FeedbackAndSuggestDialog_ViewBinding(FeedbackAndSuggestDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description when the id is missing from the
        // layout. A renamed or removed view therefore shows up at bind time rather than as a null
        // field later.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.mTvNecessityDot = Utils.findRequiredViewAsType(source, R.id.tv_necessityDot, "field 'mTvNecessityDot'", TextView.class);
        target.mTvSuggestTitle = Utils.findRequiredViewAsType(source, R.id.tv_suggestTitle, "field 'mTvSuggestTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // Cancel, like close and confirm, routes to the single onViewClicked, which branches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'mEtSuggest'", EditText.class);
        // Assigned as a plain View with no cast, matching the dialog field's declared type.
        target.mViewSuggestbackground = Utils.findRequiredView(source, R.id.view_suggestBackground, "field 'mViewSuggestbackground'");
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_textCount, "field 'mTvTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackAndSuggestDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mFlowLayout = null;
        target.mTvNecessityDot = null;
        target.mTvSuggestTitle = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
        target.mEtSuggest = null;
        target.mViewSuggestbackground = null;
        target.mScroll = null;
        target.mTvTextCount = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
