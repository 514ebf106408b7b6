/*
 * Binds a UserInfoDialog.Builder to the read-only profile layout. Ten views are looked up into the
 * builder's fields. The close icon and the photo icon get debounced click listeners, and both call
 * the builder's onViewClicked. unbind reverses this once, nulling the fields and the two
 * listeners, and calling it again throws.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;

public class UserInfoDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a repeated call.
   */
  private UserInfoDialog.Builder target;

  /**
   * Only the two clickable views are kept, since their listeners must be detached in unbind.
   */
  private View viewIvClose;

  private View viewIvSelectPhoto;

  @UiThread
  public UserInfoDialog$Builder_ViewBinding(UserInfoDialog.Builder target, View source) {
    this.target = target;

    View view;
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    // The close icon is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStarCount'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    target.mFillViewStub = Utils.findRequiredViewAsType(source, R.id.fill_viewStub, "field 'mFillViewStub'", CustomViewStub.class);
    target.mGroupInfoContent = Utils.findRequiredViewAsType(source, R.id.group_infoContent, "field 'mGroupInfoContent'", Group.class);
    // The photo icon has no builder field; the builder reacts to its click by switching into edit
    // mode.
    view = Utils.findRequiredView(source, R.id.iv_selectPhoto, "method 'onViewClicked'");
    viewIvSelectPhoto = view;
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
    UserInfoDialog.Builder target = this.target;
    // Throws on a repeated call because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserPhone = null;
    target.mIvClose = null;
    target.mTvStarCount = null;
    target.mIvUser = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvClass = null;
    target.mFillViewStub = null;
    target.mGroupInfoContent = null;

    // Detaching the listeners stops the views from holding the builder through the anonymous
    // classes.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvSelectPhoto.setOnClickListener(null);
    viewIvSelectPhoto = null;
  }
}
