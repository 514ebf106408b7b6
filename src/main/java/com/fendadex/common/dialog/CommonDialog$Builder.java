/*
 * Dialog builder that adds two helpers to BaseDialogFragment.Builder: converting dp to pixels with
 * the builder's own resources, and showing a short toast from text or a string resource.
 */
package com.fendadex.common.dialog;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;

public class CommonDialog$Builder<B extends BaseDialogFragment.Builder> extends BaseDialogFragment.Builder<B> {

  public CommonDialog$Builder(FragmentActivity activity) {
    super(activity);
  }

  /**
   * Uses the current display density and casts the result to int, which drops the fraction; for
   * example, 10.5 dp at density 1.5 is 15.75, giving 15.
   */
  protected int dp2px(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
      getResources().getDisplayMetrics());
  }

  /**
   * @param text 弹出吐司
   */
  public void toast(CharSequence text) {
    ToastUtils.showShort(text);
  }

  @Override
  public B setContentView(@NonNull View view) {
    return super.setContentView(view);
  }

  /**
   * @param resId 弹出吐司
   */
  public void toast(@StringRes int resId) {
    ToastUtils.showShort(resId);
  }

}
