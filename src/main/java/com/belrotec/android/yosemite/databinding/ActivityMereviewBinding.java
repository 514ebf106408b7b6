package com.belrotec.android.yosemite.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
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

/**
 * The views of activity_mereview.xml that the code uses.
 */
public abstract class ActivityMereviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final MEReviewChooseView chooseView;

  @NonNull
  public final PreviewCompleteView completeView;

  @NonNull
  public final MeReviewFollowReadView followReadView;

  @NonNull
  public final LeavePreviewHintView leavePreviewView;

  @NonNull
  public final View reviewBackLayout;

  @NonNull
  public final MEReviewRolePlayView rolePlayView;

  @NonNull
  public final TotalScoreStarView scoreStarView;

  @NonNull
  public final View selectLayout;

  @NonNull
  public final RecyclerView selectView;

  @NonNull
  public final MEReviewSentenceView sentenceView;

  @NonNull
  public final SixScoreStarView sixStarView;

  @NonNull
  public final ScoreStarView starView;

  @NonNull
  public final TrophyStarScoreView trophyStarScoreView;

  protected ActivityMereviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowImageview, MEReviewChooseView chooseView, PreviewCompleteView completeView, MeReviewFollowReadView followReadView, LeavePreviewHintView leavePreviewView, View reviewBackLayout, MEReviewRolePlayView rolePlayView, TotalScoreStarView scoreStarView, View selectLayout, RecyclerView selectView, MEReviewSentenceView sentenceView, SixScoreStarView sixStarView, ScoreStarView starView, TrophyStarScoreView trophyStarScoreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageview = arrowImageview;
    this.chooseView = chooseView;
    this.completeView = completeView;
    this.followReadView = followReadView;
    this.leavePreviewView = leavePreviewView;
    this.reviewBackLayout = reviewBackLayout;
    this.rolePlayView = rolePlayView;
    this.scoreStarView = scoreStarView;
    this.selectLayout = selectLayout;
    this.selectView = selectView;
    this.sentenceView = sentenceView;
    this.sixStarView = sixStarView;
    this.starView = starView;
    this.trophyStarScoreView = trophyStarScoreView;
  }
}
