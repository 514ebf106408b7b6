/*
 * Help dialog that lists the reported faults, each as an icon followed by its text, with a close
 * button and two action buttons. The fault list and listener come in through the constructor, and
 * afterInit wires the click handling and builds the list text. Each button dismisses the dialog
 * and then calls one listener method with a fixed label naming the button pressed.
 */
package com.fendadex.think.live.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SpanUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.live.R;
import com.fendadex.obberen.pad.ui.dialog2.ViensDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @category 此弹窗是用于在线求助的弹窗
 */
public final class TroubleDialog extends ViensDialog implements View.OnClickListener {

    private OnAccessListener mOnAccessListener;


    /**
     * Must be non-null when afterInit runs, since setPrivacyContent loops over it directly; an
     * empty list adds no rows.
     */
    private List<String> mFaultList;
    public TroubleDialog(FragmentManager manager, List<String> faultList, OnAccessListener accessListener) {
        super(manager);
        this.mFaultList = faultList;
        this.mOnAccessListener = accessListener;
    }

    public interface OnAccessListener {
        void onClose(String closeName);
        void onRefuse(String refuseName);
        void onAgree(String agreeName);
    }

    private void setPrivacyContent() {
        SpanUtils pattern = SpanUtils.with((TextView) getContentView().findViewById(R.id.tv_privacy_agreement));
        for (String content : mFaultList){
            // Each fault becomes one line: the centered icon, a space, the text, and a line break
            // from appendLine, with a 16 dp line height converted to pixels.
            pattern.appendImage(R.mipmap.icon_fault, SpanUtils.ALIGN_CENTER)
                    .appendLine(" " + content)
                    .setLineHeight(AutoSizeUtils.dp2px(getContext(), 16), SpanUtils.ALIGN_CENTER);
        }

        // create() puts the built text into the text view given to with().
        pattern.create();
    }


    @Override
    protected void setMore(BaseDialog baseDialog) {

    }


    @Override
    protected void afterInit() {
        initView();
        setCancelable(true);
    }

    @Override
    protected View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_live_trouble, null);
    }

    public void initView() {
        // This object handles all three clicks in onClick, which tells them apart by view id.
        mIvClose.setOnClickListener(this);
        setClose(true);
        setBaseDialogCancelable(false);

        getContentView().findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_privacy_disagree).setOnClickListener(this);
        setPrivacyContent();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        // This branch runs only if the clicked view's id is iv_dialog_ui_close.
        if (id == R.id.iv_dialog_ui_close) {//关闭
            dismiss();
            if (mOnAccessListener != null) {
                mOnAccessListener.onClose("关闭按钮");
            }
        } else if (id == R.id.btn_privacy_disagree) {//已解决
            dismiss();
            if (mOnAccessListener != null) {
                mOnAccessListener.onRefuse("已解决按钮");
            }
        } else if (id == R.id.btn_privacy_agree) {//在线求助
            dismiss();
            OnAccessListener accessListener = mOnAccessListener;
            if (accessListener != null) {
                accessListener.onAgree("在线求助按钮");
            }
        }
        // Reached for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



}
