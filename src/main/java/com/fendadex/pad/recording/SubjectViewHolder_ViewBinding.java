/*
 * Connects the SubjectViewHolder's fifteen annotated view fields to a view tree and later
 * disconnects them. The constructor looks up each id under the source view and casts it to the
 * field's type. unbind sets each of those fields back to null and can only succeed once per
 * instance.
 */
package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class SubjectViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which also marks the bindings as cleared.
   */
  private SubjectViewHolder target;

  @UiThread
  public SubjectViewHolder_ViewBinding(SubjectViewHolder target, View source) {
    this.target = target;

    target.boardLayout = Utils.findRequiredViewAsType(source, R.id.all_board_layout, "field 'boardLayout'", FrameLayout.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
    target.videoTeacher = Utils.findRequiredViewAsType(source, R.id.video_teacher, "field 'videoTeacher'", KlzzConstraintLayout.class);
    target.videoMyself = Utils.findRequiredViewAsType(source, R.id.video_myself, "field 'videoMyself'", KlzzConstraintLayout.class);
    target.background_0 = Utils.findRequiredViewAsType(source, R.id.board_background_0, "field 'background_0'", KlzzConstraintLayout.class);
    target.board_background_tab = Utils.findRequiredViewAsType(source, R.id.board_background_tab, "field 'board_background_tab'", KlzzConstraintLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", DesignText.class);
    target.tabIndex = Utils.findRequiredViewAsType(source, R.id.tab_index, "field 'tabIndex'", DesignText.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'buttonLeft'", KlzzConstraintLayout.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the object is already marked as unbound while
    // its fields are reset.
    this.target = null;

    // Nulls the same fifteen fields the constructor set; the fields the holder finds itself inside
    // its constructor are left as they are.
    target.boardLayout = null;
    target.layoutBack = null;
    target.layaboxLayout = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
    target.videoTeacher = null;
    target.videoMyself = null;
    target.background_0 = null;
    target.board_background_tab = null;
    target.tabTitle = null;
    target.tabIndex = null;
    target.buttonLeft = null;
    target.buttonRight = null;
  }
}
