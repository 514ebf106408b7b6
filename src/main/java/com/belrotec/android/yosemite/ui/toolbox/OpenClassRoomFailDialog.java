/*
 * Shows a dialog with a message and quit and enter buttons. The message can be set before
 * creation, when it is stored and applied in onCreate, or after, when it updates the view
 * directly. Each button dismisses the dialog first and then calls the matching method of an
 * optional listener.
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

public class OpenClassRoomFailDialog extends BaseDialog {

    private String content;
    private TextView tvContent;

    public OpenClassRoomFailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_open_classroom_fail);
        tvContent = view.findViewById(R.id.tv_detention_content);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        Button btnQuit = view.findViewById(R.id.btn_quit);
        Button btnEnter = view.findViewById(R.id.btn_enter);

        btnQuit.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener runs while it is
            // closing; with no listener set, either button only closes it.
            dismiss();
            if (btnClickListener != null) {
                btnClickListener.quit();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnEnter.setOnClickListener(v -> {
            dismiss();
            if (btnClickListener != null) {
                btnClickListener.enter();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private BtnClickListener btnClickListener;

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setContent(String content) {
        this.content = content;
        // tvContent is null until onCreate, so earlier calls only store the text.
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public interface BtnClickListener {
        void quit();

        void enter();
    }
}
