/*
 * Connects each view field of a CampAdapter.ViewHolder to its child in an inflated item view,
 * looking each one up by resource ID, and releases them later. The constructor fills all five
 * fields at once, and unbind clears them and may be called only once per instance.
 */
package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class CampAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CampAdapter.ViewHolder holder;

  @UiThread
  public CampAdapter$ViewHolder_ViewBinding(CampAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class, so a layout change shows up here, when the holder is created.
    holder.singleImage = Utils.findRequiredViewAsType(source, R.id.single_img, "field 'singleImage'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DesignText.class);
    holder.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_opentime, "field 'tvOpenTime'", DesignText.class);
    holder.pointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'pointLayout'", FrameLayout.class);
    holder.cvRootLayout = Utils.findRequiredViewAsType(source, R.id.cv_root_layout, "field 'cvRootLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the reference already nulled and throws instead of silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.singleImage = null;
    holder.tvName = null;
    holder.tvOpenTime = null;
    holder.pointLayout = null;
    holder.cvRootLayout = null;
  }
}
