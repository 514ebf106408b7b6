/*
 * Shows a loading dialog whose bar steps through a fixed list of percentages on a timer, then lets
 * the user tap the bar to close it. afterShow resets the step index and the mDismiss flag and
 * posts ProgressRunnable to the handler. Each run shows one value and reposts itself; once the
 * list is used up, the bar becomes clickable and the dialog cancelable. dismiss cancels the
 * pending posts, sets mDismiss and shows the completed text at 100.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.TBProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * TB加载进度框
 */
public class ProgressDialog extends CommonDialog {
    private TextView tv_tb_progress;
    private TBProgressView pb_tb_progress;
    static class ProgressHandler extends Handler {}
    /**
     * Every step is posted through this handler, so dismiss can cancel all pending steps with one
     * call.
     */
    private final ProgressHandler mHandler = new ProgressHandler();
    private ProgressRunnable mRunnable;
    /**
     * Each step waits loadingTimes / progress.size() ms, which is 1500 / 11 = 136 with integer
     * division.
     */
    private int loadingTimes = 1500;//进度更新总时长
    private int index = 0;//进度下标
    /**
     * Starts true, so the runnable does nothing before afterShow clears it; dismiss sets it again.
     */
    private boolean mDismiss = true;
    /**
     * Shown in order, one value per step; the last is 100, so the bar is full before it becomes
     * clickable.
     */
    private List<Integer> progress = new ArrayList<Integer>() {{
        add(2);
        add(15);
        add(23);
        add(46);
        add(55);
        add(62);
        add(76);
        add(87);
        add(93);
        add(99);
        add(100);
    }};

    public ProgressDialog(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    protected void afterInit() {
        // Created once and reused for every show; its progress state lives in this dialog's
        // fields.
        mRunnable = new ProgressRunnable();
    }

    @Override
    protected void afterShow() {
        // Reset before posting so a dialog shown again starts from the first value.
        mDismiss = false;
        index = 0;
        tv_tb_progress.setText(getContext().getString(R.string.progress_loading));
        pb_tb_progress.setProgress(0);
        mHandler.post(mRunnable);
    }

    @Override
    public void dismiss() {
        // Pending steps are removed first so no later run overwrites the completed text set below.
        mHandler.removeCallbacksAndMessages(null);
        mDismiss = true;
        tv_tb_progress.setText(getContext().getString(R.string.progress_loading_completed));
        pb_tb_progress.setProgress(100);
        super.dismiss();

    }

    @Override
    protected View initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        tv_tb_progress = inflate.findViewById(R.id.tv_tb_progress);
        pb_tb_progress = inflate.findViewById(R.id.pb_tb_progress);
        return inflate;
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);
        setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the dimmed backdrop behind the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // If the list is not finished but the dialog was dismissed, neither branch runs and
            // the loop stops without reposting.
            if (index < progress.size() && !mDismiss) {
                pb_tb_progress.setClickable(false);
                setCancelable(false);
                tv_tb_progress.setText(getContext().getString(R.string.progress_loading) + progress.get(index) + "%");
                pb_tb_progress.setProgress(progress.get(index));
                mHandler.postDelayed(this, loadingTimes / progress.size());
                index++;
            } else if (index >= progress.size()) {
                pb_tb_progress.setClickable(true);
                pb_tb_progress.setOnClickListener(view -> {
                    dismiss();
                });
                setCancelable(true);
            }
        }
    }

}
