/*
 * Connects RegisterActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up each required view, casts it into the target's fields, and routes
 * clicks on four views to onViewClicked. Those four views are kept here so unbind can detach their
 * listeners after nulling the target's view fields. A second unbind throws IllegalStateException.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is cleared first in unbind, so a repeat call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * These four fields exist only so unbind can remove each listener; tv_register and tv_login have
   * no matching field in the activity.
   */
  private View viewLocalCode;

  private View viewGetCode;

  private View viewRegister;

  private View viewLogin;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // missing any of these ids cannot be bound.
    target.mIvPhoneBg = Utils.findRequiredView(source, R.id.iv_phoneBackground, "field 'mIvPhoneBg'");
    view = Utils.findRequiredView(source, R.id.tv_localCode, "field 'mTvLocalCode' and method 'onViewClicked'");
    target.mTvLocalCode = Utils.castView(view, R.id.tv_localCode, "field 'mTvLocalCode'", TextView.class);
    viewLocalCode = view;
    // All four listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneErr = Utils.findRequiredViewAsType(source, R.id.tv_phoneErr, "field 'mTvPhoneErr'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    viewLogin = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBg = null;
    target.mTvLocalCode = null;
    target.mTvPhoneErr = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvProtocol = null;

    // The saved views make listener removal possible even though the target's view fields were
    // already nulled above.
    viewLocalCode.setOnClickListener(null);
    viewLocalCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
