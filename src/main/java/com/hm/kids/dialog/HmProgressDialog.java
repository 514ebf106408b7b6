/*
 * Shows a non-cancelable loading dialog whose percentage is simulated from elapsed time, not from
 * real work. Showing the dialog calls clearState, which resets the counters and the start time and
 * posts a ticking runnable on a handler. Each tick picks a phase from the time since the reset,
 * updates the text and the bar, and reposts itself every 200 ms until the value reaches 99.
 * setComplete or dismiss then forces 100, and dismiss also drops any pending ticks.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.hm.kids.widget.HmTBProgressView;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;

/**
 * @description: 进度条弹窗
 */
public class HmProgressDialog extends CommonDialog {
    private static final String TAG = "HmProgressDialog";

    private int autoProgress = 0;
    private TextView mTvProgress;
    private HmTBProgressView pbProgress;
    /**
     * Start time of the current run in milliseconds, set in clearState; each tick measures elapsed
     * time from it to choose its phase.
     */
    private long startDx = 0;
    /**
     * Starts true and is set false by clearState; while it is true, a queued tick returns without
     * touching the views.
     */
    private boolean mDismiss = true;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the dialog.
     */
    private final ProgressHandler mHandler = new ProgressHandler();
    private final ProgressRunnable mRunnable = new ProgressRunnable();
    private LottieAnimationView mLottieView;

    public HmProgressDialog(Context context, FragmentManager manager) {
        super(context, manager);
    }

    @Override
    protected void afterShow() {
        clearState();
    }

    @Override
    protected void afterInit() {

    }


    public void clearState() {
        setCancelable(false);
        mDismiss = false;
        autoProgress = 0;
        startDx = System.currentTimeMillis();
        if (mTvProgress != null) {
            mTvProgress.setText("加载中...");
        }
        if (pbProgress != null) {
            pbProgress.setProgress(0);
        }

        if (mHandler != null && mRunnable != null) {
            mHandler.post(mRunnable);
        }
    }

    @Override
    public void dismiss() {
        // Pending ticks are removed first, so none of them can overwrite the final 100% text after
        // this point.
        mHandler.removeCallbacksAndMessages(null);
        mDismiss = true;
        mTvProgress.setText("加载完成...100%");
        pbProgress.setProgress(100);
        if (mLottieView != null) {
            mLottieView.clearAnimation();
        }
        super.dismiss();
    }

    public void setComplete() {
        // At 100 the runnable returns at its first check, which stops the tick loop.
        autoProgress = 100;
        if (mTvProgress != null && pbProgress != null) {
            mTvProgress.setText("加载完成...100%");
            pbProgress.setProgress(100);
        }
    }

    @Override
    protected View initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.hm_dialog_progress, null);
        mLottieView = inflate.findViewById(R.id.lot_view);
        mTvProgress = inflate.findViewById(R.id.tv_hm_progress);
        pbProgress = inflate.findViewById(R.id.pb_hm_progress);
        return inflate;
    }

    @Override
    protected void setMore(BaseDialog build) {
        setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);
        setCancelable(false);
        Window window = build.getWindow();
        if (window != null) {
            // Clearing this flag leaves the screen behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    static class ProgressHandler extends Handler {
        ;
    }

    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (autoProgress >= 100) {
                return;
            }
            if (mDismiss) {
                return;
            }
            String text;
            long dx = System.currentTimeMillis() - startDx;
            HmLog.i(TAG, "run: " + dx);
            // Adds 6 per tick: 13 ticks give 78, and the 14th gives 84, which is clamped to 81, at
            // about 2.6 s.
            if (dx <= 3000) {
                //前3秒 增加progress，最大81
                autoProgress += 6;
                if (autoProgress > 81) {
                    autoProgress = 81;
                }
                text = String.format("加载中...%d%%", autoProgress);
            } else if (dx < 3200) {//3-3.2秒 progress固定为81
                autoProgress = 81;
                text = String.format("加载中...%d%%", autoProgress);
            } else if (dx < 5200) {
                // Between 3.2 s and 5.2 s the value is held and only the wording changes.
                text = "我们很快就见面啦" + autoProgress + "%";
            } else {//each 200ms 增加progress--》max=99
                // Adds 1 per tick, so climbing from 81 to 99 takes 18 ticks, about 3.6 s.
                if (autoProgress < 99) {
                    autoProgress += 1;
                } else {
                    autoProgress = 99;
                }
                text = "即将抵达..." + autoProgress + "%";
            }

            HmLog.i(TAG, "run: " + autoProgress);
            HmLog.i(TAG, "run: " + text);
            mTvProgress.setText(text);
            pbProgress.setProgress(autoProgress);

            // The runnable is not rescheduled once it reaches 99, so the bar waits there for
            // setComplete or dismiss.
            if (autoProgress < 99) {
                mHandler.postDelayed(this, 200);
            }
        }
    }
}
