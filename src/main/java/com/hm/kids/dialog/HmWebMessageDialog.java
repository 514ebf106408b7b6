/*
 * Shows a dialog with a title, a message, a close icon and a confirm button, built through a
 * Builder much like the permission dialog. The Builder fills an OptionParams, build() hands it
 * with the support FragmentManager to the constructor, and initView sets both texts and wires the
 * clicks. Closing reports cancel() and confirming reports onClick(this) to the same listener, and
 * each control dismisses the dialog afterwards.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hm.kids.R;
import com.hm.kids.utils.HmResourcesUtil;

/**
 * 带标题和消息的dialog
 */
public class HmWebMessageDialog extends HmBaseDialog {
    private View mIvCloseIcon;
    private TextView mTitleView;
    private TextView mMessageView;
    private Button mConfirmButton;

    private CharSequence message;
    private CharSequence title;

    private OnViewClickListener mConfirmClickListener;


    /**
     * The title, message and listener are copied here, so Builder changes made after build() have
     * no effect on this dialog.
     */
    public HmWebMessageDialog(FragmentManager fragmentManager, OptionParams optionParams) {
        super(fragmentManager);
        this.message = optionParams.message;
        this.title = optionParams.title;

        this.mConfirmClickListener = optionParams.confirmClickListener;

    }

    public static HmWebMessageDialog.Builder newBuild(FragmentActivity activity) {
        return new HmWebMessageDialog.Builder(activity);
    }

    /**
     * In both handlers the listener runs before dismiss(); when no listener is set, both controls
     * only close the dialog.
     */
    private void registerListener() {
        mIvCloseIcon.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.cancel();
            }
            dismiss();

        });

        mConfirmButton.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            }
            dismiss();

        });
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hm_web_message_dialog, null, false);
        mIvCloseIcon = view.findViewById(R.id.hm_web_dialog_close);
        mTitleView = view.findViewById(R.id.tv_web_dialog_title);
        mMessageView = view.findViewById(R.id.tv_web_dialog_message);
        mConfirmButton = view.findViewById(R.id.hm_web_dialog_conform);

        // Any text the Builder never set keeps its OptionParams default.
        mTitleView.setText(title);
        mMessageView.setText(message);

        registerListener();

        return view;
    }

    private static class OptionParams {
        private CharSequence message = "";
        private CharSequence title = "";
        private OnViewClickListener confirmClickListener;
    }

    public static class Builder {

        private HmWebMessageDialog.OptionParams mOptions;
        private FragmentActivity activity;

        public Builder(FragmentActivity fragmentActivity) {
            mOptions = new HmWebMessageDialog.OptionParams();
            this.activity = fragmentActivity;
        }

        public HmWebMessageDialog build() {
            return new HmWebMessageDialog(activity.getSupportFragmentManager(), mOptions);
        }

        public HmWebMessageDialog.Builder setMessage(CharSequence message) {
            mOptions.message = message;
            return this;
        }

        /**
         * One listener receives both callbacks, so the caller must implement cancel() as well as
         * onClick.
         */
        public HmWebMessageDialog.Builder setOnViewClickListener(HmWebMessageDialog.OnViewClickListener onConfirmClickListener) {
            mOptions.confirmClickListener = onConfirmClickListener;
            return this;
        }

        public HmWebMessageDialog.Builder setTitle(CharSequence title) {
            mOptions.title = title;
            return this;
        }

        public HmWebMessageDialog.Builder setMessage(int resId) {
            mOptions.message = HmResourcesUtil.getString(activity, resId);
            return this;
        }

        /**
         * The resource is resolved at call time and replaces any earlier title, so the last
         * setTitle call wins.
         */
        public HmWebMessageDialog.Builder setTitle(int resId) {
            mOptions.title = HmResourcesUtil.getString(activity, resId);
            return this;
        }
    }

    public interface OnViewClickListener {

        void onClick(HmWebMessageDialog entity);

        void cancel();
    }
}
