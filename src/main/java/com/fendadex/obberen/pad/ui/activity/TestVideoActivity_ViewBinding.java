/*
 * Binds and releases the single video view field of TestVideoActivity, looking the view up by id
 * in the given source view.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;

public class TestVideoActivity_ViewBinding implements Unbinder {
  private TestVideoActivity target;

  @UiThread
  public TestVideoActivity_ViewBinding(TestVideoActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", KlzzCommonVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestVideoActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field means the activity no longer holds the view.
    target.mVideoView = null;
  }
}
