/*
 * Looks up each @BindView view of a CourseListViewHolder in the source view and stores it in the
 * holder's field, then clears those fields again on unbind. ButterKnife.bind in the holder's
 * constructor creates this binder. Every lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, so a missing id or a view of the wrong class fails during construction
 * with the field name in the message. Fields the holder fills itself from inside these views, such
 * as nameText or courseViewPage, are not touched here.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseListViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks a binder that has already been cleared.
   */
  private CourseListViewHolder target;

  @UiThread
  public CourseListViewHolder_ViewBinding(CourseListViewHolder target, View source) {
    this.target = target;

    // Uses the untyped lookup because rootLayout is declared as a plain View; the other fields
    // also check the view's class.
    target.rootLayout = Utils.findRequiredView(source, R.id.courseRootLayout, "field 'rootLayout'");
    // The quoted text names the field in the error thrown when the id is absent or the view has
    // another type.
    target.tempNamePanel = Utils.findRequiredViewAsType(source, R.id.name_panel, "field 'tempNamePanel'", KlzzConstraintLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", KlzzConstraintLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_round_img, "field 'headImage'", RoundedImageView.class);
    target.tempStarsPanel = Utils.findRequiredViewAsType(source, R.id.stars_panel, "field 'tempStarsPanel'", KlzzConstraintLayout.class);
    target.tempKeshiPanel = Utils.findRequiredViewAsType(source, R.id.keshi_panel, "field 'tempKeshiPanel'", KlzzConstraintLayout.class);
    target.keshiHintPanel = Utils.findRequiredViewAsType(source, R.id.keshi_hint_panel, "field 'keshiHintPanel'", KlzzConstraintLayout.class);
    target.tempBntCheckTest = Utils.findRequiredViewAsType(source, R.id.bnt_check_test, "field 'tempBntCheckTest'", KlzzConstraintLayout.class);
    target.tempBntFlash = Utils.findRequiredViewAsType(source, R.id.bnt_flash, "field 'tempBntFlash'", KlzzConstraintLayout.class);
    target.tempBntCheckDevices = Utils.findRequiredViewAsType(source, R.id.bnt_check_devices, "field 'tempBntCheckDevices'", KlzzConstraintLayout.class);
    target.tempBntSetting = Utils.findRequiredViewAsType(source, R.id.bnt_setting, "field 'tempBntSetting'", KlzzConstraintLayout.class);
    target.galleryLayout = Utils.findRequiredViewAsType(source, R.id.gallery_layout, "field 'galleryLayout'", KlzzConstraintLayout.class);
    target.itemMessageHint = Utils.findRequiredViewAsType(source, R.id.item_message_hint, "field 'itemMessageHint'", DesignText.class);
    target.layoutBntTudou = Utils.findRequiredViewAsType(source, R.id.bnt_tudou, "field 'layoutBntTudou'", KlzzConstraintLayout.class);
    target.layoutBntCeping = Utils.findRequiredViewAsType(source, R.id.bnt_ceping, "field 'layoutBntCeping'", KlzzConstraintLayout.class);
    target.layoutBntCourseCamp = Utils.findRequiredViewAsType(source, R.id.buoy_course_camp, "field 'layoutBntCourseCamp'", KlzzConstraintLayout.class);
    target.layoutBntQualityRecording = Utils.findRequiredViewAsType(source, R.id.buoy_quality_recording, "field 'layoutBntQualityRecording'", KlzzConstraintLayout.class);
    target.layoutNoclass = Utils.findRequiredViewAsType(source, R.id.layout_noclass, "field 'layoutNoclass'", KlzzConstraintLayout.class);
    target.buoyCeping = Utils.findRequiredViewAsType(source, R.id.buoy_ceping, "field 'buoyCeping'", KlzzConstraintLayout.class);
    target.boardBackground = Utils.findRequiredViewAsType(source, R.id.board_background, "field 'boardBackground'", KlzzConstraintLayout.class);
  }

  /**
   * Works only once: the first call nulls target, and a second call throws IllegalStateException.
   * Clearing the fields drops the holder's references to the view tree but leaves derived fields
   * such as nameText or buoy texts set.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tempNamePanel = null;
    target.headLayout = null;
    target.headImage = null;
    target.tempStarsPanel = null;
    target.tempKeshiPanel = null;
    target.keshiHintPanel = null;
    target.tempBntCheckTest = null;
    target.tempBntFlash = null;
    target.tempBntCheckDevices = null;
    target.tempBntSetting = null;
    target.galleryLayout = null;
    target.itemMessageHint = null;
    target.layoutBntTudou = null;
    target.layoutBntCeping = null;
    target.layoutBntCourseCamp = null;
    target.layoutBntQualityRecording = null;
    target.layoutNoclass = null;
    target.buoyCeping = null;
    target.boardBackground = null;
  }
}
