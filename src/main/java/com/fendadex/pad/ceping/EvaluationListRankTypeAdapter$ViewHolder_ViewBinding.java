/*
 * Binds the three views of one rank-type row to the fields of its ViewHolder by id and type, and
 * clears them again on unbind. The constructor fails if any of the three ids is absent or holds a
 * different view type, and unbind may run only once.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationListRankTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until the first unbind; null afterward marks the bindings as cleared.
   */
  private EvaluationListRankTypeAdapter.ViewHolder target;

  @UiThread
  public EvaluationListRankTypeAdapter$ViewHolder_ViewBinding(
      EvaluationListRankTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemBorad = Utils.findRequiredViewAsType(source, R.id.type_item_board, "field 'itemBorad'", GradientRoundLayout.class);
    target.itemBnt = Utils.findRequiredViewAsType(source, R.id.type_item_bnt, "field 'itemBnt'", GradientRoundLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", DesignText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationListRankTypeAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBorad = null;
    target.itemBnt = null;
    target.typeName = null;
  }
}
