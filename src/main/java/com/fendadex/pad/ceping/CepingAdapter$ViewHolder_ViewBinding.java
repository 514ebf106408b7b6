/*
 * Butter Knife binder for CepingAdapter.ViewHolder: the constructor, annotated for the UI thread,
 * fills the holder's four view fields from its item view, and unbind nulls them again, which may
 * happen only once.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.obberen.pad.R;

public class CepingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CepingAdapter.ViewHolder target;

  @UiThread
  public CepingAdapter$ViewHolder_ViewBinding(CepingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view has another type,
    // and the error names the quoted field.
    target.cepingItem = Utils.findRequiredViewAsType(source, R.id.ceping_item, "field 'cepingItem'", FrameLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", KlzzConstraintLayout.class);
    target.singleImage = Utils.findRequiredViewAsType(source, R.id.single_img, "field 'singleImage'", ImageView.class);
    target.btAction = Utils.findRequiredViewAsType(source, R.id.bt_action, "field 'btAction'", DesignButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CepingAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cepingItem = null;
    target.imageLayout = null;
    target.singleImage = null;
    target.btAction = null;
  }
}
