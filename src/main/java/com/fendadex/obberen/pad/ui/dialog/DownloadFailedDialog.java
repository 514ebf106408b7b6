package com.fendadex.obberen.pad.ui.dialog;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Download failure dialog with two buttons (Builder) and their listener (OnBtnListener).
 */
public final class DownloadFailedDialog {

    private DownloadFailedDialog() {
    }

    /**
     * Builder for the download-failure dialog with two buttons. Each button dismisses the dialog first
     * and then calls the matching listener method.
     */
    public static final class Builder extends DownloadBaseDialog.Builder<Builder> {

        FragmentActivity mActivity;
        private TextView mTitleView;
        private TextView mMessageView;

        private Button mBtnLeft;
        private Button mBtnRight;
        private DownloadFailedDialog.OnBtnListener mListener;

        /**
         * listener must not be null, because both button handlers call it without a check.
         */
        public Builder(FragmentActivity activity, DownloadFailedDialog.OnBtnListener listener) {
            super(activity);
            this.mActivity = activity;
            // Both layouts must contain btn_cancel, btn_sure, tv_message_title and iv_dialog_content.
            setCustomView(AndroidUtils.checkIsTable() ? R.layout.dialog_download_pad_failed : R.layout.dialog_download_phone_failed);
            this.mListener = listener;
            // 提示文本
            mTitleView = (TextView) findViewById(R.id.tv_message_title);
            //提示内容
            mMessageView = (TextView) findViewById(R.id.iv_dialog_content);
            mBtnLeft = (Button) findViewById(R.id.btn_cancel);
            mBtnRight = (Button) findViewById(R.id.btn_sure);

            // Not cancelable, so the dialog closes only through the two buttons or dismiss().
            setCancelable(false);
            setUiDrawable(DownloadBaseDialog.FAILED);

            mBtnLeft.setOnClickListener(v -> {
                dismiss();
                mListener.leftBtnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mBtnRight.setOnClickListener(v -> {
                dismiss();
                mListener.rightBtnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            addOnCancelListener(dialog -> RxBus.getDefault().unregister(Builder.this));
        }

        /**
         * 设置左边按钮文本
         */
        public Builder setLeftBtnStr(@StringRes int id) {
            return setLeftBtnStr(getString(id));
        }

        public Builder setLeftBtnStr(CharSequence text) {
            mBtnLeft.setText(text);
            return this;
        }

        /**
         * Only the left button has background and text-color setters. The right button keeps its
         * layout styling.
         */
        public Builder setLeftBtnBg(@DrawableRes int drawableId) {
            mBtnLeft.setBackgroundResource(drawableId);
            return this;
        }

        public Builder setLeftBtnTextColor(@ColorInt int color) {
            mBtnLeft.setTextColor(color);
            return this;
        }

        /**
         * 设置右边按钮文本
         */
        public Builder setRightBtnStr(@StringRes int id) {
            return setRightBtnStr(getString(id));
        }

        public Builder setRightBtnStr(CharSequence text) {
            mBtnRight.setText(text);
            return this;
        }


        /**
         * 设置提示内容
         */
        public Builder setMessage(@StringRes int id) {
            return setMessage(getText(id));
        }


        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }


        @Override
        public BaseDialog create() {
            // 提示内容不能为空
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.create();
        }


    }

    /**
     * 回调接口
     */
    public interface OnBtnListener {

        /**
         * 左边按钮被点击
         */
        void leftBtnClick();

        /**
         * 右边按钮被点击
         */
        void rightBtnClick();
    }
}
