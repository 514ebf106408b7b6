/*
 * Assigns the three views WorkContainerActivity declares for its background, fragment container
 * and finish action, and clears them on unbind. A missing id or wrong view type fails at once in
 * the constructor, and unbind may run only once.
 */
package com.fendadex.pad;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzCenterCropImageView;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.obberen.pad.R;

public class WorkContainerActivity_ViewBinding implements Unbinder {
  private WorkContainerActivity target;

  @UiThread
  public WorkContainerActivity_ViewBinding(WorkContainerActivity target, View source) {
    this.target = target;

    target.workContainerBackground = Utils.findRequiredViewAsType(source, R.id.workContainerBackground, "field 'workContainerBackground'", KlzzCenterCropImageView.class);
    target.workContainer = Utils.findRequiredViewAsType(source, R.id.workContainer, "field 'workContainer'", FrameLayout.class);
    target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", KlzzConstraintLayout.class);
  }

  /**
   * CallSuper means a subclass binding that overrides unbind must call this one, so these fields
   * are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    WorkContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workContainerBackground = null;
    target.workContainer = null;
    target.actionFinish = null;
  }
}
