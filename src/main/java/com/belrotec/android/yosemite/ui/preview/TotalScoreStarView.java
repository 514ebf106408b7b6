/*
 * Shows a total score as text in the mepreview_totalscorestar layout. Both constructors inflate
 * the layout and find the text view, and setUpScore writes the number with String.valueOf, so 12
 * shows as "12".
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;

public class TotalScoreStarView extends ConstraintLayout {

    private TextView totoalScoreTextView;

    public TotalScoreStarView(Context context) {
        super(context);
        initView(context);
    }

    public TotalScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mepreview_totalscorestar,this,true);
        totoalScoreTextView = findViewById(R.id.score_text);
    }

    public void setUpScore(int score) {
        totoalScoreTextView.setText(String.valueOf(score));
    }
}
