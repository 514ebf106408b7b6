package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendadex.obberen.pad.R;

/**
 * The five numbered steps of the device test dialog: the current step is highlighted, a finished one shows its
 * result, and the view hides after the last step (like {@link NumberNavigation2View}, with five steps).
 */
public class NumberNavigationView extends FrameLayout {

    private static final int TEXT_BACKGROUND_SUCCESS = R.drawable.ic_device_test_success;
    private static final int TEXT_BACKGROUND_FAIL = R.drawable.ic_device_test_fail;
    private static final int TEXT_BACKGROUND_DEFAULT = R.drawable.ic_device_test_normal;
    private static final int TEXT_BACKGROUND_SELECT = R.drawable.ic_device_test_current;
    private static final int[] STEP_IDS = {R.id.tv_navigation_1, R.id.tv_navigation_2, R.id.tv_navigation_3,
            R.id.tv_navigation_4, R.id.tv_navigation_5};

    private final TextView[] mSteps = new TextView[STEP_IDS.length];
    private final boolean[] mResults = new boolean[STEP_IDS.length];

    public NumberNavigationView(Context context) {
        this(context, null);
    }

    public NumberNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_number_navigation_steps, this);
        for (int i = 0; i < STEP_IDS.length; i++) {
            mSteps[i] = findViewById(STEP_IDS[i]);
        }
        resetProgress();
    }

    /** Back to the start: no step finished, the first one selected. */
    public void resetProgress() {
        for (int i = 0; i < STEP_IDS.length; i++) {
            mResults[i] = false;
            mSteps[i].setText(String.valueOf(i + 1));
            mSteps[i].setBackgroundResource(i == 0 ? TEXT_BACKGROUND_SELECT : TEXT_BACKGROUND_DEFAULT);
        }
    }

    /**
     * Step {@code progress} (1..5) finished with {@code result}: it shows the result and the next step is selected;
     * after the last step the view hides.
     */
    public void setProgress(int progress, boolean result) {
        progress = Math.max(1, Math.min(progress, STEP_IDS.length));
        mResults[progress - 1] = result;
        TextView done = mSteps[progress - 1];
        done.setText("");
        done.setBackgroundResource(result ? TEXT_BACKGROUND_SUCCESS : TEXT_BACKGROUND_FAIL);
        if (progress < STEP_IDS.length) {
            mSteps[progress].setBackgroundResource(TEXT_BACKGROUND_SELECT);
        } else {
            setVisibility(GONE);
        }
    }

    public boolean[] getResultArray() {
        return mResults;
    }
}
