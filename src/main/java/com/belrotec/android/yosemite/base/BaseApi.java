/*
 * Static helpers for showing and dismissing dialogs with null and state checks, for testing
 * whether an activity is finishing or destroyed, and a basic fragment pager adapter.
 */
package com.belrotec.android.yosemite.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseApi {

    /**
     * Does nothing for a null dialog or one already showing, so repeated calls never stack a
     * second show.
     */
    public static void safeShow(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeDismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Counts a null, finishing or, on API 17 and up, destroyed activity as gone; below API 17 only
     * finishing is checked.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Pages come from the caller's list as given: the count is its size, and positions must lie
     * within it.
     */
    static public class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
