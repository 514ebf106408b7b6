package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of panel_service_list.xml that the code uses.
 */
public abstract class PanelServiceListBinding extends ViewDataBinding {
  @NonNull
  public final View serviceDesc;

  @NonNull
  public final View serviceTeacher;

  @NonNull
  public final View serviceTrophyMall;

  protected PanelServiceListBinding(Object _bindingComponent, View _root, int _localFieldCount, View serviceDesc, View serviceTeacher, View serviceTrophyMall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceDesc = serviceDesc;
    this.serviceTeacher = serviceTeacher;
    this.serviceTrophyMall = serviceTrophyMall;
  }
}
