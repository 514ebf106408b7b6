package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of layout_reset_password.xml that the code uses.
 */
public abstract class LayoutResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final EditText phoneText;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final EditText verifyCodeText;

  protected LayoutResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView loginButton, EditText passwordText, EditText phoneText, TextView sendCodeButton, EditText verifyCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.phoneText = phoneText;
    this.sendCodeButton = sendCodeButton;
    this.verifyCodeText = verifyCodeText;
  }
}
