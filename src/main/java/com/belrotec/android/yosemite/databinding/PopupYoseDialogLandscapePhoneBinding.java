package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of popup_yose_dialog_landscape_phone.xml that the code uses.
 */
public abstract class PopupYoseDialogLandscapePhoneBinding extends ViewDataBinding {
  protected PopupYoseDialogLandscapePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
