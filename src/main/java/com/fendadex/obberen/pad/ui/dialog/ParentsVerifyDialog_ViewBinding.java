/*
 * Butter Knife binding for ParentsVerifyDialog: the constructor looks up the topic text and the
 * answer list by id in the inflated view and assigns them to the dialog's fields, and unbind
 * clears them again.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class ParentsVerifyDialog_ViewBinding implements Unbinder {
  private ParentsVerifyDialog target;

  @UiThread
  public ParentsVerifyDialog_ViewBinding(ParentsVerifyDialog target, View source) {
    this.target = target;

    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsVerifyDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopic = null;
    target.mRvAnswer = null;
  }
}
