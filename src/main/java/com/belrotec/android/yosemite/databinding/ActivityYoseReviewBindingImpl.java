package com.belrotec.android.yosemite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.review.TrophyLayout;

public class ActivityYoseReviewBindingImpl extends ActivityYoseReviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.reviewBackLayout, 1);
    sViewsWithIds.put(R.id.reviewNext, 2);
    sViewsWithIds.put(R.id.reviewPrev, 3);
    sViewsWithIds.put(R.id.reviewViewpager, 4);
    sViewsWithIds.put(R.id.totalTrophyText, 5);
    sViewsWithIds.put(R.id.trophyAddText, 6);
    sViewsWithIds.put(R.id.trophyLayout, 7);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityYoseReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityYoseReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (ViewPager) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TrophyLayout) bindings[7]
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
