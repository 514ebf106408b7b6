package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.magicears.MainCourseInfoCardView;

/**
 * The views of fragment_maincourse_info.xml that the code uses.
 */
public abstract class FragmentMaincourseInfoBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final MainCourseInfoCardView classCardview;

  @NonNull
  public final ImageView classState;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final MainCourseInfoCardView previewCardview;

  @NonNull
  public final MainCourseInfoCardView reviewCardview;

  @NonNull
  public final ImageView reviewState;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final LinearLayout wordRecyclerview;

  protected FragmentMaincourseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, MainCourseInfoCardView classCardview, ImageView classState, TextView courseName, MainCourseInfoCardView previewCardview, MainCourseInfoCardView reviewCardview, ImageView reviewState, TextView teacherName, LinearLayout wordRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.classCardview = classCardview;
    this.classState = classState;
    this.courseName = courseName;
    this.previewCardview = previewCardview;
    this.reviewCardview = reviewCardview;
    this.reviewState = reviewState;
    this.teacherName = teacherName;
    this.wordRecyclerview = wordRecyclerview;
  }
}
