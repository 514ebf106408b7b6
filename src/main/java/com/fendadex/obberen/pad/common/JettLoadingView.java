/*
 * Shows and hides a WaitDialog loading indicator on behalf of a ViewModel owner. The constructor
 * finds a FragmentActivity from the owner, or from the top activity as a last resort, and prepares
 * a dialog builder. show builds the dialog once and reuses it afterwards, and dismiss closes it.
 */
package com.fendadex.obberen.pad.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;

public class JettLoadingView implements BaseViewModelProvider.ILoadingView {
    private final String TAG = "JettLoadingView";

    private WaitDialog.Builder mBuilder;
    private BaseDialog mDialog;

    public JettLoadingView(ViewModelStoreOwner owner) {
        FragmentActivity activity = null;
        // BaseFragment is checked before the general Fragment case so that its binding activity is
        // used. If no activity is found, mBuilder stays null and both show and dismiss do nothing.
        if (owner instanceof FragmentActivity) {
            activity = (FragmentActivity) owner;
        } else if (owner instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) owner;
            activity = fragment.getBindingActivity();
        } else if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            activity = fragment.getActivity();
        } else {
            if (ActivityUtils.getTopActivity() instanceof FragmentActivity) {
                activity = (FragmentActivity) ActivityUtils.getTopActivity();
            }
        }
        if (activity != null) {
            mBuilder = new WaitDialog.Builder(activity);
        }
    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show loading");
        // After the first show, the built dialog is kept and shown again instead of being rebuilt.
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (mBuilder != null) {
            mDialog = mBuilder.show();
        }
    }

    @Override
    public void dismiss() {
        LogUtil.d(TAG, "dismiss loading");
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        // Before any show has built a dialog, dismiss goes through the builder instead.
        if (mBuilder != null) {
            mBuilder.dismiss();
        }
    }
}
