/*
 * Assigns the title text, list and empty-state views of a CampFragment from its root view by ID,
 * and clears them again in unbind.
 */
package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class CampFragment_ViewBinding implements Unbinder {
  private CampFragment fragment;

  @UiThread
  public CampFragment_ViewBinding(CampFragment fragment, View source) {
    this.fragment = fragment;

    fragment.frameTitle = Utils.findRequiredViewAsType(source, R.id.frame_title, "field 'frameTitle'", DesignText.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // layoutNoData is used as a plain View, so only its presence is checked, not its class.
    fragment.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CampFragment fragment = this.fragment;
    // Calling unbind twice throws, because the first call has already dropped the fragment
    // reference.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.frameTitle = null;
    fragment.recyclerView = null;
    fragment.layoutNoData = null;
  }
}
