// Stand-in for Fragmentation (me.yokeyword): visibility callbacks and results of a stacked fragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragmentDelegate {
    private final Fragment mFragment;
    private final ISupportFragment mSupportF;
    private boolean mVisible;

    public SupportFragmentDelegate(ISupportFragment support) {
        mSupportF = support;
        mFragment = (Fragment) support;
    }

    public boolean isSupportVisible() {
        return mVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (mVisible == visible) return;
        mVisible = visible;
        if (visible) {
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
    }

    public void onResume() {
        if (!mFragment.isHidden()) dispatchVisible(true);
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) dispatchVisible(!hidden);
    }

    /**
     * Pops the stack this fragment is on.
     */
    public void pop() {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = mFragment.getArguments();
        if (args == null || !args.containsKey(SupportActivityDelegate.ARG_REQUEST_CODE)) return;
        args.putInt(SupportActivityDelegate.ARG_RESULT_CODE, resultCode);
        args.putBundle(SupportActivityDelegate.ARG_RESULT_DATA, bundle);
    }

    /**
     * A fragment started for a result hands it to its starter when it is popped.
     */
    public void onDestroy() {
        Bundle args = mFragment.getArguments();
        FragmentManager fm = mFragment.getFragmentManager();
        if (!mFragment.isRemoving() || fm == null || args == null
                || !args.containsKey(SupportActivityDelegate.ARG_REQUEST_CODE)) return;
        Fragment from;
        try {
            from = fm.getFragment(args, SupportActivityDelegate.ARG_FROM);
        } catch (IllegalStateException e) {
            return;
        }
        if (!(from instanceof ISupportFragment)) return;
        int requestCode = args.getInt(SupportActivityDelegate.ARG_REQUEST_CODE);
        int resultCode = args.getInt(SupportActivityDelegate.ARG_RESULT_CODE, 0);
        Bundle data = args.getBundle(SupportActivityDelegate.ARG_RESULT_DATA);
        new Handler(Looper.getMainLooper()).post(() ->
                ((ISupportFragment) from).onFragmentResult(requestCode, resultCode, data));
    }
}
