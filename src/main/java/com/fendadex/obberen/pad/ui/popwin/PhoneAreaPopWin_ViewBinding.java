/*
 * Binds PhoneAreaPopWin's RecyclerView and LetterSideBar from the inflated source view by id, and
 * clears them again on unbind.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.core.widget.LetterSideBar;
import com.fendadex.obberen.pad.R;

public class PhoneAreaPopWin_ViewBinding implements Unbinder {
  private PhoneAreaPopWin target;

  @UiThread
  public PhoneAreaPopWin_ViewBinding(PhoneAreaPopWin target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must hold both ids.
    target.mRvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'mRvPhoneList'", RecyclerView.class);
    target.mSbPhoneBar = Utils.findRequiredViewAsType(source, R.id.sb_phone_bar, "field 'mSbPhoneBar'", LetterSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAreaPopWin target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhoneList = null;
    target.mSbPhoneBar = null;
  }
}
