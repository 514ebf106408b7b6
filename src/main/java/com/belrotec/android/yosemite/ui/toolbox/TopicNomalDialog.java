/*
 * Shows a tip message with a single button. newInstance stores the text, the button label and the
 * callback in plain fields, and initView copies them into the layout. A click dismisses the dialog
 * and then runs the callback. createPresenter returns null.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.customview.CustomBtn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TopicNomalDialog extends MvpDialogFragment {

    private TextView tvTips;

    private CustomBtn customBtn;

    private String btnText;

    private String tips;

    /**
     * Invoked on a click with no null check, so newInstance must be given a listener.
     */
    TopicNomalDialog.setBtnClickListener setBtnClickListener;

    public interface setBtnClickListener {
        void onClick();
    }


    public static TopicNomalDialog newInstance(String tips, String btnText, TopicNomalDialog.setBtnClickListener setBtnClickListener) {
        TopicNomalDialog fragment = new TopicNomalDialog();
        fragment.btnText = btnText;
        fragment.tips = tips;
        fragment.setBtnClickListener = setBtnClickListener;
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_topic_nomal;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
        customBtn = (CustomBtn) rootView.findViewById(R.id.btn_right);
        customBtn.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets the dismiss go through even after the host has saved
            // its state.
            dismissAllowingStateLoss();
            setBtnClickListener.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvTips.setText(tips);
        customBtn.setText(btnText);
    }

    @Override
    protected MvpDialogFragmentPresenter createPresenter() {
        return null;
    }
}
