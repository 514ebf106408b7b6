package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of activity_review.xml that the code uses.
 */
public abstract class ActivityReviewBinding extends ViewDataBinding {
  protected ActivityReviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
