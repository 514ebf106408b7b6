package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.review.TrophyView;

/**
 * The views of layout_review_trophy.xml that the code uses.
 */
public abstract class LayoutReviewTrophyBinding extends ViewDataBinding {
  @NonNull
  public final TrophyView topTrophy1;

  @NonNull
  public final TrophyView topTrophy2;

  @NonNull
  public final TrophyView topTrophy3;

  protected LayoutReviewTrophyBinding(Object _bindingComponent, View _root, int _localFieldCount, TrophyView topTrophy1, TrophyView topTrophy2, TrophyView topTrophy3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topTrophy1 = topTrophy1;
    this.topTrophy2 = topTrophy2;
    this.topTrophy3 = topTrophy3;
  }
}
