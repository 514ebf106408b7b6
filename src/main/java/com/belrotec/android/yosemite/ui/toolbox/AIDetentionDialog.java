/*
 * A two-button confirmation dialog whose message can be set before or after it is created.
 * setContent stores the text and, once onCreate has bound tv_detention_content, also writes it to
 * the view. Each button dismisses the dialog first, then calls the optional BtnClickListener, then
 * reports the click for tracking.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AIDetentionDialog extends BaseDialog {
    private String content;
    /**
     * closeType and TipStep are only stored and returned; the dialog itself never reads them.
     */
    private int closeType;
    private int TipStep;

    public interface BtnClickListener {
        void cancel();
        void confirm();
    }

    public int getCloseType() {
        return closeType;
    }

    public int getTipStep() {
        return TipStep;
    }

    private BtnClickListener btnClickListener;
    private TextView tvContent;

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public AIDetentionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layoutView = this.onCreateImpl(savedInstanceState, R.layout.dialog_ai_course_detention);
        tvContent = layoutView.findViewById(R.id.tv_detention_content);
        // Text set before creation is applied here; an empty or null value leaves the layout's
        // default text.
        if(!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        Button btnCancel = layoutView.findViewById(R.id.btn_cancel);
        Button btnConfirm = layoutView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(view -> {
            this.dismiss();
            if(btnClickListener!=null){
                btnClickListener.cancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        btnConfirm.setOnClickListener(view -> {
            this.dismiss();
            if(btnClickListener!=null){
                btnClickListener.confirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void setTipStep(int tipStep) {
        TipStep = tipStep;
    }

    public void setContent(String content) {
        this.content = content;
        // tvContent is null until onCreate runs, and in that case onCreate picks up the stored
        // content.
        if(tvContent != null){
            tvContent.setText(content);
        }
    }

}
