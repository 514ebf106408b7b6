/*
 * Connects a ChapterListFragment to the views of its layout and later clears them. The constructor
 * looks up each required view by id, checks its type and assigns it to the matching field. unbind
 * drops the target and nulls those fields, and a second call throws.
 */
package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ChapterListFragment_ViewBinding implements Unbinder {
  private ChapterListFragment target;

  @UiThread
  public ChapterListFragment_ViewBinding(ChapterListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, naming the field in the message.
    target.frameTitle = Utils.findRequiredViewAsType(source, R.id.frame_title, "field 'frameTitle'", DesignText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.courseSelect = Utils.findRequiredViewAsType(source, R.id.course_select, "field 'courseSelect'", DesignText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_camp_ceping, "field 'imageView'", KlzzConstraintLayout.class);
    target.cepingView = Utils.findRequiredViewAsType(source, R.id.tv_camp_jieying, "field 'cepingView'", DesignText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListFragment target = this.target;
    // The target reference is cleared first, so any repeated unbind fails here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitle = null;
    target.recyclerView = null;
    target.courseSelect = null;
    target.imageView = null;
    target.cepingView = null;
  }
}
