/*
 * Wires a MissedCourseViewHolder to its inflated row. The constructor copies each required view,
 * looked up by id, into the holder's fields and routes button clicks to onViewClicked. unbind
 * reverses all of it.
 */
package com.fendadex.obberen.pad.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class MissedCourseViewHolder_ViewBinding implements Unbinder {
  private MissedCourseViewHolder target;

  private View viewBtnAction;

  @UiThread
  public MissedCourseViewHolder_ViewBinding(final MissedCourseViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnAction' and method 'onViewClicked'");
    target.mBtnAction = Utils.castView(view, R.id.btn_action, "field 'mBtnAction'", TextView.class);
    viewBtnAction = view;
    // DebouncingOnClickListener suppresses clicks repeated in quick succession before calling
    // through to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissedCourseViewHolder target = this.target;
    // Nulling target first makes a second unbind fail fast rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mBtnAction = null;

    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;
  }
}
