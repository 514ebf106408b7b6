/*
 * Shows a leave-confirmation overlay with two image buttons from the mepreviewleaveview layout.
 * The continue button hides the overlay, and the confirm button calls the registered
 * OnLeaveConfirmListener. Every click is reported to Sensors analytics, and every visibility
 * change is logged.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 退出的提示页
 *
 */
public class LeavePreviewHintView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 屏幕上的两个按钮以及回调
     *
     */
    private ImageView gotoButton;
    private ImageView sureButton;
    private static final String TAG = "LeavePreviewHintView";

    /**
     * May be null; the confirm button then does nothing beyond logging.
     */
    private OnLeaveConfirmListener leaveConfirmListener;

    public interface OnLeaveConfirmListener {
        void onConfirm();
    }

    public LeavePreviewHintView(Context context) {
        super(context);
        initView(context);
    }

    public LeavePreviewHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 设置布局和按钮监听
     *
     */
    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById can find them.
        LayoutInflater.from(context)
                .inflate(R.layout.mepreviewleaveview, this, true);

        gotoButton = (ImageView) findViewById(R.id.goto_button);
        sureButton = (ImageView) findViewById(R.id.sure_button);

        gotoButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goto_button) {
            LoggerWriter.i("选择继续做");
            // Hiding goes through the overridden setVisibility, so it is logged too.
            setVisibility(INVISIBLE);
        } else if (id == R.id.sure_button) {
            LoggerWriter.i("选择退出页面");
            if (leaveConfirmListener != null) {
                leaveConfirmListener.onConfirm();
            }
        }
        // Runs for every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLeaveConfirmListener(OnLeaveConfirmListener listener) {
        this.leaveConfirmListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Logs the show text only for VISIBLE; INVISIBLE and GONE both log the hide text.
        LoggerWriter.i(TAG + ((visibility == View.VISIBLE) ? "显示" : "隐藏"));
    }
}
