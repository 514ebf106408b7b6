/*
 * Assigns the views with ids laya_layout and iv_refresh to H5Activity fields and adds no click
 * handlers. findRequiredViewAsType throws if either view is missing or has another type. unbind
 * nulls both fields and throws when called after the bindings are already cleared.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    target.layaLayout = Utils.findRequiredViewAsType(source, R.id.laya_layout, "field 'layaLayout'", FrameLayout.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layaLayout = null;
    target.mIvRefresh = null;
  }
}
