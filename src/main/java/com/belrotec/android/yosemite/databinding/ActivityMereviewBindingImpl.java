package com.belrotec.android.yosemite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.preview.LeavePreviewHintView;
import com.belrotec.android.yosemite.ui.preview.MEReviewChooseView;
import com.belrotec.android.yosemite.ui.preview.MEReviewRolePlayView;
import com.belrotec.android.yosemite.ui.preview.MEReviewSentenceView;
import com.belrotec.android.yosemite.ui.preview.MeReviewFollowReadView;
import com.belrotec.android.yosemite.ui.preview.PreviewCompleteView;
import com.belrotec.android.yosemite.ui.preview.ScoreStarView;
import com.belrotec.android.yosemite.ui.preview.SixScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TotalScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TrophyStarScoreView;

public class ActivityMereviewBindingImpl extends ActivityMereviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrowImageview, 1);
    sViewsWithIds.put(R.id.chooseView, 2);
    sViewsWithIds.put(R.id.completeView, 3);
    sViewsWithIds.put(R.id.followReadView, 4);
    sViewsWithIds.put(R.id.leavePreviewView, 5);
    sViewsWithIds.put(R.id.reviewBackLayout, 6);
    sViewsWithIds.put(R.id.rolePlayView, 7);
    sViewsWithIds.put(R.id.scoreStarView, 8);
    sViewsWithIds.put(R.id.selectLayout, 9);
    sViewsWithIds.put(R.id.selectView, 10);
    sViewsWithIds.put(R.id.sentenceView, 11);
    sViewsWithIds.put(R.id.sixStarView, 12);
    sViewsWithIds.put(R.id.starView, 13);
    sViewsWithIds.put(R.id.trophyStarScoreView, 14);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMereviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityMereviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (MEReviewChooseView) bindings[2]
        , (PreviewCompleteView) bindings[3]
        , (MeReviewFollowReadView) bindings[4]
        , (LeavePreviewHintView) bindings[5]
        , (View) bindings[6]
        , (MEReviewRolePlayView) bindings[7]
        , (TotalScoreStarView) bindings[8]
        , (View) bindings[9]
        , (RecyclerView) bindings[10]
        , (MEReviewSentenceView) bindings[11]
        , (SixScoreStarView) bindings[12]
        , (ScoreStarView) bindings[13]
        , (TrophyStarScoreView) bindings[14]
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
