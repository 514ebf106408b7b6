package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of popup_yose_dialog_landscape.xml that the code uses.
 */
public abstract class PopupYoseDialogLandscapeBinding extends ViewDataBinding {
  protected PopupYoseDialogLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
