/*
 * Connects SettingActivity's annotated view fields to its layout and routes clicks on seven views
 * to the activity's single onClick handler. Three of the clickable views also fill fields, while
 * the four setting rows are looked up only to attach a listener. The click targets are kept in
 * private fields so unbind can detach their listeners after clearing the activity's fields. unbind
 * may run only once.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a repeated unbind throws.
     */
    private SettingActivity target;

    /**
     * One field per view that got a listener; each is needed later only by unbind.
     */
    private View viewClearCache;
    private View viewLog;
    private View viewSettingPassword;
    private View viewH5Version;
    private View viewWechat;
    private View viewSettingExit;
    private View viewSettingTest;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        // Lookups throw when an id is missing from source, and the quoted text names the field or
        // method in that error message.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_clearCache, "field 'mFlClearCache' and method 'onClick'");
        target.mFlClearCache = Utils.castView(view, R.id.fl_clearCache, "field 'mFlClearCache'", FrameLayout.class);
        viewClearCache = view;
        // Every listener forwards to target.onClick, where the view id selects the action. This
        // debounce runs before the activity's own clickThrottle check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_log, "field 'mFlLog' and method 'onClick'");
        target.mFlLog = Utils.castView(view, R.id.fl_log, "field 'mFlLog'", FrameLayout.class);
        viewLog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clearCache, "field 'mTvClearCache'", TextView.class);
        target.mTvWechatBind = Utils.findRequiredViewAsType(source, R.id.tv_wechatBind, "field 'mTvWechatBind'", TextView.class);
        // tv_h5Version gets a listener like the rows do, but SettingActivity.onClick has no case
        // for its id, so its clicks end in the default branch.
        view = Utils.findRequiredView(source, R.id.tv_h5Version, "field 'mTvH5Version' and method 'onClick'");
        target.mTvH5Version = Utils.castView(view, R.id.tv_h5Version, "field 'mTvH5Version'", TextView.class);
        viewH5Version = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These rows have no matching field in SettingActivity, so each view is only found and
        // given a listener, and the description names just the method.
        view = Utils.findRequiredView(source, R.id.fl_setting_password, "method 'onClick'");
        viewSettingPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_setting_test, "method 'onClick'");
        viewSettingTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_setting_exit, "method 'onClick'");
        viewSettingExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_wechat, "method 'onClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.versionName = null;
        target.mFlClearCache = null;
        target.mFlLog = null;
        target.mTvClearCache = null;
        target.mTvWechatBind = null;
        target.mTvH5Version = null;

        // The listeners capture target, so they are removed to keep the views from holding on to
        // the activity.
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewLog.setOnClickListener(null);
        viewLog = null;
        viewH5Version.setOnClickListener(null);
        viewH5Version = null;
        viewSettingPassword.setOnClickListener(null);
        viewSettingPassword = null;
        viewSettingTest.setOnClickListener(null);
        viewSettingTest = null;
        viewSettingExit.setOnClickListener(null);
        viewSettingExit = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
    }
}
