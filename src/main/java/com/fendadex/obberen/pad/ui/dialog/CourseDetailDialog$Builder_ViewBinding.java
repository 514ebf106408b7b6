/*
 * Wires the course detail dialog builder's annotated fields to views found under a given root
 * view, and routes clicks on the score icon and the close icon to the builder's onViewClicked. The
 * constructor must run before the builder touches any bound field. unbind reverses it once,
 * nulling the fields and detaching both click listeners.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public class CourseDetailDialog$Builder_ViewBinding implements Unbinder {
  private CourseDetailDialog.Builder target;

  /**
   * Click targets are held here as well as on the target so that unbind can remove their
   * listeners; the close icon has no field on the target, so this class holds its only reference.
   */
  private View viewCourseScore;

  private View viewClosePreview;

  @UiThread
  public CourseDetailDialog$Builder_ViewBinding(CourseDetailDialog.Builder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text only
    // names the member in that error message.
    target.mIvTitleImg = Utils.findRequiredViewAsType(source, R.id.iv_titleImg, "field 'mIvTitleImg'", ImageView.class);
    target.mRvTrainingAid = Utils.findRequiredViewAsType(source, R.id.rv_TrainingAid, "field 'mRvTrainingAid'", RecyclerView.class);
    target.mTvNoTrainingAid = Utils.findRequiredViewAsType(source, R.id.tv_noTrainingAid, "field 'mTvNoTrainingAid'", TextView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStarCount'", TextView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_courseTitle, "field 'mTvCourseTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'mTvSubTitle'", TextView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    target.mRvTaskCard = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvTaskCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_courseScore, "field 'mIvCourseScore' and method 'onViewClicked'");
    target.mIvCourseScore = Utils.castView(view, R.id.iv_courseScore, "field 'mIvCourseScore'", ImageView.class);
    viewCourseScore = view;
    // The debouncing listener drops taps that repeat in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_preview, "method 'onViewClicked'");
    viewClosePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailDialog.Builder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleImg = null;
    target.mRvTrainingAid = null;
    target.mTvNoTrainingAid = null;
    target.mTvStarCount = null;
    target.mTvCourseTitle = null;
    target.mTvSubTitle = null;
    target.mTvDetails = null;
    target.mRvTaskCard = null;
    target.mIvCourseScore = null;

    viewCourseScore.setOnClickListener(null);
    viewCourseScore = null;
    viewClosePreview.setOnClickListener(null);
    viewClosePreview = null;
  }
}
