package com.fendadex.think.mainpage.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.think.mainpage.R;

/**
 * 网页发起微信支付而本机没有可用的微信时的提示，点“确定”关闭。
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, FragmentManager manager) {
        super(context, manager);
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mainpage_dialog_confirm, null);
        ((TextView) view.findViewById(R.id.tv_confirm_message)).setText(R.string.pay_no_we_chat);
        view.findViewById(R.id.tv_confirm_ok).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {
    }

    @Override
    protected void afterInit() {
    }
}
