/*
 * Fills the three view fields of WXQRCodeDialog from the inflated layout by id;
 * findRequiredViewAsType throws if a view is absent or of the wrong type. unbind nulls those
 * fields and may run only once per binding.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class WXQRCodeDialog_ViewBinding implements Unbinder {
  private WXQRCodeDialog target;

  @UiThread
  public WXQRCodeDialog_ViewBinding(WXQRCodeDialog target, View source) {
    this.target = target;

    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'mIvQrCode'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXQRCodeDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mTvTips = null;
    target.mProgressBar = null;
  }
}
