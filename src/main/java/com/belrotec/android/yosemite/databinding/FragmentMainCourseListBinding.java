package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerView;

/**
 * The views of fragment_main_course_list.xml that the code uses.
 */
public abstract class FragmentMainCourseListBinding extends ViewDataBinding {
  @NonNull
  public final LRecyclerView courseList;

  @NonNull
  public final View courseListEmpty;

  @NonNull
  public final TextView courseListEmptyText;

  @NonNull
  public final View courseListFailed;

  @NonNull
  public final View refreshFailedBtn;

  protected FragmentMainCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, LRecyclerView courseList, View courseListEmpty, TextView courseListEmptyText, View courseListFailed, View refreshFailedBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseList = courseList;
    this.courseListEmpty = courseListEmpty;
    this.courseListEmptyText = courseListEmptyText;
    this.courseListFailed = courseListFailed;
    this.refreshFailedBtn = refreshFailedBtn;
  }
}
