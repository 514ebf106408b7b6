/*
 * Draws one chart column: a label plus a background bar and a foreground bar, from a tablet or
 * phone layout. After the first layout, the background's measured height becomes the full scale.
 * The background is then shrunk to maxScore/maxMax of that height, and the foreground to percent
 * of the background. setData and setMaxMaxScore must both run before that layout callback fires,
 * or infoBean is null and maxMax is 0.
 */
package com.fendadex.think.evaluation.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;

/**
 * {@link R.layout#gradient_bar_item}
 * {@link R.layout#gradient_bar_item_phone}
 */
public class GradientBarItem extends FrameLayout {
    private AppCompatTextView tvChartItem;
    private EasyTextView tvBg;
    private EasyTextView tvFore;

    public GradientBarItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GradientBarItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradientBarItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(
                AndroidUtils.checkIsTable() ? R.layout.gradient_bar_item : R.layout.gradient_bar_item_phone,
                this, false);
        addView(rootView);
        tvChartItem = rootView.findViewById(R.id.tv_chart_item);
        tvBg = rootView.findViewById(R.id.bg_chart_item);
        tvFore = rootView.findViewById(R.id.fore_chart_item);
        tvBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so sizing happens once; a later layout would otherwise measure the
                // bar after it had already been shrunk.
                tvBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = tvBg.getMeasuredHeight();
                // Posted so the size change runs after the current layout pass rather than during
                // it.
                post(() -> {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBg.getLayoutParams();
                    // Example: measured height 300, maxScore 15 and maxMax 20 give 300*15/20 = 225
                    // for the background, and percent 0.6 then gives 135 for the foreground.
                    float maxShowHeight = measuredHeight * infoBean.getMaxScore();
                    float maxTotalOfHeight = maxShowHeight / maxMax;
                    layoutParams.height = (int) maxTotalOfHeight;
                    tvBg.setLayoutParams(layoutParams);
                    float scaleHeight = maxTotalOfHeight * infoBean.percent;
                    RelativeLayout.LayoutParams foreParams = (RelativeLayout.LayoutParams) tvFore.getLayoutParams();
                    foreParams.height = (int) (scaleHeight);
                    tvFore.setLayoutParams(foreParams);
                });
            }
        });
    }

    private ReportDataBean.InfoBean infoBean;
    private float maxMax;

    public void setData(ReportDataBean.InfoBean infoBean) {
        this.infoBean = infoBean;

        // Only upStatus 1 changes the label color; other values keep the color from the layout.
        if (infoBean.upStatus == 1) {
            tvChartItem.setTextColor(getContext().getResources().getColor(R.color.color_FF9846));
        }
        tvChartItem.setText(infoBean.getName());
    }

    public void setMaxMaxScore(float maxMax) {
        this.maxMax = maxMax;
    }

}
