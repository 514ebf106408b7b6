/*
 * Connects BindPhoneActivity's annotated fields to views found under the given source view, and
 * routes clicks on the area-code label, the get-code button and the register button to the
 * activity's onViewClicked. The constructor requires each id to be present with the expected type;
 * the description strings name the field in the resulting error. unbind reverses this by nulling
 * each field and detaching the three click listeners, and may be called only once.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.ClearEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BindPhoneActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View localCodeView;

  private View getCodeView;

  private View registerView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.mIvPhoneBg = Utils.findRequiredView(source, R.id.iv_phoneBackground, "field 'mIvPhoneBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_localCode, "field 'mTvLocalCode' and method 'onViewClicked'");
    target.mTvLocalCode = Utils.castView(view, R.id.tv_localCode, "field 'mTvLocalCode'", TextView.class);
    localCodeView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneErr = Utils.findRequiredViewAsType(source, R.id.tv_phoneErr, "field 'mTvPhoneErr'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    target.mTvVCodeErr = Utils.findRequiredViewAsType(source, R.id.tv_vCodeErr, "field 'mTvVCodeErr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBg = null;
    target.mTvLocalCode = null;
    target.mTvPhoneErr = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvVCodeErr = null;
    target.mTvGetCode = null;
    target.mTvRegister = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    localCodeView.setOnClickListener(null);
    localCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
