package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_class_report.xml that the code uses.
 */
public abstract class ActivityClassReportBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final ImageView reportImg;

  protected ActivityClassReportBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, View shareBtn, ImageView reportImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.shareBtn = shareBtn;
    this.reportImg = reportImg;
  }
}
