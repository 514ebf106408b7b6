/*
 * Butter Knife binder that assigns CepingFragment.recyclerView from the root view and nulls it on
 * unbind; because target is cleared first, a second unbind throws.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class CepingFragment_ViewBinding implements Unbinder {
  private CepingFragment target;

  @UiThread
  public CepingFragment_ViewBinding(CepingFragment target, View source) {
    this.target = target;

    // Throws if layout_recyclerview is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CepingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
