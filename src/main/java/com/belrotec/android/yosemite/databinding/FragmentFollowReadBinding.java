package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.review.EvaluatingView;

/**
 * The views of fragment_follow_read.xml that the code uses.
 */
public abstract class FragmentFollowReadBinding extends ViewDataBinding {
  @NonNull
  public final EvaluatingView animationView;

  @NonNull
  public final ImageView readImg;

  @NonNull
  public final TextView readText;

  protected FragmentFollowReadBinding(Object _bindingComponent, View _root, int _localFieldCount, EvaluatingView animationView, ImageView readImg, TextView readText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.readImg = readImg;
    this.readText = readText;
  }
}
