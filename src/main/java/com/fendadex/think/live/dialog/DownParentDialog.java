/*
 * Non-cancelable dialog that switches between two states: a download progress bar with a
 * percentage label, or a pair of buttons to go back or rejoin. setLayoutChange picks the state,
 * and setProgress feeds the bar and label while downloading. Either button dismisses the dialog
 * first and then reports the choice through OnDownParentListener.
 */
package com.fendadex.think.live.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.live.R;
import com.fendadex.obberen.pad.ui.dialog2.ViensDialog;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DownParentDialog extends ViensDialog {

    private FrameLayout flProgress;
    private LinearLayout llProgress;
    private TBProgressView pbTbProgress;
    private TextView tvProgress;

    private LinearLayout llBtnLayout;
    private ImageView ivGoBack;
    private ImageView ivRejoin;
    private OnDownParentListener parentListener;


    public DownParentDialog(FragmentManager manager, OnDownParentListener onDownParentListener) {
        super(manager);
        this.parentListener = onDownParentListener;
    }


    @Override
    protected void afterInit() {
        setCancelable(false);
        // Starts in the progress state; setLayoutChange reads the views without null checks, so it
        // relies on initContentView having already assigned them.
        setLayoutChange(true);
    }

    @Override
    protected View initContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_mask_down_parent, null);
        flProgress = rootView.findViewById(R.id.fl_progress);
        llProgress = rootView.findViewById(R.id.ll_progress);

        llBtnLayout = rootView.findViewById(R.id.ll_btn_layout);
        pbTbProgress = rootView.findViewById(R.id.pb_tb_progress);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        ivGoBack = rootView.findViewById(R.id.iv_goback);
        ivRejoin = rootView.findViewById(R.id.iv_rejoin);

        // The dialog is dismissed before the listener is called, and with a null listener the
        // click only dismisses.
        ivGoBack.setOnClickListener(v -> {
            dismiss();
            if (parentListener != null){
                parentListener.goBack();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivRejoin.setOnClickListener(v -> {
            dismiss();
            if (parentListener != null){
                parentListener.rejoin();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        return rootView;
    }


    /**
     *  界面状态改变， 是否显示进度条或者是按钮
     *
     * @param isDown 是否显示下载进度
     */
    public void setLayoutChange(boolean isDown){

        // Every state switch resets the bar to 0 and clears the label, so an old percentage never
        // shows when the progress state returns.
        pbTbProgress.setProgress(0);
        tvProgress.setText("");

        // Progress views and buttons are shown in opposite states: isDown true shows both progress
        // containers and hides the buttons, and false does the reverse.
        flProgress.setVisibility(isDown ? View.VISIBLE : View.GONE);
        llProgress.setVisibility(isDown ? View.VISIBLE : View.GONE);
        llBtnLayout.setVisibility(isDown ? View.GONE : View.VISIBLE);

        setClose(isDown);
    }


    /**
     * 进度条进度
     * @param progress 进度
     */
    public void setProgress(int progress) {

        // Unlike setLayoutChange, this null-checks the views, so a call before initContentView
        // does nothing; for example, 42 shows "42%" and sets the bar to 42.
        if (tvProgress != null){
            tvProgress.setText(progress + "%");
        }
        if (pbTbProgress != null){
            pbTbProgress.setProgress(progress);
        }
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {

    }

    /**
     * Receives the button choice, called from the click handler after dismiss.
     */
    public interface OnDownParentListener {
        void goBack();

        void rejoin();
    }

}
