package com.fendadex.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 以 DialogFragment 承载 {@link BaseDialog}, 使对话框随 Activity 的生命周期重建与销毁
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog mDialog;

    public BaseDialogFragment() {
    }

    public BaseDialogFragment(BaseDialog dialog) {
        mDialog = dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mDialog != null) {
            return mDialog;
        }
        // 系统重建时没有对话框可承载, 交给父类后随即关闭
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public BaseDialog getDialog() {
        return mDialog;
    }

    /**
     * 对话框所用的构建器基类, show() 时由 DialogFragment 承载显示
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        private final FragmentActivity mActivity;
        private BaseDialogFragment mDialogFragment;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }

        public BaseDialogFragment getDialogFragment() {
            return mDialogFragment;
        }

        /**
         * The tag the dialog fragment is shown under.
         */
        protected String getFragmentTag() {
            return getClass().getName();
        }

        protected BaseDialogFragment createDialogFragment(BaseDialog dialog) {
            return new BaseDialogFragment(dialog);
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = create();
            FragmentManager manager = mActivity.getSupportFragmentManager();
            if (mDialogFragment == null || !mDialogFragment.isAdded()) {
                mDialogFragment = createDialogFragment(dialog);
                mDialogFragment.setCancelable(isCancelable());
                mDialogFragment.show(manager, getFragmentTag());
            }
            return dialog;
        }

        @Override
        public void dismiss() {
            if (mDialogFragment != null && mDialogFragment.isAdded()) {
                mDialogFragment.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }
}
