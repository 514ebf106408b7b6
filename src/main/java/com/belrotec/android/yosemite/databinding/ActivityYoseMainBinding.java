package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_yose_main.xml that the code uses.
 */
public abstract class ActivityYoseMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout navigationBar;

  protected ActivityYoseMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
  }
}
