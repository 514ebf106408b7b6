/*
 * Shows a centered alert with a title, a message and two image buttons. Each button reports its
 * press to an optional DialogInterface listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. Values
 * come either from the Builder, which copies its fields into the dialog, or from setters. The
 * setters store the value and also update the view once onCreate has run, so calls made before and
 * after showing both take effect. Image resources use -1 to mean keep the layout's own image.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonAlertDialog extends BaseDialog {

    private int positiveButtonVisibility = View.VISIBLE;
    private int negativeButtonVisibility = View.VISIBLE;

    private String title;

    private String message;

    private OnClickListener positiveClick;

    private OnClickListener negativeClick;

    @DrawableRes
    private int backgroundRes = -1;

    @DrawableRes
    private int priorty;

    @DrawableRes
    private int positiveBtnRes = -1;

    @DrawableRes
    private int negativeBtnRes = -1;

    private TextView tvTitle, tvMessage;

    private ImageView ivPositive, ivNegative, ivBg;


    public CommonAlertDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Alert);
    }

    public CommonAlertDialog(Builder builder) {
        this(builder.context);
        this.title = builder.title;
        this.message = builder.message;
        this.positiveClick = builder.positiveClick;
        this.negativeClick = builder.negativeClick;
        this.backgroundRes = builder.backgroundRes;
        this.priorty = builder.priorty;
        this.positiveBtnRes = builder.positiveBtnRes;
        this.negativeBtnRes = builder.negativeBtnRes;

    }

    @Override
    public int getPriority() {
        // -1 is the Builder's unset value and maps to a default of 202; any other value, including
        // 0, is returned as it is.
        return priorty == -1 ? 202 : priorty;
    }

    @SensorsDataInstrumented
    public void onButtonClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_alert_confirm) {
            if (positiveClick != null) {
                positiveClick.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (id == R.id.iv_alert_cancel) {
            if (negativeClick != null) {
                negativeClick.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_common_alert, null);

        Window window = getWindow();
        setContentView(view);
        window.setGravity(Gravity.CENTER);

        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMessage = view.findViewById(R.id.tv_alert_message);
        ivPositive = view.findViewById(R.id.iv_alert_confirm);
        ivNegative = view.findViewById(R.id.iv_alert_cancel);
        ivBg = view.findViewById(R.id.iv_alert_bg);

        // Title and message are null when never set, which leaves the text views empty.
        tvTitle.setText(title);
        tvMessage.setText(message);

        if (backgroundRes != -1) {
            ivBg.setImageResource(backgroundRes);
        }

        if (positiveBtnRes != -1) {
            ivPositive.setImageResource(positiveBtnRes);
        }

        // Applies any visibility chosen through setButtonVisibility before the dialog was created.
        ivPositive.setVisibility(positiveButtonVisibility);

        if (negativeBtnRes != -1) {
            ivNegative.setImageResource(negativeBtnRes);
        }

        ivNegative.setVisibility(negativeButtonVisibility);

        ivPositive.setOnClickListener(this::onButtonClicked);
        ivNegative.setOnClickListener(this::onButtonClicked);
    }

    /**
     * @param button 0 for the positive button, 1 for the negative button
     */
    public void setButtonVisibility(int button, int visibility) {
        // Any button value other than 0 or 1 is ignored.
        if (button == 0) {
            positiveButtonVisibility = visibility;
            if (ivPositive != null) {
                ivPositive.setVisibility(visibility);
            }
        } else if (button == 1) {
            negativeButtonVisibility = visibility;
            if (ivNegative != null) {
                ivNegative.setVisibility(visibility);
            }
        }

    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * Only stored; onButtonClicked reads the field at click time, so a new listener takes effect
     * even after showing.
     */
    public void setNegativeClick(OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
    }

    public void setPositiveClick(OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
    }

    /**
     * Collects the text and listeners. The resource and priority fields keep -1 unless set
     * directly, since no method here changes them.
     */
    public static class Builder {
        String title;
        String message;
        OnClickListener positiveClick;
        OnClickListener negativeClick;
        Context context;
        @DrawableRes
        int backgroundRes = -1;

        @DrawableRes
        int positiveBtnRes = -1;

        @DrawableRes
        int negativeBtnRes = -1;

        int priorty = -1;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        public CommonAlertDialog build() {
            return new CommonAlertDialog(this);
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }


        public Builder negativeButton(OnClickListener onClickListener) {
            this.negativeClick = onClickListener;
            return this;
        }

        public Builder positiveButton(OnClickListener onClickListener) {
            this.positiveClick = onClickListener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

    }


}
