/*
 * Binds the three text views of one country-code row into a PhoneAdapter.ViewHolder and later
 * clears them. The constructor looks up each id in the inflated row and assigns it to the holder,
 * failing at once if a view is missing or has another type.
 */
package com.fendadex.pad;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public final class PhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneAdapter.ViewHolder holder;

  @UiThread
  public PhoneAdapter$ViewHolder_ViewBinding(PhoneAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mLetterView = Utils.findRequiredViewAsType(source, R.id.tv_phone_letter, "field 'mLetterView'", TextView.class);
    holder.mCountryView = Utils.findRequiredViewAsType(source, R.id.tv_phone_country, "field 'mCountryView'", TextView.class);
    holder.mAreaCodeView = Utils.findRequiredViewAsType(source, R.id.tv_phone_areaCode, "field 'mAreaCodeView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneAdapter.ViewHolder holder = this.holder;
    // A second unbind call throws here, because the first call already set holder to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mLetterView = null;
    holder.mCountryView = null;
    holder.mAreaCodeView = null;
  }
}
