package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of fragment_reset_password.xml that the code uses.
 */
public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
