/*
 * Shows six stars from the mereview_scorestar_six layout and lights a chosen number of them. Both
 * constructors inflate the layout into this view and collect the six ImageViews in order, so
 * setUpStar works right after construction.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;

import java.util.LinkedList;
import java.util.List;

public class SixScoreStarView extends ConstraintLayout {

    private ImageView starImageView1;
    private ImageView starImageView2;
    private ImageView starImageView3;
    private ImageView starImageView4;
    private ImageView starImageView5;
    private ImageView starImageView6;
    private List<ImageView> starsList;

    public SixScoreStarView(Context context) {
        super(context);
        initView(context);
    }

    public SixScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Lights the first count stars in list order and dims the rest. For example, 4 lights stars 1
     * to 4 and dims 5 and 6. Zero or a negative count dims all six, and any count above six lights
     * all six.
     */
    public void setUpStar(int count) {
        for (int i = 0; i < starsList.size(); i++) {
            ImageView itemView = starsList.get(i);
            if (i < count) {
                itemView.setImageResource(R.mipmap.scorestar_light);
            } else {
                itemView.setImageResource(R.mipmap.scorestar);
            }
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mereview_scorestar_six,this,true);
        starImageView1 = findViewById(R.id.score_1);
        starImageView2 = findViewById(R.id.score_2);
        starImageView3 = findViewById(R.id.score_3);
        starImageView4 = findViewById(R.id.score_4);
        starImageView5 = findViewById(R.id.score_5);
        starImageView6 = findViewById(R.id.score_6);
        // The order score_1 to score_6 decides which stars setUpStar lights first.
        starsList = new LinkedList<>();
        starsList.add(starImageView1);
        starsList.add(starImageView2);
        starsList.add(starImageView3);
        starsList.add(starImageView4);
        starsList.add(starImageView5);
        starsList.add(starImageView6);
    }
}
