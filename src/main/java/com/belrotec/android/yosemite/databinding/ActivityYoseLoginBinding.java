package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_yose_login.xml that the code uses.
 */
public abstract class ActivityYoseLoginBinding extends ViewDataBinding {
  protected ActivityYoseLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
