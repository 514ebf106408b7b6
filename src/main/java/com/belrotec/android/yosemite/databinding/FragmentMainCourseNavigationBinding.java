package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of fragment_main_course_navigation.xml that the code uses.
 */
public abstract class FragmentMainCourseNavigationBinding extends ViewDataBinding {
  @NonNull
  public final View login;

  @NonNull
  public final TabLayout navigationBar;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentMainCourseNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount, View login, TabLayout navigationBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.login = login;
    this.navigationBar = navigationBar;
    this.viewPager = viewPager;
  }
}
