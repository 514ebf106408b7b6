/*
 * Connects views of the login layout to LoginActivity's fields, and gives eight views debouncing
 * click listeners that all call onViewClicked. The constructor looks up each view by id and casts
 * it to the field's type. It keeps each clickable view in its own field so that unbind can later
 * detach the listener. unbind clears the activity fields, removes the listeners and drops its own
 * references. A second call throws because target is already null.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * The views with listeners are kept only so that unbind can detach their listeners.
   */
  private View viewLocalCode;

  private View viewGetCode;

  private View viewTabSms;

  private View viewTabPassWord;

  private View viewTabWechat;

  private View viewLogin;

  private View viewForgotPws;

  private View viewRegister;

  /**
   * Each required lookup fails at once if the id is missing from the layout or has the wrong view
   * type, so the layout must contain every id used here.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    target.mIvVineRight = Utils.findRequiredViewAsType(source, R.id.iv_vineRight, "field 'mIvVineRight'", ImageView.class);
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mIvVineLeft = Utils.findRequiredViewAsType(source, R.id.iv_vineLeft, "field 'mIvVineLeft'", ImageView.class);
    target.mIvBalloon = Utils.findRequiredViewAsType(source, R.id.iv_balloon, "field 'mIvBalloon'", ImageView.class);
    target.mIvLeeDi = Utils.findRequiredViewAsType(source, R.id.iv_leeDi, "field 'mIvLeeDi'", ImageView.class);
    target.mIvElf = Utils.findRequiredViewAsType(source, R.id.iv_elf, "field 'mIvElf'", ImageView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mBtnLogin'", TextView.class);
    target.mIvPhoneBackground = Utils.findRequiredViewAsType(source, R.id.iv_phoneBackground, "field 'mIvPhoneBackground'", ImageView.class);
    // For clickable fields the view is found once, then cast for the field, so the field and the
    // listener share the same view.
    View view = Utils.findRequiredView(source, R.id.tv_localCode, "field 'mTvLocalCode' and method 'onViewClicked'");
    target.mTvLocalCode = Utils.castView(view, R.id.tv_localCode, "field 'mTvLocalCode'", TextView.class);
    this.viewLocalCode = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mTvPhoneErr = Utils.findRequiredViewAsType(source, R.id.tv_phoneErr, "field 'mTvPhoneErr'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mTvPhone'", EditText.class);
    target.mGroupPhone = Utils.findRequiredViewAsType(source, R.id.group_phone, "field 'mGroupPhone'", Group.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    this.viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mGroupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'mGroupCode'", Group.class);
    target.mEtPws = Utils.findRequiredViewAsType(source, R.id.et_pws, "field 'mEtPws'", EditText.class);
    target.mTvPwsErr = Utils.findRequiredViewAsType(source, R.id.tv_pwsErr, "field 'mTvPwsErr'", TextView.class);
    target.mGroupPws = Utils.findRequiredViewAsType(source, R.id.group_pws, "field 'mGroupPws'", Group.class);
    target.mGroupWechat = Utils.findRequiredViewAsType(source, R.id.group_wechat, "field 'mGroupWechat'", Group.class);
    // Tab buttons get click listeners here; the RadioGroup's checked-change listener is set
    // separately in LoginActivity.initViews.
    view = Utils.findRequiredView(source, R.id.tv_tabSms, "field 'mTvTabSms' and method 'onViewClicked'");
    target.mTvTabSms = Utils.castView(view, R.id.tv_tabSms, "field 'mTvTabSms'", RadioButton.class);
    this.viewTabSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_tabPassWord, "field 'mTvTabPassWord' and method 'onViewClicked'");
    target.mTvTabPassWord = Utils.castView(view, R.id.tv_tabPassWord, "field 'mTvTabPassWord'", RadioButton.class);
    this.viewTabPassWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_tabWechat, "field 'mTvTabWechat' and method 'onViewClicked'");
    target.mTvTabWechat = Utils.castView(view, R.id.tv_tabWechat, "field 'mTvTabWechat'", RadioButton.class);
    this.viewTabWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The click target with id btn_login is the FrameLayout mBtn, not the tv_login text view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn_login, "field 'mBtn'", FrameLayout.class);
    this.viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Forgot-password and register have no field; their views are kept only for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_forgotPws, "method 'onViewClicked'");
    this.viewForgotPws = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    this.viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }

  /**
   * Must be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity loginActivity = this.target;
    // Guards against a second call by checking target, which the first call cleared.
    if (loginActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    // Clearing the fields stops the activity from holding on to the view tree.
    loginActivity.mIvVineRight = null;
    loginActivity.mIvCloud = null;
    loginActivity.mIvVineLeft = null;
    loginActivity.mIvBalloon = null;
    loginActivity.mIvLeeDi = null;
    loginActivity.mIvElf = null;
    loginActivity.mBtnLogin = null;
    loginActivity.mIvPhoneBackground = null;
    loginActivity.mTvLocalCode = null;
    loginActivity.mTvPhoneErr = null;
    loginActivity.mTvPhone = null;
    loginActivity.mGroupPhone = null;
    loginActivity.mEtCode = null;
    loginActivity.mTvGetCode = null;
    loginActivity.mGroupCode = null;
    loginActivity.mEtPws = null;
    loginActivity.mTvPwsErr = null;
    loginActivity.mGroupPws = null;
    loginActivity.mGroupWechat = null;
    loginActivity.mTvTabSms = null;
    loginActivity.mTvTabPassWord = null;
    loginActivity.mTvTabWechat = null;
    loginActivity.mRadioGroup = null;
    loginActivity.mBtn = null;
    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    this.viewLocalCode.setOnClickListener(null);
    this.viewLocalCode = null;
    this.viewGetCode.setOnClickListener(null);
    this.viewGetCode = null;
    this.viewTabSms.setOnClickListener(null);
    this.viewTabSms = null;
    this.viewTabPassWord.setOnClickListener(null);
    this.viewTabPassWord = null;
    this.viewTabWechat.setOnClickListener(null);
    this.viewTabWechat = null;
    this.viewLogin.setOnClickListener(null);
    this.viewLogin = null;
    this.viewForgotPws.setOnClickListener(null);
    this.viewForgotPws = null;
    this.viewRegister.setOnClickListener(null);
    this.viewRegister = null;
  }
}
