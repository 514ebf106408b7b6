package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of fragment_ai_course_list.xml that the code uses.
 */
public abstract class FragmentAiCourseListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LRecyclerView courseList;

  @NonNull
  public final View courseListEmpty;

  @NonNull
  public final View courseListFailed;

  @NonNull
  public final View refreshFailedBtn;

  @NonNull
  public final TextView topTitle;

  protected FragmentAiCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, LRecyclerView courseList, View courseListEmpty, View courseListFailed, View refreshFailedBtn, TextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.courseList = courseList;
    this.courseListEmpty = courseListEmpty;
    this.courseListFailed = courseListFailed;
    this.refreshFailedBtn = refreshFailedBtn;
    this.topTitle = topTitle;
  }
}
