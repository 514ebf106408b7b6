package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.base.PopupView;
import com.belrotec.android.yosemite.ui.webview.ProgressWebView;

/**
 * The views of fragment_webview.xml that the code uses.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final PopupView popupView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View webFrame;

  @NonNull
  public final ProgressWebView webView;

  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, PopupView popupView, TextView title, View webFrame, ProgressWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.popupView = popupView;
    this.title = title;
    this.webFrame = webFrame;
    this.webView = webView;
  }
}
