/*
 * Binds MainViewActivity's three view fields to views looked up by id in a source view, and sets
 * them back to null on unbind. Each lookup is required and typed, so a missing view or a view of
 * the wrong class fails at bind time with a message that names the field.
 */
package com.fendadex.pad;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.NoScrollViewPager;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.obberen.pad.R;

public class MainViewActivity_ViewBinding implements Unbinder {
  private MainViewActivity target;

  @UiThread
  public MainViewActivity_ViewBinding(MainViewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mViewPager'", NoScrollViewPager.class);
    target.waitingLayout = Utils.findRequiredViewAsType(source, R.id.waiting_class_layout, "field 'waitingLayout'", KlzzConstraintLayout.class);
    target.btWaittingAction = Utils.findRequiredViewAsType(source, R.id.bt_waitting_action, "field 'btWaittingAction'", DesignButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainViewActivity target = this.target;
    // unbind can run only once: target is set to null here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.waitingLayout = null;
    target.btWaittingAction = null;
  }
}
