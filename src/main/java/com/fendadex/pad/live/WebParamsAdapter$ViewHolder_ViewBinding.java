/*
 * ButterKnife binding for WebParamsAdapter.ViewHolder: the constructor fills headImage and
 * nameText from the item view, failing if either id is missing or has another type, and unbind
 * nulls both fields once.
 */
package com.fendadex.pad.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WebParamsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebParamsAdapter.ViewHolder target;

  @UiThread
  public WebParamsAdapter$ViewHolder_ViewBinding(WebParamsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_round_img, "field 'headImage'", RoundedImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", DesignText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebParamsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.nameText = null;
  }
}
