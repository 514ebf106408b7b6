/*
 * Connects PhoneActivity's fields and click handling to views in a source view. The phone and SMS
 * fields are bound as fields only, the countdown and commit views as both fields and click
 * targets, and the background and agreement views as click targets only. Every click goes through
 * a DebouncingOnClickListener to the single onClick method, which switches on the view id. unbind
 * clears the fields and detaches the four listeners, and it can run only once.
 */
package com.fendadex.pad;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.library.widget.CountdownView;
import com.fendadex.obberen.pad.R;

public final class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View viewCountdown;

  private View viewCommit;

  private View viewBackground;

  private View viewAgreement;

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone_phone, "field 'mPhoneView'", EditText.class);
    target.mSmsView = Utils.findRequiredViewAsType(source, R.id.et_phone_sms, "field 'mSmsView'", EditText.class);
    // One lookup serves both the field and the listener; the description string names both, so a
    // missing view reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.cv_phone_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_countdown, "field 'mCountdownView'", CountdownView.class);
    viewCountdown = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one, before
    // doClick forwards it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_phone_commit, "field 'mCommitView'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background and agreement views have no fields on the activity, so only their listeners
    // are attached.
    view = Utils.findRequiredView(source, R.id.iv_phone_background, "method 'onClick'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_agreement, "method 'onClick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mSmsView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    // Removing the listeners drops their captured reference to the activity before the stored
    // views are cleared.
    viewCountdown.setOnClickListener(null);
    viewCountdown = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
