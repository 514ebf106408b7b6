/*
 * Binds SeekHelpPopWin's views from the inflated source by id and sends clicks on the five check
 * boxes, the confirm text and the close icon to target.onViewClicked. Each clickable view is also
 * kept in its own field so unbind can remove its listener, while the constraint layout and the
 * arrow are bound as fields only. unbind nulls the target's fields, detaches all seven listeners
 * and drops the references; calling it a second time throws.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fendadex.obberen.pad.R;

public class SeekHelpPopWin_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind; null means the bindings are already cleared.
   */
  private SeekHelpPopWin target;

  private View viewNoSound;

  private View viewNoVideo;

  private View viewStuck;

  private View viewNoise;

  private View viewCoursewareBug;

  private View viewConfirm;

  /**
   * The close icon has no field on the target, so this is the only reference kept for detaching
   * its listener.
   */
  private View viewClose;

  @UiThread
  public SeekHelpPopWin_ViewBinding(final SeekHelpPopWin target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, while the per-view fields keep each one for unbind.
    View view;
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'mConstraintLayout'", ViewGroup.class);
    target.mIvArr = Utils.findRequiredViewAsType(source, R.id.iv_arr, "field 'mIvArr'", ImageView.class);
    // findRequiredView fails when the id is missing and castView checks the class, so the layout
    // must hold each id with a matching type.
    view = Utils.findRequiredView(source, R.id.cb_noSound, "field 'mCbNoSound' and method 'onViewClicked'");
    target.mCbNoSound = Utils.castView(view, R.id.cb_noSound, "field 'mCbNoSound'", MaterialCheckBox.class);
    viewNoSound = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on a later
    // main-thread pass; this comes before, and adds to, the popup's own ClickThrottle on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noVideo, "field 'mCbNoVideo' and method 'onViewClicked'");
    target.mCbNoVideo = Utils.castView(view, R.id.cb_noVideo, "field 'mCbNoVideo'", CheckBox.class);
    viewNoVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_stuck, "field 'mCbStuck' and method 'onViewClicked'");
    target.mCbStuck = Utils.castView(view, R.id.cb_stuck, "field 'mCbStuck'", CheckBox.class);
    viewStuck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noise, "field 'mCbNoise' and method 'onViewClicked'");
    target.mCbNoise = Utils.castView(view, R.id.cb_noise, "field 'mCbNoise'", CheckBox.class);
    viewNoise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_coursewareBug, "field 'mCbCoursewareBug' and method 'onViewClicked'");
    target.mCbCoursewareBug = Utils.castView(view, R.id.cb_coursewareBug, "field 'mCbCoursewareBug'", CheckBox.class);
    viewCoursewareBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up without a cast, because only the close icon's click is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekHelpPopWin target = this.target;
    // A second unbind throws instead of repeating the cleanup on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mIvArr = null;
    target.mCbNoSound = null;
    target.mCbNoVideo = null;
    target.mCbStuck = null;
    target.mCbNoise = null;
    target.mCbCoursewareBug = null;
    target.mTvConfirm = null;

    // Detaching each listener removes the anonymous class that holds target, so the views no
    // longer reference the popup through it.
    viewNoSound.setOnClickListener(null);
    viewNoSound = null;
    viewNoVideo.setOnClickListener(null);
    viewNoVideo = null;
    viewStuck.setOnClickListener(null);
    viewStuck = null;
    viewNoise.setOnClickListener(null);
    viewNoise = null;
    viewCoursewareBug.setOnClickListener(null);
    viewCoursewareBug = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
