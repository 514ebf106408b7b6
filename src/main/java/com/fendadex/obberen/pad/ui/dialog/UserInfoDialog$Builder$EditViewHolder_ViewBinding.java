/*
 * Connects an EditViewHolder to the views of an inflated edit form. The constructor looks up seven
 * views by id into the holder's fields. It puts debounced click listeners on five views, and each
 * listener forwards to the holder's onViewClicked, which tells them apart by id. unbind may run
 * once after construction; it clears the holder's fields and the listeners set here, and a second
 * call throws.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.CustomInputView;

public class UserInfoDialog$Builder$EditViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where a null value means the bindings were already cleared.
   */
  private UserInfoDialog.Builder.EditViewHolder target;

  /**
   * Only views that got a click listener are kept in these fields, so unbind can remove exactly
   * those listeners; three of them have no field on the holder.
   */
  private View viewCivBirthday;

  private View viewCivClass;

  private View viewIvSelectPhoto;

  private View viewTvCancel;

  private View viewTvOk;

  @UiThread
  public UserInfoDialog$Builder$EditViewHolder_ViewBinding(UserInfoDialog.Builder.EditViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCivName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mCivName'", CustomInputView.class);
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    // Looked up once as a plain View so the same object serves for the field cast and the click
    // listener; the description string appears only in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.civ_birthday, "field 'mCivBirthday' and method 'onViewClicked'");
    target.mCivBirthday = Utils.castView(view, R.id.civ_birthday, "field 'mCivBirthday'", CustomInputView.class);
    viewCivBirthday = view;
    // The debounced listener drops a click that arrives in quick succession after another, then
    // hands the view to the holder's id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_class, "field 'mCivClass' and method 'onViewClicked'");
    target.mCivClass = Utils.castView(view, R.id.civ_class, "field 'mCivClass'", CustomInputView.class);
    viewCivClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    // Click-only binding: the holder keeps no field for this view, so only viewIvSelectPhoto holds
    // it.
    view = Utils.findRequiredView(source, R.id.iv_selectPhoto, "method 'onViewClicked'");
    viewIvSelectPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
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
    UserInfoDialog.Builder.EditViewHolder target = this.target;
    // A second unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivName = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mRgSex = null;
    target.mCivBirthday = null;
    target.mCivClass = null;
    target.mIvUser = null;

    // Listeners are detached before the references are dropped, because the anonymous listeners
    // capture the holder.
    viewCivBirthday.setOnClickListener(null);
    viewCivBirthday = null;
    viewCivClass.setOnClickListener(null);
    viewCivClass = null;
    viewIvSelectPhoto.setOnClickListener(null);
    viewIvSelectPhoto = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
