/*
 * Binds the image, finish marker, two text views and three button containers of one evaluation
 * list card into an EvaluationListAdapter.ViewHolder. Typed lookups throw if the view is missing
 * or has the wrong class. unbind nulls them all and works once per binding.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationListAdapter.ViewHolder target;

  @UiThread
  public EvaluationListAdapter$ViewHolder_ViewBinding(EvaluationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.singleImage = Utils.findRequiredViewAsType(source, R.id.iv_img_detail, "field 'singleImage'", ImageView.class);
    // The finish marker is fetched untyped and kept as a plain View, because bindButtons only
    // toggles its visibility.
    target.finishGlass = Utils.findRequiredView(source, R.id.iv_finish, "field 'finishGlass'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DesignText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", DesignText.class);
    target.bntSingleLayout = Utils.findRequiredViewAsType(source, R.id.bnt_single, "field 'bntSingleLayout'", KlzzConstraintLayout.class);
    target.bntTwoLeftLayout = Utils.findRequiredViewAsType(source, R.id.bnt_two_left, "field 'bntTwoLeftLayout'", KlzzConstraintLayout.class);
    target.bntTwoRightLayout = Utils.findRequiredViewAsType(source, R.id.bnt_two_right, "field 'bntTwoRightLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: target is cleared just below, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleImage = null;
    target.finishGlass = null;
    target.tvName = null;
    target.tvCategory = null;
    target.bntSingleLayout = null;
    target.bntTwoLeftLayout = null;
    target.bntTwoRightLayout = null;
  }
}
