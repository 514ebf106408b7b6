/*
 * Connects the make-up lesson confirmation builder to its layout. It fills four plain text fields,
 * plus the confirm and cancel buttons. Those two buttons also get debouncing listeners that
 * forward clicks to the builder's onViewClicked. unbind nulls all six fields and detaches both
 * listeners. It may be called once, and a second call throws.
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

public class EnsureMakeUpLessonDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the builder's fields. It is set to null once unbinding starts.
   */
  private EnsureMakeUpLessonDialog.Builder target;

  /**
   * Held apart from the builder's fields, so the listeners can still be detached after those
   * fields are nulled.
   */
  private View viewBtnSure;

  private View viewTvCancel;

  @UiThread
  public EnsureMakeUpLessonDialog$Builder_ViewBinding(EnsureMakeUpLessonDialog.Builder target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'mTvLesson'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method involved.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    viewBtnSure = view;
    // Repeat clicks that arrive before the previous click has been handled are dropped, so a
    // double tap cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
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
    EnsureMakeUpLessonDialog.Builder target = this.target;
    // A second unbind fails here instead of touching a builder that may already have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvLesson = null;
    target.mTvTime = null;
    target.mBtnSure = null;
    target.mTvCancel = null;

    // Detaching the listeners stops the buttons from calling into an unbound builder.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
