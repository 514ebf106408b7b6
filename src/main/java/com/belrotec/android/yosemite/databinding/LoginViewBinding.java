package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.login.PanelLogin;

/**
 * The views of login_view.xml that the code uses.
 */
public abstract class LoginViewBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final PanelLogin codeLoginView;

  @NonNull
  public final ImageView iconImage;

  protected LoginViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, PanelLogin codeLoginView, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.codeLoginView = codeLoginView;
    this.iconImage = iconImage;
  }
}
