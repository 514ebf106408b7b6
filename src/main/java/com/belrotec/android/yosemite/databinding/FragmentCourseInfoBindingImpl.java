package com.belrotec.android.yosemite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.R;

public class FragmentCourseInfoBindingImpl extends FragmentCourseInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backBtn, 1);
    sViewsWithIds.put(R.id.classItem, 2);
    sViewsWithIds.put(R.id.classItemImage, 3);
    sViewsWithIds.put(R.id.classItemOver, 4);
    sViewsWithIds.put(R.id.classItemState, 5);
    sViewsWithIds.put(R.id.courseImg, 6);
    sViewsWithIds.put(R.id.courseName, 7);
    sViewsWithIds.put(R.id.reportItem, 8);
    sViewsWithIds.put(R.id.reportItemImage, 9);
    sViewsWithIds.put(R.id.reportItemOver, 10);
    sViewsWithIds.put(R.id.reportItemState, 11);
    sViewsWithIds.put(R.id.reviewItem, 12);
    sViewsWithIds.put(R.id.reviewItemImage, 13);
    sViewsWithIds.put(R.id.reviewItemOver, 14);
    sViewsWithIds.put(R.id.reviewItemState, 15);
    sViewsWithIds.put(R.id.teacherIcon, 16);
    sViewsWithIds.put(R.id.teacherName, 17);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentCourseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentCourseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (ImageView) bindings[3]
        , (View) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (View) bindings[8]
        , (ImageView) bindings[9]
        , (View) bindings[10]
        , (ImageView) bindings[11]
        , (View) bindings[12]
        , (ImageView) bindings[13]
        , (View) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (TextView) bindings[17]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
