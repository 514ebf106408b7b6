package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of layout_review_total_trophy.xml that the code uses.
 */
public abstract class LayoutReviewTotalTrophyBinding extends ViewDataBinding {
  protected LayoutReviewTotalTrophyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
