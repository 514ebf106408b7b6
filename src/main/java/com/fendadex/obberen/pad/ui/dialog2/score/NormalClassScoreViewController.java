/*
 * Builds a fixed set of five-level rating rows for a live class and fills them from a
 * LiveScoreInfoBean. The constructor adds rows keyed 0 to 2, and adds key 3 only for an experience
 * class. setData later reads the same keys, so the experience flag decides both how many rows
 * exist and how many are filled. A rating change on any row is passed on to one outside listener.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import android.widget.LinearLayout;

import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;

public class NormalClassScoreViewController extends CourseScoreDialog.CourseScoreViewController<LiveScoreInfoBean> {

    /**
     * Kept so that setData touches key 3 only when the constructor created that row.
     */
    private final boolean mIsExperience;
    private String[] mLvStrArr = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
    private String[] mLvStrArr2 = {"非常不满意", "不满意", "一般", "满意", "非常满意"};

    public NormalClassScoreViewController(LinearLayout containView, boolean isExperience) {
        super(containView);
        mIsExperience = isExperience;
        // Rows are appended to the container in call order, so the on-screen order follows keys 0,
        // 1, 2 and then 3, and every row starts at 5.
        mDimensionViews.put(0, createDimension("教学质量", 5, mLvStrArr));
        mDimensionViews.put(1, createDimension("课堂气氛", 5, mLvStrArr));
        if (isExperience) {
            mDimensionViews.put(2, createDimension("课件内容", 5, mLvStrArr2));
            mDimensionViews.put(3, createDimension("服务评价", 5, mLvStrArr));
        } else {
            mDimensionViews.put(2, createDimension("课件内容", 5, mLvStrArr2));
        }
    }

    /**
     * The level count is taken from the label array's length, so the number of labels always
     * matches the number of levels.
     */
    private AppraiseDimensionView createDimension(String dimension, int rating, String[] lvStrArr) {
        AppraiseDimensionView view = new AppraiseDimensionView(getContainView().getContext());
        view.setItemData(dimension, lvStrArr.length, rating, lvStrArr);
        view.setOnRatingChangeListener(mOnRatingChangeListener);
        getContainView().addView(view);
        return view;
    }

    private OnRatingChangeListener mListener;

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this forwarder already exists when the constructor calls createDimension.
     */
    private AppraiseDimensionView.OnRatingChangeListener mOnRatingChangeListener = new AppraiseDimensionView.OnRatingChangeListener() {
        @Override
        public void onChange(AppraiseDimensionView view, String value, int newLv) {
            if (mListener != null) {
                mListener.onChange(value, newLv);
            }
        }
    };

    @Override
    public void setData(LiveScoreInfoBean liveScoreInfoBean, boolean isFirstComment) {
        if (mDimensionViews.size() == 0) {
            return;
        }
        {
            AppraiseDimensionView view = mDimensionViews.get(0);
            // On a first comment every row shows 5. Otherwise each key reads its own bean getter,
            // and key 2 uses getChapterDifficulty in both branches.
            view.setRating(isFirstComment ? 5 : liveScoreInfoBean.getEvaluateQuality());
        }

        mDimensionViews.get(1).setRating(isFirstComment ? 5 : liveScoreInfoBean.getEvaluateClass());
        if (mIsExperience) {
            mDimensionViews.get(2)
                    .setRating(isFirstComment ? 5 : liveScoreInfoBean.getChapterDifficulty());
            // Filled only for an experience class, because only then was key 3 created.
            mDimensionViews.get(3)
                    .setRating(isFirstComment ? 5 : liveScoreInfoBean.getEvaluateServe());
        } else {
            mDimensionViews.get(2)
                    .setRating(isFirstComment ? 5 : liveScoreInfoBean.getChapterDifficulty());
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnRatingChangeListener {
        void onChange(String dimension, int lv);
    }

}
