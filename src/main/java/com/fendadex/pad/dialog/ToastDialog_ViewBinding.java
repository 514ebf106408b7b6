/*
 * Binds the message text view of a ToastDialog by id and type and nulls it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.fendadex.pad.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ToastDialog_ViewBinding implements Unbinder {
  private ToastDialog target;

  @UiThread
  public ToastDialog_ViewBinding(ToastDialog target, View source) {
    this.target = target;

    // Fails with an error naming toastStringLayout if the layout lacks that id or the view there
    // is not a DesignText.
    target.toastStringLayout = Utils.findRequiredViewAsType(source, R.id.toast_string_layout, "field 'toastStringLayout'", DesignText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToastDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastStringLayout = null;
  }
}
