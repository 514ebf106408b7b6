/*
 * Wires each annotated field of AgoraMyselfVideowHolder to its view in the source hierarchy and
 * later clears them. The constructor looks up all eleven ids and casts each view to the field's
 * widget type. unbind nulls the same eleven fields and may run only once.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class AgoraMyselfVideowHolder_ViewBinding implements Unbinder {
  private AgoraMyselfVideowHolder target;

  @UiThread
  public AgoraMyselfVideowHolder_ViewBinding(AgoraMyselfVideowHolder target, View source) {
    // The target is kept so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes construction fail,
    // and the quoted field name appears in the error.
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.v_myself_placeholder, "field 'placeholder'", ImageView.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.agora_video_container, "field 'videoFrame'", FrameLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvStarNumber = Utils.findRequiredViewAsType(source, R.id.tv_star_number, "field 'tvStarNumber'", TextView.class);
    target.ivPencil = Utils.findRequiredViewAsType(source, R.id.iv_pencil, "field 'ivPencil'", ImageView.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'ivHand'", ImageView.class);
    target.ivUpper = Utils.findRequiredViewAsType(source, R.id.iv_upper, "field 'ivUpper'", ImageView.class);
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'ivMicrophone'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivNet = Utils.findRequiredViewAsType(source, R.id.iv_net, "field 'ivNet'", ImageView.class);
    target.tvNetNotice = Utils.findRequiredViewAsType(source, R.id.tv_net_notice, "field 'tvNetNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgoraMyselfVideowHolder target = this.target;
    // This guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the holder's references into the view tree. The holder's views
    // must not be used after this, and any field added to the holder must be cleared here as well
    // as bound above.
    target.placeholder = null;
    target.videoFrame = null;
    target.ivStar = null;
    target.tvStarNumber = null;
    target.ivPencil = null;
    target.ivHand = null;
    target.ivUpper = null;
    target.ivMicrophone = null;
    target.ivVoice = null;
    target.ivNet = null;
    target.tvNetNotice = null;
  }
}
