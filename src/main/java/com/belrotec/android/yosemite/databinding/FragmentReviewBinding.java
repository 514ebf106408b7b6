package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of fragment_review.xml that the code uses.
 */
public abstract class FragmentReviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView testView;

  protected FragmentReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView testView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.testView = testView;
  }
}
