/*
 * ButterKnife binding for AgoraVideowHolder. The constructor resolves each annotated field from
 * source by its id, and unbind sets the same fields back to null. Both are marked to run on the UI
 * thread. starsNumber and otherStarsNumber are outside this binding: the holder's constructor
 * assigns them after the bind returns, and unbind leaves them as they are.
 */
package com.fendadex.pad.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AgoraVideowHolder_ViewBinding implements Unbinder {
  private AgoraVideowHolder target;

  @UiThread
  public AgoraVideowHolder_ViewBinding(AgoraVideowHolder target, View source) {
    this.target = target;

    // Typed lookups cast to the declared class, ImageView here. A layout that puts another view
    // type under this id therefore fails when the bind runs, not on first use.
    target.head = Utils.findRequiredViewAsType(source, R.id.agora_head_image, "field 'head'", ImageView.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.agora_video_container, "field 'videoFrame'", FrameLayout.class);
    // stateMyselfLayout, stateRemoteLayout and remoteBackground are declared as View, so the
    // untyped lookup is used for them.
    target.stateMyselfLayout = Utils.findRequiredView(source, R.id.state_myself_layout, "field 'stateMyselfLayout'");
    target.starsImage = Utils.findRequiredViewAsType(source, R.id.stars_image, "field 'starsImage'", KlzzConstraintLayout.class);
    target.pencilImage = Utils.findRequiredViewAsType(source, R.id.pencil_image, "field 'pencilImage'", KlzzConstraintLayout.class);
    target.handImage = Utils.findRequiredViewAsType(source, R.id.hand_image, "field 'handImage'", KlzzConstraintLayout.class);
    target.upperImage = Utils.findRequiredViewAsType(source, R.id.upper_image, "field 'upperImage'", KlzzConstraintLayout.class);
    target.microLayout = Utils.findRequiredViewAsType(source, R.id.micro_layout, "field 'microLayout'", KlzzConstraintLayout.class);
    target.networkBackground = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkBackground'", KlzzConstraintLayout.class);
    target.networkIcon = Utils.findRequiredViewAsType(source, R.id.network_icon_layout, "field 'networkIcon'", KlzzConstraintLayout.class);
    target.networkNotice = Utils.findRequiredViewAsType(source, R.id.network_notice_layout, "field 'networkNotice'", DesignText.class);
    target.stateRemoteLayout = Utils.findRequiredView(source, R.id.state_remote_layout, "field 'stateRemoteLayout'");
    target.remoteBackground = Utils.findRequiredView(source, R.id.remote_background, "field 'remoteBackground'");
    // otherHeadImage is typed as RoundedImageView, so the layout must use that class under
    // head_round_img or the bind throws.
    target.otherHeadImage = Utils.findRequiredViewAsType(source, R.id.head_round_img, "field 'otherHeadImage'", RoundedImageView.class);
    target.otherSupper = Utils.findRequiredViewAsType(source, R.id.other_supper, "field 'otherSupper'", ConstraintLayout.class);
    target.otherName = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'otherName'", DesignText.class);
    target.otherStarsLayout = Utils.findRequiredViewAsType(source, R.id.other_stars_layout, "field 'otherStarsLayout'", ConstraintLayout.class);
    target.otherVoiceLayout = Utils.findRequiredViewAsType(source, R.id.other_voice_layout, "field 'otherVoiceLayout'", FrameLayout.class);
    target.otherMicroIcon = Utils.findRequiredViewAsType(source, R.id.other_micro_layout, "field 'otherMicroIcon'", KlzzConstraintLayout.class);
    target.otherMicroLeftIcon = Utils.findRequiredViewAsType(source, R.id.other_micro_left, "field 'otherMicroLeftIcon'", KlzzConstraintLayout.class);
    target.otherMicroRightIcon = Utils.findRequiredViewAsType(source, R.id.other_micro_right, "field 'otherMicroRightIcon'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes unbind work only once: a second
    // call sees null and throws IllegalStateException.
    AgoraVideowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields set in the constructor are nulled here, in the same order.
    target.head = null;
    target.videoFrame = null;
    target.stateMyselfLayout = null;
    target.starsImage = null;
    target.pencilImage = null;
    target.handImage = null;
    target.upperImage = null;
    target.microLayout = null;
    target.networkBackground = null;
    target.networkIcon = null;
    target.networkNotice = null;
    target.stateRemoteLayout = null;
    target.remoteBackground = null;
    target.otherHeadImage = null;
    target.otherSupper = null;
    target.otherName = null;
    target.otherStarsLayout = null;
    target.otherVoiceLayout = null;
    target.otherMicroIcon = null;
    target.otherMicroLeftIcon = null;
    target.otherMicroRightIcon = null;
  }
}
