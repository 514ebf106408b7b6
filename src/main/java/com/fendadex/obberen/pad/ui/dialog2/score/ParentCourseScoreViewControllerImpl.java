/*
 * Builds rating rows from a CourseDimensionBean supplied by the server, one row for each
 * configured dimension, taking the level count and labels from that dimension's star config. Rows
 * are stored in mDimensionViews keyed by dimension id. Each row's rating change is forwarded to a
 * single outside listener set through setOnRatingChangeListener.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import android.widget.LinearLayout;

import com.fendadex.obberen.pad.bean.CourseDimensionBean;

import java.util.List;

public class ParentCourseScoreViewControllerImpl extends CourseScoreDialog.CourseScoreViewController<CourseDimensionBean> {
    private OnRatingChangeListener mListener;
    /**
     * Rows hold this forwarder rather than the outside listener. setOnRatingChangeListener can
     * therefore be called before or after the rows are built, and while no listener is set,
     * changes are dropped.
     */
    private AppraiseDimensionView.OnRatingChangeListener mOnRatingChangeListener = new AppraiseDimensionView.OnRatingChangeListener() {
        @Override
        public void onChange(AppraiseDimensionView view, String value, int newLv) {
            if (mListener != null) {
                mListener.onChange(value, newLv);
            }
        }
    };

    public ParentCourseScoreViewControllerImpl(LinearLayout containView) {
        super(containView);
    }

    /**
     * Adds the row to the container immediately, so rows appear in the order setData creates them.
     */
    private AppraiseDimensionView createDimension(String dimension, int dimensionLvLength, int rating,
                                                  String[] lvStrArr) {
        AppraiseDimensionView view = new AppraiseDimensionView(getContainView().getContext());
        view.setItemData(dimension, dimensionLvLength, rating, lvStrArr);
        view.setOnRatingChangeListener(mOnRatingChangeListener);
        getContainView().addView(view);
        return view;
    }

    @Override
    public void setData(CourseDimensionBean data, boolean isFirstComment) {
        List<CourseDimensionBean.ConfigBean> config = data.getConfig();
        // Without a config list, no rows are built.
        if (config == null) {
            return;
        }
        for (CourseDimensionBean.ConfigBean courseDimensionBean : config) {
            List<CourseDimensionBean.ConfigBean.StarConfigBean> starConfig = courseDimensionBean.getStarConfig();
            // A dimension with a null or empty star config gets no row, so its id is absent from
            // mDimensionViews.
            if (starConfig != null && !starConfig.isEmpty()) {
                String[] descItems = new String[starConfig.size()];
                for (int i = 0; i < starConfig.size(); i++) {
                    descItems[i] = starConfig.get(i).getDesc();
                }
                // The level count and labels come from the star config. A saved star of 3 on a
                // five-entry config shows 3, and a saved star of 0 shows 5.
                mDimensionViews.put(courseDimensionBean.getId(),
                        createDimension(courseDimensionBean.getName(),
                                starConfig.size(), courseDimensionBean.getGetStar() == 0 ? 5 : courseDimensionBean.getGetStar(),
                                descItems));
            }
        }

    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnRatingChangeListener {
        void onChange(String dimension, int lv);
    }

}
