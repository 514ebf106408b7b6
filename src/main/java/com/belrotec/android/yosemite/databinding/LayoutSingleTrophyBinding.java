package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of layout_single_trophy.xml that the code uses.
 */
public abstract class LayoutSingleTrophyBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animateTrophy;

  @NonNull
  public final ImageView trophy;

  protected LayoutSingleTrophyBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animateTrophy, ImageView trophy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animateTrophy = animateTrophy;
    this.trophy = trophy;
  }
}
