/*
 * Connects RegisterActivity's fields and its single onClick method to the inflated layout. The
 * constructor finds each required view and casts it where a field exists. It gives five views
 * click listeners that all call onClick, and keeps its own references to those views so unbind can
 * detach the listeners and null the activity fields. Unbinding may happen only once.
 */
package com.fendadex.pad;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.library.widget.CountdownView;
import com.fendadex.obberen.pad.R;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These are kept only so unbind can remove the listeners. The background and agreement views
   * have no field in the activity, so they get a listener only.
   */
  private View globalView;
  private View countdownView;
  private View commitView;
  private View backgroundView;
  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the exception thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_register_global, "field 'mGlobalView' and method 'onClick'");
    target.mGlobalView = Utils.castView(view, R.id.tv_register_global, "field 'mGlobalView'", TextView.class);
    globalView = view;
    // DebouncingOnClickListener swallows further clicks for a short time after one is delivered,
    // so a fast double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    target.mSmsView = Utils.findRequiredViewAsType(source, R.id.et_register_sms, "field 'mSmsView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_background, "method 'onClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlobalView = null;
    target.mPhoneView = null;
    target.mSmsView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    // Listeners are removed as well as the fields nulled, so the views no longer hold callbacks
    // into the activity.
    globalView.setOnClickListener(null);
    globalView = null;
    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
