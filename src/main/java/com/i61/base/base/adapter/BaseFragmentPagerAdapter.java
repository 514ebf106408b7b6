/*
 * Serves ViewPager pages and their titles from two parallel lists, mData for fragments and mTitle
 * for titles. The page count comes from mData alone and falls back to 0 when that list is null or
 * empty.
 */
package com.i61.base.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mData;
    private List<String> mTitle;

    protected BaseFragmentPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        // A null or empty mData reports no pages, so getItem is not asked for any position.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (position <= mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position <= mTitle.size()) {
            return mTitle.get(position);
        }
        return null;
    }
}
