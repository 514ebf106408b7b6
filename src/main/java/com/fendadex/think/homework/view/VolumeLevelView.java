/*
 * Image view that displays a volume value as one of five background drawables. Each of the three
 * constructors starts it at value 60.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fendadex.think.homework.R;

/**
 * @desc: 音量等级
 */
public class VolumeLevelView extends AppCompatImageView {



    /**
     * Exclusive upper bounds for levels 0 to 3; any value at or above VOLUME_LEVEL_3 shows level
     * 4.
     */
    private static int VOLUME_LEVEL_0 = 30;
    /**
     * 声音等级1
     */
    private static int VOLUME_LEVEL_1 = 40;
    /**
     * 声音等级2
     */
    private static int VOLUME_LEVEL_2 = 60;
    /**
     * 声音等级3
     */
    private static int VOLUME_LEVEL_3 = 70;


    public VolumeLevelView(Context context) {
        super(context);
        init();
    }

    private void init() {
        updateLevel(VOLUME_LEVEL_2);
    }

    /**
     * Picks the drawable of the first threshold the value is below. For example, 45 is not below
     * 30 or 40 but is below 60, so it shows voicelevel_2. The initial 60 shows voicelevel_3, and
     * any negative value shows level 0.
     */
    public void updateLevel(double level) {

        if (level < VOLUME_LEVEL_0) {
            //声音等级0
            setBackgroundResource(R.drawable.ic_little_teacher_voicelevel_0);
        } else if (level < VOLUME_LEVEL_1) {
            //声音等级1
            setBackgroundResource(R.drawable.ic_little_teacher_voicelevel_1);
        } else if (level < VOLUME_LEVEL_2) {
            //声音等级2
            setBackgroundResource(R.drawable.ic_little_teacher_voicelevel_2);
        } else if (level < VOLUME_LEVEL_3) {
            //声音等级3
            setBackgroundResource(R.drawable.ic_little_teacher_voicelevel_3);
        } else {
            //声音等级4
            setBackgroundResource(R.drawable.ic_little_teacher_voicelevel_4);
        }


    }

    public VolumeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VolumeLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
