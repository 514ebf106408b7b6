/*
 * Shows a full-screen reminder that a class is about to start or has started. It is built from a
 * class name and from start, end and current times that newInstance passes in through fragment
 * arguments. onCreate reads those arguments and, when the start and current times are nonzero,
 * starts a Handler loop. Each tick advances the current time by one second and redraws the texts
 * through updateCurrentTime and setupViews. The close and enter buttons both dismiss the dialog
 * and report to an optional listener. Dismissal and destruction clear the Handler so ticks stop,
 * and dismissal also runs an optional dismiss callback.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ClassStartDialog extends DialogFragment implements View.OnClickListener {

    private SimpleDateFormat dateFormat;
    /**
     * All three times are milliseconds on the same clock. currentTime is the dialog's own copy of
     * now and only changes through updateCurrentTime.
     */
    private long currentTime, startTime, endTime;
    private String className;

    private Handler handler;

    private final String TAG = "ClassStartDialog";
    private ImageView ivClose, ivEnter;
    private TextView tvTips, tvClassName, tvClassTime;
    private OnClickEnterClassListener clickEnterClassListener;

    public interface OnClickEnterClassListener {
        void onClickEnterClass();

        void onClickClose();
    }

    public void setClickEnterClassListener(OnClickEnterClassListener onClickEnterClassListener) {
        clickEnterClassListener = onClickEnterClassListener;
    }

    private Runnable mOnDismiss;

    public void setOnDismissListener(Runnable dismiss) {
        mOnDismiss = dismiss;
    }

    private Runnable timerAction;
    /**
     * Tick length in milliseconds; each tick moves currentTime forward by exactly this much
     * instead of reading a clock.
     */
    private final long interval = 1000;

    public ClassStartDialog() {
        //dialog留个空白构造
    }

    /**
     * With no arguments every field keeps its default, so startTime and currentTime stay 0 and
     * onCreate starts no timer.
     */
    private void getParams() {
        Bundle args = getArguments();
        if (args != null) {
            startTime = args.getLong("startTime");
            endTime = args.getLong("endTime");
            currentTime = args.getLong("currentTime");
            className = args.getString("className");
        }
    }

    /**
     * Values travel in the arguments rather than constructor parameters, so they are still there
     * when the fragment is recreated through the empty constructor.
     */
    public static ClassStartDialog newInstance(String className, long startTime, long endTime, long now) {

        Bundle args = new Bundle();
        args.putLong("startTime", startTime);
        args.putLong("endTime", endTime);
        args.putLong("currentTime", now);
        args.putString("className",className);

        ClassStartDialog fragment = new ClassStartDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View v) {
        ivClose = v.findViewById(R.id.iv_close);
        ivEnter = v.findViewById(R.id.iv_enter_class);
        tvTips = v.findViewById(R.id.tv_class_tips);
        tvClassName = v.findViewById(R.id.tv_class_name);
        tvClassTime = v.findViewById(R.id.tv_class_time);
        ivClose.setOnClickListener(this);
        ivEnter.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParams();
        // The pattern comes from a string resource, so the shown start time follows that resource
        // and the default locale.
        dateFormat = new SimpleDateFormat(
                getResources().getString(R.string.class_start_time), Locale.getDefault());

        handler = new Handler();
        // A zero in either time means the value is absent, so no countdown runs and the tip keeps
        // its first value.
        if (startTime != 0 && currentTime != 0) {
            // The first delay is the remainder up to the next whole second of currentTime. With
            // currentTime 12345250 the remainder is 250, so the first tick fires after 750 ms and
            // later ticks every 1000 ms.
            handler.postDelayed(timerAction = new Runnable() {
                @Override
                public void run() {
                    long nextTime = currentTime + interval;
                    // Once the next second would reach endTime the display stops advancing, but
                    // the runnable still reposts itself every second until onDismiss or onDestroy
                    // clears the Handler.
                    if (nextTime >= endTime) {
                        LoggerWriter.d(TAG, "class over during class start dialog open");
                    } else {
                        updateCurrentTime(nextTime);
                    }
                    handler.postDelayed(timerAction, interval);
                }
            }, interval - currentTime % 1000);   // first tick aligned to the next whole second
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A transparent background plus a match-parent window lets the inflated layout cover the
        // whole screen, with the status bar hidden.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches will not close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false);

        View view = inflater.inflate(R.layout.fragment_class_start_dialog, container, false);
        initView(view);
        setupViews();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the tick loop before the dismiss callback runs, so no further redraw is posted for
        // a dialog that is going away.
        handler.removeCallbacksAndMessages(null);
        if (mOnDismiss != null) {
            mOnDismiss.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Allowing state loss lets the click dismiss the dialog even after state is saved.
        // Dismissal leads to onDismiss, which clears the Handler and runs the dismiss callback.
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

    private void setupViews() {
        tvTips.setText(formatTips());
        tvClassName.setText(String.format(getResources().getString(R.string.class_start_class_name), className));
        tvClassTime.setText(String.format(getResources().getString(R.string.class_start_class_time), formatStartTime()));
    }

    private String formatTips() {
        // The before-start tip is used while the start is still ahead; equal times count as
        // already started.
        if (startTime > currentTime) {
            return String.format(getResources().getString(R.string.class_start_tip_pre), formatDuration());
        }
        return String.format(getResources().getString(R.string.class_start_tip_after), formatDuration());
    }

    private String formatDuration() {
        // Distance from the start in whole seconds, ignoring sign. 90500 ms gives 90 s, which is
        // over 60 and shows 1 minute. 60 s or less is shown in seconds, and minutes are truncated,
        // so 119 s also shows 1.
        int durationSecond = (int) (Math.abs(startTime - currentTime) / 1000);
        if (durationSecond <= 60) {
            return String.format(getResources().getString(R.string.class_start_duration_seconds), durationSecond);
        }
        return String.format(getResources().getString(R.string.class_start_duration_minutes), durationSecond / 60);
    }

    private String formatStartTime() {
        return dateFormat.format(startTime);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        LoggerWriter.i("显示课程提醒");
        super.show(manager, tag);
    }

    /**
     * Writes the new time back into the arguments so a recreated fragment reads it in getParams,
     * then redraws all three texts.
     */
    public void updateCurrentTime(long dataCenterNow) {
        currentTime = dataCenterNow;
        Bundle args = getArguments();
        if (args != null) {
            args.putLong("currentTime", currentTime);
        }
        setupViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
