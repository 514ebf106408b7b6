/*
 * Shows a short message in a dialog that closes itself. The text comes from the
 * "toast_string_params" entry of initParams and goes onto the bound DesignText in initView.
 * Messages longer than four characters widen the window. activeDialog is set when the view is
 * built and cleared by dismiss, so the delayed close does nothing once the dialog is gone.
 */
package com.fendadex.pad.dialog;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fendadex.util.StringUtils2;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;

public class ToastDialog extends DialogHelper {

    @BindView(R.id.toast_string_layout)
    DesignText toastStringLayout;
    String toastString = "";
    BaseFragment host;

    private ToastDialog activeDialog = null;

    @Override
    public String getDialogTag() {
        return ToastDialog.class.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_toast;
    }

    @Override
    protected void setHostFragment(BaseFragment host) {
        this.host = host;
    }

    @Override
    protected void initParams(JSONObject params) {
        if (params != null) {
            // fastjson's getString returns null for a missing key, so toastString can become null
            // here; the checks in initView allow for that.
            toastString = params.getString("toast_string_params");
        }
    }

    @Override
    protected void initView(View view) {
        activeDialog = this;
        ButterKnife.bind(this, view);
        if (!StringUtils2.isEmpty((CharSequence) toastString) && toastStringLayout != null) {
            toastStringLayout.setText(toastString);
        }
        // 文字较长时加宽弹窗
        if (toastString != null && toastString.length() > 4) {
            // For example, a five-character message gets the 288 by 100 size, while a
            // four-character one keeps the default size.
            windowHelper.setSize(288, 100);
        }
        // 两秒后自动关闭
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (activeDialog != null && activeDialog.getActivity() != null) {
                    activeDialog.dismiss();
                }
            }
        }, 2000L);
    }


    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the timer close the dialog even after the activity has
        // saved its state.
        super.dismissAllowingStateLoss();
        activeDialog = null;
    }

}
