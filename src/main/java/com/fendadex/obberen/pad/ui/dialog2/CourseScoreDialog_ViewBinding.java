/*
 * Connects CourseScoreDialog's annotated fields and click handler to the views of its inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id in source and
 * assigns it straight into the dialog's package-visible fields. The confirm and close views also
 * get a click listener that forwards to onViewClicked. unbind clears every field and both
 * listeners, and it may run only once.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.fendadex.obberen.pad.R;

public class CourseScoreDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CourseScoreDialog target;

  /**
   * confirmView and closeView are kept only so that unbind can detach their click listeners.
   */
  private View confirmView;

  private View closeView;

  @UiThread
  public CourseScoreDialog_ViewBinding(final CourseScoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, citing the description string, when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time rather than later as a null.
    target.mIvTeacherImg = Utils.findRequiredViewAsType(source, R.id.iv_teacherImg, "field 'mIvTeacherImg'", ImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'mTvCourseName'", TextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacherName, "field 'mTvTeacherName'", TextView.class);
    target.mTvCourseNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_courseNameDetail, "field 'mTvCourseNameDetail'", TextView.class);
    target.mTvTeacherNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_teacherNameDetail, "field 'mTvTeacherNameDetail'", TextView.class);
    target.mRatingQuality = Utils.findRequiredViewAsType(source, R.id.rating_quality, "field 'mRatingQuality'", NiceRatingBar.class);
    target.mTvQualityLv = Utils.findRequiredViewAsType(source, R.id.tv_qualityLv, "field 'mTvQualityLv'", TextView.class);
    target.mRatingAtmosphere = Utils.findRequiredViewAsType(source, R.id.rating_Atmosphere, "field 'mRatingAtmosphere'", NiceRatingBar.class);
    target.mTvAtmosphereLv = Utils.findRequiredViewAsType(source, R.id.tv_AtmosphereLv, "field 'mTvAtmosphereLv'", TextView.class);
    target.mRatingDifficulty = Utils.findRequiredViewAsType(source, R.id.rating_Difficulty, "field 'mRatingDifficulty'", NiceRatingBar.class);
    target.mTvDifficultyLv = Utils.findRequiredViewAsType(source, R.id.tv_DifficultyLv, "field 'mTvDifficultyLv'", TextView.class);
    target.mEtSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'mEtSuggest'", EditText.class);
    // Looked up as a plain View first because the same instance is cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, which helps
    // keep a fast double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Close shares onViewClicked with confirm, and the handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    // Bound as a plain View with no cast, since the field's type is View.
    target.mViewSuggestBackground = Utils.findRequiredView(source, R.id.view_suggestBackground, "field 'mViewSuggestBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScoreDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the dialog that reads these fields gets null.
    target.mIvTeacherImg = null;
    target.mTvCourseName = null;
    target.mTvTeacherName = null;
    target.mTvCourseNameDetail = null;
    target.mTvTeacherNameDetail = null;
    target.mRatingQuality = null;
    target.mTvQualityLv = null;
    target.mRatingAtmosphere = null;
    target.mTvAtmosphereLv = null;
    target.mRatingDifficulty = null;
    target.mTvDifficultyLv = null;
    target.mEtSuggest = null;
    target.mTvConfirm = null;
    target.mIvClose = null;
    target.mScroll = null;
    target.mViewSuggestBackground = null;

    // Detaching the listeners stops the views from holding the dialog through the anonymous
    // listener instances.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
