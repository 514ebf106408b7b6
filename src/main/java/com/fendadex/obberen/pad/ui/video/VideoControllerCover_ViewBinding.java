/*
 * Binds the video controller's seek group, progress and volume seek bars, time labels and switch
 * icons from the source hierarchy into VideoControllerCover's fields. The play switch and the
 * screen switch both send debounced clicks to the same onViewClicked handler, each passing the
 * clicked view. unbind nulls every field, detaches both listeners and may run only once.
 */
package com.fendadex.obberen.pad.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class VideoControllerCover_ViewBinding implements Unbinder {
    private VideoControllerCover target;

    /**
     * Both clickable views are kept here because unbind must remove their listeners after the
     * target's fields are cleared.
     */
    private View playSwitchView;
    private View screenSwitchView;

    @UiThread
    public VideoControllerCover_ViewBinding(final VideoControllerCover target, View source) {
        this.target = target;

        View view;
        target.mMainSeekControll = Utils.findRequiredViewAsType(source, R.id.group_seekController, "field 'mMainSeekControll'", Group.class);
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", AppCompatSeekBar.class);
        target.mSbBottomProgress = Utils.findRequiredViewAsType(source, R.id.sb_bottom_progress, "field 'mSbBottomProgress'", AppCompatSeekBar.class);
        // The lookup and the cast are split so the same view can be both stored and given a
        // listener, and the description string names both uses in any failure message.
        view = Utils.findRequiredView(source, R.id.ic_playSwitch, "field 'mIcPlaySwitch' and method 'onViewClicked'");
        target.mIcPlaySwitch = Utils.castView(view, R.id.ic_playSwitch, "field 'mIcPlaySwitch'", ImageView.class);
        playSwitchView = view;
        // Debounced, so a click that arrives right after one already handled is ignored rather
        // than calling onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_playTime, "field 'mTvPlayTime'", TextView.class);
        target.mTvFullTime = Utils.findRequiredViewAsType(source, R.id.tv_fullTime, "field 'mTvFullTime'", TextView.class);
        // The volume icon gets no listener here, unlike the two switch icons.
        target.mIvVolSwitch = Utils.findRequiredViewAsType(source, R.id.iv_volSwitch, "field 'mIvVolSwitch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ic_screenSwitch, "field 'mIcScreenSwitch' and method 'onViewClicked'");
        target.mIcScreenSwitch = Utils.castView(view, R.id.ic_screenSwitch, "field 'mIcScreenSwitch'", ImageView.class);
        screenSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVolSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_vol, "field 'mVolSeekBar'", AppCompatSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoControllerCover target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainSeekControll = null;
        target.mSbProgress = null;
        target.mSbBottomProgress = null;
        target.mIcPlaySwitch = null;
        target.mTvPlayTime = null;
        target.mTvFullTime = null;
        target.mIvVolSwitch = null;
        target.mIcScreenSwitch = null;
        target.mVolSeekBar = null;

        playSwitchView.setOnClickListener(null);
        playSwitchView = null;
        screenSwitchView.setOnClickListener(null);
        screenSwitchView = null;
    }
}
