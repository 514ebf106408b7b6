package com.belrotec.android.yosemite.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belrotec.android.yosemite.ui.preview.LeavePreviewHintView;
import com.belrotec.android.yosemite.ui.preview.MeReviewFollowReadView;
import com.belrotec.android.yosemite.ui.preview.PreviewCompleteView;
import com.belrotec.android.yosemite.ui.preview.ScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TotalScoreStarView;
import com.belrotec.android.yosemite.ui.preview.TrophyStarScoreView;

/**
 * The views of activity_mepreview.xml that the code uses.
 */
public abstract class ActivityMepreviewBinding extends ViewDataBinding {
  @NonNull
  public final PreviewCompleteView completeView;

  @NonNull
  public final MeReviewFollowReadView followReadView;

  @NonNull
  public final LeavePreviewHintView leavePreviewView;

  @NonNull
  public final View reviewBackLayout;

  @NonNull
  public final TotalScoreStarView scoreStarView;

  @NonNull
  public final ScoreStarView starView;

  @NonNull
  public final TrophyStarScoreView trophyStarScoreView;

  protected ActivityMepreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, PreviewCompleteView completeView, MeReviewFollowReadView followReadView, LeavePreviewHintView leavePreviewView, View reviewBackLayout, TotalScoreStarView scoreStarView, ScoreStarView starView, TrophyStarScoreView trophyStarScoreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeView = completeView;
    this.followReadView = followReadView;
    this.leavePreviewView = leavePreviewView;
    this.reviewBackLayout = reviewBackLayout;
    this.scoreStarView = scoreStarView;
    this.starView = starView;
    this.trophyStarScoreView = trophyStarScoreView;
  }
}
