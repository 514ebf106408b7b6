/*
 * Connects a course card's ButterKnife-annotated fields to views in its inflated layout, then
 * clears them again. The constructor looks up each id inside the given source view and casts it to
 * the field's type. unbind nulls those fields so the card stops holding them. Each instance binds
 * one target, and unbind may run only once.
 */
package com.fendadex.pad.gallery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  @UiThread
  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.itemContainerLayout = Utils.findRequiredViewAsType(source, R.id.item_container_layout, "field 'itemContainerLayout'", FrameLayout.class);
    target.itemInsertLayout = Utils.findRequiredViewAsType(source, R.id.item_insert_layout, "field 'itemInsertLayout'", FrameLayout.class);
    target.tempImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'tempImageLayout'", KlzzConstraintLayout.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", KlzzConstraintLayout.class);
    target.titleMessage = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'titleMessage'", DesignText.class);
    target.starsLayout = Utils.findRequiredViewAsType(source, R.id.stars_layout, "field 'starsLayout'", KlzzConstraintLayout.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", KlzzConstraintLayout.class);
    target.timeMessage = Utils.findRequiredViewAsType(source, R.id.time_message, "field 'timeMessage'", DesignText.class);
    target.bntsLayout = Utils.findRequiredViewAsType(source, R.id.bnts_layout, "field 'bntsLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so after unbind this binding
    // holds no card.
    this.target = null;

    target.itemContainerLayout = null;
    target.itemInsertLayout = null;
    target.tempImageLayout = null;
    target.labelLayout = null;
    target.titleMessage = null;
    target.starsLayout = null;
    target.courseLayout = null;
    target.timeMessage = null;
    target.bntsLayout = null;
  }
}
