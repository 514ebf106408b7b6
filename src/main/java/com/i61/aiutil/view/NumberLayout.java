/*
 * Custom LinearLayout that inflates a layout with three number slots, each pairing a placeholder
 * image with a text view. After binding, setInputNumbers either fills the slots with the given
 * digits or, for a null or empty list, restores every placeholder.
 */
package com.i61.aiutil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.i61.aiutil.R;
import com.i61.aiutil.R2;

import java.util.List;

/**
 * 简单数字布局
 * 输入数字数组，显示
 *
 */
public class NumberLayout extends LinearLayout {

    private Context mContext;

    @BindView(R2.id.container_number)
    LinearLayout container_number;

    @BindViews({R2.id.img_point1, R2.id.img_point2,R2.id.img_point3})
    ImageView[] imgPoints;

    @BindViews({R2.id.tv_number1, R2.id.tv_number2,R2.id.tv_number3})
    TextView[] tvNumbers;


    public NumberLayout(Context context) {
        this(context, null);
    }

    public NumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflation must come before ButterKnife.bind, because the bound views only exist once the
        // layout has been attached to this view.
        LayoutInflater.from(context).inflate(R.layout.item_number, this, true);
        ButterKnife.bind(this);
    }

    /**
     * For a non-empty list, slot i hides its placeholder and shows the value; slots beyond the
     * list's size keep their earlier state, so [7] changes only the first slot.
     */
    public void setInputNumbers(List<Integer> inputNumbers) {
        if (inputNumbers != null && inputNumbers.size() > 0) {
            for (int i = 0; i < inputNumbers.size(); i++) {
                imgPoints[i].setVisibility(View.GONE);
                tvNumbers[i].setText("" + inputNumbers.get(i));
            }
        } else {
            for (int i = 0; i < tvNumbers.length; i++) {
                imgPoints[i].setVisibility(View.VISIBLE);
                tvNumbers[i].setText("");
            }
        }
    }
}
