/*
 * A DialogFragment that gets its Dialog from a DialogProvider and calls a CancelCallback when the
 * user cancels. Both are passed in newInstance and held in plain fields rather than the arguments
 * Bundle, so a system-recreated instance has neither, and onCreateDialog then closes the fragment.
 * An optional DialogLifecycleCallback receives each lifecycle event after the matching super call.
 * Its hooks are empty by default, so only overridden ones do anything.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class CommonDialogFragment extends DialogFragment {
    private DialogProvider dialogProvider;
    private CancelCallback cancelListener;

    /**
     * Cancelability is set here, before show, so it applies to the dialog built in onCreateDialog.
     */
    public static CommonDialogFragment newInstance(DialogProvider provider, boolean cancelable, CancelCallback callback) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setCancelable(cancelable);
        dialogFragment.cancelListener = callback;
        dialogFragment.dialogProvider = provider;
        return dialogFragment;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The fragment is removed in its own committed transaction before super.show adds it
            // again. Any exception, such as committing after state is saved, is printed and the
            // show is skipped.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogProvider == null) {
            // Recreated by the system (the screen turned): the provider and cancel callback are not
            // kept, so the fragment closes instead of showing an empty dialog.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            // The base dialog is returned only to meet the non-null contract; with showsDialog off
            // it is not displayed.
            return super.onCreateDialog(savedInstanceState);
        }
        // The hosting activity is the Context the provider builds the dialog with.
        return dialogProvider.getDialog(getActivity());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            // onCancel runs on a user cancel such as back or an outside touch, not on a plain
            // dismiss, so the listener misses programmatic dismissals.
            cancelListener.onCancel2();
        }
    }

    public interface DialogProvider {
        Dialog getDialog(Context context);
    }

    public interface CancelCallback {
        void onCancel2();
    }

    /**
     * Set after newInstance; onAttach2 and onCreate2 are seen only if it is set before the
     * fragment attaches.
     */
    private DialogLifecycleCallback lifecycleCallback;

    public void setLifecycleCallback(DialogLifecycleCallback callback) {
        this.lifecycleCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleCallback != null) {
            lifecycleCallback.onCreate2();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (lifecycleCallback != null) {
            lifecycleCallback.onAttach2();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityCreated2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleCallback != null) {
            lifecycleCallback.onResume2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleCallback != null) {
            lifecycleCallback.onPause2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleCallback != null) {
            lifecycleCallback.onStop2();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lifecycleCallback != null) {
            lifecycleCallback.onDetach2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroy2();
        }
    }

    /**
     * A base class with empty hooks, so a subclass overrides only the events it needs.
     */
    public static class DialogLifecycleCallback {

        public void onAttach2() {

        }

        protected void onActivityCreated2() {

        }

        protected void onResume2() {

        }

        protected void onCreate2() {

        }

        protected void onPause2() {

        }

        protected void onStop2() {

        }

        public void onDetach2() {

        }

        protected void onDestroy2() {

        }
    }
}
