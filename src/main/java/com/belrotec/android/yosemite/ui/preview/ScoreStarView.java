/*
 * Shows a score as three star images lit from left to right. initView collects the three stars in
 * order into starsList, and setUpStar lights the first stars up to the score and dims the rest.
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

public class ScoreStarView extends ConstraintLayout {
    private ImageView starImageView1;
    private ImageView starImageView2;
    private ImageView starImageView3;
    private List<ImageView> starsList;

    public ScoreStarView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mepreview_scorestar, this, true);
        this.starImageView1 = findViewById(R.id.score_1);
        this.starImageView2 = findViewById(R.id.score_2);
        this.starImageView3 = findViewById(R.id.score_3);
        starsList = new LinkedList<>();
        starsList.add(starImageView1);
        starsList.add(starImageView2);
        starsList.add(starImageView3);
    }

    /**
     * A score of 2 lights stars 1 and 2 and dims star 3. A score of 0 or less dims all three, and
     * any score of 3 or more lights all three.
     */
    public void setUpStar(int score) {

        for (int i =0; i < starsList.size(); i++) {
            ImageView imageView = starsList.get(i);
            if (i < score) {
                imageView.setImageResource(R.mipmap.scorestar_light);
            } else {
                imageView.setImageResource(R.mipmap.scorestar);
            }
        }
    }
}
