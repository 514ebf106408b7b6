/*
 * Butter Knife binding for SelectClassDialog.Builder: the constructor finds the rv_list
 * RecyclerView in the given view and stores it in the builder's mRvList, and unbind sets that
 * field back to null.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class SelectClassDialog$Builder_ViewBinding implements Unbinder {
  private SelectClassDialog.Builder target;

  @UiThread
  public SelectClassDialog$Builder_ViewBinding(SelectClassDialog.Builder target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassDialog.Builder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
