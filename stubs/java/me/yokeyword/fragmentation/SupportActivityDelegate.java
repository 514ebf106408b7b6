// Stand-in for Fragmentation (me.yokeyword): keeps the activity's fragment stack on the FragmentManager back stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_FROM = "fragmentation_arg_from";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";
    private static final String TAG = "Fragmentation";

    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mAnimator;

    public SupportActivityDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    void setFragmentAnimator(FragmentAnimator animator) {
        mAnimator = animator;
    }

    /**
     * Runs the action after the transactions committed so far.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        fm().beginTransaction().add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Adds the fragment above the top one, in the same container; the top one is hidden until the
     * new one is popped. With a request code the new fragment's result goes back to the top one.
     */
    public void start(ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = fm();
        Fragment from = (Fragment) SupportHelper.getTopFragment(fm);
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        if (to.getArguments() == null) to.setArguments(new Bundle());
        int containerId = android.R.id.content;
        FragmentTransaction transaction = fm.beginTransaction();
        if (mAnimator != null) {
            transaction.setCustomAnimations(mAnimator.getEnter(), mAnimator.getExit(), mAnimator.getPopEnter(), mAnimator.getPopExit());
        }
        if (from != null) {
            containerId = from.getId();
            if (requestCode != 0) {
                to.getArguments().putInt(ARG_REQUEST_CODE, requestCode);
                fm.putFragment(to.getArguments(), ARG_FROM, from);
            }
            transaction.hide(from);
        }
        transaction.add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Pops the top fragment; the root fragment stays.
     */
    public void pop() {
        if (fm().getBackStackEntryCount() > 1) {
            fm().popBackStack();
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        String tag = targetFragmentClass.getName();
        if (fm().findFragmentByTag(tag) == null) {
            Log.e(TAG, "Pop failure! Can't find FragmentTag:" + tag + " in the FragmentManager's Stack.");
            return;
        }
        fm().popBackStack(tag, includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) {
            post(afterPopTransactionRunnable);
        }
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(fm());
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = fm().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(fragments.get(i))) return (T) fragments.get(i);
        }
        return null;
    }

    /**
     * The top fragment gets the back press first; otherwise the activity pops, or finishes at its
     * root fragment.
     */
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        ((ISupportActivity) mActivity).onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            mActivity.finish();
        }
    }
}
