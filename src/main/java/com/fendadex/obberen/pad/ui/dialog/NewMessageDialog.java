package com.fendadex.obberen.pad.ui.dialog;

import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.fendadex.common.aop.AgoraLogAspect;
import com.fendadex.obberen.rtc.agora.openlive.model.WorkerThread;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Two-button message dialog on the DownloadBaseDialog frame (Builder) and its listener
 * (OnListener).
 */
public final class NewMessageDialog {

    private NewMessageDialog() {
    }

    /**
     * Message dialog built on the DownloadBaseDialog frame. It cannot be cancelled, and either button
     * always closes it.
     */
    public static class Builder extends DownloadBaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private NewMessageDialog.OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setCustomView(AndroidUtils.checkIsTable()
                    ? R.layout.dialog_new_message_pad : R.layout.dialog_new_message_phone);
            mTitleView = findViewById(R.id.tv_exit_title);
            mMessageView = findViewById(R.id.tv_exit_message);
            mCancelView = findViewById(R.id.btn_cancel);
            mConfirmView = findViewById(R.id.btn_confirm);
            // There is no outside-tap dismissal and no close button, so the user must choose one of
            // the two buttons.
            setCancelable(false);
            setCloseVisible(false);
            setUiDrawable(DownloadBaseDialog.NORMAL);
            setCustomImage(R.mipmap.dialog_message_normal_top);
            mConfirmView.setOnClickListener(view -> {
                // The dialog is dismissed before the listener runs, so the listener cannot keep it
                // open. Anything the listener shows opens after this dismiss call.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mCancelView.setOnClickListener(view -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public Builder setCancel(String text) {
            // The fields are final and assigned once in the constructor. The null checks only matter
            // if a layout lacks one of the ids.
            if (mCancelView != null) {
                mCancelView.setText(text);
            }
            return this;
        }

        public Builder setConfirm(String text) {
            if (mConfirmView != null) {
                mConfirmView.setText(text);
            }
            return this;
        }

        public Builder setListener(NewMessageDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMessage(String text) {
            if (mMessageView != null) {
                mMessageView.setText(text);
            }
            return this;
        }

        public Builder setTitle(String text) {
            if (mTitleView != null) {
                mTitleView.setText(text);
            }
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            if (mCancelView != null) {
                // setText(int) resolves a string resource, and an invalid id throws
                // Resources.NotFoundException.
                mCancelView.setText(id);
            }
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            if (mConfirmView != null) {
                mConfirmView.setText(id);
            }
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            if (mMessageView != null) {
                mMessageView.setText(id);
            }
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            if (mTitleView != null) {
                mTitleView.setText(id);
            }
            return this;
        }

    }

    public interface OnListener {

        /**
         * Static join point describing the execution of onCancel
         */
        JoinPoint.StaticPart ON_CANCEL_STATIC_PART = createOnCancelStaticPart();

        /**
         * Builds the static join point for onCancel, which is handed to the Agora log aspect.
         */
        static JoinPoint.StaticPart createOnCancelStaticPart() {
            Factory factory = new Factory("NewMessageDialog.java", OnListener.class);
            return factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onCancel", "com.fendadex.obberen.pad.ui.dialog.NewMessageDialog$OnListener",
                            "", "", "", "void"), 23);
        }

        /**
         * 点击确定
         */
        void onConfirm();

        /**
         * 点击取消
         */
        default void onCancel() {
            // Agora log advice applies only to WorkerThread implementations
            if (this instanceof WorkerThread) {
                // For any other implementation the default onCancel does nothing. An override that
                // does not call this default skips the log.
                AgoraLogAspect.aspectOf().classJoinPoint(Factory.makeJP(ON_CANCEL_STATIC_PART, this, this));
            }
        }
    }
}
