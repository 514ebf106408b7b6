/*
 * Shows one rated dimension of an appraisal as a title, a star RatingBar and a level caption, all
 * inflated into this FrameLayout when it is constructed. setItemData supplies the title, the star
 * count, the starting rating and the captions, which are indexed by star count minus one. The
 * RatingBar's change callback keeps mRating and the caption in step and forwards user changes to
 * an OnRatingChangeListener. getScore packages the current title, caption text and integer rating
 * for callers that collect scores across several rows.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评价维度
 */
public class AppraiseDimensionView extends FrameLayout {

    private TextView mTvTitle;
    private TextView mTvLv;
    private RatingBar mRatingBar;

    private String[] mLvStrArr;
    private int mRating;
    private OnRatingChangeListener mListener;
    private String mTitle;

    public AppraiseDimensionView(@NonNull Context context) {
        this(context, null);
    }

    public AppraiseDimensionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppraiseDimensionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Every constructor ends here, so the child views and the bar listener exist before any setter
     * can run.
     */
    private void initialize(Context context) {
        View view = FrameLayout.inflate(context, R.layout.item_appraise_dimensionality, this);
        mTvTitle = view.findViewById(R.id.tv_titleDifficulty);
        mRatingBar = view.findViewById(R.id.rating_Difficulty);
        mTvLv = view.findViewById(R.id.tv_DifficultyLv);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Zero stars is not allowed: the bar is set back to one, and the listener is
                // notified whether or not the change came from the user, unlike the branch below.
                if (rating < 1) {
                    // 至少保留一星
                    mRatingBar.setRating(1);
                    if (null != mListener) {
                        mListener.onChange(AppraiseDimensionView.this, mTitle != null ? mTitle : "", mRating);
                    }
                } else {
                    // Fractional ratings are truncated, e.g. 2.5 becomes 2, which selects the
                    // caption at index 1.
                    mRating = (int) rating;
                    if (mLvStrArr != null)
                        mTvLv.setText(mLvStrArr[mRating - 1]);
                    // Programmatic changes, such as those from setItemData or setRating, update
                    // mRating and the caption but do not notify the listener.
                    if (fromUser) {
                        if (null != mListener) {
                            mListener.onChange(AppraiseDimensionView.this, mTitle != null ? mTitle : "", mRating);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
    }

    public int getNumStars() {
        return mRatingBar.getNumStars();
    }

    public int getRating() {
        return mRating;
    }

    /**
     * desc is read from the caption view rather than from mLvStrArr, so it matches the text the
     * user currently sees.
     */
    public Score getScore() {
        return new Score(mTitle, mTvLv.getText().toString(), mRating);
    }

    /**
     * The star count is set before the rating so that a rating above the previous star count is
     * not clamped to it; the rating then goes through the bar callback, which sets mRating and the
     * caption.
     */
    public void setItemData(String title, int maxStar, int rating, String[] lvStrArr) {
        this.mLvStrArr = lvStrArr;
        this.mTitle = title;
        mTvTitle.setText(title + "：");
        mRatingBar.setNumStars(maxStar);
        mRatingBar.setRating(rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mListener = listener;
    }

    public void setRating(int rating) {
        mRatingBar.setRating(rating);
    }

    public interface OnRatingChangeListener {
        public void onChange(AppraiseDimensionView itemView, String title, int rating);
    }

    /**
     * Plain value holder for one row's result; lv is the integer star count.
     */
    public static class Score {
        public String title;
        public String desc;
        public int lv; // 几星

        public Score(String title, String desc, int lv) {
            this.title = title;
            this.desc = desc;
            this.lv = lv;
        }
    }
}
