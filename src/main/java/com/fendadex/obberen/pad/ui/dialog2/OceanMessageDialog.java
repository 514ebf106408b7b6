/*
 * Shows a prompt dialog with a title, an image and two buttons, built from its own layout instead
 * of the shell used by LeeDeeDialog. Because initView is overridden, the shell, its content frame
 * and initContentView are not used here. Because afterInit is overridden, MessageDialog2's view
 * lookups, dismiss-listener registration and close-icon logic do not run. The builder adds an icon
 * resource, and the message and button-text setters are deprecated because this layout never reads
 * those values.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Info: 提示公用对话框
 */

public class OceanMessageDialog extends MessageDialog2 {

    private TextView mTvTitle;
    private ImageView mIvContent;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    /**
     * Holds the same builder as the parent's field, typed as the subclass so iconRes is reachable.
     */
    private final OceanMessageDialog.Builder mBuilder;

    protected OceanMessageDialog(Builder builder) {
        super(builder);
        mBuilder = builder;
    }


    public static Builder newBuild(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }


    @Override
    protected void afterInit() {
        // Uses the fields assigned in initView.
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvTitle.setText(mBuilder.title);
        // iconRes stays 0 unless setIcon was called.
        mIvContent.setImageResource(mBuilder.iconRes);
        setCancelable(mBuilder.cancelable);

    }

    @Override
    protected View initView(Context context) {
        // A single layout, with no tablet or phone variant.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ocean_message, null);
        mTvTitle = inflate.findViewById(R.id.tv_message_title);
        mIvContent = inflate.findViewById(R.id.iv_dialog_content);
        mBtnCancel = inflate.findViewById(R.id.btn_message_cancel);
        mBtnConfirm = inflate.findViewById(R.id.btn_message_confirm);
        // The close icon dismisses directly and does not call the cancel listener.
        inflate.findViewById(R.id.iv_dialog_ui_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return inflate;
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {

    }

    /**
     * Checks this layout's button ids, which differ from the parent's; as in the parent, no branch
     * dismisses the dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_message_confirm) {
            if (null != mBuilder.confirmListener) {
                mBuilder.confirmListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_message_cancel) {
            if (null != mBuilder.cancelListener) {
                mBuilder.cancelListener.onClick(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passing itself as B makes inherited setters such as setTitle return this Builder, so setIcon
     * and build stay reachable in a chain.
     */
    public static class Builder extends MessageDialog2.Builder<Builder> {

        private int iconRes;

        /**
         * Protected, so callers obtain instances through newBuild.
         */
        protected Builder(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Builder setIcon(@DrawableRes int res) {
            iconRes = res;
            return this;
        }

        @Override
        public OceanMessageDialog build() {
            return new OceanMessageDialog(this);
        }

        /*-----------------------------下面方法弃用----------------*/
        @Override
        @Deprecated
        public Builder setMessage(String msg) {
            // The value is still stored, but this dialog's afterInit never reads msg.
            return super.setMessage(msg);
        }

        @Override
        @Deprecated
        public Builder setConfirmText(String confirmText) {
            return super.setConfirmText(confirmText);
        }

        @Override
        @Deprecated
        public Builder setCancelText(String cancelText) {
            return super.setCancelText(cancelText);
        }

    }

}
