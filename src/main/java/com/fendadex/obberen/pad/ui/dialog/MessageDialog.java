package com.fendadex.obberen.pad.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.Dialog;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Message dialog: icon, title, message and two buttons (Builder), with its click and dismiss
 * listeners.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    /**
     * Message dialog with an optional icon, an optional title, a required message and two buttons.
     * This builder is the click listener for both buttons.
     */
    public static final class Builder extends UIDialog.Builder<Builder> implements View.OnClickListener {

        private ImageView mIconView;
        private TextView mTitleView;
        private TextView mMessageView;
        private TextView mCancelView;
        private TextView mConfirmView;

        private boolean mAutoDismiss = true;
        private boolean mAutoTag;


        private MessageDialog.OnListener mListener;
        private MessageDialog.OnDismissListener dismissListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            // Both the tablet and phone layouts must define the five ids looked up below, or the
            // setters fail on a null view.
            setCustomView(AndroidUtils.checkIsTable() ? R.layout.dialog_message : R.layout.dialog_message_phone);

            mIconView = findViewById(R.id.tv_message_icon);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.iv_dialog_content);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);

            // The title stays hidden until setTitle is called.
            mTitleView.setVisibility(View.GONE);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);

        }

        public Builder(BaseFragment fragment) {
            this(fragment.getBindingActivity());
        }

        @Override
        public BaseDialog create() {
            // An empty message is rejected, so setMessage must be called with non-empty text before
            // create. Setting null leaves a TextView empty, so null is rejected too.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void dismiss() {
            // The dismiss listener is told before the base dismiss runs, and receives whatever
            // getDialog returns at that moment.
            if (dismissListener != null) {
                dismissListener.onDismiss(getDialog());
            }
            super.dismiss();
        }

        @Override
        protected String getFragmentTag() {
            // With the auto tag on, each show gets a random tag, so repeated shows do not share the
            // base tag.
            if (mAutoTag) {
                return String.valueOf(Math.random());
            }
            return super.getFragmentTag();
        }

        public boolean isShowing() {
            if (getDialog() != null) {
                return getDialog().isShowing();
            }
            else {
                return false;
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The listener is called before the auto-dismiss. With auto-dismiss off, the listener must
            // close the dialog itself or it stays open.
            if (mListener != null) {
                if (view == mConfirmView) {
                    mListener.onConfirm(getDialog());
                }
                else if (view == mCancelView) {
                    mListener.onCancel(getDialog());
                }
            }
            if (mAutoDismiss) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setAutoFragmentTag(boolean auto) {
            mAutoTag = auto;
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(getText(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Null or empty text hides the button instead of showing a blank one.
            mCancelView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(getText(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            mConfirmView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDismissListener(MessageDialog.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setFailureIcon() {
            setIcon(R.drawable.ic_error);
            return this;
        }

        public Builder setIcon(@DrawableRes int id) {
            return setIcon(getDrawable(id));
        }

        public Builder setIcon(Drawable drawable) {
            // A null drawable hides the icon.
            if (drawable != null) {
                mIconView.setImageDrawable(drawable);
                mIconView.setVisibility(View.VISIBLE);
            }
            else {
                mIconView.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setListener(MessageDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(getText(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setSucceedIcon() {
            setIcon(R.drawable.ic_success);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            // Any call makes the title visible, even with empty text.
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(text);
            return this;
        }

    }

    /**
     *    desc   : 消息对话框的事件监听
     */
    public interface OnDismissListener {

        /**
         * 对话框消失或被隐藏
         */
        void onDismiss(Dialog dialog);
    }

    /**
     *    desc   : 消息对话框的事件监听
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击取消
         */
        void onCancel(Dialog dialog);
    }
}
