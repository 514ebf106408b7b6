package com.fendadex.obberen.pad.ui.dialog2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.utils.ClipboardManagerUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Error dialog with the error code, copy, customer service and retry actions (Builder).
 */
public final class ErrorCatchDialog {

    private ErrorCatchDialog() {
    }

    /**
     * Error dialog showing a title and an error code, with copy, customer service, retry and close
     * actions.
     */
    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {
        private String mTitle;
        private TextView mTitleTv;

        private String mCode;
        private TextView mCodeTv;

        private Button mRetryBtn;
        private boolean isDownload;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_error_catch);
            setCancelable(false);
            initView();
        }

        /**
         * Runs from the constructor, while mTitle, mCode and isDownload still hold their defaults, so
         * the retry button starts hidden. Afterwards the setters update the views directly.
         */
        private void initView() {
            mTitleTv = findViewById(R.id.tv_dialog_title);
            mCodeTv = findViewById(R.id.tv_dialog_code);
            mRetryBtn = findViewById(R.id.bt_dialog_retry);
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTv.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mCode)) {
                // Shown as the error_code label, a full-width colon, then the code.
                mCodeTv.setText(String.format("%s：%s", getText(R.string.error_code), mCode));
            }
            if (isDownload) {
                mRetryBtn.setVisibility(View.VISIBLE);
            } else {
                mRetryBtn.setVisibility(View.GONE);
            }
            mRetryBtn.setOnClickListener(this);
            findViewById(R.id.tv_dialog_copy).setOnClickListener(this);
            findViewById(R.id.bt_dialog_customer_service).setOnClickListener(this);
            findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        }

        public Builder setTitle(String title) {
            mTitle = title;
            if (mTitleTv != null) {
                mTitleTv.setText(title);
            }
            return this;
        }

        public Builder setCode(String code) {
            mCode = code;
            if (mCodeTv != null) {
                mCodeTv.setText(String.format("%s：%s", getText(R.string.error_code), mCode));
            }
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setDownload(boolean isDownload) {
            this.isDownload = isDownload;
            if (mRetryBtn != null) {
                if (isDownload) {
                    mRetryBtn.setVisibility(View.VISIBLE);
                } else {
                    mRetryBtn.setVisibility(View.GONE);
                }
            }
        }

        public interface OnButtonClickListener {
            void onRetry();

            void onUploadLog();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Copy keeps the dialog open and also asks the listener to upload logs. Customer service,
            // retry and close all dismiss it.
            if (v.getId() == R.id.tv_dialog_copy) {
                ClipboardManagerUtils.copy(getContext(), mCode);
                toast(R.string.material_copy_success);
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onUploadLog();
                }
                SensorsDataNewEvent.send("CopyErrorCode");
            } else if (v.getId() == R.id.bt_dialog_customer_service) {
                new ChatWindow(getActivity(), 15).show();
                SensorsDataNewEvent.send("CustomerService");
                dismiss();
            } else if (v.getId() == R.id.bt_dialog_retry) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRetry();
                }
                SensorsDataNewEvent.send("DownLoadRetry");
                dismiss();
            } else if (v.getId() == R.id.iv_dialog_close) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public OnButtonClickListener mOnButtonClickListener;

        public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
            mOnButtonClickListener = onButtonClickListener;
        }
    }
}
