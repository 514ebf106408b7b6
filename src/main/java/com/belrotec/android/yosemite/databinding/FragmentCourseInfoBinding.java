package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of fragment_course_info.xml that the code uses.
 */
public abstract class FragmentCourseInfoBinding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final View classItem;

  @NonNull
  public final ImageView classItemImage;

  @NonNull
  public final View classItemOver;

  @NonNull
  public final ImageView classItemState;

  @NonNull
  public final ImageView courseImg;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final View reportItem;

  @NonNull
  public final ImageView reportItemImage;

  @NonNull
  public final View reportItemOver;

  @NonNull
  public final ImageView reportItemState;

  @NonNull
  public final View reviewItem;

  @NonNull
  public final ImageView reviewItemImage;

  @NonNull
  public final View reviewItemOver;

  @NonNull
  public final ImageView reviewItemState;

  @NonNull
  public final ImageView teacherIcon;

  @NonNull
  public final TextView teacherName;

  protected FragmentCourseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View backBtn, View classItem, ImageView classItemImage, View classItemOver, ImageView classItemState, ImageView courseImg, TextView courseName, View reportItem, ImageView reportItemImage, View reportItemOver, ImageView reportItemState, View reviewItem, ImageView reviewItemImage, View reviewItemOver, ImageView reviewItemState, ImageView teacherIcon, TextView teacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.classItem = classItem;
    this.classItemImage = classItemImage;
    this.classItemOver = classItemOver;
    this.classItemState = classItemState;
    this.courseImg = courseImg;
    this.courseName = courseName;
    this.reportItem = reportItem;
    this.reportItemImage = reportItemImage;
    this.reportItemOver = reportItemOver;
    this.reportItemState = reportItemState;
    this.reviewItem = reviewItem;
    this.reviewItemImage = reviewItemImage;
    this.reviewItemOver = reviewItemOver;
    this.reviewItemState = reviewItemState;
    this.teacherIcon = teacherIcon;
    this.teacherName = teacherName;
  }
}
