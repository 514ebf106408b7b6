/*
 * Shows four numbered step indicators and records a pass or fail result for each step.
 * setProgress(n, result) marks indicator n with a success or fail background, highlights indicator
 * n+1 as current, and stores the result at index n-1 of this instance's array. Each switch case
 * updates only the indicators next to n, so steps must be reported in order 1 to 4; a skipped step
 * keeps its previous look. Reaching step 4 hides the whole view, and resetProgress, which the
 * constructor also calls, makes it visible again with numbers restored, the first indicator
 * highlighted and all results false.
 */
package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.fendadex.obberen.pad.R;

public class NumberNavigation2View extends FrameLayout {
    /**
     * Number of steps reported so far, from 0 (none) to 4 (all done).
     */
    private int currentProgress = 0;
    private int mMaxProgress;

    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    /**
     * Each instance of this view keeps its own set of results. resetProgress on that instance
     * clears it.
     */
    private final boolean[] RESULT_ARRAY = {false, false, false, false};

    /**
     * Backgrounds for a passed step, a failed step, a step not reached yet, and the current step.
     */
    private static final int TEXT_BACKGROUND_SUCCESS = R.drawable.ic_device_test_success;
    private static final int TEXT_BACKGROUND_FAIL = R.drawable.ic_device_test_fail;
    private static final int TEXT_BACKGROUND_DEFAULT = R.drawable.ic_device_test_normal;
    private static final int TEXT_BACKGROUND_SELECT = R.drawable.ic_device_test_current;

    public NumberNavigation2View(Context context) {
        this(context, null);
    }

    /**
     * Loads a drawable and sets its bounds to 25 by 25 dp converted to pixels; at a display
     * density of 2.0 that is 50 by 50 px.
     */
    private Drawable getDrawable(@DrawableRes int id) {
        Drawable drawable;
        // Context.getDrawable needs API 21, so older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getContext().getDrawable(id);
        } else {
            drawable = getContext().getResources().getDrawable(id);
        }
        // size
        int actualWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        int actualHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        drawable.setBounds(0, 0, actualWidth, actualHeight);
        return drawable;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     * @param result   true 成功, false 失败
     */
    public void setProgress(int progress, boolean result) {
        // 进度限制在 0 到 4 之间
        if (progress < 0) {
            progress = 0;
        } else if (progress > 4) {
            // Out-of-range input is clamped: 7 is handled as 4, which finishes the sequence and
            // hides the view, and -2 is handled as 0.
            progress = 4;
        }

        // Progress 0 stores nothing and its result is ignored; setProgress(3, true) sets index 2
        // to true.
        if (progress > 0) {
            RESULT_ARRAY[progress - 1] = result;
        }


        currentProgress = progress;

        // For step n, the number text of indicator n is cleared so its background alone shows pass
        // or fail, and indicator n+1 gets the current-step background.
        switch (currentProgress) {
            // Only the first indicator is re-highlighted; results and later indicators are left as
            // they are.
            case 0:
                mTextView1.setBackgroundResource(TEXT_BACKGROUND_SELECT);
                break;
            case 1:
                mTextView1.setText("");
                mTextView2.setBackgroundResource(TEXT_BACKGROUND_SELECT);
                if (result) {
                    mTextView1.setBackgroundResource(TEXT_BACKGROUND_SUCCESS);
                } else {
                    mTextView1.setBackgroundResource(TEXT_BACKGROUND_FAIL);
                }
                break;
            case 2:
                mTextView2.setText("");
                mTextView3.setBackgroundResource(TEXT_BACKGROUND_SELECT);

                if (result) {
                    mTextView2.setBackgroundResource(TEXT_BACKGROUND_SUCCESS);
                } else {
                    mTextView2.setBackgroundResource(TEXT_BACKGROUND_FAIL);
                }

                break;
            case 3:
                mTextView3.setText("");
                mTextView4.setBackgroundResource(TEXT_BACKGROUND_SELECT);

                if (result) {
                    mTextView3.setBackgroundResource(TEXT_BACKGROUND_SUCCESS);
                } else {
                    mTextView3.setBackgroundResource(TEXT_BACKGROUND_FAIL);
                }

                break;
            // Step 4 has no next indicator, so after its result is shown the view is set to GONE
            // until resetProgress.
            case 4:
                mTextView4.setText("");

                if (result) {
                    mTextView4.setBackgroundResource(TEXT_BACKGROUND_SUCCESS);
                } else {
                    mTextView4.setBackgroundResource(TEXT_BACKGROUND_FAIL);
                }
                // 隐藏视图
                setVisibility(GONE);
                break;
        }
    }

    public NumberNavigation2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberNavigation2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this FrameLayout; the four indicator IDs must exist in it,
        // or findViewById returns null and resetProgress throws.
        LayoutInflater.from(context).inflate(R.layout.view_number_navigation2, this);
        mTextView1 = findViewById(R.id.tv_navigation_1);
        mTextView2 = findViewById(R.id.tv_navigation_2);
        mTextView3 = findViewById(R.id.tv_navigation_3);
        mTextView4 = findViewById(R.id.tv_navigation_4);

        // Puts the indicators into their starting state: numbers 1 to 4, the first highlighted,
        // the rest in the default look.
        resetProgress();
    }

    /**
     * This returns this instance's array itself, so writes by the caller change the stored
     * results.
     */
    public boolean[] getResultArray() {
        return RESULT_ARRAY;
    }

    public void resetProgress() {
        // Needed because finishing step 4 left the view GONE.
        setVisibility(VISIBLE);
        currentProgress = 0;
        mTextView1.setText(String.valueOf(1));
        mTextView2.setText(String.valueOf(2));
        mTextView3.setText(String.valueOf(3));
        mTextView4.setText(String.valueOf(4));

        mTextView1.setBackgroundResource(TEXT_BACKGROUND_SELECT);
        mTextView2.setBackgroundResource(TEXT_BACKGROUND_DEFAULT);
        mTextView3.setBackgroundResource(TEXT_BACKGROUND_DEFAULT);
        mTextView4.setBackgroundResource(TEXT_BACKGROUND_DEFAULT);

        // After this, getResultArray reports false for all four steps until new results arrive.
        for (int i = 0; i < RESULT_ARRAY.length; i++) {
            RESULT_ARRAY[i] = false;
        }
    }

}
