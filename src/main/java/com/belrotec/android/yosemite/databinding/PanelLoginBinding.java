package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of panel_login.xml that the code uses.
 */
public abstract class PanelLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginSwitch;

  @NonNull
  public final View passwordLayout;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final EditText phoneText;

  @NonNull
  public final View quickLogin;

  @NonNull
  public final TextView quickLoginText;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final View verifyCodeLayout;

  @NonNull
  public final EditText verifyCodeText;

  protected PanelLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView forgetPassword, TextView login, Button loginButton, TextView loginSwitch, View passwordLayout, EditText passwordText, EditText phoneText, View quickLogin, TextView quickLoginText, TextView sendCodeButton, View verifyCodeLayout, EditText verifyCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.loginButton = loginButton;
    this.loginSwitch = loginSwitch;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.phoneText = phoneText;
    this.quickLogin = quickLogin;
    this.quickLoginText = quickLoginText;
    this.sendCodeButton = sendCodeButton;
    this.verifyCodeLayout = verifyCodeLayout;
    this.verifyCodeText = verifyCodeText;
  }
}
