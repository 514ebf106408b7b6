/*
 * Wires MainActivity's layout into the activity. The constructor looks up each required view under
 * the given root and stores typed references in the activity's fields. It also routes clicks on
 * eleven views, through debouncing listeners, to the activity's single onClick(View) method. Each
 * clickable view is kept in a private field here as well, so that unbind() can detach its listener
 * later. unbind() clears the activity's fields, removes every listener and drops this object's
 * references, and it may run only once: a second call throws IllegalStateException.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled and whose onClick receives the taps. unbind() sets it to
     * null, and that null value also marks the binding as already cleared.
     */
    private MainActivity target;

    /**
     * Each viewXxx field keeps a clickable view only so unbind() can remove its listener. Five of
     * them point at the same object as an activity field. The last six (devices, setting, cheping,
     * my course, record, spirits) exist only here, because the activity has no field for those
     * views.
     */
    private View viewIvUserHead;

    private View viewIvMainFlash;

    private View viewIvMainIconBar;

    private View viewLayoutMainCourseIntroduce;

    private View viewLlEntranceFeedback;

    private View viewIvMainDevices;

    private View viewIvMainSetting;

    private View viewIconCheping;

    private View viewIconMyCourse;

    private View viewIconRecord;

    private View viewIvSpirits;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Scratch variable, reused for each view that needs both a field and a click listener.
        View view;
        target.mBackgroundRoot = Utils.findRequiredViewAsType(source, R.id.background_root, "field 'mBackgroundRoot'", ViewGroup.class);
        target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'", RecyclerView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUsername'", TextView.class);
        // One lookup serves both the ivUserImage field and the click binding. castView then checks
        // that the view is an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserImage' and method 'onClick'");
        target.ivUserImage = Utils.castView(view, R.id.iv_user_head, "field 'ivUserImage'", ImageView.class);
        viewIvUserHead = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
        // been handled. Every listener here calls the same onClick, which must tell the source
        // apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlUserInfoBg = Utils.findRequiredViewAsType(source, R.id.fl_userInfoBg, "field 'mFlUserInfoBg'", ViewGroup.class);
        target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_starCount, "field 'mTvStarCount'", TextView.class);
        target.mTvClassCount = Utils.findRequiredViewAsType(source, R.id.tv_classCount, "field 'mTvClassCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_main_flash, "field 'mIvMainFlash' and method 'onClick'");
        // mIvMainFlash is stored as a plain View, so no cast check is made, unlike the typed
        // fields around it.
        target.mIvMainFlash = view;
        viewIvMainFlash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutMainIconArea = Utils.findRequiredViewAsType(source, R.id.layout_main_icon_area, "field 'mLayoutMainIconArea'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_main_icon_bar, "field 'mIvMainIconBar' and method 'onClick'");
        target.mIvMainIconBar = Utils.castView(view, R.id.iv_main_icon_bar, "field 'mIvMainIconBar'", ImageView.class);
        viewIvMainIconBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvLoadFunnel = Utils.findRequiredViewAsType(source, R.id.iv_loadFunnel, "field 'mIvLoadFunnel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_main_course_introduce, "field 'mVgIntroduce' and method 'onClick'");
        target.mVgIntroduce = Utils.castView(view, R.id.layout_main_course_introduce, "field 'mVgIntroduce'", ViewGroup.class);
        viewLayoutMainCourseIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_entranceFeedback, "field 'mLlEntranceFeedback' and method 'onClick'");
        // Stored as a plain View like mIvMainFlash, so no cast check is made.
        target.mLlEntranceFeedback = view;
        viewLlEntranceFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mActivityView = Utils.findRequiredViewAsType(source, R.id.activity, "field 'mActivityView'", RecyclerView.class);
        // From here on, the bound views have no activity field. The description names only the
        // method, and the view is kept solely in this binder for unbind().
        view = Utils.findRequiredView(source, R.id.iv_main_devices, "method 'onClick'");
        viewIvMainDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_setting, "method 'onClick'");
        viewIvMainSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_cheping, "method 'onClick'");
        viewIconCheping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_my_course, "method 'onClick'");
        viewIconMyCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_record, "method 'onClick'");
        viewIconRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_spirits, "method 'onClick'");
        viewIvSpirits = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reads target and nulls it before anything else, so a second call fails at the guard instead
     * of working on half-cleared state.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundRoot = null;
        target.rvCourseList = null;
        target.tvUsername = null;
        target.ivUserImage = null;
        target.mFlUserInfoBg = null;
        target.mTvStarCount = null;
        target.mTvClassCount = null;
        target.mIvMainFlash = null;
        target.mLayoutMainIconArea = null;
        target.mIvMainIconBar = null;
        target.mIvLoadFunnel = null;
        target.mVgIntroduce = null;
        target.mLlEntranceFeedback = null;
        target.mActivityView = null;

        // Each listener is removed before its reference is dropped. The anonymous listener
        // captures the final target, so leaving it on a view would keep the activity reachable
        // from that view.
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
        viewIvMainFlash.setOnClickListener(null);
        viewIvMainFlash = null;
        viewIvMainIconBar.setOnClickListener(null);
        viewIvMainIconBar = null;
        viewLayoutMainCourseIntroduce.setOnClickListener(null);
        viewLayoutMainCourseIntroduce = null;
        viewLlEntranceFeedback.setOnClickListener(null);
        viewLlEntranceFeedback = null;
        viewIvMainDevices.setOnClickListener(null);
        viewIvMainDevices = null;
        viewIvMainSetting.setOnClickListener(null);
        viewIvMainSetting = null;
        viewIconCheping.setOnClickListener(null);
        viewIconCheping = null;
        viewIconMyCourse.setOnClickListener(null);
        viewIconMyCourse = null;
        viewIconRecord.setOnClickListener(null);
        viewIconRecord = null;
        viewIvSpirits.setOnClickListener(null);
        viewIvSpirits = null;
    }
}
