/*
 * Binds the twelve annotated views of an EvaluationListViewHolder from a root view and nulls them
 * on unbind. Each lookup fails with an error naming the field if the id is absent or the view has
 * the wrong type. layoutNoData is fetched untyped because its field is a plain View. The fields
 * the holder assigns itself, such as the tabs, recyclers and adapters, are not touched here.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private EvaluationListViewHolder target;

  @UiThread
  public EvaluationListViewHolder_ViewBinding(EvaluationListViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'title'", DesignText.class);
    target.boardBackground = Utils.findRequiredViewAsType(source, R.id.board_background, "field 'boardBackground'", KlzzConstraintLayout.class);
    target.boardOne = Utils.findRequiredViewAsType(source, R.id.board_one, "field 'boardOne'", KlzzConstraintLayout.class);
    target.boardTab = Utils.findRequiredViewAsType(source, R.id.board_tab, "field 'boardTab'", KlzzConstraintLayout.class);
    target.listRank = Utils.findRequiredViewAsType(source, R.id.list_rank, "field 'listRank'", KlzzConstraintLayout.class);
    target.listResult = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'listResult'", KlzzConstraintLayout.class);
    target.boardGuide = Utils.findRequiredViewAsType(source, R.id.board_guide, "field 'boardGuide'", KlzzConstraintLayout.class);
    // These two ids also appear under boardTab, where the holder looks up its tab buttons; here
    // they are searched from the root view.
    target.layoutWaitting = Utils.findRequiredViewAsType(source, R.id.bt_login_sms, "field 'layoutWaitting'", KlzzConstraintLayout.class);
    target.layoutFinish = Utils.findRequiredViewAsType(source, R.id.bt_login_password, "field 'layoutFinish'", KlzzConstraintLayout.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", KlzzConstraintLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", DesignText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationListViewHolder target = this.target;
    // Unbinding twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve views bound above are nulled; the holder keeps its other references.
    target.title = null;
    target.boardBackground = null;
    target.boardOne = null;
    target.boardTab = null;
    target.listRank = null;
    target.listResult = null;
    target.boardGuide = null;
    target.layoutWaitting = null;
    target.layoutFinish = null;
    target.layoutNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
