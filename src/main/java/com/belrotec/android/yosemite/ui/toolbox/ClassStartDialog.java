/*
 * Shows a reminder dialog that the user cannot cancel. It tells the user how long it is until or
 * since the class start, and shows the class name and the formatted start time. Start, end and
 * current times, in epoch milliseconds as passed to SimpleDateFormat, and the class name come from
 * the arguments, which are read in both show and onCreate. A saved current time overrides the
 * argument after recreation. A Handler ticks once per second, aligned to the next whole second,
 * advancing currentTime and refreshing the texts until the end time is reached, then dismisses the
 * dialog. Close and enter taps dismiss and report to an optional listener.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.dialog.PriorityDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 上課彈窗
 */
public class ClassStartDialog extends BaseDialogFragment implements View.OnClickListener, PriorityDialogFragment {
    private final String TAG = "ClassStartDialog";
    /**
     * The tick length in milliseconds; it is used both as the timer period and to align the first
     * tick.
     */
    private final long interval = 1000L;
    private long startTime;
    private long endTime;
    private long currentTime;
    private String className;

    private OnClickEnterClassListener clickEnterClassListener;

    private SimpleDateFormat dateFormat;
    private Handler handler;
    private Runnable timerAction;

    private ImageView ivClose;
    private ImageView ivEnter;
    private TextView tvTips;
    private TextView tvClassName;
    private TextView tvClassTime;

    /**
     * Uses the absolute gap, so it serves both before and after the start. Gaps of 60 seconds or
     * less are shown in seconds, and longer gaps in whole minutes, rounded down. For example, a
     * 150000 ms gap is 150 seconds, shown as 2 minutes.
     */
    private String formatDuration() {
        int offSeconds = (int) (Math.abs(startTime - currentTime) / 1000);
        if (offSeconds <= 60) {
            return String.format(getResources().getString(R.string.class_start_duration_seconds), offSeconds);
        } else {
            return String.format(getResources().getString(R.string.class_start_duration_minutes), offSeconds / 60);
        }
    }

    private String formatStartTime() {
        return dateFormat.format(startTime);
    }

    /**
     * Only a start strictly later than currentTime uses the "pre" template; an equal time counts
     * as already started.
     */
    private String formatTips() {
        if (startTime > currentTime) {
            return String.format(getResources().getString(R.string.class_start_tip_pre), formatDuration());
        } else {
            return String.format(getResources().getString(R.string.class_start_tip_after), formatDuration());
        }
    }

    public void setClickEnterClassListener(OnClickEnterClassListener clickEnterClassListener) {
        this.clickEnterClassListener = clickEnterClassListener;
    }

    /**
     * Reads the arguments here as well as in onCreate, so the fields are filled before the
     * fragment is added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        getParams();
        LoggerWriter.i(TAG, "显示课程提醒");
        LoggerWriter.i(TAG, tag);
        super.show(manager, tag);
    }

    /**
     * Calls setupViews, so it needs the views from onCreateView; the timer only calls it after the
     * view has been created.
     */
    public void updateCurrentTime(long time) {
        currentTime = time;
        setupViews();
    }

    private void getParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            startTime = arguments.getLong("startTime");
            endTime = arguments.getLong("endTime");
            currentTime = arguments.getLong("currentTime");
            className = arguments.getString("className");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BaseDialogFragment);
        getParams();
        if (savedInstanceState != null) {
            currentTime = savedInstanceState.getLong("savedCurrentTime", currentTime);
        }
        dateFormat = new SimpleDateFormat(getResources().getString(R.string.class_start_time), Locale.getDefault());

        handler = new Handler();
        // getLong returns 0 for a missing key, so the timer runs only when both times were
        // supplied.
        if (startTime != 0 && currentTime != 0) {
            timerAction = () -> {
                long newTime = currentTime + interval;
                // Once the next tick would reach endTime, the clock stops advancing and the dialog
                // is dismissed instead.
                if (newTime < endTime) {
                    updateCurrentTime(newTime);
                } else {
                    LoggerWriter.d(TAG, "class over during class start dialog open");
                    dismissAllowingStateLoss();
                }
                // The runnable reposts itself so it repeats every second; pending ticks are
                // cleared in onDismiss, in onDestroy and on close.
                handler.postDelayed(timerAction, interval);
            };
            // Aligns the first tick to the next whole second. For example, if currentTime ends in
            // 1300 ms, then 1000 - 300 = 700 ms is the first delay.
            handler.postDelayed(timerAction, interval - (currentTime % interval));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the advanced time, so a recreated dialog resumes from it instead of from the
        // original argument.
        outState.putLong("savedCurrentTime", currentTime);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss the dialog; only the buttons or the
        // timer can.
        setCancelable(false);

        View root = inflater.inflate(R.layout.fragment_class_start_dialog, container, false);
        initView(root);
        setupViews();
        return root;
    }

    private void initView(View root) {
        ivClose = root.findViewById(R.id.iv_close);
        ivEnter = root.findViewById(R.id.iv_enter_class);
        tvTips = root.findViewById(R.id.tv_class_tips);
        tvClassName = root.findViewById(R.id.tv_class_name);
        tvClassTime = root.findViewById(R.id.tv_class_time);

        ivClose.setOnClickListener(this);
        ivEnter.setOnClickListener(this);
    }

    private void setupViews() {
        tvTips.setText(formatTips());
        tvClassName.setText(String.format(getResources().getString(R.string.class_start_class_name), className));
        tvClassTime.setText(String.format(getResources().getString(R.string.class_start_class_time), formatStartTime()));
    }

    /**
     * Routed to the state-loss variant, so a dismiss after the host has saved its state does not
     * throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the runnable no longer updates views of a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed for either button before the listener is called. Only close also
        // clears the timer here; onDismiss clears it in both cases.
        dismissAllowingStateLoss();
        if (v == ivClose) {
            handler.removeCallbacksAndMessages(null);
            if (clickEnterClassListener != null) {
                clickEnterClassListener.onClickClose();
            }
        } else if (v == ivEnter) {
            if (clickEnterClassListener != null) {
                clickEnterClassListener.onClickEnterClass();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Both callbacks are optional, because clicks check for a null listener.
     */
    public interface OnClickEnterClassListener {
        void onClickClose();

        void onClickEnterClass();
    }

    @Override
    public int getPriority() {
        // The fixed priority value is reported through the PriorityDialogFragment contract.
        return 209;
    }
}
