/*
 * ButterKnife binding for LiveCourseViewHolder. The constructor looks up each annotated view in
 * the source view and assigns it to the holder's matching field, and unbind clears the same fields
 * again. Each Utils lookup throws when an id is missing or the view has a different type, naming
 * the field in the message. unbind can succeed only once per binding object.
 */
package com.fendadex.pad.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

/**
 * Keeps the holder it filled so that unbind clears the same object; the field is set to null on
 * the first unbind.
 */
public class LiveCourseViewHolder_ViewBinding implements Unbinder {
  private LiveCourseViewHolder target;

  @UiThread
  public LiveCourseViewHolder_ViewBinding(LiveCourseViewHolder target, View source) {
    this.target = target;

    // Fifteen fields are set here, one for each @BindView field of the holder; a new binding in
    // the holder needs a matching line here and in unbind.
    target.boardLayout = Utils.findRequiredViewAsType(source, R.id.all_board_layout, "field 'boardLayout'", FrameLayout.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
    target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
    target.tvCheckTest = Utils.findRequiredViewAsType(source, R.id.layout_check_test, "field 'tvCheckTest'", DesignText.class);
    target.waittingLayout = Utils.findRequiredViewAsType(source, R.id.waitting_layout, "field 'waittingLayout'", KlzzConstraintLayout.class);
    target.webviewArea = Utils.findRequiredViewAsType(source, R.id.webview_area, "field 'webviewArea'", KlzzConstraintLayout.class);
    target.waittingNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'waittingNotice'", DesignText.class);
    target.waittingShowPx = Utils.findRequiredViewAsType(source, R.id.bt_show_px, "field 'waittingShowPx'", DesignButton.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
    target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
    target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
    target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
    target.rtcTeacher = Utils.findRequiredViewAsType(source, R.id.rec_teacher, "field 'rtcTeacher'", KlzzConstraintLayout.class);
    target.rtcMyself = Utils.findRequiredViewAsType(source, R.id.rec_myself, "field 'rtcMyself'", KlzzConstraintLayout.class);
    target.rtcOthers = Utils.findRequiredViewAsType(source, R.id.rec_others, "field 'rtcOthers'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCourseViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the bound views be collected even while the holder object
    // itself stays alive.
    target.boardLayout = null;
    target.layoutBack = null;
    target.layaboxLayout = null;
    target.tvCheckTest = null;
    target.waittingLayout = null;
    target.webviewArea = null;
    target.waittingNotice = null;
    target.waittingShowPx = null;
    target.loadingLayout = null;
    target.layaResourcePercentHint = null;
    target.layaResourcePercentLayout = null;
    target.layaResourceLoadingLayout = null;
    target.rtcTeacher = null;
    target.rtcMyself = null;
    target.rtcOthers = null;
  }
}
