/*
 * Connects the annotated fields and back-button handler of EvaluationAnswerActivity to a view
 * hierarchy. The constructor looks up the title text, the Laya content view and the back button,
 * failing if any is missing, and routes back clicks through a debouncing listener to
 * target.onClick. unbind clears the fields and the listener, and may run only once.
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

public class EvaluationAnswerActivity_ViewBinding implements Unbinder {
  private EvaluationAnswerActivity target;

  private View backView;

  @UiThread
  public EvaluationAnswerActivity_ViewBinding(final EvaluationAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.iv_evaluation_answer_title, "field 'mTitleView'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.iv_evaluation_answer_laya, "field 'mContentLayout'");
    view = Utils.findRequiredView(source, R.id.iv_evaluation_answer_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationAnswerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
