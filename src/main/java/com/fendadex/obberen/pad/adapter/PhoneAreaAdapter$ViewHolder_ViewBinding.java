/*
 * Connects a PhoneAreaAdapter row holder to its views. The constructor finds the letter, country,
 * area code and container views in the inflated row and stores them in the holder's fields, and
 * unbind drops those references again. Each lookup requires the view to exist and to have the
 * stated type.
 */
package com.fendadex.obberen.pad.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class PhoneAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneAreaAdapter.ViewHolder target;

  @UiThread
  public PhoneAreaAdapter$ViewHolder_ViewBinding(PhoneAreaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvPhoneLetter = Utils.findRequiredViewAsType(source, R.id.tv_phone_letter, "field 'mTvPhoneLetter'", TextView.class);
    target.mTvPhoneCountry = Utils.findRequiredViewAsType(source, R.id.tv_phone_country, "field 'mTvPhoneCountry'", TextView.class);
    target.mTvPhoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_areaCode, "field 'mTvPhoneAreaCode'", TextView.class);
    target.mFlPhoneAddress = Utils.findRequiredViewAsType(source, R.id.fl_phone_address, "field 'mFlPhoneAddress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAreaAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.mTvPhoneLetter = null;
    target.mTvPhoneCountry = null;
    target.mTvPhoneAreaCode = null;
    target.mFlPhoneAddress = null;
  }
}
