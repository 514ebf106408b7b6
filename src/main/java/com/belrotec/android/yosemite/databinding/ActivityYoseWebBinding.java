package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.webview.ProgressWebView;

/**
 * The views of activity_yose_web.xml that the code uses.
 */
public abstract class ActivityYoseWebBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final View constraintLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressWebView webView;

  protected ActivityYoseWebBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, View constraintLayout, TextView title, ProgressWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.constraintLayout = constraintLayout;
    this.title = title;
    this.webView = webView;
  }
}
