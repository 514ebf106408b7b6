/*
 * Fills the eleven view fields of AgoraStudentsHolder from a source hierarchy and clears them on
 * unbind. The constructor is annotated to run on the UI thread. unbind is single-use and throws if
 * it is repeated.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class AgoraStudentsHolder_ViewBinding implements Unbinder {
  private AgoraStudentsHolder target;

  @UiThread
  public AgoraStudentsHolder_ViewBinding(AgoraStudentsHolder target, View source) {
    this.target = target;

    // This uses findRequiredView without a type, matching the field's plain View type. It still
    // fails if the id is absent.
    target.remoteBackground = Utils.findRequiredView(source, R.id.remote_background, "field 'remoteBackground'");
    // The remaining lookups also cast to the field's widget class. If the layout puts something
    // other than a LinearLayout at ll_voice_bar, for example, binding fails here.
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.agora_video_container, "field 'videoFrame'", FrameLayout.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvStarNumber = Utils.findRequiredViewAsType(source, R.id.tv_star_number, "field 'tvStarNumber'", TextView.class);
    target.ivUpper = Utils.findRequiredViewAsType(source, R.id.iv_upper, "field 'ivUpper'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llVoiceBar = Utils.findRequiredViewAsType(source, R.id.ll_voice_bar, "field 'llVoiceBar'", LinearLayout.class);
    target.ivVoiceLeft = Utils.findRequiredViewAsType(source, R.id.iv_voice_left, "field 'ivVoiceLeft'", ImageView.class);
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'ivMicrophone'", ImageView.class);
    target.ivVoiceRight = Utils.findRequiredViewAsType(source, R.id.iv_voice_right, "field 'ivVoiceRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the nulling below still has a
    // holder to work on.
    AgoraStudentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. Adding a field to the holder means adding
    // it in both places.
    target.remoteBackground = null;
    target.videoFrame = null;
    target.ivUser = null;
    target.ivStar = null;
    target.tvStarNumber = null;
    target.ivUpper = null;
    target.tvName = null;
    target.llVoiceBar = null;
    target.ivVoiceLeft = null;
    target.ivMicrophone = null;
    target.ivVoiceRight = null;
  }
}
