package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of mereview_followreadview4_3.xml that the code uses.
 */
public abstract class MereviewFollowreadview43Binding extends ViewDataBinding {
  protected MereviewFollowreadview43Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
