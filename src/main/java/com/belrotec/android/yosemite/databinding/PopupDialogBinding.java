package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of popup_dialog.xml that the code uses.
 */
public abstract class PopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bonnyImg;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView noBtn;

  @NonNull
  public final View space;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView yesBtn;

  @NonNull
  public final TextView yesLBtn;

  protected PopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bonnyImg, TextView contentText, TextView noBtn, View space, TextView titleText, TextView yesBtn, TextView yesLBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bonnyImg = bonnyImg;
    this.contentText = contentText;
    this.noBtn = noBtn;
    this.space = space;
    this.titleText = titleText;
    this.yesBtn = yesBtn;
    this.yesLBtn = yesLBtn;
  }
}
