/*
 * Binds the activity's own views: the fill button, the tips group and the form stub. A click on
 * the fill button goes to the no-argument FillDataActivity.onViewClicked(), which reveals the
 * form. unbind clears the fields and the button's listener, and throws if it is called a second
 * time. The form's inner views are bound separately by the ViewHolder binding once the stub
 * content exists.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;

public class FillDataActivity_ViewBinding implements Unbinder {
  private FillDataActivity target;

  private View viewFill;

  @UiThread
  public FillDataActivity_ViewBinding(final FillDataActivity target, View source) {
    this.target = target;

    View view;
    // The fill button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_fill, "field 'mBtnFill' and method 'onViewClicked'");
    target.mBtnFill = Utils.castView(view, R.id.btn_fill, "field 'mBtnFill'", TextView.class);
    viewFill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group_fillTips, "field 'mGroup'", Group.class);
    target.mFillViewStub = Utils.findRequiredViewAsType(source, R.id.fill_viewStub, "field 'mFillViewStub'", CustomViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFill = null;
    target.mGroup = null;
    target.mFillViewStub = null;

    // Detaching the listener drops its reference to the activity captured as the target.
    viewFill.setOnClickListener(null);
    viewFill = null;
  }
}
