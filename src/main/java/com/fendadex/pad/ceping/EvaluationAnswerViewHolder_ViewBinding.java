/*
 * Binds the views of an EvaluationAnswerViewHolder from a source view and clears them again. The
 * constructor looks up each view by resource id through ButterKnife's Utils, which throws if a
 * required view is missing or, for the typed lookups, is of the wrong class. unbind then nulls
 * every field. A binding can be undone only once.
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

public class EvaluationAnswerViewHolder_ViewBinding implements Unbinder {
  private EvaluationAnswerViewHolder target;

  @UiThread
  public EvaluationAnswerViewHolder_ViewBinding(EvaluationAnswerViewHolder target, View source) {
    this.target = target;

    // Looked up without a type check, so rootLayout is stored as a plain View rather than a
    // specific layout class.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", DesignText.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationAnswerViewHolder target = this.target;
    // A second unbind on the same binding fails here, because target was already cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes this guard trip on any repeated call, even
    // though the fields are nulled afterwards.
    this.target = null;

    target.rootLayout = null;
    target.layoutBack = null;
    target.layoutTitle = null;
    target.layaboxLayout = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
  }
}
