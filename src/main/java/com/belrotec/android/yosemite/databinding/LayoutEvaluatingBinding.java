package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belrotec.android.yosemite.base.CircularProgressView;

/**
 * The views of layout_evaluating.xml that the code uses.
 */
public abstract class LayoutEvaluatingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView evaluatingView;

  @NonNull
  public final View guide;

  @NonNull
  public final CircularProgressView recordingProgress;

  @NonNull
  public final View recordingStop;

  @NonNull
  public final LottieAnimationView recordingView;

  @NonNull
  public final View replay;

  protected LayoutEvaluatingBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView evaluatingView, View guide, CircularProgressView recordingProgress, View recordingStop, LottieAnimationView recordingView, View replay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluatingView = evaluatingView;
    this.guide = guide;
    this.recordingProgress = recordingProgress;
    this.recordingStop = recordingStop;
    this.recordingView = recordingView;
    this.replay = replay;
  }
}
