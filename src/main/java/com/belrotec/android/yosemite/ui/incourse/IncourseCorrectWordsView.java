/*
 * Shows a word string in a box whose height and font size scale with
 * IncourseUtils.INCOURSE_WEBVIEW_HEIGHT relative to 375, and whose width is recomputed from the
 * text on each setWords call. The constructors inflate the layout and fix the heights once.
 * setWords then measures the text with the TextView's own paint and widens or narrows the
 * container to fit.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.R;

public class IncourseCorrectWordsView extends ConstraintLayout {
    private String TAG = IncourseCorrectWordsView.class.getSimpleName();
    private TextView correctWordsText;
    private ConstraintLayout correctWordsLayout;
    public IncourseCorrectWordsView(Context context) {
        super(context);
        initView(context);
    }

    public IncourseCorrectWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncourseCorrectWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.incourse_correctwordsview,this,true);
        correctWordsText=findViewById(R.id.correctWordText);
        correctWordsLayout=findViewById(R.id.correctWordLayout);

        // Scale factor against a 375-unit reference height. For example, a height of 750 gives a
        // ratio of 2, so the text becomes 40sp and both heights become 100dp.
        Float ratio=IncourseUtils.INCOURSE_WEBVIEW_HEIGHT/375f;
        correctWordsText.setTextSize(ratio*20);

        ConstraintSet set=new ConstraintSet();
        set.clone(correctWordsLayout);
        // The box and the text get the same pixel height, so the text row fills the box
        // vertically.
        set.constrainHeight(R.id.correctWordView,(int)(ratio*50* ScreenUtils.getScreenDensity()));
        set.constrainHeight(R.id.correctWordText,(int)(ratio*50* ScreenUtils.getScreenDensity()));
        set.applyTo(correctWordsLayout);
    }

    /**
     *
     * @param words
     * 动态设置正确的单词
     *
     */
    public void setWords(String words){
        correctWordsText.setText(words);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        correctWordsText.measure(measuredHeight,measuredWidth);
        // The width comes from the paint's measureText in pixels, so it follows the text size set
        // in initView.
        float wordsWidth=correctWordsText.getPaint().measureText(words);

        // Cloning the current layout keeps the heights set in initView, so only the width changes
        // here.
        ConstraintSet set=new ConstraintSet();
        set.clone(correctWordsLayout);
        // The width is the text width plus 50dp of padding. For example, 120px of text at density
        // 2 gives 120 + 100 = 220px.
        set.constrainWidth(R.id.correctWordView,(int)(wordsWidth+50* ScreenUtils.getScreenDensity()));
        set.applyTo(correctWordsLayout);
    }


}
