package com.i61.base.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i61.base.R;

public class ShareWindowActivity_ViewBinding implements Unbinder {
  private ShareWindowActivity target;

  @UiThread
  public ShareWindowActivity_ViewBinding(ShareWindowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWindowActivity_ViewBinding(ShareWindowActivity target, View source) {
    this.target = target;

    target.mPosterIv = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mPosterIv'", ImageView.class);
    target.mCancelLayout = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mCancelLayout'", RelativeLayout.class);
    target.mShareSaveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'mShareSaveLayout'", RelativeLayout.class);
    target.mShareFriendLayout = Utils.findRequiredViewAsType(source, R.id.rl_friend, "field 'mShareFriendLayout'", RelativeLayout.class);
    target.mShareCircleLayout = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'mShareCircleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWindowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterIv = null;
    target.mCancelLayout = null;
    target.mShareSaveLayout = null;
    target.mShareFriendLayout = null;
    target.mShareCircleLayout = null;
  }
}
