/*
 * Builds a message dialog from a CommonDialogConfig given at construction, which decides the icon,
 * title, content, tips and button labels. initView(View) attaches the click handlers and then
 * applies the config. OK calls onOK and cancel calls onCancel, and each then dismisses. The close
 * icon prefers an OnCloseListener: when one is set, it replaces the cancel path and leaves the
 * dialog open. Each click is reported to Sensors analytics last.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.bean.CommonDialogConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonDialog extends com.fendadex.common.dialog2.CommonDialog {


    private OnButtonClickListener mOnButtonClickListener;

    private OnCloseListener mOnCloseListener;

    ImageView mIcon;
    TextView mTitle;
    TextView mContent;
    TextView mTips;
    Button mOK;
    Button mCancel;
    ImageView mClose;

    /**
     * Must not be null; initView reads it with no check.
     */
    CommonDialogConfig mConfig;


    public CommonDialog(FragmentManager fragmentManager, CommonDialogConfig config) {
        super(fragmentManager);
        mConfig = config;
    }

    @Override
    protected View initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_common_vines, null);
        initView(inflate);
        return inflate;
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the button listener is cleared here; the close listener is kept.
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener = null;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void initView(View view) {
        mIcon = view.findViewById(R.id.iv_icon);
        mTitle = view.findViewById(R.id.tv_dialog_title);
        mContent = view.findViewById(R.id.tv_dialog_content);
        mTips = view.findViewById(R.id.tv_dialog_tips);

        mOK = view.findViewById(R.id.btn_ok);
        mOK.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onOK();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mClose = view.findViewById(R.id.iv_dialog_close);
        mClose.setOnClickListener(v -> {
            // With a close listener the handler returns before dismiss, so the dialog stays shown
            // unless that listener closes it.
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCancel();
            }

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCancel = view.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCancel();
            }

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 初始化
        if (mConfig.getIconId() != null) {
            mIcon.setBackgroundResource(mConfig.getIconId());
        }
        // An empty title keeps the layout's text, whereas empty content hides the content view
        // below.
        if (!StringUtils.isEmpty(mConfig.getTitle())) {
            mTitle.setText(mConfig.getTitle());
        }

        if (!StringUtils.isEmpty(mConfig.getContent())) {
            mContent.setText(mConfig.getContent());
        } else {
            mContent.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so tips show only when the config has text.
        if (!StringUtils.isEmpty(mConfig.getTips())) {
            mTips.setVisibility(View.VISIBLE);
            mTips.setText(mConfig.getTips());
        } else {
            mTips.setVisibility(View.GONE);
        }

        // An empty confirm label keeps the default text, but an empty cancel label hides the
        // cancel button, leaving OK and the close icon as the only exits.
        if (!StringUtils.isEmpty(mConfig.getConfirmString())) {
            mOK.setText(mConfig.getConfirmString());
        }

        if (!StringUtils.isEmpty(mConfig.getCancel())) {
            mCancel.setText(mConfig.getCancel());
        } else {
            mCancel.setVisibility(View.GONE);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnButtonClickListener {
        void onOK();

        void onCancel();
    }


}
