package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

/**
 * Connects a QualityViewHolder to its five views by id, checking each view's type, and nulls those
 * fields again on unbind. A second unbind throws, because the target reference is cleared first.
 */
public class QualityViewHolder_ViewBinding implements Unbinder {
  private QualityViewHolder target;

  @UiThread
  public QualityViewHolder_ViewBinding(QualityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
    // type, naming the field.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", DesignText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DesignText.class);
    target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", KlzzConstraintLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", KlzzConstraintLayout.class);
    target.againLayout = Utils.findRequiredViewAsType(source, R.id.again_layout, "field 'againLayout'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityViewHolder target = this.target;
    // Repeated unbind fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.tvTitle = null;
    target.actionFinish = null;
    target.videoLayout = null;
    target.againLayout = null;
  }
}
