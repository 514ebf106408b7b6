/*
 * ButterKnife binding for HomeWorkViewHolder. The constructor looks up each annotated view in
 * source by its id and stores it in the holder's field, and unbind clears those fields again.
 * Fields the holder sets by hand, such as loadingImage, gameBox and loadingAnimation, are touched
 * by neither.
 */
package com.fendadex.pad.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class HomeWorkViewHolder_ViewBinding implements Unbinder {
  private HomeWorkViewHolder target;

  @UiThread
  public HomeWorkViewHolder_ViewBinding(HomeWorkViewHolder target, View source) {
    this.target = target;

    // rootLayout is declared as a plain View, so the untyped lookup is enough for it.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.background_0 = Utils.findRequiredViewAsType(source, R.id.board_background_0, "field 'background_0'", KlzzConstraintLayout.class);
    target.backgroundTab = Utils.findRequiredViewAsType(source, R.id.board_background_tab, "field 'backgroundTab'", KlzzConstraintLayout.class);
    target.boardBackground = Utils.findRequiredViewAsType(source, R.id.board_background, "field 'boardBackground'", KlzzConstraintLayout.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", DesignText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", DesignText.class);
    target.layout_type_background = Utils.findRequiredViewAsType(source, R.id.layout_type_background, "field 'layout_type_background'", KlzzConstraintLayout.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkViewHolder target = this.target;
    // target is nulled before the fields are, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null, so the holder no longer keeps those views.
    target.rootLayout = null;
    target.layoutBack = null;
    target.background_0 = null;
    target.backgroundTab = null;
    target.boardBackground = null;
    target.layoutType = null;
    target.layoutTitle = null;
    target.layout_type_background = null;
    target.layaboxLayout = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
  }
}
