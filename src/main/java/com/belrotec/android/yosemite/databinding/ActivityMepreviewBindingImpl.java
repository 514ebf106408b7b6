package com.belrotec.android.yosemite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.preview.LeavePreviewHintView;
import com.belrotec.android.yosemite.ui.preview.MeReviewFollowReadView;
import com.belrotec.android.yosemite.ui.preview.PreviewCompleteView;
import com.belrotec.android.yosemite.ui.preview.ScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TotalScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TrophyStarScoreView;

public class ActivityMepreviewBindingImpl extends ActivityMepreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.completeView, 1);
    sViewsWithIds.put(R.id.followReadView, 2);
    sViewsWithIds.put(R.id.leavePreviewView, 3);
    sViewsWithIds.put(R.id.reviewBackLayout, 4);
    sViewsWithIds.put(R.id.scoreStarView, 5);
    sViewsWithIds.put(R.id.starView, 6);
    sViewsWithIds.put(R.id.trophyStarScoreView, 7);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMepreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityMepreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PreviewCompleteView) bindings[1]
        , (MeReviewFollowReadView) bindings[2]
        , (LeavePreviewHintView) bindings[3]
        , (View) bindings[4]
        , (TotalScoreStarView) bindings[5]
        , (ScoreStarView) bindings[6]
        , (TrophyStarScoreView) bindings[7]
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
