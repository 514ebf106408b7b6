package com.fendadex.common.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 承载 CommonDialog 所建 Dialog 的 DialogFragment, 把生命周期转给 DialogFragmentLiftListener
 */
public final class CommonDialogFragment extends DialogFragment {

    private DialogProvider mDialogProvider;
    private OnDialogCancelListener mCancelListener;
    private DialogFragmentLiftListener mLiftListener;

    public static CommonDialogFragment newInstance(DialogProvider provider, boolean cancelable,
                                                   OnDialogCancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.mDialogProvider = provider;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    public void setLiftListener(DialogFragmentLiftListener liftListener) {
        mLiftListener = liftListener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // 已添加过的实例先移除, 避免重复 add 抛异常
        if (isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mLiftListener != null) {
            mLiftListener.onAttach(context);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mDialogProvider == null) {
            // Recreated by the system (the screen turned): the provider and cancel listener are not
            // kept, so the fragment closes instead of showing an empty dialog.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mDialogProvider.getDialog(requireContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLiftListener != null) {
            mLiftListener.onActivityCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLiftListener != null) {
            mLiftListener.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLiftListener != null) {
            mLiftListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLiftListener != null) {
            mLiftListener.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mLiftListener != null) {
            mLiftListener.onDetach();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }

    public interface DialogProvider {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    /**
     * DialogFragment 生命周期回调
     */
    public abstract static class DialogFragmentLiftListener {

        public void onAttach(Context context) {
        }

        protected void onActivityCreated() {
        }

        protected void onResume() {
        }

        protected void onStop() {
        }

        protected void onDestroy() {
        }

        public void onDetach() {
        }
    }
}
