/*
 * Confirmation dialog for leaving the class, showing either a sure/cancel pair or a single sure
 * button according to DialogType. setAttribute stores the type, title and callback and shows the
 * dialog; onCreate finds the views and then applies the stored state, and later setAttribute calls
 * re-apply it directly. A click on any of the three buttons goes to the callback and stops the
 * countdown, while startTimer runs a five-second countdown that rewrites the title each second and
 * confirms on its own when it ends.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeaveclassView extends BaseDialog implements View.OnClickListener{
    private ImageView sureButton;
    private ImageView cancelButton;
    private ImageView oneSureButton;
    private TextView titleText;
    private ClickButtonCallBack callBack;
    private LeaveclassTimer mTimer;
    private String title;
    private DialogType type;

    public LeaveclassView(Context context) {
        super(context);
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_common);
        sureButton = (ImageView)view.findViewById(R.id.common_surebutton);
        cancelButton = (ImageView)view.findViewById(R.id.common_cancelbutton);
        titleText = (TextView)view.findViewById(R.id.common_titleText);
        oneSureButton = (ImageView)view.findViewById(R.id.common_onesurebutton);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        oneSureButton.setOnClickListener(this);
        initView();
    }

    public enum DialogType {
        DialogTypeDefault,
        DialogTypeone
    }

    /**
     * A null type, as before setAttribute has been called, sets the title but leaves all three
     * buttons as the layout defines them.
     */
    private void initView() {
        titleText.setText(title);
        if (type == DialogType.DialogTypeDefault) {
            sureButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            oneSureButton.setVisibility(View.INVISIBLE);
        } else if (type == DialogType.DialogTypeone) {
            sureButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
            oneSureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_cancelbutton) {
            callBack.onClickCancel();
        } else if (id == R.id.common_onesurebutton || id == R.id.common_surebutton) {
            callBack.onClickConfirm();
        }
        // Cancelling after a click keeps onFinish from sending a second confirm through the
        // callback.
        if (mTimer != null) {
            mTimer.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    protected class LeaveclassTimer extends CountDownTimer {
        public LeaveclassTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 1 so the shown count runs 5 down to 1 instead of 4 down to 0, e.g. 4200 ms left
            // gives 4200/1000 + 1 = 5.
            titleText.setText(String.format("课程已经结束啦，%s秒后将自动退出教室。",millisUntilFinished/1000 + 1));
        }

        @Override
        public void onFinish() {
            // Confirms through the same callback as the sure buttons, so callBack must be set
            // before startTimer is called.
            callBack.onClickConfirm();
        }
    }

    public void startTimer () {
        // Runs five seconds in total with a tick every second.
        mTimer = new LeaveclassTimer(5*1000,1000);
        mTimer.start();
    }

    public void setAttribute(DialogType type, String title, ClickButtonCallBack callBack) {
        this.callBack = callBack;
        this.title = title;
        this.type = type;
        this.title = title;
        // titleText is null until onCreate has run, so a first call only stores the state and
        // onCreate applies it when show() creates the dialog; later calls refresh the dialog's
        // views before showing it.
        if (titleText != null) {
            initView();
        }
        show();
    }

    public interface ClickButtonCallBack{
        void onClickConfirm();

        void onClickCancel();
    }
}
