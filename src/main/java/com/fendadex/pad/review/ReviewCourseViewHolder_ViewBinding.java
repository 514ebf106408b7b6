/*
 * Binds views for ButterKnife. The constructor looks up twelve views by id in source and stores
 * each into the holder's fields, checked against its type. unbind clears the same fields.
 * ButterKnife.bind in ReviewCourseViewHolder reaches this class, so those fields are set before
 * the holder's constructor uses them. Child views inside these containers are found by the holder
 * itself.
 */
package com.fendadex.pad.review;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ReviewCourseViewHolder_ViewBinding implements Unbinder {
  private ReviewCourseViewHolder target;

  @UiThread
  public ReviewCourseViewHolder_ViewBinding(ReviewCourseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field given in the third argument.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.layoutFlash = Utils.findRequiredViewAsType(source, R.id.layout_flash, "field 'layoutFlash'", KlzzConstraintLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", DesignText.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
    target.prevPage = Utils.findRequiredViewAsType(source, R.id.bt_prev_page, "field 'prevPage'", KlzzConstraintLayout.class);
    target.nextPage = Utils.findRequiredViewAsType(source, R.id.bt_next_page, "field 'nextPage'", KlzzConstraintLayout.class);
    target.prevSubj = Utils.findRequiredViewAsType(source, R.id.bt_prev_subj, "field 'prevSubj'", KlzzConstraintLayout.class);
    target.nextSubj = Utils.findRequiredViewAsType(source, R.id.bt_next_subj, "field 'nextSubj'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewCourseViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped first, then every bound field, so neither side keeps the views.
    this.target = null;

    target.layoutBack = null;
    target.layoutFlash = null;
    target.layoutTitle = null;
    target.layaboxLayout = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
    target.prevPage = null;
    target.nextPage = null;
    target.prevSubj = null;
    target.nextSubj = null;
  }
}
