/*
 * Looks up the form's views by id inside the inflated source view and stores them in the
 * ViewHolder's package-private fields. Clicks on the birthday, class, OK and select-photo views
 * are routed into ViewHolder.onViewClicked. The constructor does all the binding at once on the UI
 * thread. unbind undoes it and may run only once, because it clears the stored target first. The
 * four saved click views are kept only so that unbind can detach their listeners.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.CustomInputView;

public class FillDataActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private FillDataActivity.ViewHolder target;

  private View viewBirthday;

  private View viewClass;

  private View viewOk;

  private View viewSelectPhoto;

  @UiThread
  public FillDataActivity$ViewHolder_ViewBinding(FillDataActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    target.mCivName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mCivName'", CustomInputView.class);
    // Views that are both a field and a click target are looked up once and cast separately, so
    // the same instance gets the listener and fills the field.
    view = Utils.findRequiredView(source, R.id.civ_birthday, "field 'mCivBirthday' and method 'onViewClicked'");
    target.mCivBirthday = Utils.castView(view, R.id.civ_birthday, "field 'mCivBirthday'", CustomInputView.class);
    viewBirthday = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a fast
    // double tap does not open two pickers or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_class, "field 'mCivClass' and method 'onViewClicked'");
    target.mCivClass = Utils.castView(view, R.id.civ_class, "field 'mCivClass'", CustomInputView.class);
    viewClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'mLlData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNameErr = Utils.findRequiredViewAsType(source, R.id.tv_nameErr, "field 'mTvNameErr'", TextView.class);
    target.mTvBirthdayErr = Utils.findRequiredViewAsType(source, R.id.tv_birthdayErr, "field 'mTvBirthdayErr'", TextView.class);
    target.mTvClassErr = Utils.findRequiredViewAsType(source, R.id.tv_classErr, "field 'mTvClassErr'", TextView.class);
    // The select-photo image is only a click target, so it is stored for unbind but not assigned
    // to any ViewHolder field.
    view = Utils.findRequiredView(source, R.id.iv_selectPhoto, "method 'onViewClicked'");
    viewSelectPhoto = view;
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
    FillDataActivity.ViewHolder target = this.target;
    // This guard makes a second unbind fail loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mRgSex = null;
    target.mCivName = null;
    target.mCivBirthday = null;
    target.mCivClass = null;
    target.mLlData = null;
    target.mTvOk = null;
    target.mTvNameErr = null;
    target.mTvBirthdayErr = null;
    target.mTvClassErr = null;

    // Removing the listeners drops their references to the old target, so these views no longer
    // hold on to the ViewHolder.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewClass.setOnClickListener(null);
    viewClass = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewSelectPhoto.setOnClickListener(null);
    viewSelectPhoto = null;
  }
}
