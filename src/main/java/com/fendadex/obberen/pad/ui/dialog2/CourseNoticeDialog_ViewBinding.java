/*
 * Binds four views of CourseNoticeDialog by id and wires the cancel and confirm views to the
 * dialog's onViewClicked. Both buttons share that method, and the clicked view is passed in so it
 * can tell them apart. The two clickable views are kept in fields so unbind can remove their
 * listeners along with clearing the dialog's fields. Missing or wrongly typed views make the
 * lookups throw, and a second unbind throws IllegalStateException.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class CourseNoticeDialog_ViewBinding implements Unbinder {
  private CourseNoticeDialog target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View cancelView;
  private View confirmView;

  @UiThread
  public CourseNoticeDialog_ViewBinding(CourseNoticeDialog target, View source) {
    this.target = target;

    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    View view;
    // The view is looked up once and then cast, because the same view fills a field and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'mIvSound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotice = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mIvSound = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous listeners.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
