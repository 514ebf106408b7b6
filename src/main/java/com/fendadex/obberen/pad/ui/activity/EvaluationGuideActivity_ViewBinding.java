/*
 * Connects the guide activity's view fields and back-button handler to its layout. The constructor
 * looks up the three text views by id and wraps the back button in a debounced click listener that
 * calls target.onClick. unbind reverses this, clearing the fields and the listener, and can run
 * only once.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class EvaluationGuideActivity_ViewBinding implements Unbinder {
  private EvaluationGuideActivity target;

  private View backButton;

  @UiThread
  public EvaluationGuideActivity_ViewBinding(final EvaluationGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_guide_content, "field 'mContentView'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_guide_hint, "field 'mHintView'", TextView.class);
    target.mActionView = Utils.findRequiredViewAsType(source, R.id.evaluation_guide_action, "field 'mActionView'", TextView.class);
    // The view is kept in backButton so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_evaluation_guide_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationGuideActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mHintView = null;
    target.mActionView = null;

    // Removing the listener stops the view from holding a reference to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
