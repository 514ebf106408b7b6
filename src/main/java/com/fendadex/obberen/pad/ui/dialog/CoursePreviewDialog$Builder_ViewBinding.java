/*
 * Connects the course preview builder to its layout. It looks up each required view in the source
 * hierarchy and stores it in the matching builder field. It also gives five views a click
 * listener, and each listener forwards to the builder's onViewClicked. unbind undoes this: it
 * drops the target, nulls every field the constructor filled and detaches every listener. It works
 * once per binding, and a second call throws.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fendadex.obberen.pad.R;

public final class CoursePreviewDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the builder's fields. Setting it to null marks this binding as
   * cleared.
   */
  private CoursePreviewDialog.Builder target;

  /**
   * Clickable views are kept here, separate from the builder's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewLlPlay;

  private View viewTvDemoTips;

  private View viewIvVideo;

  private View viewClRoot;

  private View viewIvClosePreview;

  @UiThread
  public CoursePreviewDialog$Builder_ViewBinding(CoursePreviewDialog.Builder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'mLlPlay' and method 'onViewClicked'");
    target.mLlPlay = Utils.castView(view, R.id.ll_play, "field 'mLlPlay'", LinearLayout.class);
    viewLlPlay = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled. A quick double tap on play therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'mIvVideo' and method 'onViewClicked'");
    target.mIvVideo = Utils.castView(view, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the
    // type-checked cast in one step.
    target.mIvNamePreview = Utils.findRequiredViewAsType(source, R.id.iv_name_preview, "field 'mIvNamePreview'", ImageView.class);
    target.mTvNamePreview = Utils.findRequiredViewAsType(source, R.id.tv_name_preview, "field 'mTvNamePreview'", TextView.class);
    target.mIvDetailsPreview = Utils.findRequiredViewAsType(source, R.id.iv_details_preview, "field 'mIvDetailsPreview'", ImageView.class);
    target.mTvDetailsPreview = Utils.findRequiredViewAsType(source, R.id.tv_details_preview, "field 'mTvDetailsPreview'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_courseContent, "field 'mLlContent'", LinearLayout.class);
    target.mTabTitlePreview = Utils.findRequiredViewAsType(source, R.id.tab_title_preview, "field 'mTabTitlePreview'", TabLayout.class);
    target.mIvMainPreview = Utils.findRequiredViewAsType(source, R.id.iv_main_preview, "field 'mIvMainPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_root, "field 'mClRoot' and method 'onViewClicked'");
    target.mClRoot = Utils.castView(view, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    viewClRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvDemoQr = Utils.findRequiredViewAsType(source, R.id.iv_demoQr, "field 'mIvDemoQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_demoTips, "field 'mTvDemoTips' and method 'onViewClicked'");
    target.mTvDemoTips = Utils.castView(view, R.id.tv_demoTips, "field 'mTvDemoTips'", TextView.class);
    viewTvDemoTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvQrTips = Utils.findRequiredViewAsType(source, R.id.tv_qrTips, "field 'mTvQrTips'", TextView.class);
    target.mLlQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'mLlQr'", LinearLayout.class);
    target.mLlDemoClass = Utils.findRequiredViewAsType(source, R.id.ll_demoClass, "field 'mLlDemoClass'", LinearLayout.class);
    // The close button is wanted only for its click, so the builder has no field for it. unbind
    // just detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_close_preview, "method 'onViewClicked'");
    viewIvClosePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePreviewDialog.Builder target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a builder that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure further down still leaves this binding
    // marked as used.
    this.target = null;

    target.mLlPlay = null;
    target.mIvVideo = null;
    target.mIvNamePreview = null;
    target.mTvNamePreview = null;
    target.mIvDetailsPreview = null;
    target.mTvDetailsPreview = null;
    target.mLlContent = null;
    target.mTabTitlePreview = null;
    target.mIvMainPreview = null;
    target.mClRoot = null;
    target.mIvDemoQr = null;
    target.mTvDemoTips = null;
    target.mTvQrTips = null;
    target.mLlQr = null;
    target.mLlDemoClass = null;

    // Removing the listeners stops the views from calling into the builder after it has been
    // unbound.
    viewLlPlay.setOnClickListener(null);
    viewLlPlay = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewClRoot.setOnClickListener(null);
    viewClRoot = null;
    viewTvDemoTips.setOnClickListener(null);
    viewTvDemoTips = null;
    viewIvClosePreview.setOnClickListener(null);
    viewIvClosePreview = null;
  }
}
