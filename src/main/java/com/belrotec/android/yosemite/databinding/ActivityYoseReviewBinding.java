package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.belrotec.android.yosemite.ui.review.TrophyLayout;

/**
 * The views of activity_yose_review.xml that the code uses.
 */
public abstract class ActivityYoseReviewBinding extends ViewDataBinding {
  @NonNull
  public final View reviewBackLayout;

  @NonNull
  public final View reviewNext;

  @NonNull
  public final View reviewPrev;

  @NonNull
  public final ViewPager reviewViewpager;

  @NonNull
  public final TextView totalTrophyText;

  @NonNull
  public final TextView trophyAddText;

  @NonNull
  public final TrophyLayout trophyLayout;

  protected ActivityYoseReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View reviewBackLayout, View reviewNext, View reviewPrev, ViewPager reviewViewpager, TextView totalTrophyText, TextView trophyAddText, TrophyLayout trophyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewBackLayout = reviewBackLayout;
    this.reviewNext = reviewNext;
    this.reviewPrev = reviewPrev;
    this.reviewViewpager = reviewViewpager;
    this.totalTrophyText = totalTrophyText;
    this.trophyAddText = trophyAddText;
    this.trophyLayout = trophyLayout;
  }
}
