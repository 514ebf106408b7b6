/*
 * Row of three TrophyView children that shows from zero to three trophies, filled from the left.
 * With needAnimate, the filled trophies play their animation one after another, each starting
 * ANIMATE_INTERVAL ms after the previous one; otherwise they switch straight to the static trophy.
 * Unfilled slots are set to empty at once in every case.
 */
package com.belrotec.android.yosemite.ui.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.databinding.LayoutReviewTrophyBinding;

public class TrophyLayout extends RelativeLayout {
    public TrophyLayout(Context context) {
        super(context);
        init();
    }

    public TrophyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrophyLayout(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_review_trophy, this, true);
        // Every constructor ends here, so a new layout starts with all three slots empty and no
        // animation.
        setTrophyCount(0, false);
    }

    public void setTrophyCount(int count, boolean needAnimate) {
        // Counts outside 0 to 3 are ignored and leave the current display as it is.
        if (count < 0 || count > 3) {
            return;
        }

        if (count == 0) {
            mBinding.topTrophy1.updateState(TrophyView.STATE_EMPTY);
            mBinding.topTrophy2.updateState(TrophyView.STATE_EMPTY);
            mBinding.topTrophy3.updateState(TrophyView.STATE_EMPTY);
        } else if (count == 1) {
            if (needAnimate) {
                mBinding.topTrophy1.updateState(TrophyView.STATE_ANIMATING);
            } else {
                mBinding.topTrophy1.updateState(TrophyView.STATE_TROPHY);
            }

            mBinding.topTrophy2.updateState(TrophyView.STATE_EMPTY);
            mBinding.topTrophy3.updateState(TrophyView.STATE_EMPTY);
        } else if (count == 2) {
            if (needAnimate) {
                mBinding.topTrophy1.updateState(TrophyView.STATE_ANIMATING);
                postDelayed(() -> {
                    mBinding.topTrophy2.updateState(TrophyView.STATE_ANIMATING);
                }, ANIMATE_INTERVAL);
            } else {
                mBinding.topTrophy1.updateState(TrophyView.STATE_TROPHY);
                mBinding.topTrophy2.updateState(TrophyView.STATE_TROPHY);
            }

            mBinding.topTrophy3.updateState(TrophyView.STATE_EMPTY);
        } else if (count == 3) {
            // With three trophies, the animations start at 0, 300 and 600 ms.
            if (needAnimate) {
                mBinding.topTrophy1.updateState(TrophyView.STATE_ANIMATING);
                postDelayed(() -> {
                    mBinding.topTrophy2.updateState(TrophyView.STATE_ANIMATING);
                }, ANIMATE_INTERVAL);

                postDelayed(() -> {
                    mBinding.topTrophy3.updateState(TrophyView.STATE_ANIMATING);
                }, ANIMATE_INTERVAL * 2);
            } else {
                mBinding.topTrophy1.updateState(TrophyView.STATE_TROPHY);
                mBinding.topTrophy2.updateState(TrophyView.STATE_TROPHY);
                mBinding.topTrophy3.updateState(TrophyView.STATE_TROPHY);
            }
        }
    }

    private LayoutReviewTrophyBinding mBinding;
    /**
     * Delay in milliseconds between the start of one trophy's animation and the next.
     */
    private static final int ANIMATE_INTERVAL = 300;
}
