/*
 * Binds the seven @BindView fields of a SpiritsViewHolder from the source view and clears them on
 * unbind. Each lookup is required, so a missing id or a wrong view type fails while the holder is
 * being constructed. The binder holds its target until unbind, which can run only once.
 */
package com.fendadex.pad.gallery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class SpiritsViewHolder_ViewBinding implements Unbinder {
  private SpiritsViewHolder target;

  @UiThread
  public SpiritsViewHolder_ViewBinding(SpiritsViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
  }

  /**
   * gameBox, loadingImage and loadingAnimation are assigned by the holder itself and are not
   * cleared here; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpiritsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.layoutBack = null;
    target.layaboxLayout = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
  }
}
