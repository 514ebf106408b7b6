/*
 * Shows a message dialog with a title, a message and optional confirm and cancel buttons,
 * configured through a chainable Builder. The dialog keeps the builder and copies its values into
 * the views in afterInit. A button whose text is null or empty is hidden. Button clicks pass the
 * dialog to the builder's listeners and never dismiss it themselves. Builder's self-type parameter
 * lets subclasses such as OceanMessageDialog.Builder return their own type from the inherited
 * setters.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MessageDialog2 extends LeeDeeDialog implements View.OnClickListener {

    public TextView mCancelView;
    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mConfirmView;
    private ImageView mIconView;
    /**
     * Builder values are read in afterInit rather than copied at construction.
     */
    private final Builder<?> mBuidler;

    protected MessageDialog2(Builder<?> builder) {
        super(builder.mFragmentManager);
        mBuidler = builder;
    }

    /**
     * Returns a raw Builder, so chained calls lose the generic type.
     */
    public static Builder newBuild(FragmentManager fragmentManager) {
        return Builder.getInstance(fragmentManager);
    }

    @Override
    protected void afterInit() {
        mIconView = mInflate.findViewById(R.id.tv_message_icon);
        mTitleView = mInflate.findViewById(R.id.tv_message_title);
        mMessageView = mInflate.findViewById(R.id.iv_dialog_content);
        mCancelView = mInflate.findViewById(R.id.tv_message_cancel);
        mCancelView.setOnClickListener(this);
        mConfirmView = mInflate.findViewById(R.id.tv_message_confirm);
        mConfirmView.setOnClickListener(this);
        mTitleView.setText(mBuidler.title);
        mMessageView.setText(mBuidler.msg);
        // StringUtils.isEmpty is true for null or zero length; for example, setCancelText("")
        // hides the cancel button and leaves only confirm.
        mConfirmView.setVisibility(StringUtils.isEmpty(mBuidler.confirmText) ? View.GONE : View.VISIBLE);
        mConfirmView.setText(StringUtils.isEmpty(mBuidler.confirmText) ? "" : mBuidler.confirmText);
        mCancelView.setVisibility(StringUtils.isEmpty(mBuidler.cancelText) ? View.GONE : View.VISIBLE);
        mCancelView.setText(StringUtils.isEmpty(mBuidler.cancelText) ? "" : mBuidler.cancelText);
        // The list is null unless one was supplied, and each listener in it is registered on the
        // dialog.
        if (null != mBuidler.mOnDismissListeners) {
            for (OnDismissListener listener : mBuidler.mOnDismissListeners) {
                addOnDismissListener(listener);
            }
        }

        setCancelable(mBuidler.cancelable);
        // An unset showClose falls back to cancelable; for example, setCancelable(false) with
        // showClose still null also hides the close icon.
        if (mBuidler.showClose != null) {
            setClose(mBuidler.showClose);
        } else {
            setClose(mBuidler.cancelable);
        }


    }

    @Override
    protected View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(AndroidUtils.checkIsTable() ? R.layout.dialog_message : R.layout.dialog_message_phone, null);
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so a listener that wants the dialog closed must
        // call dismiss on the dialog it receives.
        if (v.getId() == R.id.tv_message_confirm) {
            if (null != mBuidler.confirmListener) {
                mBuidler.confirmListener.onClick(this);
            }
        } else if (v.getId() == R.id.tv_message_cancel || v.getId() == R.id.tv_message_cancel) {
            if (null != mBuidler.cancelListener) {
                mBuidler.cancelListener.onClick(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the dialog so the handler can dismiss it or read its state.
     */
    public interface ClickListener {
        void onClick(MessageDialog2 dialog);
    }

    /**
     * B is the concrete builder type, and each setter casts this to B unchecked so a subclass
     * builder keeps its own type through chained calls.
     */
    public static class Builder<B extends Builder> {
        protected FragmentManager mFragmentManager;
        /**
         * Default confirm and cancel texts are non-empty, so both buttons show unless a text is
         * cleared.
         */
        protected String title = "提示";
        protected String msg = "";
        protected String confirmText = "确认";
        protected String cancelText = "取消";
        protected boolean cancelable = true;
        protected ClickListener cancelListener;
        protected ClickListener confirmListener;
        protected int leeDeeRes = LeeDeeDialog.NORMAL;
        protected List<OnDismissListener> mOnDismissListeners;
        private Boolean showClose = null;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public MessageDialog2 build() {
            return new MessageDialog2(this);
        }

        public B setCancelListener(ClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return (B) this;
        }

        public B setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * Stores the listener for the confirm button, despite the parameter name.
         */
        public B setConfirmListener(ClickListener cancelListener) {
            this.confirmListener = cancelListener;
            return (B) this;
        }

        public B setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return (B) this;
        }

        public B setMessage(String msg) {
            this.msg = msg;
            return (B) this;
        }

        public B setTitle(String title) {
            this.title = title;
            return (B) this;
        }

        public static Builder<?> getInstance(FragmentManager fragmentManager) {
            return new Builder(fragmentManager);
        }

    }


}
