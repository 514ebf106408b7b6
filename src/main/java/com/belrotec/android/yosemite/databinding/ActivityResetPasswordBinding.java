package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.login.ResetPasswordLayout;

/**
 * The views of activity_reset_password.xml that the code uses.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final ResetPasswordLayout codeLoginView;

  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, ResetPasswordLayout codeLoginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.codeLoginView = codeLoginView;
  }
}
