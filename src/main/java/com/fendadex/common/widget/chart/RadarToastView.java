/*
 * Holds an inflated layout with a name view and a value view and fills both through setData. Every
 * constructor inflates the layout once.
 */
package com.fendadex.common.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fendadex.common.R;

public class RadarToastView extends FrameLayout {
    private View toastView;

    private TextView tvName;

    private TextView tvValue;

    public RadarToastView(Context context) {
        super(context);
        initView(context);
    }

    public RadarToastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadarToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot false and then calling addView makes the inflated root this
        // frame's child.
        toastView = LayoutInflater.from(context).inflate(R.layout.math_report_radar_toast, this, false);
        tvName = toastView.findViewById(R.id.id_radar_toast_name);
        tvValue = toastView.findViewById(R.id.id_radar_toast_value);
        this.addView(toastView);
    }

    public void setData(String title, float value) {
        tvName.setText(title);
        // Float concatenation formats the value, e.g. 85 shows as "85.0".
        tvValue.setText(value + "");
    }
}
