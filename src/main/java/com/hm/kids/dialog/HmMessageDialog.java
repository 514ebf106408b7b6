/*
 * Builds a message dialog with a title, a message, up to two buttons and an optional close icon.
 * The Builder fills an OptionParams object, and the constructor copies its texts and listeners
 * into fields while keeping the object itself for the two flags. initView inflates the layout,
 * binds the texts, hides any button whose label is empty, applies cancelable and wires the clicks.
 * Each button calls its listener first and then dismisses the dialog, while the close icon only
 * dismisses it.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hm.kids.R;
import com.hm.kids.utils.HmResourcesUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HmMessageDialog extends HmBaseDialog {
    /**
     * Kept for showCloseIcon and cancelable, which are read only when initView runs, not copied at
     * construction.
     */
    private final OptionParams mOptionParams;

    private TextView mTitleView;
    private TextView mMessageView;
    private View mConfirmButtonWarp;
    private View mCancelButtonWarp;
    private Button mConfirmButton;
    private Button mCancelButton;
    private View mIvCloseIcon;

    // 标题
    private CharSequence title;
    // 消息
    private CharSequence message;
    // 取消点击监听器
    private OnViewClickListener mCancelClickListener;
    // 确定点击监听器
    private OnViewClickListener mConfirmClickListener;
    // 确定按钮文本
    private String mConfirmText;
    // 取消按钮文本
    private String mCancelText;

    public HmMessageDialog(FragmentManager mFragmentManager, OptionParams options) {
        super(mFragmentManager);
        this.title = options.title;
        this.message = options.message;
        this.mCancelClickListener = options.cancelClickListener;
        this.mConfirmClickListener = options.confirmClickListener;
        this.mConfirmText = options.confirmText;
        this.mCancelText = options.cancelText;
        this.mOptionParams = options;
    }

    public static Builder newBuild(FragmentActivity activity) {
        return new Builder(activity);
    }

    /**
     * Every handler here reports the click to the analytics helper after dismissing.
     */
    private void registerListener() {
        // The close icon calls neither listener, so closing this way is not reported as a cancel.
        mIvCloseIcon.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(HmMessageDialog.this);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(HmMessageDialog.this);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected View initView(Context context) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.hm_message_dialog_v2, null, false);

        mIvCloseIcon = v.findViewById(R.id.hm_messDialogCloseIcon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the title and text
        // do not move when the icon is hidden.
        if(mOptionParams.showCloseIcon){
            mIvCloseIcon.setVisibility(View.VISIBLE);

        }else{
            mIvCloseIcon.setVisibility(View.INVISIBLE);

        }
        mTitleView = v.findViewById(R.id.hm_messDialogTitle);
        mMessageView = v.findViewById(R.id.hm_messDialogText);
        mConfirmButtonWarp = v.findViewById(R.id.hm_messDialogConfirmWarp);
        mCancelButtonWarp = v.findViewById(R.id.hm_messDialogCancelWarp);
        mConfirmButton = v.findViewById(R.id.hm_messDialogConfirmButton);
        mCancelButton = v.findViewById(R.id.hm_messDialogCancelButton);

        mTitleView.setText(title);

        mMessageView.setText(message);

        // A null or empty label hides the button's whole wrapper. Both labels default to null, so
        // a button appears only once its text is set: building with only setConfirmText("OK")
        // gives a single-button dialog.
        if (TextUtils.isEmpty(mCancelText)) {
            mCancelButtonWarp.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(mConfirmText)){
            mConfirmButtonWarp.setVisibility(View.GONE);
        }

        mCancelButton.setText(mCancelText);
        mConfirmButton.setText(mConfirmText);

        // cancelable defaults to false in OptionParams, so false is passed here unless the builder
        // called setCancelable(true).
        setCancelable(mOptionParams.cancelable);

        // Called after the findViewById lookups above, because it dereferences the button and icon
        // fields they assign.
        registerListener();
        return v;
    }

    public static class Builder {

        private OptionParams mOptions = new OptionParams();
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            mOptions.title = title;
            return this;
        }

        /**
         * The resource overloads resolve the string through HmResourcesUtil with the builder's
         * activity at the moment the setter is called, not at build time.
         */
        public Builder setTitle(int titleResId) {
            mOptions.title = HmResourcesUtil.getString(activity, titleResId);
            return this;
        }

        public Builder setConfirmText(int confirmRes) {
            mOptions.confirmText = HmResourcesUtil.getString(activity, confirmRes);
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            mOptions.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(int cancelRes) {
            mOptions.cancelText = HmResourcesUtil.getString(activity, cancelRes);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mOptions.cancelText = cancelText;
            return this;
        }

        public Builder setMessage(int messageResId) {
            mOptions.message = HmResourcesUtil.getString(activity, messageResId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mOptions.message = message;
            return this;
        }

        public Builder setOnCancelClickListener(OnViewClickListener listener) {
            mOptions.cancelClickListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(OnViewClickListener listener) {
            mOptions.confirmClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mOptions.cancelable = cancelable;
            return this;
        }

        public Builder setShowCloseIcon(boolean showCloseIcon) {
            mOptions.showCloseIcon = showCloseIcon;
            return this;
        }

        /**
         * Each build creates a new dialog, but all of them share this builder's single
         * OptionParams, so later setter calls change the flags a dialog already built will read in
         * initView.
         */
        public HmMessageDialog build() {
            return new HmMessageDialog(activity.getSupportFragmentManager(), mOptions);
        }
    }

    /**
     * Defaults: message and title are empty, both labels and both listeners are null, and both
     * flags are false.
     */
    private static class OptionParams {
        private CharSequence message = "";
        private CharSequence title = "";
        private OnViewClickListener cancelClickListener;
        private OnViewClickListener confirmClickListener;
        private String confirmText;
        private String cancelText;
        private boolean cancelable;
        private boolean showCloseIcon;

    }

    /**
     * Receives the dialog whose button was clicked, and is called before that dialog dismisses
     * itself.
     */
    public interface OnViewClickListener {
        void onClick(HmMessageDialog dialog);
    }

}
